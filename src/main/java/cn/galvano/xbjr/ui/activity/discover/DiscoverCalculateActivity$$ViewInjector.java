/*
 * Binds the reward screen's three buttons to DiscoverCalculateActivity's fields and sends every
 * click on them to its single onViewClicked handler, which tells them apart by view id. inject
 * lets BaseActivity$$ViewInjector bind the base fields first, and reset undoes both in the same
 * order.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class DiscoverCalculateActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.DiscoverCalculateActivity target, Object source) {
		BaseActivity$$ViewInjector.inject(finder, target, source);
		View view;
		// findRequiredView fails with the quoted description if the id is absent from the inflated
		// layout, so each of these three ids must exist there.
		view = finder.findRequiredView(source, R.id.act_calculate_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
		target.mTvBirthday = (TextView) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onViewClicked(clickedView);
					}
				});
		view = finder.findRequiredView(source, R.id.act_calculate_welfare, "field 'mTvWelfare' and method 'onViewClicked'");
		target.mTvWelfare = (TextView) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onViewClicked(clickedView);
					}
				});
		view = finder.findRequiredView(source, R.id.act_calculate_greet, "field 'mTvGreet' and method 'onViewClicked'");
		target.mTvGreet = (TextView) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clickedView
					) {
						target.onViewClicked(clickedView);
					}
				});
	}

	public static void reset(cn.galvano.xbjr.ui.activity.discover.DiscoverCalculateActivity target) {
		BaseActivity$$ViewInjector.reset(target);
		// Nulling the fields drops the activity's references to the views.
		target.mTvBirthday = null;
		target.mTvWelfare = null;
		target.mTvGreet = null;
	}
}
