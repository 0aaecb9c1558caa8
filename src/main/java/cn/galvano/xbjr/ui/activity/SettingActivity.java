/*
 * Shows the user's verification status, account, phone and the gesture and fingerprint switches,
 * and routes every row click through one id switch. Switch states come from the USER_GESTURE and
 * USER_FINGER preferences on each resume. The identity rows are reshaped when the security query
 * returns. Clicks either open other screens or flip those preferences directly. A successful
 * logout finishes the screen and clears the stored login state, including the flags SplashActivity
 * reads to decide on gesture or fingerprint login.
 */
package cn.galvano.xbjr.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.model.net.SettingBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.PreferenceHelper;
import cn.galvano.xbjr.utils.CommonUtils;

import com.tencent.bugly.beta.Beta;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

/**
 * Settings screen. It loads security info on resume (request 0) and logs out (request 1). Both
 * results come back through onData with those same codes.
 */
public class SettingActivity extends BaseActivity {
    @InjectView(R.id.act_setting_identification)
    TextView mIdentification;
    @InjectView(R.id.act_setting_rl_identification)
    RelativeLayout mRlIdentification;
    @InjectView(R.id.act_setting_account)
    TextView mAccount;
    @InjectView(R.id.act_setting_rl_account)
    RelativeLayout mRlAccount;
    @InjectView(R.id.act_setting_name)
    TextView mName;
    @InjectView(R.id.act_setting_rl_name)
    RelativeLayout mRlName;
    @InjectView(R.id.act_setting_phone_num)
    TextView mPhoneNum;
    @InjectView(R.id.act_setting_phone_pwd)
    TextView mPhonePwd;
    @InjectView(R.id.act_setting_gesture)
    Switch mPhoneGesture;
    @InjectView(R.id.act_setting_versions_check)
    TextView mVersionsCheck;
    @InjectView(R.id.act_setting_versions_current)
    TextView mVersionsCurrent;
    @InjectView(R.id.act_setting_identity)
    TextView mIdentity;
    @InjectView(R.id.act_setting_regesture)
    TextView mRegesture;
    @InjectView(R.id.act_setting_rl_identity)
    RelativeLayout mRlIdentity;
    @InjectView(R.id.act_setting_rl_gesture)
    RelativeLayout mRlGesture;
    @InjectView(R.id.act_setting_finger)
    Switch mSwFinger;
    @InjectView(R.id.act_setting_rl_finger)
    RelativeLayout mRlFinger;

