package cn.galvano.xbjr.jobs;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.InvestManageBean;
import cn.galvano.xbjr.ui.activity.BankCardActivity;
import cn.galvano.xbjr.ui.activity.BorrowActivity;
import cn.galvano.xbjr.ui.activity.EncashmentActList;
import cn.galvano.xbjr.ui.activity.EncashmentActivity;
import cn.galvano.xbjr.ui.activity.EncashmentActivity2;
import cn.galvano.xbjr.ui.activity.FundDetailActivity;
import cn.galvano.xbjr.ui.activity.HelpInfoDialogActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.InvestManageActivity;
import cn.galvano.xbjr.ui.activity.InvestManageDetailAct;
import cn.galvano.xbjr.ui.activity.InvestMonthirseChildAct;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.PayActivity;
import cn.galvano.xbjr.ui.activity.PayRecordAct;
import cn.galvano.xbjr.ui.activity.RecordActivity;
import cn.galvano.xbjr.ui.activity.TransferActivity;
import cn.galvano.xbjr.ui.fragment.InvestManageFragment;
import cn.galvano.xbjr.ui.fragment.InvestManageFragment2;
import cn.galvano.xbjr.ui.views.VoteDialog;
import cn.galvano.xbjr.utils.PreferenceHelper;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J25–J38: the my-account tab and the screens it opens. */
public class AccountTabJobsTest extends AppCase {

    // ------------------------------------------------------------------ helpers

