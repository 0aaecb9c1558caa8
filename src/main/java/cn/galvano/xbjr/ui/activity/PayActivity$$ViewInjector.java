/*
 * Binds PayActivity's views from the given source and routes their clicks back to the activity.
 * inject first lets the BaseActivity binder fill the inherited fields. It then looks up each id
 * with findRequiredView and stores the view in the matching field. For the submit, record, help,
 * copy and copy2 views it also installs a listener that passes the clicked view to payOnClick.
 * reset undoes the field half of this by nulling every field it set, again starting with the base
 * class.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class PayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.PayActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    // findRequiredView fails when the id is absent from the inflated layout, and the quoted text
    // names the field for that failure message.
    target.mEtAmount = (EditText) finder.findRequiredView(source, R.id.act_pay_et_amount, "field 'mEtAmount'");
    View view;
    view = finder.findRequiredView(source, R.id.act_pay_submit, "field 'mSubmit' and method 'payOnClick'");
    target.mSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.payOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_pay_record, "field 'mTvRecord' and method 'payOnClick'");
    target.mTvRecord = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.payOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_pay_help, "field 'mTvHelp' and method 'payOnClick'");
    target.mTvHelp = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.payOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_pay_copy, "field 'mTvCopy' and method 'payOnClick'");
    target.mTvCopy = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.payOnClick(p0);
        }
      });
    target.mTvAmount = (TextView) finder.findRequiredView(source, R.id.act_pay_tv_amount, "field 'mTvAmount'");
    // copy2 is wired for clicks only and has no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.act_pay_copy2, "method 'payOnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.payOnClick(p0);
        }
      });
  }

  public static void reset(cn.galvano.xbjr.ui.activity.PayActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    // Listeners set in inject stay on the views; only the field references are dropped here.
    target.mEtAmount = null;
    target.mSubmit = null;
    target.mTvRecord = null;
    target.mTvHelp = null;
    target.mTvCopy = null;
    target.mTvAmount = null;
  }
}
