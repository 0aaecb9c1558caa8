/*
 * Shows the detail screen for one borrow, fetched by the id passed in the intent, either as a
 * regular product or as a transferred claim. initViews maps the incoming "index" extra to
 * investType, where "1" becomes "102" and "0" becomes "103". Each onResume calls onRetry to post
 * borrowId, and onData stores the reply in detail. When the reply is ok, onData fills the header
 * and info rows, builds the tab pages, sets up the submit button and animates the progress bar. A
 * countdown timer, cancelled in onPause, drives the remaining-time row and requests fresh data
 * when it ends, while the click handlers read detail and the shared collectParams map to open
 * follow-up screens.
 */
package cn.galvano.xbjr.ui.activity;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.InvestDetailBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestChild6Fragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestCombinationFragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestDeferPlanFragment2;
import cn.galvano.xbjr.ui.fragment.invest.InvestRecordFragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestRecordFragment2;
import cn.galvano.xbjr.ui.fragment.invest.InvestRepayPlanFragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestVpChild1Fragment;
import cn.galvano.xbjr.ui.views.ScrollableInvestLayout;
import cn.galvano.xbjr.ui.views.TextMoveLayout;
import cn.galvano.xbjr.utils.CommonUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.smtt.sdk.WebView;
import com.yanzhenjie.nohttp.Logger;

public class InvestDetailActivity extends BaseActivity {

    @InjectView(R.id.act_invest_tab)
    SmartTabLayout mSmartTabLayout;

    @InjectView(R.id.act_invest_viewpager)
    ViewPager mViewPager;

    @InjectView(R.id.act_invest_scrollableLayout)
    ScrollableInvestLayout mScrollableLayout;


    @InjectView(R.id.act_invest_movelayout)
    TextMoveLayout mMoveLayout;

    @InjectView(R.id.act_invest_seekbar)
    SeekBar mSeekBar;


    @InjectView(R.id.status_bar_fix)
    View mStateBarFixer;

    @InjectView(R.id.act_invest_webview)
    WebView mWebView;

    @InjectView(R.id.act_invest_title)
    TextView mTitle;
    @InjectView(R.id.act_invest_header_info1)
    TextView mHeaderInfo1;
    @InjectView(R.id.act_invest_header_info2)
    TextView mHeaderInfo2;
    @InjectView(R.id.act_invest_header_info3)
    TextView mHeaderInfo3;
    @InjectView(R.id.act_invest_header_info1_1)
    TextView mHeaderInfo11;
    @InjectView(R.id.act_invest_header_info2_1)
    TextView mHeaderInfo21;
    @InjectView(R.id.act_invest_header_info3_1)
    TextView mHeaderInfo31;

    @InjectView(R.id.act_invest_realrepaytype_tv1)
    TextView mRealrepaytype1;
    @InjectView(R.id.act_invest_realrepaytype_tv2)
    TextView mRealrepaytype2;
    @InjectView(R.id.act_invest_realrepaytype_tv3)
    TextView mRealrepaytype3;
    @InjectView(R.id.act_invest_realrepaytype_tv4)
    TextView mRealrepaytype4;
    @InjectView(R.id.act_invest_realrepaytype_tv5)
    TextView mRealrepaytype5;
    @InjectView(R.id.act_invest_realrepaytype_tv6)
    TextView mRealrepaytype6;

    @InjectView(R.id.act_invest_info1)
    TextView mTvInfo1;
    @InjectView(R.id.act_invest_defer)
    ImageView mIvDefer;
    @InjectView(R.id.act_invest_info2)
    TextView mTvInfo2;
    @InjectView(R.id.act_invest_info3)
    TextView mTvInfo3;
    @InjectView(R.id.act_invest_info3_1)
    TextView mTvInfo31;
    @InjectView(R.id.act_invest_info4)
    TextView mTvInfo4;
    @InjectView(R.id.act_invest_info5)
    TextView mTvInfo5;
    @InjectView(R.id.act_invest_rate)
    TextView mTvRate;
    @InjectView(R.id.act_invest_container)
    LinearLayout mContainer;
    @InjectView(R.id.act_invest_content)
    TextView mContent;

    @InjectView(R.id.act_invest_reborrow)
    TextView mReBorrow;

    @InjectView(R.id.act_invest_submit)
    Button mSubmit;

