/*
 * Tests the welfare centre screen against the server's per-user state. openWelfare() logs in,
 * starts WelfareActivity, stores its ExperienceFragment in exp, and waits for the first red packet
 * list. Helpers then find child fragments by type, pull tab pages from a fragment's tabHelper, and
 * tap rows with real touch events. Some tests change the server data before opening: they add
 * experience records or clear a packet's conditions. Assertions compare displayed text, joined
 * with "|", against endpoint hit counts and the status of packets on the server.
 */
package cn.galvano.xbjr.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import org.junit.Test;
import com.yanzhenjie.nohttp.NoHttp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ExpListBean;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.WelfareActivity;
import cn.galvano.xbjr.ui.fragment.CouponFragment;
import cn.galvano.xbjr.ui.fragment.ExperienceFragment;
import cn.galvano.xbjr.ui.fragment.RedPacketFragment;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J39–J41: welfare center, red packets and their merge, rate coupons, experience gold. */
public class WelfareJobsTest extends AppCase {

    /**
     * The red packet list and merge endpoints, whose hit counts the tests compare.
     */
    private static final String REDLIST = "/app/user/record/redpacket/list";
    private static final String MERGE = "/app/user/record/redpacket/mergeRedpacket";

    /**
     * openWelfare() sets this field, so each test calls it before using exp.
     */
    private ExperienceFragment exp;

