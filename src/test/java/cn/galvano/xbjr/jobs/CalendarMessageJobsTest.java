/*
 * Drives the repayment calendar and the message screens against the in-process `server` from
 * AppCase. The calendar test first posts to the calendar endpoint itself to learn which days and
 * totals the screen should show. It then pages the MaterialCalendarView forward to a month that
 * has repay days, finds that day's cell by walking the view tree, and checks the span and the sums
 * shown after a click. The message tests start MessageActivity while holding the server's lock,
 * then check the list and notice tabs, the notice detail intent, and a refresh that fills a list
 * that started empty.
 */
package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.json.JSONArray;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.CalendarActivity;
import cn.galvano.xbjr.ui.activity.MessageActivity;
import cn.galvano.xbjr.ui.fragment.MessageFragment;
import cn.galvano.xbjr.ui.views.CalendarRepaySpan;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J48 repayment calendar, J49 messages and notices. */
public class CalendarMessageJobsTest extends AppCase {

    @Test
    public void j48_calendarMarksRepayDaysAndFollowsTheMonth() throws Exception {
        login();
        // With one try, the current month is fetched exactly once and returned even when empty;
        // total() of an empty array gives "0.00元".
        JSONArray now = repayMonthFrom(Calendar.getInstance(), 1);
        CalendarActivity a = start(CalendarActivity.class, new Intent());
        // The screen is ready only when the endpoint has been hit more than once and the month
        // total matches the sum computed from the server's own answer.
        waitFor(() -> server.hits("/user/calendar/data") > 1 && text(a, R.id.act_calender_monthcount).equals(total(now)));
        MaterialCalendarView cal = (MaterialCalendarView) a.findViewById(R.id.act_calender_calendarView);

        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        // repayMonthFrom moves `month` to the first month with entries, looking at most 24 months
        // ahead, so the paging loop below stops on that month.
        JSONArray shown = repayMonthFrom(month, 24);
        // Only the month field is compared, so a target 12 or more months ahead would stop a year
        // early. The always-true waitFor is there only for its effect between page turns.
        while (cal.getCurrentDate().getMonth() != month.get(Calendar.MONTH)) {
            cal.goToNext();
            waitFor(() -> true);
        }
        waitFor(() -> text(a, R.id.act_calender_monthcount).equals(total(shown)));
        String first = shown.getJSONObject(0).getString("repay_date");
        // repay_date is read as a fixed-width date whose day starts at index 8, so a day part "07"
        // parses to 7.
        View day = dayView(cal, Integer.parseInt(first.substring(8)));
        // The repay marker must cover the start of the day's text, checked over characters 0 to 2.
        assertTrue(((Spanned) ((TextView) day).getText()).getSpans(0, 2, CalendarRepaySpan.class).length > 0);
        day.performClick();
        // The clicked day's expected amount uses only the first entry of the month, the same day
        // that was clicked.
        double sum = shown.getJSONObject(0).getDouble("capitalAmount") + shown.getJSONObject(0).getDouble("profitAmount");
        assertEquals(String.format("%.2f元", sum), text(a, R.id.act_calender_profitAmountsum));
        assertEquals(shown.getJSONObject(0).getInt("redpacketCount") + "个", text(a, R.id.act_calender_redpacketcount));
    }

