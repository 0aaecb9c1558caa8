package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HelpIndexBean;
import cn.galvano.xbjr.ui.activity.discover.DiscoverHelpActivity;
import cn.galvano.xbjr.ui.activity.discover.HelpDetailActivity;
import cn.galvano.xbjr.ui.activity.discover.HelpInfoActivity;
import cn.galvano.xbjr.ui.activity.discover.HelpSearchActivity;

import static cn.galvano.xbjr.jobs.DiscoverJobsTest.assertOpens;
import static cn.galvano.xbjr.jobs.DiscoverJobsTest.clickNext;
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
}
