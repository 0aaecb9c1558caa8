/*
 * Binds RegistActivity's pager, scroll view and close image after the base bindings, and routes
 * taps on the close image to onCloseClick. reset clears all three fields after the base reset.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.NoScrollViewPager;

public class RegistActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegistActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    target.mViewPager = (NoScrollViewPager) finder.findRequiredView(source, R.id.act_regist_viewpager, "field 'mViewPager'");
    target.mScrollview = (ScrollView) finder.findRequiredView(source, R.id.act_regist_scrollview, "field 'mScrollview'");
    View view;
    // One lookup serves both the field and the listener. The description names both so a missing
    // id reports each use.
    view = finder.findRequiredView(source, R.id.act_regist_close, "field 'mIvClose' and method 'onCloseClick'");
    target.mIvClose = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onCloseClick();
        }
      });
  }

  public static void reset(RegistActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mViewPager = null;
    target.mScrollview = null;
    target.mIvClose = null;
  }
}
