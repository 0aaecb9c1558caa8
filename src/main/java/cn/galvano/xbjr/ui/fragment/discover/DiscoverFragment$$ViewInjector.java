/*
 * Binds the discover fragment's layout views into the fragment's fields and wires two click
 * handlers, then clears those fields again on reset. inject looks up each view by resource id
 * through the ButterKnife finder, casts it to its field's type and stores it on the target, except
 * the 'more' view, which only gets a listener. reset sets each of the same twenty-two fields back
 * to null. inject needs the layout to exist already, and reset undoes only the field assignments,
 * not the listeners.
 */
package cn.galvano.xbjr.ui.fragment.discover;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DiscoverFragment$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted text names the field
   * or method in that error. A layout missing any of these ids therefore stops the binding at the
   * first gap, leaving the fields after it unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final DiscoverFragment target, Object source) {
    target.mHeaderViewPager = (ViewPager) finder.findRequiredView(source, R.id.item_discover_viewpager, "field 'mHeaderViewPager'");
    target.mSmartTabLayout = (SmartTabLayout) finder.findRequiredView(source, R.id.item_discover_smarttab, "field 'mSmartTabLayout'");
    target.mBGABanner = (BGABanner) finder.findRequiredView(source, R.id.item_discover_banner, "field 'mBGABanner'");
    target.mItemTitle = (TextView) finder.findRequiredView(source, R.id.fragment_discover_title, "field 'mItemTitle'");
    View view;
    // The bcoin info label is both stored and made clickable, so the lookup result is kept in view
    // to attach the listener after the cast assignment.
    view = finder.findRequiredView(source, R.id.fragment_discover_bcoininfo, "field 'mBcoininfo' and method 'onInfoClicked'");
    target.mBcoininfo = (TextView) view;
    // Each click is forwarded to the fragment's onInfoClicked, whichever view instance delivered
    // it.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onInfoClicked();
        }
      });
    target.mShopPic = (ImageView) finder.findRequiredView(source, R.id.item_discover_shop_pic, "field 'mShopPic'");
    target.mShopName = (TextView) finder.findRequiredView(source, R.id.item_discover_shop_name, "field 'mShopName'");
    target.mShopPrice = (TextView) finder.findRequiredView(source, R.id.item_discover_shop_price, "field 'mShopPrice'");
    target.mShopCardview = (CardView) finder.findRequiredView(source, R.id.item_discover_shop_cardview, "field 'mShopCardview'");
    target.mShopPic2 = (ImageView) finder.findRequiredView(source, R.id.item_discover_shop_pic2, "field 'mShopPic2'");
    target.mShopName2 = (TextView) finder.findRequiredView(source, R.id.item_discover_shop_name2, "field 'mShopName2'");
    target.mShopPrice2 = (TextView) finder.findRequiredView(source, R.id.item_discover_shop_price2, "field 'mShopPrice2'");
    target.mShopCardview2 = (CardView) finder.findRequiredView(source, R.id.item_discover_shop_cardview2, "field 'mShopCardview2'");
    target.mShopPic3 = (ImageView) finder.findRequiredView(source, R.id.item_discover_shop_pic3, "field 'mShopPic3'");
    target.mShopName3 = (TextView) finder.findRequiredView(source, R.id.item_discover_shop_name3, "field 'mShopName3'");
    target.mShopPrice3 = (TextView) finder.findRequiredView(source, R.id.item_discover_shop_price3, "field 'mShopPrice3'");
    target.mShopCardview3 = (CardView) finder.findRequiredView(source, R.id.item_discover_shop_cardview3, "field 'mShopCardview3'");
    target.mShopPic4 = (ImageView) finder.findRequiredView(source, R.id.item_discover_shop_pic4, "field 'mShopPic4'");
    target.mShopName4 = (TextView) finder.findRequiredView(source, R.id.item_discover_shop_name4, "field 'mShopName4'");
    target.mShopPrice4 = (TextView) finder.findRequiredView(source, R.id.item_discover_shop_price4, "field 'mShopPrice4'");
    target.mShopCardview4 = (CardView) finder.findRequiredView(source, R.id.item_discover_shop_cardview4, "field 'mShopCardview4'");
    target.mTwinklingRefreshLayout = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.fragment_discover_twrefreshLayout, "field 'mTwinklingRefreshLayout'");
    // The 'more' view is looked up only to attach a listener; the fragment keeps no field for it,
    // so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fragment_discover_more, "method 'onMoreClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onMoreClicked();
        }
      });
  }

  /**
   * Nulls the same twenty-two fields that inject assigned, so the fragment stops referencing the
   * old views; the two click listeners stay on those views.
   */
  public static void reset(DiscoverFragment target) {
    target.mHeaderViewPager = null;
    target.mSmartTabLayout = null;
    target.mBGABanner = null;
    target.mItemTitle = null;
    target.mBcoininfo = null;
    target.mShopPic = null;
    target.mShopName = null;
    target.mShopPrice = null;
    target.mShopCardview = null;
    target.mShopPic2 = null;
    target.mShopName2 = null;
    target.mShopPrice2 = null;
    target.mShopCardview2 = null;
    target.mShopPic3 = null;
    target.mShopName3 = null;
    target.mShopPrice3 = null;
    target.mShopCardview3 = null;
    target.mShopPic4 = null;
    target.mShopName4 = null;
    target.mShopPrice4 = null;
    target.mShopCardview4 = null;
    target.mTwinklingRefreshLayout = null;
  }
}
