/*
 * Drives the first step of changing the bound phone: it shows the current number from the "phone"
 * intent extra, asks the server to send an SMS code, and checks the code the user types.
 * btnOnClick posts through the presenter with request id 0 (send code) or 1 (check code), and
 * onData handles the matching reply. A reply to id 0 starts a 120-second resend countdown, and a
 * successful reply to id 1 moves on to RePhoneType2Activity. The confirm view stays disabled until
 * checkNumWatcher sees exactly six characters, and onDestroy cancels the countdown that onData
 * creates.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机
 */
public class RePhoneActivity extends BaseActivity implements View.OnFocusChangeListener {

    @InjectView(R.id.act_rephone_title)
    TextView mTitle;
    @InjectView(R.id.act_rephone_iv_check)
    ImageView mIvCheck;
    @InjectView(R.id.act_rephone_checknum)
    EditText mChecknum;
    @InjectView(R.id.act_rephone_requestcode)
    TextView mRequestcode;
    @InjectView(R.id.act_rephone_btn)
    TextView mBtn;

    /**
     * Created on each successful send-code reply and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds shown in the resend label; reset to 120 before each countdown and decremented on
     * every tick.
     */
    private int countdownSeconds;
    private Map<String, String> requestParams;
    /**
     * True from the first tick until onFinish.
     */
    private boolean isCounting;

    /**
     * The ids match the second argument passed to presenter.post in btnOnClick: 0 is the code
     * request, 1 is the code check.
     */
    @Override
    public void onData(int id, Object object) {
        ReInfoBean bean = (ReInfoBean) object;
        switch (id) {
            case 0: {
                if (bean.ok) {
                    // The decrement comes before the label update, so the first tick shows (119)
                    // and the label then drops by one each second.
                    countdownSeconds = 120;
                    countDownTimer = new CountDownTimer(120000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdownSeconds--;
                            isCounting = true;
                            mRequestcode.setText("(" + countdownSeconds + ") 重新获取");
                        }

                        @Override
                        public void onFinish() {
                            isCounting = false;
                            mRequestcode.setText("重新获取");
                            mRequestcode.setBackgroundResource(R.drawable.shape_login_button);
                            // The request view is re-enabled only here on success; it stays
                            // disabled and gray for the whole countdown.
                            mRequestcode.setClickable(true);
                        }
                    };
                    countDownTimer.start();
                } else {
                    // A failed send restores the button at once, so the user can retry without
                    // waiting.
                    mRequestcode.setClickable(true);
                    mRequestcode.setBackgroundResource(R.drawable.shape_login_button);
                    mRequestcode.setText("重新获取");
                }
                CommonUtils.showToast(bean.msg);

                break;
            }
            case 1: {
                if (bean.ok) {
                    // This screen finishes before the next one starts, so pressing back on the
                    // new-phone screen does not return to the code check.
                    finish();
                    CommonUtils.startActivity(this, RePhoneType2Activity.class);
                } else {
                    // Clearing the field also runs checkNumWatcher, which sees length 0 and
                    // disables the confirm view again.
                    mChecknum.setText("");
                    CommonUtils.showToast(bean.msg);
                }

                break;
            }

        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("修改手机");
        String phone = getIntent().getStringExtra("phone");
        // Html.fromHtml renders the font tag, so the number appears in red after the label; a
        // missing extra is shown as the text null.
        mTitle.setText(Html.fromHtml("当前绑定手机  <font color= '#f4333c'> " + phone + " </font>"));

        mChecknum.setOnFocusChangeListener(this);
        mChecknum.addTextChangedListener(checkNumWatcher);
        // Stays disabled until checkNumWatcher counts six characters.
        mBtn.setClickable(false);
        requestParams = new HashMap<>();
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_rephone, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.act_rephone_requestcode, R.id.act_rephone_btn})
    public void btnOnClick(View v) {

        switch (v.getId()) {
            case R.id.act_rephone_requestcode: {
                // The button is disabled and grayed at once so another tap cannot send a second
                // request while one is pending. Failure re-enables it in onData; on success
                // the timer re-enables it.
                mRequestcode.setClickable(false);
                mRequestcode.setBackgroundResource(R.drawable.shape_button_gray);
                presenter.post("https://www.service.example/app/sms/code/user/sendUpdatePhoneCode", 0, null, ReInfoBean.class);
                break;
            }
            case R.id.act_rephone_btn: {
                // The shared map is cleared so that no key from an earlier request is sent.
                requestParams.clear();
                // The code is trimmed, which matches the length test in checkNumWatcher.
                requestParams.put("smsCode", mChecknum.getText().toString().trim());
                presenter.post("https://www.service.example/app/user/security/updatePhone", 1, requestParams, ReInfoBean.class);
                break;
            }

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.act_rephone_checknum: {
                // Focus only swaps the icon beside the code field between its two drawables.
                if (hasFocus) {
                    mIvCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_check));
                } else {
                    mIvCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_check2));
                }
                break;
            }
        }
    }

    /**
     * Only afterTextChanged acts. It enables the confirm view when the trimmed code is exactly six
     * characters long, e.g. "123456" and " 123456 " pass while "12345" does not.
     */
    private TextWatcher checkNumWatcher = new TextWatcher() {
        int lastLength = 0;
        int newLength = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            int checkNumLength = mChecknum.getText().toString().trim().length();
            if (checkNumLength != 6) {
                mBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button2));
                mBtn.setClickable(false);
            } else {
                mBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button));
                mBtn.setClickable(true);
            }

        }
    };

}
