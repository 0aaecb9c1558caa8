/*
 * Exercises the app's lock screens against the test server: gesture unlock and gesture login,
 * fingerprint login, creating and resetting a gesture, and the settings switches for both locks.
 * Gestures are drawn by sending real touch events to a LockPatternView, and the cell indices drawn
 * become the gesture string the server stores. For example, cells 0, 3, 6, 7, 8 are stored as
 * "03678". Several tests share state through SharedPreferences flags (USER_GESTURE, USER_FINGER)
 * and static MyApplication fields. The fingerprint sensor is a test hook that each test enrols,
 * touches or locks, and the @After method resets it. Started activities are only recorded, so a
 * test takes an intent from the queue with startedOf and then starts that activity itself.
 */
package cn.galvano.xbjr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.yanzhenjie.nohttp.NoHttp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HomeInfoBean;
import cn.galvano.xbjr.ui.activity.CreateGestureActivity;
import cn.galvano.xbjr.ui.activity.FingerActivity;
import cn.galvano.xbjr.ui.activity.GestureLoginActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.SettingActivity;
import cn.galvano.xbjr.ui.views.lockpattern.LockPatternView;
import cn.galvano.xbjr.utils.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J14–J18: gesture unlock / login, fingerprint login, create / cancel / reset gesture, fingerprint toggle. */
public class LockJobsTest extends AppCase {

    /**
     * Puts the fingerprint hooks back to not locked and not enrolled after every test.
     * j18_noSensorHidesFingerRow depends on this, since it expects no enrolled sensor.
     */
    @After
    public void resetSensor() {
        FingerprintIdentify.lockForTest(false);
        FingerprintIdentify.enrolForTest(false);
    }

    // ---- helpers