    @InjectView(R.id.act_invest_progressbar)
    ProgressBar mProgressBar;

    @InjectView(R.id.act_invest_rl_webview)
    RelativeLayout mRlWebView;
    @InjectView(R.id.act_invest_annualrateextra)
    RelativeLayout mRlAnnualrateextra;
    @InjectView(R.id.act_invest_realrepaytype_info1)
    LinearLayout mRealrepaytypeInfo1;
    @InjectView(R.id.act_invest_realrepaytype_info2)
    LinearLayout mRealrepaytypeInfo2;



    @InjectView(R.id.act_invest_tv_annualrateextra)
    TextView mTvAnnualrateextra;

    /**
     * Rebuilt by setupTabs on each successful load. The page-change listener reads it to hand the
     * selected fragment to the scrollable layout.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Created by addProgressLabel and moved by updateProgressLabel as the seek bar's progress
     * changes.
     */
    private TextView progressLabel;

    private ValueAnimator progressAnimator;

    /**
     * Created on first use and reused for every measurement; it keeps its default text size, not
     * the label's size.
     */
    private TextPaint textPaint;

    /**
     * Target time for the countdown, compared with System.currentTimeMillis. Only the status 2 and
     * default branches of updateRemainTime set it.
     */
    private long endTime;

    /**
     * The latest successful reply to request 0. The fill methods and both click handlers
     * dereference it, so they rely on one load having arrived.
     */
    private InvestDetailBean detail;

    /**
     * updateRemainTime cancels any previous timer before it creates a new one, and onPause cancels
     * the current one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Makes the loading view appear only on the first onResume; later resumes reload behind the
     * content already shown.
     */
    private boolean loadingShown;

    /**
     * True for statuses that show fixed text instead of a countdown; it stops updateRemainTime
     * from starting a timer or writing the ended text.
     */
    private boolean countdownDisabled;

    private int submitAction;

    private boolean needReload;

    /**
     * Set by setInvestType; fillBorrowInfo, setupTabs, updateSubmitByStatus, updateRemainTime and
     * onClickSubmit all read it.
     */
    private String investType;

    private String childType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fullScreen and the transparent status bar are set before super.onCreate, so both are
        // already in place when the base class's onCreate runs.
        this.fullScreen = true;
        CommonUtils.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBaseRlTitle.setVisibility(View.GONE);

