/*
 * Robolectric tests for the creditor-transfer lists, the transfer application screen, its result
 * screen, and auto-invest authorisation (status, records, cancellation), run against the test
 * server's per-user `State`. The helpers find child fragments by class, read a pager tab's text or
 * a row's holder, and look up investments and authorisations in server state, so the tests can
 * check what the app's requests changed there. A test usually logs in, opens a screen, then waits
 * on request counts and visible text. Calls to `nextStarted` whose result is thrown away clear
 * older starts, so the next tap's intent is the one read.
 */
package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.yanzhenjie.nohttp.NoHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.AutoInfoActivity;
import cn.galvano.xbjr.ui.activity.CancelAuthAct;
import cn.galvano.xbjr.ui.activity.InvestManageActivity;
import cn.galvano.xbjr.ui.activity.InvestManageDetailAct;
import cn.galvano.xbjr.ui.activity.TransferActivity;
import cn.galvano.xbjr.ui.activity.TransferSuccess;
import cn.galvano.xbjr.ui.fragment.AuthInfoPagerFragment;
import cn.galvano.xbjr.ui.fragment.AuthListFragment;
import cn.galvano.xbjr.ui.fragment.AutoInfoFragment;
import cn.galvano.xbjr.ui.fragment.InvestCreditorFragment;
import cn.galvano.xbjr.ui.fragment.InvestManageFragment2;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J42–J47: creditor transfer lists, applying for a transfer, its result, auto-invest authorisation. */
public class TransferAuthJobsTest extends AppCase {

    /**
     * This path prefix is shared by the creditor list endpoints (`investlist`, `outlist`,
     * `buylist`, `inlist`) and `docredit`.
     */
    private static final String CREDIT = "/app/p2p/creditassign/user/";

    /**
     * Returns the first fragment of the given class, in list order, or null if none matches.
     */
    private static <F> F child(List<Fragment> fs, Class<F> cls) {
        for (Fragment f : fs) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /**
     * Needs the fragment's view to exist; before the view is created `getView()` gives null and
     * the lookup fails.
     */
    private static ViewPager pager(Fragment f) {
        return (ViewPager) f.getView().findViewById(R.id.fragment_baseviewpager_viewpager);
    }

    /**
     * The cast to `Fragment` assumes the adapter page is a fragment. The text is read from that
     * page's view.
     */
    private static String page(InvestCreditorFragment f, int tab) {
        return texts(((Fragment) f.adapter.getPage(tab)).getView());
    }

    /**
     * The holder is null for a position that is not laid out, so callers read rows near the top.
     */
    private static RecyclerView.ViewHolder row(InvestCreditorFragment f, int tab, int position) {
        return ((BaseRecyclerViewFragment) f.adapter.getPage(tab)).getRecyclerView().findViewHolderForAdapterPosition(position);
    }

    /**
     * Searches the logged-in user's investments on the server and returns null when the id is
     * absent.
     */
    private static State.Investment investment(int id) {
        for (State.Investment i : server.user(PHONE).investments) if (i.id == id) return i;
        return null;
    }

    /**
     * Consumes the next started intent and checks its target class and one string extra.
     */
    private static void assertStarted(Class<?> cls, String key, String value) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
    }

    @Test
    public void j42_creditorListsOpenTransfer() throws Exception {
        login();
        // 7002 is put up for transfer (transferring tab); 7006 was sold (transferred); 7007 is a bought transfer
        post("/app/p2p/creditassign/user/docredit", "refInvestId=7002&discount=98");
        assertEquals(1, investment(7002).creditStatus);
        InvestManageActivity a = start(InvestManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvestManageActivity.class));
        InvestManageFragment2 manage = child(a.getSupportFragmentManager().getFragments(), InvestManageFragment2.class);
        // Page 2 of the manage pager holds the creditor fragment.
        pager(manage).setCurrentItem(2);
        // the creditor page asks for its first tab 500 ms after it is set up
        idleFor(500);
        // The first tab's list is asked for exactly once.
        waitFor(() -> server.hits(CREDIT + "investlist") == 1);
        InvestCreditorFragment creditor = child(manage.getChildFragmentManager().getFragments(), InvestCreditorFragment.class);
        waitFor(() -> page(creditor, 0).contains("转让"));
        // `texts` joins the visible texts with "|", so this pins the row's fields in their order.
        assertTrue(page(creditor, 0), page(creditor, 0).contains("安居贷 12月标|投标金额|10000.0|项目期限|12个月|年化利率|10.0%"));
        // Clears any earlier start so the transfer button's intent comes next.
        nextStarted();
        // The first row's 转让 button opens 7001 with type "2", a direct transfer.
        row(creditor, 0, 0).itemView.findViewById(R.id.item_invest_creditor_transfer).performClick();
        Intent transfer = nextStarted();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("7001", transfer.getStringExtra("id"));
        assertEquals("2", transfer.getStringExtra("type"));