    @Test
    public void j49_messagesAndNoticesWithNoticeDetailPage() throws Exception {
        login();
        MessageActivity a;
        // The in-process server answers within the activity's start, before its first frame has
        // laid out the pager's pages; holding the server until start is done gives the order a
        // device has (first frame, then the network's answer).
        synchronized (server) {
            a = start(MessageActivity.class, new Intent());
        }
        waitFor(() -> texts(a).contains("回款通知"));
        assertTrue(texts(a).contains("您获得活动红包10元。"));

        ((ViewPager) a.findViewById(R.id.fragment_baseviewpager_viewpager)).setCurrentItem(1);
        waitFor(() -> texts(a).contains("系统升级公告"));
        View notice = null;
        // No break, so the last matching notice row in traversal order is the one clicked.
        for (View v : all(a.getWindow().getDecorView())) {
            if (v.getId() == R.id.item_message_noticeList_rl && texts(v).contains("系统升级公告")) {
                notice = v;
            }
        }
        notice.performClick();
        Intent web = AccountJobsTest.started(WebViewActivity.class);
        assertEquals("公告详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/m/cms/news/detail/1/301?device=android"));
    }

    @Test
    public void j49_firstMessagesShowWhenARefreshBringsThem() throws Exception {
        login();
        // The messages are copied before clearing, so the same entries can be put back later to be
        // returned by the refresh.
        List<State.Message> messages = new ArrayList<>(server.user(PHONE).messages);
        server.user(PHONE).messages.clear();
        MessageActivity a;
        synchronized (server) {
            a = start(MessageActivity.class, new Intent());
        }
        MessageFragment f = (MessageFragment) a.getSupportFragmentManager().getFragments().get(0);
        // The first tab's page must exist, exactly one list request must have been made, and its
        // status view must report 2, the state the later assertion expects to move away from.
        waitFor(() -> f.tabHelper.getPage(0) != null && server.hits("/app/user/message/list") == 1
                && ((BaseRecyclerViewFragment) f.tabHelper.getPage(0)).getStatusView().getViewStatus() == 2);
        BaseRecyclerViewFragment tab = (BaseRecyclerViewFragment) f.tabHelper.getPage(0);
        server.user(PHONE).messages.addAll(messages);
        // Starting the refresh sends the second list request, which now returns the restored
        // messages.
        tab.getRefreshLayout().startRefresh();
        waitFor(() -> server.hits("/app/user/message/list") == 2 && tab.getRecyclerView().getAdapter().getItemCount() > 0);
        assertEquals(0, tab.getStatusView().getViewStatus()); // content, no longer empty
        assertTrue(texts(a).contains("回款通知"));
    }

    /** The entries of the first month with repay days among `tries` months from `month` (moved to it). */
    private static JSONArray repayMonthFrom(Calendar month, int tries) throws Exception {
        JSONArray v = null;
        for (int i = 0; i < tries; i++) {
            String day = new SimpleDateFormat("yyyy-MM-01").format(month.getTime());
            v = new org.json.JSONObject(post("/user/calendar/data?repayDate=" + day, "")).getJSONArray("value");
            if (v.length() > 0 || i == tries - 1) {
                return v;
            }
            month.add(Calendar.MONTH, 1);
        }
        return v;
    }

    /**
     * Sums capitalAmount plus profitAmount over all entries, shown with two decimals and 元. For
     * example, 100 + 5.5 gives "105.50元".
     */
    private static String total(JSONArray days) throws Exception {
        double sum = 0;
        for (int i = 0; i < days.length(); i++) {
            sum += days.getJSONObject(i).getDouble("capitalAmount") + days.getJSONObject(i).getDouble("profitAmount");
        }
        return String.format("%.2f元", sum);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown day cell of this day of the current month. */
    private static View dayView(MaterialCalendarView cal, int dayOfMonth) {
        ViewPager pager = null;
        for (View v : all(cal)) {
            if (v instanceof ViewPager) {
                pager = (ViewPager) v;
            }
        }
        for (View v : all(pager)) {
            if (v.getClass().getSimpleName().equals("DayView") && v.isEnabled() && v.isShown()
                    && ((TextView) v).getText().toString().equals(String.valueOf(dayOfMonth))
                    && isInCurrentMonth(v, cal)) {
                return v;
            }
        }
        throw new AssertionError("no day " + dayOfMonth);
    }

    /**
     * Reads the cell's date through a reflective getDate call and compares its month and year with
     * the calendar's current page. Any reflection failure becomes an AssertionError.
     */
    private static boolean isInCurrentMonth(View v, MaterialCalendarView cal) {
        try {
            java.lang.reflect.Method m = v.getClass().getMethod("getDate");
            m.setAccessible(true);
            com.prolificinteractive.materialcalendarview.CalendarDay d = (com.prolificinteractive.materialcalendarview.CalendarDay) m.invoke(v);
            return d.getMonth() == cal.getCurrentDate().getMonth() && d.getYear() == cal.getCurrentDate().getYear();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first, root before its children, so the list order follows the layout order.
     */
    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
