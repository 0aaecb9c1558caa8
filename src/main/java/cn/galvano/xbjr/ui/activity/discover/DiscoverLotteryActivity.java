/*
 * Runs a prize-board draw that spends the user's coins. initViews builds nine prize tiles and
 * wires the board's start listener, which checks balance and account state before posting a draw
 * request. onData maps the server's prize id to a board position, starts the animation and deducts
 * 100 coins locally. The board's winning callback then shows the prize and applies the server's
 * score. canExit blocks the back key from a successful response until that callback fires, and
 * onDestroy dismisses the three dialogs this screen creates.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.LotteryInfoBean;
import cn.galvano.xbjr.model.net.LotteryPrizeBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.activity.BankCardActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.views.LotteryView;
import cn.galvano.xbjr.ui.views.DiscoverPopupWindow;
import cn.galvano.xbjr.utils.DialogUtils;
import cn.galvano.xbjr.utils.CommonUtils;

import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝币抽奖
 */

public class DiscoverLotteryActivity extends BaseActivity<LotteryInfoBean> {

    @InjectView(R.id.act_lottery_view)
    LotteryView mLotteryView;
    /**
     * 奖品列表
     */
    private List<LotteryPrizeBean> prizes = new ArrayList<>();

    private DiscoverPopupWindow lotteryHelper;
    private LotteryInfoBean lotteryInfo;
    private Dialog ruleDialog;
    private Dialog loadingDialog;
    /**
     * Board position for the current draw, set by setPrizeIndex and handed to the board in onData.
     */
    private int prizeIndex;
    @InjectView(R.id.act_lottery_bottomview)
    View mBottomView;
    /**
     * False from a successful draw response until the winning callback runs; onBackPressed reads
     * it.
     */
    private boolean canExit = true;
    @InjectView(R.id.act_lottery_viplevel)
    TextView mVipLevel;
    @InjectView(R.id.act_lottery_bcoin)
    TextView mBcoin;
    private Dialog openAccountDialog;

    @Override
    public void onData(int what, LotteryInfoBean result) {
        // Only request code 0 is handled, which is the code onRetry posts the draw with.
        if (what == 0) {
            mMultiplestatusview.showContent();
            mLotteryView.setVisibility(View.VISIBLE);
            // The start listener showed this dialog just before calling onRetry.
            loadingDialog.dismiss();
            lotteryInfo = result;
            // On failure the board's start flag is cleared, as the start listener also does on its
            // own rejections.
            if (lotteryInfo.ok == true) {
                canExit = false;
                setPrizeIndex(lotteryInfo.value.prizeId);
                // The board receives one less than the mapped position; e.g. prize id 5 maps to 9,
                // so the board gets 8.
                mLotteryView.setLottery(prizeIndex - 1);
                mLotteryView.start();

                // Writes into the shared user info first, then rebuilds the balance text from it
                // while the board is still spinning.
                MyApplication.USERINFOBEAN.value.userMap.score = MyApplication.USERINFOBEAN.value.userMap.score - 100;
                mBcoin.setText(Html.fromHtml("我的宝币 <font color= '#fa6900'> " + MyApplication.USERINFOBEAN.value.userMap.score + " </font> 宝币 "));

            } else {
                mLotteryView.setStartFlags(false);
                CommonUtils.showToast("抽奖失败，请稍后再试");
            }
        }
    }

    @Override
    public void onFailed(int what, Response<Object> response) {
        // Closes the loading dialog and hides the board; canExit keeps its value, because only a
        // successful onData clears it.
        loadingDialog.dismiss();
        mLotteryView.setVisibility(View.GONE);
    }

    /**
     * Ids below 4 keep their value; ids 4, 5, 6, 7 and 8 map to 6, 9, 8, 7 and 4. Any other id
     * leaves prizeIndex unchanged from the previous draw, or 0 on the first.
     */
    private void setPrizeIndex(int prizeId) {
        if (prizeId < 4) {
            prizeIndex = prizeId;
        } else {
            switch (prizeId) {
                case 4:
                    prizeIndex = 6;
                    break;
                case 5:
                    prizeIndex = 9;
                    break;
                case 6:
                    prizeIndex = 8;
                    break;
                case 7:
                    prizeIndex = 7;
                    break;
                case 8:
                    prizeIndex = 4;
                    break;
            }
        }
    }


