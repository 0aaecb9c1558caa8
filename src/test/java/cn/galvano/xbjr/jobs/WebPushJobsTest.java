/*
 * Drives WebViewActivity and the push entry points under Robolectric and checks what each one
 * produced. Most web tests build the start intent with web(), start the activity, and read the
 * platform WebView's shadow through inner() for loaded URLs, headers, back-history calls and
 * reload counts. The bridge and entry tests call methods or click views, then take each launched
 * intent in order with nextStarted() and read its target with started(). Push tests go through the
 * splash and main screens and check the server's recorded sign-up. The Xiaomi test resolves the
 * receiver from the manifest and sends it hand-built broadcasts. The tests share static
 * MyApplication flags and the server's user record, which they read before and after each action.
 */
package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Scanner;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.push.XiaoMiReceiver;
import cn.galvano.xbjr.ui.activity.EncashmentActivity2;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.SplashActivity;
import cn.galvano.xbjr.utils.PreferenceHelper;
import cn.sharesdk.onekeyshare.OnekeyShare;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J75–J79: the web view screen, its JS bridge, web-only entries, push sign-up and clicks, the Xiaomi receiver. */
public class WebPushJobsTest extends AppCase {
    /**
     * Tests compare the last loaded URL to this string exactly, so the query string is part of
     * what must match.
     */
    static final String SIGN = "https://www.finance-app.example/m/user/sign/index?device=android";

