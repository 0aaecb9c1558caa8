/*
 * Binds DiscoverVipActivity's views to its fields and clears them again. inject first runs the
 * base activity's binding, then looks up each view by resource id through the finder, casts it to
 * the field's declared type, and sets a click listener on the base "more" button that forwards to
 * moreOnClick. reset runs the base reset and then sets every field bound here back to null. inject
 * has to run before the activity reads any of these fields, because until then they hold null.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.autofit.AutofitTextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DiscoverVipActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.DiscoverVipActivity target, Object source) {
    // Runs the parent class's binding first, so the inherited fields and this class's fields are
    // filled in one pass.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    // findRequiredView throws, with the given description in its message, if the id is not in the
    // layout. The cast fails if the view in the layout has a different class.
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.act_discovervip_viewpager, "field 'mViewPager'");
    target.mSmartTabLayout = (SmartTabLayout) finder.findRequiredView(source, R.id.item_discovervip_smarttab, "field 'mSmartTabLayout'");
    target.mIvCharge = (ImageView) finder.findRequiredView(source, R.id.act_discovervip_iv_charge, "field 'mIvCharge'");
    target.mTvCharge = (TextView) finder.findRequiredView(source, R.id.act_discovervip_tv_charge, "field 'mTvCharge'");
    target.mIvBirthday = (ImageView) finder.findRequiredView(source, R.id.act_discovervip_iv_birthday, "field 'mIvBirthday'");
    target.mTvBirthday = (TextView) finder.findRequiredView(source, R.id.act_discovervip_tv_birthday, "field 'mTvBirthday'");
    target.mIvWelfare = (ImageView) finder.findRequiredView(source, R.id.act_discovervip_iv_welfare, "field 'mIvWelfare'");
    // Welfare, gift, rates and speed texts are cast to AutofitTextView, while charge and birthday
    // use plain TextView, so the layout must declare those exact classes.
    target.mTvWelfare = (AutofitTextView) finder.findRequiredView(source, R.id.act_discovervip_tv_welfare, "field 'mTvWelfare'");
    target.mIvGift = (ImageView) finder.findRequiredView(source, R.id.act_discovervip_iv_gift, "field 'mIvGift'");
    target.mTvGift = (AutofitTextView) finder.findRequiredView(source, R.id.act_discovervip_tv_gift, "field 'mTvGift'");
    target.mIvRates = (ImageView) finder.findRequiredView(source, R.id.act_discovervip_iv_rates, "field 'mIvRates'");
    target.mTvRates = (AutofitTextView) finder.findRequiredView(source, R.id.act_discovervip_tv_rates, "field 'mTvRates'");
    target.mIvSpeed = (ImageView) finder.findRequiredView(source, R.id.act_discovervip_iv_speed, "field 'mIvSpeed'");
    target.mTvSpeed = (AutofitTextView) finder.findRequiredView(source, R.id.act_discovervip_tv_speed, "field 'mTvSpeed'");
    // The id belongs to the base screen's title bar. The anonymous listener captures the final
    // target and passes the clicked view on to moreOnClick.
    finder.findRequiredView(source, R.id.act_base_more, "method 'moreOnClick'")
        .setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override public void onClick(
              android.view.View view
            ) {
              target.moreOnClick(view);
            }
          });
  }

  /**
   * Nulls the same fields that inject filled, after the base reset has run, so the activity stops
   * holding references to its views.
   */
  public static void reset(cn.galvano.xbjr.ui.activity.discover.DiscoverVipActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mViewPager = null;
    target.mSmartTabLayout = null;
    target.mIvCharge = null;
    target.mTvCharge = null;
    target.mIvBirthday = null;
    target.mTvBirthday = null;
    target.mIvWelfare = null;
    target.mTvWelfare = null;
    target.mIvGift = null;
    target.mTvGift = null;
    target.mIvRates = null;
    target.mTvRates = null;
    target.mIvSpeed = null;
    target.mTvSpeed = null;
  }
}
