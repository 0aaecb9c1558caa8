package cn.galvano.xbjr.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HomeInfoBean;
import cn.galvano.xbjr.model.net.LoginBean;
import cn.galvano.xbjr.model.net.ReInfoGestrueBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.LoadingDialog;
import cn.galvano.xbjr.ui.views.lockpattern.LockPatternView;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.util.List;

/**
 * des： 用户登录
 */

public class GestureLoginActivity extends BaseActivity {

    @InjectView(R.id.act_gesture_login_lockpatternview)
    LockPatternView lockPatternView;
    @InjectView(R.id.act_gesture_login_message)
    TextView mTvMessage;
    @InjectView(R.id.act_gesture_login_phone)
    TextView mTvPhone;
    @InjectView(R.id.act_gesture_login_forgetgesturebtn)
    TextView mForgetGestureBtn;
    @InjectView(R.id.act_gesture_login_pwdbtn)
    TextView mPwdBtn;
    @InjectView(R.id.act_gesture_login_ll)
    LinearLayout mGestureLl;

    /**
     * Cell indices in drawing order, as decimal digits. It is rebuilt on each accepted pattern and
     * read by both follow-up requests in onData.
     */
    private StringBuffer gestureBuffer;
    /**
     * Sent as gestureCount. It is -1 in the "cancel" flow and 0 otherwise.
     */
    private int verifyMode;
    /**
     * Created only when the fingerprint branch of initViews is not taken, so code that uses it
     * checks it for null first.
     */
    private LoadingDialog loadingDialog;
    /**
     * Raw GESTURE_TYPE extra. Null or empty means the plain flow, which onKeyDown and
     * finishWithFollowUp both treat specially.
     */
    private String gestureType;
    /**
     * Only read from the intent in the "main" flow and null otherwise. openLogin adds
     * classType "3" only when this is set.
     */
    private HomeInfoBean homeInfo;

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_gesture_login, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        gestureType = getIntent().getStringExtra("GESTURE_TYPE");

        // getExtras() is read only in the "main" flow, where the caller is expected to supply
        // homebean.
        if ("main".equals(gestureType))
            homeInfo = getIntent().getExtras().getParcelable("homebean");

        // The layout is hidden only in the "regesture" flow and shown in every other flow.
        mGestureLl.setVisibility("regesture".equals(gestureType) ? View.GONE : View.VISIBLE);

