/*
 * Shows the account page: logged-in users see asset totals, badges and a VIP icon, other users see
 * a login and register panel, and grid taps open feature screens. requestData posts the account
 * query. onDataReceived stores the result in the app-wide MyApplication.USERINFOBEAN and calls
 * refreshUserInfo, while onFailed clears that bean and switches to the logged-out panel. onResume
 * runs loadDiscoverScore, which asks LoginChecker and then either refreshes from the stored bean
 * or hides the asset views. onViewCreated must run before the other methods because it creates
 * webParams and voteDialog, which refreshUserInfo and the click handlers use.
 */
package cn.galvano.xbjr.ui.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.LoginChecker;
import cn.galvano.xbjr.ui.activity.AutoInfoActivity;
import cn.galvano.xbjr.ui.activity.BankCardActivity;
import cn.galvano.xbjr.ui.activity.BorrowActivity;
import cn.galvano.xbjr.ui.activity.CalendarActivity;
import cn.galvano.xbjr.ui.activity.EncashmentActivity;
import cn.galvano.xbjr.ui.activity.FundDetailActivity;
import cn.galvano.xbjr.ui.activity.GestureLoginActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.InvestManageActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.MessageActivity;
import cn.galvano.xbjr.ui.activity.PayActivity;
import cn.galvano.xbjr.ui.activity.RecordActivity;
import cn.galvano.xbjr.ui.activity.RegistActivity;
import cn.galvano.xbjr.ui.activity.SettingActivity;
import cn.galvano.xbjr.ui.activity.WelfareActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverVipActivity;
import cn.galvano.xbjr.ui.fragment.discover.DiscoverFragment;
import cn.galvano.xbjr.ui.views.ScanScrollView;
import cn.galvano.xbjr.ui.views.UserRefreshHeader;
import cn.galvano.xbjr.ui.views.VoteDialog;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The annotated view fields are filled by UserFragment$$ViewInjector, and every other method reads
 * them, so they are only usable between inject and reset.
 */
public class UserFragment extends BaseFragment {

    @InjectView(R.id.fragment_user_total_assets)
    LinearLayout mLlTotalAssets;
    @InjectView(R.id.fragment_user_setting)
    ImageView mIvSetting;
    @InjectView(R.id.fragment_user_iv_vip)
    ImageView mIvVip;
    @InjectView(R.id.fragment_user_vip)
    LinearLayout mLlVip;
    @InjectView(R.id.fragment_user_rl_setting)
    RelativeLayout mRlSetting;
    @InjectView(R.id.fragment_user_view_asset)
    LinearLayout mViewAsset;
    @InjectView(R.id.fragment_user_view_asset2)
    RelativeLayout mViewAsset2;
    @InjectView(R.id.fragment_user_view_islogin)
    View mViewIslogin;
    @InjectView(R.id.fragment_user_tv_total_assets)
    TextView mTvAmount;
    @InjectView(R.id.fragment_user_borrow_line)
    View mLineBorrow;

    @InjectView(R.id.fragment_user_tv_borrow)
    TextView mTvBorrow;

    @InjectView(R.id.fragment_user_tv_unvotecount)
    TextView mTvNeedCount;

    @InjectView(R.id.fragment_user_tv_invest_num)
    TextView mTvInvestNum;
    @InjectView(R.id.fragment_user_tv_welfare_num)
    TextView mTvWelfareNum;

    @InjectView(R.id.fragment_user_balance)
    LinearLayout mLlBalance;
    @InjectView(R.id.fragment_user_earnings)
    LinearLayout mLlEarnings;

    @InjectView(R.id.fragment_user_tv_balance)
    TextView mTvBalance;
    @InjectView(R.id.fragment_user_tv_earnings)
    TextView mTvEarnings;
    @InjectView(R.id.fragment_user_tv_needvote)
    TextView mTvNeedVote;

    @InjectView(R.id.fragment_user_login)
    TextView mTvLogin;
    @InjectView(R.id.fragment_user_reg)
    TextView mTvReg;

