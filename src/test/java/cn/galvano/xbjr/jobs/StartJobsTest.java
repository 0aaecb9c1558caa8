/*
 * Robolectric tests that drive the app's start path: application setup, splash screen, guide, main
 * tabs, page-view reporting, the upgrade dialog and the home tab, all against the shared test
 * server reached through `server`. `freshProcess` resets the app's statics so that each splash
 * launch behaves like a new process, and it must run before a `SplashActivity` is built. `splash`
 * builds on it: it returns the intent the splash started and tears the splash down. `main` builds
 * on `splash` with the guide marked as seen, so the tests land on a populated `MainActivity`.
 * Tests read started intents with `nextStarted`, and they drain old ones first when they need the
 * intent from one particular tap.
 */
package cn.galvano.xbjr.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.stat.StatCrashReporter;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.NoHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.HomeInfoBean;
import cn.galvano.xbjr.ui.activity.CalendarActivity;
import cn.galvano.xbjr.ui.activity.GestureLoginActivity;
import cn.galvano.xbjr.ui.activity.GuideActivity;
import cn.galvano.xbjr.ui.activity.InvestDetailActivity;
import cn.galvano.xbjr.ui.activity.RegistActivity;
import cn.galvano.xbjr.ui.activity.SplashActivity;
import cn.galvano.xbjr.ui.views.lockpattern.GestureLockManager;
import cn.galvano.xbjr.utils.UpgradeLifecycleListener;
import cn.galvano.xbjr.utils.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J7: application start, splash, guide, main tabs, page views, upgrade dialog, home tab. */
public class StartJobsTest extends AppCase {

    /**
     * Every preference write, shadow lookup and intent in this class uses this Robolectric
     * application.
     */
    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh process as far as the app's own statics go: the splash counter and the lock manager. */
    private void freshProcess() throws Exception {
        // `readyCount` is a static `AtomicInteger` on `SplashActivity` and outlives a single
        // launch in the test JVM. Zeroing it through reflection lets each new splash start
        // counting from nothing.
        Field ready = SplashActivity.class.getDeclaredField("readyCount");
        ready.setAccessible(true);
        ((AtomicInteger) ready.get(null)).set(0);
        // Clearing the static `instance` means the next use of `GestureLockManager` builds a new
        // one, so lock state from an earlier launch is not carried over.
        Field lock = GestureLockManager.class.getDeclaredField("instance");
        lock.setAccessible(true);
        lock.set(null, null);
        // `AppFlag` goes back to -1, which these tests use as the fresh-start value.
        MyApplication.AppFlag = -1;
    }

