package cn.galvano.xbjr.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.InvestManageBean;
import cn.galvano.xbjr.utils.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account-tab and investment-management job tests. */
public abstract class AccountCase extends AppCase {

    /** MainActivity from the launcher's start, then the 我的 tab button. */
    static MainActivity mainOnUserTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.act_rb_user).performClick();
        return main;
    }

    static View userTab(MainActivity main) {
        return main.fragments.get(3).getView();
    }

    static TextView tv(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.act_base_title)).getText().toString();
    }

    /** The next started activity must be cls (with key=value when key is given); returns its intent. */
    static Intent assertNext(Class<?> cls, String key, String value) {
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        if (key != null) assertEquals(value, i.getStringExtra(key));
        return i;
    }

    /** The next started activity is a web page with this title and a URL ending in this path + query. */
    static String assertWeb(String title, String pathAndQuery) {
        Intent i = assertNext(WebViewActivity.class, "title", title);
        String url = i.getStringExtra("url");
        assertTrue(url, url.endsWith(pathAndQuery));
        return url;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void typeAndClick(android.app.Activity a, int edit, String text, int button) {
        ((EditText) a.findViewById(edit)).setText(text);
        a.findViewById(button).performClick();
    }

    /** Logs in another seeded user the way AppCase.login() does for the demo user. */
    static void loginAs(String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/app/doLogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("userName=" + phone + "&pwd=" + PASSWORD).getBytes(StandardCharsets.UTF_8));
        }
        String token = c.getHeaderField("x-auth-token");
        c.getInputStream().close();
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "TOKENS", token);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "USER_PHONE", phone);
        MyApplication.USERINFOBEAN = userInfo(token);
    }

    /** What the web view would do with a page URL: GET it at the stand-in server with cookie SESSION. */
    static String webGet(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + new URL(url).getFile()).openConnection();
        c.setRequestProperty("Cookie", "SESSION=" + token());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    static boolean rows(RecyclerView rv, int n) {
        return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n && rv.getChildCount() > 0;
    }

    /** A finger tap on the row at this adapter position (the item click listeners are touch listeners). */
    static void tapRow(RecyclerView rv, int pos) throws Exception {
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        View child = rv.findViewHolderForAdapterPosition(pos).itemView;
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = (Math.max(child.getTop(), 0) + Math.min(child.getBottom(), rv.getHeight())) / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The titles of an investment list's rows, in order. */
    static List<String> investTitles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(((InvestManageBean.ValueEntity.PageBeanEntity) o).borrowTitle);
        }
        return out;
    }

    /** A finger drag over a view: negative dy pulls up (load more), positive pulls down (refresh). */
    static void drag(View v, float dy) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 5; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x, y + dy * k / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Starts a screen while the stand-in server holds its answers for a few frames, as a real
     * network would: the paged screens ask for data before their pager has laid out its pages.
     */
    static <T extends android.app.Activity> ActivityController<T> startOverSlowNetwork(Class<T> cls, Intent i) {
        synchronized (server) {
            ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return c;
        }
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
