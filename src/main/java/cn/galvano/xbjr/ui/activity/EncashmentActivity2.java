/*
 * Withdraws reward money in two requests. Request 0 runs on open and on retry; it loads the
 * withdrawable amount and the account holder into the screen. Submit validates the typed amount
 * against that amount with EncashmentActivity.checkAmount, then posts request 1. A successful
 * request 1 shows a toast and finishes. Until request 0 succeeds, cashAmount is 0, so every
 * positive amount fails the max check.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.Encashment2Bean;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.yanzhenjie.nohttp.Logger;

/**
 * 赏金提现 (推荐有奖页面的 doPullnewWithdraw)
 */
public class EncashmentActivity2 extends BaseActivity {

    private TextView mTvAmount;
    private TextView mTvPerson;
    private EditText mEtAmount;
    private TextView mTvAll;
    private TextView mTvRecord;
    private TextView mTvHelp;
    private Button mSubmit;

    /**
     * 可提现赏金; cashAmount arrives as a String and is parsed once here.
     */
    private double cashAmount;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("赏金提现");
        mTvAmount = (TextView) findViewById(R.id.act_encashment2_tv_amount);
        mTvPerson = (TextView) findViewById(R.id.act_encashment2_tv_person);
        mEtAmount = (EditText) findViewById(R.id.act_encashment2_et_amount);
        mTvAll = (TextView) findViewById(R.id.act_encashment2_all);
        mTvRecord = (TextView) findViewById(R.id.act_encashment2_record);
        mTvHelp = (TextView) findViewById(R.id.act_encashment2_help);
        mSubmit = (Button) findViewById(R.id.act_encashment2_submit);

        mTvAll.setOnClickListener(encashmentClickListener);
        mTvRecord.setOnClickListener(encashmentClickListener);
        mTvHelp.setOnClickListener(encashmentClickListener);
        mSubmit.setOnClickListener(encashmentClickListener);

        requestInfo();
    }

    private void requestInfo() {
        // Request 0 is posted with no parameters; its result arrives in onData with what 0.
        presenter.post("https://www.lending.example/app/reward/pullnew/user/withdraw/info", 0, null, Encashment2Bean.class);
    }

    @Override
    public void onData(int what, Object data) {
        if (what == 0) {
            Encashment2Bean bean = (Encashment2Bean) data;
            // If the response is not ok or has no value, only a toast is shown and the previous
            // cashAmount stays.
            if (bean.ok && bean.value != null) {
                try {
                    // Empty text becomes 0, and text that cannot be parsed becomes 0 in the catch.
                    // For example, "88.5" becomes 88.5 and shows as "88.50".
                    cashAmount = TextUtils.isEmpty(bean.value.cashAmount) ? 0 : Double.parseDouble(bean.value.cashAmount);
                } catch (NumberFormatException e) {
                    Logger.e(e);
                    cashAmount = 0;
                }
                mTvAmount.setText(String.format("%.2f", cashAmount));
                // Without a person, the screen shows that no account is open instead of the
                // holder's name.
                if (bean.value.person != null) {
                    mTvPerson.setText("提现至存管账户: " + bean.value.person.name);
                } else {
                    mTvPerson.setText("未开通存管账户");
                }
            } else {
                CommonUtils.showToast(bean.msg);
            }
        } else if (what == 1) {
            ReInfoBean bean = (ReInfoBean) data;
            if (bean.ok) {
                // Uses the server's message when it has one, otherwise a default success text.
                CommonUtils.showToast(TextUtils.isEmpty(bean.msg) ? "提现成功" : bean.msg);
                finish();
            } else {
                // On failure the screen stays open with the typed amount, so the user can correct
                // it and resubmit.
                CommonUtils.showToast(bean.msg);
            }
        }
    }

    private View.OnClickListener encashmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.act_encashment2_all:
                    // Fills in the full withdrawable amount with two decimals, the same text shown
                    // at the top.
                    String all = String.format("%.2f", cashAmount);
                    mEtAmount.setText(all);
                    mEtAmount.setSelection(all.length());
                    break;
                case R.id.act_encashment2_record:
                    CommonUtils.startActivity(EncashmentActivity2.this, EncashmentActList.class);
                    break;
                case R.id.act_encashment2_help:
                    CommonUtils.startActivityWithExtra(EncashmentActivity2.this, HelpInfoDialogActivity.class, "type", "encashment2");
                    break;
                case R.id.act_encashment2_submit:
                    submit();
                    break;
            }
        }
    };

    private void submit() {
        // This is the shared validator with this screen's own over-limit message. It returns the
        // trimmed text or null.
        String amount = EncashmentActivity.checkAmount(mEtAmount, cashAmount, "提现金额不能大于可提现金额");
        if (amount != null) {
            collectParams.clear();
            // The amount is sent as the text the user typed, not reformatted.
            collectParams.put("amount", amount);
            presenter.post(this, "https://www.lending.example/app/reward/pullnew/user/withdraw", 1, collectParams, ReInfoBean.class);
        }
    }

    @Override
    public void onRetry() {
        // Retry reloads only the info request, never the withdrawal itself.
        requestInfo();
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_encashment2, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }
}
