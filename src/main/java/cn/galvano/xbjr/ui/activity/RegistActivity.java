/*
 * Hosts a three-page registration flow in a ViewPager of fragments, with public setters holding
 * the phone, code, password and referee code that register uses. register checks the password and,
 * if needed, first verifies the referee code (request 0); otherwise it posts the registration (1).
 * onData then chains the steps: a verified code leads to registration, success leads to login (2),
 * and login leads to loading user info (3). Each step rebuilds the shared collectParams. The flow
 * ends with an optional fingerprint prompt and finishRegistration.
 */
package cn.galvano.xbjr.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.LoginBean;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.adapter.FragmentListAdapter;
import cn.galvano.xbjr.ui.fragment.user.RegistFragment1;
import cn.galvano.xbjr.ui.fragment.user.RegistFragment2;
import cn.galvano.xbjr.ui.fragment.user.RegistFragment3;
import cn.galvano.xbjr.ui.views.NoScrollViewPager;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;
import cn.galvano.xbjr.utils.KeyboardWatcher;
import cn.galvano.xbjr.utils.PasswordValidator;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

/**
 * @title 用户注册
 */
public class RegistActivity extends BaseActivity {

    @InjectView(R.id.act_regist_viewpager)
    NoScrollViewPager mViewPager;
    @InjectView(R.id.act_regist_scrollview)
    ScrollView mScrollview;
    @InjectView(R.id.act_regist_close)
    ImageView mIvClose;


    /**
     * The list order sets each fragment's pager position, which selectPage uses.
     */
    public ArrayList<Fragment> fragments;
    private String phone;
    private KeyboardWatcher keyboardHelper;
    private String regCode; //验证码
    private String password;
    private String refereeCode;
    private boolean refereeChecked;//是否验证通过refereeCode
    private int pageIndex;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBaseRlTitle.setVisibility(View.GONE);
        setTitleText("用户注册");
        setupKeyboardListener();

        // The phone-state permission is requested only for one channel value. Any exception is
        // only logged, so setup carries on.
        try {
            String umengChannel = CommonUtils.getUmengChannel(this);
            if (umengChannel.equals("youmi")) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        fragments = new ArrayList<>();
        fragments.add(new RegistFragment1());
        fragments.add(new RegistFragment2());
        fragments.add(new RegistFragment3());

        mViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
    }

    public void selectPage(int p) {
        pageIndex = p;
        mViewPager.setCurrentItem(pageIndex);
    }

    public void register() {//注册需做的处理
        String VALIDATE = PasswordValidator.validatePassword(password);
        // Any non-empty message from the validator is shown as a toast and stops registration.
        if (!"".equals(VALIDATE)) {
            CommonUtils.showToast(VALIDATE);
        } else {
            // refereeChecked is not changed here; on a good result, onData goes straight on to
            // registration.
            if (!refereeChecked && !TextUtils.isEmpty(refereeCode)) {//若没验证过且输入框有值，则进行验证，若在输入框有值而未validate直接点的注册，则在这里validate
                collectParams.clear();
                collectParams.put("param", refereeCode);
                String url = "https://www.lending.example/veriReFreeCode";
                presenter.post(url, 0, collectParams, ReInfoBean.class);
            } else {//参数准备好，认证注册
                buildRegisterParams();
                if (!TextUtils.isEmpty(refereeCode)) {
                    collectParams.put("refereeUser", refereeCode);
                }
                String url = "https://www.lending.example/app/doAppReg";
                // Request code 1 sends the response to the registration branch of onData.
                presenter.post(this, url, 1, collectParams, ReInfoBean.class);
            }
        }
    }

