/*
 * Binds the detail screen's recycler view and refresh layout to the activity's fields, and reset
 * clears them again.
 */
package cn.galvano.xbjr.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class InvestMonthirseDetailAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvestMonthirseDetailAct target, Object source) {
    // The base activity's views are bound first, so superclass fields are ready before these two.
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // The quoted field name only labels the error raised when this id is not found in source.
    view = finder.findRequiredView(source, R.id.act_investmanagedetail_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.act_investmanagedetail_twrefreshLayout, "field 'mTwrefreshLayout'");
    target.mTwrefreshLayout = (TwinklingRefreshLayout) view;
  }

  public static void reset(InvestMonthirseDetailAct target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mRecyclerView = null;
    target.mTwrefreshLayout = null;
  }
}
