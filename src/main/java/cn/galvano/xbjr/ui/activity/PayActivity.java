/*
 * Top-up screen: the user types an amount, sees it echoed in a second text view, and submits it to
 * be opened in a web page. Other buttons open the record list or a help dialog, or copy fixed text
 * to the clipboard. BaseActivity takes the content view from createContentView, and initViews then
 * hooks the amount watcher. Every click arrives through payOnClick and is told apart by view id.
 */
package cn.galvano.xbjr.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.yanzhenjie.nohttp.Logger;

/**
 *   充值
 */

public class PayActivity extends BaseActivity {


    @InjectView(R.id.act_pay_et_amount)
    EditText mEtAmount;
    @InjectView(R.id.act_pay_submit)
    Button mSubmit;
    @InjectView(R.id.act_pay_record)
    TextView mTvRecord;
    @InjectView(R.id.act_pay_help)
    TextView mTvHelp;
    @InjectView(R.id.act_pay_copy)
    TextView mTvCopy;
    @InjectView(R.id.act_pay_tv_amount)
    TextView mTvAmount;

    @Override
    public void onData(int what, Object result) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("充值");
        //设置输入金额监听
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Echoes the current input after every edit, so clearing the field also clears the
                // label.
                mTvAmount.setText(TextUtils.isEmpty(mEtAmount.getText().toString()) ? "" : mEtAmount.getText().toString());
            }
        });
    }

    @OnClick({R.id.act_pay_submit, R.id.act_pay_record, R.id.act_pay_copy, R.id.act_pay_help, R.id.act_pay_copy2})
    public void payOnClick(View v) {
        switch (v.getId()) {
            case R.id.act_pay_submit:
                String amount = mEtAmount.getText().toString();
                try {
                    // Worked cases: "50" fails the lower bound, while "100" and "10000000" pass
                    // because both bounds are inclusive. "10000001" fails the upper bound, and an
                    // empty field or "abc" throws NumberFormatException and falls to the catch.
                    if (Double.parseDouble(amount) < 100) {
                        CommonUtils.showToast("单笔充值金额不低于100");
                    } else if (Double.parseDouble(amount) > 10000000) {
                        CommonUtils.showToast("单笔充值金额不高于1千万");
                    } else {
                        //提交
                        String url = "https://www.app.example/app/p2p/recharge/user/dorecharge?payChannel=1&amount=" + amount;
                        // The amount goes into the query as typed, so "250" gives amount=250.
                        // collectParams is shared with the base class, and clearing it first
                        // leaves only url and title as the extras handed to WebViewActivity.
                        collectParams.clear();
                        collectParams.put("url", url);
                        collectParams.put("title", "充值");
                        CommonUtils.startActivityWithExtras(this, WebViewActivity.class, collectParams);

                    }
                } catch (NumberFormatException e) {
                    // Logs the parse failure and asks for a valid amount instead of letting the
                    // exception leave the click handler.
                    Logger.e(e);
                    CommonUtils.showToast("请输入正确的金额");
                }

                break;
            case R.id.act_pay_record:
                CommonUtils.startActivity(this, PayRecordAct.class);
                break;
            case R.id.act_pay_copy2:
                try {
                    // Any failure getting the clipboard service or setting the clip is caught,
                    // logged and reported with a failure toast.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", "示例商户"));
                    CommonUtils.showToast("复制成功:示例商户");
                } catch (Exception e) {
                    Logger.e(e);
                    CommonUtils.showToast("复制失败!");
                }
                break;
            case R.id.act_pay_copy:
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", "000000000000000"));
                    CommonUtils.showToast("复制成功:000000000000000");
                } catch (Exception e) {
                    Logger.e(e);
                    CommonUtils.showToast("复制失败!");
                }
                break;
            case R.id.act_pay_help:
                CommonUtils.startActivityWithExtra(this, HelpInfoDialogActivity.class, "type", "pay");
                break;

        }
    }

    @Override
    protected View createContentView() {
        // Inflated with no parent, so layout params on the root of activity_pay are not applied by
        // this call.
        return View.inflate(this, R.layout.activity_pay, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }
}
