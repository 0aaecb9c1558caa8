/*
 * Binds the guide screen's pager and start button to their fields and routes start-button clicks
 * to onClick. reset nulls both fields.
 */
package cn.galvano.xbjr.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.guide_btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = (Button) view;
    // The listener calls onClick without the view, matching the handler's empty signature.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(GuideActivity target) {
    target.mViewPager = null;
    target.mBtnStart = null;
  }
}
