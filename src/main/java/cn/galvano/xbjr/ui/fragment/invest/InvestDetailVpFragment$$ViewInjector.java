/*
 * Binds InvestDetailVpFragment's tab strip and pager by id into mTab and mViewPager, and reset
 * nulls both. findRequiredView throws if either id is absent from the inflated layout, naming the
 * field in its message.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class InvestDetailVpFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InvestDetailVpFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_tab, "field 'mTab'");
    target.mTab = (SmartTabLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(InvestDetailVpFragment target) {
    target.mTab = null;
    target.mViewPager = null;
  }
}