    /** Launches the splash screen and returns the started activity's intent; skip taps once home data is in. */
    private Intent splash(boolean skip) throws Exception {
        // Because the reset runs on every call, a test that calls `splash` several times sees the
        // same starting statics each time.
        freshProcess();
        // `setup()` takes the splash through create, start and resume.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // the lock screen a return to the foreground may have opened belongs to the last "process"
        while (nextStarted() != null) {
        }
        // Each poll taps skip again, because a tap made before the home data arrives does nothing
        // (see `j2_splashWithoutServerStaysAndSkipWaits`). The poll only peeks, so the started
        // intent stays queued for the `nextStarted` call below.
        waitFor(() -> {
            if (skip) {
                c.get().findViewById(R.id.act_splash_time).performClick();
            }
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        // finished: gone as on a device, its timer with it
        c.pause().stop().destroy();
        return nextStarted();
    }

    private MainActivity main() throws Exception {
        // With `FIRST_USE` true the splash routes to `MainActivity` or the lock screen instead of
        // `GuideActivity`.
        PreferenceHelper.putBoolean(app(), "FIRST_USE", true);
        MainActivity m = start(MainActivity.class, splash(true));
        // "成交额" appears only after the home tab has bound the home data, so callers get a
        // populated screen.
        waitFor(() -> texts(m).contains("成交额"));
        return m;
    }

    /**
     * Returns null for a null intent or one without a component. Callers can then compare the
     * result with a class name without a null check.
     */
    private static String target(Intent i) {
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    // ---------------------------------------------------------------- J1

    @Test
    public void j1_appSetupBindsPushAndLocksOnForeground() throws Exception {
        freshProcess();
        // The flag is turned on first, so reading false after `onCreate` shows that setup reached
        // the statement that turns it off.
        StatCrashReporter.getStatCrashReporter(app()).setJniNativeCrashStatus(true);
        // `onCreate` is called again on the same application object, after `freshProcess` has
        // reset the statics.
        app().onCreate();
        // the last statements of the guarded block ran, so nothing threw past its catch
        assertFalse(StatCrashReporter.getStatCrashReporter(app()).getJniNativeCrashStatus());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().endsWith("MyApplication$CrashHandler"));
        // With no saved phone, setup binds the push account "XINGE".
        assertEquals("XINGE", XGPushManager.getBoundAccount(app()));
        assertEquals(R.layout.upgrade_dialog, Beta.upgradeDialogLayoutId);
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
        assertTrue(Beta.upgradeDialogLifecycleListener instanceof UpgradeLifecycleListener);
        assertEquals("official", Bugly.getAppChannel());

        // to the background and back with the gesture lock on
        PreferenceHelper.putBoolean(app(), "USER_GESTURE", true);
        // The first activity goes to the background through pause and stop. Setting up a second
        // one brings the app back to the foreground, which opens the lock screen because
        // `USER_GESTURE` is on.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        Intent lock = nextStarted();
        assertEquals(GestureLoginActivity.class.getName(), target(lock));
        // The mask keeps only the `FLAG_ACTIVITY_NEW_TASK` bit, so any nonzero result means the
        // flag was set.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void j1_savedPhoneIsPushAccountAndNoLockWhenGestureOff() throws Exception {
        // The phone is saved before `onCreate`, so setup binds it as the push account instead of
        // "XINGE".
        PreferenceHelper.putString(app(), "USER_PHONE", PHONE);
        freshProcess();
        app().onCreate();
        assertEquals(PHONE, XGPushManager.getBoundAccount(app()));
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        // The foreground flag is still set, but no lock screen starts because `USER_GESTURE` was
        // never turned on in this test.
        assertTrue(MyApplication.ISONBecameForeground);
        assertNull(nextStarted());
    }

    // ---------------------------------------------------------------- J2

    @Test
    public void j2_splashFirstRunGoesToGuide() throws Exception {
        // `FIRST_USE` is not set here, so the splash must end at the guide.
        freshProcess();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity s = c.get();
        // Each request is made exactly once during one splash.
        waitFor(() -> server.hits("/appIndex") == 1);
        assertEquals(1, server.hits("/startandguide"));
        waitFor(() -> ((TextView) s.findViewById(R.id.act_splash_time)).getText().toString().startsWith("跳过"));
        // Nothing has been started before the countdown ends, even though the home data is already
        // in.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // the countdown (4000 ms, started with the start-page answer) ends the wait
        idleFor(4000);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), target(guide));
        HomeInfoBean home = guide.getParcelableExtra("homebean");
        // The stub serves three guide banners, and the whole home bean rides along to the guide in
        // the "homebean" extra.
        assertEquals(3, home.value.guideBanners.size());
        assertEquals("upload/guide/g1.png", home.value.guideBanners.get(0).imgPath);
        // The splash finishes itself after starting the guide.
        assertTrue(s.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void j2_splashLaterRunGoesToMainOrGesture() throws Exception {
        PreferenceHelper.putBoolean(app(), "FIRST_USE", true);
        // This is the first of three splash runs in this test, and each one resets the statics
        // through `splash`.
        Intent main = splash(true);
        assertEquals(MainActivity.class.getName(), target(main));
        assertEquals(3, ((HomeInfoBean) main.getParcelableExtra("homebean")).value.banners.size());

        // With the gesture lock on, the splash starts `GestureLoginActivity` with `GESTURE_TYPE`
        // "main", and the home data is still attached.
        PreferenceHelper.putBoolean(app(), "USER_GESTURE", true);
        Intent gesture = splash(true);
        assertEquals(GestureLoginActivity.class.getName(), target(gesture));
        assertEquals("main", gesture.getStringExtra("GESTURE_TYPE"));
        assertNotNull(gesture.getParcelableExtra("homebean"));

        // fingerprint on and a finger enrolled: the same lock screen
        PreferenceHelper.putBoolean(app(), "USER_GESTURE", false);
        PreferenceHelper.putBoolean(app(), "USER_FINGER", true);
        // `enrolForTest(true)` makes a finger count as enrolled. The `finally` block turns it off
        // so that later tests see none.
        FingerprintIdentify.enrolForTest(true);
        try {
            assertEquals("main", splash(true).getStringExtra("GESTURE_TYPE"));
        } finally {
            FingerprintIdentify.enrolForTest(false);
        }
    }

    @Test
    public void j2_splashWithoutServerStaysAndSkipWaits() throws Exception {
        // The server address points at a port that was just closed, so every request fails to
        // connect.
        System.setProperty("xbjr.server", "http://127.0.0.1:" + closedPort());
        PreferenceHelper.putBoolean(app(), "FIRST_USE", true);
        freshProcess();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // The failure shows the `msg_net_miss` toast while the splash stays open.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.msg_net_miss), ShadowToast.getTextOfLatestToast());
        // no home data: the skip tap does nothing
        c.get().findViewById(R.id.act_splash_time).performClick();
        assertNull(nextStarted());
        assertFalse(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void j2_splashFirstRunGoesOnWhenTheOldAppIsKept() throws Exception {
        // Installing a package under this name makes the first-run splash show a dialog first. The
        // test dismisses it with the cancel button.
        PackageInfo old = new PackageInfo();
        old.packageName = "io.dcloud.APP_ID_PLACEHOLDER";
        shadowOf(app().getPackageManager()).installPackage(old);
        freshProcess();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // 暂时不: the start page, the home data and the countdown follow as without the old app
        ShadowDialog.getLatestDialog().findViewById(R.id.act_dialog_cancel).performClick();
        // The home request still happens exactly once after the dialog has been cancelled.
        waitFor(() -> server.hits("/appIndex") == 1);
        idleFor(4000);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), target(guide));
        assertEquals(3, ((HomeInfoBean) guide.getParcelableExtra("homebean")).value.guideBanners.size());
        c.pause().stop().destroy();
    }

    private static int closedPort() throws Exception {
        // Binding port 0 lets the OS pick a free port. Try-with-resources closes it before the
        // number is returned, so nothing listens there afterwards.
        try (ServerSocket closed = new ServerSocket(0)) {
            return closed.getLocalPort();
        }
    }

    // ---------------------------------------------------------------- J3

    @Test
    public void j3_guideLastPageButtonOpensMain() throws Exception {
        // `FIRST_USE` is unset, so `splash(true)` returns the guide intent and the guide is
        // started with it.
        GuideActivity g = start(GuideActivity.class, splash(true));
        ViewPager pager = (ViewPager) g.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages, where the start button is expected to be
        // visible.
        pager.setCurrentItem(2);
        View button = g.findViewById(R.id.guide_btn_start);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The tap records `FIRST_USE` as true, so a later splash skips the guide.
        assertTrue(PreferenceHelper.getBoolean(app(), "FIRST_USE", false));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), target(main));
        assertNotNull(main.getParcelableExtra("homebean"));
        assertTrue(g.isFinishing());
    }

