/*
 * Shows one loan's details and lets the user enter an amount, tick a confirmation and start an
 * investment, with behaviour split by the type argument, which the code compares with 101, 102 and
 * 103. Each resume, pull-to-refresh and countdown end posts the same details request as request 0.
 * onDataReceived then fills the views, picks the submit button state, animates the progress bar
 * and starts a countdown. Typing an amount runs investAmountWatcher, which checks it against the
 * balance, the minimum and the remaining amount, and asks a hidden WebView page to compute
 * expected earnings. The page answers through JsBridge on the main thread. The shared params map
 * is cleared and refilled before every request or screen launch.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.CouponBean;
import cn.galvano.xbjr.model.net.InvestDetailBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.activity.AutoInfoActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.InvestDetailActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.PayActivity;
import cn.galvano.xbjr.ui.activity.WelfareActivity;
import cn.galvano.xbjr.ui.views.CouponListDialog;
import cn.galvano.xbjr.ui.views.UserRefreshHeader;
import cn.galvano.xbjr.ui.views.autofit.AutofitTextView;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;
import cn.galvano.xbjr.utils.KeyboardWatcher;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class InvestDetailFragment extends BaseFragment<Object> {
    @InjectView(R.id.fragment_investdetail_tv_callinterest)//预计收益
            AutofitTextView mTvCallinterest;
    @InjectView(R.id.fragment_investdetail_tv_repay)//还款方式
            TextView mTvRepay;
    @InjectView(R.id.fragment_investdetail_maycast)//剩余金额
            AutofitTextView mMaycast;
    @InjectView(R.id.fragment_investdetail_zrdiscount)//折让率
            TextView mZrDiscount;
    @InjectView(R.id.fragment_investdetail_retime_info)//倒计时状态信息
            TextView mReTimeInfo;
    @InjectView(R.id.fragment_investdetail_retime)//倒计时
            TextView mTvReTime;
    @InjectView(R.id.fragment_investdetail_rate)//利率
            TextView mRate;
    @InjectView(R.id.fragment_investdetail_deadline)//锁定期或项目期限
            TextView mDeadline;
    @InjectView(R.id.fragment_investdetail_title)//标题
            TextView mTitle;
    @InjectView(R.id.fragment_investdetail_title_exp)//体验标显示
            TextView mTvTitleExp;
    @InjectView(R.id.fragment_investdetail_progress)//进度条
            ProgressBar mProgress;
    @InjectView(R.id.fragment_investdetail_tv_progress)//进度
            TextView mTvProgress;
    @InjectView(R.id.fragment_investdetail_iv_title)//标题旁的图标
            ImageView mIvTitle;
    @InjectView(R.id.fragment_investdetail_ratetype)//利率的类型
            TextView mRateType;
    @InjectView(R.id.fragment_investdetail_borrowamount)//标的金额 本金
            AutofitTextView mBorrowamount;
    @InjectView(R.id.fragment_investdetail_usableamount)//可用余额
            TextView mUsableamount;
    @InjectView(R.id.fragment_investdetail_investamount)//输入的投资金额
            public EditText mInvestamount;
    @InjectView(R.id.fragment_investdetail_ll_packet)//优惠券，红包布局。是否隐藏的依据
            LinearLayout mLlPacket;
    @InjectView(R.id.fragment_investdetail_ll_type)//最下边两个按钮的布局
            LinearLayout mLlType;
    @InjectView(R.id.fragment_investdetail_ll_type1)//用作转让标关联标显示
            LinearLayout mLlType1;
    @InjectView(R.id.fragment_investdetail_refborrow)//关联标
            TextView mRefborrow;
    @InjectView(R.id.fragment_investdetail_ll_refborrow)//关联标布局
            LinearLayout mLlRefborrow;
    @InjectView(R.id.fragment_investdetail_pay)//点击跳转充值
    TextView mPay;
    @InjectView(R.id.fragment_investdetail_ll_tv)//底部tv的布局1
            LinearLayout mLlTvUp;
    @InjectView(R.id.fragment_investdetail_iv_up)//底部tv的箭头
            ImageView mIvUp;
    @InjectView(R.id.fragment_investdetail_tv_up)//底部tv的布局2
            TextView mTvUp;
    @InjectView(R.id.fragment_investdetail_tv_check)//底部tv显示确认投资的金额
            TextView mTvCheck;
    //底部的提交按钮
    @InjectView(R.id.fragment_investdetail_submit)
    TextView mSubmit;
    @InjectView(R.id.fragment_investdetail_rl_coupon)//选择加息券的点击事件
            RelativeLayout mRlCoupon;
    @InjectView(R.id.fragment_investdetail_red_packet)//红包，点击跳转福利页
            TextView mRedPacket;
    @InjectView(R.id.fragment_investdetail_coupon_used)//已使用的加息券，点击取消
            TextView mTvCouponUsed;
    @InjectView(R.id.fragment_investdetail_coupon)//选择加息券的提示
            TextView mCoupon;
    @InjectView(R.id.fragment_investdetail_twrefreshLayout)//下拉刷新样式
            TwinklingRefreshLayout mTwinklingRefreshLayout;
    @InjectView(R.id.fragment_investdetail_scrollview)
            ScrollView mScrollView;
    @InjectView(R.id.fragment_investdetail_rl_user)
            RelativeLayout mRlUser;


    /**
     * Unit suffix for terms, set from deadlineType: 1 gives days (天), and any other value gives
     * months (个月).
     */
    private String dateUnit;
    /**
     * Makes the full-page loading view appear only on the first onResume; later resumes reload
     * without it.
     */
    private boolean initialized;
    /**
     * Epoch milliseconds the countdown runs to, parsed from remainTime. The countdown length is
     * endTime minus the current time.
     */
    private long endTime;
    /**
     * Set when the loan status means ended or accruing interest. While it is true no countdown
     * starts, and the timer text keeps what that status wrote. Nothing shown here sets it back to
     * false.
     */
    private boolean finished;
    private CountDownTimer countDownTimer;
    /**
     * Only released and shown in this class; showCouponDialog does nothing while it is null.
     */
    private CouponListDialog couponDialog;
    /**
     * Loan kind read from the index argument and compared with 101, 102 and 103 throughout.
     */
    private String type;
    /**
     * Added rate of the selected coupon. Zero means no coupon, and it also selects calculation
     * mode 1 instead of mode 2 in selectCoupon.
     */
    private double couponRate;
    /**
     * Coupon id sent with the investment URL. It is 0 when no coupon is chosen, and it is reset to
     * 0 whenever the amount becomes invalid.
     */
    private int addRateId;
    private int addRateDays;
    /**
     * Earnings text shared by the watcher and JsBridge. showInfoFromJs rebuilds it from scratch,
     * and showInfoFromJs2 appends to whatever that last built.
     */
    private StringBuffer calcText;
    private ValueAnimator progressAnimator;
    /**
     * True when the amount is empty or outside the minimum-to-remaining range. It blanks the
     * confirmation text and makes selectCoupon refuse.
     */
    private boolean amountInvalid;
    /**
     * Copy of the red packets from the latest logged-in response, used to find the packet an
     * amount would unlock.
     */
    private List<InvestDetailBean.ValueEntity.RedpacketListEntity> redPacketList = new ArrayList<>();
    /**
     * 1 while account opening or card binding is required. 0 when auto-invest authorization is
     * missing or the loan status yields a tip. 2 when investing is possible. Only at 2 does
     * toggling the check change the submit button.
     */
    private int submitState;
    /**
     * True during a pull-to-refresh, so onDataReceived leaves the status view as it is. onResume
     * resets it.
     */
    private boolean refreshing;
    /**
     * Whether the user ticked the confirmation; updateSubmitButton enables the button only while
     * this is true.
     */
    private boolean isChecked;
    private Drawable checkOffDrawable;
    private Drawable checkOnDrawable;
    /**
     * Latest response. It is null until the first data arrives; the watcher checks for that, and
     * the click handlers rely on it being loaded.
     */
    private InvestDetailBean detail;
    /**
     * Loan id from the id argument. It is read in onResume and reused by the refresh and countdown
     * requests.
     */
    private String borrowId;
    private Dialog openAccountDialog;
    private KeyboardWatcher keyboardHelper;
    /**
     * Taken from the type argument. The value child4 hides the packet row and mLlType1 and turns
     * the submit button into a disabled label.
     */
    private String userType;

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_investdetail, null);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    /**
     * Sets up the hidden calculator WebView, the refresh header and listener, input rules chosen
     * by type, the bouncing arrow, the check icons and the keyboard listener.
     */
    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        initWebView();
        UserRefreshHeader header = new UserRefreshHeader(getContext());
        header.setTextColor(0xFF745D5C);
        mTwinklingRefreshLayout.setHeaderView(header);
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        // Pull-to-refresh re-posts the details request as request 0, the same path onResume uses.
        // The indicator closes after a fixed 1500 ms whether or not the response has arrived.
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                // Set before posting, so onDataReceived does not switch the status view during a
                // refresh.
                refreshing = true;
                // 该处调用网络请求的方法获取数据
                params.clear();
                params.put("borrowId", borrowId);
                presenter.post("https://www.p2p-lender.example/app/p2p/borrow/queryborrowdetails", 0, params, InvestDetailBean.class);

            }

        });
        // The fragment must be created with an index argument; without it the type comparisons
        // below throw.
        type = getArguments().getString("index");
        //101 自动投标  102 正常标  103 转让标
        userType = getArguments().getString("type");
        mInvestamount.clearFocus();

        // The watcher ignores edits until detail is loaded, so typing before the first response
        // does nothing.
        mInvestamount.addTextChangedListener(investAmountWatcher);

        // Transfer loans (103) accept decimal amounts with at most two places. Typing . into an
        // empty field inserts 0. instead. Once the existing text has a point followed by two
        // digits, as in 12.34 where the substring from the point is .34 with length 3, any further
        // insertion is dropped by returning an empty string, wherever the cursor is. Returning
        // null keeps the typed text unchanged.
        if (type.equals("103")) {
            mInvestamount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mInvestamount.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                    if (".".equals(source) && dest.toString().length() == 0) {
                        return "0.";
                    }
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        String mlength = dest.toString().substring(index);
                        if (mlength.length() == 3) {
                            return "";
                        }
                    }
                    return null;
                }
            }});
        } else if (type.equals("102")) {
            // Normal loans (102) take whole numbers only; 101 keeps the input type set in the
            // layout.
            mInvestamount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        ((AnimationDrawable) mIvUp.getDrawable()).start();
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -25f);
        animation.setDuration(600);
        animation.setFillAfter(false);
        animation.setRepeatCount(-1);
        mIvUp.startAnimation(animation);

        // Both check drawables are loaded once and reused whenever the check state is redrawn.
        checkOffDrawable = getResources().getDrawable(R.drawable.icon_check_off);
        checkOnDrawable = getResources().getDrawable(R.drawable.icon_check_on);

        setupKeyboardListener();
    }

    /**
     * Creates a WebView that is never added to the layout. It only hosts calc.html from the
     * assets, whose JavaScript can call JsBridge under the name AndroidWebView.
     */
    private void initWebView() {

        webView = new WebView(getContext());


        webView.getSettings().setBuiltInZoomControls(true);
        // JavaScript must stay enabled, or the doCalc calls and the bridge callbacks cannot run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(getContext()), "AndroidWebView");
        webView.loadUrl("file:///android_asset/calc.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private WebView webView;

    /**
     * Builds a javascript: URL that calls doCalc with every argument as a quoted string, and loads
     * it in the hidden WebView. Doubles print in Java form. For example, amount 1000 at rate 8.5
     * for 12 months (deadlineType 2, repayType 1), with no coupon days, in mode 1, gives
     * javascript:doCalc("1000.0","8.5","12","2","1","0","1"). The last parameter is named
     * couponRate, but every caller passes 1 or 2 as a mode, and the rate itself goes in
     * annualRate.
     */
    public void callCalcJs(double investAmount, double annualRate, int deadline, int deadlineType, int repayType, int addRateDays, int couponRate) {
        // 创建StringBuffer对象
        String methodName = "doCalc";

        StringBuffer sb = new StringBuffer();
        // 向StringBuffer追加内容
        sb.append("javascript:");
        sb.append(methodName);
        sb.append("(\"");
        sb.append(investAmount);
        sb.append("\",\"");
        sb.append(annualRate);
        sb.append("\",\"");
        sb.append(deadline);
        sb.append("\",\"");
        sb.append(deadlineType);
        sb.append("\",\"");
        sb.append(repayType);
        sb.append("\",\"");
        sb.append(addRateDays);
        sb.append("\",\"");
        sb.append(couponRate);
        sb.append("\")");
        webView.loadUrl(sb.toString());
    }

    /**
     * Reloads the details on every resume, so the balance and the loan state are fetched again
     * whenever the fragment returns to the foreground. The loading view appears only the first
     * time, and refreshing is cleared so this load switches to the content view.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshing = false;
        if (!initialized) {
            initialized = true;
            statusView.showLoading();
        }

        borrowId = getArguments().getString("id");
        params.clear();
        params.put("borrowId", borrowId);
        presenter.post("https://www.p2p-lender.example/app/p2p/borrow/queryborrowdetails", 0, params, InvestDetailBean.class);
    }

    /**
     * Stops everything that could touch views after they are released: the countdown timer, a
     * running progress animator, the dialog's context, the keyboard watcher and the WebView.
     * ButterKnife.reset then nulls the bound fields, before the base class tears down.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (couponDialog != null) {
            couponDialog.releaseContext();
            couponDialog = null;
        }

        keyboardHelper.release();

        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        ButterKnife.reset(this);


        super.onDestroyView();
    }


    @Override
    public void onDataReceived(int what, Object data) {
        try {
            if (what == 0) {
                if (!refreshing)
                    statusView.showContent();
                detail = (InvestDetailBean) data;
                // Publishes the latest detail through a static field on MyApplication.
                MyApplication.INVESTDETAILBEAN = detail;
                if (couponDialog == null) {
                    if (!type.equals("103") && detail.value.isLogin) {
                    }
                }

                if (detail.ok) {
                    // For a logged-in user, the submit label first reflects missing setup, in this
                    // order: account opening, card binding, then a missing authorization for
                    // auto-invest (101). Only when none of these apply does updateSubmitButton
                    // derive the label from the loan status.
                    if (detail.value.isLogin) {
                        mUsableamount.setText(Html.fromHtml("账户余额：<font color= '#fa6900'><big>" + String.format("%.2f", detail.value.canUseAmount) + "</big><small> 元</small></font>"));
                        if (detail.value.needOpenAccount) {
                            submitState = 1;
                            mSubmit.setText("开通华兴认证");//金额框下的主要状态文案
                            mSubmit.setBackgroundResource(R.drawable.shape_button);
                            mSubmit.setEnabled(true);
                        } else if (detail.value.needBindCard) {
                            submitState = 1;
                            mSubmit.setText("绑定银行卡");//金额框下的主要状态文案
                            mSubmit.setBackgroundResource(R.drawable.shape_button);
                            mSubmit.setEnabled(true);
                        } else if (type.equals("101") && detail.value.autoInvestAuth == null) {
                            submitState = 0;
                            mSubmit.setText("开通自动投标授权");//金额框下的主要状态文案
                            mSubmit.setBackgroundResource(R.drawable.shape_button);
                            mSubmit.setEnabled(true);
                        } else
                            updateSubmitButton();

                        // The list is replaced, not merged, so a refresh never keeps packets from
                        // an earlier response.
                        redPacketList.clear();
                        if ( detail.value.redpacketList != null
                                && detail.value.redpacketList.size() > 0) {
                            redPacketList.addAll(detail.value.redpacketList);
                        }

                    } else {
                        mSubmit.setText("登录即可完成投资");
                        mSubmit.setBackgroundResource(R.drawable.shape_button);
                        mSubmit.setEnabled(true);
                    }
                    mTitle.setText(detail.value.borrow.title);
                    if (!type.equals("101")) {
                        // The rate shows as base %, or as base%+extra % when an extra rate exists.
                        // Auto-invest loans (101) instead show the base rate, plus any extra, up
                        // to maxRiseRate.
                        Spanned text = Html.fromHtml("<font color= '#fa6900'><big>" + detail.value.borrow.annualRateBase + "</big><small> %</small></font>");
                        if (detail.value.borrow.annualRateExtra != 0) {
                            text = Html.fromHtml("<font color= '#fa6900'><big>" + detail.value.borrow.annualRateBase + "</big>%+" + detail.value.borrow.annualRateExtra + " %</small><big></font>");
                        }
                        mRate.setText(text);
                    } else {
                        Spanned text = Html.fromHtml("<font color= '#fa6900'> " + detail.value.borrow.annualRateBase + "</font>% ~" + "<big><font color= '#fa6900'> " + detail.value.borrow.maxRiseRate + "</font>%</big>");
                        if (detail.value.borrow.annualRateExtra != 0) {
                            text = Html.fromHtml("<font color= '#fa6900'>" + detail.value.borrow.annualRateBase
                                    + "</font>" + "%" + "<font color= '#fa6900'>+" + detail.value.borrow.annualRateExtra
                                    + "</font>% ~" + "<big><font color= '#fa6900'> "
                                    + detail.value.borrow.maxRiseRate + "</font>%</big>");
                        }
                        mRate.setText(text);
                    }
                    mInvestamount.setHint("最少投资" + detail.value.borrow.minInvestAmount + "元");
                    mRlUser.setVisibility(detail.value.isLogin ? View.VISIBLE : View.GONE);
                    //进度条动画
                    mTvProgress.setText(detail.value.borrow.progress + " %");
                    // The bar animates from 100 down to the real progress over 1500 ms, and each
                    // frame shows the larger of the animated value and the rounded progress. With
                    // progress 37.6, the bar falls from 100 and stays at 38 once the animated
                    // value passes below it.
                    progressAnimator = ValueAnimator.ofInt(100, 0);
                    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            try {
                                int postion = (int) animation.getAnimatedValue();
                                mProgress.setProgress((postion <= Math.round(detail.value.borrow.progress)) ? Math.round(detail.value.borrow.progress) : postion);

                            } catch (Exception e) {
                                Logger.e(e);
                            }
                        }
                    });
                    progressAnimator.setDuration(1500);
                    progressAnimator.start();
                    if (type.equals("102") || type.equals("101")) {
                        // Non-transfer loans show the packet row only to logged-in users.
                        // Experience loans (borrow type 100) hide the packets and the title icon,
                        // and label the balance as experience funds.
                        mLlPacket.setVisibility(detail.value.isLogin ? View.VISIBLE : View.GONE);
                        if (detail.value.borrow.type == 100) {//体验标 需要隐藏红包
                            mTvTitleExp.setVisibility(View.VISIBLE);
                            mIvTitle.setVisibility(View.GONE);
                            mLlPacket.setVisibility(View.GONE);
                            mUsableamount.setText(Html.fromHtml("体验金余额：<font color= '#fa6900'><big>" + String.format("%.2f", detail.value.canUseAmount) + "</big><small> 元</small></font>"));
                        }
                        dateUnit = detail.value.borrow.deadlineType == 1 ? "天" : "个月";
                        mBorrowamount.setText(Html.fromHtml("金额：<font color= '#fa6900'><big>" + detail.value.borrow.amount + "</big><small> 元</small></font>"));
                        mTvRepay.setText(CommonUtils.getRepaymentMethodName(detail.value.borrow.repayType));
                        // 102 shows the project term from deadline, and 101 shows lockPeriod as a
                        // lock period; both use dateUnit.
                        mDeadline.setText(type.equals("102") ? Html.fromHtml("项目期限：<font color= '#fa6900'><big>" + detail.value.borrow.deadline + "</big><small> " + dateUnit + "</small></font>")
                                : Html.fromHtml("锁定期：<font color= '#fa6900'><big>" + detail.value.borrow.lockPeriod + "</big><small>" + dateUnit + "</small></font>"));
                        // child4 users lose the packet row and mLlType1 whatever was set above.
                        if (!TextUtils.isEmpty(userType) && "child4".equals(userType)){
                            mLlPacket.setVisibility(View.GONE);
                            mLlType1.setVisibility(View.GONE);
                        }
                    } else if (type.equals("103")) {//转让标
                        // Transfer loans show the transferred principal, the price, the discount
                        // rate and the remaining term in days, and reveal the link to the related
                        // loan.
                        mZrDiscount.setVisibility(View.VISIBLE);
                        mLlRefborrow.setVisibility(View.VISIBLE);
                        mBorrowamount.setText(Html.fromHtml("转让本金：<font color= '#fa6900'><big>" + detail.value.borrow.zrCapitalAmount + "</big><small> 元</small></font>"));
                        mTvRepay.setText(Html.fromHtml("转让价格：<font color= '#fa6900'><big>" + detail.value.borrow.amount + "</big><small> 元</small></font>"));
                        mZrDiscount.setText(Html.fromHtml("本金折让率：<font color= '#fa6900'><big>" + detail.value.borrow.zrDiscount + "</big><small> %</small></font>"));
                        mDeadline.setText(Html.fromHtml("剩余期限：<font color= '#fa6900'><big>" + detail.value.borrow.zrPeriods + "</big><small> 天</small></font>"));
                    }
                    // Remaining is amount minus hasRaiseAmount with two decimals; for example
                    // 100000 - 35000.5 shows 64999.50.
                    mMaycast.setText(Html.fromHtml("剩余金额：<font color= '#fa6900'><big>" + String.format("%.2f", detail.value.borrow.amount - detail.value.borrow.hasRaiseAmount) + "</big><small> 元</small></font>"));
                    mRateType.setText("年化利率");
                    // 按标的状态显示倒计时、已结束或计息日
                    switch (detail.value.borrow.status) {
                        // Status 2 counts down to the moment investing opens, using remainTime as
                        // the target.
                        case 2:
                            mReTimeInfo.setText("距开始投资时间: ");
                            endTime = CommonUtils.parseDateTime(detail.value.borrow.remainTime);
                            break;
                        // Status 4 is shown as ended and prevents a countdown.
                        case 4:
                            mReTimeInfo.setText("剩余时间: ");
                            finished = true;
                            mTvReTime.setText("已结束");
                            break;
                        // Statuses 5 and 6 show the first 10 characters of valueDate for
                        // non-transfer loans; for transfer loans this case changes nothing.
                        case 5:
                        case 6:
                            if (!type.equals("103")) {
                                mReTimeInfo.setText("计息日: ");
                                finished = true;
                                mTvReTime.setText(detail.value.borrow.valueDate.substring(0, 10));
                            }
                            break;
                        // Every other status counts down to remainTime.
                        default:
                            endTime = CommonUtils.parseDateTime(detail.value.borrow.remainTime);
                            break;
                    }


                    // Any timer from an earlier response is cancelled first, so two timers never
                    // write the same text.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // millis is measured from now. If the target is already past, the text reads
                    // ended, unless a status above has set finished and its own text.
                    final long millis = endTime - System.currentTimeMillis();
                    if (millis > 0 && !finished) {
                        countDownTimer = new CountDownTimer(millis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (getActivity() != null) {
                                    CommonUtils.showCountdown(millisUntilFinished, mTvReTime);
                                }

                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends, the details are requested again one
                                // second later so the screen picks up the loan's new status. Both
                                // onTick and onFinish skip their work once the fragment has no
                                // activity.
                                if (getActivity() != null) {
                                    CommonUtils.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            params.clear();
                                            params.put("borrowId", borrowId);
                                            presenter.post("https://www.p2p-lender.example/app/p2p/borrow/queryborrowdetails", 0, params, InvestDetailBean.class);
                                        }
                                    }, 1000);
                                }
                            }
                        };
                        countDownTimer.start();
                    } else if (millis <= 0 && !finished)
                        mTvReTime.setText("已结束");

                } else {
                    CommonUtils.showToast(detail.msg);
                    getActivity().finish();
                }
            }


        } catch (Exception e) {
            Logger.e(e);
            CommonUtils.showToast("页面参数错误");
        }
    }

    @Override
    public void onFailed(int what, Response<Object> response) {

    }

    @Override
    public void requestData(int what) {
        presenter.post("https://www.p2p-lender.example/app/p2p/borrow/queryborrowdetails", 0, params, InvestDetailBean.class);
    }

    private TextWatcher investAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (detail == null) return;
            String amountStr = s.toString();
            if (TextUtils.isEmpty(amountStr)) {
                amountInvalid = true;
                mTvCallinterest.setText("");
                mTvCouponUsed.setVisibility(View.GONE);
                mCoupon.setText("选择使用加息券");
                mRedPacket.setText("");
                addRateId = 0;
                return;
            }
            // An amount above the balance only shows a toast and returns. For example, with a
            // balance of 500, typing 600 leaves the check text and button as they were.
            if (Double.parseDouble(amountStr) > detail.value.canUseAmount) {
                CommonUtils.showToast("余额不够,请充值");
                return;
            }
            // With a minimum of 100 and 5000 remaining, 50 and 6000 fall into the invalid branch,
            // and 1000 is valid.
            if (detail != null
                    && Double.parseDouble(amountStr) >= detail.value.borrow.minInvestAmount
                    && Double.parseDouble(amountStr) <= detail.value.borrow.remainAmount) {
                amountInvalid = false;
                StringBuffer sb = new StringBuffer();
                if (!type.equals("103")) {
                    // The packet lookup uses deadline for 102 and lockPeriod otherwise, matching
                    // the term shown on screen.
                    final String packets = CommonUtils.getMinRedPacketAmount(redPacketList, detail.value.borrow.type, (type.equals("102") ? detail.value.borrow.deadline : detail.value.borrow.lockPeriod), detail.value.borrow.deadlineType, Double.parseDouble(mInvestamount.getText().toString().trim()));
                    final String amount = "";
                    sb.append("往期投资收益为" + amount + "元" + (TextUtils.isEmpty(packets) ? "" : (" ," + "激活红包" + packets + "元")));

                    // With a coupon chosen, mode 2 is requested with the coupon's rate and its
                    // added days.
                    if (couponRate != 0) {
                        callCalcJs(Double.parseDouble(mInvestamount.getText().toString().trim()), couponRate, type.equals("102") ? detail.value.borrow.deadline : detail.value.borrow.lockPeriod, detail.value.borrow.deadlineType, detail.value.borrow.repayType, addRateDays, 2);
                    }

                } else {
                    sb.append("往期投资收益为" + " 元");
                    // Transfer loans request mode 1 with the annual rate, the deadline and zero
                    // coupon days; the general call below also runs for them.
                    callCalcJs(Double.parseDouble(mInvestamount.getText().toString().trim()), detail.value.borrow.annualRate, detail.value.borrow.deadline, detail.value.borrow.deadlineType, detail.value.borrow.repayType, 0, 1);
                }

                // calcText is replaced here, and the JsBridge callbacks rebuild or extend it when
                // the page answers.
                calcText = sb;
            } else {
                amountInvalid = true;
                mTvCallinterest.setText("");
                mTvCouponUsed.setVisibility(View.GONE);
                mCoupon.setText("选择使用加息券");
                mRedPacket.setText("");
                addRateId = 0;
            }
            // The check text is enabled and its icon redrawn on every non-empty amount within the
            // balance, even an invalid one.
            checkBoxEnabled();
            // The calculation runs for every non-empty amount, valid or not. It works out the base
            // earnings in mode 1; their answer adds a chosen coupon's reward in mode 2.
            callCalcJs(Double.parseDouble(mInvestamount.getText().toString().trim()), detail.value.borrow.annualRate, type.equals("101") ? detail.value.borrow.lockPeriod : detail.value.borrow.deadline, detail.value.borrow.deadlineType, detail.value.borrow.repayType, addRateDays, 1);

            // The check text is blank when the amount is invalid. Otherwise it shows the confirmed
            // or please-confirm wording, following isChecked, with the amount highlighted.
            mTvCheck.setText(amountInvalid ? "" : (isChecked ? Html.fromHtml("已确认投资 <font color= '#FC8019'>" + amountStr + "</font> 元") : Html.fromHtml("请确认投资 <font color= '#FC8019'>" + amountStr + "</font> 元")));

            // Submit state depends only on the loan status, userType and isChecked, not on the
            // amount; it is recomputed after each edit that reaches this point.
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * setCompoundDrawables needs explicit bounds, so both drawables are sized to their minimum
     * size before isChecked picks one.
     */
    private void checkBoxEnabled() {
        mTvCheck.setEnabled(true);
        checkOffDrawable.setBounds(0, 0, checkOffDrawable.getMinimumWidth(), checkOffDrawable.getMinimumHeight());
        checkOnDrawable.setBounds(0, 0, checkOnDrawable.getMinimumWidth(), checkOnDrawable.getMinimumHeight());
        mTvCheck.setCompoundDrawables(isChecked ? checkOnDrawable : checkOffDrawable, null, null, null);
    }

    /**
     * An empty tip from CommonUtils.getInvestStatusText means the loan can be bought: submitState
     * becomes 2 and the label reads 立即购买. Otherwise the tip becomes the label and submitState
     * becomes 0. Transfer loans pass 1 as the second argument and the others pass 0. The active
     * background appears only when the tip is empty and isChecked is true. child4 users see 匹配中 or
     * the tip, and the check text is hidden.
     */
    private void updateSubmitButton() {
        String statusTips = CommonUtils.getInvestStatusText(detail.value.borrow.status, type.equals("103") ? 1 : 0);

        submitState = TextUtils.isEmpty(statusTips) ? 2 : 0;

        if (!TextUtils.isEmpty(userType) && "child4".equals(userType)) {
            mSubmit.setText(TextUtils.isEmpty(statusTips) ? "匹配中" : statusTips);
            mSubmit.setEnabled(false);
            mSubmit.setClickable(false);
            mTvCheck.setVisibility(View.GONE);
        } else {
            mSubmit.setText(TextUtils.isEmpty(statusTips) ? "立即购买" : statusTips);
        }

        if (isChecked) {
            mSubmit.setBackgroundResource(TextUtils.isEmpty(statusTips) ? R.drawable.shape_button
                    : R.drawable.shape_button_gray);
        } else {
            mSubmit.setBackgroundResource(R.drawable.shape_button_gray);
        }
        mSubmit.setEnabled(isChecked ? TextUtils.isEmpty(statusTips) : false);
    }

    //提交按钮监听
    @OnClick(R.id.fragment_investdetail_submit)
    public void onClickSubmit(View view) {
        // Follows the same order as the labels in onDataReceived: login, account opening, card
        // binding, auto-invest authorization, and only then the amount checks.
        if (detail.value.isLogin) {
            if (detail.value.needOpenAccount) {//需要开通托管 跳转托管开通
                CommonUtils.startActivity(getContext(), IdentificationActivity.class);
            } else if (detail.value.needBindCard) {//需要绑卡
                params.clear();
                params.put("title", "绑定银行卡");
                params.put("url", "https://www.p2p-lender.example/app/p2p/bankcard/user/bindcard?payChannel=1&device=android");
                CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
            } else if (type.equals("101") && detail.value.autoInvestAuth == null) {//未授权
                CommonUtils.startActivity(getContext(), AutoInfoActivity.class);
            } else {//投资
                try {

                    final String investAmount = mInvestamount.getText().toString();
                    //判断金额条件
                    if (TextUtils.isEmpty(investAmount)) {
                        CommonUtils.showToast("请填写金额");
                        return;
                    } else if (Double.parseDouble(investAmount) > detail.value.canUseAmount) {
                        CommonUtils.showToast("余额不够,请充值");
                        return;
                    }
                    // When the amount left is no more than the minimum, only the exact remainder
                    // is accepted. With 50 left and a minimum of 100, entering 50 invests and
                    // anything else shows a toast.
                    if (detail.value.borrow.remainAmount <= detail.value.borrow.minInvestAmount) {
                        if (Double.parseDouble(investAmount) == detail.value.borrow.remainAmount) {
                            startInvest(investAmount);
                        } else {
                            CommonUtils.showToast("当前只能填写剩余金额数");
                        }
                        return;
                    }
                    // For auto-invest, the exact remainder goes straight to investing. Other
                    // amounts above 100 must be multiples of 100, so 250 is refused and 300
                    // continues. Amounts of 100 or less pass this step and meet the range check
                    // below.
                    if (type.equals("101")) {//自动投标
                        if (detail.value.borrow.remainAmount == Double.parseDouble(investAmount)) {
                            startInvest(investAmount);
                            return;
                        } else if (Double.parseDouble(investAmount) % 100 != 0 && Double.parseDouble(investAmount) > 100) {
                            CommonUtils.showToast("投资金额必须为100的倍数");
                            return;
                        }
                    }
                    // The final check requires minimum ≤ amount ≤ remaining; with a minimum of 100
                    // and 5000 remaining, 100 and 5000 both invest.
                    if (Double.parseDouble(investAmount) <= detail.value.borrow.remainAmount && Double.parseDouble(investAmount) >= detail.value.borrow.minInvestAmount) {
                        startInvest(investAmount);
                    } else {
                        CommonUtils.showToast("请填写正确金额");
                    }
                } catch (NumberFormatException e) {
                    Logger.e(e);
                }
            }
        } else {//登录
            CommonUtils.startActivity(getContext(), LoginActivity.class);
        }

    }

    /**
     * The investment happens in a web page. The URL carries the loan id, the amount, the coupon id
     * (0 for none) and the app's version name. If reading the version name throws, the same URL is
     * built without it. params is then refilled with a title and this URL as extras for
     * WebViewActivity.
     */
    private void startInvest(String investAmount) {
        String investUrl;
        try {
            investUrl = "https://www.p2p-lender.example/app/p2p/invest/user/doinvest?device=android&borrowId=" + detail.value.borrow.id + "&investAmount=" + investAmount + "&addRateId=" + addRateId + "&appVersionCode=" + CommonUtils.getVersionName(getContext());

        } catch (Exception e) {
            investUrl = "https://www.p2p-lender.example/app/p2p/invest/user/doinvest?device=android&borrowId=" + detail.value.borrow.id + "&investAmount=" + investAmount + "&addRateId=" + addRateId;
            Logger.e(e);
        }
        params.clear();
        params.put("title", "投资");
        params.put("url", investUrl);
        CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
    }

    @OnClick({R.id.fragment_investdetail_refborrow, R.id.fragment_investdetail_tv_check, R.id.fragment_investdetail_pay})
    public void btnOnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.fragment_investdetail_refborrow://跳转关联标页面
                    params.clear();
                    // Opens another detail screen for refBorrowId, passing it as id with index 1.
                    params.put("id", detail.value.borrow.refBorrowId + "");
                    params.put("index", 1 + "");
                    CommonUtils.startActivityWithExtras(getContext(), InvestDetailActivity.class, params);
                    break;
                case R.id.fragment_investdetail_tv_check:
                    // The flip happens before the calculation below. With an empty amount the
                    // parse then throws, but the box has already toggled and been redrawn.
                    isChecked = !isChecked;
                    checkOffDrawable.setBounds(0, 0, checkOffDrawable.getMinimumWidth(), checkOffDrawable.getMinimumHeight());
                    checkOnDrawable.setBounds(0, 0, checkOnDrawable.getMinimumWidth(), checkOnDrawable.getMinimumHeight());
                    mTvCheck.setCompoundDrawables(isChecked ? checkOnDrawable : checkOffDrawable, null, null, null);
                    // Only in the buyable state does the check drive the submit button; in the
                    // setup states the button keeps its setup action.
                    if (submitState == 2) {
                        mSubmit.setBackgroundResource(isChecked ? R.drawable.shape_button
                                : R.drawable.shape_button_gray);
                        mSubmit.setEnabled(isChecked);
                    }
                    // Checking re-runs the base calculation in mode 1 using the loan's period.
                    if (isChecked) {
                        callCalcJs(Double.parseDouble(mInvestamount.getText().toString().trim()), detail.value.borrow.annualRate,type.equals("101") ? detail.value.borrow.lockPeriod : detail.value.borrow.deadline, detail.value.borrow.deadlineType, detail.value.borrow.repayType, 0, 1);
                    }
                    break;
                case R.id.fragment_investdetail_pay://充值
                    // Top-up needs a login and a person record in the stored user info; without
                    // that record, the open-account dialog is shown instead.
                    if (detail.value.isLogin) {
                        if (MyApplication.USERINFOBEAN.value.userMap.person != null) {
                            CommonUtils.startActivity(getContext(), PayActivity.class);
                        } else {
                            showOpenAccountDialog();
                        }
                    } else {
                        CommonUtils.startActivity(getContext(), LoginActivity.class);
                    }
                    break;

            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    //点击红包或加息券的监听
    @OnClick({R.id.fragment_investdetail_rl_coupon, R.id.fragment_investdetail_red_packet, R.id.fragment_investdetail_coupon_used})
    public void onClickPacket(View view) {
        // The coupon row opens the coupon dialog, the red packet text opens the welfare page, and
        // the used-coupon tag cancels the coupon.
        switch (view.getId()) {
            case R.id.fragment_investdetail_rl_coupon:
                showCouponDialog();

                break;
            case R.id.fragment_investdetail_red_packet:
                CommonUtils.startActivity(getContext(), WelfareActivity.class);
                break;
            case R.id.fragment_investdetail_coupon_used:
                selectCoupon(null);
                break;
        }


    }

    /**
     * Basic：{@link CouponBean}
     * <p>
     * id，  加息券id
     * rate, 加息利率
     * addRateDays，加息收益天数
     *
     * @param investDetailBean 选中的加息券，为null时取消使用
     */
    public void selectCoupon(final CouponBean.ValueEntity.PageBeanEntity investDetailBean) {
        // Refuses while the amount is invalid, and this applies to cancelling as well as
        // selecting. Failures to parse or read detail are logged.
        if (amountInvalid) {
            CommonUtils.showToast("投资金额不正确");
            return;
        }
        try {
            if (investDetailBean == null) {
                mCoupon.setTextColor(getResources().getColor(R.color.brown2));
                mCoupon.setBackgroundDrawable(null);
                addRateId = 0;
                couponRate = 0;
                addRateDays = 0;
                mTvCouponUsed.setVisibility(View.GONE);
                mCoupon.setText("选择使用加息券");
            } else {

                String investAmount = mInvestamount.getText().toString().trim();
                if (TextUtils.isEmpty(investAmount)) {
                    CommonUtils.showToast("请输入金额!");
                    return;
                }
                couponRate = investDetailBean.rate;
                addRateDays = investDetailBean.addRateDays;
                addRateId = investDetailBean.id;
                mCoupon.setText("");
                mTvCouponUsed.setVisibility(View.VISIBLE);
                mTvCouponUsed.setText(couponRate + "% 加息券");

            }
            // No coupon recalculates in mode 1 with the loan's annual rate; a coupon recalculates
            // in mode 2 with its own rate and days. The term is lockPeriod for 101 and deadline
            // otherwise. For example, a 1.5 coupon for 30 days sends "1.5" as the rate, "30" as
            // the days and "2" as the mode.
            callCalcJs(Double.parseDouble(mInvestamount.getText().toString().trim()), couponRate == 0 ? detail.value.borrow.annualRate : couponRate, type.equals("101") ? detail.value.borrow.lockPeriod : detail.value.borrow.deadline, detail.value.borrow.deadlineType, detail.value.borrow.repayType, addRateDays, couponRate == 0 ? 1 : 2);
        } catch (Exception e) {
            Logger.e(e);
        }
    }


    /**
     * 选择加息券
     */
    private void showCouponDialog() {
        if (couponDialog != null) couponDialog.show();
    }

    /**
     * While the keyboard is up, the bottom bar hides and the check text turns invisible but keeps
     * its space, with 20 dp top and bottom margins. 100 ms later the scroll view jumps down by the
     * keyboard height. When the keyboard hides, the page scrolls back to the top and the margins
     * return to 12 dp on every side.
     */
    private void setupKeyboardListener() {
        keyboardHelper = new KeyboardWatcher(getActivity());
        keyboardHelper.setKeyboardListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(final int keyboardHeight) {
                mLlTvUp.setVisibility(View.GONE);
                mTvCheck.setVisibility(View.INVISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvCheck.getLayoutParams();
                layoutParams.setMargins(0, CommonUtils.dpToPx(20), 0, CommonUtils.dpToPx(20));
                mTvCheck.setLayoutParams(layoutParams);
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, keyboardHeight);
                    }
                }, 100);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                mScrollView.smoothScrollTo(0, 0);
                mLlTvUp.setVisibility(View.VISIBLE);
                mTvCheck.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvCheck.getLayoutParams();
                layoutParams.setMargins(CommonUtils.dpToPx(12), CommonUtils.dpToPx(12),
                        CommonUtils.dpToPx(12), CommonUtils.dpToPx(12));
                mTvCheck.setLayoutParams(layoutParams);
                // The packet row comes back only for logged-in normal loans (102) that are not
                // experience loans (type 100); this reads detail, so the keyboard must not close
                // before data arrives.
                if (detail.value.isLogin && type.equals("102") && detail.value.borrow.type != 100) {
                    mLlPacket.setVisibility(View.VISIBLE);
                }
            }


        });
    }


    /**
     * The dialog is built once and kept; later calls only show it again. Confirming opens
     * IdentificationActivity.
     */
    private void showOpenAccountDialog() {
        if (openAccountDialog == null) {
            openAccountDialog = DialogUtils.showConfirmDialog(getContext(),
                    "为保证您的资金安全" + "\n" + "请开通华兴银行资金存管账户!",
                    "取消", "立即开通", new DialogUtils.DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            CommonUtils.startActivity(getContext(), IdentificationActivity.class);
                        }
                    }, null);

        } else {
            openAccountDialog.show();
        }

    }
    private class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(final double calcRate) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mTvCallinterest == null) return;
                    String amount = String.format("%.2f", calcRate);
                    calcText = new StringBuffer();
                    try {
                        if (!type.equals("103")) {

                            final String packets = CommonUtils.getMinRedPacketAmount(redPacketList, detail.value.borrow.type, (type.equals("102") ? detail.value.borrow.deadline : detail.value.borrow.lockPeriod), detail.value.borrow.deadlineType, Double.parseDouble(mInvestamount.getText().toString().trim()));
                            calcText.append("往期投资收益为" + amount + "元").append((TextUtils.isEmpty(packets) ? "" : (" ,激活红包" + packets + "元")));

                            if (couponRate != 0) {
                                callCalcJs(Double.parseDouble(mInvestamount.getText().toString().trim()), couponRate, type.equals("102") ? detail.value.borrow.deadline : detail.value.borrow.lockPeriod, detail.value.borrow.deadlineType, detail.value.borrow.repayType, addRateDays, 2);
                            }

                        } else {
                            calcText.append("往期投资收益为" + amount + "元");
                        }
                    } catch (Exception e) {
                        Logger.e(e);
                    }

                    mTvCallinterest.setText(calcText);
                }
            });
        }

        @JavascriptInterface
        public void showInfoFromJs2(final double calcRate) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mTvCallinterest == null) return;
                    String amount = String.format("%.2f", calcRate);
                    calcText.append(",加息券获得奖励" + amount + "元");
                    mTvCallinterest.setText(calcText);
                }
            });
        }
    }
}