        // Both the stored USER_FINGER preference and the device check must be true. The flow type
        // and homebean (possibly null) are then passed on, and this screen closes without creating
        // the dialog or the pattern listener.
        if (PreferenceHelper.getBoolean(this, "USER_FINGER", false) && new FingerprintIdentify(this).isFingerprintEnable()) {
            Intent intent = new Intent(GestureLoginActivity.this, FingerActivity.class);
            intent.putExtra("GESTURE_TYPE", gestureType);
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("homebean", homeInfo);
            intent.putExtras(bundle1);
            startActivity(intent);
            finish();
        } else {
            setTitleText("手势密码");
            MyApplication.ISONBecameForeground = false;
            // The stored USER_G_PHONE value is shown, or an empty account when none is stored.
            mTvPhone.setText("账户: " + PreferenceHelper.getString(GestureLoginActivity.this, "USER_G_PHONE", ""));

            verifyMode = "cancel".equals(gestureType) ? -1 : 0;
            lockPatternView.setOnPatternListener(patternListener);

            // The base class's back button is hidden, so on-screen back is not offered while a
            // pattern is required.
            mFlBack.setVisibility(View.GONE);
            loadingDialog = new LoadingDialog(this);
        }

    }

    /**
     * Pairs a message resource with a text color. showMessage uses only colorRes and takes its
     * text from its msg argument.
     */
    private enum GestureStatus {
        DEFAULT(R.string.gesture_default, R.color.grey_a5a5a5),
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        CORRECT(R.string.gesture_correct, R.color.grey_a5a5a5);

        private int messageRes;
        private int colorRes;

        GestureStatus(int messageRes, int colorRes) {
            this.messageRes = messageRes;
            this.colorRes = colorRes;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // && binds tighter than ||. The back key is consumed (returns true) only when gestureType
        // is empty, and every other case goes to super. For example, back in the "main" flow
        // reaches super.onKeyDown.
        return keyCode == KeyEvent.KEYCODE_BACK && TextUtils.isEmpty(gestureType) || super.onKeyDown(keyCode, event);
    }

    /**
     * ERROR redraws the pattern in the error style and clears it after 600 ms. CORRECT ends the
     * screen through finishWithFollowUp.
     */
    private void showMessage(GestureStatus status, String msg) {
        // The text comes from msg. For DEFAULT and ERROR it is shown even when empty.
        mTvMessage.setText(msg);
        mTvMessage.setTextColor(getResources().getColor(status.colorRes));
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.PatternDisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.PatternDisplayMode.ERROR);
                lockPatternView.clearPatternDelayed(600L);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.PatternDisplayMode.DEFAULT);
                finishWithFollowUp();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the follow-up for the flow and then always closes. Empty, "more" and any other unlisted
     * type only close.
     */
    private void finishWithFollowUp() {
        if (!TextUtils.isEmpty(gestureType)) {
            switch (gestureType) {
                case "regesture":
                    CommonUtils.showToast("验证成功,请设置新手势密码");
                    CommonUtils.startActivity(GestureLoginActivity.this, CreateGestureActivity.class);
                    break;
                case "cancel":
                    CommonUtils.showToast("取消成功");
                    // Turning USER_GESTURE off is what disables gesture verification in the
                    // "cancel" flow.
                    PreferenceHelper.putBoolean(GestureLoginActivity.this, "USER_GESTURE", false);
                    break;
                case "main":
                    CommonUtils.startActivityWithParcelable(this, MainActivity.class, "homebean", homeInfo);
                    break;
                case "skip":
                    // Closes the entry second from the top of ActivityStack. This needs at least
                    // two entries, because with one the index is -1 and get throws.
                    ActivityStack.activities.get(ActivityStack.activities.size() - 2).finish();
                    break;
            }
        }
        finish();
        // The fade transition applies to the close that was just requested.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


    }

    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        @Override
        public void onPatternComplete(List<LockPatternView.PatternCell> pattern) {
            // Fewer than 4 cells is rejected locally, with no request sent, and the drawing clears
            // after 600 ms. For cells with indices 0, 1, 2 and 5 the buffer becomes "0125".
            if (pattern != null && pattern.size() >= 4) {
                gestureBuffer = new StringBuffer();
                for (LockPatternView.PatternCell cell : pattern) {
                    gestureBuffer.append(cell.getIndex());
                }
                // The dialog stays up until onData dismisses it on failure, or onDestroy does
                // after success.
                loadingDialog.show();
                // Asks first whether a session exists (what 200012). onData then picks
                // validation or login.
                presenter.post("https://www.app-service.example/app/isLogin", 200012, null, ReInfoGestrueBean.class);
            } else {
                showMessage(GestureStatus.ERROR, "至少连接4个点，请重新输入");
            }
        }

        @Override
        public void onPatternStart() {
            // Each new stroke wipes the previous drawing, including an error drawing still waiting
            // for its delayed clear.
            lockPatternView.clearPattern();
        }
    };

    /**
     * Both buttons route here. LoginActivity is started on top and this screen is not finished.
     * The flag set below is global state that other screens read.
     */
    @OnClick({R.id.act_gesture_login_pwdbtn, R.id.act_gesture_login_forgetgesturebtn})
    void forgetGesturePasswrod(View view) {
        // True when the forget-gesture button was tapped, false for the password button.
        MyApplication.ISFORGETGESTURE = view.getId() == R.id.act_gesture_login_forgetgesturebtn;
        // classType by flow: empty or "more" gives "1", regesture "2", main "3", cancel "4". For "skip",
        // nothing is started.
        if (TextUtils.isEmpty(gestureType) || "more".equals(gestureType))
            CommonUtils.startActivityWithExtra(this, LoginActivity.class, "classType", "1");
        else if ("regesture".equals(gestureType))
            CommonUtils.startActivityWithExtra(this, LoginActivity.class, "classType", "2");
        else if ("cancel".equals(gestureType)) {
            CommonUtils.startActivityWithExtra(this, LoginActivity.class, "classType", "4");
        } else if ("main".equals(gestureType)) {
            // In the "main" flow, homeInfo goes along as the parcelable "homebean" so the login
            // screen can continue to MainActivity.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("classType", "3");
            Bundle bundle = new Bundle();
            bundle.putParcelable("homebean", homeInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is null when initViews took the fingerprint branch.
        if (loadingDialog != null) {
            loadingDialog.stopLoading();
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onData(int whatWhat, Object response) {
        if (whatWhat == 200012) {
            // 已登录则校验手势密码，否则用手势密码登录
            ReInfoGestrueBean bean = (ReInfoGestrueBean) response;
            if (bean.ok) {
                // The pattern and verifyMode go in the query string, for example
                // gesture=0125&gestureCount=-1 in the "cancel" flow.
                presenter.post("https://www.app-service.example/app/user/validGesture" + "?gesture=" + gestureBuffer.toString() + "&gestureCount="
                        + verifyMode, 1, null, ReInfoGestrueBean.class);
            } else {
                // Cleared so parameters from an earlier request are not sent again. userName falls
                // back to a fixed placeholder text when no phone is stored.
                collectParams.clear();
                collectParams.put("userName", PreferenceHelper.getString(this, "USER_PHONE", "未登录"));
                collectParams.put("gesture", gestureBuffer.toString());
                presenter.post("https://www.app-service.example/app/doLogin", 2, collectParams, LoginBean.class);
            }
        } else if (whatWhat == 1) {
            ReInfoGestrueBean bean = (ReInfoGestrueBean) response;
            if (bean.ok) {
                // Set before finishWithFollowUp, because that call finishes this screen.
                MyApplication.isLoginChange = true;
                finishWithFollowUp();
            } else {
                // The dialog is closed only on failure here. On success it stays until onDestroy.
                if (loadingDialog != null) {
                    loadingDialog.stopLoading();
                    loadingDialog.dismiss();
                }
                // 1000 sends the user to login and closes the screen. 0 means a wrong pattern and
                // the screen stays for another try. 1001 turns gestures off, logs out and closes.
                // Any other code only dismisses the dialog.
                if (bean.code == 1000) {
                    openLogin();
                    CommonUtils.showToast(bean.msg);
                    finish();
                } else if (bean.code == 0) {
                    showMessage(GestureStatus.ERROR, bean.msg);
                } else if (bean.code == 1001) {
                    PreferenceHelper.putBoolean(GestureLoginActivity.this, "USER_GESTURE", false);
                    CommonUtils.showToast(bean.msg);

                    // The logout reply is not handled, so USERINFOBEAN is cleared right away
                    // without waiting for it.
                    presenter.post("https://www.app-service.example/app/logout", 3, null, ReInfoGestrueBean.class);
                    MyApplication.USERINFOBEAN = null;

                    openLogin();
                    finish();
                }
            }
        } else if (whatWhat == 2) {

            LoginBean bean = (LoginBean) response;
            if (bean.ok) {
                // Success goes through showMessage, which calls finishWithFollowUp. The dialog is
                // dismissed later in onDestroy.
                showMessage(GestureStatus.CORRECT, "");


            } else {
                // Here 1001 opens the login screen but, unlike the validGesture branch, does not
                // finish this screen. The error message is shown in every failure case.
                if (loadingDialog != null) {
                    loadingDialog.stopLoading();
                    loadingDialog.dismiss();
                }

                showMessage(GestureStatus.ERROR, bean.msg);
                if (bean.code == 1001) {
                    PreferenceHelper.putBoolean(GestureLoginActivity.this, "USER_GESTURE", false);
                    CommonUtils.showToast(bean.msg);

                    presenter.post("https://www.app-service.example/app/logout", 3, null, ReInfoGestrueBean.class);
                    MyApplication.USERINFOBEAN = null;
                    openLogin();
                }
            }
        }
    }

    /**
     * classType "3" and homebean are added only when homeInfo is set, which happens only in the
     * "main" flow. Otherwise the login screen gets no extras.
     */
    private void openLogin() {
        Intent in = new Intent(GestureLoginActivity.this, LoginActivity.class);
        if (null != homeInfo) {
            in.putExtra("classType", "3");
            Bundle bundle = new Bundle();
            bundle.putParcelable("homebean", homeInfo);
            in.putExtras(bundle);
        }
        startActivity(in);
    }
}
