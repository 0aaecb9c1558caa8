/*
 * Shows five earning tasks and whether each is done, and sends the user to the matching step when
 * an unfinished one is tapped. A MakeBcoinBean arrives through setBcoinInfo, which may run before
 * or after the views exist: it redraws only when views are bound, and onViewCreated redraws again
 * so a bean stored earlier still shows. onViewClicked reads the same bean plus the app-wide user
 * info to choose between a web page, the bank card screen, the pay screen, a real-name dialog or a
 * message dialog. The network callbacks are empty because the data comes in only through
 * setBcoinInfo.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.MakeBcoinBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.activity.BankCardActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.PayActivity;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class MakeBCoinChild1Fragment extends BaseFragment {

    /**
     * Null until setBcoinInfo is called; updateStatusViews and onViewClicked do nothing while it
     * is null.
     */
    private MakeBcoinBean bcoinInfo;
    /**
     * Built on the first showRealNameDialog call and reused after that.
     */
    private Dialog dialog;
    /**
     * A map of its own for click extras, kept apart from the base class's params.
     */
    private Map<String, String> params2 = new HashMap<>();

    @InjectView(R.id.fragment_makebcoin_realname)
    TextView mRealname;
    @InjectView(R.id.fragment_makebcoin_binding)
    TextView mBinding;
    @InjectView(R.id.fragment_makebcoin_recharge)
    TextView mRecharge;
    @InjectView(R.id.fragment_makebcoin_wechat)
    TextView mWechat;
    @InjectView(R.id.fragment_makebcoin_weibo)
    TextView mWeibo;

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_makebcoin_child1, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateStatusViews();
    }

    /**
     * Each of the five flags sets three things: done gives a gray background, white text and
     * "已完成"; not done gives shape_makebcoin_btn, brown text and "未完成". For example, isRealName
     * true with isBindCard false makes the first button gray "已完成" and the second brown "未完成".
     */
    private void updateStatusViews() {
        if (bcoinInfo != null) {
            mRealname.setBackgroundResource(bcoinInfo.value.isRealName ? R.drawable.shape_button_gray : R.drawable.shape_makebcoin_btn);
            mRealname.setText(bcoinInfo.value.isRealName ? "已完成" : "未完成");
            mRealname.setTextColor(bcoinInfo.value.isRealName ? getResources().getColor(R.color.white) : getResources().getColor(R.color.brown));

            mBinding.setBackgroundResource(bcoinInfo.value.isBindCard ? R.drawable.shape_button_gray : R.drawable.shape_makebcoin_btn);
            mBinding.setText(bcoinInfo.value.isBindCard ? "已完成" : "未完成");
            mBinding.setTextColor(bcoinInfo.value.isBindCard ? getResources().getColor(R.color.white) : getResources().getColor(R.color.brown));

            mRecharge.setBackgroundResource(bcoinInfo.value.isRecharge ? R.drawable.shape_button_gray : R.drawable.shape_makebcoin_btn);
            mRecharge.setText(bcoinInfo.value.isRecharge ? "已完成" : "未完成");
            mRecharge.setTextColor(bcoinInfo.value.isRecharge ? getResources().getColor(R.color.white) : getResources().getColor(R.color.brown));

            mWechat.setBackgroundResource(bcoinInfo.value.isFWechat ? R.drawable.shape_button_gray : R.drawable.shape_makebcoin_btn);
            mWechat.setText(bcoinInfo.value.isFWechat ? "已完成" : "未完成");
            mWechat.setTextColor(bcoinInfo.value.isFWechat ? getResources().getColor(R.color.white) : getResources().getColor(R.color.brown));

            mWeibo.setBackgroundResource(bcoinInfo.value.isFWeiBo ? R.drawable.shape_button_gray : R.drawable.shape_makebcoin_btn);
            mWeibo.setText(bcoinInfo.value.isFWeiBo ? "已完成" : "未完成");
            mWeibo.setTextColor(bcoinInfo.value.isFWeiBo ? getResources().getColor(R.color.white) : getResources().getColor(R.color.brown));
        }
    }

    /**
     * mRealname serves as the bound-views check: it is null before injection and after reset, so
     * the bean is only stored then and onViewCreated draws it later.
     */
    public void setBcoinInfo(MakeBcoinBean bcoinInfo) {
        this.bcoinInfo = bcoinInfo;
        if (mRealname != null) {
            updateStatusViews();
        }
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onDataReceived(int position, Object data) {

    }

    @Override
    public void requestData(int page) {

    }

    @OnClick({R.id.fragment_makebcoin_realname, R.id.fragment_makebcoin_binding, R.id.fragment_makebcoin_recharge, R.id.fragment_makebcoin_wechat, R.id.fragment_makebcoin_weibo})
    public void onViewClicked(View view) {
        // Ignored until bcoinInfo is set, since every branch reads it. A tap on a finished task does
        // nothing.
        if (bcoinInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.fragment_makebcoin_realname:
                if (!bcoinInfo.value.isRealName) {
                    params2.put("title", "开户");
                    params2.put("url", "https://www.finance-app.example/app/p2p/person/user/openaccount?payChannel=1&device=android");
                    CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params2);
                }
                break;
            case R.id.fragment_makebcoin_binding:
                if (!bcoinInfo.value.isBindCard) {
                    // With no person record the real-name dialog is shown; otherwise the user is
                    // told to bind a card and the bank card screen opens.
                    if (MyApplication.USERINFOBEAN.value.userMap.person == null) {
                        showRealNameDialog();
                    } else {
                        CommonUtils.showToast("请绑定银行卡");
                        CommonUtils.startActivity(getContext(), BankCardActivity.class);
                    }
                }
                break;
            case R.id.fragment_makebcoin_recharge:
                if (!bcoinInfo.value.isRecharge) {
                    // Only a person whose status is "S" reaches the pay screen; a null person gets
                    // the real-name dialog, and any other status goes to the bank card screen. The
                    // person null check must come before reading status.
                    if (MyApplication.USERINFOBEAN.value.userMap.person != null && "S".equals(MyApplication.USERINFOBEAN.value.userMap.person.status)) {
                        CommonUtils.startActivity(getContext(), PayActivity.class);
                    } else if (MyApplication.USERINFOBEAN.value.userMap.person == null) {
                        showRealNameDialog();
                    } else {
                        CommonUtils.showToast("请绑定银行卡");
                        CommonUtils.startActivity(getContext(), BankCardActivity.class);
                    }
                }
                break;
            case R.id.fragment_makebcoin_wechat:
                if (!bcoinInfo.value.isFWechat) {
                    // No confirm callback is passed, so the dialog only shows the instructions.
                    DialogUtils.showMessageDialogWithCallback(getContext(), "关注示例理财官方微信号，并将其推送的任意一篇文章转发朋友圈，然后在示例理财官方微信号后台回复“WX”，即可领取100宝币；", (DialogUtils.DialogConfirmListener) null);
                }
                break;
            case R.id.fragment_makebcoin_weibo:
                if (!bcoinInfo.value.isFWeiBo) {
                    DialogUtils.showMessageDialogWithCallback(getContext(), "关注微博@示例理财 ，并转发其任意一条微博，然后到示例理财官方微信号后台回复“WB”，即可领取100宝币。", (DialogUtils.DialogConfirmListener) null);
                }
                break;
        }
    }

    /**
     * The dialog is built once and shown again on later calls; confirming opens
     * IdentificationActivity, and the cancel side has no listener.
     */
    private void showRealNameDialog() {
        if (dialog == null) {
            dialog = DialogUtils.showConfirmDialog(getContext(), "为保证您的资金安全\n请开通华兴银行资金存管账户!", "取消", "立即开通", new DialogUtils.DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    CommonUtils.startActivity(getContext(), IdentificationActivity.class);
                }
            }, null);
        } else {
            dialog.show();
        }
    }
}
