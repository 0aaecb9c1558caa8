/*
 * Binds ForgetPwdAvtivity's pager and submit button to the views found by id in source, after
 * BaseActivity's injector has run, and forwards button taps to btnOnClick. reset sets both fields
 * back to null.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.NoScrollViewPager;

public class ForgetPwdAvtivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPwdAvtivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.act_forgetpwd_viewpager, "field 'mViewPager'");
    target.mViewPager = (NoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.act_forgetpwd_submit, "field 'mSubmit' and method 'btnOnClick'");
    target.mSubmit = (Button) view;
    // The tapped view is passed straight through as btnOnClick's argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.btnOnClick(v);
        }
      });
  }

  public static void reset(ForgetPwdAvtivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.mViewPager = null;
    target.mSubmit = null;
  }
}
