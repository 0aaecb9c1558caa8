/*
 * Real-name verification screen holding name and ID number inputs and three click actions. The
 * first opens a help dialog activity, the second opens the bank limit list in a web page, and the
 * third, after the user confirms a dialog, opens account opening in a web page. Views and handlers
 * are wired by the view injector. No data is loaded, so onData and onRetry do nothing.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;

public class IdentificationActivity extends BaseActivity {


    @InjectView(R.id.act_identification_name)
    EditText mName;

    @InjectView(R.id.act_identification_idnum)
    EditText mIdNum;


    @InjectView(R.id.act_identification_submint)
    TextView mSubmint;

    @InjectView(R.id.act_identification_help)
    TextView mTvHelp;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("实名认证");
        // Html.fromHtml turns the font tag into styled text, so the guide phrase shows in the
        // given colour inside the help line.
        mTvHelp.setText(Html.fromHtml("3.具体开户流程可查看<font color= '#fa6900'>开户操作指引</font>;"));
    }

    @Override
    protected View createContentView() {
        return View.inflate(this,R.layout.activity_identification, null);
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    public void onData(int loadTag, Object value) {

    }


    @OnClick(R.id.act_identification_help)
    public void helpOnClick() {
        CommonUtils.startActivityWithExtra(this,HelpInfoDialogActivity.class,"type","identification");
    }

    @OnClick(R.id.act_identification_banklist)
    public void banklistOnClick() {
        // collectParams is reused by every handler here, so it is cleared first to keep keys from
        // an earlier use out of these extras.
        collectParams.clear();
        collectParams.put("title", "银行限额列表");
        collectParams.put("url", "https://www.lending.example/m/p2p/bankcard/banks?device=android");
        CommonUtils.startActivityWithExtras(this, WebViewActivity.class, collectParams);
    }

    @OnClick(R.id.act_identification_submint)
    public void subOnClick() {
        // Account opening starts only from onConfirm; choosing the cancel button leaves this
        // screen as it is.
        DialogUtils.showConfirmDialog(this, "您即将离开示例理财平台前往华兴银行开通资金存管账户!华兴客服电话:400-830-8001", "取消", "好的", new DialogUtils.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                // The map is cleared again because the other handlers may have filled it since the
                // dialog was shown.
                collectParams.clear();
                collectParams.put("title", "开户");
                collectParams.put("url","https://www.lending.example/app/p2p/person/user/openaccount?payChannel=1&device=android");
                CommonUtils.startActivityWithExtras(IdentificationActivity.this, WebViewActivity.class, collectParams);

                // finish() closes this screen after launching the web page, so going back from
                // account opening skips the verification form.
                finish();
            }
        },null);


    }
}
