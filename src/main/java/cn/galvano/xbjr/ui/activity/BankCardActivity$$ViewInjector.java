/*
 * Binds BankCardActivity's views and click handlers from a view source after running the
 * BaseActivity binder, and reset clears the same fields. Each findRequiredView call carries a
 * description naming the field or method that needs that view.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class BankCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.BankCardActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.act_bank_acname, "field 'mAcname'");
    target.mAcname = (TextView)view;
    view = finder.findRequiredView(source, R.id.act_bank_help, "field 'mTvHelp' and method 'helpOnClick'");
    target.mTvHelp = (TextView)view;
    // The help view is stored in mTvHelp and also forwards its clicks to helpOnClick, which takes
    // no view argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.helpOnClick();
        }
      });
    // The fund-balance and bind views both go to btnOnClick and pass the clicked view, so the
    // handler can switch on its id.
    view = finder.findRequiredView(source, R.id.act_bank_fundbalance, "method 'btnOnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.btnOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_bank_bind, "method 'btnOnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.btnOnClick(p0);
        }
      });
  }

  /**
   * Nulls only the two field references after the base reset; the listeners attached in inject are
   * not removed here.
   */
  public static void reset(cn.galvano.xbjr.ui.activity.BankCardActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mAcname = null;
    target.mTvHelp = null;
  }
}
