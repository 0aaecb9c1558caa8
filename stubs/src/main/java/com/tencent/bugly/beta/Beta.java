// Stand-in for Bugly/Beta/Tinker (not served by a registry): a plain stand-in written for this app
// that lets the code run with no crash reporting, upgrade or patch service; only what the app calls.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades. There is no upgrade service: a check answers "no new version" unless a test's own call
 * has set an UpgradeInfo (setUpgradeInfoForTest). Then the upgrade dialog (upgradeDialogLayoutId,
 * told to upgradeDialogLifecycleListener) shows over the front activity if canShowUpgradeActs
 * lists it (or is empty), else as soon as such an activity comes to the front. With
 * autoCheckUpgrade, that happens once per UpgradeInfo without a manual check. The dialog's views
 * tagged beta_cancel_button / beta_confirm_button close it.
 */
public class Beta {

    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    /**
     * enableHotfix, the patch switches, upgradeCheckPeriod and initDelay are read nowhere in this
     * stub; in Bugly they turn on hot fixes, set the least time between automatic upgrade checks
     * and delay the first check after start.
     */
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;
    public static long upgradeCheckPeriod;
    public static long initDelay;
    public static int upgradeDialogLayoutId;
    public static BetaPatchListener betaPatchListener;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;

    private static Application application;
    private static Application watched;
    private static WeakReference<Activity> front = new WeakReference<>(null);
    private static UpgradeInfo upgradeInfo;
    private static UpgradeInfo shownInfo;
    private static boolean pending;
    private static Dialog dialog;

    /**
     * Does nothing in this stub; in Bugly's hot-fix build it installs Tinker so that patches can
     * be loaded.
     */
    public static void installTinker() {
    }

    /** A manual check, as from a "check for updates" button. */
    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Application app = application();
        watch(app);
        // No server is asked here: upgradeInfo is set only by setUpgradeInfoForTest, whereas Bugly
        // fetches the upgrade strategy from its service.
        if (upgradeInfo == null) {
            if (isManual && !isSilence && app != null) {
                Toast.makeText(app, "你已经是最新版了", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        pending = true;
        shownInfo = null;
        showIfPossible();
    }

    /** A test's own call: the upgrade service now offers info (null: no new version). */
    public static void setUpgradeInfoForTest(UpgradeInfo info) {
        upgradeInfo = info;
        shownInfo = null;
        pending = false;
        if (info != null && autoCheckUpgrade) {
            pending = true;
            showIfPossible();
        }
    }

    /** The upgrade dialog showing now, or null. */
    public static Dialog getUpgradeDialog() {
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Called by Bugly.init: a new start of the app, with no upgrade on offer yet. */
    public static void attach(Context context) {
        if (context != null && context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
        upgradeInfo = null;
        shownInfo = null;
        pending = false;
        dialog = null;
        front = new WeakReference<>(null);
        watch(application());
    }

    /** The running application (from the system, else from Bugly.init). */
    public static Application application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                application = (Application) app;
            }
        } catch (Exception ignored) {
            // not on a device
        }
        return application;
    }

    private static void watch(Application app) {
        if (app == null || app == watched) {
            return;
        }
        watched = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                front = new WeakReference<>(activity);
                if (autoCheckUpgrade && upgradeInfo != null && shownInfo != upgradeInfo) {
                    pending = true;
                }
                showIfPossible();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (front.get() == activity) {
                    front = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (dialog != null && dialog.getOwnerActivity() == activity) {
                    dialog.dismiss();
                }
            }
        });
    }

    private static boolean allowed(Activity activity) {
        if (canShowUpgradeActs == null || canShowUpgradeActs.isEmpty()) {
            return true;
        }
        for (Class<? extends Activity> type : canShowUpgradeActs) {
            if (type == activity.getClass()) {
                return true;
            }
        }
        return false;
    }

    private static void showIfPossible() {
        Activity activity = front.get();
        if (!pending || upgradeInfo == null || activity == null || activity.isFinishing() || !allowed(activity)
                || getUpgradeDialog() != null) {
            return;
        }
        pending = false;
        shownInfo = upgradeInfo;
        show(activity, upgradeInfo);
    }

    private static void show(final Activity activity, final UpgradeInfo info) {
        final View view = upgradeDialogLayoutId != 0
                ? LayoutInflater.from(activity).inflate(upgradeDialogLayoutId, null)
                : defaultLayout(activity);
        setText(view, "beta_title", info.title);
        setText(view, "beta_upgrade_info", "版本: " + info.versionName + "\n包大小: "
                + Formatter.formatFileSize(activity, info.fileSize));
        setText(view, "beta_upgrade_feature", info.newFeature);
        final UILifecycleListener<UpgradeInfo> listener = upgradeDialogLifecycleListener;
        final Dialog d = new Dialog(activity);
        d.setOwnerActivity(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (listener != null) {
            listener.onCreate(activity, view, info);
        }
        d.setContentView(view);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        };
        View cancel = view.findViewWithTag("beta_cancel_button");
        if (cancel != null) {
            cancel.setOnClickListener(close);
        }
        View confirm = view.findViewWithTag("beta_confirm_button");
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a toast and dismissal in this stub; Bugly starts downloading the new
                    // APK at this point.
                    Toast.makeText(activity.getApplicationContext(), "开始下载", Toast.LENGTH_SHORT).show();
                    d.dismiss();
                }
            });
        }
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                if (listener != null) {
                    listener.onPause(activity, view, info);
                    listener.onStop(activity, view, info);
                    listener.onDestroy(activity, view, info);
                }
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        dialog = d;
        d.show();
        if (listener != null) {
            listener.onStart(activity, view, info);
            listener.onResume(activity, view, info);
        }
    }

    private static void setText(View root, String tag, String text) {
        View view = root.findViewWithTag(tag);
        if (view instanceof TextView && !(view instanceof Button)) {
            ((TextView) view).setText(text);
        }
    }

    private static View defaultLayout(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        String[] tags = {"beta_title", "beta_upgrade_info", "beta_upgrade_feature"};
        for (String tag : tags) {
            TextView text = new TextView(context);
            text.setTag(tag);
            root.addView(text);
        }
        Button cancel = new Button(context);
        cancel.setTag("beta_cancel_button");
        cancel.setText("下次再说");
        root.addView(cancel);
        Button confirm = new Button(context);
        confirm.setTag("beta_confirm_button");
        confirm.setText("立即更新");
        root.addView(confirm);
        return root;
    }
}