    /** The my-account welfare entry: a plain start of WelfareActivity, logged in. */
    private WelfareActivity openWelfare() throws Exception {
        login();
        WelfareActivity a = start(WelfareActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelfareActivity.class));
        exp = child(a.getSupportFragmentManager().getFragments(), ExperienceFragment.class);
        // The wait needs exactly one list request and the sign-in packet's text, so the first tab
        // is filled before any assertion.
        waitFor(() -> server.hits(REDLIST) == 1 && texts(a).contains("签到红包"));
        return a;
    }

    private static <F> F child(java.util.List<Fragment> fs, Class<F> cls) {
        for (Fragment f : fs) {
            // Returns the first fragment of the given type, or null if none is attached.
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    private static ViewPager pager(Fragment f) {
        return (ViewPager) f.getView().findViewById(R.id.fragment_baseviewpager_viewpager);
    }

    private static RedPacketFragment red(ExperienceFragment exp) {
        return child(exp.getChildFragmentManager().getFragments(), RedPacketFragment.class);
    }

    private static String page(RedPacketFragment f, int tab) {
        // tabHelper.getPage returns the page for a tab index, and its view text is what the
        // assertions match.
        return texts(((Fragment) f.tabHelper.getPage(tab)).getView());
    }

    private static RecyclerView list(RedPacketFragment f, int tab) {
        return ((BaseRecyclerViewFragment) f.tabHelper.getPage(tab)).getRecyclerView();
    }

    /** A finger tap on one row, as the rows' touch listener reads it. */
    private static void tap(RecyclerView rv, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only visible
        // rows can be tapped.
        View v = rv.findViewHolderForAdapterPosition(position).itemView;
        // The centre of the row in RecyclerView coordinates, so the touch lands on that row.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later at the same point, without a move, so the listener reads
        // them as a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    private static String lastDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or it is hidden, so text checks fail
        // instead of throwing.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static State.RedPacket packet(int id) {
        // Returns null when the user has no packet with that id.
        for (State.RedPacket p : server.user(PHONE).redPackets) if (p.id == id) return p;
        return null;
    }

    @Test
    public void j39_welfareShowsExperienceGold() throws Exception {
        openWelfare();
        // The experience fragment's pager has three pages; page 1 holds the experience gold
        // records and page 2 the coupons.
        assertEquals(3, pager(exp).getAdapter().getCount());
        pager(exp).setCurrentItem(1);
        // Waits for both the info request and no pending NoHttp request, so the header and the
        // list have both arrived.
        waitFor(() -> server.hits("/app/user/record/exp/info") == 1 && NoHttp.activeRequestCount() == 0);
        String shown = texts(child(exp.getChildFragmentManager().getFragments(), BaseRecyclerViewFragment.class).getView());
        // header: amount still held, profit received (paid) and due; then the records
        assertTrue(shown, shown.contains("5000.0|体验金(元)|8.77|已收收益(元)|4.93|待收收益(元)"));
        assertTrue(shown, shown.contains("活动体验金") && shown.contains("注册体验金") && shown.contains("8888.0"));
        pager(exp).setCurrentItem(2);
        waitFor(() -> true);
        // After moving to page 2, the experience list endpoint must still have been hit only once.
        assertEquals(1, server.hits("/app/user/record/exp/list"));
    }

    @Test
    public void experienceRecordsShownOnceAfterLoadMoreAndReturn() throws Exception {
        // Ten records are added to the two the user already has, giving 12. A page of 10 then
        // leaves two for the load-more request.
        for (int k = 0; k < 10; k++) {
            State.Exp e = new State.Exp();
            e.createTime = "2020-01-1" + k + " 10:00:00";
            e.expName = "活动体验金" + k;
            e.expAmount = 100;
            server.user(PHONE).exps.add(e);
        }
        openWelfare();
        pager(exp).setCurrentItem(1);
        waitFor(() -> server.hits("/app/user/record/exp/info") == 1 && NoHttp.activeRequestCount() == 0);
        BaseRecyclerViewFragment records = child(exp.getChildFragmentManager().getFragments(), BaseRecyclerViewFragment.class);
        RecyclerView rv = records.getRecyclerView();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(10, adapter.getData().size());
        // load more: page 2 brings the last two
        rv.scrollToPosition(adapter.getItemCount() - 1);
        // The list must reach the bottom before the upward drag, or the drag would only scroll.
        waitFor(() -> !rv.canScrollVertically(1));
        // A 600-pixel upward drag on the refresh layout triggers loading the next page.
        AccountCase.drag(records.getRefreshLayout(), -600);
        waitFor(() -> adapter.getData().size() == 12);
        // away to the red packets and back: the records are asked again and shown once
        pager(exp).setCurrentItem(0);
        pager(exp).setCurrentItem(1);
        // Three hits: the first load, the load-more, and the reload after returning to the page.
        waitFor(() -> server.hits("/app/user/record/exp/list") == 3 && NoHttp.activeRequestCount() == 0);
        // page 1 again, not page 2 a second time
        assertEquals(10, adapter.getData().size());
        // The first row's name is exactly "活动体验金". None of the ten added records has that name,
        // since each has a digit suffix, so the list shows page 1 again.
        assertEquals("活动体验金", ((ExpListBean.ValueEntity.PageBeanEntity) adapter.getData().get(0)).expName);
    }

    @Test
    public void j40_redPacketTabsExplainAndMerge() throws Exception {
        WelfareActivity a = openWelfare();
        RedPacketFragment red = red(exp);
        // The four tab titles appear in this order in the joined text.
        assertTrue(texts(a).contains("未使用|已使用|已过期|可合并"));
        String usable = page(red, 0);
        assertTrue(usable, usable.contains("20元|注册红包") && usable.contains("10元|活动红包") && usable.contains("5元|签到红包"));
        // the explanation of the first packet (term 3–12 months, 2000 yuan)
        list(red, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_red_explain).performClick();
        // \s? accepts optional whitespace before 个月, and \| matches the separator before the
        // confirm button text.
        assertTrue(lastDialog(), lastDialog().matches("3个月（含）至12\\s?个月,单笔投资2000元激活\\|确定"));
        ShadowDialog.getLatestDialog().dismiss();
        pager(red).setCurrentItem(1);
        waitFor(() -> page(red, 1).contains("首投红包"));
        pager(red).setCurrentItem(2);
        waitFor(() -> page(red, 2).contains("过期红包"));
        pager(red).setCurrentItem(3);
        waitFor(() -> page(red, 3).contains("签到红包") && page(red, 3).contains("立即融合"));
        // merge 活动红包 (10 yuan, 1 month up) and 签到红包 (5 yuan, expires first)
        tap(list(red, 3), 1);
        tap(list(red, 3), 2);
        red.getView().findViewById(R.id.item_red_merge).performClick();
        String confirm = lastDialog();
        // The confirm dialog must show 2 packets and a total of 10 + 5 = 15 yuan. It must also
        // show the expiry time of packet 303 and the 1-month condition with a 1500 yuan threshold.
        assertTrue(confirm, confirm.contains("已选红包:2个") && confirm.contains("融合后红包总额:15元")
                && confirm.contains(packet(303).valiTime) && confirm.contains("1个月（含）以上,单笔投资1500元激活"));
        ShadowDialog.getLatestDialog().findViewById(R.id.act_dialog_submit).performClick();
        waitFor(() -> server.hits(MERGE) == 1 && page(red, 3).contains("合并红包"));
        assertEquals("合并成功", ShadowToast.getTextOfLatestToast());
        // After the merge, both source packets have status 3. The new packet is first in the
        // user's list with 15.0 yuan and status 1, and the tab shows it in their place.
        assertEquals(3, packet(302).status);
        assertEquals(3, packet(303).status);
        State.RedPacket merged = server.user(PHONE).redPackets.get(0);
        assertEquals("合并红包", merged.redPacketName);
        assertEquals(15.0, merged.receiveAmount, 0.001);
        assertEquals(1, merged.status);
        String after = page(red, 3);
        assertTrue(after, after.contains("15元|合并红包") && after.contains("注册红包"));
        assertFalse(after, after.contains("活动红包") || after.contains("签到红包"));
    }

    @Test
    public void mergeRefusesFewerThanTwoAndMixedConditions() throws Exception {
        // 签到红包 loses its conditions: merged with a conditional packet the conditions clash
        packet(303).redpacketConditions.clear();
        openWelfare();
        RedPacketFragment red = red(exp);
        pager(red).setCurrentItem(3);
        waitFor(() -> page(red, 3).contains("立即融合"));
        View merge = red.getView().findViewById(R.id.item_red_merge);
        tap(list(red, 3), 1);
        // With one row selected, the merge click only shows the minimum-count toast.
        merge.performClick();
        assertEquals("请选择两个或以上的红包!", ShadowToast.getTextOfLatestToast());
        tap(list(red, 3), 2);
        merge.performClick();
        assertEquals("红包激活条件不一致不允许融合,请重新选择!", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // Neither refused click sends a merge request, and packet 302 keeps status 1.
        assertEquals(0, server.hits(MERGE));
        assertEquals(1, packet(302).status);
    }

    @Test
    public void j41_couponTabs() throws Exception {
        openWelfare();
        pager(exp).setCurrentItem(2);
        waitFor(() -> server.hits("/app/user/record/coupon/list") == 1);
        CouponFragment coupons = child(exp.getChildFragmentManager().getFragments(), CouponFragment.class);
        // The unused tab shows a rate, name, term, boost length and validity for each coupon.
        waitFor(() -> texts(((Fragment) coupons.tabHelper.getPage(0)).getView()).contains("1%加息券"));
        String unused = texts(((Fragment) coupons.tabHelper.getPage(0)).getView());
        assertTrue(unused, unused.contains("1.0%|1%加息券|标的期限: 3月|加息时长: 30天|有效时间: ")
                && unused.contains("0.5%|0.5%加息券|标的期限: 1月|加息时长: 15天"));
        pager(coupons).setCurrentItem(1);
        waitFor(() -> texts(((Fragment) coupons.tabHelper.getPage(1)).getView()).contains("1%加息券"));
        pager(coupons).setCurrentItem(2);
        waitFor(() -> texts(((Fragment) coupons.tabHelper.getPage(2)).getView()).contains("标的期限: 30天|加息时长: 7天"));
        // One coupon list request per tab visited, three in all.
        assertEquals(3, server.hits("/app/user/record/coupon/list"));
    }
}
