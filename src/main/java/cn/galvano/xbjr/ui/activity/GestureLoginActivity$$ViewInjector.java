/*
 * Binds the gesture login screen's views to its fields and wires their click listeners. The base
 * activity's injector runs first, then this screen's own views are looked up by id and cast to
 * their field types. The forget-gesture and password buttons both call the same handler. reset
 * nulls the same fields after the base reset, so the two methods must keep matching field lists.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.lockpattern.LockPatternView;

public class GestureLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GestureLoginActivity target, Object source) {
    // The inherited views are bound before this screen's own views, and reset below undoes them in
    // the same order.
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // The description string only labels the lookup. A required view that is missing from the
    // layout makes this call fail instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.act_gesture_login_lockpatternview, "field 'lockPatternView'");
    target.lockPatternView = (LockPatternView) view;
    view = finder.findRequiredView(source, R.id.act_gesture_login_message, "field 'mTvMessage'");
    target.mTvMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_gesture_login_phone, "field 'mTvPhone'");
    target.mTvPhone = (TextView) view;
    // This button and the password button both call forgetGesturePasswrod, which tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.act_gesture_login_forgetgesturebtn, "field 'mForgetGestureBtn' and method 'forgetGesturePasswrod'");
    target.mForgetGestureBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.forgetGesturePasswrod(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_gesture_login_pwdbtn, "field 'mPwdBtn' and method 'forgetGesturePasswrod'");
    target.mPwdBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.forgetGesturePasswrod(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_gesture_login_ll, "field 'mGestureLl'");
    target.mGestureLl = (LinearLayout) view;
  }

  public static void reset(GestureLoginActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.lockPatternView = null;
    target.mTvMessage = null;
    target.mTvPhone = null;
    target.mForgetGestureBtn = null;
    target.mPwdBtn = null;
    target.mGestureLl = null;
  }
}
