/*
 * Drives the account flows end to end under Robolectric: each test starts real activities, types
 * into their fields, clicks, and then checks launched intents, toasts, dialogs, the stub server's
 * users and hit counts, the saved preferences and the static user held on MyApplication.
 * Registration walks a three-page ViewPager (phone, SMS code, password) through the private
 * helpers. started(...) links one screen to the next by consuming launched intents until the
 * wanted activity appears, which the test then starts by hand with that intent. Fingerprint
 * enrolment is switched on only inside a test and switched off after every test, so no test
 * inherits it.
 */
package cn.galvano.xbjr.jobs;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.yanzhenjie.nohttp.NoHttp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.LoginChecker;
import cn.galvano.xbjr.ui.activity.ForgetPwdAvtivity;
import cn.galvano.xbjr.ui.activity.GestureLoginActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.RegistActivity;
import cn.galvano.xbjr.ui.activity.RegistSuccess;
import cn.galvano.xbjr.ui.activity.SettingActivity;
import cn.galvano.xbjr.utils.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J8–J13: registration, password login, forgotten password, login check, session expiry, logout. */
public class AccountJobsTest extends AppCase {

    /**
     * A number different from PHONE, so registration creates a new stub-server user; the first
     * test expects it masked as 137****7000, keeping the first three and last four digits.
     */
    private static final String NEW_PHONE = "13700137000";

    @After
    public void noFinger() {
        // Runs after every test so an enrolment switched on by one test never leaks into the next;
        // the tests that don't enrol rely on this for the no-fingerprint path.
        FingerprintIdentify.enrolForTest(false);
    }

    @Test
    public void j8_registrationThreePagesLogsTheNewUserIn() throws Exception {
        // With a fingerprint enrolled, submitting the password page offers a fingerprint-login
        // dialog before finishing; the gesture-screen test, without enrolment, finishes straight
        // away.
        FingerprintIdentify.enrolForTest(true);
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.act_login_regist).performClick();
        // The login screen only launches the intent; starting RegistActivity from that intent
        // keeps whatever extras the login screen put on it.
        RegistActivity reg = start(RegistActivity.class, started(RegistActivity.class));
        toPasswordPage(reg);

        type(reg, R.id.fragment_regist3_password, "pass1234");
        reg.findViewById(R.id.fragment_regist3_submit).performClick();
        // Matching the dialog's text, not just any showing dialog, ties the wait to the
        // fingerprint offer.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("指纹登录"));
        Dialog finger = ShadowDialog.getLatestDialog();
        // Confirming the offer is what stores USER_FINGER as true and lets the flow go on to
        // RegistSuccess.
        finger.findViewById(R.id.act_dialog_submit).performClick();

