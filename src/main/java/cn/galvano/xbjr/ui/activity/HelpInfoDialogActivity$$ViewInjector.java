/*
 * Binds the help pager screen's views to their fields. Four views, the backdrop, left and right
 * arrows and close icon, all forward clicks to diglogOnClick, which tells them apart by id. The
 * pager and tab strip get no listeners here. reset nulls all six fields. It is reached through
 * ButterKnife.reset in the activity's onDestroy.
 */
package cn.galvano.xbjr.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HelpInfoDialogActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HelpInfoDialogActivity target, Object source) {
    View view;
    // The backdrop layout is clickable too, so a tap outside the pages can close the screen.
    view = finder.findRequiredView(source, R.id.act_pay_dialog_rl, "field 'mRelativeLayout' and method 'diglogOnClick'");
    target.mRelativeLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.diglogOnClick(p0);
        }
      });
    // The page change listener is attached by the activity's initPager, not here.
    view = finder.findRequiredView(source, R.id.act_pay_dialog_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.act_pay_dialog_left, "field 'mLeft' and method 'diglogOnClick'");
    target.mLeft = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.diglogOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_pay_dialog_right, "field 'mRight' and method 'diglogOnClick'");
    target.mRight = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.diglogOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_pay_dialog_close, "field 'mClose' and method 'diglogOnClick'");
    target.mClose = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.diglogOnClick(p0);
        }
      });
    // The tab strip is bound here but linked to the pager only in initPager.
    view = finder.findRequiredView(source, R.id.act_pay_dialog_smarttab, "field 'mTab'");
    target.mTab = (SmartTabLayout) view;
  }

  /**
   * Fields are nulled in declaration order. This does not remove the click listeners attached in
   * inject.
   */
  public static void reset(HelpInfoDialogActivity target) {
    target.mRelativeLayout = null;
    target.mViewPager = null;
    target.mLeft = null;
    target.mRight = null;
    target.mClose = null;
    target.mTab = null;
  }
}
