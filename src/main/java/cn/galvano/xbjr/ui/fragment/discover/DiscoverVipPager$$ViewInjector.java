/*
 * Binds DiscoverVipPager's four view fields from its card layout and nulls them on reset. The
 * pager's onCreateView and onDestroyView reach these through ButterKnife.inject and reset. Every
 * lookup is required, so the layout must contain all four ids.
 */
package cn.galvano.xbjr.ui.fragment.discover;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class DiscoverVipPager$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscoverVipPager target, Object source) {
    target.mLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.fragment_vip_bg, "field 'mLinearLayout'");
    target.mVipTitle = (TextView) finder.findRequiredView(source, R.id.fragment_vip_title, "field 'mVipTitle'");
    target.mVipScore = (TextView) finder.findRequiredView(source, R.id.fragment_vip_score, "field 'mVipScore'");
    target.mVipInfo = (TextView) finder.findRequiredView(source, R.id.fragment_vip_info, "field 'mVipInfo'");
  }

  public static void reset(DiscoverVipPager target) {
    target.mLinearLayout = null;
    target.mVipTitle = null;
    target.mVipScore = null;
    target.mVipInfo = null;
  }
}
