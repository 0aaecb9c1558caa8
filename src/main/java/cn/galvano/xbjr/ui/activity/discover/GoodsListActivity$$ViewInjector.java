/*
 * Binds the exchange-list views to GoodsListActivity fields after applying the base activity's
 * bindings, and sends clicks on both date views to onDateViewClicked. Each required lookup fails
 * on a missing id. reset clears the same five fields after the base reset and leaves the listeners
 * in place.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.MultipleStatusView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class GoodsListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoodsListActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.act_goodslist_time_start, "field 'mTimeStart' and method 'onDateViewClicked'");
    target.mTimeStart = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Both date views share one handler, which tells them apart by the clicked view's id.
          target.onDateViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_goodslist_time_end, "field 'mTimeEnd' and method 'onDateViewClicked'");
    target.mTimeEnd = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onDateViewClicked(v);
        }
      });
    // The list and refresh layout are bound without listeners; the activity sets those up in
    // initList.
    view = finder.findRequiredView(source, R.id.act_goodslist_recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.act_goodslist_twrefreshLayout, "field 'mTwrefreshLayout'");
    target.mTwrefreshLayout = (TwinklingRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.act_goodslist_multiplestatusview, "field 'mGoodslistMultipleStatusView'");
    target.mGoodslistMultipleStatusView = (MultipleStatusView) view;
  }

  public static void reset(GoodsListActivity target) {
    // Base fields are cleared first, in the same order as in inject.
    BaseActivity$$ViewInjector.reset(target);
    target.mTimeStart = null;
    target.mTimeEnd = null;
    target.mRecyclerview = null;
    target.mTwrefreshLayout = null;
    target.mGoodslistMultipleStatusView = null;
  }
}
