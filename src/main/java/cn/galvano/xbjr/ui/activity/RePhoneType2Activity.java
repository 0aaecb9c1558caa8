/*
 * Drives the second step of changing the phone: the user types a new number, requests an SMS code
 * for it, and submits the number and the code. btnOnClick posts request id 0 (send code) or 1
 * (update phone), and onData handles the replies. A successful update posts a logout as id 2; that
 * reply clears the cached user, closes this screen and the one below it, and opens LoginActivity.
 * phoneWatcher is attached to both fields. It enables the buttons from the digit counts and groups
 * the number 3-4-4, while isCounting stops it from re-enabling the request view during a
 * countdown.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机
 */
public class RePhoneType2Activity extends BaseActivity implements View.OnFocusChangeListener {


    @InjectView(R.id.act_rephonetype2_iv_rephone)
    ImageView mIvRePhone;
    @InjectView(R.id.act_rephonetype2_rephone)
    EditText mRePhone;
    @InjectView(R.id.act_rephonetype2_iv_check)
    ImageView mIvCheck;
    @InjectView(R.id.act_rephonetype2_checknum)
    EditText mChecknum;
    @InjectView(R.id.act_rephonetype2_requestcode)
    TextView mRequestcode;
    @InjectView(R.id.act_rephonetype2_btn)
    TextView mBtn;
    @InjectView(R.id.act_rephonetype2_line)
    ImageView mIvLine;


    /**
     * Created on each successful send-code reply and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private int countdownSeconds;
    private Map<String, String> requestParams;
    /**
     * Read by phoneWatcher. It is true from the first tick until onFinish, so editing the number
     * in that span does not re-enable the request view.
     */
    private boolean isCounting;

    @Override
    public void onData(int id, Object object) {
        ReInfoBean bean = (ReInfoBean) object;
        switch (id) {
            case 0: {
                if (bean.ok) {
                    countdownSeconds = 120;
                    countDownTimer = new CountDownTimer(120000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The decrement comes before the label update, so the first tick shows
                            // (119).
                            countdownSeconds--;
                            isCounting = true;
                            mRequestcode.setText("(" + countdownSeconds + ") 重新获取");
                        }

                        @Override
                        public void onFinish() {
                            isCounting = false;
                            mRequestcode.setText("重新获取");
                            // The request view is re-enabled only if the field still holds 11
                            // digits once spaces are removed, e.g. "123 4567 8901". If not,
                            // phoneWatcher enables it later, since isCounting is now false.
                            if (mRePhone.getText().toString().trim().replaceAll(" ", "").length() == 11) {
                                mRequestcode.setBackgroundResource(R.drawable.shape_login_button);
                                mRequestcode.setClickable(true);
                            }
                        }
                    };
                    countDownTimer.start();
                } else {
                    // A failed send restores the request view at once so the user can retry.
                    mRequestcode.setClickable(true);
                    mRequestcode.setBackgroundResource(R.drawable.shape_login_button);
                    mRequestcode.setText("重新获取");
                }
                CommonUtils.showToast(bean.msg);

                break;
            }
            case 1: {
                if (bean.ok) {
                    // The phone change succeeded, so the session is ended with a logout request
                    // whose reply arrives as id 2.
                    presenter.post("https://www.service.example/app/logout", 2, null, ReInfoBean.class);
                } else {
                    CommonUtils.showToast(bean.msg);
                }
                break;
            }
            case 2: {
                // The cached user info is cleared before LoginActivity starts. The activity second
                // from the top of ActivityStack.activities is finished along with this one, so
                // neither stays on the back stack.
                MyApplication.USERINFOBEAN = null;
                CommonUtils.showToast("更换手机成功, 请重新登录");
                ActivityStack.activities.get(ActivityStack.activities.size() - 2).finish();
                finish();
                CommonUtils.startActivity(this, LoginActivity.class);
            }

        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("修改手机");

        mRePhone.setOnFocusChangeListener(this);
        mChecknum.setOnFocusChangeListener(this);
        mRePhone.addTextChangedListener(phoneWatcher);
        mChecknum.addTextChangedListener(phoneWatcher);
        // Both views start disabled; phoneWatcher enables them from the field lengths.
        mRequestcode.setClickable(false);
        mBtn.setClickable(false);
        requestParams = new HashMap<>();
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_rephonetype2, null);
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

