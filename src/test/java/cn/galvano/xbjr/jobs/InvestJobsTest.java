/*
 * Robolectric tests for the investing flows against the stub server: the invest tab's lists and
 * filters, the loan detail and its tabs, the purchase screen with its amount rules and profit
 * calculation, the coupon picker, and continue-holding mode. The helpers at the top find
 * fragments, count adapter data and fake touches (tap, pullUp). detail() and pay() open screens
 * the way the app's own buttons do, so pay() runs through detail() and its submit button. Tests
 * change server state (addLoan, user fields, loan fields) before starting a screen, because each
 * screen reads that state when it loads. Most checks drain one pending start with nextStarted(),
 * act, then read the intent the action started.
 */
package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.NoHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.CouponBean;
import cn.galvano.xbjr.model.net.InvestDetailBean;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.AutoInfoActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.InvestDetailActivity;
import cn.galvano.xbjr.ui.activity.InvestPayActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.fragment.DialogCouponFragment;
import cn.galvano.xbjr.ui.fragment.InvestListFragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestCombinationFragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestRecordFragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestVpChild1Fragment;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J19–J24: product lists, loan detail and its tabs, purchase, coupon picker, continue holding. */
public class InvestJobsTest extends AppCase {

    // ------------------------------------------------------------------ helpers

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Looks only at fragments held directly by the activity's support fragment manager and
        // returns the first instance of cls; it returns null when there is none, so waits that use
        // it check for null first.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static int rows(BaseRecyclerViewFragment page) {
        RecyclerView.Adapter a = page.getRecyclerView().getAdapter();
        // Counts data items only; headers and footers of a BaseQuickAdapter are not in getData().
        // A null or other adapter gives -1, so a wait on a count can start before the list has an
        // adapter.
        return a instanceof BaseQuickAdapter ? ((BaseQuickAdapter) a).getData().size() : -1;
    }

    /** A finger tap in the middle of a view, delivered through its RecyclerView. */
    private static void tap(RecyclerView rv, View child) {
        // getLeft/getTop are layout positions that ignore translation, which matches where the
        // RecyclerView hit-tests its children.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN, then UP at the same point 50 ms later: a tap, which the adapter's click listener
        // receives.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the data row at position (headers skipped). */
    private static void tapRow(RecyclerView rv, int position) throws Exception {
        BaseQuickAdapter a = (BaseQuickAdapter) rv.getAdapter();
        // Header views come first in the adapter, so with one header, data row 0 is adapter
        // position 1.
        int adapterPos = position + a.getHeaderLayoutCount();
        rv.scrollToPosition(adapterPos);
        // scrollToPosition takes effect on the next layout, so the holder only exists after some
        // looper work; the wait stops the tap from hitting a null view.
        waitFor(() -> rv.findViewHolderForAdapterPosition(adapterPos) != null);
        tap(rv, rv.findViewHolderForAdapterPosition(adapterPos).itemView);
    }

    /** Scrolls the list to its end and pulls the refresh layout up: the load-more gesture. */
    private static void pullUp(BaseRecyclerViewFragment page) throws Exception {
        pullUp(page.getRecyclerView(), page.getRefreshLayout());
    }

    private static void pullUp(RecyclerView rv, ViewGroup layout) throws Exception {
        // The list must be at its end, unable to scroll down, before the refresh layout will treat
        // an upward drag as load-more rather than a scroll.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> !rv.canScrollVertically(1));
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each 10 ms later and 40 px higher, drag the finger up 400 px in total; the UP
        // at y - 400 ends the gesture where the last move left it.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /**
     * Adds a loan to the server state and returns it for further edits. The caller picks the id
     * and productType; every other field takes a fixed value.
     */
    private static State.Loan addLoan(int id, int productType) {
        State.Loan l = new State.Loan();
        l.id = id;
        l.title = "新增项目" + id;
        l.type = 1;
        l.productType = productType;
        l.amount = 100000;
        l.annualRateBase = 9;
        l.deadline = 3;
        l.status = 3;
        l.repayType = 2;
        l.minInvestAmount = 100;
        server.state().loans.add(l);
        return l;
    }

    // ------------------------------------------------------------------ J19

    @Test
    public void j19_investTabListsLoansPagesFiltersAndOpensDetail() throws Exception {
        // Six loans with productType 2, ids 900 to 905, to make tab 1's list longer than one page.
        for (int i = 0; i < 6; i++) {
            addLoan(900 + i, 2);
        }
        // setup() takes the activity through create, start and resume, and makes it visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Clicking the invest radio button brings up the fragment that holds the product tabs.
        main.findViewById(R.id.act_rb_invest).performClick();
        InvestListFragment list = fragment(main, InvestListFragment.class);
        BaseRecyclerViewFragment tab0 = (BaseRecyclerViewFragment) list.tabHelper.getPage(0);
        // tab 0: the transfer loans (productType 8) 108 and 111
        waitFor(() -> rows(tab0) == 2);
        assertTrue(texts(tab0.getRecyclerView()).contains("转让-安居贷 12月标"));
        assertTrue(texts(tab0.getRecyclerView()).contains("折让率: 2.0%"));

        // tab 1: the project loans, 7 seeded + 6 added → a first page of 10, the rest on load more
        ViewPager pager = (ViewPager) list.getView().findViewById(R.id.fragment_baseviewpager_viewpager);
        pager.setCurrentItem(1);
        BaseRecyclerViewFragment tab1 = (BaseRecyclerViewFragment) list.tabHelper.getPage(1);
        waitFor(() -> rows(tab1) == 10);
        assertTrue(texts(tab1.getRecyclerView()).contains("银行存管"));
        pullUp(tab1);
        waitFor(() -> rows(tab1) == 13);
        // Three list requests so far: one first page for each tab and one load more.
        assertEquals(3, server.hits("/m/p2p/borrow/list"));

        // the deadline filter of tab 0: 0-6 months keeps none of the 10-month transfers, 6-12 both
        pager.setCurrentItem(0);
        // A condition that is already true only lets queued work run, here the page switch.
        waitFor(() -> true);
        RecyclerView rv0 = tab0.getRecyclerView();
        // The deadline filter buttons live in the list adapter's header view, not in the
        // fragment's own layout.
        View header = ((BaseQuickAdapter) rv0.getAdapter()).getHeaderLayout();
        header.findViewById(R.id.view_invest_info1).performClick();
        // Each filter change costs one list request, the fourth here.
        waitFor(() -> server.hits("/m/p2p/borrow/list") == 4);
        waitFor(() -> true);
        // The filter empties tab 0 only; tab 1 keeps its 13 rows, so the tabs keep separate data.
        assertEquals(0, rows(tab0));
        assertEquals(13, rows(tab1));
        header.findViewById(R.id.view_invest_info2).performClick();
        waitFor(() -> rows(tab0) == 2);

        // a row opens the detail with the tab index and the loan's id
        nextStarted();
        tapRow(rv0, 0);
        Intent next = nextStarted();
        assertEquals(InvestDetailActivity.class.getName(), next.getComponent().getClassName());
        // The list passes its tab index as "index" and the loan id as "id"; row 0 of tab 0 is loan
        // 108.
        assertEquals("0", next.getStringExtra("index"));
        assertEquals("108", next.getStringExtra("id"));
    }

    // ------------------------------------------------------------------ J20

    /** The detail screen as the invest list opens it: extras id and index. */
    private static InvestDetailActivity detail(String id, String index) throws Exception {
        // Builds the same extras the invest list sends; the wait on a non-empty title means the
        // detail answer has been shown.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InvestDetailActivity.class);
        i.putExtra("index", index);
        i.putExtra("id", id);
        InvestDetailActivity a = start(InvestDetailActivity.class, i);
        waitFor(() -> ((TextView) a.findViewById(R.id.act_invest_title)).getText().length() > 0);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j20_detailShowsLoanAndBuyOpensPurchase() throws Exception {
        login();
        InvestDetailActivity a = detail("102", "1");
        assertEquals("稳盈宝 3月标", text(a, R.id.act_invest_title));
        // The rate is shown as base plus " %", with the extra rate in its own view.
        assertEquals("9.5 %", text(a, R.id.act_invest_rate));
        assertEquals("+0.5%", text(a, R.id.act_invest_tv_annualrateextra));
        assertEquals("378000.00", text(a, R.id.act_invest_header_info1));
        assertEquals("锁定期(月)", text(a, R.id.act_invest_header_info2_1));
        assertEquals("1", text(a, R.id.act_invest_header_info2));
        // the bar's progress animator runs 1500 ms
        idleFor(1500);
        // After the animator's time has passed, the bar must rest at 24.
        waitFor(() -> ((SeekBar) a.findViewById(R.id.act_invest_seekbar)).getProgress() == 24);
        // countdown to remainTime (5 days ahead in the seed)
        waitFor(() -> text(a, R.id.act_invest_info3_1).matches("4 天 23 时 \\d\\d 分 \\d\\d 秒"));
        assertEquals("立即购买", text(a, R.id.act_invest_submit));

        nextStarted();
        a.findViewById(R.id.act_invest_submit).performClick();
        Intent next = nextStarted();
        assertEquals(InvestPayActivity.class.getName(), next.getComponent().getClassName());
        // The purchase intent carries the loan id under "index", and the whole detail answer as a
        // Parcelable under "bean".
        assertEquals("102", next.getStringExtra("index"));
        InvestDetailBean bean = next.getParcelableExtra("bean");
        assertEquals(102, bean.value.borrow.id);
        // canUseAmount is a double, so it is compared within 0.001.
        assertEquals(25000.5, bean.value.canUseAmount, 0.001);
    }

    @Test
    public void j20_submitRoutesLoginAccountCardAndAutoAuth() throws Exception {
        // not logged in
        InvestDetailActivity a = detail("102", "1");
        assertEquals("登录即可完成投资", text(a, R.id.act_invest_submit));
        assertEquals(LoginActivity.class.getName(), clickSubmit(a).getComponent().getClassName());

        login();
        // type 3 (month-rise) without an auto-invest authorisation
        server.user(PHONE).autoAuths.clear();
        a = detail("104", "1");
        assertEquals("开通自动投标授权", text(a, R.id.act_invest_submit));
        assertEquals(AutoInfoActivity.class.getName(), clickSubmit(a).getComponent().getClassName());

        // card not bound
        server.user(PHONE).person.status = "F";
        a = detail("102", "1");
        assertEquals("绑定银行卡", text(a, R.id.act_invest_submit));
        Intent web = clickSubmit(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/app/p2p/bankcard/user/bindcard?payChannel=1&device=android"));

        // no custody account
        server.user(PHONE).person = null;
        a = detail("102", "1");
        assertEquals("开通华兴认证", text(a, R.id.act_invest_submit));
        assertEquals(IdentificationActivity.class.getName(), clickSubmit(a).getComponent().getClassName());
    }

    /**
     * Drains one pending start, clicks submit and returns what it started; that is null if the
     * click started nothing.
     */
    private static Intent clickSubmit(android.app.Activity a) {
        nextStarted();
        a.findViewById(R.id.act_invest_submit).performClick();
        return nextStarted();
    }

    // ------------------------------------------------------------------ J21

    /** The detail's tab pages once each has its answer: tab titles, then each page's texts. */
    private static String tabs(InvestDetailActivity a, int pages) throws Exception {
        // Waits until at least `pages` fragments exist and no NoHttp request is in flight, so each
        // tab has drawn its answer. It then builds one line of tab titles, followed by one line
        // per fragment: its simple class name, then its texts.
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() >= pages);
        waitFor(() -> NoHttp.activeRequestCount() == 0);
        StringBuilder b = new StringBuilder(texts(a.findViewById(R.id.act_invest_tab)));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            b.append("\n").append(f.getClass().getSimpleName()).append(": ").append(texts(f.getView()));
        }
        return b.toString();
    }

    @Test
    public void j21_detailTabsByLoanKind() throws Exception {
        // project loan: info, records (statistics header + investrecord), repayment plan
        String plain = tabs(detail("102", "1"), 3);
        assertTrue(plain, plain.startsWith("项目信息|投资记录|还款计划\n"));
        assertTrue(plain, plain.contains("|借款用途|企业经营周转|"));
        assertTrue(plain, plain.contains("首投: |135****5678|") && plain.contains("|138****8000|") && plain.contains("|100000.0元|"));
        assertTrue(plain, plain.contains("|500000.0|4166.67|未还款"));
        assertEquals(1, server.hits("/app/p2p/invest/statistics/102"));

        // month-rise (type 3): info without request, combination list, join records
        InvestDetailActivity rise = detail("104", "1");
        String monthRise = tabs(rise, 3);
        assertTrue(monthRise, monthRise.startsWith("项目信息|组合项目|加入记录\n"));
        assertTrue(monthRise, monthRise.contains("月月升 A期-子标1|编号: |141|150,000 元 |12个月|月月升 A期-子标2"));
        assertTrue(monthRise, monthRise.contains("|186****5678|52000.0|自动投标|"));
        // The month-rise info tab is filled from the detail answer: only one borrow-info request
        // is sent for loan 104.
        assertEquals(1, server.hits("/app/p2p/borrow/queryborrowinfo"));
        nextStarted();
        // The protocol link on the info tab opens a URL ending in the month-rise agreement path.
        fragment(rise, InvestVpChild1Fragment.class).getView().findViewById(R.id.fragment_invest_vp_child1_protocol).performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("/cms/about/agreement/monthrise"));

        // deferred: + the deferral plan
        String deferred = tabs(detail("106", "1"), 4);
        assertTrue(deferred, deferred.startsWith("项目信息|投资记录|还款计划|展期计划\n"));
        assertTrue(deferred, deferred.contains("InvestDeferPlanFragment2: 下拉刷新|还款日期|本金(元)|利息(元)|"));
        // The plan's last row may be followed by another fragment's line or end the string, so
        // both forms are accepted.
        assertTrue(deferred, deferred.contains("|100000.0|916.67\n") || deferred.endsWith("|100000.0|916.67"));

        // transfer (index 0): the original loan's plan (105: 3500 a month) and the transfer's own records
        InvestDetailActivity zr = detail("108", "0");
        // A transfer shows the original loan's plan and its own records: two tabs.
        String transfer = tabs(zr, 2);
        assertTrue(transfer, transfer.startsWith("原标还款计划|投资记录\n"));
        assertTrue(transfer, transfer.contains("|0.0|3500.0|已还款|"));
        assertTrue(transfer, transfer.contains("|159****5678|") && transfer.contains("|1000.0元|"));
        // 查看原项目 opens the original loan as a project
        nextStarted();
        // This button opens the original loan 105 with index "1", as a project rather than a
        // transfer.
        zr.findViewById(R.id.act_invest_reborrow).performClick();
        Intent original = nextStarted();
        assertEquals("105", original.getStringExtra("id"));
        assertEquals("1", original.getStringExtra("index"));
        // a transfer with a lock period: the third tab is the fixed page
        server.state().loan(108).lockPeriod = 3;
        String locked = tabs(detail("108", "0"), 3);
        assertTrue(locked, locked.startsWith("原标还款|投资记录|原标展期计划\n") && locked.contains("InvestChild6Fragment: 暂无展期计划"));

        // a child of a combination: info and records only
        assertTrue(tabs(detail("141", "1"), 2).startsWith("项目信息|投资记录\n"));

        // a combination row opens the child's detail
        InvestCombinationFragment combination = fragment(rise, InvestCombinationFragment.class);
        nextStarted();
        // provideView returns the combination list; tapRow skips its headers, so data row 1 is
        // child 142 with childType "child4".
        tapRow((RecyclerView) combination.provideView(), 1);
        Intent next = nextStarted();
        assertEquals(InvestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("142", next.getStringExtra("id"));
        assertEquals("1", next.getStringExtra("index"));
        assertEquals("child4", next.getStringExtra("childType"));
    }

    @Test
    public void j21_recordsStartAgainFromPageOneAfterReturning() throws Exception {
        // 102 gets 25 records in all: pages of 10, 10 and 5
        State.Loan loan = server.state().loan(102);
        // Pads the record list to 25 starting from its current size, so existing records count;
        // for n = 20 the phone ends in 1020 and the seconds field is 30.
        for (int n = loan.records.size(); n < 25; n++) {
            State.LoanRecord r = new State.LoanRecord();
            r.phone = "1390000" + (1000 + n);
            r.createTime = "2020-01-01 10:00:" + (10 + n);
            r.amount = 100;
            loan.records.add(r);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InvestDetailActivity.class);
        i.putExtra("index", "1");
        i.putExtra("id", "102");
        // The controller is kept so the test can drive the lifecycle itself later.
        ActivityController<InvestDetailActivity> c = Robolectric.buildActivity(InvestDetailActivity.class, i).setup();
        // The record fragment's view exists only after its tab is built, so both are checked.
        waitFor(() -> fragment(c.get(), InvestRecordFragment.class) != null && fragment(c.get(), InvestRecordFragment.class).getView() != null);
        InvestRecordFragment records = fragment(c.get(), InvestRecordFragment.class);
        RecyclerView rv = (RecyclerView) records.provideView();
        ViewGroup layout = (ViewGroup) records.getView().findViewById(R.id.child2_re_twrefreshLayout);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // 25 records give pages of 10, 10 and 5; one load more reaches 20.
        waitFor(() -> adapter.getData().size() == 10);
        pullUp(rv, layout);
        waitFor(() -> adapter.getData().size() == 20);
        // Lets delayed UI work of up to 1500 ms finish before the lifecycle change.
        idleFor(1500);

        // back from another screen (the detail rebuilds its tabs): page 1 once, then load more adds page 2
        c.pause().stop();
        c.restart().resume();
        // Requests, timed work, then requests again: work started after the delay also has to
        // finish before counting.
        waitFor(() -> NoHttp.activeRequestCount() == 0);
        idleFor(1500);
        waitFor(() -> NoHttp.activeRequestCount() == 0);
        // The adapter object held from before now has 10 items: the list reloaded page 1 instead
        // of keeping 20.
        assertEquals(10, adapter.getData().size());
        // The views are looked up again so the gesture reaches the current list and layout.
        pullUp((RecyclerView) records.provideView(), (ViewGroup) records.getView().findViewById(R.id.child2_re_twrefreshLayout));
        waitFor(() -> NoHttp.activeRequestCount() == 0);
        // One load more after returning gives 20, so paging restarted at page 2, not page 3.
        assertEquals(20, adapter.getData().size());
    }

    // ------------------------------------------------------------------ J22

    /** The purchase screen as the detail's 立即购买 opens it (index + Parcelable bean). */
    private static InvestPayActivity pay(String id, String index) throws Exception {
        // Needs a logged-in user with an account and a bound card; otherwise submit leads
        // elsewhere and the class assertion fails.
        Intent i = clickSubmit(detail(id, index));
        assertEquals(InvestPayActivity.class.getName(), i.getComponent().getClassName());
        return start(InvestPayActivity.class, i);
    }

    private static android.webkit.WebView calcView(InvestPayActivity a) throws Exception {
        // The WebView field is private, so it is read by reflection; getView() gives the Android
        // view that Robolectric shadows.
        java.lang.reflect.Field f = InvestPayActivity.class.getDeclaredField("webView");
        f.setAccessible(true);
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) f.get(a)).getView();
    }

    private static String toast() {
        // Text of the newest toast, or null if none has been shown.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Types an amount and lets the 500 ms check run. */
    private static void amount(InvestPayActivity a, String amount) throws Exception {
        // The amount check runs 500 ms after the text changes, so the test idles that long before
        // asserting.
        a.mEtAmount.setText(amount);
        idleFor(500);
    }

    @Test
    public void j22_purchaseShowsBalanceCalculatesAndOpensInvestPage() throws Exception {
        login();
        InvestPayActivity a = pay("102", "1");
        String shown = texts(a);
        assertTrue(shown, shown.contains("可用余额25000.50元") && shown.contains("项目剩余可投金额为378000.00 元 "));
        assertEquals("最低100.0元起投", a.mEtAmount.getHint().toString());
        // 全部: the smaller of balance (25000.5, cut to int) and remaining (378000)
        a.findViewById(R.id.act_investpay_amountall).performClick();
        assertEquals("25000", a.mEtAmount.getText().toString());

        // a good amount enables submit and asks calc.html's doCalc for the profit (period = lock 1)
        android.webkit.WebView calc = calcView(a);
        amount(a, "1000");
        assertTrue(a.findViewById(R.id.act_investpay_submit).isEnabled());
        // doCalc receives the amount, 10.0 (the shown 9.5 % plus the +0.5% extra), the period 1,
        // then the coupon days 0 and a final "1".
        assertEquals("javascript:doCalc(\"1000.0\",\"10.0\",\"1\",\"2\",\"2\",\"0\",\"1\")", shadowOf(calc).getLastLoadedUrl());
        // no JS runs under Robolectric: answer as calc.html does, through the AndroidWebView bridge
        Object bridge = shadowOf(calc).getJavascriptInterface("AndroidWebView");
        java.lang.reflect.Method fromJs = bridge.getClass().getMethod("showInfoFromJs", double.class);
        fromJs.setAccessible(true);
        // 250.019 comes back as "250.01", so the display cuts to two decimals instead of rounding
        // (which would give 250.02).
        fromJs.invoke(bridge, 250.019);
        waitFor(() -> text(a, R.id.act_investpay_tv_callinterest).equals("往期投资收益为 250.01元"));

        nextStarted();
        a.findViewById(R.id.act_investpay_submit).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("投资", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").matches(
                "https?://[^/]+/app/p2p/invest/user/doinvest\\?device=android&borrowId=102&investAmount=1000&redpacketReceiveId=0&appVersionCode=.+"));
        // A successful submit opens the invest page, finishes the purchase screen and sets
        // MyApplication.isLoginChange.
        assertTrue(a.isFinishing());
        assertTrue(MyApplication.isLoginChange);
    }

    @Test
    public void j22_amountRulesAndTheirMessages() throws Exception {
        login();
        InvestPayActivity a = pay("102", "1");
        // An empty amount is refused with a toast before any other rule.
        a.findViewById(R.id.act_investpay_submit).performClick();
        assertEquals("请填写金额", toast());
        amount(a, "50");
        // An amount under the 100 minimum shows its message in the profit line and disables
        // submit.
        assertEquals("不能小于最小投资金额", text(a, R.id.act_investpay_tv_callinterest));
        assertFalse(a.findViewById(R.id.act_investpay_submit).isEnabled());
        amount(a, "30000");
        a.findViewById(R.id.act_investpay_submit).performClick();
        // 30000 is above the 25000.50 balance, so submit asks for a top-up.
        assertEquals("余额不够,请充值", toast());
        a.findViewById(R.id.act_investpay_check).performClick();
        a.findViewById(R.id.act_investpay_submit).performClick();
        // After the agreement box is clicked, the agreement message comes up instead of the
        // balance one.
        assertEquals("请同意电子签章协议!", toast());

        // "101" (only the unreached InvestDetailFragment sends it): whole hundreds above 100
        Intent i = new Intent(a.getIntent()).putExtra("index", "101");
        InvestPayActivity auto = start(InvestPayActivity.class, i);
        amount(auto, "250");
        auto.findViewById(R.id.act_investpay_submit).performClick();
        // In the "101" mode 250 is not a whole hundred and is refused.
        assertEquals("投资金额必须为100的倍数", toast());
        amount(auto, "30");
        auto.findViewById(R.id.act_investpay_submit).performClick();
        // 30 falls under the 100 floor in this mode and gets the generic message.
        assertEquals("请填写正确金额", toast());
    }

    @Test
    public void j22_riskScoreZeroOffersAssessment() throws Exception {
        login();
        // A risk score of 0 makes submit show the assessment dialog instead of opening the invest
        // page.
        server.user(PHONE).riskAssessScore = 0;
        InvestPayActivity a = pay("102", "1");
        amount(a, "1000");
        a.findViewById(R.id.act_investpay_submit).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("投资前需完成风险承受能力评估"));
        nextStarted();
        d.findViewById(R.id.act_dialog_submit).performClick();
        Intent web = nextStarted();
        assertEquals("能力评估", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/m/user/riskassess/index?device=android"));
        // The dialog's button opens the assessment page, and the purchase screen stays open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void j22_transferWithoutLockUsesCalculateInterest() throws Exception {
        login();
        InvestPayActivity a = pay("108", "0");
        // A transfer hides the coupon row.
        assertEquals(View.GONE, a.findViewById(R.id.act_investpay_rl_status).getVisibility());
        amount(a, "1000");
        // zrProfitAmount 1691.51 × 1000 / 19600
        assertEquals("往期投资收益为 86.30元", text(a, R.id.act_investpay_tv_callinterest));
        // over the remaining 17600 (balance 25000.5 allows it)
        amount(a, "20000");
        assertEquals("不能大于剩余投资金额", text(a, R.id.act_investpay_tv_callinterest));
    }

    // ------------------------------------------------------------------ J23

    @Test
    public void j23_couponPickerAppliesRateCouponOrRedPacket() throws Exception {
        login();
        InvestPayActivity a = pay("102", "1");
        // 3000 is above the 1000 that packet 302 needs, so that packet can be picked later.
        amount(a, "3000");
        a.findViewById(R.id.act_investpay_rl_coupon).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The picker is found by its container id in the activity's fragment manager.
        DialogCouponFragment picker = (DialogCouponFragment) a.getSupportFragmentManager().findFragmentById(R.id.dialog_investcoupon_fg);
        waitFor(() -> picker.tabHelper.getPage(0) != null);
        BaseRecyclerViewFragment coupons = (BaseRecyclerViewFragment) picker.tabHelper.getPage(0);
        // rate coupons: the user's unused 401 and 402, 500 ms after the picker opens
        idleFor(500);
        waitFor(() -> rows(coupons) == 2);
        // The rate coupons come from exactly one request.
        assertEquals(1, server.hits("/p2p/invest/user/queryRateCouponList"));
        assertTrue(texts(coupons.getView()), texts(coupons.getView()).contains("|1%加息券|加息时长: 30天|"));

        // a rate coupon: shown, and the profit asked again with the coupon's rate and days
        tapRow(coupons.getRecyclerView(), 0);
        assertEquals("1.0% 加息券", text(a, R.id.act_investpay_coupon_info));
        // With the coupon, doCalc gets the coupon's rate 1.0, its 30 days and a final "2" in place
        // of "1".
        assertEquals("javascript:doCalc(\"3000.0\",\"1.0\",\"1\",\"2\",\"2\",\"30\",\"2\")", shadowOf(calcView(a)).getLastLoadedUrl());

        // red packets from the bean (301-303); picking 302 (≥1000 for a term of a month up) drops the coupon
        ((ViewPager) picker.getView().findViewById(R.id.fragment_baseviewpager_viewpager)).setCurrentItem(1);
        waitFor(() -> picker.tabHelper.getPage(1) != null);
        BaseRecyclerViewFragment packets = (BaseRecyclerViewFragment) picker.tabHelper.getPage(1);
        waitFor(() -> rows(packets) == 3);
        String shown = texts(packets.getView());
        assertTrue(shown, shown.contains("|10|活动红包|激活金额: ≥1000|"));
        // Packet 303's activation amount is read through the picker's own formatter and must be
        // "500".
        assertEquals("500", picker.getActivateAmountText(((BaseQuickAdapter<CouponBean.ValueEntity.PageBeanEntity, ?>) packets.getRecyclerView().getAdapter())
                .getData().stream().filter(c -> c.id == 303).findFirst().get()));
        // Row order is not assumed: the data position of packet 302 is looked up by id.
        int row = ((BaseQuickAdapter<CouponBean.ValueEntity.PageBeanEntity, ?>) packets.getRecyclerView().getAdapter()).getData()
                .indexOf(((BaseQuickAdapter<CouponBean.ValueEntity.PageBeanEntity, ?>) packets.getRecyclerView().getAdapter()).getData()
                        .stream().filter(c -> c.id == 302).findFirst().get());
        tapRow(packets.getRecyclerView(), row);
        assertEquals("10元红包", text(a, R.id.act_investpay_coupon_info));
        // Picking a packet clears isClick on the chosen rate coupon, so only one of them applies.
        assertFalse(((CouponBean.ValueEntity.PageBeanEntity) ((BaseQuickAdapter) coupons.getRecyclerView().getAdapter()).getData().get(0)).isClick);

        // the packet's minimum now binds the amount
        amount(a, "500");
        a.findViewById(R.id.act_investpay_submit).performClick();
        // At 500 the chosen packet's 1000 minimum blocks submit with its own message.
        assertEquals("投标金额不能小于红包激活金额1000.0,请更换红包", toast());
        amount(a, "3000");
        nextStarted();
        a.findViewById(R.id.act_investpay_submit).performClick();
        String url = nextStarted().getStringExtra("url");
        // The invest URL now carries the packet's id as redpacketReceiveId.
        assertTrue(url, url.contains("borrowId=102&investAmount=3000&redpacketReceiveId=302&"));
    }

    @Test
    public void j23_dontUseClearsTheChoice() throws Exception {
        login();
        InvestPayActivity a = pay("102", "1");
        amount(a, "3000");
        a.findViewById(R.id.act_investpay_rl_coupon).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        DialogCouponFragment picker = (DialogCouponFragment) a.getSupportFragmentManager().findFragmentById(R.id.dialog_investcoupon_fg);
        waitFor(() -> picker.tabHelper.getPage(0) != null);
        BaseRecyclerViewFragment coupons = (BaseRecyclerViewFragment) picker.tabHelper.getPage(0);
        idleFor(500);
        waitFor(() -> rows(coupons) == 2);
        // Row 1 is the 0.5% coupon.
        tapRow(coupons.getRecyclerView(), 1);
        assertEquals("0.5% 加息券", text(a, R.id.act_investpay_coupon_info));
        picker.getView().findViewById(R.id.view_coupon_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The cancel button closes the dialog and resets the label to its default.
        assertEquals("请选择", text(a, R.id.act_investpay_coupon_info));
        nextStarted();
        a.findViewById(R.id.act_investpay_submit).performClick();
        String url = nextStarted().getStringExtra("url");
        // With the choice cleared, the URL sends addRateId=0.
        assertTrue(url, url.contains("&investAmount=3000&addRateId=0&"));
    }

    // ------------------------------------------------------------------ J24

    /** Continue-holding mode: no caller in the app passes "id", so the screen is started with it here. */
    @Test
    public void j24_continueHoldingPostsAndFinishes() throws Exception {
        login();
        // The "id" extra alone puts the purchase screen into continue-holding mode for investment
        // 7001.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InvestPayActivity.class).putExtra("id", "7001");
        InvestPayActivity a = start(InvestPayActivity.class, i);
        waitFor(() -> text(a, R.id.act_investpay_title).length() > 0);
        // the rule link opens the rule dialog
        a.findViewById(R.id.act_investpay_dialog).performClick();
        android.app.Dialog rule = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(rule.isShowing());
        assertTrue(texts(rule.getWindow().getDecorView()).contains("续投将以原投资本金继续投资同类项目"));
        rule.dismiss();
        // One request for investment 7001: opening the rule dialog sends none.
        assertEquals(1, server.hits("/app/p2p/invest/user/continue/invest/7001"));
        assertEquals("安居贷 12月标", text(a, R.id.act_investpay_title));
        assertEquals("确定持有", text(a, R.id.act_investpay_submit));
        assertEquals("10.5%", text(a, R.id.act_investpay_tv_keep));
        assertEquals("1个月", text(a, R.id.act_investpay_period));
        assertTrue(text(a, R.id.act_investpay_amount).endsWith("元"));
        // the keep-rate reward is asked of calc.html (independent 2)
        assertTrue(shadowOf(calcView(a)).getLastLoadedUrl().matches("javascript:doCalc\\(.*,\"10.5\",\"1\",\"2\",\"2\",\"0\",\"2\"\\)"));

        a.findViewById(R.id.act_investpay_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("续投成功", toast());
        // The server marks investment 7001 as continued.
        assertTrue(server.state().investment(server.user(PHONE), 7001).continueInvest);

        // a second request for the same investment is refused; the screen stays
        InvestPayActivity again = start(InvestPayActivity.class, i);
        waitFor(() -> text(again, R.id.act_investpay_title).length() > 0);
        again.findViewById(R.id.act_investpay_submit).performClick();
        waitFor(() -> "已申请续投".equals(toast()));
        assertFalse(again.isFinishing());
    }
}
