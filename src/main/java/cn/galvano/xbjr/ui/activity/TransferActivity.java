/*
 * Screen for transferring a credit claim: it loads the claim's details by id, fills the header and
 * detail rows and, in direct-transfer mode, lets the user pick a discount percentage with a seek
 * bar that sets the transfer amount. initViews reads the id and calls onRetry, whose response
 * arrives in onData as type 0. onData stores the bean, picks the mode from isMonthriseCreditAssign
 * and prepares the dialogs; in direct mode it also starts a 0-to-100 animation and installs the
 * seek bar listener. Progress changes flow through updateDiscountLabel and
 * updateAmountFromProgress into the label, header and amount field. Submit packs the mode and
 * discount into parameters for a web view activity.
 */
package cn.galvano.xbjr.ui.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.TransferBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.TextMoveLayout;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;

import com.yanzhenjie.nohttp.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TransferActivity extends BaseActivity<TransferBean> {

    @InjectView(R.id.status_bar_fix)
    View mStateBarFixer;
    @InjectView(R.id.act_transfer_title)
    TextView mTitle;
    @InjectView(R.id.act_transfer_back)
    ImageView mBack;
    @InjectView(R.id.act_transfer_rl_title)
    RelativeLayout mRlTitle;
    @InjectView(R.id.act_transfer_header_info1)
    TextView mHeaderInfo1;
    @InjectView(R.id.act_transfer_header_info2)
    TextView mHeaderInfo2;
    @InjectView(R.id.act_transfer_header_info3)
    TextView mHeaderInfo3;
    @InjectView(R.id.act_transfer_header_info4)
    TextView mHeaderInfo4;
    @InjectView(R.id.act_transfer_header_info5)
    TextView mHeaderInfo5;
    @InjectView(R.id.act_transfer_header_info6)
    TextView mHeaderInfo6;
    @InjectView(R.id.act_transfer_tv1)
    TextView mTvTitle;
    @InjectView(R.id.act_transfer_tvinfo1)
    TextView mTvinfo1;
    @InjectView(R.id.act_transfer_tvinfo2)
    TextView mTvinfo2;
    @InjectView(R.id.act_transfer_tvinfo3)
    TextView mTvinfo3;
    @InjectView(R.id.act_transfer_tvinfo4)
    TextView mTvinfo4;
    @InjectView(R.id.act_transfer_tvinfo5)
    TextView mTvinfo5;
    @InjectView(R.id.act_transfer_tvinfo6)
    TextView mTvinfo6;
    @InjectView(R.id.act_transfer_tvinfo7)
    TextView mTvinfo7;
    @InjectView(R.id.act_transfer_tvinfo8)
    TextView mTvinfo8;
    @InjectView(R.id.act_transfer_tvinfo9)
    TextView mTvinfo9;
    @InjectView(R.id.act_transfer_tvinfo10)
    TextView mTvinfo10;
    @InjectView(R.id.act_transfer_seektv)
    TextView mTvSeek;
    @InjectView(R.id.act_transfer_amount)
    EditText mEtAmount;
    @InjectView(R.id.act_transfer_calculate)
    LinearLayout mCalculate;
    @InjectView(R.id.act_transfer_rl_info9)
    RelativeLayout mRlInfo9;
    @InjectView(R.id.act_transfer_rl_tvinfo5)
    RelativeLayout mRlInfo5;
    @InjectView(R.id.act_transfer_submit)
    Button mSubmit;
    @InjectView(R.id.act_transfer_movelayout)
    TextMoveLayout mMoveLayout;
    @InjectView(R.id.act_transfer_seekbar)
    SeekBar mSeekBar;


    private String transferId;
    private Dialog ruleDialog;
    private Dialog infoDialog;
    private TransferBean transferBean;
    private TextView discountLabel;
    private TextPaint labelPaint;

    private boolean isDirectAssign;//直接转让->true;月升债权转让->false
    private String amountText;
    private ValueAnimator progressAnimator;
    /**
     * Upper bound of the intro animation; the seek bar's own max is set to 100 separately in
     * initSeekBar.
     */
    private int maxProgress;
    private double actualEarnings;
    /**
     * Holds the bean's annual rate divided by 100 in double arithmetic, e.g. 850 becomes 8.5.
     */
    private double annualRate;
    private TransferBean.ValueEntity.CreditAssignEntity creditAssign;
    /**
     * Fields of the period entry for residualPeriod, split back out of periodInfoMap. They stay
     * null when residualPeriod is 36 or more.
     */
    private String[] periodParts;
    private int residualPeriod;

    /**
     * Holds the last seek bar progress seen while the amount field was not active, and is sent as
     * the discount on submit. In the other mode it stays 0, because the seek bar listener is never
     * installed there.
     */
    private int discountPercent;

    /**
     * amountInputActive and seekBarTouched record which control the user touched last.
     * updateAmountFromProgress writes the amount only while amountInputActive is false.
     */
    private boolean amountInputActive;
    private boolean seekBarTouched;
    /**
     * Keys run from 1 to 35; each value is three resource strings joined with '='.
     */
    private Map<Integer, String> periodInfoMap;
    /**
     * Created in startProgressAnimation; its handleMessage turns the typed amount back into seek
     * bar progress.
     */
    private Handler amountHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fullScreen and the transparent status bar are both set ahead of super.onCreate, so they
        // are already in place while the base activity's creation runs.
        fullScreen = true;
        CommonUtils.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The base title bar is hidden because this layout has its own title row with back button
        // and title.
        mBaseRlTitle.setVisibility(View.GONE);
        // On API 23 and above the spacer view is resized to the status bar height less 15dp; below
        // that it keeps its layout height.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 透明状态栏
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(this) - CommonUtils.dpToPx(15)));
        }
        // The id extra is appended to the details request path in onRetry, so it must be read
        // before that call.
        transferId = getIntent().getStringExtra("id");
        onRetry();
        // The amount field starts disabled; its text is written by updateAmountFromProgress.
        mEtAmount.setEnabled(false);
    }

    private void startProgressAnimation() {
        amountHandler = new AmountSyncHandler(this);
        // Both touch listeners return false so the touch still reaches the view's normal handling.
        // They only flip the flags, so the most recently touched control decides whether progress
        // changes rewrite the amount.
        mEtAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                amountInputActive = true;
                seekBarTouched = false;
                return false;
            }
        });
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                amountInputActive = false;
                seekBarTouched = true;
                return false;
            }
        });
        maxProgress = 100;
        // Animates progress from 0 to 100 over 500 ms. Each frame calls setProgress, which fires
        // the listener from initSeekBar, moving the label and recomputing the amount. Unless the
        // amount field is touched first, the amount ends at 100% of the deal amount.
        progressAnimator = ValueAnimator.ofInt(0, maxProgress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Exceptions from a frame are logged here instead of propagating out of the
                // animation callback.
                try {
                    int animatedValue = (Integer) animation.getAnimatedValue();
                    mSeekBar.setProgress(animatedValue);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });

        progressAnimator.setDuration(500);
        progressAnimator.start();
    }


    private void initSeekBar() {
        // The label must exist before any progress change, because updateDiscountLabel measures
        // and moves it.
        initDiscountLabel();
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In direct mode mHeaderInfo5 shows the raw percentage, e.g. 80%; the other mode
                // uses it for received earnings.
                mHeaderInfo5.setText(progress + "%");
                updateDiscountLabel();
                updateAmountFromProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Adds a small text view to the move layout, as wide as the display and 30px tall, placed at
     * x=5 and showing 1%. updateDiscountLabel later lays it out again.
     */
    private void initDiscountLabel() {
        discountLabel = new TextView(this);
        discountLabel.setText(Html.fromHtml("折让率 <font color= '#fa6900'>1%</font>"));
        discountLabel.setTextSize(10);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), 30);
        mMoveLayout.addView(discountLabel, lp);
        discountLabel.layout(5, 20, getWindowManager().getDefaultDisplay().getWidth(), 80);
    }

    /**
     * Positions the label over the thumb and rewrites its percentage. The x offset is the drawable
     * width times progress divided by max, using integer division, minus half the measured text
     * width, then nudged by fixed dp amounts. Example: width 600, progress 50 and text width 80
     * give 300 - 40 = 260, plus 6dp since progress is not above 50, then minus 10dp for the middle
     * range.
     */
    private void updateDiscountLabel() {
        // The paint is created once and reused; it measures with default text settings rather than
        // the label's size.
        if (labelPaint == null) {
            labelPaint = new TextPaint();
        }
        float labelWidth = labelPaint.measureText(discountLabel.getText().toString().trim());
        int seekbar_width = mSeekBar.getProgressDrawable().getBounds().width();
        float tipX = seekbar_width * mSeekBar.getProgress() / mSeekBar.getMax() - labelWidth / 2;
        if (mSeekBar.getProgress() > 50) {
            tipX += CommonUtils.dpToPx(3);
        } else {
            tipX += CommonUtils.dpToPx(6);
        }
        int tipW = (int) tipX;
        // The shift depends on position: right by 5dp below 5%, left by 35dp above 98%, and left
        // by 10dp otherwise.
        if (mSeekBar.getProgress() < 5) {
            tipW += CommonUtils.dpToPx(5);
        } else if (mSeekBar.getProgress() > 98) {
            tipW -= CommonUtils.dpToPx(35);
        } else {
            tipW -= CommonUtils.dpToPx(10);
        }
        // Only the left edge moves; the top and bottom stay at 20 and 80, and the right edge stays
        // at the display width.
        discountLabel.layout(tipW, 20, getWindowManager().getDefaultDisplay().getWidth(), 80);
        discountLabel.setText(Html.fromHtml("折让率 <font color= '#fa6900'>" + mSeekBar.getProgress() + "%       </font>"));
        discountLabel.setTextSize(10);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onData(int type, TransferBean data) {
        // Only type 0, the details request posted in onRetry, is handled; other types are ignored.
        if (type == 0) {
            mMultiplestatusview.showContent();
            transferBean = data;
            creditAssign = data.value.creditAssign;
            residualPeriod = data.value.residualPeriod;
            actualEarnings = data.value.actualEarnings;
            isDirectAssign = !data.value.isMonthriseCreditAssign;
            annualRate = (double) data.value.creditAssign.annualRate / 100;
            // This is the header amount before any discount: the deal amount minus the fee, to two
            // decimals. For example, 1000 - 10 gives 990.00, which mTvinfo9 also shows.
            amountText = String.format("%.2f", creditAssign.dealAmount - creditAssign.creditFeeAmount);
            mHeaderInfo1.setText(amountText);

            String[] arr1 = getResources().getStringArray(R.array.transfer_arr1);
            String[] arr2 = getResources().getStringArray(R.array.transfer_arr2);
            String[] arr3 = getResources().getStringArray(R.array.transfer_arr3);
            periodInfoMap = new HashMap<>();
            // Each of the three arrays must hold at least 35 entries; entry i goes under key i+1.
            for (int i = 0; i < 35; i++) {
                periodInfoMap.put(i + 1, arr1[i] + "=" + arr2[i] + "=" + arr3[i]);
            }
            if (residualPeriod < 36) {
                periodParts = periodInfoMap.get(residualPeriod).split("=");
            }
            // Direct mode hides the info9 row, animates the seek bar and disables mHeaderInfo2.
            // Its click therefore never reaches onViewClicked, so infoDialog, which only the other
            // mode creates, is not needed here.
            if (isDirectAssign) {
                mRlInfo9.setVisibility(View.GONE);
                startProgressAnimation();
                initSeekBar();
                mHeaderInfo2.setCompoundDrawables(null, null, null, null);
                mHeaderInfo2.setEnabled(false);
            } else {
                // The other mode shows earnings already received in the slot used for the
                // percentage and hides the info5 row. No seek bar listener is installed, so
                // discountPercent stays 0.
                mHeaderInfo6.setText("已收收益");
                mHeaderInfo5.setText(actualEarnings + "元");
                mRlInfo5.setVisibility(View.GONE);
                infoDialog = DialogUtils.showPopupDialog(this, "温馨提示", "预计到账金额=退出本金-手续费");
            }
            // The rule text embeds the minimum capital amount, hold days and remaining days from
            // creditAssignSet; the other mode uses a string resource instead.
            String rule = "1、申请转让本金不能少于" + transferBean.value.creditAssignSet.minCapitalAmount + "元，" +
                    "且转让金额为该债权剩余所有本金，不能拆分转让或溢价转让；\n\n" +
                    "2、债权持有天数超过" + transferBean.value.creditAssignSet.holdDays + "天后方可转让；" +
                    "债权当期还款到期天数不足" + transferBean.value.creditAssignSet.remainDays + "天不可发起转让；\n\n" +
                    "3.债权可进行多次转让；债权转让申请成功后，不可撤销；\n\n" +
                    "4.已转让的债权产品被购买成功后，平台复审通过后即可放款至转让人账户；\n\n" +
                    "5.债权转让成功后，针对发起债权转让的用户，示例理财平台会收取基于转让本金金额一定比例的债权转让管理费。" +
                    "转让管理费=转让本金*1.00%，若转让 不成功，则不收取任何费用。";
            // The result is kept in ruleDialog, which the more button shows again whenever it is
            // not already showing.
            ruleDialog = DialogUtils.showPopupDialog(this, "温馨提示", isDirectAssign ? rule : getResources().getString(R.string.transfer_rule2));
            mCalculate.setVisibility(isDirectAssign ? View.VISIBLE : View.GONE);
            mTvTitle.setText(isDirectAssign ? "项目名称" : "原项目名称");
            mTvinfo1.setText(creditAssign.refBorrowTitle);
            mTvinfo2.setText(creditAssign.zrBorrowTitle);
            mTvinfo3.setText(creditAssign.dealAmount + "元");
            mTvinfo4.setText(data.value.residualPeriod + "期");
            // Row 5 shows earnings in direct mode and the remaining capital otherwise.
            mTvinfo5.setText(isDirectAssign ? actualEarnings + "元" : creditAssign.remainCapitalAmount + "元");
            mTvinfo6.setText(transferBean.value.remainEarnings + "元");
            mTvinfo7.setText(creditAssign.holdProfitAmount + "元");
            mTvinfo8.setText(creditAssign.creditFeeAmount + "元");
            mTvinfo9.setText(amountText);
        }
    }

    @OnClick({R.id.act_transfer_back, R.id.act_transfer_more, R.id.act_transfer_header_info2,
            R.id.act_transfer_seekbar, R.id.act_transfer_amount, R.id.act_transfer_submit})
    public void onViewClicked(View view) {
        // Dispatches on the id of the view that the injector's listeners pass in.
        switch (view.getId()) {
            case R.id.act_transfer_back:
                finish();
                break;
            case R.id.act_transfer_more:
                // The isShowing checks keep a second tap from showing a dialog that is already
                // visible.
                if (!ruleDialog.isShowing()) {
                    ruleDialog.show();
                }
                break;
            case R.id.act_transfer_header_info2:
                if (!infoDialog.isShowing()) {
                    infoDialog.show();
                }
                break;
            case R.id.act_transfer_seekbar:
                // These two cases mirror the touch listeners by switching which control drives the
                // amount.
                amountInputActive = false;
                break;
            case R.id.act_transfer_amount:
                amountInputActive = true;
                break;
            case R.id.act_transfer_submit:
                // In direct mode the typed amount must not exceed the deal amount. For example,
                // 1200 against 1000 shows a toast and returns before anything is sent.
                if (isDirectAssign) {
                    double v = Double.parseDouble(mEtAmount.getText().toString());
                    if (v > creditAssign.dealAmount) {
                        CommonUtils.showToast("不大于转让本金");
                        return;
                    }
                }
                // collectParams is cleared first so values from a previous submit are not carried
                // over. The URL carries the claim's invest id and discountPercent.
                collectParams.clear();
                collectParams.put("title", "转让");
                collectParams.put("type", isDirectAssign ? "2" : "1");//直接转让:2,月升债权转让:1
                collectParams.put("url", "https://www.lender.example/app/p2p/creditassign/user/docredit?"
                        + "refInvestId=" + creditAssign.refInvestId + "&discount=" + discountPercent);
                CommonUtils.startActivityWithExtras(this, WebViewActivity.class, collectParams);
                break;
        }
    }

    @Override
    public void onRetry() {
        // Posts the details request for transferId as request type 0, with null as the third
        // argument; the parsed TransferBean comes back through onData.
        presenter.post("https://www.lender.example/app/p2p/creditassign/monthrise/user/details/app" + "/" + transferId,
                0,
                null,
                TransferBean.class);
    }


    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_transfer, null);
    }

    @Override
    protected boolean hasContent() {
        return true;
    }


    /**
     * 当滑动条进度改变时更新项目转让金额
     *
     * @param progress 滑动条进度
     */
    private synchronized void updateAmountFromProgress(int progress) {
        // Does nothing while the amount field is active, so typed input is not overwritten.
        if (!amountInputActive) {
            discountPercent = progress;
            mTvSeek.setText(progress > 70 ? "转让再投示例理财,让财富播种" : "调低转让价格, 转让更快哟");
            // Sets the header and amount field to progress percent of the deal amount. For
            // example, progress 80 with a deal amount of 1000 gives 800.00 and the higher hint; at
            // exactly 70 the lower hint is shown.
            double amount = (progress / 100.0) * creditAssign.dealAmount;
            mHeaderInfo1.setText("" + String.format("%.2f", amount));
            mEtAmount.setText(String.format("%.2f", amount));
        }
    }

    /**
     * 当金额改变时滑动条进度改变
     */
    private static class AmountSyncHandler extends Handler {

        /**
         * The weak reference lets a pending message outlive the activity without keeping it alive;
         * handleMessage returns early once the reference is cleared.
         */
        private WeakReference<TransferActivity> activityRef;

        public AmountSyncHandler(TransferActivity activity) {
            activityRef = new WeakReference<TransferActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TransferActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            // Reverses updateAmountFromProgress by dividing the typed amount by the deal amount
            // and truncating to a whole percent. For example, 455.5 of 1000 gives progress 45.
            // setProgress then fires the seek bar listener, which rewrites the amount only while
            // the amount field is not active.
            String inputString = activity.mEtAmount.getText().toString();
            double amount = Double.parseDouble(inputString);
            double percent = amount / activity.creditAssign.dealAmount;
            activity.mSeekBar.setProgress((int) (percent * 100));
        }
    }
}
