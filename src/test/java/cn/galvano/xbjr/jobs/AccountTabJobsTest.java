/*
 * Exercises the my-account tab of MainActivity and the screens it leads to against the stub
 * server, whose per-user state (balance, person, coupons, fund records, vote count) each test
 * edits before or after login() to shape the replies. The usual pattern is: seed
 * server.user(PHONE), log in, open a screen, drain earlier launches with the empty loop over
 * nextStarted(), click an entry, then check the next launched activity with assertNext or the next
 * web page with assertWeb. Money flows are closed by fetching the returned URL with webGet, as the
 * web view would, and reading the changed balance back from the server state.
 */
package cn.galvano.xbjr.jobs;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.NoHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.activity.BankCardActivity;
import cn.galvano.xbjr.ui.activity.EncashmentActList;
import cn.galvano.xbjr.ui.activity.EncashmentActivity;
import cn.galvano.xbjr.ui.activity.EncashmentActivity2;
import cn.galvano.xbjr.ui.activity.FundDetailActivity;
import cn.galvano.xbjr.ui.activity.HelpInfoDialogActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.InvestManageActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.PayActivity;
import cn.galvano.xbjr.ui.activity.PayRecordAct;
import cn.galvano.xbjr.ui.activity.RecordActivity;
import cn.galvano.xbjr.ui.views.VoteDialog;
import cn.galvano.xbjr.utils.PreferenceHelper;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs J25–J33 and J38: the my-account tab and the screens it opens. */
public class AccountTabJobsTest extends AccountCase {

    // ------------------------------------------------------------------ J25 my-account tab

