/*
 * Fingerprint login screen. Each resume starts a scan that allows 5 attempts, and each pause
 * cancels it. A matching finger posts the saved phone and password as the tag 0 request. A
 * successful login then posts a user-info request as tag 1, and a successful reply to that stores
 * the user globally and leaves through finishWithFollowUp, whose target depends on the
 * GESTURE_TYPE extra. The login text opens LoginActivity instead. Back is caught in
 * dispatchKeyEvent and needs two presses within 2 seconds, with the WeakActivityHandler clearing
 * the first press.
 */
package cn.galvano.xbjr.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HomeInfoBean;
import cn.galvano.xbjr.model.net.LoginBean;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.yanzhenjie.nohttp.Logger;

import java.lang.ref.WeakReference;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

public class FingerActivity extends BaseActivity {
    @InjectView(R.id.act_finger_time)
    TextView mTvTime;
    @InjectView(R.id.act_finger_info)
    TextView mTvInfo;
    @InjectView(R.id.act_finger_login)
    TextView mTvLogin;
    @InjectView(R.id.act_finger_gv)
    GifImageView mGifImageView;
    private String gestureType;         //跳转标识
    //是否再次按下返回键
    private boolean backPressedOnce;
    /**
     * The handler keeps only a weak reference, so a pending delayed reset does not keep a closed
     * activity in memory.
     */
    private Handler handler = new WeakActivityHandler(this);
    //用户登录信息模型类
    private LoginBean loginInfo;
    //指纹
    private FingerprintIdentify fingerprintIdentify;
    //首页内容
    private HomeInfoBean homeInfo;

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_finger, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    public void onData(int tag, Object obj) {
        // Tag 0 is the login reply sent from onSucceed, and any other tag is the user-info reply
        // requested just below with tag 1. The login message toast shows whether or not the login
        // was ok.
        if (0 == tag) {
            loginInfo = (LoginBean) obj;
            if (loginInfo.ok)
                presenter.post("https://www.app.example/user/queryAppIndex", 1, null, UserInfoBean.class);
            CommonUtils.showToast(loginInfo.msg);
        } else {
            UserInfoBean info = (UserInfoBean) obj;
            if (info.ok) {
                // The user info is stored globally before navigating, so the next screen can read
                // it.
                MyApplication.USERINFOBEAN = (UserInfoBean) obj;
                finishWithFollowUp();
                finish();
            }
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // An empty saved password only triggers this warning and does not stop the scan; a later
        // match would then post an empty pwd.
        if (TextUtils.isEmpty(PreferenceHelper.getString(this, "USER_PWD", "")))
            CommonUtils.showToast("第一次指纹登录, 请使用账号密码重新登录");
        setTitleText("指纹登录");
        mBaseRlTitle.setVisibility(View.GONE);
        // A "main" caller must also supply the homebean parcelable, which is passed on to
        // MainActivity or LoginActivity later.
        gestureType = getIntent().getStringExtra("GESTURE_TYPE");
        if ("main".equals(gestureType))
            homeInfo = getIntent().getExtras().getParcelable("homebean");
        //设置时间
        mTvTime.setText(CommonUtils.formatMonthDay(new Date()));
        //设置提示
        mTvInfo.setText("您好, " + PreferenceHelper.getString(this, "USER_G_PHONE", ""));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new FingerprintIdentify is built on every resume, so returning to the screen starts a
        // new scan with a new limit of 5.
        startFingerprintIdentify();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops listening while the screen is paused, and onResume starts a fresh
        // scan.
        if (fingerprintIdentify != null)
            fingerprintIdentify.cancelIdentify();
    }

    private void startFingerprintIdentify() {
        fingerprintIdentify = new FingerprintIdentify(this);
        // If fingerprint is not available, no scan starts and no message is shown, which leaves
        // the login text as the only way forward.
        if (fingerprintIdentify.isFingerprintEnable())
            fingerprintIdentify.startIdentify(5, new com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.FingerprintIdentifyListener() {
                @Override
                public void onSucceed() {
                    mGifImageView.setImageResource(R.drawable.icon_finger_success2);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_finger_success1);
                    // setCompoundDrawables draws a drawable using its own bounds, so they are set
                    // to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvInfo.setCompoundDrawables(drawable, null, null, null);
                    mTvInfo.setText("指纹认证成功");
                    mTvInfo.setTextColor(getResources().getColor(R.color.Green));
                    // collectParams is a shared field of the base class, so it is cleared to keep
                    // leftover entries out of the login post.
                    collectParams.clear();
                    collectParams.put("userName", PreferenceHelper.getString(FingerActivity.this, "USER_PHONE", ""));
                    collectParams.put("pwd", PreferenceHelper.getString(FingerActivity.this, "USER_PWD", ""));
                    presenter.post(FingerActivity.this, "https://www.app.example/app/doLogin", 0, collectParams, LoginBean.class);
                }

                @Override
                public void onStartFailedByDeviceLocked() {
                    mGifImageView.setImageResource(R.drawable.icon_finger_error);
                    mTvInfo.setText("设备被暂时锁定,请使用账号密码登录");
                    mTvInfo.setTextColor(getResources().getColor(R.color.brown));
                }

                @Override
                public void onNotMatch(int time) {
                    mGifImageView.setImageResource(R.drawable.icon_finger_error);
                    // time is the remaining-attempts count passed by the library, inserted into
                    // the message as it is.
                    mTvInfo.setText("指纹密码错误, 您还可以输入" + time + "次");
                    mTvInfo.setTextColor(getResources().getColor(R.color.brown));
                }

                @Override
                public void onFailed(boolean isFailedAttemptsLimitationExceeded) {
                    // Only the limit-reached failure changes the UI; other failures keep the last
                    // message that was shown.
                    if (isFailedAttemptsLimitationExceeded)
                        try {
                            mGifImageView.setImageResource(R.drawable.icon_finger_error);
                            mTvInfo.setText("错误次数达到上限,自动结束指纹识别");
                            mTvInfo.setTextColor(getResources().getColor(R.color.brown));
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                }
            });

    }

    private void finishWithFollowUp() {
        if (!TextUtils.isEmpty(gestureType)) {
            // "main" opens MainActivity with homebean. "skip" finishes the activity just below
            // this one on ActivityStack; with a stack of [A, B, Finger] it finishes B, so at least
            // two entries are needed. Any other value, "more" included, only closes this screen.
            switch (gestureType) {
                case "main":
                    CommonUtils.startActivityWithParcelable(FingerActivity.this, MainActivity.class, "homebean", homeInfo);
                    break;
                case "skip":
                    ActivityStack.activities.get(ActivityStack.activities.size() - 2).finish();
                    break;
            }
        }
        finish();
        // The fade transition is applied right after finish so that it governs this exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.act_finger_login)
    public void onViewClicked() {
        // The flag is set on every tap. An empty or "more" type opens LoginActivity with classType
        // "5", "main" opens it with "3" plus homebean, and "skip" or any other value starts
        // nothing.
        MyApplication.ISFORGETFINGER = true;
        if (TextUtils.isEmpty(gestureType) || "more".equals(gestureType)) {
            CommonUtils.startActivityWithExtra(this, LoginActivity.class, "classType", "5");
        } else if ("main".equals(gestureType)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("classType", "3");
            Bundle bundle = new Bundle();
            bundle.putParcelable("homebean", homeInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //延时重置再次返回标识
    private static class WeakActivityHandler extends Handler {
        /**
         * This handler is static with a weak reference so that it holds no strong link to the
         * activity. Its only job is to clear backPressedOnce.
         */
        private WeakReference<FingerActivity> activityRef;

        public WeakActivityHandler(FingerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            FingerActivity activity = activityRef.get();
            if (activity != null) {
                activity.backPressedOnce = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        System.exit(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of back are consumed, so the default back handling never
        // sees the key. Only the first down event counts (repeat 0), so holding the key does not
        // count as a second press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0)
                confirmExit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void confirmExit() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            CommonUtils.showToast("再按一次退出程序");
            // For example, a press at 0 s arms the exit and a press at 1.5 s exits. A press at 2.5
            // s finds the flag already cleared by the handler and arms it again.
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Every activity on ActivityStack is finished before the process is ended.
            ActivityStack.finishAllActivities();
            System.exit(0);
        }
    }
}
