/*
 * Looks up every view that InvestDetailFragment needs in its inflated layout, stores each one in
 * the matching fragment field, and hooks the clickable ones to the fragment's handler methods.
 * inject must run once the layout exists, because every lookup is required and fails if the id is
 * absent. reset undoes the field assignments and is reached through ButterKnife.reset in the
 * fragment's onDestroyView. Seven views get a click listener, and they share three handlers:
 * onClickPacket, btnOnClick and onClickSubmit. Two of these handlers switch on the clicked view's
 * id.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class InvestDetailFragment$$ViewInjector {
  /**
   * finder hides where views are searched, and source is the root the caller passes in.
   * findRequiredView throws when an id is missing from the layout, and the quoted text names the
   * field, plus the method where there is one, so the failure message points at the binding that
   * broke. The casts are not checked at compile time, so a layout element of the wrong class fails
   * here with a ClassCastException rather than later in the fragment.
   */
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.fragment.invest.InvestDetailFragment target, Object source) {
    // Holds the current view only for entries that need both a field and a listener, so one lookup
    // result can be cast for the field and still receive setOnClickListener.
    View view;
    target.mTwinklingRefreshLayout = (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_twrefreshLayout, "field 'mTwinklingRefreshLayout'");
    target.mScrollView = (android.widget.ScrollView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_scrollview, "field 'mScrollView'");
    target.mRate = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_rate, "field 'mRate'");
    target.mDeadline = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_deadline, "field 'mDeadline'");
    target.mReTimeInfo = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_retime_info, "field 'mReTimeInfo'");
    target.mRateType = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_ratetype, "field 'mRateType'");
    target.mMaycast = (cn.galvano.xbjr.ui.views.autofit.AutofitTextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_maycast, "field 'mMaycast'");
    target.mTvRepay = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_tv_repay, "field 'mTvRepay'");
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_coupon_used, "field 'mTvCouponUsed' and method 'onClickPacket'");
    target.mTvCouponUsed = (android.widget.TextView) view;
    // The listener captures target, which is why target is final, and passes the clicked view
    // through so onClickPacket can switch on its id. rl_coupon and red_packet below route to this
    // same handler.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClickPacket(v);
        }
      });
    target.mProgress = (android.widget.ProgressBar) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_progress, "field 'mProgress'");
    target.mBorrowamount = (cn.galvano.xbjr.ui.views.autofit.AutofitTextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_borrowamount, "field 'mBorrowamount'");
    target.mTvProgress = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_tv_progress, "field 'mTvProgress'");
    target.mTvReTime = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_retime, "field 'mTvReTime'");
    target.mUsableamount = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_usableamount, "field 'mUsableamount'");
    // The top-up link shares btnOnClick with the related-loan link and the confirm check text.
    // btnOnClick dispatches on view id, so all three ids must stay in its switch.
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_pay, "field 'mPay' and method 'btnOnClick'");
    target.mPay = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.btnOnClick(v);
        }
      });
    target.mZrDiscount = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_zrdiscount, "field 'mZrDiscount'");
    target.mRlUser = (android.widget.RelativeLayout) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_rl_user, "field 'mRlUser'");
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_rl_coupon, "field 'mRlCoupon' and method 'onClickPacket'");
    target.mRlCoupon = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClickPacket(v);
        }
      });
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_red_packet, "field 'mRedPacket' and method 'onClickPacket'");
    target.mRedPacket = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClickPacket(v);
        }
      });
    target.mCoupon = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_coupon, "field 'mCoupon'");
    target.mTitle = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_title, "field 'mTitle'");
    target.mLlPacket = (android.widget.LinearLayout) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_ll_packet, "field 'mLlPacket'");
    target.mLlType = (android.widget.LinearLayout) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_ll_type, "field 'mLlType'");
    // The submit button is the only view bound to onClickSubmit, which chooses between login,
    // account setup and starting the investment.
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_submit, "field 'mSubmit' and method 'onClickSubmit'");
    target.mSubmit = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClickSubmit(v);
        }
      });
    target.mLlType1 = (android.widget.LinearLayout) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_ll_type1, "field 'mLlType1'");
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_refborrow, "field 'mRefborrow' and method 'btnOnClick'");
    target.mRefborrow = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.btnOnClick(v);
        }
      });
    target.mLlRefborrow = (android.widget.LinearLayout) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_ll_refborrow, "field 'mLlRefborrow'");
    target.mTvCallinterest = (cn.galvano.xbjr.ui.views.autofit.AutofitTextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_tv_callinterest, "field 'mTvCallinterest'");
    target.mLlTvUp = (android.widget.LinearLayout) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_ll_tv, "field 'mLlTvUp'");
    target.mIvUp = (android.widget.ImageView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_iv_up, "field 'mIvUp'");
    target.mIvTitle = (android.widget.ImageView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_iv_title, "field 'mIvTitle'");
    target.mTvUp = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_tv_up, "field 'mTvUp'");
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_tv_check, "field 'mTvCheck' and method 'btnOnClick'");
    target.mTvCheck = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.btnOnClick(v);
        }
      });
    target.mTvTitleExp = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_title_exp, "field 'mTvTitleExp'");
    // The amount input is the last lookup. It is the one public bound field, and the fragment
    // attaches its own text watcher, input type and input filter to it.
    target.mInvestamount = (android.widget.EditText) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_investdetail_investamount, "field 'mInvestamount'");
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the fragment stops holding the
   * view tree after teardown. Listeners set by inject are not removed and stay on the views.
   * Fragment code that runs later, such as posted callbacks, must null-check fields, as the
   * JavaScript bridge does with mTvCallinterest.
   */
  public static void reset(cn.galvano.xbjr.ui.fragment.invest.InvestDetailFragment target) {
    target.mTwinklingRefreshLayout = null;
    target.mScrollView = null;
    target.mRate = null;
    target.mDeadline = null;
    target.mReTimeInfo = null;
    target.mRateType = null;
    target.mMaycast = null;
    target.mTvRepay = null;
    target.mTvCouponUsed = null;
    target.mProgress = null;
    target.mBorrowamount = null;
    target.mTvProgress = null;
    target.mTvReTime = null;
    target.mUsableamount = null;
    target.mPay = null;
    target.mZrDiscount = null;
    target.mRlUser = null;
    target.mRlCoupon = null;
    target.mRedPacket = null;
    target.mCoupon = null;
    target.mTitle = null;
    target.mLlPacket = null;
    target.mLlType = null;
    target.mSubmit = null;
    target.mLlType1 = null;
    target.mRefborrow = null;
    target.mLlRefborrow = null;
    target.mTvCallinterest = null;
    target.mLlTvUp = null;
    target.mIvUp = null;
    target.mIvTitle = null;
    target.mTvUp = null;
    target.mTvCheck = null;
    target.mTvTitleExp = null;
    target.mInvestamount = null;
  }
}
