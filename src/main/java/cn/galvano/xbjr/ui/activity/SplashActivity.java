/*
 * Runs the launch screen, which waits for two events before leaving: the home data reply and the
 * end of a countdown shown over the start image. initViews first checks for an old app package and
 * may offer to uninstall it. It then requests the start page (code 1). That reply loads the image,
 * requests home data (code 0) and starts the countdown. Both completions add to readyCount, and
 * jumpToNext leaves once it reads 2, picking the guide, gesture login or main screen from stored
 * preferences.
 */
package cn.galvano.xbjr.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HomeImgBean;
import cn.galvano.xbjr.model.net.HomeInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.DialogUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;
import cn.galvano.xbjr.utils.CommonUtils;

import com.squareup.picasso.Picasso;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.yanzhenjie.nohttp.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class SplashActivity extends BaseActivity<Object> {
    @InjectView(R.id.act_splash_iv)
    ImageView mSplashIv;
    @InjectView(R.id.act_splash_time)
    TextView mTvTime;

    /**
     * Polls for removal of the old package after the user agrees to uninstall; cancelled in
     * onDestroy.
     */
    private CountDownTimer pollTimer;
    /**
     * Keeps the countdown's finish work from running twice, since onFinish can be called both from
     * onTick and by the timer itself.
     */
    private boolean isJumped;
    /**
     * Counts readiness events: one for home data arriving and one for the countdown finishing. It
     * is static, so its value is shared by every instance of this class.
     */
    private static AtomicInteger readyCount = new AtomicInteger(0);
    private HomeInfoBean homeInfo;
    private HomeImgBean homeImg;
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both are applied before super.onCreate, so the base setup that follows already sees
        // full-screen mode.
        fullScreen = true;
        CommonUtils.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onData(int what, Object s) {
        if (0 == what) {//主页
            try {
                // The cast comes before the increment, so a reply that is not a HomeInfoBean is
                // not counted and only shows a toast.
                homeInfo = (HomeInfoBean) s;
                readyCount.getAndIncrement();
                jumpToNext(false);
            } catch (Exception e) {
                CommonUtils.showToast("网络异常");
                Logger.e(e);
            }

        } else {//启动页
            // Any code other than 0 is treated as the start page reply; the first start banner is
            // shown.
            this.homeImg = (HomeImgBean) s;
            Picasso.with(this)
                    .load("http://static.app.example/" + homeImg.value.startBanners.get(0).imgPath)
                    .into(mSplashIv);
            // Home data is requested only now, after the start page reply, so both replies arrive
            // in that order.
            onRetry();
            // Four seconds with one-second ticks. Example: at 2999 ms left the label shows 1 (2999
            // / 1000 = 2, minus 1). At 1999 ms it shows 0, and the under-2000 check calls onFinish
            // at once.
            countDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished >= 1000) {
                        mTvTime.setText("跳过 " + ((int) millisUntilFinished / 1000 - 1));
                        if (millisUntilFinished < 2000) {
                            countDownTimer.onFinish();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (!isJumped) {
                        isJumped = true;
                        // This is the countdown's share of readyCount; isJumped ensures it is
                        // added only once.
                        readyCount.getAndIncrement();
                        jumpToNext(false);
                    }
                }
            };
            countDownTimer.start();
        }

    }

    private void jumpToNext(boolean isJump) {
        // Leaves once both events are counted, or at once when isJump is true.
        if (readyCount.get() == 2 || isJump) {
            // FIRST_USE set means the app has been used before; otherwise the guide screen is
            // shown.
            if (PreferenceHelper.getBoolean(CommonUtils.getAppContext(), "FIRST_USE", false)) {//曾经使用过
                boolean supportFinger = new FingerprintIdentify(SplashActivity.this).isFingerprintEnable();
                boolean isOn = PreferenceHelper.getBoolean(SplashActivity.this, "USER_FINGER", false);
                // Gesture login is used when a gesture is set, or when the finger flag is on and
                // the hardware supports it. The home data travels along in either case.
                if (PreferenceHelper.getBoolean(SplashActivity.this, "USER_GESTURE", false) || (isOn && supportFinger)) {
                    Intent intent = new Intent(this, GestureLoginActivity.class);
                    intent.putExtra("GESTURE_TYPE", "main");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("homebean", homeInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    CommonUtils.startActivityWithParcelable(this, MainActivity.class, "homebean", homeInfo);//在SplashActivity中传递home解析后的bean对象
                }
            } else {
                // The guide banners from the start page reply are copied into homeInfo so the
                // guide screen gets both from one object.
                homeInfo.value.guideBanners = homeImg.value.guideBanners;
                CommonUtils.startActivityWithParcelable(this, GuideActivity.class, "homebean", homeInfo);
            }
            // Every path that navigates also closes the splash screen.
            finish();
        }
    }

    @OnClick(R.id.act_splash_time)
    public void timeClick() {
        // Skip forces the jump only after home data has arrived; before that it is just a check of
        // readyCount.
        jumpToNext(homeInfo != null);
    }

    @Override
    public void onRetry() {
        presenter.post("https://www.app.example/appIndex", 0, null, HomeInfoBean.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // AppFlag is set to 1 by the first splash instance, so any later one closes right away.
        if (MyApplication.AppFlag == 1) {
            finish();
        } else {
            mBaseRlTitle.setVisibility(View.GONE);
            MyApplication.AppFlag = 1;
            if (isOldAppInstalled() && "APP_ID_PLACEHOLDER".equals("APP_ID_PLACEHOLDER")) {
                DialogUtils.showDialogWithLayout(this, "检测到您当前手机有安装旧版app\n建议您卸载后,使用新版app! \n这次升级更安全更流畅!", "暂时不", "去卸载", false, new DialogUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // Checks every 2 s for up to 5 min. Once the old package is gone, the
                            // checks stop and the start page is requested, as without the old app.
                            pollTimer = new CountDownTimer(1000 * 60 * 5, 2000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (!isOldAppInstalled()) {
                                        cancel();
                                        presenter.post("https://www.app.example/startandguide", 1, null, HomeImgBean.class);
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            pollTimer.start();
                            // ACTION_DELETE with a package URI asks the system to show its
                            // uninstall prompt for that package.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DELETE);
                            intent.setData(Uri.parse("package:io.dcloud.APP_ID_PLACEHOLDER"));
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                    }
                }, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onClick() {
                        // Declining skips the uninstall and requests the start page directly.
                        presenter.post("https://www.app.example/startandguide", 1, null, HomeImgBean.class);
                    }
                }, 0);
            } else {
                presenter.post("https://www.app.example/startandguide", 1, null, HomeImgBean.class);
            }
        }
    }

    // Returns true when the old app package is still installed.
    private boolean isOldAppInstalled() {
        boolean oldApp = false;
        try {
            // getApplicationInfo throws when the package is absent, so oldApp becomes true only if
            // the lookup returns.
            getPackageManager().getApplicationInfo("io.dcloud.APP_ID_PLACEHOLDER", PackageManager.GET_UNINSTALLED_PACKAGES);
            oldApp = true;
        } catch (Exception e) {

        }
        return oldApp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so no tick or finish runs against a destroyed activity.
        if (null != pollTimer) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is always consumed. The first key-down without repeat closes the screen and ends
        // the process, so the user cannot leave the splash to return to an earlier task.
        boolean dispatch;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    finish();
                    System.exit(0);
                }
                dispatch = true;
                break;
            default:
                dispatch = super.dispatchKeyEvent(event);
        }
        return dispatch;
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_splash, null);
    }
}
