/*
 * Binds the views of InvestPayActivity's layout to its fields and routes their clicks to the
 * activity, using ButterKnife's generated-injector pattern. inject first runs the base activity's
 * binding, then looks up each view by id, stores it in the matching field, and for clickable views
 * installs a listener that forwards to the single onViewClicked method. reset undoes the field
 * assignments in the same base-first order.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class InvestPayActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which fails with the given description string if
   * the layout lacks that id, so any id removed from the layout must also be removed here.
   */
  public static void inject(ButterKnife.Finder finder, final InvestPayActivity target, Object source) {
    // The base binding runs first so the inherited views are set before any of this activity's own
    // fields are filled.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    target.mEtAmount = (EditText) finder.findRequiredView(source, R.id.act_investpay_et_amount, "field 'mEtAmount'");
    target.mUsableamount = (TextView) finder.findRequiredView(source, R.id.act_investpay_tv_usableamount, "field 'mUsableamount'");
    View view;
    // The shared view variable is reused for each view that needs both a field and a click
    // handler, so the view is looked up once and then cast for the field.
    view = finder.findRequiredView(source, R.id.act_investpay_tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = (TextView) view;
    // Each listener calls the same onViewClicked, which tells the sources apart by view id, so the
    // ids bound here must match the cases in that switch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_investpay_dialog, "field 'mTvDialog' and method 'onViewClicked'");
    target.mTvDialog = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.mTvBorrowAmount = (TextView) finder.findRequiredView(source, R.id.act_investpay_tv_borrowamount, "field 'mTvBorrowAmount'");
    target.mTvWelfareInfo = (TextView) finder.findRequiredView(source, R.id.act_investpay_coupon_info, "field 'mTvWelfareInfo'");
    target.mRlKeep = (LinearLayout) finder.findRequiredView(source, R.id.act_investpay_rl_keep, "field 'mRlKeep'");
    target.mTvKeep = (TextView) finder.findRequiredView(source, R.id.act_investpay_tv_keep, "field 'mTvKeep'");
    target.mTvCallinterest = (TextView) finder.findRequiredView(source, R.id.act_investpay_tv_callinterest, "field 'mTvCallinterest'");
    view = finder.findRequiredView(source, R.id.act_investpay_submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.mIvProtocol = (ImageView) finder.findRequiredView(source, R.id.act_investpay_iv_protocol, "field 'mIvProtocol'");
    view = finder.findRequiredView(source, R.id.act_investpay_check, "field 'mCheck' and method 'onViewClicked'");
    target.mCheck = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.mLlUsableamount = (LinearLayout) finder.findRequiredView(source, R.id.act_investpay_ll_usableamount, "field 'mLlUsableamount'");
    target.mRlStatus = (LinearLayout) finder.findRequiredView(source, R.id.act_investpay_rl_status, "field 'mRlStatus'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.act_investpay_title, "field 'mTvTitle'");
    target.mTvAmount = (TextView) finder.findRequiredView(source, R.id.act_investpay_amount, "field 'mTvAmount'");
    target.mTvPeriod = (TextView) finder.findRequiredView(source, R.id.act_investpay_period, "field 'mTvPeriod'");
    target.mLlStatus1 = (LinearLayout) finder.findRequiredView(source, R.id.act_investpay_status1, "field 'mLlStatus1'");
    target.mLlStatus2 = (LinearLayout) finder.findRequiredView(source, R.id.act_investpay_status2, "field 'mLlStatus2'");
    // The coupon row and the "all amount" control get only a click handler and no field, because
    // the activity never touches them otherwise.
    view = finder.findRequiredView(source, R.id.act_investpay_rl_coupon, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_investpay_amountall, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears the same fields inject set, base first, so the activity holds no view references after
   * unbinding; the click listeners stay on the views themselves.
   */
  public static void reset(InvestPayActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mEtAmount = null;
    target.mUsableamount = null;
    target.mTvPay = null;
    target.mTvDialog = null;
    target.mTvBorrowAmount = null;
    target.mTvWelfareInfo = null;
    target.mRlKeep = null;
    target.mTvKeep = null;
    target.mTvCallinterest = null;
    target.mSubmit = null;
    target.mIvProtocol = null;
    target.mCheck = null;
    target.mLlUsableamount = null;
    target.mRlStatus = null;
    target.mTvTitle = null;
    target.mTvAmount = null;
    target.mTvPeriod = null;
    target.mLlStatus1 = null;
    target.mLlStatus2 = null;
  }
}