    private static void prefs(String key, boolean on) {
        // Writes to the application's own preferences, the same store the screens read.
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), key, on);
    }

    private static boolean pref(String key) {
        // A flag that was never written reads as false.
        return PreferenceHelper.getBoolean(RuntimeEnvironment.getApplication(), key, false);
    }

    /** Draws the cells (row-major 0..8) on the activity's pattern pad with real touch events. */
    private static void draw(Activity a, int padId, int... cells) throws Exception {
        LockPatternView pad = (LockPatternView) a.findViewById(padId);
        // The pad has no size until layout, and every coordinate below comes from its width and
        // height.
        waitFor(() -> pad.getWidth() > 0);
        // Every event shares one timestamp, so the gesture is one instant stroke.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // A cell's centre comes from its column (cell % 3) and row (cell / 3). With a 300×300
            // pad, cell 5 is column 2, row 1, which gives x = 100 × 2.5 = 250 and y = 100 × 1.5 =
            // 150.
            float x = pad.getWidth() / 3f * (cells[i] % 3 + 0.5f);
            float y = pad.getHeight() / 3f * (cells[i] / 3 + 0.5f);
            // The first cell presses down and every later cell is a move, so the pad sees one
            // continuous stroke.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift position is (0, 0), so only the cells touched by the moves make up the pattern.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static void drawGesture(Activity a, int... cells) throws Exception {
        draw(a, R.id.act_gesture_login_lockpatternview, cells);
    }

    private static String message(Activity a) {
        return ((TextView) a.findViewById(R.id.act_gesture_login_message)).getText().toString();
    }

    /** The most recent started activity of that class (others started since are skipped). */
    private static Intent startedOf(Class<?> cls) {
        // Reads the queue until an intent of that class appears. Non-matching intents before it
        // are used up, intents after it stay queued, and the result is null if none matches.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    private static Intent gestureIntent(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GestureLoginActivity.class);
        // A null type leaves out the extra, which tests the screen's default mode.
        if (type != null) {
            i.putExtra("GESTURE_TYPE", type);
        }
        return i;
    }

    // ---- J14

    @Test
    public void j14_gestureUnlocksLiveSessionAndOpensMain() throws Exception {
        login();
        prefs("USER_GESTURE", true);
        // The stored phone is the one the screen shows in its account line.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "USER_G_PHONE", "138****8000");
        Intent in = gestureIntent("main");
        Bundle b = new Bundle();
        // The home bean is carried in the extras and must be passed on to MainActivity.
        b.putParcelable("homebean", new HomeInfoBean());
        in.putExtras(b);
        GestureLoginActivity a = start(GestureLoginActivity.class, in);
        assertTrue(texts(a).contains("账户: 138****8000"));

        drawGesture(a, 0, 1, 2, 5, 8);
        waitFor(a::isFinishing);

        // One session check and one gesture check happen, and no extra login is sent, because the
        // session is still live.
        assertEquals(1, server.hits("/app/isLogin"));
        assertEquals(1, server.hits("/app/user/validGesture"));
        assertEquals(1, server.hits("/app/doLogin")); // login()'s own
        // The unlock marks the login as changed for the rest of the app.
        assertTrue(MyApplication.isLoginChange);
        Intent main = startedOf(MainActivity.class);
        assertNotNull(main);
        assertNotNull(main.getParcelableExtra("homebean"));
    }

    @Test
    public void j14_withoutSessionTheGestureLogsInAndSkipClosesTheScreenBelow() throws Exception {
        // Without login() there is no session, so the gesture must log in using the stored phone.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "USER_PHONE", PHONE);
        LoginActivity below = start(LoginActivity.class, new Intent());
        GestureLoginActivity a = start(GestureLoginActivity.class, gestureIntent("skip"));

        drawGesture(a, 0, 1, 2, 5, 8);
        waitFor(a::isFinishing);

        assertEquals(1, server.hits("/app/doLogin"));
        assertEquals(0, server.hits("/app/user/validGesture"));
        // Type "skip" also finishes the LoginActivity started underneath.
        assertTrue(below.isFinishing());
        // The new session token must belong to the stored phone.
        assertEquals(PHONE, userInfo(token()).value.userMap.phone);
    }

    @Test
    public void j14_wrongPatternShowsServerMessageAndTooManyLogsOut() throws Exception {
        login();
        prefs("USER_GESTURE", true);
        GestureLoginActivity a = start(GestureLoginActivity.class, gestureIntent(null));

        drawGesture(a, 0, 3, 6, 7);
        // The wrong-gesture message comes from the server's reply.
        waitFor(() -> message(a).startsWith("手势密码错误"));
        assertEquals("手势密码错误，还可以输入4次", message(a));
        assertFalse(a.isFinishing());

        // Raising the server's failure count to 4 makes the next wrong draw the final one.
        server.user(PHONE).gestureFails = 4;
        // The token is saved before the final failure so its removal on the server can be checked
        // afterwards.
        String session = token();
        drawGesture(a, 0, 3, 6, 7);
        waitFor(a::isFinishing);
        // Too many failures turns the gesture flag off, clears the cached user and opens login.
        assertFalse(pref("USER_GESTURE"));
        assertNull(MyApplication.USERINFOBEAN);
        assertNotNull(startedOf(LoginActivity.class));
        // The logout request is sent asynchronously, so the test waits for it.
        waitFor(() -> server.hits("/app/logout") == 1);
        waitFor(() -> !server.state().sessions.containsKey(session));
    }

    @Test
    public void j14_shortPatternIsRefusedLocallyAndForgotOpensLogin() throws Exception {
        login();
        GestureLoginActivity a = start(GestureLoginActivity.class, gestureIntent(null));

        // Three cells is below the four-cell minimum.
        drawGesture(a, 0, 1, 2);
        assertEquals("至少连接4个点，请重新输入", message(a));
        // Waiting for idle first means a late isLogin request would still be counted, so the 0
        // really shows no request was made.
        waitFor(() -> NoHttp.activeRequestCount() == 0);
        assertEquals(0, server.hits("/app/isLogin"));

        a.findViewById(R.id.act_gesture_login_forgetgesturebtn).performClick();
        Intent login = startedOf(LoginActivity.class);
        // The forgot button opens login with classType "1" and sets ISFORGETGESTURE.
        assertEquals("1", login.getStringExtra("classType"));
        assertTrue(MyApplication.ISFORGETGESTURE);
    }

    /** 我的 with the gesture lock on and the session ended: a login-checked entry opens the gesture screen. */
    private static Intent gestureFromUserTab() throws Exception {
        login();
        prefs("USER_GESTURE", true);
        // Clearing the server sessions makes the app's next login check fail while the gesture
        // flag is still on.
        server.state().sessions.clear();
        MainActivity main = start(MainActivity.class, new Intent());
        // Selects the 我的 tab, which is fragments index 3.
        main.findViewById(R.id.act_rb_user).performClick();
        main.fragments.get(3).getView().findViewById(R.id.fragment_user_tv_pay).performClick(); // re-checks at the server
        // One-element array because the lambda cannot assign to a local variable.
        Intent[] gate = new Intent[1];
        waitFor(() -> (gate[0] = startedOf(GestureLoginActivity.class)) != null);
        // An entry from the user tab opens the gate with type "more".
        assertEquals("more", gate[0].getStringExtra("GESTURE_TYPE"));
        return gate[0];
    }

    @Test
    public void j14_fromUserTabForgetAndPasswordOpenLoginWhichClosesTheGate() throws Exception {
        GestureLoginActivity a = start(GestureLoginActivity.class, gestureFromUserTab());
        a.findViewById(R.id.act_gesture_login_forgetgesturebtn).performClick();
        assertEquals("1", startedOf(LoginActivity.class).getStringExtra("classType"));
        assertTrue(MyApplication.ISFORGETGESTURE);

        // The password button opens the same login but clears ISFORGETGESTURE again.
        a.findViewById(R.id.act_gesture_login_pwdbtn).performClick();
        Intent in = startedOf(LoginActivity.class);
        assertEquals("1", in.getStringExtra("classType"));
        assertFalse(MyApplication.ISFORGETGESTURE);
        LoginActivity login = start(LoginActivity.class, in);
        ((EditText) login.findViewById(R.id.act_login_et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.act_login_et_pwd)).setText(PASSWORD);
        // A password login finishes both the login screen and the gate beneath it, and keeps the
        // gesture flag on.
        login.findViewById(R.id.act_login_submit).performClick();
        waitFor(login::isFinishing);
        assertTrue(a.isFinishing());
        assertTrue(pref("USER_GESTURE"));
        // The server confirms a new session exists.
        assertTrue(post("/app/isLogin", "").contains("已登录"));
    }

    // ---- J15

    @Test
    public void j15_matchingFingerLogsInAndOpensMain() throws Exception {
        // Enrols a simulated finger, and the saved phone and password below are what the
        // fingerprint login sends.
        FingerprintIdentify.enrolForTest(true);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "USER_PHONE", PHONE);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "USER_PWD", PASSWORD);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FingerActivity.class);
        in.putExtra("GESTURE_TYPE", "main");
        Bundle b = new Bundle();
        b.putParcelable("homebean", new HomeInfoBean());
        in.putExtras(b);
        FingerActivity a = start(FingerActivity.class, in);

        // Simulates a matching finger, and the hook must report true.
        assertTrue(FingerprintIdentify.touchForTest(true));
        waitFor(a::isFinishing);

        assertEquals(1, server.hits("/app/doLogin"));
        // A successful finger login also loads the home index once before opening MainActivity.
        assertEquals(1, server.hits("/user/queryAppIndex"));
        assertEquals(PHONE, MyApplication.USERINFOBEAN.value.userMap.phone);
        assertTrue(token().length() > 0);
        assertNotNull(startedOf(MainActivity.class).getParcelableExtra("homebean"));
    }

    @Test
    public void j15_wrongFingerCountsDownAndPasswordLoginOpensLogin() throws Exception {
        FingerprintIdentify.enrolForTest(true);
        FingerActivity a = start(FingerActivity.class, new Intent());
        TextView info = (TextView) a.findViewById(R.id.act_finger_info);

        // Simulates a finger that does not match.
        assertTrue(FingerprintIdentify.touchForTest(false));
        waitFor(() -> info.getText().toString().startsWith("指纹密码错误"));
        assertEquals("指纹密码错误, 您还可以输入4次", info.getText().toString());
        // A wrong finger must not start a login request.
        assertEquals(0, server.hits("/app/doLogin"));

        a.findViewById(R.id.act_finger_login).performClick();
        // Password login from the fingerprint screen uses classType "5" and sets ISFORGETFINGER.
        assertEquals("5", startedOf(LoginActivity.class).getStringExtra("classType"));
        assertTrue(MyApplication.ISFORGETFINGER);
    }

    @Test
    public void j15_fromUserTabTheGateHandsOverAndPasswordLoginOpensLogin() throws Exception {
        FingerprintIdentify.enrolForTest(true);
        // With the finger flag on, the gesture gate hands over to the fingerprint screen, and the
        // "more" type is passed on.
        prefs("USER_FINGER", true);
        start(GestureLoginActivity.class, gestureFromUserTab());
        Intent finger = startedOf(FingerActivity.class);
        assertEquals("more", finger.getStringExtra("GESTURE_TYPE"));

        start(FingerActivity.class, finger).findViewById(R.id.act_finger_login).performClick();
        assertEquals("5", startedOf(LoginActivity.class).getStringExtra("classType"));
        assertTrue(MyApplication.ISFORGETFINGER);
    }

    // ---- J16

    @Test
    public void j16_drawTwiceSavesTheGestureAtTheServer() throws Exception {
        login();
        CreateGestureActivity a = start(CreateGestureActivity.class, new Intent());

        draw(a, R.id.act_create_gesture_lockpatternview, 0, 3, 6, 7, 8);
        // The second draw must repeat the first to confirm it, and only then is the gesture saved.
        draw(a, R.id.act_create_gesture_lockpatternview, 0, 3, 6, 7, 8);
        waitFor(a::isFinishing);

        assertTrue(pref("USER_GESTURE"));
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        // The server stores the cell indices as a string, so 0,3,6,7,8 becomes "03678".
        assertEquals("03678", server.user(PHONE).gesture);
        // The saved gesture is then checked directly with the server's validator.
        assertTrue(post("/app/user/validGesture?gesture=03678&gestureCount=0", "").contains("\"ok\":true"));
    }

    @Test
    public void j16_twoDifferentPatternsAreRefused() throws Exception {
        login();
        CreateGestureActivity a = start(CreateGestureActivity.class, new Intent());

        draw(a, R.id.act_create_gesture_lockpatternview, 0, 3, 6, 7, 8);
        // A different second pattern is refused on the device.
        draw(a, R.id.act_create_gesture_lockpatternview, 2, 5, 8, 7);
        TextView msg = (TextView) a.findViewById(R.id.act_create_gesture_message);
        assertEquals("与上次绘制不一致，请重新绘制", msg.getText().toString());
        // The test waits until idle so any setGesture request would already be counted.
        waitFor(() -> NoHttp.activeRequestCount() == 0);
        assertEquals(0, server.hits("/app/user/setGesture"));
        assertFalse(a.isFinishing());
    }

    // ---- J17

    @Test
    public void j17_settingSwitchCancelsTheGesture() throws Exception {
        login();
        prefs("USER_GESTURE", true);
        SettingActivity s = start(SettingActivity.class, new Intent());
        // With the gesture on, the switch does not turn it off directly; it first opens the gate
        // in "cancel" mode.
        s.findViewById(R.id.act_setting_gesture).performClick();
        Intent cancel = startedOf(GestureLoginActivity.class);
        assertEquals("cancel", cancel.getStringExtra("GESTURE_TYPE"));

        GestureLoginActivity a = start(GestureLoginActivity.class, cancel);
        // This draw is assumed to match the gesture of the login() account.
        drawGesture(a, 0, 1, 2, 5, 8);
        waitFor(a::isFinishing);

        assertFalse(pref("USER_GESTURE"));
        // Cancelling turns the flag off and also clears the gesture on the server.
        assertNull(server.user(PHONE).gesture);
    }

    @Test
    public void j17_resetVerifiesOldGestureThenCreates() throws Exception {
        login();
        prefs("USER_GESTURE", true);
        SettingActivity s = start(SettingActivity.class, new Intent());
        View reset = s.findViewById(R.id.act_setting_regesture);
        // The reset row only shows while the gesture is on.
        assertEquals(View.VISIBLE, reset.getVisibility());
        reset.performClick();
        Intent regesture = startedOf(GestureLoginActivity.class);
        assertEquals("regesture", regesture.getStringExtra("GESTURE_TYPE"));

        GestureLoginActivity a = start(GestureLoginActivity.class, regesture);
        drawGesture(a, 0, 1, 2, 5, 8);
        waitFor(a::isFinishing);
        // Checking the old gesture leads to the create screen. The stored gesture is unchanged
        // because no new gesture is drawn.
        assertNotNull(startedOf(CreateGestureActivity.class));
        assertEquals("01258", server.user(PHONE).gesture);
    }

    @Test
    public void j17_gestureSwitchBlockedWhileFingerOn() throws Exception {
        login();
        prefs("USER_GESTURE", true);
        prefs("USER_FINGER", true);
        SettingActivity s = start(SettingActivity.class, new Intent());
        Switch sw = (Switch) s.findViewById(R.id.act_setting_gesture);
        // With the finger flag on, the gesture switch is blocked.
        sw.performClick();

        assertEquals("请先关闭指纹密码", ShadowToast.getTextOfLatestToast());
        // The switch must stay checked, the flag must stay on, and no gate may be started.
        assertTrue(sw.isChecked());
        assertTrue(pref("USER_GESTURE"));
        assertNull(startedOf(GestureLoginActivity.class));
    }

    // ---- J18

    @Test
    public void j18_fingerToggleFlipsFlagAndStartGoesThroughFinger() throws Exception {
        login();
        FingerprintIdentify.enrolForTest(true);
        SettingActivity s = start(SettingActivity.class, new Intent());
        // The finger row shows only while a finger is enrolled.
        assertEquals(View.VISIBLE, s.findViewById(R.id.act_setting_rl_finger).getVisibility());

        s.findViewById(R.id.act_setting_finger).performClick();
        assertTrue(pref("USER_FINGER"));
        assertEquals("打开指纹登录!", ShadowToast.getTextOfLatestToast());

        GestureLoginActivity gate = start(GestureLoginActivity.class, gestureIntent("main"));
        // With the finger flag on, a "main" gate finishes as it is created and forwards its type
        // to FingerActivity.
        assertTrue(gate.isFinishing());
        Intent finger = startedOf(FingerActivity.class);
        assertEquals("main", finger.getStringExtra("GESTURE_TYPE"));

        // A second click turns the finger flag off again.
        s.findViewById(R.id.act_setting_finger).performClick();
        assertFalse(pref("USER_FINGER"));
    }

    @Test
    public void j18_noSensorHidesFingerRow() throws Exception {
        login();
        SettingActivity s = start(SettingActivity.class, new Intent());
        // No enrolled finger, as reset by @After, hides the finger row entirely.
        assertEquals(View.GONE, s.findViewById(R.id.act_setting_rl_finger).getVisibility());
    }
}
