/*
 * Binds FundDetailActivity's pager and tab strip to the views found by id in source, after
 * BaseActivity's injector has bound the inherited fields. reset nulls both fields again.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FundDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FundDetailActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.act_fund_viewpager, "field 'mViewPager'");
    target.mViewPager = (NoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.act_fund_smarttab, "field 'mTab'");
    target.mTab = (SmartTabLayout) view;
  }

  public static void reset(FundDetailActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.mViewPager = null;
    target.mTab = null;
  }
}
