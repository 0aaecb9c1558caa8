/*
 * Logs in with a password in two chained requests. doLogin posts request 0 with the phone and
 * password. On success, onData saves the phone, referral code, password and masked phone to
 * preferences, then posts request 1 for the user index. Request 1 always ends in finishLogin,
 * whether it succeeded or not. finishLogin uses classType and className to choose the next screen,
 * turns off a forgotten unlock method, and closes gate screens left in ActivityStack.
 */
package cn.galvano.xbjr.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.LoginBean;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

/**
 * 账号密码登录
 * <p>
 * Extras: "classType" tells where the screen was opened from ("1" gesture gate, "2" regesture,
 * "3" startup gate with Parcelable "homebean", "4" cancel gesture, "5" fingerprint gate,
 * "webview_login" a web page); "type"="1" opens registration at once; "classname" is the local
 * class name of the screen ApiPresenter closed when the session ran out.
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtPhone;
    private EditText mEtPwd;
    private Button mBtnLogin;
    private TextView mTvForget;
    private TextView mTvRegist;

    /**
     * Null when the screen was opened without the extra; finishLogin then skips the whole switch.
     */
    private String classType;
    private String className;
    /**
     * phone and password are kept from doLogin so the response handler can store the values that
     * were actually sent.
     */
    private String phone;
    private String password;

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_login, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("登录");
        mEtPhone = (EditText) findViewById(R.id.act_login_et_phone);
        mEtPwd = (EditText) findViewById(R.id.act_login_et_pwd);
        mBtnLogin = (Button) findViewById(R.id.act_login_submit);
        mTvForget = (TextView) findViewById(R.id.act_login_forget);
        mTvRegist = (TextView) findViewById(R.id.act_login_regist);

        mBtnLogin.setOnClickListener(loginClickListener);
        mTvForget.setOnClickListener(loginClickListener);
        mTvRegist.setOnClickListener(loginClickListener);

        classType = getIntent().getStringExtra("classType");
        className = getIntent().getStringExtra("classname");

        // 上次登录的手机号
        String lastPhone = PreferenceHelper.getString(this, "USER_PHONE", "");
        // The saved value "未登录" is skipped just like an empty one, so the field is not prefilled
        // with it.
        if (!TextUtils.isEmpty(lastPhone) && !"未登录".equals(lastPhone)) {
            mEtPhone.setText(lastPhone);
            mEtPhone.setSelection(lastPhone.length());
        }

        // web 页面的注册入口: 登录页留在下面, 注册成功后 RegistActivity 会关掉它
        if ("1".equals(getIntent().getStringExtra("type"))) {
            // Registration opens on top of this screen, which stays below it in the stack.
            CommonUtils.startActivity(this, RegistActivity.class);
        }
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.act_login_submit:
                    doLogin();
                    break;
                case R.id.act_login_forget:
                    CommonUtils.startActivity(LoginActivity.this, ForgetPwdAvtivity.class);
                    break;
                case R.id.act_login_regist:
                    CommonUtils.startActivity(LoginActivity.this, RegistActivity.class);
                    break;
            }
        }
    };

    private void doLogin() {
        // Spaces are removed anywhere, so "138 1234 5678" is sent as "13812345678".
        phone = mEtPhone.getText().toString().replaceAll(" ", "").trim();
        password = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast("请输入密码");
            return;
        }
        CommonUtils.hideKeyboard(this, mEtPwd);
        // collectParams is shared; clearing it makes userName and pwd the only parameters.
        collectParams.clear();
        collectParams.put("userName", phone);
        collectParams.put("pwd", password);
        presenter.post(this, "https://www.lending.example/app/doLogin", 0, collectParams, LoginBean.class);
    }

    @Override
    public void onData(int what, Object data) {
        if (what == 0) {
            LoginBean loginBean = (LoginBean) data;
            if (loginBean.ok) {
                // Prefers the phone returned by the server and falls back to the typed one when
                // value or its phone is missing.
                String userPhone = loginBean.value != null && !TextUtils.isEmpty(loginBean.value.phone) ? loginBean.value.phone : phone;
                PreferenceHelper.putString(this, "USER_PHONE", userPhone);
                // Stores an empty string when value is null; otherwise it stores whatever
                // groomCode holds.
                PreferenceHelper.putString(this, "USER_GROOMCODE", loginBean.value != null ? loginBean.value.groomCode : "");
                PreferenceHelper.putString(this, "USER_PWD", password);
                // Keeps the first three characters and everything from index 7. For example,
                // "13812345678" becomes "138****5678".
                PreferenceHelper.putString(this, "USER_G_PHONE", userPhone.substring(0, 3) + "****" + userPhone.substring(7));
                MyApplication.isLoginChange = true;
                // Request 1 is posted only after a successful login; its result arrives with what
                // 1.
                presenter.post(this, "https://www.lending.example/user/queryAppIndex", 1, null, UserInfoBean.class);
            } else {
                CommonUtils.showToast(TextUtils.isEmpty(loginBean.msg) ? "登录失败" : loginBean.msg);
            }
        } else if (what == 1) {
            UserInfoBean userInfoBean = (UserInfoBean) data;
            // A failed index request keeps the previous USERINFOBEAN, but the login still
            // completes.
            if (userInfoBean.ok) {
                MyApplication.USERINFOBEAN = userInfoBean;
            }
            MyApplication.isLoginChange = true;
            finishLogin();
        }
    }

    /**
     * Acts on the extras the screen was opened with, closes the gesture / fingerprint gate that is
     * still below, then finishes.
     */
    private void finishLogin() {
        // "3" counts as both a gesture gate and a fingerprint gate, so both forget flags can apply
        // to it.
        boolean fromGesture = "1".equals(classType) || "2".equals(classType) || "3".equals(classType) || "4".equals(classType);
        boolean fromFinger = "5".equals(classType) || "3".equals(classType);
        // 忘记手势密码 / 指纹: 登录后关掉对应的解锁方式
        if (fromGesture && MyApplication.ISFORGETGESTURE) {
            PreferenceHelper.putBoolean(this, "USER_GESTURE", false);
        }
        if (fromFinger && MyApplication.ISFORGETFINGER) {
            PreferenceHelper.putBoolean(this, "USER_FINGER", false);
        }
        MyApplication.ISFORGETGESTURE = false;
        MyApplication.ISFORGETFINGER = false;

        // Types with no case, such as "1" and "5", skip the switch but still close the gates
        // below.
        if (!TextUtils.isEmpty(classType)) {
            switch (classType) {
                case "2":
                    CommonUtils.showToast("验证成功,请设置新手势密码");
                    CommonUtils.startActivity(this, CreateGestureActivity.class);
                    break;
                case "3":
                    // getExtras can be null, so it is checked first. Without a homebean,
                    // MainActivity opens with no extra.
                    Parcelable homeBean = getIntent().getExtras() != null ? getIntent().getExtras().getParcelable("homebean") : null;
                    if (homeBean != null) {
                        CommonUtils.startActivityWithParcelable(this, MainActivity.class, "homebean", homeBean);
                    } else {
                        CommonUtils.startActivity(this, MainActivity.class);
                    }
                    break;
                case "4":
                    CommonUtils.showToast("取消成功");
                    // Cancelling turns gesture unlock off whether or not ISFORGETGESTURE was set.
                    PreferenceHelper.putBoolean(this, "USER_GESTURE", false);
                    break;
                case "webview_login":
                    MyApplication.ISWEBVIEWLOGIN = true;
                    break;
            }
            // Gates are closed after the next screen starts. For example, with "2",
            // CreateGestureActivity opens first and then GestureLoginActivity is finished.
            if (fromGesture || fromFinger) {
                finishGates();
            }
        }

        // 登录过期时 ApiPresenter 关掉了当前页面, 登录后重新打开它
        if (!TextUtils.isEmpty(className)) {
            try {
                // The local name is resolved under MyApplication's package. For example,
                // "ui.activity.MessageActivity" becomes
                // cn.galvano.xbjr.ui.activity.MessageActivity. If the class cannot be found, the
                // error is logged and the login still finishes.
                Intent intent = new Intent(this, Class.forName(MyApplication.class.getPackage().getName() + "." + className));
                startActivity(intent);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        // Runs on every path through finishLogin, so this screen always closes after request 1
        // returns.
        finish();
    }

    /**
     * The gesture and fingerprint screens below this one are done once the password login succeeds.
     */
    private void finishGates() {
        // Matching activities are gathered into a separate list first, so ActivityStack.activities
        // is only read while it is being iterated and the finish calls come afterwards.
        ArrayList<Activity> gates = new ArrayList<>();
        for (Activity activity : ActivityStack.activities) {
            if (activity instanceof GestureLoginActivity || activity instanceof FingerActivity) {
                gates.add(activity);
            }
        }
        for (Activity activity : gates) {
            activity.finish();
        }
    }

    @Override
    public void onRetry() {

    }
}
