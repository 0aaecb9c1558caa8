/*
 * Robolectric tests that drive the help screens against the in-process stub server, mostly by
 * tapping or clicking a view and checking the intent the app starts. The target screen is then
 * often started with that same intent, so each test walks one path: index, category tabs, article,
 * search. Helpers come from AppCase (start, waitFor, nextStarted, texts, server) and from
 * DiscoverJobsTest (rows, clickNext, pullUp, assertOpens). Tests that need extra articles add them
 * to the server state before the screen sends its first request.
 */
package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HelpIndexBean;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.discover.DiscoverHelpActivity;
import cn.galvano.xbjr.ui.activity.discover.HelpDetailActivity;
import cn.galvano.xbjr.ui.activity.discover.HelpInfoActivity;
import cn.galvano.xbjr.ui.activity.discover.HelpSearchActivity;
import cn.galvano.xbjr.ui.activity.discover.ShowWebImageActivity;
import cn.galvano.xbjr.ui.fragment.discover.HelpPagerFragment;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import stubserver.State;

import static cn.galvano.xbjr.jobs.DiscoverJobsTest.assertOpens;
import static cn.galvano.xbjr.jobs.DiscoverJobsTest.clickNext;
import static cn.galvano.xbjr.jobs.DiscoverJobsTest.pullUp;
import static cn.galvano.xbjr.jobs.DiscoverJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J68–J71: help center index, category lists, article, search. */
public class HelpJobsTest extends AppCase {

    /** Taps row `row` of a list (a tap on the list at that row), returns the next start. */
    static Intent tapRow(RecyclerView list, int row) throws Exception {
        // Drains every start already recorded, so the wait below can only see the start this tap
        // causes; the empty body just repeats until nextStarted returns null.
        while (nextStarted() != null) { }
        // getChildAt counts attached child views, not adapter positions, so `row` is the index
        // among rows now on screen; after a scroll to the top, child 1 is the second result.
        View child = list.getChildAt(row);
        // getX/getY include translation, so this is the child's centre as drawn, in the list's
        // coordinates; a child at y 120 with height 80 is hit at y 160.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make a tap that the list's touch
        // handling turns into an item click.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A one-slot array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        final Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = nextStarted()) != null);
        return got[0];
    }

    /**
     * Starts the index with an empty intent and returns only once its list shows 4 rows, so
     * callers always see a loaded index.
     */
    private DiscoverHelpActivity helpIndex() throws Exception {
        DiscoverHelpActivity help = start(DiscoverHelpActivity.class, new Intent());
        waitFor(() -> rows(help, R.id.act_help_recyclerview) == 4);
        return help;
    }

    @Test
    public void j68_helpIndexListsAndCategories() throws Exception {
        DiscoverHelpActivity help = helpIndex();
        // The '|' in each expected string means the texts on both sides must sit next to each
        // other in this order in texts(help), not merely both appear.
        assertTrue(texts(help).contains("会员帮助") && texts(help).contains("新手指引|投资管理") && texts(help).contains("如何注册账户？|什么是银行存管？"));
        // Row 1 of the index list must open the detail screen with the article id and the section
        // title as extras.
        Intent i = tapRow(help.findViewById(R.id.act_help_recyclerview), 1);
        assertOpens(HelpDetailActivity.class, i);
        assertEquals("203", i.getStringExtra("id"));
        assertEquals("会员帮助", i.getStringExtra("title"));
        i = clickNext(help.findViewById(R.id.act_help_manage));
        assertOpens(HelpInfoActivity.class, i);
        // The categories travel as a Parcelable list under "list"; the test checks the count, the
        // first id and the third name.
        ArrayList<HelpIndexBean.ValueEntity.HelpTypeListEntity> types = i.getExtras().getParcelableArrayList("list");
        assertEquals(3, types.size());
        assertEquals(12, types.get(0).id);
        assertEquals("华兴E账户", types.get(2).helpTypeName);
        // The list screen's title extra is whatever text the clicked button shows.
        assertEquals(((android.widget.TextView) help.findViewById(R.id.act_help_manage)).getText().toString(), i.getStringExtra("title"));
        i = clickNext(help.findViewById(R.id.act_help_search));
        assertOpens(HelpSearchActivity.class, i);
        // The search screen receives "x" and "y" extras; only their presence is checked here, not
        // their values.
        assertTrue(i.hasExtra("x") && i.hasExtra("y"));
    }