    /** MainActivity from the launcher's start, then the 我的 tab button. */
    private static MainActivity mainOnUserTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.act_rb_user).performClick();
        return main;
    }

    private static View userTab(MainActivity main) {
        return main.fragments.get(3).getView();
    }

    private static TextView tv(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.act_base_title)).getText().toString();
    }

    /** The next started activity must be cls (with key=value when key is given); returns its intent. */
    private static Intent assertNext(Class<?> cls, String key, String value) {
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        if (key != null) assertEquals(value, i.getStringExtra(key));
        return i;
    }

    /** The next started activity is a web page with this title and a URL ending in this path + query. */
    private static String assertWeb(String title, String pathAndQuery) {
        Intent i = assertNext(WebViewActivity.class, "title", title);
        String url = i.getStringExtra("url");
        assertTrue(url, url.endsWith(pathAndQuery));
        return url;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void typeAndClick(android.app.Activity a, int edit, String text, int button) {
        ((EditText) a.findViewById(edit)).setText(text);
        a.findViewById(button).performClick();
    }

    /** Logs in another seeded user the way AppCase.login() does for the demo user. */
    private static void loginAs(String phone) throws Exception {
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
    private static String webGet(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + new URL(url).getFile()).openConnection();
        c.setRequestProperty("Cookie", "SESSION=" + token());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    private static boolean rows(RecyclerView rv, int n) {
        return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n && rv.getChildCount() > 0;
    }

    /** A finger tap on the row at this adapter position (the item click listeners are touch listeners). */
    private static void tapRow(RecyclerView rv, int pos) throws Exception {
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
    private static List<String> investTitles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(((InvestManageBean.ValueEntity.PageBeanEntity) o).borrowTitle);
        }
        return out;
    }

    /** A finger drag over a view: negative dy pulls up (load more), positive pulls down (refresh). */
    private static void drag(View v, float dy) {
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
    private static <T extends android.app.Activity> ActivityController<T> startOverSlowNetwork(Class<T> cls, Intent i) {
        synchronized (server) {
            ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return c;
        }
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    // ------------------------------------------------------------------ J25 my-account tab

    @Test
    public void j25_userTabDashboard() throws Exception {
        // logged out: the login panel, "--" B-coins, and a login-gated entry opens LoginActivity
        MainActivity out = mainOnUserTab();
        View u = userTab(out);
        waitFor(() -> u.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, u.findViewById(R.id.fragment_user_view_islogin).getVisibility());
        assertTrue(tv(out.fragments.get(2).getView(), R.id.fragment_discover_bcoininfo).getText().toString().contains("--"));
        while (nextStarted() != null) ;
        u.findViewById(R.id.fragment_user_tv_record).performClick();
        waitFor(() -> {
            Intent i = nextStarted();
            return i != null && i.getComponent().getClassName().equals(LoginActivity.class.getName());
        });

        // logged in: figures from /user/queryAppIndex, B-coins to the discover tab, badges, VIP
        server.user(PHONE).unVoteCount = 2;
        login();
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.fragment_user_view_islogin).getVisibility());
        assertEquals("25000.50", tv(v, R.id.fragment_user_tv_balance).getText().toString());
        String total = tv(v, R.id.fragment_user_tv_total_assets).getText().toString();
        assertEquals(total, String.format("%.2f", 25000.5 + Double.parseDouble(tv(v, R.id.fragment_user_tv_invest_num).getText().toString())));
        assertEquals("5", tv(v, R.id.fragment_user_tv_welfare_num).getText().toString());   // 2 coupons + 3 red packets
        assertEquals("2", tv(v, R.id.fragment_user_tv_unvotecount).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.fragment_user_tv_borrow).getVisibility()); // userType 1
        assertTrue(tv(main.fragments.get(2).getView(), R.id.fragment_discover_bcoininfo).getText().toString().contains("860"));
        // unVoteCount > 0 opens the vote dialog
        assertTrue(latestDialog() instanceof VoteDialog && latestDialog().isShowing());

        // the mask toggle hides the total and is kept under KEY_AMOUNT_VISIBILITY
        v.findViewById(R.id.fragment_user_visibility).performClick();
        assertEquals("******", tv(v, R.id.fragment_user_tv_total_assets).getText().toString());
        assertTrue(PreferenceHelper.getBoolean2(main, "KEY_AMOUNT_VISIBILITY", false));
        v.findViewById(R.id.fragment_user_visibility).performClick();
        assertEquals(total, tv(v, R.id.fragment_user_tv_total_assets).getText().toString());

        // grid entries and panels
        while (nextStarted() != null) ;
        v.findViewById(R.id.fragment_user_tv_pay).performClick();     // 充值 re-checks the login at the server
        waitFor(() -> {
            Intent i = nextStarted();
            return i != null && i.getComponent().getClassName().equals(PayActivity.class.getName());
        });
        v.findViewById(R.id.fragment_user_tv_encashment).performClick();
        assertNext(EncashmentActivity.class, null, null);
        v.findViewById(R.id.fragment_user_tv_invest).performClick();
        assertNext(InvestManageActivity.class, null, null);
        v.findViewById(R.id.fragment_user_tv_record).performClick();
        assertNext(RecordActivity.class, null, null);
        v.findViewById(R.id.fragment_user_tv_mye).performClick();
        assertNext(BankCardActivity.class, null, null);
        v.findViewById(R.id.fragment_user_tv_bot).performClick();
        assertWeb("在线客服", "/app/online/customerService?type=app");
        v.findViewById(R.id.fragment_user_tv_recommend).performClick();
        assertWeb("推荐有奖", "/m/reward/p2p/earning?device=android");
        v.findViewById(R.id.fragment_user_earnings).performClick();
        assertNext(FundDetailActivity.class, "current", "1");
    }

    @Test
    public void userTab_unboundUsersAreSentToOpenAccountOrBindCard() throws Exception {
        // no custody account: 充值 shows the open-account dialog, whose button opens IdentificationActivity
        server.user(PHONE).person = null;
        login();
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        main.fragments.get(3).setUserVisibleHint(true);
        while (nextStarted() != null) ;
        v.findViewById(R.id.fragment_user_tv_encashment).performClick();
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        assertEquals("立即开户", tv(d.getWindow().getDecorView(), R.id.act_dialog_bind).getText().toString());
        d.findViewById(R.id.act_dialog_bind).performClick();
        assertNext(IdentificationActivity.class, null, null);

        // account opened but no card ("S" missing): a toast and BankCardActivity
        server.user(PHONE).person = new State.Person();
        server.user(PHONE).person.name = "张三";
        server.user(PHONE).person.status = "";
        MyApplication.USERINFOBEAN = userInfo(token());
        v.findViewById(R.id.fragment_user_tv_encashment).performClick();
        assertEquals("请绑定银行卡", toast());
        assertNext(BankCardActivity.class, null, null);
    }

    @Test
    public void userTab_pullRefreshReloadsAndAnExpiredSessionGoesToLogin() throws Exception {
        login();
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        server.user(PHONE).balance = 100;
        View refresh = v.findViewById(R.id.fragment_user_twrefreshLayout);
        drag(refresh, 900);
        waitFor(() -> tv(v, R.id.fragment_user_tv_balance).getText().toString().equals("100.00"));

        // the session ends at the server: the next refresh answers 未登录 and the login screen opens
        post("/app/logout", "");
        while (nextStarted() != null) ;
        waitFor(() -> !((TwinklingRefreshLayout) refresh).isRefreshing());
        drag(refresh, 900);
        waitFor(() -> MyApplication.USERINFOBEAN == null);
        assertNext(LoginActivity.class, null, null);
    }

    // ------------------------------------------------------------------ J26 fund breakdown

    @Test
    public void j26_fundDetailPagesFromUserIndex() throws Exception {
        login();
        FundDetailActivity a = start(FundDetailActivity.class, new Intent().putExtra("current", "2"));
        waitFor(() -> a.getViewPager().getAdapter() != null);
        assertEquals(2, a.getViewPager().getCurrentItem());
        assertEquals("可用余额", title(a));
        // the total page lists the parts of the total
        waitFor(() -> a.findViewById(R.id.fragment_fund_usableAmount) != null);
        assertEquals("25000.50", tv(a.getWindow().getDecorView(), R.id.fragment_fund_usableAmount).getText().toString());
        // the pie animation's end lets the pager swipe
        waitFor(() -> ReflectionHelpers.<Boolean>getField(a.getViewPager(), "scrollable"));

        // balance page buttons
        while (nextStarted() != null) ;
        a.findViewById(R.id.fragment_balance_pay).performClick();
        assertNext(PayActivity.class, null, null);
        a.findViewById(R.id.fragment_balance_encashment).performClick();
        assertNext(EncashmentActivity.class, null, null);
        a.findViewById(R.id.fragment_balance_invest).performClick();
        assertNext(MainActivity.class, "indexType", "1");
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ J27 recharge, J28 records

    @Test
    public void j27_rechargeOpensRechargePage() throws Exception {
        login();
        PayActivity a = start(PayActivity.class, new Intent());
        assertEquals("充值", title(a));
        while (nextStarted() != null) ;
        typeAndClick(a, R.id.act_pay_et_amount, "500", R.id.act_pay_submit);
        assertEquals("500", tv(a.getWindow().getDecorView(), R.id.act_pay_tv_amount).getText().toString());
        String url = assertWeb("充值", "/app/p2p/recharge/user/dorecharge?payChannel=1&amount=500");
        // the page (as the web view loads it) credits the balance
        webGet(url);
        assertEquals(25500.5, server.user(PHONE).balance, 1e-9);

        a.findViewById(R.id.act_pay_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("000000000000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.act_pay_copy2).performClick();
        assertEquals("示例商户", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(texts(a).contains("户名: 示例商户  |复制|账号: 000000000000000  |复制"));
        a.findViewById(R.id.act_pay_help).performClick();
        assertNext(HelpInfoDialogActivity.class, "type", "pay");
        a.findViewById(R.id.act_pay_record).performClick();
        assertNext(PayRecordAct.class, null, null);
    }

    @Test
    public void recharge_amountOutsideLimitsIsRefused() throws Exception {
        login();
        PayActivity a = start(PayActivity.class, new Intent());
        while (nextStarted() != null) ;
        typeAndClick(a, R.id.act_pay_et_amount, "99.99", R.id.act_pay_submit);
        assertEquals("单笔充值金额不低于100", toast());
        typeAndClick(a, R.id.act_pay_et_amount, "10000000.01", R.id.act_pay_submit);
        assertEquals("单笔充值金额不高于1千万", toast());
        typeAndClick(a, R.id.act_pay_et_amount, "", R.id.act_pay_submit);
        assertEquals("请输入正确的金额", toast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void j28_rechargeRecords() throws Exception {
        login();
        PayRecordAct a = start(PayRecordAct.class, new Intent());
        assertEquals("充值记录", title(a));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.base_re_recyclerview);
        waitFor(() -> rows(rv, 2));
        String t = texts(rv);
        assertTrue(t, t.contains("充值成功|") && t.contains("30000.0元") && t.contains("充值失败|") && t.contains("500.0元"));
    }

    // ------------------------------------------------------------------ J29 withdraw

    @Test
    public void j29_withdrawToCustodyAccount() throws Exception {
        login();
        EncashmentActivity a = start(EncashmentActivity.class, new Intent());
        assertEquals("25000.50", tv(a.getWindow().getDecorView(), R.id.act_encashment_tv_usable).getText().toString());
        while (nextStarted() != null) ;
        typeAndClick(a, R.id.act_encashment_et_amount, "", R.id.act_encashment_submit);
        assertEquals("请输入提现金额", toast());
        typeAndClick(a, R.id.act_encashment_et_amount, "25000.51", R.id.act_encashment_submit);
        assertEquals("提现金额不能大于可用余额", toast());
        a.findViewById(R.id.act_encashment_all).performClick();
        assertEquals("25000.50", ((EditText) a.findViewById(R.id.act_encashment_et_amount)).getText().toString());
        a.findViewById(R.id.act_encashment_help).performClick();
        assertNext(HelpInfoDialogActivity.class, "type", "encashment");

        typeAndClick(a, R.id.act_encashment_et_amount, "100", R.id.act_encashment_submit);
        String url = assertWeb("提现", "/app/p2p/withdraw/user/dowithdraw?payChannel=1&amount=100");
        assertTrue(a.isFinishing());
        webGet(url);
        assertEquals(24900.5, server.user(PHONE).balance, 1e-9);
    }

    @Test
    public void j29_rewardWithdrawFromRecommendPage() throws Exception {
        login();
        // the recommend page's JS bridge opens the reward withdraw screen
        WebViewActivity web = start(WebViewActivity.class, new Intent()
                .putExtra("url", server.url() + "/m/reward/p2p/earning?device=android").putExtra("title", "推荐有奖"));
        while (nextStarted() != null) ;
        web.doPullnewWithdraw();
        assertNext(EncashmentActivity2.class, null, null);

        EncashmentActivity2 a = start(EncashmentActivity2.class, new Intent());
        View root = a.getWindow().getDecorView();
        waitFor(() -> tv(root, R.id.act_encashment2_tv_person).getText().length() > 0);
        assertEquals("30.00", tv(root, R.id.act_encashment2_tv_amount).getText().toString());
        assertEquals("提现至存管账户: 张三", tv(root, R.id.act_encashment2_tv_person).getText().toString());
        typeAndClick(a, R.id.act_encashment2_et_amount, "31", R.id.act_encashment2_submit);
        assertEquals("提现金额不能大于可提现金额", toast());
        typeAndClick(a, R.id.act_encashment2_et_amount, "20", R.id.act_encashment2_submit);
        waitFor(a::isFinishing);
        assertEquals("提现成功", toast());
        assertEquals(10, server.user(PHONE).cashAmount, 1e-9);
        assertEquals(25020.5, server.user(PHONE).balance, 1e-9);

        a.findViewById(R.id.act_encashment2_record).performClick();
        assertNext(EncashmentActList.class, null, null);
        EncashmentActList list = start(EncashmentActList.class, new Intent());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.base_re_recyclerview);
        waitFor(() -> rows(rv, 2));
        assertTrue(texts(rv).startsWith("赏金提现|"));
        assertTrue(texts(rv).contains("20.0元"));
    }

    // ------------------------------------------------------------------ J30 fund ledger

    @Test
    public void j30_fundLedgerWithTypeFilterAndPaging() throws Exception {
        for (int k = 0; k < 5; k++) {
            State.FundRecord f = new State.FundRecord();
            f.fundType = 12;
            f.operType = 3;
            f.amount = 1 + k;
            f.fundMode = "回款本金" + k;
            f.createTime = "2020-01-0" + (k + 1) + " 10:00:00";
            server.user(PHONE).fundRecords.add(f);
        }
        login();
        ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class, new Intent()).setup();
        RecordActivity a = c.get();
        assertEquals("资金记录", title(a));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.act_record_recyclerview);
        waitFor(() -> rows(rv, 10));
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(texts(rv), texts(rv).startsWith("投资转让-安居贷 12月标|"));
        assertTrue(texts(rv), texts(rv).contains("-1000.0"));

        // load more: page 2 appends the last two
        View refresh = a.findViewById(R.id.act_record_twrefreshLayout);
        rv.scrollToPosition(9);
        waitFor(() -> !rv.canScrollVertically(1));
        drag(refresh, -600);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);

        // filter 提现 (3,4) from the title's "more"
        a.findViewById(R.id.act_base_more).performClick();
        android.widget.PopupWindow pop = ReflectionHelpers.getField(a, "filterPopup");
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.pop_fundtype2).performClick();
        assertFalse(pop.isShowing());
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(rv), texts(rv).startsWith("提现|"));

        // 借款 only closes the popup
        int hits = server.hits("/m/user/fundrecord/list");
        a.findViewById(R.id.act_base_more).performClick();
        pop.getContentView().findViewById(R.id.pop_fundtype5).performClick();
        assertFalse(pop.isShowing());
        waitFor(() -> true);
        assertEquals(hits, server.hits("/m/user/fundrecord/list"));

        // pull-down refresh (once the load-more has settled) reloads the chosen filter
        waitFor(() -> !((TwinklingRefreshLayout) refresh).isLoadingMore());
        drag(refresh, 900);
        waitFor(() -> server.hits("/m/user/fundrecord/list") == hits + 1);
    }

    // ------------------------------------------------------------------ J31 custody account, J32 open account

    @Test
    public void j31_custodyAccountScreen() throws Exception {
        login();
        BankCardActivity a = start(BankCardActivity.class, new Intent());
        assertEquals("存管账户", title(a));
        assertEquals("开户人: 张三", tv(a.getWindow().getDecorView(), R.id.act_bank_acname).getText().toString());
        while (nextStarted() != null) ;
        a.findViewById(R.id.act_bank_bind).performClick();
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.act_dialog_submit).performClick();
        assertWeb("绑定银行卡", "/app/p2p/bankcard/user/bindcard?payChannel=1&device=android");
        a.findViewById(R.id.act_bank_fundbalance).performClick();
        assertNext(FundDetailActivity.class, "current", "2");
        a.findViewById(R.id.act_bank_help).performClick();
        assertNext(HelpInfoDialogActivity.class, "type", "bank");
    }

    @Test
    public void j32_openCustodyAccount() throws Exception {
        server.user(PHONE).person = null;
        login();
        IdentificationActivity a = start(IdentificationActivity.class, new Intent());
        assertEquals("实名认证", title(a));
        while (nextStarted() != null) ;
        a.findViewById(R.id.act_identification_banklist).performClick();
        assertWeb("银行限额列表", "/m/p2p/bankcard/banks?device=android");
        a.findViewById(R.id.act_identification_help).performClick();
        assertNext(HelpInfoDialogActivity.class, "type", "identification");
        a.findViewById(R.id.act_identification_submint).performClick();
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.act_dialog_submit).performClick();
        String url = assertWeb("开户", "/app/p2p/person/user/openaccount?payChannel=1&device=android");
        assertTrue(a.isFinishing());
        webGet(url);
        assertNotNull(server.user(PHONE).person);
    }

    // ------------------------------------------------------------------ J33 help slides

    @Test
    public void j33_helpSlidesPerType() throws Exception {
        String[] types = {"pay", "identification", "bank", "encashment", "encashment2"};
        int[] pages = {6, 7, 4, 8, 5};
        for (int k = 0; k < types.length; k++) {
            HelpInfoDialogActivity a = start(HelpInfoDialogActivity.class, new Intent().putExtra("type", types[k]));
            ViewPager vp = (ViewPager) a.findViewById(R.id.act_pay_dialog_viewpager);
            assertEquals(types[k], pages[k], vp.getAdapter().getCount());
            for (int n = 0; n < pages[k] + 1; n++) a.findViewById(R.id.act_pay_dialog_right).performClick();
            assertEquals(pages[k] - 1, vp.getCurrentItem());
            a.findViewById(R.id.act_pay_dialog_left).performClick();
            assertEquals(pages[k] - 2, vp.getCurrentItem());
            a.findViewById(R.id.act_pay_dialog_close).performClick();
            assertTrue(a.isFinishing());
        }
    }

    // ------------------------------------------------------------------ J34–J36 investment management

    private static InvestManageFragment investTabs(InvestManageActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvestManageFragment2) {
                for (Fragment g : f.getChildFragmentManager().getFragments()) {
                    if (g instanceof InvestManageFragment) return (InvestManageFragment) g;
                }
            }
        }
        return null;
    }

    private static RecyclerView subTabList(InvestManageFragment f, int tab) {
        return ((cn.galvano.xbjr.ui.BaseRecyclerViewFragment) f.tabHelper.getPage(tab)).getRecyclerView();
    }

    @Test
    public void j34_investManagementTabsAndRows() throws Exception {
        login();
        ActivityController<InvestManageActivity> c = startOverSlowNetwork(InvestManageActivity.class, new Intent());
        InvestManageActivity a = c.get();
        assertEquals("投资管理", title(a));
        waitFor(() -> investTabs(a) != null && investTabs(a).tabHelper != null);
        InvestManageFragment f = investTabs(a);
        // tab 0: tendering
        RecyclerView tendering = subTabList(f, 0);
        waitFor(() -> rows(tendering, 2));
        assertTrue(texts(tendering), texts(tendering).contains("稳盈宝 3月标"));

        // the month-rise tab's button comes back through onNewIntent with InvestManage_TYPE 2 → repaying
        while (nextStarted() != null) ;
        ViewPager outer = (ViewPager) ((InvestManageFragment2) a.getSupportFragmentManager().getFragments().get(0)).getView()
                .findViewById(R.id.fragment_baseviewpager_viewpager);
        outer.setCurrentItem(1);
        waitFor(() -> a.findViewById(R.id.fragment_investmonthrise2fgt_submit) != null);
        a.findViewById(R.id.fragment_investmonthrise2fgt_submit).performClick();
        Intent again = assertNext(InvestManageActivity.class, "InvestManage_TYPE", "2");
        c.newIntent(again);
        assertEquals(0, outer.getCurrentItem());
        RecyclerView repaying = subTabList(f, 1);
        waitFor(() -> rows(repaying, 3));
        assertEquals(Arrays.asList("安居贷 12月标", "展期项目 6月标", "月月升 B期"), investTitles(repaying));
        View first = repaying.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("10.5%", tv(first, R.id.item_invest_manage_tv3).getText().toString());

        // rows: a plain loan opens the investment detail, a month-rise plan its child list (String investId)
        tapRow(repaying, 0);
        assertNext(InvestManageDetailAct.class, "investId", "7001");
        tapRow(repaying, 2);
        assertNext(InvestMonthirseChildAct.class, "investId", "7005");
        assertEquals("7.0%~12.0%", tv(repaying.findViewHolderForAdapterPosition(2).itemView, R.id.item_invest_manage_tv3).getText().toString());
    }

    @Test
    public void investManage_typeExtraSelectsTabsOnNewIntent() throws Exception {
        loginAs("13900139000");     // holds an investment on sale as a transfer
        ActivityController<InvestManageActivity> c = startOverSlowNetwork(InvestManageActivity.class, new Intent());
        InvestManageActivity a = c.get();
        waitFor(() -> investTabs(a) != null && investTabs(a).tabHelper != null);
        InvestManageFragment f = investTabs(a);
        // "1" (from a transfer's success page) → the transferring sub-tab; its row opens the transfer loan
        c.newIntent(new Intent(a, InvestManageActivity.class).putExtra("InvestManage_TYPE", "1"));
        RecyclerView selling = subTabList(f, 4);
        waitFor(() -> rows(selling, 1));
        assertEquals("转让-安居贷 12月标", tv(selling.getChildAt(0), R.id.item_invest_manage_title).getText().toString());
        while (nextStarted() != null) ;
        tapRow(selling, 0);
        Intent detail = assertNext(cn.galvano.xbjr.ui.activity.InvestDetailActivity.class, "id", "108");
        assertEquals("0", detail.getStringExtra("index"));
        // "3" → the creditor tab, its second sub-tab
        int out = server.hits("/app/p2p/creditassign/user/outlist");
        c.newIntent(new Intent(a, InvestManageActivity.class).putExtra("InvestManage_TYPE", "3"));
        InvestManageFragment2 tabs = (InvestManageFragment2) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, ((ViewPager) tabs.getView().findViewById(R.id.fragment_baseviewpager_viewpager)).getCurrentItem());
        Fragment creditor = tabs.getChildFragmentManager().getFragments().stream()
                .filter(g -> g instanceof cn.galvano.xbjr.ui.fragment.InvestCreditorFragment).findFirst().get();
        assertEquals(1, ((ViewPager) creditor.getView().findViewById(R.id.fragment_baseviewpager_viewpager)).getCurrentItem());
        waitFor(() -> server.hits("/app/p2p/creditassign/user/outlist") > out);
    }

    @Test
    public void j35_investmentDetailWithDeferPlan() throws Exception {
        login();
        InvestManageDetailAct a = start(InvestManageDetailAct.class, new Intent().putExtra("investId", "7002"));
        assertEquals("我的投资详情", title(a));
        waitFor(() -> tv(a.getWindow().getDecorView(), R.id.item_invest_manage_detail_title).getText().length() > 0);
        View root = a.getWindow().getDecorView();
        assertEquals("展期项目 6月标", tv(root, R.id.item_invest_manage_detail_title).getText().toString());
        assertEquals("6个月", tv(root, R.id.item_invest_manage_detail_deadline).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.item_invest_manage_defer).getVisibility());
        assertEquals("按月付息，到期还本", tv(root, R.id.item_invest_manage_detail_info5).getText().toString());
        ViewPager vp = (ViewPager) a.findViewById(R.id.act_invest_manage_viewpager);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals("展期计划", vp.getAdapter().getPageTitle(1).toString());
        // repayment plan rows
        RecyclerView plan = (RecyclerView) a.findViewById(R.id.child3_re_recyclerview);
        waitFor(() -> rows(plan, 1));
        assertTrue(texts(plan), texts(plan).startsWith("第1期|"));
        // the defer plan page asks for its plan
        vp.setCurrentItem(1);
        waitFor(() -> server.hits("/app/p2p/repay/deferPlan") > 0);
    }

    @Test
    public void j36_monthRiseChildList() throws Exception {
        login();
        InvestMonthirseChildAct a = start(InvestMonthirseChildAct.class, new Intent().putExtra("investId", "7005"));
        assertEquals("标的明细", title(a));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.act_investmanagechild_recyclerview);
        waitFor(() -> rows(rv, 2));
        String t = texts(rv);
        assertTrue(t, t.contains("月月升 B期-子标1") && t.contains("月月升 B期-子标2") && t.contains("回收中"));
        while (nextStarted() != null) ;
        View row = rv.getChildAt(0);
        row.findViewById(R.id.item_invest_manage_container).performClick();
        assertNext(InvestManageDetailAct.class, "investId", "7051");
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_invest_manage_transfer).getVisibility());
        row.findViewById(R.id.item_invest_manage_transfer).performClick();
        Intent i = assertNext(TransferActivity.class, "id", "7051");
        assertEquals("1", i.getStringExtra("type"));
    }

    // ------------------------------------------------------------------ J37 borrow management

    @Test
    public void j37_borrowerRepaymentLists() throws Exception {
        loginAs("13900139000");
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, v.findViewById(R.id.fragment_user_tv_borrow).getVisibility());
        while (nextStarted() != null) ;
        v.findViewById(R.id.fragment_user_tv_borrow).performClick();
        assertNext(BorrowActivity.class, null, null);

        BorrowActivity a = startOverSlowNetwork(BorrowActivity.class, new Intent()).get();
        assertEquals("借款管理", title(a));
        ViewPager vp = (ViewPager) a.findViewById(R.id.fragment_baseviewpager_viewpager);
        RecyclerView due = ((cn.galvano.xbjr.ui.BaseRecyclerViewFragment) ((cn.galvano.xbjr.ui.fragment.BorrowManageFragment)
                a.getSupportFragmentManager().getFragments().get(0)).fragments.get(0)).getRecyclerView();
        waitFor(() -> rows(due, 1));
        String t = texts(due);
        assertTrue(t, t.contains("安居贷 12月标") && t.contains("最近还款日:") && t.contains("本期需还(当前"));
        tapRow(due, 0);
        String url = assertNext(WebViewActivity.class, "title", "借款管理").getStringExtra("url");
        assertTrue(url, url.contains("/m/p2p/repay/user/detail?device=android&borrowId=105&repayId=105"));

        // the second tab: repaid periods → schedule page
        vp.setCurrentItem(1);
        RecyclerView paid = ((cn.galvano.xbjr.ui.BaseRecyclerViewFragment) ((cn.galvano.xbjr.ui.fragment.BorrowManageFragment)
                a.getSupportFragmentManager().getFragments().get(0)).fragments.get(1)).getRecyclerView();
        waitFor(() -> rows(paid, 1));
        assertTrue(texts(paid), texts(paid).contains("借款金额(共12期)"));
        tapRow(paid, 0);
        url = assertNext(WebViewActivity.class, "title", "借款管理").getStringExtra("url");
        assertTrue(url, url.contains("/m/p2p/repay/user/schedule?device=android&borrowId=105&repayId=105"));
    }

    // ------------------------------------------------------------------ J38 extension vote

    @Test
    public void j38_extensionVotePageAndDialog() throws Exception {
        server.user(PHONE).unVoteCount = 1;
        login();
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        Dialog d = latestDialog();
        assertTrue(d instanceof VoteDialog && d.isShowing());
        while (nextStarted() != null) ;
        d.findViewById(R.id.dialog_vote_defer).performClick();
        assertFalse(d.isShowing());
        assertWeb("展期方案", "/cms/about/agreement/defer?device=android");
        d.findViewById(R.id.dialog_vote_guarantee).performClick();
        assertWeb("无限连带责任书", "/cms/about/agreement/guarantee?device=android");
        d.findViewById(R.id.act_dialog_submit).performClick();
        assertWeb("展期投票", "/m/p2p/borrow/user/vote?device=android");
        // the grid's 展期投票 entry opens the same page
        v.findViewById(R.id.fragment_user_tv_needvote).performClick();
        String url = assertWeb("展期投票", "/m/p2p/borrow/user/vote?device=android");
        assertTrue(webGet(url).contains("待投票 1"));
    }
}
