/*
 * Shows the user's usable balance as a one-slice pie and offers invest, withdraw and top-up
 * buttons. The pie is first filled from a UserInfoBean passed as the "bean" argument. After a
 * withdraw or top-up tap, each onResume checks the login through LoginChecker and redraws from the
 * global MyApplication.USERINFOBEAN. Withdraw and top-up go ahead only when the user's person
 * record has status "S"; a missing record opens a bind dialog, and any other status sends the user
 * to the bank card screen. When the pie animation ends, the host FundDetailActivity's pager is
 * made scrollable again, so this fragment must sit in that activity.
 */
package cn.galvano.xbjr.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.PieData;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.LoginChecker;
import cn.galvano.xbjr.ui.activity.BankCardActivity;
import cn.galvano.xbjr.ui.activity.EncashmentActivity;
import cn.galvano.xbjr.ui.activity.FundDetailActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.PayActivity;
import cn.galvano.xbjr.ui.views.PercentPieView;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;

import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundBalanceFragment extends Fragment implements Animation.AnimationListener{
    @InjectView(R.id.fragment_balance_percentPieView)
    PercentPieView mPercentPieView;
    @InjectView(R.id.fragment_balance_invest)
    TextView mInvest;
    @InjectView(R.id.fragment_balance_encashment)
    TextView mEncashment;
    @InjectView(R.id.fragment_balance_pay)
    TextView mPay;
    /**
     * Reused list, cleared before the onResume redraw so old slices do not pile up.
     */
    private List<PieData> pieData = new ArrayList<>();
    private Map<String, String> extras = new HashMap<>();
    /**
     * Set once in onViewCreated and reused by the onResume redraw; it holds one colour for the
     * single slice.
     */
    private int[] pieColors;
    private UserInfoBean userInfo;
    /**
     * Set true by a withdraw or top-up tap and never cleared, so from then on every onResume
     * refreshes while the foreground flag is false.
     */
    private boolean awaitingAuth;
    /**
     * Kept across calls so the same dialog can be shown again when the required step has not
     * changed.
     */
    private Dialog authDialog;
    /**
     * 1 means the person record exists but its status is not "S"; 2 means there is no person
     * record. The confirm handler reads it when it runs.
     */
    private int authState;
    /**
     * The authState value the current authDialog was built with; a mismatch makes showAuthDialog
     * build a new dialog.
     */
    private int dialogState;

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a withdraw or top-up tap, so a plain resume does not redraw; it is also
        // skipped while MyApplication.ISONBecameForeground is set.
        if (awaitingAuth && !MyApplication.ISONBecameForeground){
            LoginChecker.getInstance().check(getContext(), new LoginChecker.LoginCallback() {
                @Override
                public void onLoggedIn() {
                    // The global bean must be non-null and ok before userMap is read; otherwise
                    // the pie keeps its earlier data.
                    if (MyApplication.USERINFOBEAN != null && MyApplication.USERINFOBEAN.ok){
                        double usableAmount = MyApplication.USERINFOBEAN
                                .value.userMap.usable_amount;
                        pieData.clear();
                        // A zero balance is drawn as 1 so the pie still has a visible slice; for a
                        // balance of 0 the slice is 1 while the title below still shows "0.00".
                        pieData.add(new PieData((float) (usableAmount == 0 ? 1f : usableAmount)));
                        // The title uses the real amount to two decimals, so 1234.5 shows as
                        // "1234.50".
                        String[] titles = new String[]{
                                "可用余额",
                                String.format("%.2f", MyApplication.USERINFOBEAN
                                        .value.userMap.usable_amount)};
                        mPercentPieView.setData(pieData, pieColors, titles);
                        // Attaches the listener again so the end of this redraw's animation also
                        // turns pager scrolling back on.
                        mPercentPieView.getPieChartAnimation().setAnimationListener(FundBalanceFragment.this);
                    }
                }

                @Override
                public void onNotLoggedIn() {
                    CommonUtils.startActivity(getContext(), LoginActivity.class);
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_fund_balance, container, false);
        // Binds the annotated fields before onViewCreated uses them.
        ButterKnife.inject(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The arguments must carry a UserInfoBean under "bean"; if they are missing, the
            // exception is caught below and the pie stays empty.
            userInfo = getArguments().getParcelable("bean");
            double usableAmount = userInfo.value.userMap.usable_amount;
            pieData.add(new PieData((float) (usableAmount == 0 ? 1f : usableAmount)));
            pieColors = new int[]{0xff9196ff};
            String[] titles = new String[]{
                    "可用余额",
                    String.format("%.2f", userInfo.value.userMap.usable_amount)};
            // Like the onResume redraw, this passes a slice value of 1 for a zero balance, with
            // the real amount in the title.
            mPercentPieView.setData(pieData, pieColors, titles);
            mPercentPieView.getPieChartAnimation().setAnimationListener(this);
        } catch (Exception e) {
            // Any failure while filling the view is logged and the view is left unfilled, with no
            // message shown.
            Logger.e(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment does not hold on to the destroyed layout.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.fragment_balance_invest, R.id.fragment_balance_encashment, R.id.fragment_balance_pay})
    public void viewOnClick(View v){
        try {
            // The ids match the three views bound in onCreateView; other ids do nothing.
            switch (v.getId()){
                case R.id.fragment_balance_invest:
                    //投资
                    ActivityStack.finishCurrentActivity();
                    CommonUtils.startActivityWithExtra(getContext(), MainActivity.class,
                            "indexType", "1");
                    break;
                case R.id.fragment_balance_encashment:
                    //提现
                    awaitingAuth = true;
                    // Reads the global bean with no null checks; a null anywhere on the path
                    // throws, and the catch below shows the error toast.
                    if (MyApplication.USERINFOBEAN.value.userMap.person != null
                            && "S".equals(MyApplication.USERINFOBEAN.value.userMap.person.status)){
                        CommonUtils.startActivity(getContext(), EncashmentActivity.class);
                    }else if (MyApplication.USERINFOBEAN.value.userMap.person == null){
                        showAuthDialog();
                    }else {
                        // A person record with a status other than "S" goes straight to the bank
                        // card screen without the dialog.
                        CommonUtils.showToast("请绑定银行卡");
                        CommonUtils.startActivity(getContext(), BankCardActivity.class);
                    }
                    break;
                case R.id.fragment_balance_pay:
                    //充值
                    awaitingAuth = true;
                    if (MyApplication.USERINFOBEAN.value.userMap.person != null
                            && "S".equals(MyApplication.USERINFOBEAN.value.userMap.person.status)){
                        // Same three-way check as withdraw, but the "S" case opens the top-up
                        // screen.
                        CommonUtils.startActivity(getContext(), PayActivity.class);
                    }else if (MyApplication.USERINFOBEAN.value.userMap.person == null){
                        showAuthDialog();
                    }else {
                        CommonUtils.showToast("请绑定银行卡");
                        CommonUtils.startActivity(getContext(), BankCardActivity.class);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception during a click shows a generic error toast and is logged.
            CommonUtils.showToast("数据异常,请重启APP或联系客服反馈!");
            Logger.e(e);
        }
    }

    /**
     * Sets authState to 1 or 2 from the global bean and returns without a dialog when neither
     * applies, which covers a null part of the bean chain or status "S". It then reuses, shows
     * again or rebuilds the single dialog to match that state. From viewOnClick it is reached only
     * when the person record is null, so the state there is 2.
     */
    private void showAuthDialog() {
        if (MyApplication.USERINFOBEAN != null &&
                MyApplication.USERINFOBEAN.value != null &&
                MyApplication.USERINFOBEAN.value.userMap != null &&
                MyApplication.USERINFOBEAN.value.userMap.person != null &&
                !"S".equals(MyApplication.USERINFOBEAN.value.userMap.person.status)){
            authState = 1; //请绑定银行卡
        }else if (MyApplication.USERINFOBEAN != null &&
                MyApplication.USERINFOBEAN.value != null &&
                MyApplication.USERINFOBEAN.value.userMap != null &&
                MyApplication.USERINFOBEAN.value.userMap.person == null){
            authState = 2; //请实名认证
        }else {
            return;
        }
        if (authDialog == null){
            // Records which state this dialog was built for, and passes it to showBindDialog as
            // the dialog variant.
            dialogState = authState;
            authDialog = DialogUtils.showBindDialog(getContext(), new DialogUtils.DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    // Opens the bank card screen for state 1 and the identification screen
                    // otherwise, then dismisses the dialog.
                    CommonUtils.startActivity(getContext(),
                            authState == 1 ? BankCardActivity.class : IdentificationActivity.class);
                    authDialog.dismiss();
                }
            }, dialogState);
        }else {
            // Same state: the existing dialog is shown again only if it is hidden. Changed state:
            // a new dialog is built and replaces the reference.
            if (dialogState == authState){
                if (!authDialog.isShowing()) authDialog.show();
            }else {
                dialogState = authState;
                authDialog = DialogUtils.showBindDialog(getContext(), new DialogUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        CommonUtils.startActivity(getContext(),
                                authState == 1 ? BankCardActivity.class : IdentificationActivity.class);
                        authDialog.dismiss();
                    }
                }, dialogState);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Casts the host to FundDetailActivity and turns its pager swiping on once the pie animation
     * is finished.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((FundDetailActivity)getActivity()).getViewPager().setScrollble(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
