/*
 * Holds process-wide static state: login and UI flags, shared beans, a tag map, the application
 * context, a main-thread handler and that thread's id. Startup installs MultiDex and Tinker in
 * attachBaseContext, then in onCreate sets a process-killing crash handler and initializes the
 * HTTP, gesture lock, X5 web, Bugly upgrade and hotfix, push and statistics libraries. The gesture
 * listener opens GestureLoginActivity when the app comes to the foreground with gesture or
 * fingerprint login enabled.
 */
package cn.galvano.xbjr;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.galvano.xbjr.model.net.AMapLocationBean;
import cn.galvano.xbjr.model.net.InvestDetailBean;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.activity.GestureLoginActivity;
import cn.galvano.xbjr.ui.views.lockpattern.GestureLockManager;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PatchListener;
import cn.galvano.xbjr.utils.PreferenceHelper;
import cn.galvano.xbjr.utils.UpgradeLifecycleListener;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.stat.StatCrashReporter;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
    public static boolean ISMAKECOINVIEWPAGER;
    /**
     * getTagMap returns this same map instance, so callers read and change shared state directly.
     */
    private static Map<String, Object> mTagMap = new HashMap<>();

    public static Map<String, Object> getTagMap() {
        return mTagMap;
    }
    public static boolean isLoginChange =false;
    public static boolean isNotLogin =false;
    /**
     * -1 is the start value, and MainActivity redirects to the splash screen while it remains -1.
     */
    public static int AppFlag = -1;
    public static boolean ISONBecameForeground;
    public static boolean ISFORGETFINGER;
    //手势密码
    public static boolean ISFORGETGESTURE;
    //webview登陆
    public static boolean ISWEBVIEWLOGIN;
    public static boolean isReConnection = false;
    /**
     * mContext, mHandler and mMainThreadId are set in onCreate, so their getters return null or 0
     * before it runs.
     */
    private static Context mContext;
    private static Handler mHandler;
    private static long mMainThreadId;
    public static UserInfoBean USERINFOBEAN;
    public static InvestDetailBean INVESTDETAILBEAN;
    public static AMapLocationBean AMAPLOCATIONBEAN;

    public static Context getContext() {
        return mContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // A Handler built without a Looper binds to the current thread's looper, here the main
        // thread, so work posted through getHandler runs on the UI thread.
        mHandler = new Handler();// 获得handler对象
        mMainThreadId = android.os.Process.myTid();

        // Set before the other initialization, so an uncaught exception from any thread is logged
        // and ends the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        NoHttp.initialize(this);
        FingerprintIdentify fingerprintIdentify = new FingerprintIdentify(this);
        // Fingerprint availability is read once at startup and captured by the foreground
        // listener, so later changes are not seen.
        boolean isFingerprintAvailable = fingerprintIdentify.isFingerprintEnable();
        // Any Exception in this block is only logged, and the steps after the failing one are
        // skipped.
        try {
            GestureLockManager.init(this);
            GestureLockManager.getInstance().setGestureListener(new GestureLockManager.GestureListener() {
                @Override
                public void onAppForeground() {
                    // For example, USER_GESTURE=false with USER_FINGER=true opens the lock screen
                    // only if fingerprint was available at startup.
                    if (PreferenceHelper.getBoolean(getContext(), "USER_GESTURE", false) || (PreferenceHelper.getBoolean(getContext(), "USER_FINGER", false) && isFingerprintAvailable)) {
                        Intent intent = new Intent(getApplicationContext(), GestureLoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the
                        // application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            });
            QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean b) {
                }

                @Override
                public void onCoreInitFinished() {
                }
            };
            QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
            Beta.autoInit = true;  //自动初始化开关
            Beta.autoCheckUpgrade = true; //检查升级
            // 60 * 1000 ms is a one-minute check period.
            Beta.upgradeCheckPeriod = 60 * 1000;//升级检查周期
            Beta.initDelay = 1000;//延迟初始化
            Beta.enableHotfix = true;//热更新
            Beta.canAutoDownloadPatch = true;//自动下载更新
            Beta.canAutoPatch = true; //自动打补丁
            Beta.canNotifyUserRestart = false;//不提示用户重启
            Beta.betaPatchListener = new PatchListener();
            // The upgrade dialog may only appear over MainActivity.
            Beta.canShowUpgradeActs.add(MainActivity.class);//显示弹窗的界面
            Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
            Beta.upgradeDialogLifecycleListener = new UpgradeLifecycleListener();
            Bugly.setAppChannel(TinkerManager.getApplication(), CommonUtils.getUmengChannel(getContext()));
            Bugly.init(TinkerManager.getApplication(), "YOUR_BUGLY_APP_ID", false);
            String str = PreferenceHelper.getString(getApplicationContext(), "USER_PHONE", "");
            // Binds the push account to the saved phone number, or to "XINGE" when none is saved.
            XGPushManager.bindAccount(getApplicationContext(), TextUtils.isEmpty(str) ? "XINGE" : str);
            //小米配置
            XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
            XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
            XGPushConfig.enableOtherPush(getApplicationContext(), true);
            //mta腾讯云统计
            StatisticsDataAPI.instance(MyApplication.this);
            // Turns off the statistics SDK's Java and native crash capture.
            StatCrashReporter.getStatCrashReporter(this.getApplicationContext()).setJavaCrashHandlerStatus(false);
            StatCrashReporter.getStatCrashReporter(this.getApplicationContext()).setJniNativeCrashStatus(false);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * attachBaseContext runs before onCreate, so MultiDex is installed before classes from
     * secondary dex files load, and Tinker before Bugly.init uses TinkerManager.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        //安装tinker
        Beta.installTinker();
    }

    class CrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Logger.e(ex);
            // Kills the app's own process after logging, and System.exit follows as a second way
            // to end it.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * 获取主线程id
     */
    public static long getMainThreadId() {
        return mMainThreadId;
    }

}
