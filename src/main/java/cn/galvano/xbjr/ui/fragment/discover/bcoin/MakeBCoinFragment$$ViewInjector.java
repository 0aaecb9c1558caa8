/*
 * Binds MakeBCoinFragment's tab strip and pager. inject casts the views found in source into
 * mSmartTabLayout and mViewPager. reset nulls both, so the fragment holds no views once its layout
 * is gone.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MakeBCoinFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MakeBCoinFragment target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, naming the field in the message.
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_tab, "field 'mSmartTabLayout'");
    target.mSmartTabLayout = (SmartTabLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(MakeBCoinFragment target) {
    target.mSmartTabLayout = null;
    target.mViewPager = null;
  }
}
