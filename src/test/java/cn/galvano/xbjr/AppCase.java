package cn.galvano.xbjr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;
import com.yanzhenjie.nohttp.NoHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.adapter.StringTypeAdapters;
import cn.galvano.xbjr.utils.PreferenceHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up for the app's tests: the stand-in server in-process and the app's globals reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc12345";

    protected static StubServer server;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        System.setProperty("xbjr.server", server.url());
        MyApplication.AppFlag = 1;
        MyApplication.USERINFOBEAN = null;
        MyApplication.isLoginChange = false;
        MyApplication.ISWEBVIEWLOGIN = false;
        MyApplication.ISFORGETGESTURE = false;
        MyApplication.ISFORGETFINGER = false;
        MyApplication.ISONBecameForeground = false;
        ActivityStack.activities.clear();
        // PreferenceHelper keeps the first test's SharedPreferences in a static field
        java.lang.reflect.Field prefs = PreferenceHelper.class.getDeclaredField("preferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .downloader(new UrlConnectionDownloader(RuntimeEnvironment.getApplication()) {
                        @Override
                        protected HttpURLConnection openConnection(Uri uri) throws IOException {
                            return super.openConnection(Uri.parse(server.url() + uri.getPath()));
                        }
                    }).build());
        } catch (IllegalStateException alreadySet) {
            // one Picasso per sandbox
        }
    }

    /** Lets this test's requests finish while its main looper still runs; the count starts at 0 again. */
    @After
    public void drainRequests() throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (NoHttp.activeRequestCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        java.lang.reflect.Field active = NoHttp.class.getDeclaredField("ACTIVE");
        active.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicInteger) active.get(null)).set(0);
    }

    /**
     * Runs the main looper's due tasks until the condition holds: for answers from the stand-in
     * server's threads. It does not move the looper's clock (only the frames of a running animation
     * do); a delay the app posts is run by the test with idleFor.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting", condition.call());
    }

    /** Moves the main looper's clock by ms, running what falls due: for a delay the app posts itself. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Logs the demo user in at the server, as the app stores it: token in TOKENS, USERINFOBEAN. */
    public static void login() throws Exception {
        HttpURLConnection c = open("/app/doLogin", "userName=" + PHONE + "&pwd=" + PASSWORD, null);
        String token = c.getHeaderField("x-auth-token");
        read(c);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "TOKENS", token);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "USER_PHONE", PHONE);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "USER_PWD", PASSWORD);
        MyApplication.USERINFOBEAN = userInfo(token);
    }

    public static UserInfoBean userInfo(String token) throws Exception {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StringTypeAdapters.StringTypeAdapterFactory()).create();
        return gson.fromJson(read(open("/user/queryAppIndex", "", token)), UserInfoBean.class);
    }

    public static String token() {
        return PreferenceHelper.getString(RuntimeEnvironment.getApplication(), "TOKENS", "");
    }

    /** A direct form POST to the stand-in server (for set-up and checks, not for the app's own calls). */
    public static String post(String path, String form) throws Exception {
        return read(open(path, form, token()));
    }

    private static HttpURLConnection open(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null && !token.isEmpty()) {
            c.setRequestProperty("x-auth-token", token);
        }
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static String read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    public static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** All texts the view tree shows, joined by '|'. */
    public static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
