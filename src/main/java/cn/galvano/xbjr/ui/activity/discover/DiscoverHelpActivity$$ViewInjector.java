/*
 * Binds the help screen's six category buttons, its list and its search bar to
 * DiscoverHelpActivity's fields after the base binding runs. All six buttons feed one
 * onViewClicked handler that picks a category by view id. The search bar calls onSearchClicked,
 * and the list gets no listener here. reset clears the base fields first and then all eight of
 * these.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class DiscoverHelpActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.DiscoverHelpActivity target, Object source) {
		BaseActivity$$ViewInjector.inject(finder, target, source);
		View view;
		// Each findRequiredView call fails with its quoted description when the id is missing, and
		// the cast fails if the view is not the declared widget type.
		view = finder.findRequiredView(source, R.id.act_help_newuser, "field 'mNewuser' and method 'onViewClicked'");
		target.mNewuser = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onViewClicked(clickedView);
					}
				});
		view = finder.findRequiredView(source, R.id.act_help_manage, "field 'mManage' and method 'onViewClicked'");
		target.mManage = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onViewClicked(clickedView);
					}
				});
		view = finder.findRequiredView(source, R.id.act_help_vip, "field 'mVip' and method 'onViewClicked'");
		target.mVip = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onViewClicked(clickedView);
					}
				});
		view = finder.findRequiredView(source, R.id.act_help_appreciation, "field 'mAppreciation' and method 'onViewClicked'");
		target.mAppreciation = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onViewClicked(clickedView);
					}
				});
		view = finder.findRequiredView(source, R.id.act_help_safety, "field 'mSafety' and method 'onViewClicked'");
		target.mSafety = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onViewClicked(clickedView);
					}
				});
		view = finder.findRequiredView(source, R.id.act_help_other, "field 'mOther' and method 'onViewClicked'");
		target.mOther = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onViewClicked(clickedView);
					}
				});
		// The list is only stored here; item taps are wired later by the activity's own touch
		// listener.
		view = finder.findRequiredView(source, R.id.act_help_recyclerview, "field 'mRecyclerview'");
		target.mRecyclerview = (RecyclerView) view;
		// The search bar's listener calls a separate method, so search taps never reach the
		// category handler.
		view = finder.findRequiredView(source, R.id.act_help_search, "field 'mSearch' and method 'onSearchClicked'");
		target.mSearch = (RelativeLayout) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onSearchClicked(clickedView);
					}
				});
	}

	/**
	 * The base reset runs before these fields are nulled, in the same order as inject.
	 */
	public static void reset(cn.galvano.xbjr.ui.activity.discover.DiscoverHelpActivity target) {
		BaseActivity$$ViewInjector.reset(target);
		target.mNewuser = null;
		target.mManage = null;
		target.mVip = null;
		target.mAppreciation = null;
		target.mSafety = null;
		target.mOther = null;
		target.mRecyclerview = null;
		target.mSearch = null;
	}
}
