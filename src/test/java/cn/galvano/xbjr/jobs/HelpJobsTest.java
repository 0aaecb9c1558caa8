package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HelpIndexBean;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.discover.DiscoverHelpActivity;
import cn.galvano.xbjr.ui.activity.discover.HelpDetailActivity;
import cn.galvano.xbjr.ui.activity.discover.HelpInfoActivity;
import cn.galvano.xbjr.ui.activity.discover.HelpSearchActivity;
import cn.galvano.xbjr.ui.fragment.discover.HelpPagerFragment;
import stubserver.State;

import static cn.galvano.xbjr.jobs.DiscoverJobsTest.assertOpens;
import static cn.galvano.xbjr.jobs.DiscoverJobsTest.clickNext;
import static cn.galvano.xbjr.jobs.DiscoverJobsTest.pullUp;
import static cn.galvano.xbjr.jobs.DiscoverJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J68–J71: help center index, category lists, article, search. */
public class HelpJobsTest extends AppCase {

    /** Taps row `row` of a list (a tap on the list at that row), returns the next start. */
    static Intent tapRow(RecyclerView list, int row) throws Exception {
        while (nextStarted() != null) { }
        View child = list.getChildAt(row);
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        final Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = nextStarted()) != null);
        return got[0];
    }

    private DiscoverHelpActivity helpIndex() throws Exception {
        DiscoverHelpActivity help = start(DiscoverHelpActivity.class, new Intent());
        waitFor(() -> rows(help, R.id.act_help_recyclerview) == 4);
        return help;
    }

    @Test
    public void j68_helpIndexListsAndCategories() throws Exception {
        DiscoverHelpActivity help = helpIndex();
        assertTrue(texts(help).contains("会员帮助") && texts(help).contains("新手指引|投资管理") && texts(help).contains("如何注册账户？|什么是银行存管？"));
        Intent i = tapRow(help.findViewById(R.id.act_help_recyclerview), 1);
        assertOpens(HelpDetailActivity.class, i);
        assertEquals("203", i.getStringExtra("id"));
        assertEquals("会员帮助", i.getStringExtra("title"));
        i = clickNext(help.findViewById(R.id.act_help_manage));
        assertOpens(HelpInfoActivity.class, i);
        ArrayList<HelpIndexBean.ValueEntity.HelpTypeListEntity> types = i.getExtras().getParcelableArrayList("list");
        assertEquals(3, types.size());
        assertEquals(12, types.get(0).id);
        assertEquals("华兴E账户", types.get(2).helpTypeName);
        assertEquals(((android.widget.TextView) help.findViewById(R.id.act_help_manage)).getText().toString(), i.getStringExtra("title"));
        i = clickNext(help.findViewById(R.id.act_help_search));
        assertOpens(HelpSearchActivity.class, i);
        assertTrue(i.hasExtra("x") && i.hasExtra("y"));
    }

    private static void addArticles(int typeId, String name, int n) {
        for (int k = 0; k < n; k++) {
            State.HelpArticle a = new State.HelpArticle();
            a.id = 900 + k;
            a.typeId = typeId;
            a.name = name + k;
            a.answer = "<p>" + name + "</p>";
            a.createTime = "2024-01-01 10:00:00";
            server.state().helpArticles.add(a);
        }
    }

    @Test
    public void j69_helpCategoryTabsPageEachOnItsOwn() throws Exception {
        addArticles(12, "存管问题", 11);
        Intent opened = clickNext(helpIndex().findViewById(R.id.act_help_manage));
        HelpInfoActivity info = start(HelpInfoActivity.class, opened);
        HelpPagerFragment pager = (HelpPagerFragment) info.getSupportFragmentManager().findFragmentById(R.id.act_helpinfo_container);
        BaseRecyclerViewFragment tab0 = (BaseRecyclerViewFragment) pager.tabHelper.getPage(0);
        waitFor(() -> tab0.getRecyclerView().getAdapter() != null && tab0.getRecyclerView().getAdapter().getItemCount() == 10);
        assertTrue(texts(info).contains("存管账户|绑卡|华兴E账户") && texts(info).contains("什么是银行存管？"));
        pullUp(tab0.getRefreshLayout(), tab0.getRecyclerView());
        waitFor(() -> tab0.getRecyclerView().getAdapter().getItemCount() == 12);
        // tab 2 asks for its own first page, not tab 0's second
        ((ViewPager) pager.getView().findViewById(R.id.fragment_baseviewpager_viewpager)).setCurrentItem(2);
        BaseRecyclerViewFragment tab2 = (BaseRecyclerViewFragment) pager.tabHelper.getPage(2);
        waitFor(() -> tab2.getRecyclerView().getAdapter() != null && tab2.getRecyclerView().getAdapter().getItemCount() == 1);
        assertTrue(texts(tab2.getView()).contains("开户需要哪些资料？"));
        Intent i = tapRow(tab2.getRecyclerView(), 0);
        assertOpens(HelpDetailActivity.class, i);
        assertEquals("205", i.getStringExtra("id"));
        assertEquals(opened.getStringExtra("title"), i.getStringExtra("title"));
    }
}
