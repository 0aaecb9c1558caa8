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

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.InvestDetailActivity;
import cn.galvano.xbjr.ui.fragment.InvestListFragment;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J19–J24: product lists, loan detail and its tabs, purchase, coupon picker, continue holding. */
public class InvestJobsTest extends AppCase {

    // ------------------------------------------------------------------ helpers

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static int rows(BaseRecyclerViewFragment page) {
        RecyclerView.Adapter a = page.getRecyclerView().getAdapter();
        return a instanceof BaseQuickAdapter ? ((BaseQuickAdapter) a).getData().size() : -1;
    }

    /** A finger tap in the middle of a view, delivered through its RecyclerView. */
    private static void tap(RecyclerView rv, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the data row at position (headers skipped). */
    private static void tapRow(RecyclerView rv, int position) throws Exception {
        BaseQuickAdapter a = (BaseQuickAdapter) rv.getAdapter();
        int adapterPos = position + a.getHeaderLayoutCount();
        rv.scrollToPosition(adapterPos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(adapterPos) != null);
        tap(rv, rv.findViewHolderForAdapterPosition(adapterPos).itemView);
    }

    /** Scrolls the list to its end and pulls the refresh layout up: the load-more gesture. */
    private static void pullUp(BaseRecyclerViewFragment page) throws Exception {
        RecyclerView rv = page.getRecyclerView();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> !rv.canScrollVertically(1));
        ViewGroup layout = page.getRefreshLayout();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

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
        for (int i = 0; i < 6; i++) {
            addLoan(900 + i, 2);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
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
        assertEquals(3, server.hits("/m/p2p/borrow/list"));

        // the deadline filter of tab 0: 0-6 months keeps none of the 10-month transfers, 6-12 both
        pager.setCurrentItem(0);
        waitFor(() -> true);
        RecyclerView rv0 = tab0.getRecyclerView();
        View header = ((BaseQuickAdapter) rv0.getAdapter()).getHeaderLayout();
        header.findViewById(R.id.view_invest_info1).performClick();
        waitFor(() -> server.hits("/m/p2p/borrow/list") == 4);
        waitFor(() -> true);
        assertEquals(0, rows(tab0));
        assertEquals(13, rows(tab1));
        header.findViewById(R.id.view_invest_info2).performClick();
        waitFor(() -> rows(tab0) == 2);

        // a row opens the detail with the tab index and the loan's id
        nextStarted();
        tapRow(rv0, 0);
        Intent next = nextStarted();
        assertEquals(InvestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("index"));
        assertEquals("108", next.getStringExtra("id"));
    }
}
