/*
 * Robolectric tests that drive the settings screen, the password change and the phone-number
 * change against the in-process stub server that AppCase provides. Each test logs in, starts
 * screens, types into fields and clicks by view id. It then polls with waitFor until server hit
 * counts, the latest toast or an activity's finishing state show that the network answer has been
 * handled. Launched screens are read back through startedOf, which consumes queued intents as it
 * searches. So a test that checks several launches must call it right after each click.
 */
package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.widget.EditText;

import com.yanzhenjie.nohttp.NoHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.RePassWordActivity;
import cn.galvano.xbjr.ui.activity.RePhoneActivity;
import cn.galvano.xbjr.ui.activity.RePhoneType2Activity;
import cn.galvano.xbjr.ui.activity.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J72–J74: settings, changing the login password, changing the phone number. */
public class SettingsJobsTest extends AppCase {

    // ---- helpers

    /** The most recent started activity of that class (others started since are skipped). */
    private static Intent startedOf(Class<?> cls) {
        // Walks the intents in the order nextStarted yields them and returns the first whose
        // component class matches. Non-matching intents met on the way are consumed and lost, and
        // any later match stays queued.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            // Implicit intents have no component; the null check skips them instead of throwing.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        // Null means the queue ran dry without a match, which the wrong-code test relies on to
        // prove nothing was launched.
        return null;
    }

    /**
     * The view must be an EditText, or the cast throws ClassCastException.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(android.app.Activity a, int id) {
        // performClick runs the listener at once, but any request it starts is answered later, so
        // callers follow it with waitFor.
        a.findViewById(id).performClick();
    }

    private static String toast() {
        // Only the latest toast is kept, so a toast from an earlier step still matches until a new
        // one replaces it; tests pair it with another condition where that matters.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Settings as the my-account tab opens it, with queryInfo answered. */
    private static SettingActivity openSettings() throws Exception {
        SettingActivity s = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Requires exactly one queryInfo hit and the phone on screen, so later assertions never
        // read a half-filled screen.
        waitFor(() -> server.hits("/user/security/queryInfo") == 1 && texts(s).contains(PHONE));
        return s;
    }

    /** Ends a screen that finished itself, as the system does (it leaves ActivityStack). */
    private static void settle(ActivityController<?> c) {
        // A screen that has not called finish is left running so the caller can keep using it.
        if (c.get().isFinishing()) {
            // Steps through the lifecycle in order, because the controller cannot jump straight
            // from resumed to destroyed.
            c.pause().stop().destroy();
        }
    }

    // ---- J72

