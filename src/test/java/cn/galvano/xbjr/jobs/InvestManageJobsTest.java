/*
 * Drives the investment-management and borrow-management screens against the test server and
 * checks the rows, values and navigation each one shows. Most tests log in, start a screen, and
 * then wait for its lists to fill, because fragments and network replies arrive late. After that
 * they tap rows or buttons and use assertNext to check which activity was launched and with which
 * extras. The InvestManage_TYPE extra gets special attention: delivered through onNewIntent, it
 * picks both the outer tab and an inner sub-tab. The helpers reach the tab fragments by walking
 * the activity's fragment managers.
 */
package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.activity.BorrowActivity;
import cn.galvano.xbjr.ui.activity.InvestManageActivity;
import cn.galvano.xbjr.ui.activity.InvestManageDetailAct;
import cn.galvano.xbjr.ui.activity.InvestMonthirseChildAct;
import cn.galvano.xbjr.ui.activity.TransferActivity;
import cn.galvano.xbjr.ui.fragment.InvestManageFragment;
import cn.galvano.xbjr.ui.fragment.InvestManageFragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J34–J37: investment management, its detail screens, borrow management. */
public class InvestManageJobsTest extends AccountCase {

    // ------------------------------------------------------------------ J34–J36 investment management

    private static InvestManageFragment investTabs(InvestManageActivity a) {
        // Looks inside the InvestManageFragment2 container for the child InvestManageFragment that
        // holds the investment sub-tabs. It returns null until both fragments are attached, which
        // is why callers poll it inside waitFor.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvestManageFragment2) {
                for (Fragment g : f.getChildFragmentManager().getFragments()) {
                    if (g instanceof InvestManageFragment) return (InvestManageFragment) g;
                }
            }
        }
        // Null here means the fragment tree has not been built yet.
        return null;
    }

    private static RecyclerView subTabList(InvestManageFragment f, int tab) {
        // The page at that index must be a BaseRecyclerViewFragment, or the cast throws
        // ClassCastException.
        return ((cn.galvano.xbjr.ui.BaseRecyclerViewFragment) f.tabHelper.getPage(tab)).getRecyclerView();
    }

    @Test
    public void j34_investManagementTabsAndRows() throws Exception {
        login();
        ActivityController<InvestManageActivity> c = startOverSlowNetwork(InvestManageActivity.class, new Intent());
        InvestManageActivity a = c.get();
        // The title is checked before waiting on anything, so it must be set as the activity is
        // created.
        assertEquals("投资管理", title(a));
        // Both the fragment and its tabHelper can lag behind activity creation, so the test waits
        // for both before touching sub-tabs.
        waitFor(() -> investTabs(a) != null && investTabs(a).tabHelper != null);
        InvestManageFragment f = investTabs(a);
        // tab 0: tendering
        RecyclerView tendering = subTabList(f, 0);
        // Tab 0 must show at least two rows before its text is read.
        waitFor(() -> rows(tendering, 2));
        assertTrue(texts(tendering), texts(tendering).contains("稳盈宝 3月标"));

        // the month-rise tab's button comes back through onNewIntent with InvestManage_TYPE 2 → repaying
        while (nextStarted() != null) ;
        ViewPager outer = (ViewPager) ((InvestManageFragment2) a.getSupportFragmentManager().getFragments().get(0)).getView()
                .findViewById(R.id.fragment_baseviewpager_viewpager);
        // Outer page 1 is the month-rise tab, and its submit button only exists once that page's
        // view has been created.
        outer.setCurrentItem(1);
        waitFor(() -> a.findViewById(R.id.fragment_investmonthrise2fgt_submit) != null);
        a.findViewById(R.id.fragment_investmonthrise2fgt_submit).performClick();
        Intent again = assertNext(InvestManageActivity.class, "InvestManage_TYPE", "2");
        // Robolectric records started activities but does not launch them, so the intent is fed
        // back by hand. It should send the outer pager back to page 0 and select repaying sub-tab
        // 1.
        c.newIntent(again);
        assertEquals(0, outer.getCurrentItem());
        RecyclerView repaying = subTabList(f, 1);
        waitFor(() -> rows(repaying, 3));
        // The order is the adapter order: the rows at positions 0 and 2 are tapped below.
        assertEquals(Arrays.asList("安居贷 12月标", "展期项目 6月标", "月月升 B期"), investTitles(repaying));
        View first = repaying.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("10.5%", tv(first, R.id.item_invest_manage_tv3).getText().toString());
        assertEquals("1个月", tv(first, R.id.item_invest_manage_tv2).getText().toString());   // 锁定期, in the loan's months

        // rows: a plain loan opens the investment detail, a month-rise plan its child list (String investId)
        tapRow(repaying, 0);
        // A plain loan row opens the detail screen with its investId passed as a String.
        assertNext(InvestManageDetailAct.class, "investId", "7001");
        tapRow(repaying, 2);
        // A month-rise row opens the child list instead of the detail screen.
        assertNext(InvestMonthirseChildAct.class, "investId", "7005");
        // A month-rise row shows a rate range in place of a single rate.
        assertEquals("7.0%~12.0%", tv(repaying.findViewHolderForAdapterPosition(2).itemView, R.id.item_invest_manage_tv3).getText().toString());
        // the repaid tab's 已收金额: 7003's 3000 back with a month's interest at 8.5 %
        assertTrue(post("/app/p2p/invest/user/recyclelist", "page=1&borrowStatus=6&repayStatus=1").contains("\"repayAmount\":3021.25,"));
    }

    @Test
    public void investManage_typeExtraSelectsTabsOnNewIntent() throws Exception {
        // The ordinary login() account would leave the transferring sub-tab empty.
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
        // The transfer row also passes an index extra of "0" to the loan detail screen.
        assertEquals("0", detail.getStringExtra("index"));
        // "3" → the creditor tab, its second sub-tab
        int out = server.hits("/app/p2p/creditassign/user/outlist");
        c.newIntent(new Intent(a, InvestManageActivity.class).putExtra("InvestManage_TYPE", "3"));
        InvestManageFragment2 tabs = (InvestManageFragment2) a.getSupportFragmentManager().getFragments().get(0);
        // "3" moves the outer pager to page 2.
        assertEquals(2, ((ViewPager) tabs.getView().findViewById(R.id.fragment_baseviewpager_viewpager)).getCurrentItem());
        Fragment creditor = tabs.getChildFragmentManager().getFragments().stream()
                .filter(g -> g instanceof cn.galvano.xbjr.ui.fragment.InvestCreditorFragment).findFirst().get();
        // The creditor fragment has its own pager, and it must land on its second page (index 1).
        assertEquals(1, ((ViewPager) creditor.getView().findViewById(R.id.fragment_baseviewpager_viewpager)).getCurrentItem());
        waitFor(() -> server.hits("/app/p2p/creditassign/user/outlist") > out);
    }

    @Test
    public void j35_investmentDetailWithDeferPlan() throws Exception {
        login();
        // a rate with a fraction, as rates mostly have
        server.state().loan(106).annualRateExtra = 0.5;
        InvestManageDetailAct a = start(InvestManageDetailAct.class, new Intent().putExtra("investId", "7002"));
        assertEquals("我的投资详情", title(a));
        // Waits for the title to be filled, which shows the detail reply has been bound.
        waitFor(() -> tv(a.getWindow().getDecorView(), R.id.item_invest_manage_detail_title).getText().length() > 0);
        View root = a.getWindow().getDecorView();
        assertEquals("展期项目 6月标", tv(root, R.id.item_invest_manage_detail_title).getText().toString());
        assertEquals("6个月", tv(root, R.id.item_invest_manage_detail_deadline).getText().toString());
        // The defer marker shows because investment 7002 belongs to an extended loan.
        assertEquals(View.VISIBLE, root.findViewById(R.id.item_invest_manage_defer).getVisibility());
        assertEquals("按月付息，到期还本", tv(root, R.id.item_invest_manage_detail_info5).getText().toString());
        ViewPager vp = (ViewPager) a.findViewById(R.id.act_invest_manage_viewpager);
        // Two pages means the repayment plan plus the defer plan added for an extended loan.
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals("展期计划", vp.getAdapter().getPageTitle(1).toString());
        // repayment plan rows
        RecyclerView plan = (RecyclerView) a.findViewById(R.id.child3_re_recyclerview);
        waitFor(() -> rows(plan, 1));
        // Rows are joined by texts() with "|" separators, and the first row must begin with period
        // 1.
        assertTrue(texts(plan), texts(plan).startsWith("第1期|"));
        // the defer plan page asks for its plan
        vp.setCurrentItem(1);
        // The defer plan is only requested once its page is selected.
        waitFor(() -> server.hits("/app/p2p/repay/deferPlan") > 0);
        // The defer page reuses the child3_re_recyclerview id, so it is looked up inside that
        // page's own view rather than through the activity.
        RecyclerView defer = (RecyclerView) ((Fragment) ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(1))
                .getView().findViewById(R.id.child3_re_recyclerview);
        waitFor(() -> rows(defer, 2));
        // The last row must end with principal 5000.0 and interest 47.92.
        assertTrue(texts(defer), texts(defer).endsWith("|5000.0|47.92"));
    }

    @Test
    public void j36_monthRiseChildList() throws Exception {
        login();
        // investId 7005 is the month-rise investment from j34, and its child loans are listed
        // here.
        InvestMonthirseChildAct a = start(InvestMonthirseChildAct.class, new Intent().putExtra("investId", "7005"));
        assertEquals("标的明细", title(a));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.act_investmanagechild_recyclerview);
        waitFor(() -> rows(rv, 2));
        String t = texts(rv);
        assertTrue(t, t.contains("月月升 B期-子标1") && t.contains("月月升 B期-子标2") && t.contains("回收中"));
        while (nextStarted() != null) ;
        View row = rv.getChildAt(0);
        row.findViewById(R.id.item_invest_manage_container).performClick();
        // A child row opens the detail screen with the child's own investId, 7051.
        assertNext(InvestManageDetailAct.class, "investId", "7051");
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_invest_manage_transfer).getVisibility());
        row.findViewById(R.id.item_invest_manage_transfer).performClick();
        Intent i = assertNext(TransferActivity.class, "id", "7051");
        // The transfer button passes the child investment id plus a type extra of "1".
        assertEquals("1", i.getStringExtra("type"));
    }

    // ------------------------------------------------------------------ J37 borrow management

    @Test
    public void j37_borrowerRepaymentLists() throws Exception {
        // This account has a loan, so the borrow entry on the user tab is visible.
        loginAs("13900139000");
        MainActivity main = mainOnUserTab();
        View v = userTab(main);
        // Waiting for the asset view shows the user data has loaded before the borrow entry's
        // visibility is checked.
        waitFor(() -> v.findViewById(R.id.fragment_user_view_asset).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, v.findViewById(R.id.fragment_user_tv_borrow).getVisibility());
        while (nextStarted() != null) ;
        v.findViewById(R.id.fragment_user_tv_borrow).performClick();
        // Only the class of the launched activity is checked.
        assertNext(BorrowActivity.class, null, null);

        // The screen is started directly because the click above only records an intent.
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
        // A due row opens a web page whose URL carries the borrowId and repayId of loan 105.
        assertTrue(url, url.contains("/m/p2p/repay/user/detail?device=android&borrowId=105&repayId=105"));

        // the second tab: repaid periods → schedule page
        vp.setCurrentItem(1);
        RecyclerView paid = ((cn.galvano.xbjr.ui.BaseRecyclerViewFragment) ((cn.galvano.xbjr.ui.fragment.BorrowManageFragment)
                a.getSupportFragmentManager().getFragments().get(0)).fragments.get(1)).getRecyclerView();
        waitFor(() -> rows(paid, 1));
        assertTrue(texts(paid), texts(paid).contains("借款金额(共12期)"));
        tapRow(paid, 0);
        url = assertNext(WebViewActivity.class, "title", "借款管理").getStringExtra("url");
        // A repaid row opens the schedule page instead of the detail page.
        assertTrue(url, url.contains("/m/p2p/repay/user/schedule?device=android&borrowId=105&repayId=105"));
    }
}