    @Override
    public void onData(int result, Object value) {
        // Codes chain the flow: 0 is referee check, 1 is registration, 2 is login, and 3 is user
        // info.
        if (result == 0) {//validate refereeCode
            ReInfoBean reInfoBean = (ReInfoBean) value;
            if (reInfoBean.ok) {
                buildRegisterParams();
                // refereeCode is non-empty here, because the check in register runs only for a
                // non-empty code.
                collectParams.put("refereeUser", refereeCode);
                String url = "https://www.lending.example/app/doAppReg";
                presenter.post(this, url, 1, collectParams, ReInfoBean.class);
            } else {
                CommonUtils.showToast(reInfoBean.msg);
            }

        } else if (result == 1) {//reg
            ReInfoBean reInfoBean = (ReInfoBean) value;
            if (reInfoBean.ok) {//success then login
                // Login reuses the phone and password just registered. The toast is shown as soon
                // as the login is posted.
                collectParams.clear();
                collectParams.put("userName", phone);
                collectParams.put("pwd", password);
                String url = "https://www.lending.example/app/doLogin";
                presenter.post(this, url, 2, collectParams, LoginBean.class);
                CommonUtils.showToast("注册成功");
            } else {
                CommonUtils.showToast(reInfoBean.msg);
            }
        } else if (result == 2) {
            LoginBean loginBean = (LoginBean) value;
            if (loginBean.ok) {
                // Every GestureLoginActivity in the stack is finished.
                for (Activity activity : ActivityStack.activities) {
                    if (activity instanceof GestureLoginActivity) {
                        activity.finish();//如果是手势登陆进来的，finish掉之前的
                    }
                }
                PreferenceHelper.putBoolean(RegistActivity.this, "USER_GESTURE", false);
                PreferenceHelper.putString(RegistActivity.this, "USER_PHONE", loginBean.value.phone);
                PreferenceHelper.putString(RegistActivity.this, "USER_GROOMCODE", loginBean.value.groomCode);
                PreferenceHelper.putString(RegistActivity.this, "USER_PWD", password);
                // Masks the phone as its first 3 characters, then "****", then the characters from
                // index 7. For example, "12345678901" becomes "123****8901".
                PreferenceHelper.putString(RegistActivity.this, "USER_G_PHONE", loginBean.value.phone.substring(0, loginBean.value.phone.length() - loginBean.value.phone.substring(3).length()) + "****" + loginBean.value.phone.substring(7));
                String url = "https://www.lending.example/user/queryAppIndex";
                // The user-info request sends no params and uses code 3.
                presenter.post(this, url, 3, null, UserInfoBean.class);
            }
        } else if (result == 3) {//进userInfo
            // The app-wide login flag and user info are stored before this screen can close.
            MyApplication.isLoginChange = true;
            MyApplication.USERINFOBEAN = (UserInfoBean) value;

            // The prompt appears only when the device supports fingerprints. Both buttons end in
            // finishRegistration; only confirm stores USER_FINGER.
            if (new FingerprintIdentify(this).isFingerprintEnable()) {
                DialogUtils.showDialogWithLayout(this, "您的手机可以使用指纹登录\n是否开启", "取消", "立即开启", false, new DialogUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PreferenceHelper.putBoolean(RegistActivity.this, "USER_FINGER", true);
                        CommonUtils.showToast("成功打开指纹登录");
                        finishRegistration();
                    }
                }, new DialogUtils.DialogClickListener() {//取消
                    @Override
                    public void onClick() {
                        finishRegistration();
                    }
                }, R.layout.dialog_finger);
            } else {
                finishRegistration();
            }
        }

    }

    private void finishRegistration() {
        CommonUtils.startActivity(this, RegistSuccess.class);
        // Needs at least two entries in ActivityStack. The entry second from the top is finished
        // only if its local class name matches the login activity's.
        Activity activity = ActivityStack.activities.get(ActivityStack.activities.size() - 2);
        if ("ui.activity.LoginActivity".equals(activity.getLocalClassName())) {
            activity.finish();
        }
        finish();
    }

    /**
     * Fills collectParams for the registration post. The password goes in as both pwd and
     * confirmPwd, and deviceType is fixed at "3".
     */
    private void buildRegisterParams() {
        try {
            String umengChannel = CommonUtils.getUmengChannel(this);
            collectParams.clear();
            collectParams.put("phone", phone);
            collectParams.put("pwd", password);
            collectParams.put("confirmPwd", password);
            collectParams.put("regCode", regCode);
            collectParams.put("deviceType", "3");
            collectParams.put("appChannelSource", umengChannel);
            collectParams.put("imei", CommonUtils.getDeviceId(this));
        } catch (Exception e) {
            Logger.e(e);
            collectParams.put("imei", "000000000");
        }

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_regist, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @OnClick({R.id.act_regist_close})
    public void onCloseClick() {
        finish();
    }

    //斗起键盘一起动
    private void setupKeyboardListener() {
        keyboardHelper = new KeyboardWatcher(this);
        keyboardHelper.setKeyboardListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(final int visibleHeight) {
                mScrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Waits 150 ms, then scrolls to the keyboard's visible height minus 100 dp
                        // to keep the inputs in view.
                        mScrollview.smoothScrollTo(0, visibleHeight - CommonUtils.dpToPx(100));
                    }
                }, 150);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // When the keyboard hides, the form scrolls back to the top.
                mScrollview.smoothScrollTo(0, 0);
            }
        });
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    public void setRefereeChecked(boolean refereeChecked) {
        this.refereeChecked = refereeChecked;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRefereeChecked() {
        return refereeChecked;
    }

    public void setRefereeCode(String refereeCode) {
        this.refereeCode = refereeCode;
    }
}