        // From API 23 the spacer's height is the status bar height minus 15dp. For example, a 72
        // px status bar at density 3 gives 72 - 45 = 27 px. Below API 23 the spacer keeps the
        // height set in the layout.
        if (Build.VERSION.SDK_INT >= 23) {
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            CommonUtils.getStatusBarHeight(this) - CommonUtils.dpToPx(15))
            );
        }
        // The extras bundle and its "index" value decide investType before any data is loaded.
        Bundle bundle = getIntent().getExtras();
        setInvestType(bundle.getString("index"));
    }

    @Override
    public void onResume() {
        super.onResume();
        needReload = false;
        if (!loadingShown) {
            loadingShown = true;
            mMultiplestatusview.showLoading();
        }
        // Every successful load adds a new progress label to mMoveLayout, so the old one is
        // removed first to keep only one on screen.
        mMoveLayout.removeAllViews();

        onRetry();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops the ticks and the end-of-countdown reload while the screen is
        // paused. onResume reloads, and that load starts a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRetry(){
        // collectParams is shared with the click handlers, so it is cleared to drop their title,
        // url or index before borrowId is sent. Request code 0 is the one onData handles.
        collectParams.clear();
        collectParams.put(
                "borrowId", getIntent().getExtras().getString("id"));
        presenter.post("https://www.lending-app.example/app/p2p/borrow/queryborrowdetails", 0, collectParams, InvestDetailBean.class);
    }

    @Override
    public void onData(int what, Object data) {
        // The content view is shown for any reply, including one that is not ok, which leaves the
        // widgets as the previous load set them.
        mMultiplestatusview.showContent();
        if (what == 0) {
            detail = (InvestDetailBean) data;
            if (detail.ok) {
                // fillBorrowInfo runs first, and through updateRemainTime it also sets endTime and
                // may start the countdown. The three later steps read the same detail.
                fillBorrowInfo();
                setupTabs();
                updateSubmitButton();
                startProgressAnimation();
            }
        }

    }

    /**
     * Picks the button text in the same branch order that onClickSubmit follows, so a branch added
     * to one must be added to the other. The button is first reset to the enabled default look
     * because an earlier load may have grayed or disabled it.
     */
    private void updateSubmitButton(){
        mSubmit.setBackgroundResource(R.drawable.shape_button);
        mSubmit.setEnabled(true);
        if (detail.value.isLogin) {
            if (detail.value.needOpenAccount) {
                submitAction = 1;
                mSubmit.setText("开通华兴认证");
            } else if (detail.value.needBindCard) {
                submitAction = 1;
                mSubmit.setText("绑定银行卡");

            } else if (detail.value.borrow.type == 3 && detail.value.autoInvestAuth == null) {
                submitAction = 0;
                mSubmit.setText("开通自动投标授权");
                mSubmit.setBackgroundResource(R.drawable.shape_button);
                mSubmit.setEnabled(true);
            } else {
                updateSubmitByStatus();
            }
        } else {
            // When the user is logged out, the button keeps the enabled default look set above,
            // and a click opens the login screen.
            mSubmit.setText("登录即可完成投资");
        }
    }

    private void updateSubmitByStatus() {
        // The flag is 1 only for investType "103". An empty result means the borrow can be bought,
        // and any other text is shown in place of the buy label.
        String text = CommonUtils.getInvestStatusText(
                detail.value.borrow.status,
                investType.equals("103") ? 1 : 0
        );

        submitAction = !TextUtils.isEmpty(text) ? 0 : 2;

        // A status-3 borrow with a parent stays disabled even when the text is empty, and then
        // shows a fallback label.
        if (detail.value.borrow.status == 3 && detail.value.borrow.parentId != 0) {
            mSubmit.setText(TextUtils.isEmpty(text) ? "匹配中" : text);
            mSubmit.setEnabled(false);
            mSubmit.setClickable(false);
        } else if (detail.value.borrow.status == 0 || detail.value.borrow.status == 1) {
            mSubmit.setBackgroundResource(R.drawable.shape_button_gray);
            mSubmit.setEnabled(false);
            mSubmit.setClickable(false);
            mSubmit.setText(text);
        } else {
            mSubmit.setText(TextUtils.isEmpty(text) ? "立即购买" : text);
            mSubmit.setEnabled(TextUtils.isEmpty(text));
            mSubmit.setClickable(TextUtils.isEmpty(text));
        }
        // This line sets the final background for every branch above: gray whenever a status text
        // exists, the normal shape otherwise.
        mSubmit.setBackgroundResource(TextUtils.isEmpty(text) ? R.drawable.shape_button : R.drawable.shape_button_gray);
    }

    /**
     * The reborrow link opens another instance of this screen for refBorrowId with index "1",
     * which setInvestType maps to "102". For example, refBorrowId 88 becomes the extras id "88".
     */
    @OnClick({R.id.act_invest_back, R.id.act_invest_reborrow})
    public void onClickView(View v) {
        switch (v.getId()){
            case R.id.act_invest_back:
                finish();
                break;
            case R.id.act_invest_reborrow:
                // collectParams is shared with onRetry and onClickSubmit, so it is cleared before
                // these extras are added.
                collectParams.clear();
                collectParams.put("id", "" + detail.value.borrow.refBorrowId);
                collectParams.put("index", "1");
                CommonUtils.startActivityWithExtras(InvestDetailActivity.this, InvestDetailActivity.class,collectParams);
                break;

        }


    }

    /**
     * Mirrors the branch order of updateSubmitButton. It reads detail, so it relies on a load having
     * completed.
     */
    @OnClick({R.id.act_invest_submit})
    public void onClickSubmit(View v) {
        if (detail.value.isLogin) {
            if (detail.value.needOpenAccount) {
                CommonUtils.startActivity(this, IdentificationActivity.class);
            } else if (detail.value.needBindCard) {
                // Cleared first because the map may still hold borrowId from onRetry or keys left
                // by another click.
                collectParams.clear();
                collectParams.put("title", "绑定银行卡");
                collectParams.put("url", "https://www.lending-app.example/app/p2p/bankcard/user/bindcard?payChannel=1&device=android");
                CommonUtils.startActivityWithExtras(this, WebViewActivity.class,collectParams);
            } else if (detail.value.borrow.type == 3 && detail.value.autoInvestAuth == null) {
                CommonUtils.startActivity(this, AutoInfoActivity.class);
            } else {
                collectParams.clear();
                collectParams.put("index", investType);
                // The pay screen receives investType and the whole detail object under "bean", so
                // it starts from the data shown here.
                CommonUtils.startActivityWithExtrasAndParcelable(this, InvestPayActivity.class, collectParams, "bean", detail);
            }
        } else {
            CommonUtils.startActivity(this, LoginActivity.class);
        }
    }


    private void fillBorrowInfo() {
        mTitle.setText(detail.value.borrow.title);

        // deadlineType 1 means days; any other value is shown as months.
        String type = detail.value.borrow.deadlineType == 1 ? "(天)" : "(月)";
        if (investType.equals("102")) {
            setRateText();

            // A lock period counts only when it is positive and differs from the term. For
            // example, lockPeriod 3, deadline 12 and deadlineType 2 put "3" under the lock label
            // in months. mTvInfo2 then shows the 12-month term unless type is 3.
            boolean lock = (detail.value.borrow.lockPeriod > 0 && detail.value.borrow.lockPeriod != detail.value.borrow.deadline);
            mHeaderInfo21.setText((lock ? "锁定期" : "项目期限") + type);
            mHeaderInfo2.setText(lock ? ""+detail.value.borrow.lockPeriod : ""+detail.value.borrow.deadline);
            mTvInfo2.setVisibility(lock&&detail.value.borrow.type!=3?View.VISIBLE:View.GONE);
            mTvInfo2.setText(Html.fromHtml("<font color= '#999999'>项目期限　　　　</font>"
                    + "<font color= '#666666'>" +detail.value.borrow.deadline+ (detail.value.borrow.deadlineType == 1 ? "天" : "个月") + "</font> "));
            mHeaderInfo3.setText(detail.value.borrow.minInvestAmount+"");
            mHeaderInfo31.setText("起投金额(元)");
            mTvInfo1.setText(Html.fromHtml("<font color= '#999999'>项目金额　　　　</font>"
                    + "<font color= '#666666'>" + detail.value.borrow.amount + "元</font> "));
            mTvInfo4.setText(Html.fromHtml("<font color= '#999999'>还款方式　　　　</font>"
                    + "<font color= '#666666'>" + CommonUtils.getRepaymentMethodName(detail.value.borrow.repayType) + "</font>"));
        }else { //债权转让
            setRateText();
            mHeaderInfo3.setVisibility(View.GONE);
            mHeaderInfo31.setVisibility(View.GONE);
            mHeaderInfo2.setText(detail.value.borrow.deadline+"");
            mHeaderInfo21.setText("剩余期限(" + (detail.value.borrow.deadlineType == 1 ? "天" : "月") + ")");
            mTvInfo1.setText(Html.fromHtml("<font color= '#999999'>转让本金　　　　</font>"
                    + "<font color= '#666666'>" + detail.value.borrow.zrCapitalAmount + "元</font> "));
            mTvInfo4.setText(Html.fromHtml("<font color= '#999999'>还款方式　　　　</font>"
                    + "<font color= '#666666'>" + CommonUtils.getRepaymentMethodName(detail.value.borrow.repayType) + "</font>"));
            mTvInfo2.setVisibility(View.VISIBLE);
            mTvInfo2.setText(Html.fromHtml("<font color= '#999999'>本金折让率　　　</font>"
                    + "<font color= '#666666'>" +detail.value.borrow.zrDiscount + "%</font>"));
            mReBorrow.setVisibility(View.VISIBLE);
        }

        //展期信息
        if (detail.value.borrow.realRepayType ==1 && detail.value.isDefer){
            // Types 1 and 2 each reveal their own panel but write into the same three rows with
            // fixed term, method and rate texts. Neither panel is shown unless isDefer is true.
            mRealrepaytypeInfo1.setVisibility(View.VISIBLE);
            mRealrepaytype1.setText(Html.fromHtml("<font color= '#999999'>展期期限　　　　</font>"
                    + "<font color= '#666666'>12个月</font> "));
            mRealrepaytype2.setText(Html.fromHtml("<font color= '#999999'>展期还款方式　　</font>"
                    + "<font color= '#666666'>按月付息，到期还本</font> "));
            mRealrepaytype3.setText(Html.fromHtml("<font color= '#999999'>展期利率　　　　</font>"
                    + "<font color= '#666666'>6~7%</font> "));
        }
        if (detail.value.borrow.realRepayType ==2 && detail.value.isDefer){
            mRealrepaytypeInfo2.setVisibility(View.VISIBLE);
            mRealrepaytype1.setText(Html.fromHtml("<font color= '#999999'>展期期限　　　　</font>"
                    + "<font color= '#666666'>24个月</font> "));
            mRealrepaytype2.setText(Html.fromHtml("<font color= '#999999'>展期还款方式　　</font>"
                    + "<font color= '#666666'>按月还本，到期付息</font> "));
            mRealrepaytype3.setText(Html.fromHtml("<font color= '#999999'>展期利率　　　　</font>"
                    + "<font color= '#666666'>4~6%</font> "));
        }
        mIvDefer.setVisibility(detail.value.isDefer?View.VISIBLE:View.GONE);

        mHeaderInfo11.setText("剩余可投(元)");


        // Shows the remaining amount with two decimals: for example, amount 10000 and
        // hasRaiseAmount 2500.5 give "7499.50". String.format uses the default locale, so the
        // decimal separator can vary.
        mHeaderInfo1.setText(
                String.format("%.2f", detail.value.borrow.amount - detail.value.borrow.hasRaiseAmount)
        );
        mTvInfo5.setText(Html.fromHtml("<font color= '#999999'>安全保障　　　　</font>"
                + "<font color= '#666666'>银行存管+合作机构债权回购</font>"));

        // Runs last; it reads status and investType and may start the countdown.
        updateRemainTime();
    }

    private void updateRemainTime() {
        // Statuses 0, 1 and 4 show fixed text, status 2 counts down to the start, and 5 and 6 show
        // the value date for types other than "103". Every other status, such as 3, counts down to
        // remainTime. For "103" with status 5 or 6 nothing is written, so countdownDisabled and
        // endTime keep the values from the previous load.
        switch (detail.value.borrow.status) {
            case 0:
            case 1:
                mTvInfo3.setText("剩余时间　　　　");
                countdownDisabled = true;
                mTvInfo31.setText("未开始");
                break;
            case 2:
                mTvInfo3.setText("距开始投资时间　");
                countdownDisabled = false;
                endTime = CommonUtils.parseDateTime(detail.value.borrow.remainTime);
                break;
            case 4:
                mTvInfo3.setText("剩余时间　　　　");
                countdownDisabled = true;
                mTvInfo31.setText("已结束");
                break;
            case 5:
            case 6:
                if (!investType.equals("103")) {
                    mTvInfo3.setText("计息日　　　　　");
                    countdownDisabled = true;
                    mTvInfo31.setText(detail.value.borrow.valueDate.substring(0, 10));
                }
                break;
            default:
                countdownDisabled = false;
                endTime = CommonUtils.parseDateTime(detail.value.borrow.remainTime);
                break;
        }

        // For example, an endTime 90 000 ms after now gives a 90-second timer that ticks once per
        // second. An endTime already in the past shows the ended text instead.
        long milis = endTime - System.currentTimeMillis();
        // Cancelling first keeps a timer from an earlier load from writing to the same row or
        // triggering a second reload.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (milis > 0 && !countdownDisabled) {

            countDownTimer = new CountDownTimer(milis, 1000) {
                public void onTick(long millisUntilFinished) {
                    CommonUtils.showCountdown(millisUntilFinished, mTvInfo31);
                }

                public void onFinish() {
                    // After the countdown ends, the screen waits one second, removes the progress
                    // label and reloads, so the new status replaces the countdown.
                    CommonUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMoveLayout.removeAllViews();
                            onRetry();
                        }
                    }, 1000);
                }
            };

            countDownTimer.start();
        } else if (milis <= 0 && !countdownDisabled) {
            mTvInfo31.setText("已结束");
        }
    }

    private void setRateText() {
        // The base rate is shown large with a small percent sign. The extra-rate badge appears
        // only for a non-zero extra; for example, 1.5 gives "+1.5%".
        Spanned value = Html.fromHtml("<big>" + detail.value.borrow.annualRateBase
                + "</big><small> %</small>");
        if (detail.value.borrow.annualRateExtra != 0){
            mRlAnnualrateextra.setVisibility(View.VISIBLE);
            mTvAnnualrateextra.setText("+"+detail.value.borrow.annualRateExtra+"%");
        }
        mTvRate.setText(value);
    }

    private void startProgressAnimation() {
        addProgressLabel();
        // The seek bar is disabled, so it only displays progress and cannot be dragged.
        mSeekBar.setEnabled(false);
        mSeekBar.setMax(101);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateProgressLabel();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The animation runs from max 101 down to 0 over 1.5 s. setProgress takes the larger of
        // the animated value and the rounded borrow progress, so the bar sweeps down from full and
        // stops there. For example, progress 37.6 rounds to 38, so values from 101 down to 38 are
        // shown and later frames keep 38.
        progressAnimator = ValueAnimator.ofInt(
                mSeekBar.getMax(), 0);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Any exception in a frame is logged and that frame is skipped.
                try {
                    int value = (int) animation.getAnimatedValue();
                    mSeekBar.setProgress(value > Math.round(detail.value.borrow.progress) ?
                            value : Math.round(detail.value.borrow.progress));
                } catch (Exception ex) {
                    Logger.e(ex);
                }
            }
        });

        progressAnimator.setDuration(1500L);
        progressAnimator.start();
    }

    /**
     * Adds a new TextView on every call, so callers remove the old one first. The label starts at
     * left 5, top 20 until the first progress change moves it.
     */
    private void addProgressLabel() {
        progressLabel = new TextView(this);
        progressLabel.setText("0%");
        progressLabel.setTextColor(getResources().getColor(R.color.text_ffcba9));
        progressLabel.setTextSize(10);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                getWindowManager().getDefaultDisplay().getWidth(),
                30
        );
        mMoveLayout.addView(progressLabel, params);

        progressLabel.layout(5, 20, getWindowManager().getDefaultDisplay().getWidth(), 80);
    }

    private void updateProgressLabel() {
        if (textPaint == null) {
            textPaint = new TextPaint();
        }

        // The width is measured from the label's current text, which was set by the previous
        // update, using the paint's default size.
        String value = progressLabel.getText().toString().trim();
        float valueWidth = textPaint.measureText(value);
        // The drawable width is scaled by progress over max with integer division before half the
        // text width is subtracted. For example, width 1000, progress 50 and max 101 give 50000 /
        // 101 = 495. The next line then adds 3dp when progress is above 50 and 6dp otherwise.
        float offset = mSeekBar.getProgressDrawable().getBounds().width()
                * mSeekBar.getProgress() / mSeekBar.getMax() - valueWidth / 2;
        int left = (int) (offset + (
                mSeekBar.getProgress() > 50 ? CommonUtils.dpToPx(3) : CommonUtils.dpToPx(6)) );

        progressLabel.layout(
                left,
                20,
                getWindowManager().getDefaultDisplay().getWidth(),
                80
        );
        progressLabel.setText(mSeekBar.getProgress() + "%");
        progressLabel.setTextSize(10);
    }


    private void setupTabs() {
        // Every fragment gets the same Bundle. For "102" the id is the borrow id alone; otherwise
        // it is refBorrowId, "=" and id, so refBorrowId 88 and id 120 give "88=120".
        String borrowId = !(investType.equals("102"))?
                "" + detail.value.borrow.refBorrowId + "="+detail.value.borrow.id:
                ""+detail.value.borrow.id;
        childType = getIntent().getExtras().getString("childType");
        Bundle bundle1 = new Bundle();
        bundle1.putString("id", borrowId);//借款id
        bundle1.putString("index", investType);//借款类型
        bundle1.putString("childType", childType);
        bundle1.putString("type", ""+detail.value.borrow.type);
        bundle1.putString("investorType", ""+detail.value.borrow.investorType);
        bundle1.putString("lockPeriod", ""+detail.value.borrow.lockPeriod);
        bundle1.putString("productType", ""+detail.value.borrow.productType);

        // The parent check comes first, so it wins over type 3 and deferral: a borrow with a
        // parent gets two tabs. Type 3 gets three tabs, a deferred borrow gets four including the
        // deferral plan, and the rest get three.
        if (!TextUtils.isEmpty(investType) && investType.equals("102")){ //定期
            if (detail.value.borrow.parentId != 0) {
                pagerAdapter = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(),
                        FragmentPagerItems.with(this)
                                .add(R.string.invest_vp1, InvestVpChild1Fragment.class, bundle1)
                                .add(R.string.invest_vp2, InvestRecordFragment.class, bundle1)
                                .create());
            }else if (detail.value.borrow.type == 3){
                pagerAdapter = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(),
                        FragmentPagerItems.with(this)
                                .add(R.string.invest_vp1, InvestVpChild1Fragment.class, bundle1)
                                .add(R.string.invest_vp6, InvestCombinationFragment.class, bundle1)
                                .add(R.string.invest_vp7, InvestRecordFragment2.class, bundle1)
                                .create());
            }else if (detail.value.borrow.realRepayType != 0 && detail.value.isDefer){ //展期
                    pagerAdapter = new FragmentPagerItemAdapter(
                            getSupportFragmentManager(),
                            FragmentPagerItems.with(this)
                                    .add(R.string.invest_vp1, InvestVpChild1Fragment.class, bundle1)
                                    .add(R.string.invest_vp2, InvestRecordFragment.class, bundle1)
                                    .add(R.string.invest_vp3, InvestRepayPlanFragment.class, bundle1)
                                    .add("展期计划", InvestDeferPlanFragment2.class, bundle1)
                                    .create());
            } else {
                pagerAdapter = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(),
                        FragmentPagerItems.with(this)
                                .add(R.string.invest_vp1, InvestVpChild1Fragment.class, bundle1)
                                .add(R.string.invest_vp2, InvestRecordFragment.class, bundle1)
                                .add(R.string.invest_vp3, InvestRepayPlanFragment.class, bundle1)
                                .create());
            }
        } else if (!TextUtils.isEmpty(investType) && (investType.equals("103")||investType.equals("101"))){ //债权转让
            // Without a lock period the original repayment plan and records are shown, plus the
            // deferral plan when the borrow is deferred. With a lock period, a different third
            // page is added.
            if (detail.value.borrow.lockPeriod < 1) {
                if (detail.value.borrow.realRepayType != 0 && detail.value.isDefer){
                    pagerAdapter = new FragmentPagerItemAdapter(
                            getSupportFragmentManager(),
                            FragmentPagerItems.with(this)
                                    .add("原标还款计划", InvestRepayPlanFragment.class, bundle1)
                                    .add(R.string.invest_vp5, InvestRecordFragment.class, bundle1)
                                    .add("原标展期计划", InvestDeferPlanFragment2.class, bundle1)
                                    .create());
                } else {
                    pagerAdapter = new FragmentPagerItemAdapter(
                            getSupportFragmentManager(),
                            FragmentPagerItems.with(this)
                                    .add("原标还款计划", InvestRepayPlanFragment.class, bundle1)
                                    .add(R.string.invest_vp5, InvestRecordFragment.class, bundle1)
                                    .create());
                }
            } else {
                pagerAdapter = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(),
                        FragmentPagerItems.with(this)
                                .add("原标还款", InvestRepayPlanFragment.class, bundle1)
                                .add(R.string.invest_vp5, InvestRecordFragment.class, bundle1)
                                .add(R.string.invest_vp8, InvestChild6Fragment.class, bundle1)
                                .create());
            }
        }
        mViewPager.setAdapter(pagerAdapter);

        // The adapters here have at most four pages, so a limit of 3 keeps every page alive and
        // switching tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(3);

        // The scrollable layout scrolls with the visible fragment. The provider is therefore
        // switched on each page change, and page 0 is set as the starting provider below.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mScrollableLayout.getHelper().setProvider((BaseFragment) pagerAdapter.getPage(position));
            }
        });

        mScrollableLayout.setOnScrollListener(new ScrollableInvestLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

            }
        });
        mScrollableLayout.getHelper().setProvider((BaseFragment) pagerAdapter.getPage(0));
        mSmartTabLayout.setViewPager(mViewPager);
    }

    /**
     * Maps "0" to "103" and "1" to "102"; any other value leaves investType as it was.
     */
    public void setInvestType(String investType) {
        switch (investType) {
            case "0":
                this.investType = "103";
                break;
            case "1":
                this.investType = "102";
                break;
            default:
                break;
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_investdetail, null);
    }

    @Override
    protected boolean hasContent() {
        return true;
    }


}