    /**
     * Appends n articles with ids 900 to 900+n-1, names `name` followed by the index and an answer
     * that wraps `name` in a paragraph; addArticles(12, ..., 11) adds ids 900 to 910 to type 12.
     */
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
        // With these 11 added, the category list is expected to hold 12 articles in all: a first
        // page of 10, then 2 more on load more.
        addArticles(12, "存管问题", 11);
        Intent opened = clickNext(helpIndex().findViewById(R.id.act_help_manage));
        HelpInfoActivity info;
        // the tab asks for its page before the pager has made its tabs; a network answers later than
        // the first layout, the in-process server may not: hold its answers until the screen is up
        synchronized (server) {
            info = start(HelpInfoActivity.class, opened);
        }
        // The pager fragment sits in the activity's container; its tabHelper hands out the list
        // fragment behind each tab.
        HelpPagerFragment pager = (HelpPagerFragment) info.getSupportFragmentManager().findFragmentById(R.id.act_helpinfo_container);
        BaseRecyclerViewFragment tab0 = (BaseRecyclerViewFragment) pager.tabHelper.getPage(0);
        // The adapter can still be null before the tab's first answer arrives, so the wait checks
        // for it before counting the 10 rows.
        waitFor(() -> tab0.getRecyclerView().getAdapter() != null && tab0.getRecyclerView().getAdapter().getItemCount() == 10);
        assertTrue(texts(info).contains("存管账户|绑卡|华兴E账户") && texts(info).contains("什么是银行存管？"));
        pullUp(tab0.getRefreshLayout(), tab0.getRecyclerView());
        // 12 = the first page of 10 plus the 2 left for page two.
        waitFor(() -> tab0.getRecyclerView().getAdapter().getItemCount() == 12);
        // tab 2 asks for its own first page, not tab 0's second
        ((ViewPager) pager.getView().findViewById(R.id.fragment_baseviewpager_viewpager)).setCurrentItem(2);
        BaseRecyclerViewFragment tab2 = (BaseRecyclerViewFragment) pager.tabHelper.getPage(2);
        waitFor(() -> tab2.getRecyclerView().getAdapter() != null && tab2.getRecyclerView().getAdapter().getItemCount() == 1);
        assertTrue(texts(tab2.getView()).contains("开户需要哪些资料？"));
        Intent i = tapRow(tab2.getRecyclerView(), 0);
        assertOpens(HelpDetailActivity.class, i);
        // The id comes from the row tapped on tab 2, while the title is passed down from the list
        // screen's own intent, not from the article.
        assertEquals("205", i.getStringExtra("id"));
        assertEquals(opened.getStringExtra("title"), i.getStringExtra("title"));
    }

    @Test
    public void j70_helpArticleHtmlAndImageBridge() throws Exception {
        // The same row as in j68, so the detail screen is opened with id 203 and the section
        // title.
        Intent opened = tapRow(helpIndex().findViewById(R.id.act_help_recyclerview), 1);
        HelpDetailActivity detail = start(HelpDetailActivity.class, opened);
        waitFor(() -> texts(detail).contains("什么是银行存管？"));
        assertTrue(texts(detail).contains("会员帮助"));
        // The detail request is sent exactly once for this screen.
        assertEquals(1, server.hits("/app/cms/help/queryDetail"));
        // getView() on the SDK WebView gives the android.webkit.WebView beneath it, which is what
        // ShadowWebView can record.
        com.tencent.smtt.sdk.WebView web = detail.findViewById(R.id.act_message_info_content);
        ShadowWebView shadow = shadowOf((android.webkit.WebView) web.getView());
        // The article reaches the view through loadDataWithBaseURL, and the shadow keeps the HTML
        // of the last such call.
        String html = shadow.getLastLoadDataWithBaseURL().data;
        // The image src is still relative in the HTML, so the base URL passed with it decides
        // where the image resolves.
        assertTrue(html, html.contains("出借资金由银行存管") && html.contains("<img src='upload/help/bank.png'/>"));
        // No JavaScript runs under Robolectric, so the test fetches the object registered under
        // "imagelistner" and calls it by reflection, as the page script would.
        Object bridge = shadow.getJavascriptInterface("imagelistner");
        while (nextStarted() != null) { }
        bridge.getClass().getMethod("openImage", String.class).invoke(bridge, "http://static.example/upload/help/bank.png");
        Intent i = nextStarted();
        assertOpens(ShowWebImageActivity.class, i);
        assertEquals("http://static.example/upload/help/bank.png", i.getStringExtra("image"));
        // The image screen must accept the "image" extra and stay open, not finish at once.
        assertTrue(!start(ShowWebImageActivity.class, i).isFinishing());
    }

    @Test
    public void j70_helpArticleWithoutIdShowsEmpty() throws Exception {
        // With no "id" extra the screen sends no detail request and switches its status view to
        // the empty state.
        HelpDetailActivity detail = start(HelpDetailActivity.class, new Intent().putExtra("title", "会员帮助"));
        assertEquals(0, server.hits("/app/cms/help/queryDetail"));
        assertEquals(2, detail.mMultiplestatusview.getViewStatus()); // empty
    }

    @Test
    public void j71_helpSearchByNameWithPaging() throws Exception {
        // All 10 added names contain the search word; the two waits below then expect 13 matches
        // in all, paged 10 and 3.
        addArticles(16, "银行卡问题", 10);
        Intent opened = clickNext(helpIndex().findViewById(R.id.act_help_search));
        HelpSearchActivity search = start(HelpSearchActivity.class, opened);
        ((EditText) search.findViewById(R.id.act_helpsearch_et)).setText("银行");
        search.findViewById(R.id.act_helpsearch_submit).performClick();
        // The first page of matches fills 10 rows.
        waitFor(() -> rows(search, R.id.act_helpsearch_recyclerview) == 10);
        assertTrue(texts(search).contains("什么是银行存管？|如何绑定银行卡？"));
        pullUp(search.findViewById(R.id.act_helpsearch_twrefreshLayout), search.findViewById(R.id.act_helpsearch_recyclerview));
        // Load more adds the remaining 3, so 13 rows and 2 search requests.
        waitFor(() -> rows(search, R.id.act_helpsearch_recyclerview) == 13);
        assertEquals(2, server.hits("/app/cms/help/queryHelpDetailByName"));
        ((RecyclerView) search.findViewById(R.id.act_helpsearch_recyclerview)).scrollToPosition(0);
        // A condition that is true at once just gives queued work one pass, so the scrolled rows
        // are laid out before tapRow reads child 1.
        waitFor(() -> true);
        Intent i = tapRow(search.findViewById(R.id.act_helpsearch_recyclerview), 1);
        assertOpens(HelpDetailActivity.class, i);
        assertEquals("204", i.getStringExtra("id"));
        assertEquals("会员帮助", i.getStringExtra("title"));
        // an empty name is sent as is: nothing matches, the list shows its empty view
        EditText field = search.findViewById(R.id.act_helpsearch_et);
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MultipleStatusView status = search.findViewById(R.id.act_helpsearch_multiplestatusview);
        // The third request proves the empty query was really sent; status 2 is the empty view.
        waitFor(() -> server.hits("/app/cms/help/queryHelpDetailByName") == 3 && status.getViewStatus() == 2);
        // No rows remain, so the earlier 13 results were cleared, not kept.
        assertEquals(0, rows(search, R.id.act_helpsearch_recyclerview));
    }
}