    @Test
    public void j25_userTabDashboard() throws Exception {
        // logged out: the login panel, "--" B-coins, and a login-gated entry opens LoginActivity
        MainActivity out = mainOnUserTab();
        // The asset panel going GONE is what marks the logged-out layout as loaded.
        View u = userTab(out);
        waitFor(() -> u.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, u.findViewById(R.id.fragment_user_view_islogin).getVisibility());
        // Fragment index 2 is the discover tab, which shows the B-coin figure; with no user it
        // reads --.
        assertTrue(tv(out.fragments.get(2).getView(), R.id.fragment_discover_bcoininfo).getText().toString().contains("--"));
        while (nextStarted() != null) ;
        // The record entry needs a login, so with no user it opens LoginActivity; earlier launches
        // were drained so only this click's launch is seen.
        u.findViewById(R.id.fragment_user_tv_record).performClick();
        waitFor(() -> {
            Intent i = nextStarted();
            return i != null && i.getComponent().getClassName().equals(LoginActivity.class.getName());
        });

        // logged in: figures from /user/queryAppIndex, B-coins to the discover tab, badges, VIP
        server.user(PHONE).unVoteCount = 2;
        // unVoteCount was set on the server before login, so the first index reply carries two
        // pending votes.
        login();
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.fragment_user_view_islogin).getVisibility());
        assertEquals("25000.50", tv(v, R.id.fragment_user_tv_balance).getText().toString());
        String total = tv(v, R.id.fragment_user_tv_total_assets).getText().toString();
        // Total assets are the 25000.5 balance plus the invested figure shown, formatted to two
        // decimals; an invested 1000.00 would give 26000.50.
        assertEquals(total, String.format("%.2f", 25000.5 + Double.parseDouble(tv(v, R.id.fragment_user_tv_invest_num).getText().toString())));
        assertEquals("5", tv(v, R.id.fragment_user_tv_welfare_num).getText().toString());   // 2 coupons + 3 red packets
        assertEquals("2", tv(v, R.id.fragment_user_tv_unvotecount).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.fragment_user_tv_borrow).getVisibility()); // userType 1
        // The B-coin count from the user index reaches the discover tab's label too.
        assertTrue(tv(main.fragments.get(2).getView(), R.id.fragment_discover_bcoininfo).getText().toString().contains("860"));
        // unVoteCount > 0 opens the vote dialog
        assertTrue(latestDialog() instanceof VoteDialog && latestDialog().isShowing());

        // the mask toggle hides the total and is kept under KEY_AMOUNT_VISIBILITY
        v.findViewById(R.id.fragment_user_visibility).performClick();
        assertEquals("******", tv(v, R.id.fragment_user_tv_total_assets).getText().toString());
        // The masked state is saved as true; a second click restores exactly the earlier total.
        assertTrue(PreferenceHelper.getBoolean(main, "KEY_AMOUNT_VISIBILITY", false));
        v.findViewById(R.id.fragment_user_visibility).performClick();
        assertEquals(total, tv(v, R.id.fragment_user_tv_total_assets).getText().toString());

        // grid entries and panels
        while (nextStarted() != null) ;
        v.findViewById(R.id.fragment_user_tv_pay).performClick();     // 充值 re-checks the login at the server
        // Polls the launches because recharge first confirms the session at the server before
        // PayActivity starts.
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
        // Customer service and the recommend entry open web pages, checked by title and path
        // through assertWeb.
        assertWeb("在线客服", "/app/online/customerService?type=app");
        v.findViewById(R.id.fragment_user_tv_recommend).performClick();
        assertWeb("推荐有奖", "/m/reward/p2p/earning?device=android");
        v.findViewById(R.id.fragment_user_earnings).performClick();
        // The earnings panel opens the fund breakdown with current set to 1.
        assertNext(FundDetailActivity.class, "current", "1");
    }

    @Test
    public void userTab_unboundUsersAreSentToOpenAccountOrBindCard() throws Exception {
        // no custody account: 充值 shows the open-account dialog, whose button opens IdentificationActivity
        server.user(PHONE).person = null;
        // With person null the server reports no custody account.
        login();
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        // Marks the fragment at index 3 as visible to the user, as showing it in the pager would.
        main.fragments.get(3).setUserVisibleHint(true);
        while (nextStarted() != null) ;
        v.findViewById(R.id.fragment_user_tv_encashment).performClick();
        // With no custody account the withdraw entry shows the open-account dialog instead of
        // starting a screen.
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        assertEquals("立即开户", tv(d.getWindow().getDecorView(), R.id.act_dialog_bind).getText().toString());
        d.findViewById(R.id.act_dialog_bind).performClick();
        assertNext(IdentificationActivity.class, null, null);

        // account opened but no card ("S" missing): a toast and BankCardActivity
        server.user(PHONE).person = new State.Person();
        server.user(PHONE).person.name = "张三";
        // A person with an empty status: the account is opened but no card is bound.
        server.user(PHONE).person.status = "";
        // The cached user is rebuilt from the server state, so the tab sees the new person without
        // another login.
        MyApplication.USERINFOBEAN = userInfo(token());
        v.findViewById(R.id.fragment_user_tv_encashment).performClick();
        // The missing card is reported by toast, then the custody-account screen opens for
        // binding.
        assertEquals("请绑定银行卡", toast());
        assertNext(BankCardActivity.class, null, null);
    }

    @Test
    public void userTab_pullRefreshReloadsAndAnExpiredSessionGoesToLogin() throws Exception {
        login();
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        // The balance is changed at the server after the first load; only a pull-to-refresh can
        // bring the new value in.
        server.user(PHONE).balance = 100;
        View refresh = v.findViewById(R.id.fragment_user_twrefreshLayout);
        // A downward drag of 900 starts the refresh layout's pull.
        drag(refresh, 900);
        // 100 is shown with two decimals as 100.00.
        waitFor(() -> tv(v, R.id.fragment_user_tv_balance).getText().toString().equals("100.00"));

        // the session ends at the server: the next refresh answers 未登录 and the login screen opens
        post("/app/logout", "");
        while (nextStarted() != null) ;
        // the tab ends its refresh 2000 ms after the pull
        idleFor(2000);
        // A new pull is taken only once the earlier refresh has ended.
        waitFor(() -> !((TwinklingRefreshLayout) refresh).isRefreshing());
        drag(refresh, 900);
        // The not-logged-in reply clears the cached user and launches the login screen.
        waitFor(() -> MyApplication.USERINFOBEAN == null);
        assertNext(LoginActivity.class, null, null);
    }

    @Test
    public void userTab_welfareBadgeHidesOnceNothingIsLeft() throws Exception {
        login();
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        // With unused coupons and red packets the badge is shown.
        assertEquals(View.VISIBLE, v.findViewById(R.id.fragment_user_tv_welfare_num).getVisibility());
        // every coupon and red packet used up
        for (State.Coupon c : server.user(PHONE).coupons) c.status = 1;
        // Both lists are edited in place on the server state, so the next index reply counts
        // nothing left.
        for (State.RedPacket p : server.user(PHONE).redPackets) p.status = 3;
        int hits = server.hits("/user/queryAppIndex");
        drag(v.findViewById(R.id.fragment_user_twrefreshLayout), 900);
        // Waits for a new index request and for all requests to finish, so the badge reflects the
        // refreshed reply.
        waitFor(() -> server.hits("/user/queryAppIndex") > hits && com.yanzhenjie.nohttp.NoHttp.activeRequestCount() == 0);
        assertEquals(View.GONE, v.findViewById(R.id.fragment_user_tv_welfare_num).getVisibility());
    }

    // ------------------------------------------------------------------ J26 fund breakdown

    @Test
    public void j26_fundDetailPagesFromUserIndex() throws Exception {
        login();
        // The current extra 2 picks page index 2, the usable-balance page, as the title confirms.
        FundDetailActivity a = start(FundDetailActivity.class, new Intent().putExtra("current", "2"));
        // The pager is read only after its adapter has been set.
        waitFor(() -> a.getViewPager().getAdapter() != null);
        assertEquals(2, a.getViewPager().getCurrentItem());
        assertEquals("可用余额", title(a));
        // the total page lists the parts of the total
        waitFor(() -> a.findViewById(R.id.fragment_fund_usableAmount) != null);
        assertEquals("25000.50", tv(a.getWindow().getDecorView(), R.id.fragment_fund_usableAmount).getText().toString());
        // capital due: 7001 10000, 7002 5000, 7004 2000, 7007 1000 and month-rise 7005's 4000 once (through 7051, 7052)
        assertEquals("22000.00", tv(a.getWindow().getDecorView(), R.id.fragment_fund_dueinCorpus).getText().toString());
        // the pie animation's end (1000 ms) lets the pager swipe
        idleFor(1000);
        // Reads the pager's private scrollable flag by reflection; swiping stays off until it
        // turns true.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(a.getViewPager(), "scrollable"));

        // balance page buttons
        while (nextStarted() != null) ;
        a.findViewById(R.id.fragment_balance_pay).performClick();
        assertNext(PayActivity.class, null, null);
        a.findViewById(R.id.fragment_balance_encashment).performClick();
        assertNext(EncashmentActivity.class, null, null);
        a.findViewById(R.id.fragment_balance_invest).performClick();
        // The invest button sends the user to the main screen with indexType 1 and closes the
        // breakdown.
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
        // typeAndClick types the amount and presses submit; the amount is echoed on the page
        // before the web recharge opens.
        typeAndClick(a, R.id.act_pay_et_amount, "500", R.id.act_pay_submit);
        assertEquals("500", tv(a.getWindow().getDecorView(), R.id.act_pay_tv_amount).getText().toString());
        // assertWeb hands back the opened URL so the test can load it.
        String url = assertWeb("充值", "/app/p2p/recharge/user/dorecharge?payChannel=1&amount=500");
        // the page (as the web view loads it) credits the balance
        webGet(url);
        // 500 added to 25000.5 gives 25500.5.
        assertEquals(25500.5, server.user(PHONE).balance, 1e-9);

        a.findViewById(R.id.act_pay_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy button places one text on the clipboard: the first the account number, the
        // second the account name.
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
        // 99.99 is one cent under the 100 minimum, 10000000.01 one cent over the ten-million
        // maximum, and an empty field gives no amount at all.
        typeAndClick(a, R.id.act_pay_et_amount, "99.99", R.id.act_pay_submit);
        assertEquals("单笔充值金额不低于100", toast());
        typeAndClick(a, R.id.act_pay_et_amount, "10000000.01", R.id.act_pay_submit);
        assertEquals("单笔充值金额不高于1千万", toast());
        typeAndClick(a, R.id.act_pay_et_amount, "", R.id.act_pay_submit);
        assertEquals("请输入正确的金额", toast());
        // None of the refused amounts launches a screen.
        assertEquals(null, nextStarted());
    }

    @Test
    public void j28_rechargeRecords() throws Exception {
        login();
        PayRecordAct a = start(PayRecordAct.class, new Intent());
        assertEquals("充值记录", title(a));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.base_re_recyclerview);
        // Two rows are awaited: one successful 30000 recharge and one failed 500.
        waitFor(() -> rows(rv, 2));
        String t = texts(rv);
        assertTrue(t, t.contains("充值成功|") && t.contains("30000.0元") && t.contains("充值失败|") && t.contains("500.0元"));
    }

    // ------------------------------------------------------------------ J29 withdraw

    @Test
    public void j29_withdrawToCustodyAccount() throws Exception {
        login();
        EncashmentActivity a = start(EncashmentActivity.class, new Intent());
        // The usable balance shown is the stub user's 25000.50.
        assertEquals("25000.50", tv(a.getWindow().getDecorView(), R.id.act_encashment_tv_usable).getText().toString());
        while (nextStarted() != null) ;
        typeAndClick(a, R.id.act_encashment_et_amount, "", R.id.act_encashment_submit);
        assertEquals("请输入提现金额", toast());
        // One cent above the usable balance is refused.
        typeAndClick(a, R.id.act_encashment_et_amount, "25000.51", R.id.act_encashment_submit);
        assertEquals("提现金额不能大于可用余额", toast());
        // The all button fills in the whole usable balance.
        a.findViewById(R.id.act_encashment_all).performClick();
        assertEquals("25000.50", ((EditText) a.findViewById(R.id.act_encashment_et_amount)).getText().toString());
        a.findViewById(R.id.act_encashment_help).performClick();
        assertNext(HelpInfoDialogActivity.class, "type", "encashment");

        typeAndClick(a, R.id.act_encashment_et_amount, "100", R.id.act_encashment_submit);
        String url = assertWeb("提现", "/app/p2p/withdraw/user/dowithdraw?payChannel=1&amount=100");
        // Opening the withdraw page closes this screen.
        assertTrue(a.isFinishing());
        webGet(url);
        // 25000.5 minus 100 leaves 24900.5 once the page has been fetched.
        assertEquals(24900.5, server.user(PHONE).balance, 1e-9);
    }

    @Test
    public void j29_rewardWithdrawFromRecommendPage() throws Exception {
        login();
        // the recommend page's JS bridge opens the reward withdraw screen
        WebViewActivity web = start(WebViewActivity.class, new Intent()
                .putExtra("url", server.url() + "/m/reward/p2p/earning?device=android").putExtra("title", "推荐有奖"));
        while (nextStarted() != null) ;
        // Called directly, as the recommend page's script would call it through the bridge.
        web.doPullnewWithdraw();
        assertNext(EncashmentActivity2.class, null, null);

        // assertNext only checks the launch, so the screen is started by hand to test it.
        EncashmentActivity2 a = start(EncashmentActivity2.class, new Intent());
        View root = a.getWindow().getDecorView();
        // Waits until the person line has text, which comes from the server reply.
        waitFor(() -> tv(root, R.id.act_encashment2_tv_person).getText().length() > 0);
        assertEquals("30.00", tv(root, R.id.act_encashment2_tv_amount).getText().toString());
        assertEquals("提现至存管账户: 张三", tv(root, R.id.act_encashment2_tv_person).getText().toString());
        // 31 exceeds the 30.00 available for withdrawal.
        typeAndClick(a, R.id.act_encashment2_et_amount, "31", R.id.act_encashment2_submit);
        assertEquals("提现金额不能大于可提现金额", toast());
        typeAndClick(a, R.id.act_encashment2_et_amount, "20", R.id.act_encashment2_submit);
        waitFor(a::isFinishing);
        assertEquals("提现成功", toast());
        // 20 of 30 leaves 10 of reward cash, and the 20 moves to the balance: 25000.5 + 20 =
        // 25020.5.
        assertEquals(10, server.user(PHONE).cashAmount, 1e-9);
        assertEquals(25020.5, server.user(PHONE).balance, 1e-9);

        a.findViewById(R.id.act_encashment2_record).performClick();
        assertNext(EncashmentActList.class, null, null);
        EncashmentActList list = start(EncashmentActList.class, new Intent());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.base_re_recyclerview);
        waitFor(() -> rows(rv, 2));
        // The new reward withdrawal is listed first.
        assertTrue(texts(rv).startsWith("赏金提现|"));
        assertTrue(texts(rv).contains("20.0元"));
    }

    // ------------------------------------------------------------------ J30 fund ledger

    @Test
    public void j30_fundLedgerWithTypeFilterAndPaging() throws Exception {
        // Five extra ledger entries are added before login; with those already in the stub state
        // they make twelve, so the list has a second page.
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
        // The first page holds ten rows.
        waitFor(() -> rows(rv, 10));
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(texts(rv), texts(rv).startsWith("投资转让-安居贷 12月标|"));
        assertTrue(texts(rv), texts(rv).contains("-1000.0"));

        // load more: page 2 appends the last two
        View refresh = a.findViewById(R.id.act_record_twrefreshLayout);
        // The list is scrolled to its last row and, once it cannot scroll further down, an upward
        // drag of 600 triggers load-more.
        rv.scrollToPosition(9);
        waitFor(() -> !rv.canScrollVertically(1));
        drag(refresh, -600);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);

        // filter 提现 (3,4) from the title's "more"
        a.findViewById(R.id.act_base_more).performClick();
        // The filter popup is a private field, read by reflection to reach its options.
        android.widget.PopupWindow pop = ReflectionHelpers.getField(a, "filterPopup");
        assertTrue(pop.isShowing());
        // Choosing the option closes the popup and reloads with only the one matching record.
        pop.getContentView().findViewById(R.id.pop_fundtype2).performClick();
        assertFalse(pop.isShowing());
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(rv), texts(rv).startsWith("提现|"));

        // 借款 only closes the popup
        int hits = server.hits("/m/user/fundrecord/list");
        a.findViewById(R.id.act_base_more).performClick();
        // Choosing the loan option must send no list request; the hit count is compared after
        // queued work has had its turn.
        pop.getContentView().findViewById(R.id.pop_fundtype5).performClick();
        assertFalse(pop.isShowing());
        waitFor(() -> true);
        assertEquals(hits, server.hits("/m/user/fundrecord/list"));

        // pull-down refresh (once the load-more has settled, 1500 ms after its pull) reloads the chosen filter
        idleFor(1500);
        // A pull-down starts a refresh only after load-more has finished.
        waitFor(() -> !((TwinklingRefreshLayout) refresh).isLoadingMore());
        drag(refresh, 900);
        // Exactly one more list request shows the refresh ran with the kept filter.
        waitFor(() -> server.hits("/m/user/fundrecord/list") == hits + 1);
    }

    @Test
    public void j30_loanFilterKeepsTheChosenFilterOnRefresh() throws Exception {
        login();
        RecordActivity a = start(RecordActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.act_record_recyclerview);
        waitFor(() -> rows(rv, 2));
        a.findViewById(R.id.act_base_more).performClick();
        // The same private popup is reused for both openings.
        android.widget.PopupWindow pop = ReflectionHelpers.getField(a, "filterPopup");
        pop.getContentView().findViewById(R.id.pop_fundtype2).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);

        // 借款 leaves the chosen 提现 filter in place for the next refresh
        a.findViewById(R.id.act_base_more).performClick();
        pop.getContentView().findViewById(R.id.pop_fundtype5).performClick();
        int hits = server.hits("/m/user/fundrecord/list");
        drag(a.findViewById(R.id.act_record_twrefreshLayout), 900);
        // Waits for the extra request and for all requests to end, so the adapter holds the
        // refreshed rows.
        waitFor(() -> server.hits("/m/user/fundrecord/list") == hits + 1 && NoHttp.activeRequestCount() == 0);
        // Still one withdrawal row: the loan option did not reset the filter.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(texts(rv), texts(rv).startsWith("提现|"));
    }

    // ------------------------------------------------------------------ J31 custody account, J32 open account

    @Test
    public void j31_custodyAccountScreen() throws Exception {
        login();
        BankCardActivity a = start(BankCardActivity.class, new Intent());
        assertEquals("存管账户", title(a));
        // The holder's name comes from the person in the stub state.
        assertEquals("开户人: 张三", tv(a.getWindow().getDecorView(), R.id.act_bank_acname).getText().toString());
        while (nextStarted() != null) ;
        a.findViewById(R.id.act_bank_bind).performClick();
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        // Confirming the dialog opens the bind-card web page.
        d.findViewById(R.id.act_dialog_submit).performClick();
        assertWeb("绑定银行卡", "/app/p2p/bankcard/user/bindcard?payChannel=1&device=android");
        a.findViewById(R.id.act_bank_fundbalance).performClick();
        // The fund-balance entry opens the breakdown on page index 2.
        assertNext(FundDetailActivity.class, "current", "2");
        a.findViewById(R.id.act_bank_help).performClick();
        assertNext(HelpInfoDialogActivity.class, "type", "bank");
    }

    @Test
    public void j32_openCustodyAccount() throws Exception {
        // No person on the server means no custody account, which the identification screen is
        // for.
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
        // Fetching the open-account URL creates the person at the server.
        webGet(url);
        assertNotNull(server.user(PHONE).person);
    }

    // ------------------------------------------------------------------ J33 help slides

    @Test
    public void j33_helpSlidesPerType() throws Exception {
        String[] types = {"pay", "identification", "bank", "encashment", "encashment2"};
        // Expected slide counts per help type, in the same order: pay 6, identification 7, bank 4,
        // encashment 8, encashment2 5.
        int[] pages = {6, 7, 4, 8, 5};
        for (int k = 0; k < types.length; k++) {
            HelpInfoDialogActivity a = start(HelpInfoDialogActivity.class, new Intent().putExtra("type", types[k]));
            ViewPager vp = (ViewPager) a.findViewById(R.id.act_pay_dialog_viewpager);
            assertEquals(types[k], pages[k], vp.getAdapter().getCount());
            // One click more than there are pages shows the pager stops at the last index: for
            // pay, 7 clicks on 6 pages end at index 5, and one left click gives 4.
            for (int n = 0; n < pages[k] + 1; n++) a.findViewById(R.id.act_pay_dialog_right).performClick();
            assertEquals(pages[k] - 1, vp.getCurrentItem());
            a.findViewById(R.id.act_pay_dialog_left).performClick();
            assertEquals(pages[k] - 2, vp.getCurrentItem());
            // Close finishes the dialog activity, so each pass of the loop starts a fresh one.
            a.findViewById(R.id.act_pay_dialog_close).performClick();
            assertTrue(a.isFinishing());
        }
    }

    // ------------------------------------------------------------------ J38 extension vote

    @Test
    public void j38_extensionVotePageAndDialog() throws Exception {
        // One pending vote at the server makes the tab open the vote dialog on load.
        server.user(PHONE).unVoteCount = 1;
        login();
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        Dialog d = latestDialog();
        assertTrue(d instanceof VoteDialog && d.isShowing());
        while (nextStarted() != null) ;
        // The defer-plan link hides the dialog and opens its agreement page.
        d.findViewById(R.id.dialog_vote_defer).performClick();
        assertFalse(d.isShowing());
        assertWeb("展期方案", "/cms/about/agreement/defer?device=android");
        // The guarantee link is clicked through the hidden dialog's view and still opens its own
        // page.
        d.findViewById(R.id.dialog_vote_guarantee).performClick();
        assertWeb("无限连带责任书", "/cms/about/agreement/guarantee?device=android");
        d.findViewById(R.id.act_dialog_submit).performClick();
        assertWeb("展期投票", "/m/p2p/borrow/user/vote?device=android");
        // the grid's 展期投票 entry opens the same page
        v.findViewById(R.id.fragment_user_tv_needvote).performClick();
        String url = assertWeb("展期投票", "/m/p2p/borrow/user/vote?device=android");
        // The vote page fetched from the server shows the one pending vote.
        assertTrue(webGet(url).contains("待投票 1"));
    }
}
