/*
 * Runs the purchase screen in one of two modes, chosen by whether the intent carries an "id": a
 * new purchase built from a parceled InvestDetailBean, or a continue-holding order whose detail is
 * fetched through the presenter and answered in onData. Typing an amount is debounced through
 * MessageHandler, which checks it against the minimum and remaining amounts, enables or greys the
 * submit button, and starts a profit calculation. Profit and reward figures come from a WebView
 * running calc.html's doCalc, whose results return through JsBridge and are written into the
 * summary line mTvCallinterest. Coupon choices from CouponSelectDialog set either the rate-coupon
 * fields or the red-packet fields; the JS callbacks read these, and submission sends exactly one
 * coupon id.
 */
package cn.galvano.xbjr.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.CouponBean;
import cn.galvano.xbjr.model.net.InvestDetailBean;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.CouponSelectDialog;
import cn.galvano.xbjr.utils.DialogUtils;
import cn.galvano.xbjr.utils.CommonUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yanzhenjie.nohttp.Logger;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Typed with Object because onData receives two kinds of result, an InvestDetailBean for the
 * detail fetch and a ReInfoBean for the continue-holding post.
 */
public class InvestPayActivity extends BaseActivity<Object> {
    /**
     * A non-empty value selects continue-holding mode, and nearly every method branches on it.
     */
    public String investId; // 标id
    @InjectView(R.id.act_investpay_et_amount)
    public EditText mEtAmount;// 投资金额
    /**
     * Set by MessageHandler when the typed amount is below the minimum or above the remaining
     * amount; while true, applyCoupon refuses a rate coupon, and choosing a red packet resets it
     * to false.
     */
    private boolean amountInvalid; // 金额是否无效
    /**
     * This list instance is handed to the CouponSelectDialog constructor, so refreshViews fills it
     * before setupCouponDialog runs.
     */
    private List<InvestDetailBean.ValueEntity.RedpacketListEntity> redPacketList = new ArrayList<>();
    /**
     * Carries the debounced amount check, always posted as message what 1 by amountWatcher.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * Seeded from profitAmount in continue mode, then overwritten by the JsBridge profit callback
     * or by calculateInterest in MessageHandler; every summary text embeds it.
     */
    private String expectedProfit;
    @InjectView(R.id.act_investpay_tv_usableamount)
    TextView mUsableamount;
    @InjectView(R.id.act_investpay_tv_pay)
    TextView mTvPay;
    @InjectView(R.id.act_investpay_tv_borrowamount)
    TextView mTvBorrowAmount;
    @InjectView(R.id.act_investpay_coupon_info)
    TextView mTvWelfareInfo;
    @InjectView(R.id.act_investpay_rl_keep)
    LinearLayout mRlKeep;
    @InjectView(R.id.act_investpay_tv_keep)
    TextView mTvKeep;
    @InjectView(R.id.act_investpay_tv_callinterest)
    TextView mTvCallinterest;
    @InjectView(R.id.act_investpay_submit)
    Button mSubmit;
    @InjectView(R.id.act_investpay_iv_protocol)
    ImageView mIvProtocol;
    @InjectView(R.id.act_investpay_check)
    LinearLayout mCheck;
    @InjectView(R.id.act_investpay_ll_usableamount)
    LinearLayout mLlUsableamount;
    @InjectView(R.id.act_investpay_rl_status)
    LinearLayout mRlStatus;
    @InjectView(R.id.act_investpay_title)
    TextView mTvTitle;
    @InjectView(R.id.act_investpay_amount)
    TextView mTvAmount;
    @InjectView(R.id.act_investpay_period)
    TextView mTvPeriod;
    @InjectView(R.id.act_investpay_status1)
    LinearLayout mLlStatus1;
    @InjectView(R.id.act_investpay_status2)
    LinearLayout mLlStatus2;
    @InjectView(R.id.act_investpay_dialog)
    TextView mTvDialog;

