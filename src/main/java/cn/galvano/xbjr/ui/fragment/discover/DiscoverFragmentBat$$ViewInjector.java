/*
 * Binds the discover fragment's six view fields from the inflated layout and sends clicks on the
 * coin-info text to the fragment, and reset clears those fields again. inject looks up each view
 * in source through the finder and casts it to the field's type. The last string in each lookup
 * names the field (and method) for the finder's error when a required id is absent. inject must
 * run once the layout exists and before the fragment reads any field.
 */
package cn.galvano.xbjr.ui.fragment.discover;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.views.ScrollableLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DiscoverFragmentBat$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscoverFragmentBat target, Object source) {
    target.mHeaderViewPager = (ViewPager) finder.findRequiredView(source, R.id.item_discover_viewpager, "field 'mHeaderViewPager'");
    target.mSmartTabLayout = (SmartTabLayout) finder.findRequiredView(source, R.id.item_discover_smarttab, "field 'mSmartTabLayout'");
    target.mItemTitle = (TextView) finder.findRequiredView(source, R.id.fragment_discover_title, "field 'mItemTitle'");
    target.mScrollableLayout = (ScrollableLayout) finder.findRequiredView(source, R.id.fragment_discover_scrollablelayout, "field 'mScrollableLayout'");
    target.mContainer = (FrameLayout) finder.findRequiredView(source, R.id.fragment_discover_container, "field 'mContainer'");
    View view;
    // This one view is both stored in mBcoininfo and given a click listener, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.fragment_discover_bcoininfo, "field 'mBcoininfo' and method 'onInfoClicked'");
    target.mBcoininfo = (TextView) view;
    // The listener ignores the clicked view and calls target.onInfoClicked. target is final so the
    // anonymous class can capture it.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
          View p0
      ) {
        target.onInfoClicked();
      }
    });
  }

  /**
   * Nulls exactly the six fields inject set. The listener stays attached to the view itself.
   */
  public static void reset(DiscoverFragmentBat target) {
    target.mHeaderViewPager = null;
    target.mSmartTabLayout = null;
    target.mItemTitle = null;
    target.mScrollableLayout = null;
    target.mContainer = null;
    target.mBcoininfo = null;
  }
}
