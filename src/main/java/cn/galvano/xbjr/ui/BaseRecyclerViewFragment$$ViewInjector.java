/*
 * Binds BaseRecyclerViewFragment's RecyclerView, TwinklingRefreshLayout and LinearLayout fields
 * from their layout ids, and reset nulls all three. findRequiredView throws when an id is missing
 * from source, so the bound view tree must contain all three ids.
 */
package cn.galvano.xbjr.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class BaseRecyclerViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.BaseRecyclerViewFragment target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.base_re_recyclerview, "field 'mRecyclerView'");
    target.mTwinklingRefreshLayout = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.base_re_twrefreshLayout, "field 'mTwinklingRefreshLayout'");
    target.mLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.base_re_linearLayout, "field 'mLinearLayout'");
  }

  /**
   * Clears the three fields so the fragment drops its references to the old views.
   */
  public static void reset(cn.galvano.xbjr.ui.BaseRecyclerViewFragment target) {
    target.mRecyclerView = null;
    target.mTwinklingRefreshLayout = null;
    target.mLinearLayout = null;
  }
}