    /**
     * Never added to a layout; it only hosts calc.html so that calcInterest can run doCalc.
     */
    private WebView webView;
    /**
     * Created only in continue-holding mode, which is also the only mode where the view that opens
     * it is made visible.
     */
    private Dialog tipDialog;
    /**
     * Built once, lazily, in setupCouponDialog, and only when lockPeriod is above 0 or investType
     * is "102".
     */
    private CouponSelectDialog couponDialog;
    private InvestDetailBean investDetail;
    /**
     * Forced to "102" in continue mode, otherwise taken from the "index" extra; the code compares
     * it with "101", "102" and "103".
     */
    private String investType;
    /**
     * Decides which single coupon id submitInvest and doInvest send, and each selection in the
     * coupon dialog overwrites it.
     */
    private int couponType; // 1是加息券,否则为红包
    private String redPacketAmount; //红包金额
    /**
     * Only set in continue mode; when it is 0, the keep row is hidden and showInfoFromJs2 uses the
     * text that has no continue-holding reward.
     */
    private double investRate;
    /**
     * Written by showInfoFromJs2 only while no rate coupon is chosen, and then reused in the texts
     * built once a coupon is active.
     */
    private String rewardAmount; //奖励金额
    /**
     * 0 means no minimum; submitInvest rejects any amount below it.
     */
    private double redPacketMinAmount;//红包最低投资金额
    /**
     * 0 when no red packet is chosen; sent only when couponType is not 1.
     */
    private int redPacketReceiveId;//红包领取表那条记录
    /**
     * 0 when no rate coupon is chosen; sent only when couponType is 1.
     */
    private int rateCouponId;//加息券Id
    /**
     * When non-zero, each profit callback from calc.html schedules a second doCalc with this rate.
     */
    private double couponRate;
    /**
     * Passed to doCalc as its days argument; it is 0 for every calculation made without a rate
     * coupon.
     */
    private int addRateDays;//加息天数

