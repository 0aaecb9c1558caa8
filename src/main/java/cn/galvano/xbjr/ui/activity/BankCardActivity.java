/*
 * Shows the depository account page: the title, the account holder's name read from the global
 * user info, and a help line with a colored link phrase. Two views share btnOnClick, which either
 * opens a confirm dialog leading to a bind-card web page or starts FundDetailActivity; the help
 * text opens HelpInfoDialogActivity. The view fields and click wiring come from the generated
 * injector.
 */
package cn.galvano.xbjr.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;

import com.yanzhenjie.nohttp.Logger;

/**
 * 我的账户-我的银行卡
 */
public class BankCardActivity extends BaseActivity {

    @Override
    public void onData(int what, Object response) {

    }

    /**
     * Created on the first bind click and kept, so later clicks only call show() on the same
     * dialog.
     */
    private Dialog bindDialog;

    @InjectView(R.id.act_bank_acname)
    TextView mAcname;
    @InjectView(R.id.act_bank_help)
    TextView mTvHelp;

    @OnClick({R.id.act_bank_bind, R.id.act_bank_fundbalance})
    public void btnOnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.act_bank_bind:
                    if (bindDialog == null) {
                        bindDialog = DialogUtils.showConfirmDialog(BankCardActivity.this, "您即将离开示例平台前往华兴银行开通资金存管账户\n华兴客服电话:400-830-8001", "取消", "好的", new DialogUtils.DialogConfirmListener() {
                            @Override
                            public void onConfirm() {//去绑卡
                                // The extras map is cleared first so that entries left from an
                                // earlier use are not passed to the web page activity.
                                collectParams.clear();
                                collectParams.put("title", "绑定银行卡");
                                collectParams.put("url", "https://www.lender.example/app/p2p/bankcard/user/bindcard?payChannel=1&device=android");
                                CommonUtils.startActivityWithExtras(BankCardActivity.this, WebViewActivity.class, collectParams);
                            }
                        }, null);
                    } else {
                        bindDialog.show();
                    }
                    break;
                case R.id.act_bank_fundbalance:
                    CommonUtils.startActivityWithExtra(BankCardActivity.this, FundDetailActivity.class,"current","2");
                    break;
            }
        } catch (Exception e) {
            Logger.e(e);
            CommonUtils.showToast("数据异常,请重启APP或联系客服反馈!");
        }
    }

    @OnClick({R.id.act_bank_help})
    public void helpOnClick() {
        CommonUtils.startActivityWithExtra(BankCardActivity.this, HelpInfoDialogActivity.class, "type", "bank");
    }

    @Override public void onRetry() {}

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("存管账户");
        /**开户人*/
        try {
            // Any null link in the chain from USERINFOBEAN to userMap throws, and the catch then
            // shows the label with an empty name. If only person is null, the text is left as the
            // layout set it.
            if(MyApplication.USERINFOBEAN.value.userMap.person!=null){
                mAcname.setText("开户人: " +MyApplication.USERINFOBEAN.value.userMap.person.name);
            }
        } catch (Exception e1) {
            mAcname.setText("开户人: ");
        }

        // Html.fromHtml turns the font tag into a color span, so only the guide phrase appears in
        // #fa6900.
        mTvHelp.setText(Html.fromHtml("3.具体绑卡流程可查看<font color= '#fa6900'>存管绑卡操作指引</font>;"));
    }

    @Override protected View createContentView() { return View.inflate(BankCardActivity.this, R.layout.activity_bankcard, null); }
    @Override protected boolean hasContent() {return false;}
}