    @InjectView(R.id.fragment_user_tv_pay)
    TextView mTvPay;
    @InjectView(R.id.fragment_user_tv_calendar)
    TextView mTvCalendar;
    @InjectView(R.id.fragment_user_tv_times)
    TextView mTvTimes;
    @InjectView(R.id.fragment_user_tv_welfare)
    TextView mTvWelfare;
    @InjectView(R.id.fragment_user_tv_record)
    TextView mTvRecord;
    @InjectView(R.id.fragment_user_tv_invest)
    TextView mTvInvest;
    @InjectView(R.id.fragment_user_tv_recommend)
    TextView mTvRecommend;
    @InjectView(R.id.fragment_user_tv_mye)
    TextView mTvMye;
    @InjectView(R.id.fragment_user_tv_bot)
    TextView mTvBot;

    @InjectView(R.id.fragment_user_twrefreshLayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    @InjectView(R.id.fragment_user_scanscrollview)
    ScanScrollView mScanscrollview;
    @InjectView(R.id.status_bar_fix)
    View mStateBarFixer;
    /**
     * Set only by setUserVisibleHint. showBindTip does nothing while it is false, so the bind
     * dialog never appears unless the page has been reported visible.
     */
    private boolean userVisible;
    /**
     * The cached bind dialog. It is reused while the needed bind type stays the same and replaced
     * when the type changes.
     */
    private Dialog tipDialog;
    /**
     * The formatted total assets, kept so the visibility toggle can put the figure back after it
     * was masked.
     */
    private String amountText;
    /**
     * Stays -1 until showBindTip first classifies the user. A value of 1 means a person record
     * exists whose status is not "S", which leads to BankCardActivity. A value of 2 means there is
     * no person record, which leads to IdentificationActivity.
     */
    private int bindStatus = -1;
    /**
     * One extras map reused for every WebViewActivity launch. Each use clears it first, so a url
     * or title from an earlier tap never carries over to the next screen.
     */
    private Map<String, String> webParams;
    /**
     * The tab index sent to FundDetailActivity: 0 for total assets, 1 for earnings and 2 for
     * balance.
     */
    private int fundType;
    private VoteDialog voteDialog;
    /**
     * Mirrors the KEY_AMOUNT_VISIBILITY preference; when true, the total shows as asterisks.
     */
    private boolean amountHidden;

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_user, null);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onDataReceived(int what, Object result) {
        // The result is cast to UserInfoBean without checking what. This is consistent because
        // requestData only ever posts what 0 with UserInfoBean as the response class.
        MyApplication.USERINFOBEAN = (UserInfoBean) result;
        refreshUserInfo();
    }

    @Override
    public void onFailed(int what, Response response) {
        // Clearing the shared bean turns later refreshUserInfo calls and grid taps into no-ops
        // until a request succeeds again.
        MyApplication.USERINFOBEAN = null;
        mViewAsset.setVisibility(View.GONE);
        mViewAsset2.setVisibility(View.GONE);
        mViewIslogin.setVisibility(View.VISIBLE);
        // Every failure except what code 100001 also shows a "network error, try again later"
        // toast.
        if (what != 100001)
            CommonUtils.showToast("网络异常，请稍候重试!");
    }