    /**
     * what 0 is the detail fetch started by onRetry; any other value is the reply to the
     * continue-holding post that submitInvest sends with what 1.
     */
    @Override
    public void onData(int what, Object data) {
        if (what == 0) {
            investDetail = (InvestDetailBean) data;
            // Forcing "102" also lets setupCouponDialog build the coupon dialog even when the
            // borrow's lockPeriod is below 1.
            investType = "102";
            // Replaces the loading state shown in initViews before the views are filled.
            mMultiplestatusview.showContent();
            refreshViews();
        } else {
            ReInfoBean msg = (ReInfoBean) data;
            // The activity closes only on success, but the server message is shown as a toast
            // either way.
            if (msg.ok) {
                finish();
            }
            CommonUtils.showToast(msg.msg);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("投资购买");
        investId = getIntent().getStringExtra("id");
        // Must run before refreshViews, since refreshViews can call calcInterest, which loads into
        // webView.
        initWebView();
        // With no "id" extra, the screen is a new purchase built from the Parcelable "bean" and
        // the "index" type. With an id, it runs in continue-holding mode and fetches the detail
        // through onRetry, which answers in onData with what 0.
        if (TextUtils.isEmpty(investId)) {
            investDetail = getIntent().getParcelableExtra("bean");
            investType = getIntent().getStringExtra("index");
            refreshViews();
        } else {
            // Continue-mode setup: shows the rules link, prepares its dialog, relabels the submit
            // button and hides the top-up link until the detail arrives.
            mTvDialog.setVisibility(View.VISIBLE);
            tipDialog = DialogUtils.showPopupDialog(this, "温馨提示",
                    getResources().getString(R.string.transfer_rule));
            mMultiplestatusview.showLoading();
            mSubmit.setText("确定持有");
            mSubmit.setBackgroundResource(R.drawable.shape_button);
            mTvPay.setVisibility(View.GONE);
            // The views are filled later, when onData receives the result with what 0.
            onRetry();
        }
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Debounce: each edit cancels any pending check and posts a new one 500 ms later,
                // so typing "1000" quickly triggers one check, 500 ms after the last digit. This
                // applies only to logged-in users.
                if (investDetail.value.isLogin) {
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    if (!TextUtils.isEmpty(s)) {
                        handler.sendEmptyMessageDelayed(1, 500);
                    }
                }
                // An empty field always disables submit and clears the summary; a non-empty one is
                // re-enabled only by MessageHandler's check.
                if (TextUtils.isEmpty(s.toString())) {
                    mSubmit.setEnabled(false);
                    mTvCallinterest.setText("");
                    mSubmit.setBackgroundResource(R.drawable.shape_button_gray);
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    };

    @OnClick({R.id.act_investpay_amountall, R.id.act_investpay_tv_pay,
            R.id.act_investpay_rl_coupon, R.id.act_investpay_submit,
            R.id.act_investpay_check, R.id.act_investpay_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_investpay_amountall:
                // Fills the smaller of the remaining amount and the usable balance. With remaining
                // 5000 and usable 1234.56 it writes "1234", with usable 0.5 it writes "0.5", and
                // with remaining 800 and usable 1000 it writes "800.0". The setText call then
                // triggers the debounced check.
                if (investDetail.value.borrow.remainAmount > investDetail.value.canUseAmount) {
                    if (investDetail.value.canUseAmount < 1) {
                        mEtAmount.setText(investDetail.value.canUseAmount + "");
                    } else {
                        mEtAmount.setText((int) investDetail.value.canUseAmount + "");
                    }
                } else {
                    mEtAmount.setText(investDetail.value.borrow.remainAmount + "");
                }
                // Moves the cursor after the inserted text.
                mEtAmount.setSelection(mEtAmount.getText().toString().length());
                break;
            case R.id.act_investpay_tv_pay: // 充值
                CommonUtils.startActivity(this, PayActivity.class);
                break;
            case R.id.act_investpay_rl_coupon: // 选择优惠券
                showCouponDialog();
                break;
            case R.id.act_investpay_submit://确认购买
                // agreed starts true, so submission is blocked only after the user unticks the
                // agreement.
                if (!agreed) {
                    CommonUtils.showToast("请同意电子签章协议!");
                    return;
                }
                submitInvest();
                break;
            case R.id.act_investpay_check: // 同意协议
                agreed = !agreed;
                mIvProtocol
                        .setImageResource(agreed ? R.drawable.icon_check2_on
                                : R.drawable.icon_check2_off);
                break;
            case R.id.act_investpay_dialog:
                // This view is visible only in continue mode, where tipDialog has been created.
                if (!tipDialog.isShowing()) {
                    tipDialog.show();
                }
                break;
        }
    }

    private void submitInvest() {
        // Continue-holding posts with what 1, which onData handles. Exactly one coupon id is
        // sent: addRateId for a rate coupon (couponType 1), otherwise redpacketReceiveId.
        if (!TextUtils.isEmpty(investId)) {
            collectParams.clear();
            collectParams.put("id", "" + investDetail.value.investId);
            if (couponType == 1) {
                if (!TextUtils.isEmpty("" + rateCouponId)) {
                    collectParams.put("addRateId", "" + rateCouponId);
                }
            } else {
                if (!TextUtils.isEmpty("" + redPacketReceiveId)) {
                    collectParams.put("redpacketReceiveId", "" + redPacketReceiveId);
                }
            }
            presenter.post(this,
                    "https://www.p2p-invest.example/app/p2p/invest/user/continue/invest",
                    1, collectParams, ReInfoBean.class);
        } else {
            // New-purchase gates in order: login, then real-name identification, then bank card
            // binding; only a user past all three reaches amount validation.
            if (investDetail.value.isLogin) { // 已登陆
                if (investDetail.value.needOpenAccount) { // 需要实名认证
                    CommonUtils.startActivity(this, IdentificationActivity.class);
                } else if (investDetail.value.needBindCard) { // 绑定银行卡
                    collectParams.clear();
                    collectParams.put("title", "绑定银行卡");
                    collectParams
                            .put("url",
                                    "https://www.p2p-invest.example/app/p2p/bankcard/user/bindcard?payChannel=1&device=android");
                    CommonUtils.startActivityWithExtras(this,
                            WebViewActivity.class, collectParams);
                } else { // 投资
                    try {
                        String amount = mEtAmount.getText().toString();
                        if (TextUtils.isEmpty(amount)) {
                            CommonUtils.showToast("请填写金额");
                            return;
                        }
                        // The amount is checked against the usable balance before any borrow
                        // limits.
                        if (Double.parseDouble(amount) > investDetail.value.canUseAmount) {
                            CommonUtils.showToast("余额不够,请充值");
                            return;
                        }
                        // A chosen red packet with a minimum of 300 rejects an amount of 200.
                        if (redPacketMinAmount > Double.parseDouble(amount)) {
                            CommonUtils.showToast("投标金额不能小于红包激活金额" + redPacketMinAmount + ",请更换红包");
                            return;
                        }
                        // When the remaining amount is at or below the minimum, only the exact
                        // remaining figure is accepted; with remaining 50 and minimum 100, only 50
                        // passes.
                        if (investDetail.value.borrow.remainAmount <= investDetail.value.borrow.minInvestAmount) {
                            if (Double.parseDouble(amount) != investDetail.value.borrow.remainAmount) {
                                CommonUtils.showToast("当前只能填写剩余金额数");
                                return;
                            }
                        } else {
                            // For type "101", an amount equal to the remaining figure goes
                            // straight to doInvest and skips the range check. Any other amount
                            // above 100 must be a multiple of 100, so 250 is rejected and 300
                            // passes, while amounts up to 100 are not checked here.
                            if (investType.equals("101")) {
                                if (investDetail.value.borrow.remainAmount != Double.parseDouble(amount)) {
                                    if (Double.parseDouble(amount) % 100 != 0 && Double.parseDouble(amount) > 100) {
                                        CommonUtils.showToast("投资金额必须为100的倍数");
                                        return;
                                    }
                                } else {
                                    doInvest(amount);
                                    return;
                                }
                            }
                            // The accepted range is minimum through remaining, inclusive of both
                            // ends.
                            if (!(Double.parseDouble(amount) <= investDetail.value.borrow.remainAmount
                                    && Double.parseDouble(amount) >= investDetail.value.borrow.minInvestAmount)) {
                                CommonUtils.showToast("请填写正确金额");
                                return;
                            }
                        }
                        doInvest(amount);
                    } catch (NumberFormatException exception) {
                        Logger.e(exception);
                    }
                }
            } else {
                CommonUtils.startActivity(this, LoginActivity.class);
            }
        }
    }

    /**
     * If riskAssessScore is 0, no investment is made and the user is offered the assessment page.
     * Otherwise the method builds the invest URL, opens it in WebViewActivity, raises a flag on
     * MyApplication and finishes this screen.
     */
    private void doInvest(String amount) {
        if (investDetail.value.riskAssessScore == 0) {
            DialogUtils
                    .showMessageDialogWithCallback(
                            this,
                            "应监管要求，投资前需完成风险承受能力评估。\n为不影响投资，请您尽快评估",
                            new DialogUtils.DialogConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    collectParams.clear();
                                    collectParams.put("title", "能力评估");
                                    collectParams
                                            .put("url",
                                                    "https://www.p2p-invest.example/m/user/riskassess/index?device=android");
                                    CommonUtils.startActivityWithExtras(
                                            InvestPayActivity.this,
                                            WebViewActivity.class,
                                            collectParams);
                                }
                            });
        } else { // 投资
            String redirectUrl = "";
            try {
                // The URL carries the borrow id, the amount exactly as typed, and one coupon
                // parameter chosen by couponType.
                redirectUrl = "https://www.p2p-invest.example/app/p2p/invest/user/doinvest?device=android&borrowId="
                        + investDetail.value.borrow.id
                        + "&investAmount="
                        + amount
                        + (couponType == 1 ? ("&addRateId=" + rateCouponId) : ("&redpacketReceiveId=" + redPacketReceiveId))
                        + "&appVersionCode="
                        + CommonUtils.getVersionName(InvestPayActivity.this);
            } catch (Exception e) {
                // Fallback when getVersionName throws: the same URL without the version parameter.
                redirectUrl = "https://www.p2p-invest.example/app/p2p/invest/user/doinvest?device=android&borrowId="
                        + investDetail.value.borrow.id
                        + "&investAmount="
                        + amount
                        + (couponType == 1 ? ("&addRateId=" + rateCouponId) : ("&redpacketReceiveId=" + redPacketReceiveId));
                Logger.e(e);
            }
            collectParams.clear();
            collectParams.put("title", "投资");
            collectParams.put("url", redirectUrl);

            CommonUtils.startActivityWithExtras(this, WebViewActivity.class,
                    collectParams);
            MyApplication.isLoginChange = true;
            finish();
        }
    }

