/*
 * Change-password screen. The user enters the current password, the new one twice and an SMS code,
 * and inputWatcher enables or greys the submit and request-code buttons as the lengths change.
 * Requesting a code and submitting both go through presenter.post with what codes 0 and 1, and
 * onData branches on those same codes. A successful change posts a logout as code 2, whose branch
 * closes this screen and the one beneath it and opens the login screen. The countdown fields tie
 * onData, inputWatcher and onDestroy together.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.CustomLinearLayout;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PasswordValidator;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class RePassWordActivity extends BaseActivity implements View.OnFocusChangeListener {

    @InjectView(R.id.act_repwd_iv_pwd)
    ImageView mIvPwd;
    @InjectView(R.id.act_repwd_et_pwd)
    EditText mEtPwd;
    @InjectView(R.id.act_repwd_line)
    ImageView mIvLine;
    @InjectView(R.id.act_repwd_iv_newpwd)
    ImageView mIvNewpwd;
    @InjectView(R.id.act_repwd_et_newpwd)
    EditText mNewpwd;
    @InjectView(R.id.act_repwd_line2)
    ImageView mIvLine2;
    @InjectView(R.id.act_repwd_iv_newpwd2)
    ImageView mIvNewpwd2;
    @InjectView(R.id.act_repwd_et_newpwd2)
    EditText mNewpwd2;
    @InjectView(R.id.act_repwd_btn)
    TextView mBtn;
    @InjectView(R.id.act_repwd_srcrollview)
    ScrollView mScrollview;
    @InjectView(R.id.act_repwd_custom)
    CustomLinearLayout mCustom;
    @InjectView(R.id.act_repwd_line3)
    ImageView mIvLine3;
    @InjectView(R.id.act_repwd_iv_check)
    ImageView mIvCheck;
    @InjectView(R.id.act_repwd_checknum)
    EditText mChecknum;
    @InjectView(R.id.act_repwd_requestcode)
    TextView mRequestcode;
    @InjectView(R.id.act_repwd_line4)
    ImageView mIvLine4;
    /**
     * Reused for every submit: it is cleared and refilled with three entries before each post.
     */
    private Map<String, String> params;
    /**
     * Seconds left on the countdown. It is set to 120 when a code is sent and decremented once per
     * tick to drive the button label.
     */
    private int countdown;
    /**
     * Set true on every tick and false on finish. inputWatcher reads it before re-enabling the request button.
     */
    private boolean isCounting;
    /**
     * Kept so that a repeat request can cancel the running countdown and onDestroy can stop it.
     */
    private CountDownTimer timer;

    @Override
    public void onData(int what, Object result) {
        // The cast assumes every reply for codes 0, 1 and 2 is a ReInfoBean, which matches the
        // class each post asks for.
        ReInfoBean resultBean = (ReInfoBean) result;
        switch (what) {
            case 0://发送验证码处理
                if (resultBean.ok) {
                    //开启计时
                    countdown = 120;
                    // Without this, a second successful request would leave the old timer running
                    // and both would decrement countdown, so the label would drop two seconds per
                    // tick.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // 120 * 1000 = 120000 ms in 1000 ms steps. countdown is decremented before the
                    // label is set, so the first label reads "(119) 重新获取".
                    timer = new CountDownTimer(countdown * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdown--;
                            isCounting = true;
                            mRequestcode.setText("(" + countdown + ") 重新获取");
                        }

                        @Override
                        public void onFinish() {
                            isCounting = false;
                            mRequestcode.setText("重新获取");
                            // Restores the look and click state that btnOnClick switched off, so
                            // the user can ask for another code.
                            mRequestcode.setBackgroundResource(R.drawable.shape_login_button);
                            mRequestcode.setClickable(true);
                        }
                    };
                    timer.start();
                } else {
                    // A failed send restores the button at once, with no countdown, so the user
                    // can retry right away.
                    mRequestcode.setClickable(true);
                    mRequestcode.setBackgroundResource(R.drawable.shape_login_button);
                    mRequestcode.setText("重新获取");
                }
                // The reply's msg is shown whether or not ok is set.
                CommonUtils.showToast(resultBean.msg);

                break;
            case 1://修改密码处理
                if (resultBean.ok) {
                    //退出登录
                    presenter.post("https://www.app.example/app/logout", 2, null, ReInfoBean.class);
                    // The logout post just before this uses what code 2 with no params. The user
                    // info is cleared right away, without waiting for that reply.
                    MyApplication.USERINFOBEAN = null;
                    CommonUtils.showToast("修改成功,请重新登录");

                } else {
                    // setText fires inputWatcher. With a zero-length code and valid passwords, the
                    // request-code button becomes clickable again unless a countdown is running.
                    mChecknum.setText("");
                    CommonUtils.showToast(resultBean.msg);
                }
                break;
            case 2://注销处理
                //退出到登录界面
                ActivityStack.activities.get(ActivityStack.activities.size() - 2).finish();
                // The preceding call finishes the entry just below this one in ActivityStack, so
                // the stack needs at least two entries. Both screens then close before the login
                // screen opens.
                finish();
                CommonUtils.startActivity(this, LoginActivity.class);

                break;
        }
    }

    @Override
    public void onRetry() {

    }

    //设置控件输入监听
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //监听密码输入长度
            int length = mEtPwd.getText().toString().trim().length();
            // Lengths are taken after trim, so leading or trailing spaces do not count toward the
            // minimum of 6.
            int length2 = mNewpwd.getText().toString().trim().length();
            int length3 = mNewpwd2.getText().toString().trim().length();
            int length4 = mChecknum.getText().toString().trim().length();
            // Worked example: password lengths 6, 7 and 6 with a 6-character code enable submit.
            // The same passwords with a 5-character code grey submit and, unless a countdown runs,
            // re-enable the request button. Any password shorter than 6 disables both buttons.
            if (length >= 6 && length2 >= 6 && length3 >= 6) {
                if (length4 == 6) {
                    //设置按钮可点击的状态
                    mBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button));
                    mBtn.setClickable(true);
                } else {
                    mBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button2));
                    mBtn.setClickable(false);
                    //验证码未填满时允许获取验证码
                    if (!isCounting) {
                        // Skipped during a countdown so that editing the code cannot cut the
                        // 120-second wait short; onFinish re-enables the button instead.
                        mRequestcode.setClickable(true);
                        mRequestcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button));
                    }
                }
            } else {
                //设置密码不符合的情况
                mBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button2));
                mBtn.setClickable(false);
                mRequestcode.setClickable(false);
            }
        }
    };

    @OnClick({R.id.act_repwd_btn, R.id.act_repwd_requestcode})
    public void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.act_repwd_requestcode:
                // The code is requested only when the trimmed new passwords match. The button
                // stays grey and unclickable until case 0 of onData restores it.
                if (mNewpwd.getText().toString().trim().equals(mNewpwd2.getText().toString().trim()))
                {
                    // Disabled before posting so repeated taps cannot send several requests while
                    // this one is pending.
                    mRequestcode.setClickable(false);
                    mRequestcode.setBackgroundResource(R.drawable.shape_button_gray);
                    //发送获取验证码请求
                    presenter.post("https://www.app.example/app/sms/code/user/updatePwdCode", 0, null, ReInfoBean.class);
                }else
                    CommonUtils.showToast("新密码不一致!");

                break;
            case R.id.act_repwd_btn:
                // Equality is checked on trimmed text, so "abc123 " and "abc123" count as the same
                // password, and the trimmed value is what gets validated and sent.
                if (mNewpwd.getText().toString().trim().equals(mNewpwd2.getText().toString().trim()))
                {
                    // PasswordValidator returns an empty string when the password passes. Any
                    // other text is shown as the message, and nothing is sent.
                    String res = PasswordValidator.validatePassword(mNewpwd.getText().toString().trim());
                    if(!"".equals(res))
                    {
                        CommonUtils.showToast(res);
                    }else
                    {
                        //参数设置
                        params.clear();
                        // params was cleared just before this, so keys from an earlier attempt
                        // never ride along and the map holds exactly three entries.
                        params.put("oldPassword", mEtPwd.getText().toString().trim());
                        params.put("newPassword", mNewpwd.getText().toString().trim());
                        // All three values are trimmed, matching the lengths inputWatcher checked.
                        params.put("updatePwdSmsCode", mChecknum.getText().toString().trim());
                        //提交修改密码请求
                        presenter.post("https://www.app.example/app/user/security/updatePwd", 1, params, ReInfoBean.class);
                    }

                }else
                    CommonUtils.showToast("新密码不一致!");
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("修改密码");
        // Must exist before any submit, since btnOnClick clears and fills it.
        params = new HashMap<>();
        //设置监听
        mEtPwd.addTextChangedListener(inputWatcher);
        // One watcher serves all four fields, so a change to any of them re-evaluates both buttons
        // from all four current values.
        mNewpwd.addTextChangedListener(inputWatcher);
        mNewpwd2.addTextChangedListener(inputWatcher);
        mChecknum.addTextChangedListener(inputWatcher);

        // The activity itself is the focus listener, and onFocusChange tells the fields apart by
        // id.
        mEtPwd.setOnFocusChangeListener(this);
        mNewpwd.setOnFocusChangeListener(this);
        mNewpwd2.setOnFocusChangeListener(this);
        mChecknum.setOnFocusChangeListener(this);
        //监听键盘弹出状态
        mCustom.setSizeChangeListener(new CustomLinearLayout.SizeChangeListener() {
            @Override
            public void onSizeStateChanged(int stateOld, int w, int h) {
                // State 1 jumps the scroll view to y = h, the height passed in, and state 0 eases
                // it back to the top. Other states are ignored.
                switch (stateOld) {
                    case 1:
                        mScrollview.scrollTo(0, h);
                        break;
                    case 0:
                        mScrollview.smoothScrollTo(0, 0);
                        break;
                }
            }
        });
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_repwd, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    //设置输入框获得焦点的状态,改变控件颜色
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field recolors its own icon and underline: focused gets icon_login_password and
        // brown2, unfocused gets icon_login_password2 and tab_bg.
        switch (v.getId()) {
            case R.id.act_repwd_et_pwd:
                if (hasFocus) {
                    mIvPwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password));
                    mIvLine.setBackgroundColor(getResources().getColor(R.color.brown2));
                } else {
                    mIvPwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password2));
                    mIvLine.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                }
                break;
            case R.id.act_repwd_et_newpwd:
                if (hasFocus) {
                    mIvNewpwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password));
                    mIvLine2.setBackgroundColor(getResources().getColor(R.color.brown2));
                } else {
                    mIvNewpwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password2));
                    mIvLine2.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                }
                break;
            case R.id.act_repwd_et_newpwd2:
                if (hasFocus) {
                    mIvNewpwd2.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password));
                    mIvLine3.setBackgroundColor(getResources().getColor(R.color.brown2));
                } else {
                    mIvNewpwd2.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password2));
                    mIvLine3.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                }
                break;
            case R.id.act_repwd_checknum:
                if (hasFocus) {
                    mIvCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password));
                    mIvLine4.setBackgroundColor(getResources().getColor(R.color.brown2));
                } else {
                    mIvCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password2));
                    mIvLine4.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish cannot update mRequestcode after
        // this screen is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }
}
