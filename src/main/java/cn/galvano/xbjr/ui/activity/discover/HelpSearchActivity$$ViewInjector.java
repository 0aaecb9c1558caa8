/*
 * Binds HelpSearchActivity's ten view fields to its layout through ButterKnife and clears them on
 * reset, handling base-class fields first in both. The back arrow and the submit icon also get
 * click listeners that forward to the activity's onViewClick, which tells them apart by view id.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.MultipleStatusView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HelpSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HelpSearchActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // The arrow is both stored in mArrowImg and wired to onViewClick. The listener captures
    // target, so clicks go to the activity that was injected.
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_helpsearch_arrow, "field 'mArrowImg' and method 'onViewClick'");
    target.mArrowImg = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_helpsearch_et, "field 'mEtSearch'");
    target.mEtSearch = (EditText) view;
    // Submit shares the same onViewClick handler as the arrow. The switch on getId inside that
    // handler decides which action runs.
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_helpsearch_submit, "field 'mSubmit' and method 'onViewClick'");
    target.mSubmit = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_helpsearch_rl, "field 'mSearchRl'");
    target.mSearchRl = (LinearLayout) view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_helpsearch_tv, "field 'mSearchTv'");
    target.mSearchTv = (TextView) view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.frame_bg, "field 'mFrameBg'");
    target.mFrameBg = (RelativeLayout) view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_helpsearch_content, "field 'mContentFrame'");
    target.mContentFrame = (FrameLayout) view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_helpsearch_recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_helpsearch_twrefreshLayout, "field 'mTwinklingRefreshLayout'");
    target.mTwinklingRefreshLayout = (TwinklingRefreshLayout) view;
    // This is the search results' own status view, separate from the inherited mMultiplestatusview
    // that the activity also uses.
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_helpsearch_multiplestatusview, "field 'mSearchMultipleStatusView'");
    target.mSearchMultipleStatusView = (MultipleStatusView) view;
  }

  /**
   * After the base reset, drops the references to all ten views. The click listeners set in inject
   * stay attached to the views themselves.
   */
  public static void reset(HelpSearchActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mArrowImg = null;
    target.mEtSearch = null;
    target.mSubmit = null;
    target.mSearchRl = null;
    target.mSearchTv = null;
    target.mFrameBg = null;
    target.mContentFrame = null;
    target.mRecyclerview = null;
    target.mTwinklingRefreshLayout = null;
    target.mSearchMultipleStatusView = null;
  }
}