    private void refreshViews() {
        // Type "103" with lockPeriod below 1 hides the status row; MessageHandler handles the same
        // case with calculateInterest instead of doCalc.
        if (investType.equals("103") && investDetail.value.borrow.lockPeriod < 1) {
            mRlStatus.setVisibility(View.GONE);
        }
        // The watcher is attached only here, once investDetail is set, because it reads
        // investDetail on every edit.
        mEtAmount.addTextChangedListener(amountWatcher);
        // The red packets must be copied in before setupCouponDialog hands this list to the
        // dialog.
        if (investDetail.value.redpacketList != null && investDetail.value.redpacketList.size() > 0) {
            redPacketList.addAll(investDetail.value.redpacketList);
        }
        setupCouponDialog();
        if (!TextUtils.isEmpty(investId)) {
            // Continue mode shows the held order's amount, period and title; the keep row appears
            // only for a non-zero rate.
            mLlStatus1.setVisibility(View.VISIBLE);
            mLlStatus2.setVisibility(View.GONE);
            investRate = investDetail.value.rate;
            mRlKeep.setVisibility(investRate == 0 ? View.GONE : View.VISIBLE);
            mTvKeep.setText(investRate + "%");
            mTvBorrowAmount.setVisibility(View.GONE);
            mTvAmount.setText(investDetail.value.investAmount + "元");
            mTvPeriod.setText(investDetail.value.lockPeriod + "个月");
            mTvTitle.setText(investDetail.value.borrow.title);
            expectedProfit = investDetail.value.profitAmount + "";
            // Starts the first reward calculation on the held amount with the held rate, 0 days
            // and mode flag 2.
            if (investRate != 0)
                calcInterest(investDetail.value.investAmount, investDetail.value.rate, investDetail.value.lockPeriod, investDetail.value.borrow.deadlineType, investDetail.value.borrow.repayType, 0, 2);
        } else {
            // The remaining amount shown is amount minus hasRaiseAmount with two decimals, so
            // 100000 and 25000.5 give "75000.50".
            mUsableamount.setText("可用余额" + String.format("%.2f", investDetail.value.canUseAmount) + "元");
            mTvBorrowAmount.setText("项目剩余可投金额为" + String.format("%.2f", investDetail.value.borrow.amount - investDetail.value.borrow.hasRaiseAmount) + " 元 ");
            mEtAmount.setHint("最低" + investDetail.value.borrow.minInvestAmount + "元起投");
        }
    }

