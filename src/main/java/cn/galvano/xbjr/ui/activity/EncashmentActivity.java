/*
 * Withdraws from the main account without any request of its own. The balance comes from the
 * cached MyApplication.USERINFOBEAN. checkAmount validates the typed amount, then WebViewActivity
 * is opened on the withdraw page and this screen closes. checkAmount is package-static and also
 * used by EncashmentActivity2. onData and onRetry stay empty because nothing is posted here.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.yanzhenjie.nohttp.Logger;

/**
 * 提现 (存管账户)
 */
public class EncashmentActivity extends BaseActivity {

    private TextView mTvUsable;
    private EditText mEtAmount;
    private TextView mTvAll;
    private TextView mTvHelp;
    private Button mSubmit;

    /**
     * 可用余额, from the user index already loaded by the account tab.
     */
    private double usableAmount;

    @Override
    public void onData(int what, Object data) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("提现");
        mTvUsable = (TextView) findViewById(R.id.act_encashment_tv_usable);
        mEtAmount = (EditText) findViewById(R.id.act_encashment_et_amount);
        mTvAll = (TextView) findViewById(R.id.act_encashment_all);
        mTvHelp = (TextView) findViewById(R.id.act_encashment_help);
        mSubmit = (Button) findViewById(R.id.act_encashment_submit);

        // If any link in the USERINFOBEAN chain is null, the access throws and the balance falls
        // back to 0. With a balance of 0, every positive amount exceeds max, so checkAmount
        // refuses every submit.
        try {
            usableAmount = MyApplication.USERINFOBEAN.value.userMap.usable_amount;
        } catch (Exception e) {
            Logger.e(e);
            usableAmount = 0;
        }
        // Shown with two decimals. For example, 1234.5 appears as "1234.50".
        mTvUsable.setText(String.format("%.2f", usableAmount));

        mTvAll.setOnClickListener(encashmentClickListener);
        mTvHelp.setOnClickListener(encashmentClickListener);
        mSubmit.setOnClickListener(encashmentClickListener);
    }

    private View.OnClickListener encashmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.act_encashment_all:
                    // "All" fills in the same two-decimal text and moves the cursor to its end, so
                    // further typing appends.
                    String all = String.format("%.2f", usableAmount);
                    mEtAmount.setText(all);
                    mEtAmount.setSelection(all.length());
                    break;
                case R.id.act_encashment_help:
                    CommonUtils.startActivityWithExtra(EncashmentActivity.this, HelpInfoDialogActivity.class, "type", "encashment");
                    break;
                case R.id.act_encashment_submit:
                    submit();
                    break;
            }
        }
    };

    /** The typed amount when it is a number above 0 and at most max; otherwise null, after a toast. */
    static String checkAmount(EditText et, double max, String overMessage) {
        // Surrounding spaces are trimmed, so " 12 " is accepted as "12".
        String amount = et.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            CommonUtils.showToast("请输入提现金额");
            return null;
        }
        double value;
        try {
            // Any text Double.parseDouble accepts passes this step, such as "12." or "1e2".
            // Anything else shows a toast and returns null.
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            Logger.e(e);
            CommonUtils.showToast("请输入正确的金额");
            return null;
        }
        // The non-positive check comes first, so "0" gets the "must be above 0" message even when
        // max is 0.
        if (value <= 0) {
            CommonUtils.showToast("提现金额必须大于0");
        } else if (value > max) {
            CommonUtils.showToast(overMessage);
        } else {
            // Returns the trimmed text, not the parsed number. For example, "050.5" is passed on
            // exactly as typed.
            return amount;
        }
        return null;
    }

    private void submit() {
        String amount = checkAmount(mEtAmount, usableAmount, "提现金额不能大于可用余额");
        if (amount != null) {
            // Same as the recharge page: the bank's own page does the withdraw.
            String url = "https://www.app.example/app/p2p/withdraw/user/dowithdraw?payChannel=1&amount=" + amount;
            // collectParams here carries Intent extras. Clearing it keeps earlier entries out of
            // the WebViewActivity extras.
            collectParams.clear();
            collectParams.put("url", url);
            collectParams.put("title", "提现");
            CommonUtils.startActivityWithExtras(this, WebViewActivity.class, collectParams);
            // The balance changes, so the account pages reload on resume.
            MyApplication.isLoginChange = true;
            // This screen closes right after opening the web page. It never learns the outcome;
            // the account pages learn it through isLoginChange.
            finish();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_encashment, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }
}