    /**
     * True only when the last security query carried a person record; set in onData.
     */
    private boolean isIdentified;
    /**
     * Last security query result; null until the first onData with code 0, and the phone row reads
     * its phone value.
     */
    private SettingBean settingBean;
    /**
     * Created in initViews only to ask whether fingerprint hardware is usable.
     */
    private FingerprintIdentify fingerprint;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("设置");
        fingerprint = new FingerprintIdentify(this);
        // The fingerprint row is shown only when fingerprint.isFingerprintEnable() returns true. Otherwise the
        // finger switch cannot be reached.
        mRlFinger.setVisibility(fingerprint.isFingerprintEnable() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, the switches, the query and the regesture row are all left as they
        // were.
        if (!MyApplication.ISONBecameForeground) {
            // Re-synced on every resume because the gesture and finger preferences are changed by
            // other screens and by onclickRl.
            mPhoneGesture.setChecked(PreferenceHelper.getBoolean(SettingActivity.this, "USER_GESTURE", false));
            mSwFinger.setChecked(PreferenceHelper.getBoolean(this, "USER_FINGER", false));
            presenter.post("https://www.app.example/user/security/queryInfo", 0, null, SettingBean.class);
            // The regesture entry is offered only while a gesture password is on.
            mRegesture.setVisibility(PreferenceHelper.getBoolean(SettingActivity.this, "USER_GESTURE", false) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(SettingActivity.this, R.layout.activity_setting, null);
    }

    @OnClick({R.id.act_setting_rl_identification, R.id.act_setting_rl_account,
            R.id.act_setting_phone_num, R.id.act_setting_phone_pwd, R.id.act_setting_gesture, R.id.act_setting_finger,
            R.id.act_setting_regesture, R.id.act_setting_versions_check, R.id.act_setting_versions_current, R.id.act_setting_logout})
    public void onclickRl(View view) {
        switch (view.getId()) {
            case R.id.act_setting_rl_identification:
            // Both rows open the same screen; onData disables them once the user is verified, so
            // this case runs only while unverified.
            case R.id.act_setting_rl_account:
                CommonUtils.startActivity(this, IdentificationActivity.class);
                break;
            case R.id.act_setting_phone_num:
                // Passes the phone from the last query, so it depends on onData having run at
                // least once.
                CommonUtils.startActivityWithExtra(this, RePhoneActivity.class, "phone", settingBean.value.phone);
                break;
            case R.id.act_setting_phone_pwd:
                CommonUtils.startActivity(this, RePassWordActivity.class);
                break;
            case R.id.act_setting_gesture://首次开启 创建手势密码
                // The switch has already toggled when this runs. Example: finger and gesture both
                // on, the tap turns the switch off, and setChecked(true) puts it back. Otherwise,
                // an off gesture leads to creating one and an on gesture opens
                // GestureLoginActivity with type cancel; the switch is re-synced from the
                // preference on return.
                if (PreferenceHelper.getBoolean(this, "USER_FINGER", false) && PreferenceHelper.getBoolean(this, "USER_GESTURE", false)) {
                    CommonUtils.showToast("请先关闭指纹密码");
                    mPhoneGesture.setChecked(true);
                } else {
                    if (!PreferenceHelper.getBoolean(SettingActivity.this, "USER_GESTURE", false)) {
                        CommonUtils.startActivity(this, CreateGestureActivity.class);
                    } else {
                        CommonUtils.startActivityWithExtra(this, GestureLoginActivity.class, "GESTURE_TYPE", "cancel");
                    }
                }
                break;
            case R.id.act_setting_finger:
                // isOn is the state before the flip, so the toast names the new state. Example:
                // stored false gives the turn-on message and stores true.
                boolean isOn = PreferenceHelper.getBoolean(this, "USER_FINGER", false);
                if (!isOn) {
                    CommonUtils.showToast("打开指纹登录!");
                } else {
                    CommonUtils.showToast("关闭指纹登录!");
                }
                PreferenceHelper.putBoolean(this, "USER_FINGER", isOn ? false : true);
                break;
            case R.id.act_setting_regesture:
                CommonUtils.startActivityWithExtra(this, GestureLoginActivity.class, "GESTURE_TYPE", "regesture");
                break;
            case R.id.act_setting_versions_check:
                // Asks Bugly's Beta to check for an upgrade on demand.
                Beta.checkUpgrade();
                break;
            case R.id.act_setting_versions_current:
                // If the version name lookup throws, a toast is shown and the method returns
                // instead of breaking.
                try {
                    CommonUtils.showToast("当前版本为: " + CommonUtils.getVersionName((Context) this));
                } catch (Exception e) {
                    CommonUtils.showToast("网络不稳定");
                    return;
                }
                break;
            case R.id.act_setting_logout:
                // The reply arrives in onData with code 1.
                presenter.post("https://www.app.example/app/logout", 1, null, ReInfoBean.class);
                break;
        }
    }

    @Override
    protected boolean hasContent() {
        return true;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onData(int what, Object s) {
        if (what == 0) {
            mMultiplestatusview.showContent();
            settingBean = (SettingBean) s;
            // Verification is judged only by whether person is present.
            isIdentified = settingBean.value.person != null;
            mRlName.setVisibility(isIdentified ? View.VISIBLE : View.GONE);
            mRlIdentity.setVisibility(isIdentified ? View.VISIBLE : View.GONE);
            if (isIdentified) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without it the icon would have zero size. Verified shows
                // the check icon on the left, unverified an arrow on the right.
                Drawable left = getResources().getDrawable(R.drawable.icon_idcheck);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                mIdentification.setCompoundDrawables(left, null, null, null);
                mIdentification.setText("已认证");
                mIdentification.setTextColor(getResources().getColor(R.color.brown2));
                mAccount.setText(settingBean.value.person.thirdId);
                mName.setText(settingBean.value.person.name);
                mIdentity.setText(settingBean.value.person.idNo);
                // Verified rows are disabled so they no longer open IdentificationActivity; the
                // other branch re-enables them, since a later resume may bring a different result.
                mRlIdentification.setEnabled(false);
                mRlAccount.setEnabled(false);
                mRlIdentification.setClickable(false);
            } else {
                Drawable left = getResources().getDrawable(R.drawable.icon_right);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                mIdentification.setCompoundDrawables(null, null, left, null);
                mIdentification.setText("未认证");
                mIdentification.setTextColor(getResources().getColor(R.color.blue));
                mRlIdentification.setEnabled(true);
                mRlAccount.setEnabled(true);
                mRlIdentification.setClickable(true);
            }
            // Runs for both branches, so the account row ends showing the phone value.
            mAccount.setText(settingBean.value.phone);
        } else if (what == 1) {
            // Only an ok reply logs out; otherwise the screen stays and nothing is cleared.
            if (((ReInfoBean) s).ok) {
                finish();
                // Clears the in-memory user and marks the login change, then resets the stored
                // flags. With USER_GESTURE and USER_FINGER false, SplashActivity.jumpToNext will
                // not route to gesture login on the next start.
                CommonUtils.showToast("退出账户成功");
                MyApplication.USERINFOBEAN = null;
                MyApplication.isLoginChange = true;
                PreferenceHelper.putBoolean(this, "USER_GESTURE", false);
                PreferenceHelper.putString(this, "USER_PHONE", "未登录");
                PreferenceHelper.putString(this, "USER_GROOMCODE", "未登录");
                PreferenceHelper.putBoolean(this, "USER_FINGER", false);
                PreferenceHelper.putBoolean(this, "KEY_AMOUNT_VISIBILITY", false);
            }
        }
    }
}