    // ---------------------------------------------------------------- J4

    @Test
    public void j4_mainTabsAndIndexTypeDeepLink() throws Exception {
        PreferenceHelper.putBoolean(app(), "FIRST_USE", true);
        // "indexType" is added to the splash's main intent before `MainActivity` is built, which
        // selects the fourth of the four pages at launch.
        Intent intent = splash(true).putExtra("indexType", "3");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ViewPager pager = (ViewPager) c.get().findViewById(R.id.act_main_viewpager);
        RadioGroup tabs = (RadioGroup) c.get().findViewById(R.id.act_rg_tabs);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());

        // `newIntent` delivers to the running activity. "1" both checks the invest tab and moves
        // the pager to page 1.
        c.newIntent(new Intent(app(), MainActivity.class).putExtra("indexType", "1"));
        assertEquals(R.id.act_rb_invest, tabs.getCheckedRadioButtonId());
        assertEquals(1, pager.getCurrentItem());
        // an unknown index is ignored
        c.newIntent(new Intent(app(), MainActivity.class).putExtra("indexType", "7"));
        assertEquals(1, pager.getCurrentItem());
        // Checking a radio button drives the pager too: the discover tab is page 2.
        tabs.check(R.id.act_rb_discover);
        assertEquals(2, pager.getCurrentItem());