    @OnClick({R.id.act_rephonetype2_requestcode, R.id.act_rephonetype2_btn})
    public void btnOnClick(View v) {

        switch (v.getId()) {
            case R.id.act_rephonetype2_requestcode: {
                mRequestcode.setClickable(false);
                mRequestcode.setBackgroundResource(R.drawable.shape_button_gray);
                // The shared map is cleared before each request, so the code key from the update
                // request is not resent with a send-code request.
                requestParams.clear();
                // replaceAll strips the grouping spaces that phoneWatcher inserts, so "123 4567
                // 8901" is sent as "12345678901".
                requestParams.put("newPhone", mRePhone.getText().toString().replaceAll(" ", ""));
                presenter.post("https://www.service.example/app/sms/code/user/sendUpdateNewPhoneCode", 0, requestParams, ReInfoBean.class);
                break;
            }
            case R.id.act_rephonetype2_btn: {
                requestParams.clear();
                requestParams.put("newPhone", mRePhone.getText().toString().replaceAll(" ", ""));
                requestParams.put("newPhoneSmsCode", mChecknum.getText().toString());
                presenter.post("https://www.service.example/app/user/security/updateNewPhone", 1, requestParams, ReInfoBean.class);
                break;
            }

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.act_rephonetype2_rephone: {
                // Focus highlights the number field by swapping its icon and underline color;
                // losing focus restores the other drawable and color.
                if (hasFocus) {
                    mIvRePhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_username));
                    mIvLine.setBackgroundColor(getResources().getColor(R.color.brown2));
                    int length = mRePhone.getText().toString().trim().replaceAll(" ", "").length();
                    if (length == 11) {

                    }
                }else {
                    mIvRePhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_username2));
                    mIvLine.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                }
                break;
            }
            case R.id.act_rephonetype2_checknum: {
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
     * Attached to both fields, so every edit of either one reruns the button checks.
     * beforeTextChanged takes lastLength from whichever field is changing.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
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
            String phone = mRePhone.getText().toString().trim().replaceAll(" ", "");
            int lengthPhone = phone.length();
            String key = mChecknum.getText().toString().trim();
            int lengthKey = key.length();
            // Confirm needs 11 digits once spaces are removed and a trimmed code of exactly 6
            // characters, e.g. "123 4567 8901" with "123456".
            if (lengthPhone == 11 && lengthKey == 6) {
                mBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button));
                mBtn.setClickable(true);
            } else {
                mBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button2));
                mBtn.setClickable(false);
            }

            if (lengthPhone != 11) {
                mRequestcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button2));
                mRequestcode.setClickable(false);
            } else {
                // During a countdown the request view is left as the timer set it, so typing
                // cannot re-enable it early.
                if (!isCounting) {
                    mRequestcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button));
                    mRequestcode.setClickable(true);
                }
            }

            // group the phone number with spaces (3 4 4) while typing, drop a trailing space while deleting
            String text = mRePhone.getText().toString();
            newLength = text.length();
            // Growth means typing. When the text reaches 4 or 9 characters, a space goes before
            // the last one: "1234" becomes "123 4" and "123 45678" becomes "123 4567 8", which
            // gives 13 characters for 11 digits.
            if (newLength > lastLength) {
                if (text.length() == 4 || text.length() == 9) {
                    StringBuffer buffer = new StringBuffer(text);
                    text = buffer.insert(text.length() - 1, " ").toString();
                    // setText reruns this watcher. The nested call sees a length of 5 or 10
                    // against 4 or 9, so it changes nothing and the recursion ends; setSelection
                    // then puts the cursor back at the end.
                    mRePhone.setText(text);
                    mRePhone.setSelection(mRePhone.getText().length());
                }
            } else if (text.endsWith(" ")) {
                // Shrinking can leave a dangling space, e.g. deleting 4 from "123 4" gives "123 ",
                // so that space is removed too, giving "123".
                StringBuffer buffer = new StringBuffer(text);
                text = buffer.delete(newLength - 1, newLength).toString();
                mRePhone.setText(text);
                mRePhone.setSelection(mRePhone.getText().length());
            }
        }
    };
}
