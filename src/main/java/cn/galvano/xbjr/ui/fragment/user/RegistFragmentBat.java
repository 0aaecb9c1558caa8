/*
 * Runs the phone-registration screen. Requests flow out from onClick and their replies come back
 * to onDataReceived under request codes: 0 sends the SMS code, 1 registers, 2 checks a referee
 * code, 3 loads the image captcha, 4 logs in and 5 loads user info. A successful registration
 * chains straight into login and then into loading user info, which opens a dialog leading to
 * another screen. Every request fills the inherited params map, so each one clears it before
 * adding its own keys. onFocusChange only recolours the icon and underline of the field that gains
 * or loses focus.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.LoginBean;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.activity.GestureLoginActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;
import cn.galvano.xbjr.utils.PasswordValidator;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.yanzhenjie.nohttp.Logger;

public class RegistFragmentBat extends BaseFragment<Object> implements View.OnClickListener,View.OnFocusChangeListener {
    @InjectView(R.id.fragment_reg_iv_regname)
    ImageView mIvRegname;
    @InjectView(R.id.fragment_reg_username)
    EditText mRegPhoneNum;
    @InjectView(R.id.fragment_reg_iv_checknum)
    ImageView mIvChecknum;

    @InjectView(R.id.fragment_reg_checknum)
    EditText mCheckNum;
    @InjectView(R.id.fragment_reg_requestCode)
    TextView mRequestCode;
    @InjectView(R.id.fragment_reg_iv_repwd)
    ImageView mIvRepwd;
    @InjectView(R.id.fragment_reg_password)
    EditText mRepassword;
    @InjectView(R.id.fragment_reg_btn_regist)
    TextView mBtnRegist;
    @InjectView(R.id.fragment_reg_btn_fx)
    TextView mTvFx;
    /**
     * This field and mTvProtocol are bound to the same id, so both refer to one widget. Only
     * mTvProtocol gets the click listener.
     */
    @InjectView(R.id.fragment_reg_btn_protocol)
    TextView mBtnProtocol;//服务协议
    @InjectView(R.id.fragment_reg_btn_protocol)
    TextView mTvProtocol;

    @InjectView(R.id.fragment_reg_iv_check)
    ImageView mIvCheck;         // 图形验证码输入框前方的图
    @InjectView(R.id.fragment_reg_checkivnum)
    EditText mCheckIvNum;        // 图形验证码
    @InjectView(R.id.fragment_reg_refereeuser)
    EditText mEtRefereeuser;        // 推荐人

    @InjectView(R.id.fragment_reg_requestivcode)
    ImageView mRequestivcode;   //验证码显示图
    @InjectView(R.id.fragment_reg_line1)
    ImageView mIvLine1;
    @InjectView(R.id.fragment_reg_line2)
    ImageView mIvLine2;
    @InjectView(R.id.fragment_reg_line3)
    ImageView mIvLine3;
    @InjectView(R.id.fragment_reg_line4)
    ImageView mIvLine4;
    @InjectView(R.id.fragment_reg_line5)
    ImageView mIvLine5;
    @InjectView(R.id.fragment_reg_iv_refereeuser)
    ImageView mIvRefereeuser;
    @InjectView(R.id.fragment_reg_btn_check)
    LinearLayout mLlCheck;
    @InjectView(R.id.fragment_reg_iv_protocol)
    ImageView mIvCheckProtocol;         // 选中服务协议,风险揭示书


    private TextWatcher textWatcher = new TextWatcher() {          //编辑框的监听
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private boolean sendcode;       //发送验证码
    private boolean checkProtocol;    //协议选中
    /**
     * Both are captured on the register click. They are read again when the referee check succeeds
     * (code 2) and for the automatic login after registration (code 4), so they must not be
     * changed between those steps.
     */
    private String phone;
    private String password;

    /**
     * Seconds shown on the resend button. It is reset to 120 on each successful send, and each
     * timer tick lowers it by one before it is shown.
     */
    private int time = 120;
    /**
     * Held so that onDestroyView can cancel it. Each successful send creates a new timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept across view recreation so the layout is inflated only once while this fragment instance
     * lives.
     */
    private View rootView;

    /**
     * Runs after the widgets are bound, so the injected fields are non-null here. The image
     * captcha request uses code 3, and its Bitmap reply is shown in onDataReceived.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRegPhoneNum.setOnFocusChangeListener(this);
        mCheckNum.setOnFocusChangeListener(this);
        mRepassword.setOnFocusChangeListener(this);
        mCheckIvNum.setOnFocusChangeListener(this);
        mEtRefereeuser.setOnFocusChangeListener(this);  //推荐人码
        mCheckIvNum.addTextChangedListener(textWatcher);
        mRegPhoneNum.addTextChangedListener(textWatcher);
        mCheckNum.addTextChangedListener(textWatcher);
        mRepassword.addTextChangedListener(textWatcher);
        mEtRefereeuser.addTextChangedListener(textWatcher);        // 推荐人码输入监听

        mRequestCode.setOnClickListener(this);
        mRequestivcode.setOnClickListener(this);
        mBtnRegist.setOnClickListener(this);
        mLlCheck.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mTvFx.setOnClickListener(this);
        //设置验证码图形
        presenter.postImage("https://www.lending.example/app/image/code/randomImageCode", 3, null);
    }


    @Override
    protected View createContentView() {
        // On the first call, or after onDestroyView has cleared rootView, a fresh layout is
        // inflated. Otherwise the earlier view is reused.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_regist, null);
        }
        // A View can have only one parent, and adding one that is still attached throws an
        // IllegalStateException. The reused root is therefore detached from its old container
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    /**
     * Dispatches on the clicked view's id. Any exception thrown by a branch, including from the
     * presenter calls, is caught here, shown as a generic toast and logged.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.fragment_reg_requestivcode:   //获取验证码图形
                    presenter.postImage("https://www.lending.example/app/image/code/randomImageCode", 3, null);
                    break;

                case R.id.fragment_reg_requestCode:         // 获取验证码
                    sendcode = true;
                    // The send button stays disabled until the reply arrives. It is enabled again
                    // only by a failed send (code 0) or by the countdown's onFinish.
                    mRequestCode.setClickable(false);
                    mRequestCode.setBackgroundResource(R.drawable.shape_button_gray);
                    params.clear();
                    // Spaces are removed from the phone number, so input such as "abc defg hijk"
                    // is sent as "abcdefghijk".
                    params.put("phone", mRegPhoneNum.getText().toString().replaceAll(" ", ""));  //手机号码
                    params.put("imgCode", mCheckIvNum.getText().toString());       //图形验证码

                    presenter.post("https://www.lending.example/app/sms/code/sendCode", 0, params, ReInfoBean.class);
                    break;

                case R.id.fragment_reg_btn_regist:      //点击注册
                    // Nothing is sent until the agreement checkbox is ticked, which is toggled by
                    // the fragment_reg_btn_check branch below.
                    if (checkProtocol) {
                        params.clear();
                        phone = mRegPhoneNum.getText().toString().replaceAll(" ", "").trim();
                        password = mRepassword.getText().toString().trim();
                        // A validation failure shows the returned message and stops here, before
                        // any request goes out.
                        String checkPassword = PasswordValidator.validatePassword(password);    //密码校验,返回非空即为错误提示
                        if (!"".equals(checkPassword)) {
                            CommonUtils.showToast(checkPassword);
                            return;
                        }
                        String check = mEtRefereeuser.getText().toString().trim();      //推荐人
                        // With a referee code, only the check (code 2) is sent now, and
                        // registration is sent from its reply. Without one, registration (code 1)
                        // goes out directly.
                        if (!TextUtils.isEmpty(check)) {
                            params.clear();
                            params.put("param", check);
                            presenter.post("https://www.lending.example/veriReFreeCode", 2, params, ReInfoBean.class);
                        } else {
                            try {
                                String umengChannel = CommonUtils.getUmengChannel(getContext());
                                params.clear();
                                params.put("phone", phone);
                                params.put("pwd", password);
                                params.put("confirmPwd", mRepassword.getText().toString());
                                params.put("regCode", mCheckNum.getText().toString());
                                params.put("deviceType", "3");
                                params.put("appChannelSource", umengChannel);
                                params.put("imei", CommonUtils.getDeviceId(getContext()));
                            } catch (Exception e) {
                                Logger.e(e);
                                params.put("imei", "000000000");
                            }
                            presenter.post(getContext(), "https://www.lending.example/app/doAppReg", 1, params, ReInfoBean.class);
                        }

                    } else {
                        CommonUtils.showToast("请同意示例平台服务声明");
                    }
                    break;


                case R.id.fragment_reg_btn_check:     // 在确认框
                    // Flips the agreement flag and swaps the checkbox icon to match. The flag
                    // starts false, so the first tap ticks the box.
                    checkProtocol = checkProtocol ? false : true;
                    mIvCheckProtocol.setImageResource(checkProtocol ? R.drawable.icon_check_on : R.drawable.icon_check_off);
                    break;

                // Opens WebViewActivity with title and url passed as extras through the shared
                // params map.
                case R.id.fragment_reg_btn_protocol:    //服务协议
                    params.clear();
                    params.put("title", "示例平台");
                    params.put("url", "https://www.lending.example/cms/about/agreement/reg");
                    CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
                    break;

                case R.id.fragment_reg_btn_fx:
                    params.clear();
                    params.put("title", "示例平台");
                    params.put("url", "https://www.lending.example/cms/about/agreement/risk");
                    CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);

                    break;

            }
        } catch (Exception e) {
            CommonUtils.showToast("数据异常,请重启APP或联系客服反馈!");
            Logger.e(e);
        }
    }

    /**
     * Each request code casts data to the type its request was sent with. A cast or field failure
     * is only logged by the catch at the end, and the user sees nothing.
     */
    @Override
    public void onDataReceived(int requestCode, Object data) {
        try {
            //获取验证码
            if (requestCode == 0) {
                ReInfoBean bean = (ReInfoBean) data;
                // On success the timer runs for 120 seconds with one tick each second, and focus
                // moves to the SMS code field.
                if (bean.ok) {
                    time = 120;
                    mCheckNum.setFocusable(true); //设置输入框可聚集
                    mCheckNum.setFocusableInTouchMode(true);//设置触摸聚焦
                    mCheckNum.requestFocus();//请求焦点
                    countDownTimer = new CountDownTimer(120 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each tick counts down by one, so the button first reads "(119)
                            // 重新获取", then "(118) 重新获取", and so on.
                            time -= 1;
                            sendcode = true;
                            mRequestCode.setText("(" + time + ") 重新获取");
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the button is restored to its enabled look
                            // so a new code can be requested.
                            sendcode = false;
                            mRequestCode.setText("重新获取");
                            mRequestCode.setBackgroundResource(R.drawable.shape_login_button);
                            mRequestCode.setClickable(true);
                        }
                    };
                    countDownTimer.start();
                } else {
                    // When a send fails, a new image captcha is loaded and the button is enabled
                    // again at once, without any countdown.
                    presenter.postImage("https://www.lending.example/app/image/code/randomImageCode", 3, null);
                    mRequestCode.setClickable(true);
                    mRequestCode.setBackgroundResource(R.drawable.shape_login_button);
                    mRequestCode.setText("重新获取");
                }
                // The server message is shown whether or not the send succeeded.
                CommonUtils.showToast(bean.msg);
            } //注册
            else if (requestCode == 1) {
                ReInfoBean bean = (ReInfoBean) data;
                // Registration success logs in at once with the phone and password saved on the
                // register click, using code 4.
                if (bean.ok) {
                    params.clear();
                    params.put("userName", phone);
                    params.put("pwd", password);
                    presenter.post(getContext(), "https://www.lending.example/app/doLogin", 4, params, LoginBean.class);
                } else {
                    CommonUtils.showToast(bean.msg);
                }
            } // 验证推荐人码
            else if (requestCode == 2) {
                ReInfoBean bean = (ReInfoBean) data;
                // The referee code has been accepted, so the same registration fields as the
                // direct path are built here, with refereeUser added.
                if (bean.ok) {
                    try {
                        params.clear();
                        params.put("phone", phone);
                        params.put("pwd", password);
                        params.put("confirmPwd", mRepassword.getText().toString());
                        params.put("regCode", mCheckNum.getText().toString());
                        params.put("deviceType", "3");
                        params.put("appChannelSource", CommonUtils.getUmengChannel(getContext()));
                        params.put("imei", CommonUtils.getDeviceId(getContext()));
                    } catch (Exception e) {
                        // A failure is logged and a placeholder imei is used. refereeUser is still
                        // added below and the request goes out with the params that were set.
                        Logger.e(e);
                        params.put("imei", "000000000");
                    }
                    params.put("refereeUser", mEtRefereeuser.getText().toString().trim());
                    presenter.post("https://www.lending.example/app/doAppReg", 1, params, ReInfoBean.class);
                } else {
                    CommonUtils.showToast("" + bean.msg);
                }
            } // 获取图形验证码
            else if (requestCode == 3) {
                // The code 3 reply is expected to be a Bitmap, not a bean.
                mRequestivcode.setImageBitmap((Bitmap) data);
            } // 登陆
            else if (requestCode == 4) {
                LoginBean bean = (LoginBean) data;
                if (bean.ok) {

                    //检测是否有手势登陆页面存在，如果有手势登陆页面存在手势登陆，则关闭手势登陆页面
                    ActivityStack.activities.get(ActivityStack.activities.size() - 1);
                    // If the topmost activity on ActivityStack is the gesture login screen, it is
                    // closed.
                    if(ActivityStack.activities.get(ActivityStack.activities.size() - 1) instanceof GestureLoginActivity){
                        ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
                    }

                    //清除手势密码
                    PreferenceHelper.putBoolean(getContext(), "USER_GESTURE", false);
                    // The phone number and groomCode from the login reply are saved to
                    // preferences.
                    PreferenceHelper.putString(getContext(), "USER_PHONE", bean.value.phone);
                    PreferenceHelper.putString(getContext(), "USER_GROOMCODE", bean.value.groomCode);

                    //手机号中间四位替换为****
                    String mPhone=bean.value.phone.substring(0,(bean.value.phone.length()-bean.value.phone.substring(3).length()))+"****"+bean.value.phone.substring(7);
                    // The masked phone keeps the first three characters, puts "****" in place of
                    // characters 3 to 6, and keeps the rest. For example, "abcdefghijk" becomes
                    // "abc****hijk". A phone shorter than 7 characters throws in substring, and
                    // the outer catch only logs it.
                    PreferenceHelper.putString(getContext(), "USER_G_PHONE", mPhone);

                    // Loads the user's index data, which arrives as code 5.
                    presenter.post(getContext(), "https://www.lending.example/user/queryAppIndex", 5, null, UserInfoBean.class);

                }
            } // 更新用户信息
            else if (requestCode == 5) {
                // The reply is stored in the application-wide USERINFOBEAN before the dialog
                // opens.
                MyApplication.USERINFOBEAN = ((UserInfoBean) data);
                // Both dialog choices end this activity after starting the next screen.
                DialogUtils.showConfirmDialog(getContext(), "注册成功!快来领取首页红包吧", "开通第三方账户", "首页红包", new DialogUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Goes to MainActivity with indexType "0".
                        CommonUtils.startActivityWithExtra(getContext(), MainActivity.class, "indexType", "0");
                        getActivity().finish();
                    }
                }, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onClick() {
                        // Goes to IdentificationActivity.
                        CommonUtils.startActivity(getContext(), IdentificationActivity.class);
                        getActivity().finish();
                    }
                });

            }
        } catch (Exception e) {
            // Failures in any reply are only logged, so the screen can be left in its last state,
            // for example with the register flow stopped partway.
            Logger.e(e);
        }
    }

    @Override
    public void requestData(int requestCode) {

    }


    //对点击的输入框变色处理
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus sets the focused icon and the brown2 underline, and losing focus sets the
        // alternate icon. Four of the underlines turn back to tab_bg on blur.
        try {
            switch (v.getId()) {
                case R.id.fragment_reg_username:        //手机号
                    if (hasFocus) {
                        mIvRegname.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_username));
                        mIvLine1.setBackgroundColor(getResources().getColor(R.color.brown2));
                    } else {
                        mIvRegname.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_username2));
                        mIvLine1.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                    }
                    break;

                case R.id.fragment_reg_checkivnum:      //图形验证码
                    if (hasFocus) {
                        mIvCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_check));
                        mIvLine2.setBackgroundColor(getResources().getColor(R.color.brown2));
                    } else {
                        mIvCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_check2));
                        mIvLine2.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                    }
                    break;

                case R.id.fragment_reg_checknum:        //验证码
                    if (hasFocus) {
                        mIvChecknum.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_checknum));
                        mIvLine3.setBackgroundColor(getResources().getColor(R.color.brown2));
                    } else {
                        mIvChecknum.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone_checknum2));
                        mIvLine3.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                    }
                    break;

                case R.id.fragment_reg_password:        //输入密码
                    if (hasFocus) {
                        mIvRepwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password));
                        mIvLine4.setBackgroundColor(getResources().getColor(R.color.brown2));
                    } else {
                        mIvRepwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_password2));
                        mIvLine4.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                    }
                    break;

                case R.id.fragment_reg_refereeuser:     //推荐人码
                    if (hasFocus) {
                        mIvRefereeuser.setImageDrawable(getResources().getDrawable(R.drawable.icon_refereeuser));
                        mIvLine5.setBackgroundColor(getResources().getColor(R.color.brown2));
                    } else {
                        mIvRefereeuser.setImageDrawable(getResources().getDrawable(R.drawable.icon_refereeuser2));
                        // Unlike the other fields, the referee underline becomes transparent when
                        // it loses focus.
                        mIvLine5.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    // 当Fragment挂载的View移除时调用
    @Override
    public void onDestroyView() {
        // Cancelled before the views are reset, so later ticks cannot write to a released button.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Nulls every injected field. Listener callbacks must not run after this.
        ButterKnife.reset(this);
        // Clearing rootView makes the next createContentView inflate a new layout instead of
        // reusing the old one.
        rootView = null;
        super.onDestroyView();
    }

}