    /**
     * The j75 test without these two extras shows the activity finishes at once when they are
     * absent, so every normal start goes through this helper.
     */
    static Intent web(String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url).putExtra("title", title);
    }

    /** Robolectric's WebView inside the X5 one (X5 has no core here and runs on the system WebView). */
    static ShadowWebView inner(WebViewActivity a) {
        // The X5 wrapper's getView() is cast to the platform WebView so Robolectric's shadow can
        // record loads, headers and history calls; the cast throws if getView() returns any other
        // view type.
        return shadowOf((android.webkit.WebView) a.webView.getView());
    }

    /**
     * Only works for explicit intents: getComponent() is null for an implicit one, and the call
     * would then throw.
     */
    static String started(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void j75_webPageLoadsUrlWithSessionCookie() throws Exception {
        login();
        // The controller is kept because the test later drives pause and resume on the same
        // instance.
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, web(SIGN, "签到")).setup();
        WebViewActivity a = c.get();
        assertEquals(SIGN, inner(a).getLastLoadedUrl());
        assertEquals("XMLHttpRequest", inner(a).getLastAdditionalHttpHeaders().get("X-Requested-With"));
        assertTrue(texts(a).contains("签到"));
        // login() must have put a SESSION cookie carrying the current token into the process-wide
        // CookieManager for this host.
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("https://www.lending.example/").contains("SESSION=" + token()));
        // after a login started from the page, the page reloads on return
        a.webView.loadUrl("https://www.finance-app.example/m/other");
        // The page is moved off SIGN first, so the assertion after resume proves SIGN was
        // reloaded. The flag is then set as if a login began from the page, and pause and resume
        // must reset it to false.
        MyApplication.ISWEBVIEWLOGIN = true;
        c.pause().resume();
        assertFalse(MyApplication.ISWEBVIEWLOGIN);
        assertEquals(SIGN, inner(a).getLastLoadedUrl());
        // back goes back in the page's history first, then closes
        inner(a).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, inner(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // The close button finishes the screen even though the page still has history.
        a.findViewById(R.id.act_base_close).performClick();
        assertTrue(a.isFinishing());
    }

    /** No caller in the tree sends postData; the page's own first request then goes out as a POST with the session cookie. */
    @Test
    public void j75_webPageWithPostDataPostsIt() throws Exception {
        login();
        // The balance is read before the request so the effect can be checked as exactly plus 100,
        // within a 0.001 tolerance.
        double balance = server.user(PHONE).balance;
        String url = server.url() + "/app/p2p/recharge/user/dorecharge";
        WebViewActivity a = start(WebViewActivity.class, web(url, "充值").putExtra("postData", "amount=100"));
        // pageClient is read by reflection, and shouldInterceptRequest is called directly to stand
        // for the page's first request. The client answers it with the server's response, which
        // must report success.
        WebViewClient client = ReflectionHelpers.getField(a, "pageClient");
        WebResourceResponse page = client.shouldInterceptRequest(a.webView, url);
        // The \A delimiter makes Scanner return the whole response stream as one token.
        assertTrue(new Scanner(page.getData(), "UTF-8").useDelimiter("\\A").next().contains("充值成功"));
        assertEquals(balance + 100, server.user(PHONE).balance, 0.001);
    }

    @Test
    public void j75_webPageWithoutUrlOrTitleCloses() throws Exception {
        Intent noUrl = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // With neither extra, setup() still completes but the activity is already finishing.
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, noUrl).setup().get().isFinishing());
    }

    @Test
    public void j76_jsBridgeRoutes() throws Exception {
        login();
        WebViewActivity a = start(WebViewActivity.class, web(SIGN, "签到"));
        // The object registered under the JS name "app" must be the activity itself, so bridge
        // calls land on its own methods.
        WebViewActivity app = (WebViewActivity) inner(a).getJavascriptInterface("app");
        assertEquals(a, app);
        // Each bridge call launches one intent, and nextStarted() takes them in order, so every
        // call is followed by its own check before the next call.
        app.doLogin();
        Intent i = nextStarted();
        assertEquals(LoginActivity.class.getName(), started(i));
        assertEquals("webview_login", i.getStringExtra("classType"));
        app.doReg();
        i = nextStarted();
        assertEquals(LoginActivity.class.getName(), started(i));
        assertEquals("1", i.getStringExtra("type"));
        app.doInvest();
        // The indexType extra tells the MainActivity launches apart: doInvest sends "1", toMall
        // "2" and doIndex "0".
        assertEquals("1", nextStarted().getStringExtra("indexType"));
        app.toMall();
        assertEquals("2", nextStarted().getStringExtra("indexType"));
        app.doIndex();
        i = nextStarted();
        assertEquals(MainActivity.class.getName(), started(i));
        assertEquals("0", i.getStringExtra("indexType"));
        app.doOpenAccount();
        assertEquals(IdentificationActivity.class.getName(), started(nextStarted()));
        app.doPullnewWithdraw();
        assertEquals(EncashmentActivity2.class.getName(), started(nextStarted()));
        // callback("ok") must both finish the page and show the success toast.
        app.callback("ok");
        assertTrue(a.isFinishing());
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j76_shareCallbackPostsShareAndReloads() throws Exception {
        login();
        int score = server.user(PHONE).score;
        final WebViewActivity a = start(WebViewActivity.class, web(SIGN, "签到"));
        // The share outcome is chosen in advance, so the share dialog reports completion at once
        // for the named platform.
        OnekeyShare.chooseOutcomeForTest(OnekeyShare.OUTCOME_COMPLETE, "WechatMoments");
        a.shareCallback("{\"title\":\"每日签到\",\"desc\":\"签到领宝币\",\"link\":\"https://www.finance-app.example/m/share\",\"imgUrl\":\"https://www.finance-app.example/i.png\"}");
        assertEquals("每日签到", OnekeyShare.getLastShown().get("title"));
        assertEquals("https://www.finance-app.example/m/share", OnekeyShare.getLastShown().get("url"));
        // The reload comes after the share request returns, so the test polls until exactly one
        // reload is seen, then checks one hit and a higher score than before.
        waitFor(() -> inner(a).getReloadInvocations() == 1);
        assertEquals(1, server.hits("/app/user/sign/do/share"));
        assertTrue(server.user(PHONE).score > score);
    }

    @Test
    public void j77_webOnlyEntriesOpenTheirPages() throws Exception {
        login();
        final MainActivity a = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        a.findViewById(R.id.act_rb_user).performClick();
        // The user tab's fragment view appears only after the tab click is processed, so the test
        // waits for its view before clicking its rows.
        waitFor(() -> a.findViewById(R.id.fragment_user_tv_bot) != null);
        a.findViewById(R.id.fragment_user_tv_bot).performClick();
        Intent i = nextStarted();
        assertEquals(WebViewActivity.class.getName(), started(i));
        assertEquals("在线客服", i.getStringExtra("title"));
        assertEquals("https://www.finance-app.example/app/online/customerService?type=app", i.getStringExtra("url"));
        a.findViewById(R.id.fragment_user_tv_recommend).performClick();
        i = nextStarted();
        assertEquals("推荐有奖", i.getStringExtra("title"));
        assertEquals("https://www.finance-app.example/m/reward/p2p/earning?device=android", i.getStringExtra("url"));
    }

    @Test
    public void j78_pushSignUpFromHomeAndNotificationClick() throws Exception {
        login();
        // With these two values set, the test expects SplashActivity to end by launching
        // MainActivity, which the loop below waits for.
        MyApplication.AppFlag = -1;
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "FIRST_USE", true);
        start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // A one-element array lets the lambda store the found intent, since captured locals must
        // be effectively final.
        final Intent[] main = new Intent[1];
        waitFor(() -> {
            Intent i = nextStarted();
            // Intents launched for other screens are taken from the queue and ignored until the
            // MainActivity one appears.
            if (i != null && MainActivity.class.getName().equals(started(i))) {
                main[0] = i;
            }
            return main[0] != null;
        });
        start(MainActivity.class, main[0]);
        final String xgToken = XGPushConfig.getToken(RuntimeEnvironment.getApplication());
        // The sign-up request is sent in the background, so the test waits until the server has
        // recorded at least one.
        waitFor(() -> !server.state().pushSigns.isEmpty());
        State.PushSign sign = server.state().pushSigns.get(0);
        assertEquals(xgToken, sign.token);
        // The first recorded sign-up must carry the XG token, device type "2" and the logged-in
        // phone, and the token is also stored on the user.
        assertEquals("2", sign.deviceType);
        assertEquals(PHONE, sign.phone);
        assertEquals(xgToken, server.user(PHONE).pushToken);
        String url = "https://www.finance-app.example/m/notice/detail?id=3";
        // Simulates a notification click whose JSON carries url and title. The following
        // WebViewActivity start has neither extra, yet must stay open and show the clicked page,
        // unlike the plain no-extras case.
        XGPushManager.clickForTest("{\"url\":\"" + url + "\",\"title\":\"公告详情\"}");
        WebViewActivity w = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class));
        assertFalse(w.isFinishing());
        assertEquals(url, inner(w).getLastLoadedUrl());
        assertTrue(texts(w).contains("公告详情"));
    }

    @Test
    public void j79_xiaomiReceiverRegisteredAndStoresWhatItGets() throws Exception {
        Intent register = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_REGISTER_RESULT)
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, "register")
                .putExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS, new String[]{"reg-001"});
        // Exactly one manifest receiver must match this action in the app's own package.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(register, 0);
        assertEquals(1, found.size());
        assertEquals(XiaoMiReceiver.class.getName(), found.get(0).activityInfo.name);
        XiaoMiReceiver r = new XiaoMiReceiver();
        // onReceive is called directly on a fresh instance, and the stored values are read back by
        // reflection from private fields.
        r.onReceive(RuntimeEnvironment.getApplication(), register);
        assertEquals("reg-001", ReflectionHelpers.getField(r, "regId"));
        Intent message = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_PASS_THROUGH)
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, "{\"url\":\"x\"}")
                .putExtra(PushMessageReceiver.EXTRA_TOPIC, "notice");
        r.onReceive(RuntimeEnvironment.getApplication(), message);
        assertEquals("{\"url\":\"x\"}", ReflectionHelpers.getField(r, "content"));
        assertEquals("notice", ReflectionHelpers.getField(r, "topic"));
        Intent alias = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_COMMAND_RESULT)
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, "set-alias")
                .putExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS, new String[]{"u10001"})
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 1L);
        // A command result with result code 1 for "set-alias" must leave the alias field null.
        r.onReceive(RuntimeEnvironment.getApplication(), alias);
        assertNull(ReflectionHelpers.getField(r, "alias"));
    }
}