    @Test
    public void j72_settingsFromMyAccountShowVerifiedUserAndRows() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.act_rb_user);
        // The user tab's fragment is inflated after the tab click, so its settings row is absent
        // until then.
        waitFor(() -> main.findViewById(R.id.fragment_user_setting) != null);
        click(main, R.id.fragment_user_setting);
        // The intent the row click produced is reused to start settings, so its extras match what
        // the app sends.
        Intent in = startedOf(SettingActivity.class);
        assertNotNull(in);

        SettingActivity s = start(SettingActivity.class, in);
        waitFor(() -> texts(s).contains("已认证"));
        String shown = texts(s);
        assertTrue(shown, shown.contains("张三") && shown.contains("440301********1234") && shown.contains(PHONE));

        click(s, R.id.act_setting_phone_num);
        // The phone row hands the logged-in phone to the next screen as the "phone" extra.
        assertEquals(PHONE, startedOf(RePhoneActivity.class).getStringExtra("phone"));
        click(s, R.id.act_setting_phone_pwd);
        assertNotNull(startedOf(RePassWordActivity.class));
        click(s, R.id.act_setting_versions_check);
        assertEquals("你已经是最新版了", toast());
        click(s, R.id.act_setting_versions_current);
        assertEquals("当前版本为: 1.0.0", toast());
    }

    @Test
    public void j72_unverifiedUserRowOpensIdentification() throws Exception {
        login();
        // Removing the stub user's person data before settings opens makes queryInfo report an
        // unverified user.
        server.user(PHONE).person = null;
        SettingActivity s = openSettings();
        assertTrue(texts(s).contains("未认证"));
        assertFalse(texts(s).contains("张三"));
        click(s, R.id.act_setting_rl_identification);
        assertNotNull(startedOf(IdentificationActivity.class));
    }

    // ---- J73

    @Test
    public void j73_changePasswordLogsOutAndNewPasswordLogsIn() throws Exception {
        login();
        SettingActivity s = openSettings();
        RePassWordActivity r = start(RePassWordActivity.class, new Intent());
        type(r, R.id.act_repwd_et_pwd, PASSWORD);
        type(r, R.id.act_repwd_et_newpwd, "xyz98765");
        type(r, R.id.act_repwd_et_newpwd2, "xyz98765");
        // A code is requested first because submitting checks the code the server last sent to
        // this phone.
        click(r, R.id.act_repwd_requestcode);
        waitFor(() -> server.lastSmsCode(PHONE) != null && "验证码已发送".equals(toast()));

        type(r, R.id.act_repwd_checknum, server.lastSmsCode(PHONE));
        click(r, R.id.act_repwd_btn);
        // The screen finishes only after the server accepted the change.
        waitFor(r::isFinishing);

        // A successful change must log out once, close settings, clear the cached user and route
        // to login.
        assertEquals(1, server.hits("/app/logout"));
        assertTrue(s.isFinishing());
        assertNull(MyApplication.USERINFOBEAN);
        assertNotNull(startedOf(LoginActivity.class));
        assertEquals("xyz98765", server.user(PHONE).password);
        // Logging in straight at the server with the new password proves the stored password
        // changed.
        assertTrue(post("/app/doLogin", "userName=" + PHONE + "&pwd=xyz98765").contains("\"ok\":true"));
    }

    @Test
    public void j73_weakNewPasswordAndWrongOldPasswordAreRefused() throws Exception {
        login();
        openSettings();
        RePassWordActivity r = start(RePassWordActivity.class, new Intent());
        type(r, R.id.act_repwd_et_pwd, PASSWORD);
        type(r, R.id.act_repwd_et_newpwd, "12345678");
        type(r, R.id.act_repwd_et_newpwd2, "12345678");
        type(r, R.id.act_repwd_checknum, "123456");
        // An all-digit new password is refused locally, before any request, which the single
        // updatePwd hit asserted later confirms.
        click(r, R.id.act_repwd_btn);
        assertEquals("密码不能为纯数字", toast());

        type(r, R.id.act_repwd_et_pwd, "wrong123");
        type(r, R.id.act_repwd_et_newpwd, "xyz98765");
        type(r, R.id.act_repwd_et_newpwd2, "xyz98765");
        click(r, R.id.act_repwd_requestcode);
        waitFor(() -> server.lastSmsCode(PHONE) != null && "验证码已发送".equals(toast()));
        type(r, R.id.act_repwd_checknum, server.lastSmsCode(PHONE));
        click(r, R.id.act_repwd_btn);
        waitFor(() -> "原密码错误".equals(toast()));

        // Only the second attempt, with a valid new password, reached the server.
        assertEquals(1, server.hits("/app/user/security/updatePwd"));
        // After the server refuses, the code field is emptied and the screen stays open.
        assertEquals("", ((EditText) r.findViewById(R.id.act_repwd_checknum)).getText().toString());
        assertEquals(PASSWORD, server.user(PHONE).password);
        assertFalse(r.isFinishing());
    }

    // ---- J74

    @Test
    public void j74_changePhoneWithBothCodesThenNewPhoneLogsIn() throws Exception {
        login();
        SettingActivity s = openSettings();
        click(s, R.id.act_setting_phone_num);
        // Built as a controller rather than started, so settle can later drive its lifecycle once
        // it finishes itself.
        ActivityController<RePhoneActivity> c1 = Robolectric.buildActivity(RePhoneActivity.class, startedOf(RePhoneActivity.class)).setup();
        RePhoneActivity r1 = c1.get();
        assertTrue(texts(r1).contains(PHONE));
        click(r1, R.id.act_rephone_requestcode);
        waitFor(() -> server.lastSmsCode(PHONE) != null && "验证码已发送".equals(toast()));
        type(r1, R.id.act_rephone_checknum, server.lastSmsCode(PHONE));
        click(r1, R.id.act_rephone_btn);
        waitFor(r1::isFinishing);
        Intent next = startedOf(RePhoneType2Activity.class);
        assertNotNull(next);
        // The first screen is ended before the second starts, as the system would do.
        settle(c1);

        String newPhone = "13700137000";
        RePhoneType2Activity r2 = start(RePhoneType2Activity.class, next);
        type(r2, R.id.act_rephonetype2_rephone, newPhone);
        click(r2, R.id.act_rephonetype2_requestcode);
        // The second step sends its code to the new phone, not the old one.
        waitFor(() -> server.lastSmsCode(newPhone) != null);
        type(r2, R.id.act_rephonetype2_checknum, server.lastSmsCode(newPhone));
        click(r2, R.id.act_rephonetype2_btn);
        waitFor(r2::isFinishing);

        assertEquals(1, server.hits("/app/logout"));
        assertTrue(s.isFinishing());
        assertNull(MyApplication.USERINFOBEAN);
        assertNotNull(startedOf(LoginActivity.class));
        // The stub re-keys the user under the new phone, so the old phone finds nobody.
        assertNull(server.user(PHONE));
        assertNotNull(server.user(newPhone));
        assertTrue(post("/app/doLogin", "userName=" + newPhone + "&pwd=" + PASSWORD).contains("\"ok\":true"));
    }

    @Test
    public void j74_wrongCodeShowsServerMessage() throws Exception {
        login();
        RePhoneActivity r = start(RePhoneActivity.class, new Intent().putExtra("phone", PHONE));
        click(r, R.id.act_rephone_requestcode);
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        // Picks a code certain to differ from the one the server sent.
        String wrong = server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        type(r, R.id.act_rephone_checknum, wrong);
        click(r, R.id.act_rephone_btn);
        waitFor(() -> "手机验证码输入有误".equals(toast()));
        // Waits until every request has drained, so no late answer can launch a screen after the
        // assertions.
        waitFor(() -> NoHttp.activeRequestCount() == 0);

        assertFalse(r.isFinishing());
        assertNull(startedOf(RePhoneType2Activity.class));
        assertEquals("", ((EditText) r.findViewById(R.id.act_rephone_checknum)).getText().toString());
    }
}