        // the first back press only warns
        c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());
    }

    // ---------------------------------------------------------------- J5

    @Test
    public void j5_pageViewsCountedAtGateway() throws Exception {
        // A later splash, one with login and `FIRST_USE` done, needs no guide.
        login();
        // a later splash finishes at once; its page view is its only request
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The test server counts one page view under the name "SplashActivity" and one hit on the
        // collect endpoint.
        waitFor(() -> server.pageViews("SplashActivity") == 1);
        assertEquals(1, server.hits("jsonpDataCollect.do"));
    }

    @Test
    public void j5_unreachableGatewayShowsNoToast() throws Exception {
        // The gateway is unreachable, through the same closed-port trick as in J2.
        System.setProperty("xbjr.server", "http://127.0.0.1:" + closedPort());
        // a later splash finishes at once; its page view is its only request
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Once no NoHttp request is in flight, any failure toast would already be showing.
        waitFor(() -> NoHttp.activeRequestCount() == 0);
        assertNull(ShadowToast.getLatestToast());
    }

    // ---------------------------------------------------------------- J6

    @Test
    public void j6_upgradeDialogOnlyOverMain() throws Exception {
        GuideActivity g = start(GuideActivity.class, splash(true));
        // No dialog exists before any upgrade information is set.
        assertNull(Beta.getUpgradeDialog());
        // The size is 12 × 1024 × 1024 = 12,582,912 bytes.
        Beta.setUpgradeInfoForTest(new UpgradeInfo("2.1.0", 12 * 1024 * 1024));
        // not over the guide
        assertNull(Beta.getUpgradeDialog());
        // The start button opens `MainActivity`, which is one of the `canShowUpgradeActs` checked
        // in J1.
        g.findViewById(R.id.guide_btn_start).performClick();
        start(MainActivity.class, nextStarted());
        waitFor(() -> Beta.getUpgradeDialog() != null);
        View info = Beta.getUpgradeDialog().getWindow().getDecorView().findViewWithTag("beta_upgrade_info");
        String text = ((TextView) info).getText().toString();
        // The message argument prints the actual text. Only the version line and the label of the
        // size line are pinned, not how the size is formatted.
        assertTrue(text, text.startsWith("最新版本: v2.1.0\n最新版本大小: "));
    }

    // ---------------------------------------------------------------- J7

    @Test
    public void j7_homeTabShowsHomebeanAndRoutesTaps() throws Exception {
        MainActivity m = main();
        String shown = texts(m);
        assertTrue(shown, shown.contains("立即注册"));
        // The home header shows the server's turnover in 亿, and the not-logged-in panel offers
        // registration.
        assertTrue(shown, shown.contains("成交额0.01亿"));

        BGABanner banner = (BGABanner) m.findViewById(R.id.item_home_banner);
        assertEquals(3, banner.getItemCount());
        // Tapping the first banner opens `WebViewActivity` with the banner's link and title.
        banner.getItemView(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), target(web));
        assertEquals("https://www.finance.example/m/topic/invite?device=android", web.getStringExtra("url"));
        assertEquals("邀请好友赚赏金", web.getStringExtra("title"));
        m.findViewById(R.id.fragment_home_redpacket).performClick();
        assertEquals("https://www.finance.example/m/topic/newuser?device=android", nextStarted().getStringExtra("url"));

        RecyclerView list = (RecyclerView) m.findViewById(R.id.fragment_home_rv);
        // `rowWith` only finds rows that are laid out, so this product must be on screen.
        View row = rowWith(list, "月月升 A期");
        row.findViewById(R.id.item_home_ll).performClick();
        Intent detail = nextStarted();
        assertEquals(InvestDetailActivity.class.getName(), target(detail));
        assertEquals("104", detail.getStringExtra("id"));
        // The detail intent carries the loan id, the index "1" and the title "新手标".
        assertEquals("1", detail.getStringExtra("index"));
        assertEquals("新手标", detail.getStringExtra("titleName"));

        // While logged out, this status panel opens registration.
        m.findViewById(R.id.act_home_status1).performClick();
        assertEquals(RegistActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void j7_pullRefreshReasksAppIndexAndRebindsStatus() throws Exception {
        MainActivity m = main();
        // `main()` costs exactly one `/appIndex`.
        assertEquals(1, server.hits("/appIndex"));
        // The login comes after the first load, so only the pull-to-refresh request carries the
        // session.
        login();
        ((TwinklingRefreshLayout) m.findViewById(R.id.fragment_home_refreshLayout)).startRefresh();
        // The refresh is done once the second `/appIndex` has been answered and the logged-in
        // panel text is shown.
        waitFor(() -> server.hits("/appIndex") == 2 && texts(m).contains("待收金额(元)"));
        String shown = texts(m);
        assertFalse(shown, shown.contains("立即注册"));
        assertTrue(shown, shown.contains("我的优惠券(5)"));
        // header, the five products, footer
        assertEquals(7, ((RecyclerView) m.findViewById(R.id.fragment_home_rv)).getAdapter().getItemCount());
        // real name, card and first recharge done: the panel opens the calendar
        m.findViewById(R.id.act_home_status2).performClick();
        assertEquals(CalendarActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void j7_experienceLoanListedLastWhateverTheServerOrder() throws Exception {
        // the server lists the experience loan first
        stubserver.State.Loan exp = null;
        // Finds the loan of type 100 and moves it to the front of the server's list.
        for (stubserver.State.Loan l : server.state().loans) if (l.type == 100) exp = l;
        server.state().loans.remove(exp);
        server.state().loans.add(0, exp);
        MainActivity m = main();
        java.util.List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((RecyclerView) m.findViewById(R.id.fragment_home_rv)).getAdapter()).getData();
        assertEquals(5, rows.size());
        // The first row is 月月升 A期 and the experience loan is at index 4, the last of five, so the
        // app reorders the server's list.
        assertEquals("月月升 A期", ((cn.galvano.xbjr.model.net.InvestBean.ValueEntity.PageBeanEntity) rows.get(0)).title);
        assertEquals("体验金专享标", ((cn.galvano.xbjr.model.net.InvestBean.ValueEntity.PageBeanEntity) rows.get(4)).title);
    }

    @Test
    public void j7_bannerTapAfterRefreshOpensTheBannerShown() throws Exception {
        MainActivity m = main();
        // the banners change at the server; a refresh does not rebuild the banner
        server.state().banners.remove(0);
        ((TwinklingRefreshLayout) m.findViewById(R.id.fragment_home_refreshLayout)).startRefresh();
        // Waiting for zero active requests makes sure the refreshed answer has been fully handled
        // before the banner is read.
        waitFor(() -> server.hits("/appIndex") == 2 && NoHttp.activeRequestCount() == 0);
        BGABanner banner = (BGABanner) m.findViewById(R.id.item_home_banner);
        // The banner still holds three items although the server now has one fewer.
        assertEquals(3, banner.getItemCount());
        while (nextStarted() != null) ;
        banner.getItemView(0).performClick();
        Intent web = nextStarted();
        // The first banner shown still opens the link it showed, which is the one the server has
        // since dropped.
        assertEquals("https://www.finance.example/m/topic/invite?device=android", web.getStringExtra("url"));
        assertEquals("邀请好友赚赏金", web.getStringExtra("title"));
    }

    /**
     * Scans only attached children, not every adapter position. A row scrolled out of view counts
     * as missing, and the error lists the visible texts.
     */
    private static View rowWith(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View t = child.findViewById(R.id.item_home_title);
            if (t instanceof TextView && title.equals(((TextView) t).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(list));
    }
}
