/*
 * Runs a two-step security check: an image code gates an SMS code request, and the SMS code is
 * then submitted for validation. initViews asks the presenter for the first image code. Every
 * reply comes back through onData, keyed by request type: 0 for the SMS send, 1 for the image
 * bitmap, and any other type (2 is used) for the validation result. One TextWatcher enables the
 * SMS button once the image code has four characters and the submit button once the SMS code has
 * six. After a successful send, a 120-second CountDownTimer blocks resends through isCounting, and
 * onDestroy cancels it.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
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

/**
 * 安全认证页面
 */
public class SecurityActivity extends BaseActivity<Object> implements View.OnFocusChangeListener {

    @InjectView(R.id.act_security_iv_check)
    ImageView mIvCheck;
    @InjectView(R.id.act_security_checkivnum)
    EditText mCheckivNum;
    @InjectView(R.id.act_security_requestivcode)
    ImageView mRequestivcode;
    @InjectView(R.id.act_security_iv_checknum)
    ImageView mIvChecknum;
    @InjectView(R.id.act_security_checknum)
    EditText mChecknum;
    @InjectView(R.id.act_security_requestCode)
    TextView mRequestCode;
    @InjectView(R.id.act_security_btn_submit)
    TextView mBtnSubmit;

    /**
     * At most one timer is live: onData cancels the previous one before creating another, and
     * onDestroy cancels and drops it.
     */
    private CountDownTimer countdownTimer;
    /**
     * True while a countdown runs. onViewClicked returns early on it, which stops a resend even
     * when the text watcher has made the SMS button clickable again.
     */
    private boolean isCounting;
    /**
     * Seconds shown in the SMS button label; set to 120 on each successful send and lowered by one
     * per tick.
     */
    private int countdownSeconds;


    /**
     * Registered on both EditTexts, so an edit in either field re-evaluates both buttons from the
     * current text of both fields.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed length must be exactly 4: "ab12" enables the SMS button, while 3 or 5
            // characters grey it out and make it unclickable.
            if (mCheckivNum.getText().toString().trim().length() == 4) {
                mRequestCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button));
                mRequestCode.setClickable(true);
            } else {
                mRequestCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button2));
                mRequestCode.setClickable(false);
            }
            // Submit is enabled only at exactly 6 trimmed characters; an empty field or 7
            // characters both disable it.
            if (mChecknum.getText().toString().trim().length() != 6) {
                mBtnSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button2));
                mBtnSubmit.setClickable(false);
            } else {
                mBtnSubmit.setBackground(getResources().getDrawable(R.drawable.shape_login_button));
                mBtnSubmit.setClickable(true);
            }
        }
    };


    @Override
    public void onData(int type, Object result) {
        if (type == 0) {
            ReInfoBean info = (ReInfoBean) result;
            if (info.ok) {
                // With a 120000 ms span and a 1000 ms interval, onTick runs about once a second,
                // starting right at start(). Each tick decrements first, so the first label reads
                // (119).
                countdownSeconds = 120;
                mChecknum.setFocusable(true);
                mChecknum.setFocusableInTouchMode(true);
                mChecknum.requestFocus();
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                isCounting = true;
                countdownTimer = new CountDownTimer(120000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdownSeconds -= 1;
                        isCounting = true;
                        mRequestCode.setText("(" + countdownSeconds + ") 重新获取");
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the button gets its enabled look back and is
                        // made clickable whatever the image-code length is.
                        isCounting = false;
                        mRequestCode.setText("重新获取");
                        mRequestCode.setBackgroundResource(R.drawable.shape_login_button);
                        mRequestCode.setClickable(true);
                    }
                };
                countdownTimer.start();
            } else {
                // A failed send asks for a fresh image code, which arrives as type 1. It also
                // re-enables the button so the user can retry with the new code.
                presenter.postImage("https://api.shop.example/app/image/code/randomImageCode", 1, null);//刷新验证码
                mRequestCode.setClickable(true);
                mRequestCode.setBackgroundResource(R.drawable.shape_login_button);
                mRequestCode.setText("重新获取");
            }
            CommonUtils.showToast(info.msg);
        } else if (type == 1) {
            mRequestivcode.setImageBitmap((Bitmap) result);
        } else {
            // Any other type is treated as the validation reply. On success the screen closes; on
            // failure nothing is shown.
            ReInfoBean info = (ReInfoBean) result;
            if (info.ok) {
                CommonUtils.showToast("验证成功");
                finish();
            }

        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("安全认证");
        // Both fields use this activity as focus listener and share one text watcher;
        // onFocusChange tells them apart by view id.
        mCheckivNum.setOnFocusChangeListener(this);
        mChecknum.setOnFocusChangeListener(this);
        mCheckivNum.addTextChangedListener(inputWatcher);
        mChecknum.addTextChangedListener(inputWatcher);
        // The first image code is requested here. It arrives in onData as type 1.
        presenter.postImage("https://api.shop.example/app/image/code/randomImageCode", 1, null);
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_security, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @OnClick({R.id.act_security_requestivcode, R.id.act_security_requestCode, R.id.act_security_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_security_requestivcode:
                presenter.postImage("https://api.shop.example/app/image/code/randomImageCode", 1, null);
                break;
            case R.id.act_security_requestCode:
                // While a countdown runs the click is ignored without a message.
                if (isCounting) {
                    return;
                }
                if (TextUtils.isEmpty(mCheckivNum.getText().toString().trim())) {
                    CommonUtils.showToast("请输入图形验证码");
                    return;
                }
                // collectParams carries both requests here, so it is cleared first to keep
                // phoneCode from a previous submit out of the SMS request.
                collectParams.clear();
                collectParams.put("type", "SECURITY_CODE");
                collectParams.put("imgCode", mCheckivNum.getText().toString().trim());
                presenter.post("https://api.shop.example/app/sms/code/user/sendCode", 0, collectParams, ReInfoBean.class);
                break;
            case R.id.act_security_btn_submit:
                if (TextUtils.isEmpty(mChecknum.getText().toString().trim())) {
                    CommonUtils.showToast("请输入验证码");
                    return;
                }
                // Cleared again so the type and imgCode keys of the SMS request are not sent with
                // the validation.
                collectParams.clear();
                collectParams.put("phoneCode", mChecknum.getText().toString().trim());
                presenter.post("https://api.shop.example/app/user/security/toValid", 2, collectParams, ReInfoBean.class);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any exception while swapping the icons is caught and ignored.
        try {
            switch (v.getId()) {
                case R.id.act_security_checkivnum:
                    if (hasFocus) {
                        mIvCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_check));
                    } else {
                        mIvCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_check2));
                    }
                    break;
                case R.id.act_security_checknum:
                    if (hasFocus) {
                        mIvChecknum.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_checknum));
                    } else {
                        mIvChecknum.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_checknum2));
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would otherwise update
        // mRequestCode after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }
}