        pager(creditor).setCurrentItem(1);
        waitFor(() -> page(creditor, 1).contains("展期项目 6月标") && page(creditor, 1).contains("截止时间"));
        pager(creditor).setCurrentItem(2);
        waitFor(() -> page(creditor, 2).contains("转让-安居贷 12月标(1)") && page(creditor, 2).contains("成交时间"));
        pager(creditor).setCurrentItem(3);
        waitFor(() -> page(creditor, 3).contains("转让-安居贷 12月标|购买金额(元)|1000.0"));
        // the bought transfer fills up and starts repaying: it moves to the received list
        for (State.Loan l : server.state().loans) if (l.id == 108) l.status = 5;
        pager(creditor).setCurrentItem(4);
        waitFor(() -> page(creditor, 4).contains("受让本金(元)"));
        row(creditor, 4, 0).itemView.findViewById(R.id.item_invest_creditor_lltitle).performClick();
        assertStarted(InvestManageDetailAct.class, "investId", "9001");
        // Across tabs 1 to 4, `outlist` is asked twice (transferring and transferred) while
        // `buylist` and `inlist` are asked once each.
        assertEquals(1, server.hits(CREDIT + "buylist"));
        assertEquals(1, server.hits(CREDIT + "inlist"));
        assertEquals(2, server.hits(CREDIT + "outlist"));
    }

    /** The creditor list's 转让 row button sends id and type ("2" direct, "1" month-rise child). */
    private static TransferActivity openTransfer(String id, String type) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class);
        i.putExtra("id", id);
        i.putExtra("type", type);
        TransferActivity t = start(TransferActivity.class, i);
        // The hit count of 1 holds because each test opens the transfer screen only once. "期"
        // appears once the details are bound.
        waitFor(() -> server.hits("/app/p2p/creditassign/monthrise/user/details/app/" + id) == 1 && texts(t).contains("期"));
        return t;
    }

    /**
     * Reads every text in the latest dialog's window.
     */
    private static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void j43_transferDirectDiscountRuleSubmit() throws Exception {
        login();
        TransferActivity t = openTransfer("7001", "2");
        SeekBar bar = (SeekBar) t.findViewById(R.id.act_transfer_seekbar);
        // the bar fills to 100 % of the deal amount (10000, the remaining capital) in 500 ms
        idleFor(500);
        waitFor(() -> bar.getProgress() == 100);
        String shown = texts(t);
        assertTrue(shown, shown.contains("项目名称|安居贷 12月标|转让项目|转让-安居贷 12月标|转让本金|10000.0元"));
        assertTrue(shown, shown.contains("剩余期数|10期") && shown.contains("转让手续费|50.0元"));
        // 80 % of 10000 gives "8000.00", together with the hint text for a high price.
        bar.setProgress(80);
        assertEquals("80%", ((android.widget.TextView) t.findViewById(R.id.act_transfer_header_info5)).getText().toString());
        assertEquals("8000.00", ((android.widget.TextView) t.findViewById(R.id.act_transfer_header_info1)).getText().toString());
        assertTrue(texts(t).contains("转让再投示例理财,让财富播种"));
        // At 60 % the amount reads 6000.00, and the hint suggests a lower price.
        bar.setProgress(60);
        assertTrue(texts(t).contains("6000.00") && texts(t).contains("调低转让价格, 转让更快哟"));
        t.findViewById(R.id.act_transfer_more).performClick();
        assertTrue(dialogText(), dialogText().contains("申请转让本金不能少于100元") && dialogText().contains("债权持有天数超过30天后方可转让"));
        ShadowDialog.getLatestDialog().dismiss();
        // the period texts exist for every residual period the server can send (1–35)
        for (int arr : new int[]{R.array.transfer_arr1, R.array.transfer_arr2, R.array.transfer_arr3}) {
            // Each of the three period text arrays has at least 35 entries.
            assertTrue(t.getResources().getStringArray(arr).length >= 35);
        }
        // Clears earlier starts so that the submit tap's intent is read next.
        nextStarted();
        t.findViewById(R.id.act_transfer_submit).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("转让", web.getStringExtra("title"));
        assertEquals("2", web.getStringExtra("type"));
        // The discount in the URL equals the bar's last progress, 60.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/app/p2p/creditassign/user/docredit?refInvestId=7001&discount=60"));
        // the page prices the transfer as shown above: 60 % of 10000
        post(CREDIT + "docredit", web.getStringExtra("url").split("\\?")[1]);
        // The server's new transfer loan has an amount of 6000.0, that is 60 % of 10000.
        assertEquals(6000.0, server.state().loan(investment(7001).zrBorrowId).amount, 0.001);
    }

    @Test
    public void j43_transferMonthRiseIsFixed() throws Exception {
        login();
        TransferActivity t = openTransfer("7051", "1");
        String shown = texts(t);
        assertTrue(shown, shown.contains("原项目名称|月月升 B期-子标1") && shown.contains("已收收益"));
        // For a month-rise child there is no calculator, so the price is fixed.
        assertFalse(t.findViewById(R.id.act_transfer_calculate).isShown());
        t.findViewById(R.id.act_transfer_header_info2).performClick();
        assertTrue(dialogText(), dialogText().contains("预计到账金额=退出本金-手续费"));
        t.findViewById(R.id.act_transfer_more).performClick();
        assertTrue(dialogText(), dialogText().contains("月月升债权转让申请成功后，不可撤销"));
        ShadowDialog.getLatestDialog().dismiss();
        nextStarted();
        t.findViewById(R.id.act_transfer_submit).performClick();
        Intent web = nextStarted();
        assertEquals("1", web.getStringExtra("type"));
        // The month-rise submit always sends discount 0, because no bar sets it.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("docredit?refInvestId=7051&discount=0"));
    }

    @Test
    public void j44_transferResultAfterPageCloses() throws Exception {
        login();
        TransferActivity t = openTransfer("7001", "2");
        idleFor(500);
        waitFor(() -> ((SeekBar) t.findViewById(R.id.act_transfer_seekbar)).getProgress() == 100);
        nextStarted();
        t.findViewById(R.id.act_transfer_submit).performClick();
        // Building the web page from the submit intent and then destroying it is what starts
        // `TransferSuccess`.
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup();
        web.pause().stop().destroy();
        Intent result = nextStarted();
        assertEquals(TransferSuccess.class.getName(), result.getComponent().getClassName());
        assertEquals("2", result.getStringExtra("type"));
        TransferSuccess s = start(TransferSuccess.class, result);
        assertTrue(texts(s).contains("转让结果"));
        s.findViewById(R.id.act_transfersuccess_submit1).performClick();
        // The first button opens the investment manager with `InvestManage_TYPE` "3".
        assertStarted(InvestManageActivity.class, "InvestManage_TYPE", "3");
        s.findViewById(R.id.act_transfersuccess_submit2).performClick();
        assertTrue(s.isFinishing());
        // The second button finishes the result screen and the transfer screen too.
        assertTrue(t.isFinishing());
    }

    /**
     * This path prefix is shared by the auto-invest endpoints (`authinfo`, `auth`, `authlist`,
     * `queryauth`, `cancelauthsms`, `docancelauth`).
     */
    private static final String AUTH = "/app/p2p/autoinvest/";

    /**
     * Looks up the logged-in user's authorisation by id on the server, or returns null.
     */
    private static State.AutoAuth auth(int id) {
        for (State.AutoAuth a : server.user(PHONE).autoAuths) if (a.id == id) return a;
        return null;
    }

    /** UserFragment's and InvestDetail's entry: a plain start of AutoInfoActivity. */
    private static ActivityController<AutoInfoActivity> openAutoInfo() throws Exception {
        // The controller is returned, not just the activity, so tests can pause and resume it to
        // make it ask again.
        ActivityController<AutoInfoActivity> c = Robolectric.buildActivity(AutoInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoInfoActivity.class)).setup();
        // The screen is ready once `authinfo` has been answered once and a status ("已…") is shown.
        waitFor(() -> server.hits(AUTH + "user/authinfo") == 1 && texts(c.get()).contains("授权状态：已"));
        return c;
    }

    private static AuthInfoPagerFragment authPager(AutoInfoActivity a) {
        return child(a.getSupportFragmentManager().getFragments(), AuthInfoPagerFragment.class);
    }

    @Test
    public void j45_autoInvestStatusAndAuthorise() throws Exception {
        login();
        ActivityController<AutoInfoActivity> c = openAutoInfo();
        AutoInfoFragment info = child(authPager(c.get()).getChildFragmentManager().getFragments(), AutoInfoFragment.class);
        String shown = texts(info.getView());
        // Only the first ten characters of the expiry time are shown.
        assertTrue(shown, shown.contains("授权状态：已授权|授权到期日： " + auth(501).expireTime.substring(0, 10)
                + "|授权投标金额： 100000.0元|累计投标金额： 4000.0元"));
        nextStarted();
        // While authorised, the submit button opens `CancelAuthAct`.
        info.getView().findViewById(R.id.act_autoinfo_submit).performClick();
        assertEquals(CancelAuthAct.class.getName(), nextStarted().getComponent().getClassName());
        info.getView().findViewById(R.id.act_autoinfo_help).performClick();
        Intent agreement = nextStarted();
        assertEquals("自动投标协议", agreement.getStringExtra("title"));
        assertTrue(agreement.getStringExtra("url").endsWith("/cms/about/agreement/autotender"));
        // the authorisation ends elsewhere; back on this screen the status is asked again
        auth(501).status = 2;
        // Pause then resume triggers a second `authinfo` request.
        c.pause().resume();
        waitFor(() -> texts(info.getView()).contains("授权状态：未授权"));
        assertEquals(2, server.hits(AUTH + "user/authinfo"));
        // The amount lines are hidden while not authorised.
        assertFalse(texts(info.getView()).contains("授权投标金额"));
        // Now unauthorised, the same button opens the authorisation web page instead.
        info.getView().findViewById(R.id.act_autoinfo_submit).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("自动投标授权", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/app/p2p/autoinvest/user/auth"));
        // the authorisation page authorises 50000 yuan; returning shows the new authorisation in full
        post(AUTH + "user/auth", "authAmount=50000");
        c.pause().resume();
        // After the server records a 50000 authorisation, a resume shows the new amount with the
        // total invested reset to 0.0.
        waitFor(() -> texts(info.getView()).contains("授权投标金额： 50000.0元|累计投标金额： 0.0元"));
        assertTrue(texts(info.getView()).contains("授权状态：已授权|授权到期日： "));
    }

    @Test
    public void j46_authRecordsQueryPending() throws Exception {
        login();
        AuthInfoPagerFragment p = authPager(openAutoInfo().get());
        AuthListFragment list = child(p.getChildFragmentManager().getFragments(), AuthListFragment.class);
        // Page 1 of the authorisation pager is the records list.
        pager(p).setCurrentItem(1);
        waitFor(() -> texts(list.getView()).contains("已取消"));
        String shown = texts(list.getView());
        // The pending record 502 offers 查询结果, while the authorised record 501 shows "--".
        assertTrue(shown, shown.contains("处理中|" + auth(502).expireTime.substring(0, 10) + "|200000.0元|查询结果")
                && shown.contains("已授权|" + auth(501).expireTime.substring(0, 10) + "|100000.0元|--"));
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.child3_re_recyclerview);
        // Tapping the "--" cell of row 1 (501) sends no query. `waitFor(() -> true)` gives queued
        // work a turn before the count is checked.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_autolist_info5).performClick();
        waitFor(() -> true);
        assertEquals(0, server.hits("/app/p2p/autoinvest/queryauth/501"));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_autolist_info5).performClick();
        // The query for the pending row moves the pager back to the status tab.
        waitFor(() -> server.hits(AUTH + "queryauth/502") == 1 && pager(p).getCurrentItem() == 0);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, auth(502).status);
        // Afterwards the server holds 502 as status 1 and 501 as status 2.
        assertEquals(2, auth(501).status);
    }

    @Test
    public void authRecordsStartAtPageOneOnReturn() throws Exception {
        // Ten extra records with ids 400–409, status 2 and amount 1000 are added before login, so
        // the first list request already sees them.
        for (int k = 0; k < 10; k++) {
            State.AutoAuth a = new State.AutoAuth();
            a.id = 400 + k;
            a.status = 2;
            a.authAmount = 1000;
            a.createTime = "2020-01-1" + k + " 10:00:00";
            a.expireTime = "2021-01-1" + k + " 10:00:00";
            server.user(PHONE).autoAuths.add(a);
        }
        login();
        AuthInfoPagerFragment p = authPager(openAutoInfo().get());
        AuthListFragment list = child(p.getChildFragmentManager().getFragments(), AuthListFragment.class);
        pager(p).setCurrentItem(1);
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.child3_re_recyclerview);
        // The first page fills ten rows.
        waitFor(() -> server.hits(AUTH + "user/authlist") == 1 && AccountCase.rows(rv, 10));
        // load more: page 2 brings the last three
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> !rv.canScrollVertically(1));
        AccountCase.drag(list.getView().findViewById(R.id.child3_re_twrefreshLayout), -600);
        // Page 2 is the second `authlist` request and brings the total to at least 13 rows.
        waitFor(() -> server.hits(AUTH + "user/authlist") == 2 && rv.getAdapter().getItemCount() >= 13);
        // away to the status tab and back: the records are asked again from the first page
        pager(p).setCurrentItem(0);
        pager(p).setCurrentItem(1);
        waitFor(() -> server.hits(AUTH + "user/authlist") == 3 && NoHttp.activeRequestCount() == 0);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // Only ten rows remain, meaning page one was loaded again rather than the old rows being
        // kept.
        assertEquals(10, rows.size());
        // Record 502 comes before every added record.
        assertEquals(502, ((cn.galvano.xbjr.model.net.AuthListBean.ValueEntity.PageBeanEntity) rows.get(0)).id);
    }

    @Test
    public void j47_cancelAuthorisation() throws Exception {
        login();
        CancelAuthAct a = start(CancelAuthAct.class, new Intent(RuntimeEnvironment.getApplication(), CancelAuthAct.class));
        ImageView image = (ImageView) a.findViewById(R.id.act_cancelauth_requestnum);
        // the layout's own image is there at once: wait for the first code's answer
        waitFor(() -> image.getDrawable() != null && NoHttp.activeRequestCount() == 0);
        // The server gives the image code for the current login token.
        String code = server.imageCode(token());
        EditText imgCode = (EditText) a.findViewById(R.id.act_cancelauth_et_checkivnum);
        imgCode.setText(code);
        a.findViewById(R.id.act_cancelauth_requestsms).performClick();
        // The SMS serial appears once the SMS request succeeds.
        waitFor(() -> texts(a).contains("短信序列号: SN"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.act_cancelauth_et_smsnum)).setText(server.lastSmsCode(PHONE));
        a.findViewById(R.id.act_cancelauth_submit).performClick();
        // A successful cancel finishes the activity.
        waitFor(a::isFinishing);
        assertEquals("取消授权成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, auth(501).status);
        // Asked directly, the server no longer reports an authorised amount.
        String info = post(AUTH + "user/authinfo", "");
        assertFalse(info, info.contains("authAmount"));
    }

    @Test
    public void cancelAuthRefusesBadCodes() throws Exception {
        login();
        CancelAuthAct a = start(CancelAuthAct.class, new Intent(RuntimeEnvironment.getApplication(), CancelAuthAct.class));
        waitFor(() -> ((ImageView) a.findViewById(R.id.act_cancelauth_requestnum)).getDrawable() != null && NoHttp.activeRequestCount() == 0);
        EditText imgCode = (EditText) a.findViewById(R.id.act_cancelauth_et_checkivnum);
        // With the image code empty, the SMS request is refused locally.
        a.findViewById(R.id.act_cancelauth_requestsms).performClick();
        assertEquals("请填写图形验证码", ShadowToast.getTextOfLatestToast());
        // Only the first three characters of the code are entered, which the app rejects as a
        // wrong code.
        imgCode.setText(server.imageCode(token()).substring(0, 3));
        a.findViewById(R.id.act_cancelauth_requestsms).performClick();
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // submitting before any SMS was sent
        a.findViewById(R.id.act_cancelauth_submit).performClick();
        assertEquals("请填写短信验证码", ShadowToast.getTextOfLatestToast());
        // Gives queued work a turn before the request counts are checked.
        waitFor(() -> true);
        // Neither the SMS request nor the cancel request reached the server.
        assertEquals(0, server.hits(AUTH + "user/cancelauthsms") + server.hits(AUTH + "user/docancelauth"));
        // Authorisation 501 is still status 1.
        assertEquals(1, auth(501).status);
    }
}
