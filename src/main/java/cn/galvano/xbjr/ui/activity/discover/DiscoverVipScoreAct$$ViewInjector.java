/*
 * Binds the growth-value screen's layout views to DiscoverVipScoreAct fields and routes their
 * clicks, after the base activity's own bindings are applied. inject runs the base binding first,
 * then looks up each view by id and casts it into its field. For the two date views and the more
 * button it also sets a listener that calls back into the activity. reset drops the field bindings
 * in the same base-first order.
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

public class DiscoverVipScoreAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscoverVipScoreAct target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Each lookup is required, so a layout without this id fails here; the text names the field
    // and method for that error.
    view = finder.findRequiredView(source, R.id.act_vipscore_time_start, "field 'mTimeStart' and method 'onViewClicked'");
    target.mTimeStart = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_vipscore_time_end, "field 'mTimeEnd' and method 'onViewClicked'");
    target.mTimeEnd = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_vipscore_recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.act_vipscore_twrefreshLayout, "field 'mTwrefreshLayout'");
    target.mTwrefreshLayout = (TwinklingRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.act_vipscore_multiplestatusview, "field 'mVipScoreMultiplestatusview'");
    target.mVipScoreMultiplestatusview = (MultipleStatusView) view;
    // The more button gets only a click listener and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.act_base_more, "method 'moreOnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.moreOnClick(v);
        }
      });
  }

  public static void reset(DiscoverVipScoreAct target) {
    BaseActivity$$ViewInjector.reset(target);
    // Listeners set in inject stay on the views; only the field references are dropped.
    target.mTimeStart = null;
    target.mTimeEnd = null;
    target.mRecyclerview = null;
    target.mTwrefreshLayout = null;
    target.mContentView = null;
    target.mVipScoreMultiplestatusview = null;
  }
}
