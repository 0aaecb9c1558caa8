/*
 * Binds the home list header's views to a HomeFragment.HeaderViewHolder. inject finds each view by
 * id in source, casts it and stores it on the holder. Clicks on five of those views go to the
 * holder's single viewOnClick, which receives the clicked view so it can switch on its id. The
 * local view variable is reused for each clickable lookup, so one lookup feeds both the field and
 * its listener. reset nulls all sixteen fields.
 */
package cn.galvano.xbjr.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.bingoogolapple.bgabanner.BGABanner;

public class HomeFragment$HeaderViewHolder$$ViewInjector {
  /**
   * This runs when the holder is built from the inflated header view, so every id below must be
   * present in that view.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment.HeaderViewHolder target, Object source) {
    target.mBGABanner = (BGABanner) finder.findRequiredView(source, R.id.item_home_banner, "field 'mBGABanner'");
    target.mBannerRl = (RelativeLayout) finder.findRequiredView(source, R.id.item_home_banner_rl, "field 'mBannerRl'");
    target.mStatus1Info = (TextView) finder.findRequiredView(source, R.id.home_status1_info, "field 'mStatus1Info'");
    target.mStatus2Title = (TextView) finder.findRequiredView(source, R.id.home_status2_title, "field 'mStatus2Title'");
    target.mStatus2Amount = (TextView) finder.findRequiredView(source, R.id.home_status2_amount, "field 'mStatus2Amount'");
    target.mStatus2Info1 = (TextView) finder.findRequiredView(source, R.id.home_status2_info1, "field 'mStatus2Info1'");
    View view = finder.findRequiredView(source, R.id.home_status3_regist, "field 'mStatus3Regist' and method 'viewOnClick'");
    target.mStatus3Regist = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
          View p0
      ) {
        // Passing p0 through lets viewOnClick tell which of the five clickable views fired.
        target.viewOnClick(p0);
      }
    });
    target.mStatus3TvCount = (TextView) finder.findRequiredView(source, R.id.home_status3_tv_count, "field 'mStatus3TvCount'");
    view = finder.findRequiredView(source, R.id.home_status3_count, "field 'mStatus3Count' and method 'viewOnClick'");
    target.mStatus3Count = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
          View p0
      ) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_status3_share, "field 'mStatus3Share' and method 'viewOnClick'");
    target.mStatus3Share = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
          View p0
      ) {
        target.viewOnClick(p0);
      }
    });
    // mStatus3Usermap, mHomeTotal and mStatus1Title get no listener; the fragment only changes
    // their text or visibility.
    target.mStatus3Usermap = (LinearLayout) finder.findRequiredView(source, R.id.home_status3_usermap, "field 'mStatus3Usermap'");
    target.mHomeTotal = (TextView) finder.findRequiredView(source, R.id.act_home_total, "field 'mHomeTotal'");
    target.mStatus1Title = (TextView) finder.findRequiredView(source, R.id.home_status1_title, "field 'mStatus1Title'");
    view = finder.findRequiredView(source, R.id.act_home_status1, "field 'mHomeStatus1' and method 'viewOnClick'");
    target.mHomeStatus1 = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
          View p0
      ) {
        target.viewOnClick(p0);
      }
    });
    // Both status panels share viewOnClick, which sends either one to the same navigation driven
    // by the user's status.
    view = finder.findRequiredView(source, R.id.act_home_status2, "field 'mHomeStatus2' and method 'viewOnClick'");
    target.mHomeStatus2 = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
          View p0
      ) {
        target.viewOnClick(p0);
      }
    });
    // mHomeStatus3 is only looked up and gets no listener, so taps on it are not handled here.
    target.mHomeStatus3 = finder.findRequiredView(source, R.id.act_home_status3, "field 'mHomeStatus3'");
  }

  /**
   * Drops every reference that inject set, so the holder no longer points at the header's views.
   */
  public static void reset(HomeFragment.HeaderViewHolder target) {
    target.mBGABanner = null;
    target.mBannerRl = null;
    target.mStatus1Info = null;
    target.mStatus2Title = null;
    target.mStatus2Amount = null;
    target.mStatus2Info1 = null;
    target.mStatus3Regist = null;
    target.mStatus3TvCount = null;
    target.mStatus3Count = null;
    target.mStatus3Share = null;
    target.mStatus3Usermap = null;
    target.mHomeTotal = null;
    target.mStatus1Title = null;
    target.mHomeStatus1 = null;
    target.mHomeStatus2 = null;
    target.mHomeStatus3 = null;
  }
}