    private void showCouponDialog() {
        // The coupons are filtered by an amount string: the held amount plus 1 in continue mode
        // (5000 gives "5001.0"), otherwise the typed text, which may be empty.
        couponDialog.filter(!TextUtils.isEmpty(investId) ? ((investDetail.value.investAmount + 1.0) + "") : mEtAmount.getText().toString());
        couponDialog.show();
    }

    private void setupCouponDialog() {
        // The period passed is the held lockPeriod in continue mode; otherwise it is the borrow's
        // lockPeriod, or its deadline when lockPeriod is below 1.
        if (couponDialog == null && (investDetail.value.borrow.lockPeriod > 0 || investType.equals("102"))) {
            couponDialog = new CouponSelectDialog(this,
                    R.style.InvestCouponDialogStyle,
                    !TextUtils.isEmpty(investId), investDetail.value.borrow.id,
                    !TextUtils.isEmpty(investId) ? investDetail.value.lockPeriod : (investDetail.value.borrow.lockPeriod < 1 ? investDetail.value.borrow.deadline : investDetail.value.borrow.lockPeriod),
                    investDetail.value.borrow.deadlineType, redPacketList);
            couponDialog
                    .setSelectListener(new CouponSelectDialog.OnCouponSelectedListener() {
                        @Override
                        public void onSelected(
                                CouponBean.ValueEntity.PageBeanEntity couponBean,
                                boolean selectedFlag) {
                            // The latest selection decides couponType, and with it which coupon id
                            // is sent on submit.
                            couponType = couponBean.type;
                            if (couponType == 1) {
                                // A rate coupon clears the red packet's amount and minimum,
                                // leaving redPacketReceiveId unsent because couponType is 1.
                                redPacketMinAmount = 0;
                                redPacketAmount = ""; // 红包金额
                                if (selectedFlag) {
                                    applyCoupon(couponBean);
                                } else {
                                    recalculateWithoutCoupon();
                                }
                            } else {
                                // A red packet goes through recalculateWithoutCoupon, which clears any rate
                                // coupon. An amount that does not parse counts as 0.
                                amountInvalid = false;
                                recalculateWithoutCoupon();
                                double amount = 0;
                                try {
                                    amount = Double.parseDouble(mEtAmount.getText().toString().trim());
                                } catch (NumberFormatException e) {
                                }
                                // Stores the packet's amount, id and minimum. keepRedAmount is
                                // parsed only when present, so a packet without one keeps the
                                // previous minimum.
                                if (selectedFlag) { // 选择了红包
                                    redPacketAmount = couponBean.receiveAmount + "";
                                    redPacketReceiveId = couponBean.id;
                                    try {
                                        if (!TextUtils.isEmpty(couponBean.keepRedAmount)) {
                                            redPacketMinAmount = Double.parseDouble(couponBean.keepRedAmount);
                                        }
                                    } catch (NumberFormatException e) {
                                        Logger.e(e);
                                        CommonUtils.showToast("数据异常!");
                                    }
                                    mTvWelfareInfo.setText(redPacketAmount
                                            + "元红包");
                                    // This summary is written at once, but the doCalc started by
                                    // recalculateWithoutCoupon can replace it when JsBridge
                                    // receives the result.
                                    if (!TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                                        Spanned span = Html
                                                .fromHtml(amount >= redPacketMinAmount ? ("激活红包" + "<font color= '#fa6900'>"
                                                        + redPacketAmount + "</font>"
                                                        + "元") : "");
                                        if (!TextUtils.isEmpty(investId)) {
                                            span = Html
                                                    .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                                            + expectedProfit
                                                            + "</font>"
                                                            +
                                                            "元 ,继续持有加息获得奖励 <font color= '#fa6900'>"
                                                            + rewardAmount + "</font>"
                                                            + "元 "
                                                            + (!TextUtils
                                                            .isEmpty(redPacketAmount) && amount > redPacketMinAmount ? (",激活红包"
                                                            + " <font color= '#fa6900'>"
                                                            + redPacketAmount
                                                            + "</font>" + "元")
                                                            : ""));
                                        } else if (!TextUtils
                                                .isEmpty(expectedProfit)) {
                                            span = Html
                                                    .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                                            + expectedProfit
                                                            + "</font>"
                                                            + "元 "
                                                            + (!TextUtils
                                                            .isEmpty(redPacketAmount) && amount > redPacketMinAmount ? (",激活红包"
                                                            + " <font color= '#fa6900'>"
                                                            + redPacketAmount
                                                            + "</font>" + "元")
                                                            : ""));
                                        }
                                        mTvCallinterest.setText(span);
                                    } else {
                                        mTvCallinterest.setText("");
                                    }
                                } else {
                                    // Deselection resets every red-packet field, so submit sends
                                    // id 0 and no minimum applies.
                                    redPacketAmount = "";
                                    redPacketMinAmount = 0;
                                    redPacketReceiveId = 0;
                                    mTvWelfareInfo.setText("请选择");
                                    if (!TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                                        Spanned span = Html
                                                .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                                        + expectedProfit
                                                        + "</font>" + "元");
                                        if (!TextUtils.isEmpty(investId)) {
                                            span = Html
                                                    .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                                            + expectedProfit
                                                            + "</font>"
                                                            +
                                                            "元 ,继续持有加息获得奖励 <font color= '#fa6900'>"
                                                            + rewardAmount + "</font>"
                                                            + "元 ");
                                        }
                                        mTvCallinterest.setText(span);
                                    } else {
                                        mTvCallinterest.setText("");
                                    }
                                }
                            }
                        }
                    });
        }
    }

    public void applyCoupon(CouponBean.ValueEntity.PageBeanEntity couponBean) {
        // An invalid amount blocks choosing a rate coupon and leaves the previous choice in place;
        // passing null still clears it.
        if (amountInvalid && couponBean != null) {
            CommonUtils.showToast("投资金额不正确");
            return;
        }
        try {
            // Null clears the rate coupon; recalculateWithoutCoupon relies on this to reset it before
            // recalculating.
            if (couponBean == null) { // 为空表示没选中奖券
                rateCouponId = 0;
                couponRate = 0;
                addRateDays = 0;
                mTvWelfareInfo.setText("请选择");
            } else {
                // With an amount present, or in continue mode, this recalculates with the coupon
                // rate, the coupon days and flag 2. It falls back to annualRate and flag 1 if the
                // coupon rate is 0; without an amount it shows a zero placeholder instead.
                couponRate = couponBean.rate;
                addRateDays = couponBean.addRateDays;
                rateCouponId = couponBean.id;
                mTvWelfareInfo.setText(couponRate + "% 加息券"); // 设置选中了加息券
                if (!TextUtils.isEmpty(investId) || !TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                    calcInterest(
                            TextUtils.isEmpty(investId) ? Double.parseDouble(mEtAmount.getText().toString().trim()) : investDetail.value.investAmount,
                            couponRate == 0 ? investDetail.value.borrow.annualRate : couponRate,
                            TextUtils.isEmpty(investId) ?
                                    (investDetail.value.borrow.lockPeriod < 1 ? investDetail.value.borrow.deadline : investDetail.value.borrow.lockPeriod)
                                    : investDetail.value.lockPeriod,
                            investDetail.value.borrow.deadlineType,
                            investDetail.value.borrow.repayType,
                            addRateDays, couponRate == 0 ? 1 : 2);
                } else {
                    mTvCallinterest.setText(Html
                            .fromHtml("往期投资收益为 <font color= '#fa6900'>0.00</font>"
                                    + "元 ,加息券获得奖励 <font color= '#fa6900'>0.00"
                                    + "</font>" + "元"));
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void recalculateWithoutCoupon() {
        // The rate coupon is cleared first, so the calculation below and its JS callbacks see
        // couponRate 0.
        applyCoupon(null);
        try {
            // A new purchase recalculates on the typed amount with annualRate and flag 1; an empty
            // field throws, is caught, and no calculation runs. Continue mode uses the held amount
            // and rate with flag 2.
            if (TextUtils.isEmpty(investId)) {
                calcInterest(
                        Double.parseDouble(mEtAmount.getText().toString().trim()),
                        investDetail.value.borrow.annualRate,
                        investDetail.value.borrow.lockPeriod < 1 ? investDetail.value.borrow.deadline : investDetail.value.borrow.lockPeriod,
                        investDetail.value.borrow.deadlineType,
                        investDetail.value.borrow.repayType, 0, 1);
            } else {
                calcInterest(investDetail.value.investAmount, investDetail.value.rate, investDetail.value.lockPeriod,
                        investDetail.value.borrow.deadlineType, investDetail.value.borrow.repayType, 0, 2);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Toggled by the agreement row; both submit and the debounced amount check stop with a toast
     * while it is false.
     */
    private boolean agreed = true;


    /**
     * Holds the activity weakly so a pending delayed check does not keep a closed screen alive; a
     * cleared reference makes the message a no-op.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<InvestPayActivity> activityRef;

        public MessageHandler(InvestPayActivity reference) {
            this.activityRef = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            InvestPayActivity activity = activityRef.get();
            try {
                if (activity != null) {
                    if (!activity.agreed) {
                        CommonUtils.showToast("请同意电子签章协议!");
                        return;
                    }
                    StringBuffer amountHint = new StringBuffer("");
                    // More than 13 characters, such as "12345678901234", only shows a warning; it
                    // changes neither the submit state nor amountInvalid.
                    if (activity.mEtAmount.getText().toString().trim().length() > 13) {
                        amountHint = amountHint.append("输入的金额太大");
                        activity.mTvCallinterest.setText(amountHint);
                    } else {
                        double amount = Double.parseDouble(activity.mEtAmount.getText().
                                toString().trim());
                        // Being below the minimum counts only while the remaining amount exceeds
                        // the minimum; otherwise amounts up to the remaining figure pass here, and
                        // submitInvest then demands the exact figure.
                        if (amount < activity.investDetail.value.borrow.minInvestAmount && activity.investDetail.value.borrow.remainAmount > activity.investDetail.value.borrow.minInvestAmount) {
                            amountHint = amountHint.append("不能小于最小投资金额");
                            activity.amountInvalid = true;
                            activity.mSubmit.setEnabled(false);
                            activity.mSubmit
                                    .setBackgroundResource(R.drawable.shape_button_gray);
                            activity.mTvCallinterest.setText(amountHint);
                        } else if (amount > activity.investDetail.value.borrow.remainAmount) {
                            activity.amountInvalid = true;
                            amountHint = amountHint.append("不能大于剩余投资金额");
                            activity.mSubmit.setEnabled(false);
                            activity.mSubmit
                                    .setBackgroundResource(R.drawable.shape_button_gray);
                            activity.mTvCallinterest.setText(amountHint);
                        } else {
                            activity.amountInvalid = false;
                            // A valid amount enables submit only when the borrow status is 3.
                            activity.mSubmit.setEnabled(activity.investDetail.value.borrow.status == 3);
                            activity.mSubmit
                                    .setBackgroundResource((activity.investDetail.value.borrow.status == 3) ? R.drawable.shape_button
                                            : R.drawable.shape_button_gray);
                            if (activity.investType.equals("103") && activity.investDetail.value.borrow.lockPeriod < 1) {
                                // Here the profit comes from CommonUtils.calculateInterest on the
                                // borrow amount, the entered amount and zrProfitAmount, and it is
                                // shown directly with no WebView call.
                                activity.expectedProfit = CommonUtils.calculateInterest(
                                        activity.investDetail.value.borrow.amount,
                                        Double.parseDouble(activity.mEtAmount.getText().
                                                toString().trim()),
                                        activity.investDetail.value.borrow.zrProfitAmount);
                                Spanned span2 = Html
                                        .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                                + activity.expectedProfit
                                                + "</font>"
                                                + "元");
                                activity.mTvCallinterest.setText(span2);
                            } else {
                                // The base calculation uses flag 1 and no coupon; a chosen rate
                                // coupon is added afterwards by the second doCalc that
                                // showInfoFromJs schedules.
                                activity.calcInterest(
                                        Double.parseDouble(activity.mEtAmount.getText().
                                                toString().trim()),
                                        activity.investDetail.value.borrow.annualRate,
                                        activity.investDetail.value.borrow.lockPeriod < 1 ? activity.investDetail.value.borrow.deadline : activity.investDetail.value.borrow.lockPeriod,
                                        activity.investDetail.value.borrow.deadlineType,
                                        activity.investDetail.value.borrow.repayType, 0, 1);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    private void initWebView() {
        this.webView = new WebView(this);
        webView.getSettings().setBuiltInZoomControls(true);
        // JavaScript and the "AndroidWebView" bridge let calc.html call back into JsBridge's two
        // methods; the page is loaded once from the app's assets.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(this), "AndroidWebView");
        webView.loadUrl("file:///android_asset/calc.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    // calc.html 计算结果的回调
    private class JsBridge {

        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(final double profitAmount) {
            // Truncates to at most two decimals with grouping for the default locale, so 1234.567
            // becomes "1,234.56" in English locales.
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setRoundingMode(RoundingMode.DOWN);
            expectedProfit = numberFormat.format(profitAmount);
            try {
                // With a rate coupon active, a second doCalc runs 100 ms later with the coupon
                // rate, the coupon days and flag 2, using the typed amount and the borrow's
                // period.
                if (couponRate != 0) {
                    CommonUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            calcInterest(Double.parseDouble(mEtAmount.getText()
                                            .toString().trim()),
                                    couponRate,
                                    investDetail.value.borrow.lockPeriod < 1 ? investDetail.value.borrow.deadline : investDetail.value.borrow.lockPeriod,
                                    investDetail.value.borrow.deadlineType,
                                    investDetail.value.borrow.repayType,
                                    addRateDays, 2);
                        }
                    }, 100);
                }
            } catch (Exception e) {
                Logger.e(e);
            }
            // Bridge methods are not called on the main thread, so the view update is posted to
            // it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Spanned span = Html
                                .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                        + expectedProfit + "</font>"
                                        + "元");
                        // A chosen red packet is described as activated only when the typed amount
                        // reaches its minimum; a parse failure clears the summary instead.
                        if (!TextUtils.isEmpty(redPacketAmount)) {
                            String openredPacket = Double.parseDouble(mEtAmount.getText().
                                    toString().trim()) >= redPacketMinAmount ?
                                    "激活红包" + "<font color= '#fa6900'>"
                                            + redPacketAmount
                                            + "</font>" + "元" : "";
                            span = Html
                                    .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                            + expectedProfit
                                            + "</font>"
                                            + "元 " + openredPacket);
                        }
                        mTvCallinterest.setText(span);
                    } catch (Exception e) {
                        mTvCallinterest.setText("");
                    }
                }
            });
        }

        @JavascriptInterface
        public void showInfoFromJs2(final double rewardAmount) {
            // The whole result handling runs on the UI thread because it reads shared state and
            // writes the summary view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setRoundingMode(RoundingMode.DOWN);
            Spanned span;
            // With a continue-holding rate and no coupon, this value is stored as rewardAmount;
            // once a coupon is active, the stored reward is kept and this value is shown as the
            // coupon's reward.
            if (investRate != 0) {
                if (couponRate == 0) {//没选加息券
                    InvestPayActivity.this.rewardAmount = numberFormat.format(rewardAmount);
                    span = Html
                            .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                    + expectedProfit
                                    + "</font>"
                                    +
                                    "元 ,继续持有加息获得奖励 <font color= '#fa6900'>"
                                    + InvestPayActivity.this.rewardAmount + "</font>"
                                    + "元"
                                    + (!TextUtils.isEmpty(redPacketAmount) ?
                                    (",激活红包" + " <font color= '#fa6900'>"
                                            + redPacketAmount
                                            + "</font>" + "元") : ""));
                } else {//选了加息券
                    span = Html
                            .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                    + expectedProfit
                                    + "</font>"
                                    +
                                    "元 ,继续持有加息获得奖励 <font color= '#fa6900'>"
                                    + InvestPayActivity.this.rewardAmount + "</font>"
                                    + "元 ,加息券获得奖励 <font color= '#fa6900'>"
                                    + numberFormat.format(rewardAmount) + "</font>"
                                    + "元"
                                    + (!TextUtils.isEmpty(redPacketAmount) ?
                                    (",激活红包" + " <font color= '#fa6900'>"
                                            + redPacketAmount
                                            + "</font>" + "元") : ""));
                }
            } else {//无继续持有加息
                // Without a continue-holding rate, this value is shown only as the coupon reward,
                // plus the red packet when one is chosen.
                span = Html
                        .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                + expectedProfit + "</font>"
                                + "元 ,加息券获得奖励 <font color= '#fa6900'>"
                                + numberFormat.format(rewardAmount) + "</font>"
                                + "元");
                if (!TextUtils.isEmpty(redPacketAmount)) {
                    span = Html
                            .fromHtml("往期投资收益为 <font color= '#fa6900'>"
                                    + expectedProfit + "</font>"
                                    + "元 ,加息券获得奖励 <font color= '#fa6900'>"
                                    + numberFormat.format(rewardAmount) + "</font>"
                                    + "元 ,激活红包 <font color= '#fa6900'>"
                                    + redPacketAmount + "</font>" + "元");
                }
            }
            mTvCallinterest.setText(span);
                }
            });
        }
    }

    // 调用 calc.html 中的 doCalc 计算收益
    public void calcInterest(double amount, double rate, int period, int type, int mode, int days, int independent) {
        // Runs doCalc with every argument as a quoted string; for example, 1000.0, 8.0, 6, 0, 1,
        // 0, 1 yields doCalc("1000.0","8.0","6","0","1","0","1"). The result comes back later
        // through JsBridge, not from this call.
        String url = "javascript:doCalc(\"" + amount + "\",\"" + rate + "\",\"" + period + "\",\"" + type + "\",\"" + mode + "\",\"" + days + "\",\"" + independent + "\")";
        webView.loadUrl(url);
    }

    @Override
    public void onRetry() {
        // Fetches the continue-holding detail for investId with what 0, so onData fills the views.
        presenter.post("https://www.p2p-invest.example/app/p2p/invest/user/continue/invest/" + investId,
                0, null, InvestDetailBean.class);
    }

    @Override
    protected View createContentView() {
        // Inflates the purchase layout; the ids bound by the injector must exist in it.
        return View.inflate(this, R.layout.activity_investpay, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }
}