        assertNotNull(started(RegistSuccess.class));
        // Registration also closes the login screen below it, so nothing stale is left under the
        // success screen.
        assertTrue(reg.isFinishing() && login.isFinishing());
        assertEquals("pass1234", server.user(NEW_PHONE).password);
        assertEquals(NEW_PHONE, pref("USER_PHONE"));
        // Masked form: 13700137000 keeps 137 and 7000 with four stars between.
        assertEquals("137****7000", pref("USER_G_PHONE"));
        assertEquals("pass1234", pref("USER_PWD"));
        // The referral code saved locally must equal the one the stub server gave the new user.
        assertEquals(server.user(NEW_PHONE).groomCode, pref("USER_GROOMCODE"));
        assertTrue(PreferenceHelper.getBoolean(app(), "USER_FINGER", false));
        assertEquals(NEW_PHONE, MyApplication.USERINFOBEAN.value.userMap.phone);
    }

    @Test
    public void j8_registrationOpenedFromTheGestureScreenClosesIt() throws Exception {
        // With a gesture lock set, the app opens on GestureLoginActivity; its password button
        // leads to LoginActivity, giving a three-deep stack for registration to unwind.
        PreferenceHelper.putBoolean(app(), "USER_GESTURE", true);
        GestureLoginActivity gate = start(GestureLoginActivity.class, new Intent(app(), GestureLoginActivity.class));
        gate.findViewById(R.id.act_gesture_login_pwdbtn).performClick();
        LoginActivity login = start(LoginActivity.class, started(LoginActivity.class));
        login.findViewById(R.id.act_login_regist).performClick();
        RegistActivity reg = start(RegistActivity.class, started(RegistActivity.class));
        toPasswordPage(reg);

        type(reg, R.id.fragment_regist3_password, "pass1234");
        reg.findViewById(R.id.fragment_regist3_submit).performClick();
        // No fingerprint is enrolled here, so submitting finishes without the dialog, and all
        // three screens below must close.
        waitFor(reg::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void j8_wrongSmsCodeStaysOnPage2AndWeakPasswordIsRefused() throws Exception {
        RegistActivity reg = start(RegistActivity.class, new Intent());
        type(reg, R.id.fragment_regist1_et_phone, NEW_PHONE);
        reg.findViewById(R.id.fragment_regist1_next).performClick();
        waitFor(() -> page(reg) == 1);
        // Chooses a code sure to differ from the one the server sent: 000000, unless that is the
        // real code, then 111111.
        String wrong = server.lastSmsCode(NEW_PHONE).equals("000000") ? "111111" : "000000";
        type(reg, R.id.fragment_regist2_et_sms, wrong);
        reg.findViewById(R.id.fragment_regist2_submit).performClick();
        waitFor(() -> "手机验证码输入有误".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is the SMS page; a wrong code must keep the pager there.
        assertEquals(1, page(reg));

        // The pager is already on page 1, so the helper skips the phone step and submits the right
        // code.
        toPasswordPage(reg);
        // Taking the count before the submit lets the check below prove that the all-digits
        // password never reached the server.
        int regs = server.hits("/app/doAppReg");
        type(reg, R.id.fragment_regist3_password, "12345678");
        reg.findViewById(R.id.fragment_regist3_submit).performClick();
        // The refusal toast is read at once, with no wait, so it comes from the local check on the
        // password.
        assertEquals("密码不能为纯数字", ShadowToast.getTextOfLatestToast());
        // The always-true wait gives queued work a turn before the hit count and stored user are
        // compared.
        waitFor(() -> true);
        assertEquals(regs, server.hits("/app/doAppReg"));
        // No user may exist for the new number, since the registration request was never sent.
        assertNull(server.user(NEW_PHONE));
    }

    @Test
    public void j8_codeIsAskedAgainOnlyOnceTheCountdownEndsEvenIfTheUserLeaves() throws Exception {
        // animations off, as a device's developer setting does: the 120 s progress animation
        // would otherwise run the clock to its end as soon as the page is laid out
        Method scale = ValueAnimator.class.getMethod("setDurationScale", float.class);
        // setDurationScale is static, hence the null receiver; the finally block sets the scale
        // back to 1 so later tests keep normal animations.
        scale.invoke(null, 0f);
        try {
            // A controller is kept, not just the activity, so the test can pause, stop, restart
            // and resume it.
            ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class, new Intent()).setup();
            RegistActivity reg = c.get();
            type(reg, R.id.fragment_regist1_et_phone, NEW_PHONE);
            reg.findViewById(R.id.fragment_regist1_next).performClick();
            waitFor(() -> page(reg) == 1);
            reg.findViewById(R.id.fragment_regist2_requestCode).performClick();
            // Waits until no request is in flight, so exactly one code request is counted.
            waitFor(() -> NoHttp.activeRequestCount() == 0);
            assertEquals(1, server.hits("/app/sms/code/sendAppCode"));
            // the user reads the SMS in another app and comes back: the countdown has gone on
            c.pause().stop();
            idleFor(10000);
            c.restart().resume();
            // 10 s away plus 110 s after coming back make the full 120 s, so the retry label
            // appears only if the clock kept running while the activity was stopped.
            idleFor(110000);
            assertEquals("重试", ((TextView) reg.findViewById(R.id.fragment_regist2_time)).getText().toString());
            // Only now may a second code be requested; the hit count reaching 2 shows the button
            // sends again.
            reg.findViewById(R.id.fragment_regist2_requestCode).performClick();
            waitFor(() -> server.hits("/app/sms/code/sendAppCode") == 2);
        } finally {
            scale.invoke(null, 1f);
        }
    }

    @Test
    public void j9_passwordLoginFromWebPageStoresTheUser() throws Exception {
        // The webview_login type marks the login as made for a web page, which the ISWEBVIEWLOGIN
        // flag records.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("classType", "webview_login"));
        type(login, R.id.act_login_et_phone, PHONE);
        type(login, R.id.act_login_et_pwd, PASSWORD);
        login.findViewById(R.id.act_login_submit).performClick();
        waitFor(login::isFinishing);

        assertTrue(MyApplication.ISWEBVIEWLOGIN);
        assertTrue(MyApplication.isLoginChange);
        assertEquals(PHONE, MyApplication.USERINFOBEAN.value.userMap.phone);
        assertEquals(PHONE, pref("USER_PHONE"));
        assertEquals("138****8000", pref("USER_G_PHONE"));
        assertEquals(PASSWORD, pref("USER_PWD"));
        assertEquals(server.user(PHONE).groomCode, pref("USER_GROOMCODE"));
        // The server's own session check confirms the login is live there, not only cached in the
        // app.
        assertTrue(post("/app/isLogin", "").contains("已登录"));
    }

    @Test
    public void j9_emptyFieldIsRefusedAndWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.act_login_et_phone, PHONE);
        // Phone typed but password left empty: the toast comes at once and no login request is
        // sent.
        login.findViewById(R.id.act_login_submit).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertEquals(0, server.hits("/app/doLogin"));

        type(login, R.id.act_login_et_pwd, "wrong123");
        login.findViewById(R.id.act_login_submit).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login keeps the screen open and leaves the static user unset.
        assertFalse(login.isFinishing());
        assertNull(MyApplication.USERINFOBEAN);
    }

    @Test
    public void j10_forgottenPasswordIsReplaced() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.act_login_forget).performClick();
        ForgetPwdAvtivity forget = start(ForgetPwdAvtivity.class, started(ForgetPwdAvtivity.class));
        type(forget, R.id.fragment_forgetpwd_et_phone, PHONE);
        forget.findViewById(R.id.fragment_forgetpwd_requestcode).performClick();
        // The code is read from the stub server once it has been issued, then typed back as the
        // user would from the SMS.
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        type(forget, R.id.fragment_forgetpwd_et_sms, server.lastSmsCode(PHONE));
        forget.findViewById(R.id.act_forgetpwd_submit).performClick();
        // Page index 1 of the forgotten-password pager holds the two new-password fields.
        waitFor(() -> ((ViewPager) forget.findViewById(R.id.act_forgetpwd_viewpager)).getCurrentItem() == 1);

        type(forget, R.id.fragment_forgetpwd2_et_pwd, "newpass99");
        type(forget, R.id.fragment_forgetpwd2_et_pwd2, "newpass99");
        // The same submit button serves both pages; on the second it sends the new password and
        // closes the screen.
        forget.findViewById(R.id.act_forgetpwd_submit).performClick();
        waitFor(forget::isFinishing);
        // Login is checked straight at the server: the new password works and the old one no
        // longer does.
        assertTrue(post("/app/doLogin", "userName=" + PHONE + "&pwd=newpass99").contains("登录成功"));
        assertFalse(post("/app/doLogin", "userName=" + PHONE + "&pwd=" + PASSWORD).contains("登录成功"));
    }

    @Test
    public void j10_shortPhoneIsRefusedBeforeAnyRequest() throws Exception {
        ForgetPwdAvtivity forget = start(ForgetPwdAvtivity.class, new Intent());
        // Seven digits is too short for a phone number, so the format check refuses it before the
        // code request.
        type(forget, R.id.fragment_forgetpwd_et_phone, "1380013");
        forget.findViewById(R.id.fragment_forgetpwd_requestcode).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertEquals(0, server.hits("/app/sms/code/sendAppForGetPassCode"));
    }

    @Test
    public void j10_codeCountdownGoesOnWhileTheUserIsAway() throws Exception {
        ActivityController<ForgetPwdAvtivity> c = Robolectric.buildActivity(ForgetPwdAvtivity.class, new Intent()).setup();
        ForgetPwdAvtivity forget = c.get();
        type(forget, R.id.fragment_forgetpwd_et_phone, PHONE);
        // The request-code button doubles as the countdown label, so it is kept to read both its
        // text and its clickable state.
        TextView button = (TextView) forget.findViewById(R.id.fragment_forgetpwd_requestcode);
        button.performClick();
        waitFor(() -> button.getText().toString().equals("(119) 重新获取"));
        // the user reads the SMS in another app and comes back 10 s later: still counting down
        c.pause().stop();
        idleFor(10000);
        c.restart().resume();
        // 119 minus the 10 s away gives 109: the countdown kept time while the activity was
        // stopped, and the button stays disabled.
        assertEquals("(109) 重新获取", button.getText().toString());
        assertFalse(button.isClickable());
        idleFor(110000);
        // After 110 s more the count is over: the label loses its number and the button becomes
        // clickable again.
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void j11_loginCheckerUsesTheCacheOrAsksTheServer() throws Exception {
        // A one-element array lets the anonymous callback record which branch ran, since the inner
        // class cannot assign a local.
        String[] seen = new String[1];
        LoginChecker.LoginCallback callback = new LoginChecker.LoginCallback() {
            @Override
            public void onLoggedIn() {
                seen[0] = "in";
            }

            @Override
            public void onNotLoggedIn() {
                seen[0] = "out";
            }
        };
        // No cached user and no server session: the checker has to ask and answers out.
        LoginChecker.getInstance().check(app(), callback);
        waitFor(() -> seen[0] != null);
        assertEquals("out", seen[0]);

        login();
        int asked = server.hits("/user/queryAppIndex");
        seen[0] = null;
        LoginChecker.getInstance().check(app(), callback);
        // Checked with no wait: with a cached user the callback runs at once, and the unchanged
        // queryAppIndex count shows no request was made.
        assertEquals("in", seen[0]);
        assertEquals(asked, server.hits("/user/queryAppIndex"));

        MyApplication.USERINFOBEAN = null;
        seen[0] = null;
        // Cache cleared while the server session lives: the checker asks the server, answers in
        // and refills USERINFOBEAN from the reply.
        LoginChecker.getInstance().check(app(), callback);
        waitFor(() -> seen[0] != null);
        assertEquals("in", seen[0]);
        assertEquals(PHONE, MyApplication.USERINFOBEAN.value.userMap.phone);
    }

    @Test
    public void j12_expiredSessionOpensLoginAndReturnsToTheClosedScreen() throws Exception {
        // Opening settings with no session sends the user to login, naming the screen to come back
        // to in the classname extra, and closes settings.
        SettingActivity setting = start(SettingActivity.class, new Intent());
        Intent toLogin = started(LoginActivity.class);
        assertEquals("ui.activity.SettingActivity", toLogin.getStringExtra("classname"));
        assertTrue(setting.isFinishing());
        assertTrue(MyApplication.isLoginChange);

        // The login is started with that intent so it can read the classname extra.
        LoginActivity login = start(LoginActivity.class, toLogin);
        type(login, R.id.act_login_et_phone, PHONE);
        type(login, R.id.act_login_et_pwd, PASSWORD);
        login.findViewById(R.id.act_login_submit).performClick();
        // After a successful login the closed screen is reopened from the classname extra, and
        // login closes.
        assertNotNull(started(SettingActivity.class));
        assertTrue(login.isFinishing());
    }

    @Test
    public void j12_expiredSessionWithGestureOpensTheGestureScreen() throws Exception {
        PreferenceHelper.putBoolean(app(), "USER_GESTURE", true);
        login();
        // The session is ended only at the server, so the app still holds a user until the
        // settings screen finds out.
        post("/app/logout", "");
        start(SettingActivity.class, new Intent());
        Intent gesture = started(GestureLoginActivity.class);
        // With a gesture lock on, the expired session goes to the gesture screen in skip mode
        // rather than to login, and the cached user is dropped.
        assertEquals("skip", gesture.getStringExtra("GESTURE_TYPE"));
        assertNull(MyApplication.USERINFOBEAN);
    }

    @Test
    public void j13_logoutEndsTheSessionAndClearsTheUser() throws Exception {
        login();
        // Gesture and referral values are set first so the test can see logout reset them.
        PreferenceHelper.putBoolean(app(), "USER_GESTURE", true);
        PreferenceHelper.putString(app(), "USER_GROOMCODE", "ABC123");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        // Waits for the settings screen to show the phone, so its user data has loaded before
        // logout is pressed.
        waitFor(() -> texts(setting).contains(PHONE));
        setting.findViewById(R.id.act_setting_logout).performClick();
        waitFor(setting::isFinishing);

        assertNull(MyApplication.USERINFOBEAN);
        // Logout writes the not-logged-in text into the phone and referral keys rather than
        // leaving them empty.
        assertEquals("未登录", pref("USER_PHONE"));
        assertEquals("未登录", pref("USER_GROOMCODE"));
        // True is passed as the default, so these checks hold only when false has been stored.
        assertFalse(PreferenceHelper.getBoolean(app(), "USER_GESTURE", true));
        assertFalse(PreferenceHelper.getBoolean(app(), "USER_FINGER", true));
        // The server too must report the session as ended.
        assertTrue(post("/app/isLogin", "").contains("未登录"));
    }

    /** Page 1 (phone, first SMS code) and page 2 (the right code) of the registration. */
    private void toPasswordPage(RegistActivity reg) throws Exception {
        // Skipped when the pager has already left page 0, as in the wrong-code test.
        if (page(reg) == 0) {
            type(reg, R.id.fragment_regist1_et_phone, NEW_PHONE);
            reg.findViewById(R.id.fragment_regist1_next).performClick();
            waitFor(() -> page(reg) == 1);
        }
        // Uses the code the server issued on page 1's next click.
        type(reg, R.id.fragment_regist2_et_sms, server.lastSmsCode(NEW_PHONE));
        reg.findViewById(R.id.fragment_regist2_submit).performClick();
        // Also waits for the password field to exist, since type() casts the found view and would
        // fail on null if that page had not built its view yet.
        waitFor(() -> page(reg) == 2 && reg.findViewById(R.id.fragment_regist3_password) != null);
    }

    private static int page(RegistActivity reg) {
        // Current page index of the registration pager: 0 phone, 1 SMS code, 2 password.
        return ((ViewPager) reg.findViewById(R.id.act_regist_viewpager)).getCurrentItem();
    }

    /**
     * Sets the text directly, with no key events; the view with this id must be an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String pref(String key) {
        // Null as the default tells a missing key apart from any stored text.
        return PreferenceHelper.getString(app(), key, null);
    }

    /** Waits for the next started activity of this class (others started before it are passed over). */
    static Intent started(Class<?> cls) throws Exception {
        // One-element holder so the lambda can hand back the matching intent.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Each pass drains launched intents one by one; the ones that don't match are consumed
            // and gone, so a later call cannot find them.
            while ((i = nextStarted()) != null) {
                // Intents with no explicit component are skipped.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