    @Override
    public void onRetry() {
        // Posts the draw with request code 0 and no parameters; the reply arrives in onData or
        // onFailed.
        presenter.post("https://www.lender.example/app/vip/lottery/draw", 0, null, LotteryInfoBean.class);
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_lottery, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("宝币抽奖");
        // Both labels read the user info held by the application, as it stands when the screen
        // opens.
        mVipLevel.setText("V" + MyApplication.USERINFOBEAN.value.userMap.viplevel);
        mBcoin.setText(Html.fromHtml("我的宝币 <font color= '#fa6900'> " + MyApplication.USERINFOBEAN.value.userMap.score + " </font> 宝币 "));

        lotteryHelper = new DiscoverPopupWindow(this);

        /**
         * 初始化lottery
         */
        int[] ids = {R.drawable.icon_lottery_0, R.drawable.icon_lottery_1, R.drawable.icon_lottery_2,
                R.drawable.icon_lottery_3, R.drawable.icon_lottery_4, R.drawable.icon_lottery_5,
                R.drawable.icon_lottery_6, R.drawable.icon_lottery_7, R.drawable.icon_lottery_8};
        // Builds nine prizes with ids 1 to 9 in icon order, decoding each icon bitmap once here.
        for (int i = 0; i < 9; i++) {
            LotteryPrizeBean prize = new LotteryPrizeBean();
            prize.setId(i + 1);
            prize.setName("Lottery" + (i + 1));
            prize.setIcon(BitmapFactory.decodeResource(getResources(), ids[i]));
            prize.setBgColor(Color.WHITE);
            prizes.add(prize);
        }
        mLotteryView.setPrizes(prizes);
        mLotteryView.setOnTransferWinningListener(new LotteryView.OnTransferWinningListener() {
            @Override
            public void onTransferWinning(int prizesIndex) {
                canExit = true;
                DialogUtils.showMessageDialogWithCallback((Context) DiscoverLotteryActivity.this, "恭喜获得 " + lotteryInfo.value.prizeName, (DialogUtils.DialogConfirmListener) null);

                // The server's score overrides the local 100-coin deduction made in onData.
                MyApplication.USERINFOBEAN.value.userMap.score = lotteryInfo.value.score;

                mBcoin.setText(Html.fromHtml("我的宝币 <font color= '#fa6900'> " + lotteryInfo.value.score + " </font> 宝币 "));
            }
        });

        // Created once here; the start listener shows it just before the draw request.
        loadingDialog = CommonUtils.createLoadingDialog(this, "");

        mLotteryView.setListener(new LotteryView.OnLotteryStartListener() {
            @Override
            public void onLotteryStart() {
                // Checks run in order: balance, then account opened (person), then person status
                // "S". Each rejected path calls setStartFlags(false) so the board does not stay
                // started. The 100 here matches the deduction in onData.
                if (MyApplication.USERINFOBEAN.value.userMap.score < 100) {
                    DialogUtils.showMessageDialogWithCallback((Context) DiscoverLotteryActivity.this, "很遗憾，您的可用宝币不足，无法进行抽奖！ ", (DialogUtils.DialogConfirmListener) null);
                    mLotteryView.setStartFlags(false);
                } else if (MyApplication.USERINFOBEAN.value.userMap.person == null) {
                    showOpenAccountDialog();
                    mLotteryView.setStartFlags(false);
                } else if (MyApplication.USERINFOBEAN.value.userMap.person != null && "S".equals(MyApplication.USERINFOBEAN.value.userMap.person.status)) {
                    loadingDialog.show();
                    onRetry();
                } else {
                    CommonUtils.showToast("请绑定银行卡");
                    mLotteryView.setStartFlags(false);
                    CommonUtils.startActivity(DiscoverLotteryActivity.this, BankCardActivity.class);
                }
            }
        });
        // 创建抽奖规则对话框
        ruleDialog = DialogUtils.showMessageDialogById(this, "抽奖规则", R.string.lottery_rule);
    }


    @OnClick({R.id.act_lottery_award, R.id.act_lottery_rule})
    public void onViewClicked(View view) {
        // Award opens the draw record list; rule shows the dialog prepared in initViews.
        switch (view.getId()) {
            case R.id.act_lottery_award:
                CommonUtils.startActivity(this, DiscoverLotteryListAct.class);
                break;
            case R.id.act_lottery_rule:
                ruleDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 抽奖未完成时禁止退出
        if (canExit) {
            super.onBackPressed();
        } else {
            CommonUtils.showToast("请等待抽奖完成");
        }
    }

    @Override
    protected void onDestroy() {
        // Each dialog is dismissed and dropped before the base teardown.
        if (ruleDialog != null) {
            ruleDialog.dismiss();
            ruleDialog.cancel();
            ruleDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }

        if (openAccountDialog != null) {
            openAccountDialog.dismiss();
            openAccountDialog = null;
        }

        super.onDestroy();
    }


    private void showOpenAccountDialog() {
        // Builds the confirm dialog on the first call only; later calls show the same instance
        // again. Confirm opens the identification screen, and no cancel listener is passed.
        if (openAccountDialog == null) {
            openAccountDialog = DialogUtils.showConfirmDialog(DiscoverLotteryActivity.this, "为保证您的资金安全\n请开通华兴银行资金存管账户!", "取消", "立即开通", new DialogUtils.DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    CommonUtils.startActivity(DiscoverLotteryActivity.this, IdentificationActivity.class);

                }
            }, null);
        } else {
            openAccountDialog.show();
        }
    }
}
