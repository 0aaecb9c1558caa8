/*
 * Binds the lottery record screen's views onto a DiscoverLotteryListAct, after the base bindings,
 * and nulls them on reset. The start and end date labels are stored in fields and also forward
 * their clicks to onViewClicked. The list, refresh layout, content frame and inner status view are
 * looked up and cast into their fields.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.MultipleStatusView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DiscoverLotteryListAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.DiscoverLotteryListAct target, Object source) {
    // Base bindings run first, so inherited views are in place before this screen's own.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // Both date labels share one click target; onViewClicked tells them apart by view id to choose
    // which filter the picked date sets.
    view = finder.findRequiredView(source, R.id.act_lotterylist_time_start, "field 'mTimeStart' and method 'onViewClicked'");
    target.mTimeStart = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_lotterylist_time_end, "field 'mTimeEnd' and method 'onViewClicked'");
    target.mTimeEnd = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    // Every lookup here is required, so a layout lacking any of these ids makes inject throw.
    view = finder.findRequiredView(source, R.id.act_lotterylist_recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.act_lotterylist_twrefreshLayout, "field 'mTwrefreshLayout'");
    target.mTwrefreshLayout = (TwinklingRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.act_lotterylist_multiplestatusview, "field 'mVipScoreMultiplestatusview'");
    target.mVipScoreMultiplestatusview = (MultipleStatusView) view;
  }

  /**
   * Nulls the same fields inject set; the click listeners stay attached to the views.
   */
  public static void reset(DiscoverLotteryListAct target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mTimeStart = null;
    target.mTimeEnd = null;
    target.mRecyclerview = null;
    target.mTwrefreshLayout = null;
    target.mContentView = null;
    target.mVipScoreMultiplestatusview = null;
  }
}