    @Override
    public void requestData(int what) {
        // The what argument is not passed on, so every call posts with what 0.
        presenter.post("https://www.finance-app.example/user/queryAppIndex", 0, null, UserInfoBean.class);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 23 and above, the spacer becomes status bar height minus 5 dp. For example, if
        // getStatusBarHeight returns 72 and dpToPx(5) returns 15, the spacer is 57 px tall.
        if (Build.VERSION.SDK_INT >= 23) {
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(getActivity()) - CommonUtils.dpToPx(5)));
            // A zero height with weight 1.4 lets the parent LinearLayout share out the remaining
            // height instead of the scroll view taking a fixed size.
            LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.4f);
            mScanscrollview.setLayoutParams(scrollLayoutParams);
        }
        UserRefreshHeader userheader = new UserRefreshHeader(getContext());
        // The colour is an opaque ARGB value with the alpha byte set to FF.
        userheader.setTextColor(0xFF745D5C);
        mTwinklingRefreshLayout.setHeaderView(userheader);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The spinner is stopped 2000 ms later by this timer, whether or not the request
                // below has answered by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
                requestData(0);
            }
        });
        // Pull-to-refresh is disabled while the scroll view reports scrolling and enabled again
        // when scrolling ends, so the two gestures do not compete.
        mScanscrollview.setScanScrollChangedListener(new ScanScrollView.ScanScrollListener() {
            @Override
            public void onScrollStart() {
                mTwinklingRefreshLayout.setEnableRefresh(false);
            }

            @Override
            public void onScrollEnd() {
                mTwinklingRefreshLayout.setEnableRefresh(true);
            }
        });
        // Both objects are created here, so refreshUserInfo and the click handlers must not run
        // before onViewCreated.
        webParams = new HashMap<>();
        voteDialog = new VoteDialog(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state and the shown data are re-checked each time the page resumes, not just
        // once at creation.
        loadDiscoverScore();
    }

    /**
     * The bind type that the cached tipDialog was built for. It is compared with bindStatus to
     * decide whether that dialog can be reused.
     */
    private int dialogType;

    private void showBindTip() {
        //type 1 绑卡 2 实名认证
        if (!userVisible) {
            return;
        }
        // Three outcomes: a person whose status is "S" leaves the method without a dialog, a
        // person with any other status gives type 1, and a missing person gives type 2. A null
        // bean, value or userMap also returns early.
        if (MyApplication.USERINFOBEAN != null && MyApplication.USERINFOBEAN.value != null &&
                MyApplication.USERINFOBEAN.value.userMap != null && MyApplication.USERINFOBEAN.value.userMap.person != null &&
                !"S".equals(MyApplication.USERINFOBEAN.value.userMap.person.status)) {
            bindStatus = 1;
        } else if (MyApplication.USERINFOBEAN != null && MyApplication.USERINFOBEAN.value != null &&
                MyApplication.USERINFOBEAN.value.userMap != null && MyApplication.USERINFOBEAN.value.userMap.person == null) {
            bindStatus = 2;
        } else {
            return;
        }

        if (tipDialog == null) {
            dialogType = bindStatus;
            tipDialog = DialogUtils.showBindDialog(getContext(), new DialogUtils.DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    // The destination is read from bindStatus when the user confirms, not when the
                    // dialog is built.
                    CommonUtils.startActivity(getContext(), bindStatus == 1 ? BankCardActivity.class : IdentificationActivity.class);
                    tipDialog.dismiss();
                }
            }, dialogType);
        } else {
            // For the same type, the dialog is only shown again if it is hidden. For a different
            // type, a new dialog is built and the field then points at it.
            if (dialogType == bindStatus) {
                if (!tipDialog.isShowing())
                    tipDialog.show();
            } else {
                dialogType = bindStatus;
                tipDialog = DialogUtils.showBindDialog(getContext(), new DialogUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        CommonUtils.startActivity(getContext(), bindStatus == 1 ? BankCardActivity.class : IdentificationActivity.class);
                        tipDialog.dismiss();
                    }
                }, dialogType);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only this flag changes here; nothing else happens when the page becomes visible.
        userVisible = isVisibleToUser;
        if (userVisible) {
        }

    }

    private void loadDiscoverScore() {
        // This assumes the host is MainActivity and that its fragments list holds a
        // DiscoverFragment at index 2; any other host or order fails the casts. On login, the
        // score from the stored bean becomes the coin label there.
        LoginChecker.getInstance().check(getContext(), new LoginChecker.LoginCallback() {
            @Override
            public void onLoggedIn() {
                ((DiscoverFragment) ((MainActivity) getActivity()).fragments.get(2)).setBcoinInfo("" + MyApplication.USERINFOBEAN.value.userMap.score);
                refreshUserInfo();
            }

            @Override
            public void onNotLoggedIn() {
                ((DiscoverFragment) ((MainActivity) getActivity()).fragments.get(2)).setBcoinInfo("--");
                // Logged-out users see the login panel, and the invest, welfare, borrow and vote
                // badges are hidden.
                mViewAsset.setVisibility(View.GONE);
                mViewAsset2.setVisibility(View.GONE);
                mViewIslogin.setVisibility(View.VISIBLE);
                mTvInvestNum.setVisibility(View.GONE);
                mTvWelfareNum.setVisibility(View.GONE);
                mTvBorrow.setVisibility(View.GONE);
                mTvNeedCount.setVisibility(View.GONE);
            }
        });
    }

    private void refreshUserInfo() {
        // A missing or not-ok bean leaves the views as they are, so the logged-out panel from
        // onFailed or loadDiscoverScore stays up.
        if (!(MyApplication.USERINFOBEAN != null && MyApplication.USERINFOBEAN.ok)) {
            return;
        }
        mViewAsset.setVisibility(View.VISIBLE);
        mViewAsset2.setVisibility(View.VISIBLE);
        mViewIslogin.setVisibility(View.GONE);
        //总资产=可用余额+冻结余额+当前资本+当前利息+当前奖励利息
        amountText = String.format("%.2f", (MyApplication.USERINFOBEAN.value.userMap.usable_amount + MyApplication.USERINFOBEAN.value.userMap.frozen_amount +
                MyApplication.USERINFOBEAN.value.userMap.hxRemainSumCapitalAmt + MyApplication.USERINFOBEAN.value.userMap.hxRemainSumProfitAmt +
                MyApplication.USERINFOBEAN.value.userMap.hxRemainSumAwardProfitAmt));
        // With usable 100, frozen 20, remaining capital 500, remaining profit 12.3 and award
        // profit 0.5, the total is 632.8, shown as "632.80". The text is set again further down
        // once the mask preference is known.
        mTvAmount.setText(amountText);

        // The count text is set even when the badge is hidden. The vote dialog is shown on every
        // refresh while the count is positive, including each resume.
        mTvNeedCount.setVisibility(MyApplication.USERINFOBEAN.value.userMap.unVoteCount > 0 ? View.VISIBLE : View.GONE);
        mTvNeedCount.setText("" + MyApplication.USERINFOBEAN.value.userMap.unVoteCount);
        if (MyApplication.USERINFOBEAN.value.userMap.unVoteCount > 0) {
            voteDialog.show();
        }

        // TextUtils.isEmpty covers both null and "", so either one shows the "none yet"
        // placeholder.
        mTvTimes.setText(TextUtils.isEmpty(MyApplication.USERINFOBEAN.value.userMap.nextRepayDate) ? "暂无" : MyApplication.USERINFOBEAN.value.userMap.nextRepayDate);
        mTvBalance.setText("" + String.format("%.2f", MyApplication.USERINFOBEAN.value.userMap.usable_amount));
        // Earnings are repaid profit plus transferred profit; for example, 30.1 and 4.9 show as
        // "35.00".
        mTvEarnings.setText("" + String.format("%.2f", MyApplication.USERINFOBEAN.value.userMap.hxReapyedSumProfitAmt + MyApplication.USERINFOBEAN.value.userMap.hxTransferedSumProfitAmt));

        // The invest badge leaves out usable and frozen money. With the numbers above it is 500 +
        // 12.3 + 0.5, shown as "512.80".
        mTvInvestNum.setText(String.format("%.2f", MyApplication.USERINFOBEAN.value.userMap.hxRemainSumCapitalAmt +
                MyApplication.USERINFOBEAN.value.userMap.hxRemainSumProfitAmt +
                MyApplication.USERINFOBEAN.value.userMap.hxRemainSumAwardProfitAmt));
        mTvInvestNum.setVisibility(View.VISIBLE);

        // The preference is read again on each refresh, so a mask chosen in an earlier session
        // still applies. The default false shows the figure.
        amountHidden = PreferenceHelper.getBoolean(getContext(), "KEY_AMOUNT_VISIBILITY", false);
        mTvAmount.setText(amountHidden ? "******" : amountText);

        // Coupons plus reds. The badge shows while the count is positive and hides at zero or
        // below; it is also hidden in the not-logged-in path.
        int welfareCount = MyApplication.USERINFOBEAN.value.userMap.couponCount + MyApplication.USERINFOBEAN.value.userMap.redCount;
        // For example, 2 coupons and 3 reds give a badge of 5.
        if (welfareCount > 0) {
            mTvWelfareNum.setVisibility(View.VISIBLE);
            mTvWelfareNum.setText("" + welfareCount);
        } else {
            mTvWelfareNum.setVisibility(View.GONE);
        }

        // Only user types 5 and 6 see the borrow entry and its divider line.
        boolean isBorrow = MyApplication.USERINFOBEAN.value.userMap.userType == 5 || MyApplication.USERINFOBEAN.value.userMap.userType == 6;
        mLineBorrow.setVisibility(isBorrow ? View.VISIBLE : View.GONE);
        mTvBorrow.setVisibility(isBorrow ? View.VISIBLE : View.GONE);
        // Levels 1 to 8 each have their own icon. Any other value, such as 0 or 9, falls back to
        // the level 1 icon.
        switch (MyApplication.USERINFOBEAN.value.userMap.viplevel) {
            case 1:
                mIvVip.setImageResource(R.drawable.icon_user_vip1);
                break;
            case 2:
                mIvVip.setImageResource(R.drawable.icon_user_vip2);
                break;
            case 3:
                mIvVip.setImageResource(R.drawable.icon_user_vip3);
                break;
            case 4:
                mIvVip.setImageResource(R.drawable.icon_user_vip4);
                break;
            case 5:
                mIvVip.setImageResource(R.drawable.icon_user_vip5);
                break;
            case 6:
                mIvVip.setImageResource(R.drawable.icon_user_vip6);
                break;
            case 7:
                mIvVip.setImageResource(R.drawable.icon_user_vip7);
                break;
            case 8:
                mIvVip.setImageResource(R.drawable.icon_user_vip8);
                break;
            default:
                mIvVip.setImageResource(R.drawable.icon_user_vip1);
                break;
        }
    }

    /**
     * There is no login check here. An id outside the three cases would keep the previous
     * fundType, but only these three ids are bound to this handler. The index goes out as a string
     * extra under "current", for example "1" for earnings.
     */
    @OnClick({R.id.fragment_user_total_assets, R.id.fragment_user_balance, R.id.fragment_user_earnings})
    public void fundOnClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_user_total_assets:
                fundType = 0;
                break;
            case R.id.fragment_user_earnings:
                fundType = 1;
                break;
            case R.id.fragment_user_balance:
                fundType = 2;
                break;
        }
        CommonUtils.startActivityWithExtra(getContext(), FundDetailActivity.class, "current", fundType + "");
    }

    /**
     * This opens the referral web page with no login check.
     */
    @OnClick(R.id.fragment_user_tv_recommend)
    public void recommendOnClick(View view) {
        webParams.clear();
        webParams.put("url", "https://www.finance-app.example/m/reward/p2p/earning?device=android");
        webParams.put("title", "推荐有奖");
        CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, webParams);
    }

    /**
     * All thirteen grid ids come here. checkLogin calls onLoggedIn, which switches on the tapped
     * id, or onNotLoggedIn, which sends the user to a login screen.
     */
    @OnClick({R.id.fragment_user_tv_pay, R.id.fragment_user_tv_calendar, R.id.fragment_user_tv_welfare,
            R.id.fragment_user_tv_invest, R.id.fragment_user_tv_borrow, R.id.fragment_user_tv_needvote,
            R.id.fragment_user_tv_encashment, R.id.fragment_user_tv_record, R.id.fragment_user_tv_auto,
            R.id.fragment_user_tv_mye, R.id.fragment_user_tv_bot, R.id.fragment_user_vip, R.id.fragment_user_visibility})
    public void gridOnClick(final View view) {
        LoginChecker.getInstance().checkLogin(view, getContext(), new LoginChecker.LoginCallback() {
            @Override
            public void onLoggedIn() {
                // A logged-in user whose bean is missing or not ok, for example after onFailed
                // cleared it, gets no response to the tap.
                if (!(MyApplication.USERINFOBEAN != null && MyApplication.USERINFOBEAN.ok)) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.fragment_user_tv_needvote:
                        // The extension-vote web page, opened with the shared map cleared first.
                        webParams.clear();
                        webParams.put("url", "https://www.finance-app.example/m/p2p/borrow/user/vote?device=android");
                        webParams.put("title", "展期投票");
                        CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, webParams);
                        break;
                    case R.id.fragment_user_tv_encashment:
                        // Withdrawal needs a person whose status is "S". With no person, the bind
                        // tip appears, but only while the page is visible. With any other status,
                        // a "please bind a bank card" toast shows and BankCardActivity opens.
                        if (MyApplication.USERINFOBEAN.value.userMap.person != null && "S".equals(MyApplication.USERINFOBEAN.value.userMap.person.status)) {
                            CommonUtils.startActivity(getContext(), EncashmentActivity.class);
                        } else {
                            if (MyApplication.USERINFOBEAN.value.userMap.person == null) {
                                showBindTip();
                            } else {
                                CommonUtils.showToast("请绑定银行卡");
                                CommonUtils.startActivity(getContext(), BankCardActivity.class);
                            }
                        }
                        break;
                    case R.id.fragment_user_tv_pay:
                        // Paying in follows the same three-way rule as withdrawal.
                        if (MyApplication.USERINFOBEAN.value.userMap.person != null && "S".equals(MyApplication.USERINFOBEAN.value.userMap.person.status)) {
                            CommonUtils.startActivity(getContext(), PayActivity.class);
                        } else {
                            if (MyApplication.USERINFOBEAN.value.userMap.person == null) {
                                showBindTip();
                            } else {
                                CommonUtils.showToast("请绑定银行卡");
                                CommonUtils.startActivity(getContext(), BankCardActivity.class);
                            }
                        }
                        break;
                    case R.id.fragment_user_tv_calendar:
                        CommonUtils.startActivity(getContext(), CalendarActivity.class);
                        break;
                    case R.id.fragment_user_tv_welfare:
                        CommonUtils.startActivity(getContext(), WelfareActivity.class);
                        break;
                    case R.id.fragment_user_tv_invest:
                        CommonUtils.startActivity(getContext(), InvestManageActivity.class);
                        break;
                    case R.id.fragment_user_tv_borrow:
                        CommonUtils.startActivity(getContext(), BorrowActivity.class);
                        break;
                    case R.id.fragment_user_tv_record:
                        CommonUtils.startActivity(getContext(), RecordActivity.class);
                        break;
                    case R.id.fragment_user_tv_auto:
                        CommonUtils.startActivity(getContext(), AutoInfoActivity.class);
                        break;
                    case R.id.fragment_user_tv_mye:
                        // Only the presence of a person record is checked here, not its status, so
                        // any bound person reaches BankCardActivity.
                        if (MyApplication.USERINFOBEAN.value.userMap.person != null) {
                            CommonUtils.startActivity(getContext(), BankCardActivity.class);
                        } else {
                            showBindTip();
                        }
                        break;
                    case R.id.fragment_user_tv_bot:
                        // The online customer service page, opened in the web view.
                        webParams.clear();
                        webParams.put("url", "https://www.finance-app.example/app/online/customerService?type=app");
                        webParams.put("title", "在线客服");
                        CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, webParams);
                        break;
                    case R.id.fragment_user_vip:
                        CommonUtils.startActivity(getContext(), DiscoverVipActivity.class);
                        break;
                    case R.id.fragment_user_visibility:
                        // The flag is flipped, saved to the preference and applied at once, so the
                        // choice outlasts this session; refreshUserInfo reads it back.
                        amountHidden = !amountHidden;
                        PreferenceHelper.putBoolean(getContext(), "KEY_AMOUNT_VISIBILITY", amountHidden);
                        mTvAmount.setText(amountHidden ? "******" : amountText);
                        break;
                }
            }

            @Override
            public void onNotLoggedIn() {
                // Users with the USER_GESTURE preference go to gesture login with GESTURE_TYPE
                // "more", and everyone else goes to the normal login screen.
                if (PreferenceHelper.getBoolean(getContext(), "USER_GESTURE", false)) {
                    CommonUtils.startActivityWithExtra(getContext(), GestureLoginActivity.class, "GESTURE_TYPE", "more");
                } else {
                    CommonUtils.startActivity(getContext(), LoginActivity.class);
                }
            }
        });
    }

    @OnClick({R.id.fragment_user_login, R.id.fragment_user_reg})
    public void loginOnClick(View view) {
        // Only the login tap records a custom analytics event with StatService before opening
        // LoginActivity; the register tap just opens RegistActivity.
        switch (view.getId()) {
            case R.id.fragment_user_login:
                //统计
                Properties properties = new Properties();
                properties.setProperty("fragment_user_login", "OK");
                StatService.trackCustomKVEvent(getContext(), "fragment_user_login", properties);
                CommonUtils.startActivity(getContext(), LoginActivity.class);
                break;
            case R.id.fragment_user_reg:
                CommonUtils.startActivity(getContext(), RegistActivity.class);
                break;
        }
    }

    @OnClick(R.id.fragment_user_setting)
    public void settingOnClick() {
        // Settings open with no login check, unlike the grid entries.
        CommonUtils.startActivity(getContext(), SettingActivity.class);
    }

    @OnClick(R.id.fragment_user_msg)
    public void msgOnClick() {
        // Messages also open with no login check.
        CommonUtils.startActivity(getContext(), MessageActivity.class);
    }
}
