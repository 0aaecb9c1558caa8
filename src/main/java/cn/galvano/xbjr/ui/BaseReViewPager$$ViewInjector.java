/*
 * Binds the ten view fields of BaseReViewPager from their layout ids, and clears them again.
 * ButterKnife.inject in BaseFragment.onCreateView is what ends up calling inject, and
 * ButterKnife.reset in onDestroyView calls reset, so the fields are non-null only between those
 * two calls.
 */
package cn.galvano.xbjr.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.views.XTabHost;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class BaseReViewPager$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.BaseReViewPager target, Object source) {
    // findRequiredView throws when an id is absent from source, so every one of these ids must
    // exist in the bound view tree.
    target.mTab = (SmartTabLayout) finder.findRequiredView(source, R.id.fragment_baseviewpager_tab, "field 'mTab'");
    target.mTab2 = (SmartTabLayout) finder.findRequiredView(source, R.id.fragment_baseviewpager_tab2, "field 'mTab2'");
    target.mTab3 = (SmartTabLayout) finder.findRequiredView(source, R.id.fragment_baseviewpager_tab3, "field 'mTab3'");
    target.mXTab = (XTabHost) finder.findRequiredView(source, R.id.fragment_baseviewpager_xtab, "field 'mXTab'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.fragment_baseviewpager_viewpager, "field 'mViewPager'");
    target.mBaseRl = (RelativeLayout) finder.findRequiredView(source, R.id.fragment_baseviewpager_rl, "field 'mBaseRl'");
    // mViewLine, mViewTop and mStateBarFixer are plain View fields, so no cast is needed.
    target.mViewLine = finder.findRequiredView(source, R.id.fragment_baseviewpager_view, "field 'mViewLine'");
    target.mViewTop = finder.findRequiredView(source, R.id.fragment_baseviewpager_top_view, "field 'mViewTop'");
    target.mStateBarFixer = finder.findRequiredView(source, R.id.status_bar_fix, "field 'mStateBarFixer'");
    target.mContainer = (LinearLayout) finder.findRequiredView(source, R.id.fragment_baseviewpager_container, "field 'mContainer'");
  }

  public static void reset(cn.galvano.xbjr.ui.BaseReViewPager target) {
    // Nulls every bound field so the fragment drops its references to the destroyed views.
    target.mTab = null;
    target.mTab2 = null;
    target.mTab3 = null;
    target.mXTab = null;
    target.mViewPager = null;
    target.mBaseRl = null;
    target.mViewLine = null;
    target.mViewTop = null;
    target.mStateBarFixer = null;
    target.mContainer = null;
  }
}
