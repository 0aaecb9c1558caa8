/*
 * Tests the discover tab and the pages it leads to: sign-in sharing, the daily quiz, the lottery
 * board, the VIP center, growth and lottery records, and privilege packs. They check both what the
 * screens show and the stub server's state afterwards, such as score, red packets, records and hit
 * counts. clickNext and assertOpens check which activity a click starts. tapStart, frames and a
 * paused ShadowChoreographer step the lottery animation frame by frame. pullUp, pickDate and rows
 * drive the paged record lists. Several tests change the server's user and then call login()
 * again, so the app reads the new user before the next screen action.
 */
package cn.galvano.xbjr.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.NoHttp;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.activity.BankCardActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.discover.BcoinInfoActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverCalculateActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverHelpActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverLotteryActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverLotteryListAct;
import cn.galvano.xbjr.ui.activity.discover.DiscoverShopActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverSignInActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverSignInListAct;
import cn.galvano.xbjr.ui.activity.discover.DiscoverSignInRuleAct;
import cn.galvano.xbjr.ui.activity.discover.DiscoverVipActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverVipRuleAct;
import cn.galvano.xbjr.ui.activity.discover.DiscoverVipScoreAct;
import cn.galvano.xbjr.ui.activity.discover.GoodsListActivity;
import cn.galvano.xbjr.ui.activity.discover.MakeBCoinActivity;
import cn.galvano.xbjr.ui.activity.discover.ShopDetailActivity;
import cn.galvano.xbjr.ui.views.LotteryView;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J50–J57: discover tab, sign-in, quiz, lottery, VIP, growth records, privilege packs. */
public class DiscoverJobsTest extends AppCase {

    /** Drops what was started so far, then clicks and returns the next start. */
    static Intent clickNext(View v) throws Exception {
        // nextStarted consumes one queued start per call, so the empty loop drains the queue and
        // the start read afterwards comes from this click.
        while (nextStarted() != null) { }
        v.performClick();
        final Intent[] got = new Intent[1];
        // The lambda can only capture effectively final locals, so the intent is passed out
        // through a one-element array.
        waitFor(() -> (got[0] = nextStarted()) != null);
        return got[0];
    }

    static void assertOpens(Class<?> cls, Intent i) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    private View discoverTab() throws Exception {
        // indexType "2" makes MainActivity open on the discover tab, which the next line confirms;
        // its view is fragments.get(2).
        MainActivity main = start(MainActivity.class, new Intent().putExtra("indexType", "2"));
        assertEquals(R.id.act_rb_discover, ((RadioGroup) main.findViewById(R.id.act_rg_tabs)).getCheckedRadioButtonId());
        final View root = main.fragments.get(2).getView();
        waitFor(() -> texts(root).contains("蓝牙耳机"));
        return root;
    }

    @Test
    public void j50_discoverTabShowsGoodsAndShortcuts() throws Exception {
        View root = discoverTab();
        String shown = texts(root);
        assertTrue(shown, shown.contains("手机话费 10元") && shown.contains("100 宝币"));
        assertTrue(server.hits("/app/vip/queryIndex") > 0);
        // The second shop card opens the goods detail for id "2".
        Intent i = clickNext(root.findViewById(R.id.item_discover_shop_cardview2));
        assertOpens(ShopDetailActivity.class, i);
        assertEquals("2", i.getStringExtra("id"));
        assertOpens(DiscoverShopActivity.class, clickNext(root.findViewById(R.id.fragment_discover_more)));
        // logged out: help opens, the rest go to login
        assertOpens(DiscoverHelpActivity.class, clickNext(root.findViewById(R.id.view_header_discover_help)));
        assertOpens(LoginActivity.class, clickNext(root.findViewById(R.id.view_header_discover_vip)));
        // LoginChecker hands a late answer to its latest caller only, so "--" may or may not be written
        waitFor(() -> NoHttp.activeRequestCount() == 0);
        // While logged out, the B-coin line must not show the user's score.
        assertFalse(texts(root).contains("860"));
        login();
        // the B-coin line is set by the my-account tab from the user's score
        View again = discoverTab();
        waitFor(() -> texts(again).contains("我的宝币 860 "));
        assertOpens(BcoinInfoActivity.class, clickNext(again.findViewById(R.id.fragment_discover_bcoininfo)));
        // These clicks go to the first MainActivity's views. After login they open their pages
        // instead of login.
        assertOpens(DiscoverVipActivity.class, clickNext(root.findViewById(R.id.view_header_discover_vip)));
        assertOpens(DiscoverCalculateActivity.class, clickNext(root.findViewById(R.id.view_header_discover_calculate)));
        assertOpens(DiscoverLotteryActivity.class, clickNext(root.findViewById(R.id.view_header_discover_lotto)));
        assertOpens(DiscoverLotteryActivity.class, clickNext(root.findViewById(R.id.view_header_discover_benefit)));
        assertOpens(GoodsListActivity.class, clickNext(root.findViewById(R.id.view_header_discover_classroom)));
        assertOpens(MakeBCoinActivity.class, clickNext(root.findViewById(R.id.view_header_discover_make)));
        i = clickNext(root.findViewById(R.id.view_header_discover_sign));
        assertOpens(WebViewActivity.class, i);
        assertEquals("签到", i.getStringExtra("title"));
        assertEquals("https://www.finapp.example/m/user/sign/index?device=android", i.getStringExtra("url"));
    }

    @Test
    public void j51_signInPageShareRewards() throws Exception {
        login();
        // The score before sharing is kept so the +10 reward, and its absence on a second share,
        // can be checked exactly.
        int score = server.user(PHONE).score;
        Intent sign = new Intent().putExtra("url", "https://www.finapp.example/m/user/sign/index?device=android").putExtra("title", "签到");
        WebViewActivity web = start(WebViewActivity.class, sign);
        assertTrue(texts(web).contains("签到"));
        // Makes the next share end as completed on the named platform, so the share callback goes
        // on to request the reward.
        OnekeyShare.chooseOutcomeForTest(OnekeyShare.OUTCOME_COMPLETE, "WechatMoments");
        web.shareCallback("{\"title\":\"每日签到\",\"desc\":\"签到领宝币\",\"link\":\"https://www.finapp.example/m/user/sign/index\"}");
        // Waits for exactly one reward request and no HTTP still in flight, so the score read next
        // is final.
        waitFor(() -> server.hits("/app/user/sign/do/share") == 1 && NoHttp.activeRequestCount() == 0);
        assertEquals("每日签到", OnekeyShare.getLastShown().get("title"));
        assertEquals(score + 10, server.user(PHONE).score);
        // a second share the same day is refused by the server, shown as its message
        OnekeyShare.chooseOutcomeForTest(OnekeyShare.OUTCOME_COMPLETE, "QQ");
        web.shareCallback("{\"title\":\"每日签到\"}");
        waitFor(() -> "今日已领取分享奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(score + 10, server.user(PHONE).score);
    }

    /** Answers the shown question: the right option, or a wrong one. */
    private void answer(DiscoverSignInActivity quiz, boolean right) throws Exception {
        // Waits for the question title, then finds the server question with that text. For that
        // question it clicks the first of the four options, in answerList order, whose correctness
        // equals `right`. If no question matches the title, nothing is selected, but submit is
        // still pressed.
        waitFor(() -> ((TextView) quiz.findViewById(R.id.act_sigin_title)).getText().length() > 0);
        String title = ((TextView) quiz.findViewById(R.id.act_sigin_title)).getText().toString();
        int[] options = {R.id.act_sigin_question1, R.id.act_sigin_question2, R.id.act_sigin_question3, R.id.act_sigin_question4};
        for (State.Question q : server.state().questions) {
            if (q.question.equals(title)) {
                for (int k = 0; k < 4; k++) {
                    // With right true this picks the option whose id is rightId; with right false
                    // it picks the first other option.
                    if ((q.answerList.get(k).id == q.rightId) == right) {
                        quiz.findViewById(options[k]).performClick();
                        break;
                    }
                }
            }
        }
        quiz.findViewById(R.id.act_sigin_submit).performClick();
    }

    // J52: DiscoverSignInActivity is reached only from DiscoverFragmentBat, which nothing uses; started by its intent.
    @Test
    public void j52_answerQuizRightThenAlreadyAnswered() throws Exception {
        login();
        DiscoverSignInActivity quiz = start(DiscoverSignInActivity.class, new Intent());
        waitFor(() -> texts(quiz).contains("D: "));
        // Submitting with nothing selected only shows a toast; the next assertion checks that no
        // answer request was made.
        quiz.findViewById(R.id.act_sigin_submit).performClick();
        assertEquals("请选择答案后提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.hits("/app/vip/answer/user/doAnswer"));
        int packets = server.user(PHONE).redPackets.size();
        answer(quiz, true);
        waitFor(() -> texts(quiz).contains("回答正确"));
        assertTrue(texts(quiz).contains("恭喜您获得 2.0 元投资红包"));
        assertEquals(packets + 1, server.user(PHONE).redPackets.size());
        // A second quiz the same day is answered wrong on purpose. The screen must still show the
        // already-answered message, not the wrong-answer one.
        DiscoverSignInActivity again = start(DiscoverSignInActivity.class, new Intent());
        answer(again, false);
        waitFor(() -> texts(again).contains("您今天已经答过题啦"));
        assertOpens(DiscoverSignInListAct.class, clickNext(quiz.findViewById(R.id.act_sigin_award)));
        Intent rule = clickNext(quiz.findViewById(R.id.act_sigin_rule));
        assertOpens(DiscoverSignInRuleAct.class, rule);
        assertTrue(texts(start(DiscoverSignInRuleAct.class, rule)).contains("答题规则"));
        DiscoverSignInListAct list = start(DiscoverSignInListAct.class, new Intent());
        waitFor(() -> texts(list).contains("对|红包"));
        // The list's button goes back to MainActivity with indexType "1".
        Intent i = clickNext(list.findViewById(R.id.at_signinlist_submit));
        assertOpens(MainActivity.class, i);
        assertEquals("1", i.getStringExtra("indexType"));
    }

    @Test
    public void j52_wrongAnswerShowsSorry() throws Exception {
        login();
        int records = server.user(PHONE).quizRecords.size();
        DiscoverSignInActivity quiz = start(DiscoverSignInActivity.class, new Intent());
        answer(quiz, false);
        waitFor(() -> texts(quiz).contains("回答错啦"));
        assertEquals(records + 1, server.user(PHONE).quizRecords.size());
        // Index 0 is read as the record this answer just added.
        assertTrue(!server.user(PHONE).quizRecords.get(0).isRight);
    }

    /** Taps the board's middle cell (the start button). */
    static void tapStart(View board) {
        // The touch lands at the board's centre, where the start cell is. Down and up are sent
        // with zero times and no meta state.
        float x = board.getWidth() / 2f, y = board.getHeight() / 2f;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    static long frame() {
        // The shadow Choreographer's frame interval, in milliseconds.
        return ShadowChoreographer.getFrameDelay().toMillis();
    }

    /** With frames paused, moves the clock n frames, one at a time, so that each of them is drawn. */
    static void frames(long n) {
        for (long i = 0; i < n; i++) {
            // With a frame delay of d ms, frames(3) moves the clock 3·d ms in three separate
            // steps.
            idleFor(frame());
        }
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives "" when no dialog was shown or the latest one is closed, so callers' contains
        // checks fail instead of throwing.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    @Test
    public void j53_lotteryDrawSpinsToPrize() throws Exception {
        login();
        int score = server.user(PHONE).score;
        DiscoverLotteryActivity lottery = start(DiscoverLotteryActivity.class, new Intent());
        assertTrue(texts(lottery).contains("我的宝币 " + score + " 宝币"));
        LotteryView board = lottery.findViewById(R.id.act_lottery_view);
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the spin takes its time
        tapStart(board);
        // the loading dialog's layout waits for a frame; until it is drawn the draw's answer waits too
        frames(1);
        waitFor(board::isRunning);
        assertEquals(1, server.hits("/app/vip/lottery/draw"));
        State.LotteryRecord drawn = server.user(PHONE).lotteryRecords.get(0);
        // A back press during the spin is refused with a toast, and the activity stays open.
        lottery.onBackPressed();
        assertEquals("请等待抽奖完成", ShadowToast.getTextOfLatestToast());
        assertTrue(!lottery.isFinishing());
        // the spin: 5000 ms of frames from its first one
        frames(5000 / frame() + 2);
        waitFor(() -> dialogText().contains("恭喜获得 " + drawn.prizeName));
        // the board stops on the drawn prize's slot: ids 1-3 → slots 0-2, 4→5, 5→8, 6→7, 7→6, 8→3
        int[] slot = {0, 0, 1, 2, 5, 8, 7, 6, 3};
        assertEquals(slot[drawn.prizeId], ring(board));
        int now = server.user(PHONE).score;
        // A draw costs 100 from the score, and only "score" prizes give their amount back. For
        // example, 860 and a 50-point prize leave 810.
        assertEquals(score - 100 + ("score".equals(prize(drawn.prizeId).kind) ? prize(drawn.prizeId).amount : 0), now);
        assertTrue(texts(lottery).contains("我的宝币 " + now + " 宝币"));
        lottery.onBackPressed();
        assertTrue(lottery.isFinishing());
        // Frames go back to running freely once the spin is checked.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void j53_refusedDrawLetsTheBoardStartAgain() throws Exception {
        login();
        server.user(PHONE).score = 50; // the server refuses, though the cached balance allows a draw
        DiscoverLotteryActivity lottery = start(DiscoverLotteryActivity.class, new Intent());
        LotteryView board = lottery.findViewById(R.id.act_lottery_view);
        tapStart(board);
        waitFor(() -> "抽奖失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, a second tap sends a second draw, showing the board did not stay in
        // its running state.
        tapStart(board);
        waitFor(() -> server.hits("/app/vip/lottery/draw") == 2);
    }

    /**
     * Returns null when no prize has that id.
     */
    private static State.Prize prize(int id) {
        for (State.Prize p : server.state().prizes) if (p.id == id) return p;
        return null;
    }

    /** The slot the board's highlight rests on. */
    private static int ring(LotteryView board) throws Exception {
        java.lang.reflect.Field ring = LotteryView.class.getDeclaredField("RING");
        java.lang.reflect.Field at = LotteryView.class.getDeclaredField("highlight");
        ring.setAccessible(true);
        at.setAccessible(true);
        return ((int[]) ring.get(null))[at.getInt(board)];
    }

    @Test
    public void j53_lotteryRulesStopTheDraw() throws Exception {
        // 99 is below the 100 a draw costs. It is set before login, so the app sees it.
        server.user(PHONE).score = 99;
        login();
        DiscoverLotteryActivity lottery = start(DiscoverLotteryActivity.class, new Intent());
        tapStart(lottery.findViewById(R.id.act_lottery_view));
        assertTrue(dialogText().contains("您的可用宝币不足"));
        server.user(PHONE).score = 500;
        // The person's status is set to "I". The next login makes the app read it, and a tap then
        // asks for a bank card and starts BankCardActivity.
        server.user(PHONE).person.status = "I";
        login();
        // Clears starts queued by the logins, so nextStarted() below returns the one the tap
        // caused.
        while (nextStarted() != null) { }
        tapStart(lottery.findViewById(R.id.act_lottery_view));
        assertEquals("请绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertOpens(BankCardActivity.class, nextStarted());
        // With no person at all, the tap shows the account dialog, whose submit button opens
        // identification.
        server.user(PHONE).person = null;
        login();
        tapStart(lottery.findViewById(R.id.act_lottery_view));
        assertTrue(dialogText().contains("请开通华兴银行资金存管账户"));
        assertOpens(IdentificationActivity.class, clickNext(ShadowDialog.getLatestDialog().findViewById(R.id.act_dialog_submit)));
        // None of the refused cases sent a draw request.
        assertEquals(0, server.hits("/app/vip/lottery/draw"));
        lottery.findViewById(R.id.act_lottery_rule).performClick();
        assertTrue(dialogText().contains("抽奖规则"));
        assertOpens(DiscoverLotteryListAct.class, clickNext(lottery.findViewById(R.id.act_lottery_award)));
    }

    /** Scrolls the list to its end, then pulls the refresh layout up: load more. */
    static void pullUp(TwinklingRefreshLayout l, RecyclerView list) throws Exception {
        // Scrolls to the last row and waits until the list cannot scroll further down; only then
        // does a pull up load more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        float x = l.getWidth() / 2f, y = l.getHeight() / 2f;
        // Events go straight to the layout's onTouchEvent: a drag 400 px upwards from its centre.
        l.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        l.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        l.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** Picks a date in the date dialog a click opened. */
    static void pickDate(View field, LocalDate day) {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, while LocalDate counts from 1.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static int rows(Activity a, int recycler) {
        return ((RecyclerView) a.findViewById(recycler)).getAdapter().getItemCount();
    }

    @Test
    public void j54_lotteryRecordsPageAndDates() throws Exception {
        // Eleven records are put at the front. With the list's first page of 10 and 12 rows after
        // loading more, one older record exists besides these.
        for (int k = 0; k < 11; k++) {
            State.LotteryRecord r = new State.LotteryRecord();
            r.prizeId = 8;
            r.prizeName = "谢谢参与";
            r.createTime = LocalDate.now() + " 10:00:00";
            server.user(PHONE).lotteryRecords.add(0, r);
        }
        login();
        DiscoverLotteryListAct list = start(DiscoverLotteryListAct.class, new Intent());
        waitFor(() -> rows(list, R.id.act_lotterylist_recyclerview) == 10);
        assertTrue(texts(list).contains("谢谢参与") && !texts(list).contains("50宝币"));
        pullUp(list.findViewById(R.id.act_lotterylist_twrefreshLayout), list.findViewById(R.id.act_lotterylist_recyclerview));
        waitFor(() -> rows(list, R.id.act_lotterylist_recyclerview) == 12);
        // An end date three days back leaves only that older record, the one worth 50宝币 and dated
        // three days ago.
        pickDate(list.findViewById(R.id.act_lotterylist_time_end), LocalDate.now().minusDays(3));
        waitFor(() -> rows(list, R.id.act_lotterylist_recyclerview) == 1);
        assertTrue(texts(list).contains("50宝币"));
        assertTrue(texts(list).contains(LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("yyyy-M-d"))));
    }

    @Test
    public void j55_vipCenterShowsLevelPages() throws Exception {
        // Opened while logged out, the VIP center starts login and finishes itself.
        DiscoverVipActivity out = start(DiscoverVipActivity.class, new Intent());
        assertOpens(LoginActivity.class, nextStarted());
        assertTrue(out.isFinishing());
        login();
        DiscoverVipActivity vip = start(DiscoverVipActivity.class, new Intent());
        ViewPager pager = vip.findViewById(R.id.act_discovervip_viewpager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem()); // demo user: V2
        String shown = texts(vip);
        assertTrue(shown, shown.contains("会员中心") && shown.contains("V2 会员|我的成长值: 1200|5001≤会员成长值≤10000"));
        assertTrue(shown, shown.contains("收取4%") && shown.contains("100元红包") && shown.contains("200元红包") && !shown.contains("年化收益率"));
        // Page 4 shows a higher level, with the fee waiver, the rate bonus and the multiplier.
        pager.setCurrentItem(4);
        shown = texts(vip);
        assertTrue(shown, shown.contains("全免") && shown.contains("年化收益率+0.2%") && shown.contains("1.1倍"));
        Intent rule = clickNext(vip.findViewById(R.id.act_base_more));
        assertOpens(DiscoverVipRuleAct.class, rule);
        assertTrue(texts(start(DiscoverVipRuleAct.class, rule)).contains("会员规则"));
        // instantiateItem gives back the fragment already made for page 4, and a click on its view
        // opens the growth records.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 4)).getView();
        assertOpens(DiscoverVipScoreAct.class, clickNext(page));
    }

    @Test
    public void j56_growthRecordsPageDatesAndFormula() throws Exception {
        // Ten records of 5 points each are put at the front. Reaching 12 rows after load more
        // means two older records exist.
        for (int k = 0; k < 10; k++) {
            State.VipScoreRec r = new State.VipScoreRec();
            r.title = "体验标" + k;
            r.vipScore = 5;
            r.createTime = LocalDate.now() + " 09:00:00";
            server.user(PHONE).vipScores.add(0, r);
        }
        login();
        DiscoverVipScoreAct score = start(DiscoverVipScoreAct.class, new Intent());
        waitFor(() -> rows(score, R.id.act_vipscore_recyclerview) == 10);
        assertTrue(texts(score).contains("投资(体验标9)"));
        pullUp(score.findViewById(R.id.act_vipscore_twrefreshLayout), score.findViewById(R.id.act_vipscore_recyclerview));
        waitFor(() -> rows(score, R.id.act_vipscore_recyclerview) == 12);
        // An end date 30 days back leaves a single older record.
        pickDate(score.findViewById(R.id.act_vipscore_time_end), LocalDate.now().minusDays(30));
        waitFor(() -> rows(score, R.id.act_vipscore_recyclerview) == 1);
        assertTrue(texts(score).contains("投资(投资安居贷 12月标)"));
        score.findViewById(R.id.act_base_more).performClick();
        assertTrue(dialogText().contains("成长值计算公式"));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j57_privilegePacksClaimedOnce() throws Exception {
        login();
        DiscoverCalculateActivity packs = start(DiscoverCalculateActivity.class, new Intent());
        waitFor(() -> "立即领取".equals(text(packs, R.id.act_calculate_greet)));
        assertEquals("立即领取", text(packs, R.id.act_calculate_birthday));
        assertEquals("立即领取", text(packs, R.id.act_calculate_welfare));
        int packets = server.user(PHONE).redPackets.size();
        // Each pack is claimed in turn. `id` is a fresh final loop variable, so each lambda waits
        // on its own button.
        for (int id : new int[]{R.id.act_calculate_birthday, R.id.act_calculate_welfare, R.id.act_calculate_greet}) {
            packs.findViewById(id).performClick();
            waitFor(() -> "已领取".equals(text(packs, id)));
            assertEquals("领取成功!", ShadowToast.getTextOfLatestToast());
        }
        // Each claim is stored once on the server, three in all.
        assertEquals(3, server.user(PHONE).welfare.size());
        assertTrue(server.user(PHONE).redPackets.size() > packets);
        packs.findViewById(R.id.act_calculate_welfare).performClick();
        // A second claim of the monthly pack reaches the server as its second request and is shown
        // as already claimed.
        waitFor(() -> server.hits("/app/vip/user/doEveryMonthPacks") == 2 && "已领取".equals(ShadowToast.getTextOfLatestToast()));
        // A new activity reads the claimed state back from the server for all three packs.
        DiscoverCalculateActivity again = start(DiscoverCalculateActivity.class, new Intent());
        waitFor(() -> "已领取".equals(text(again, R.id.act_calculate_greet)));
        assertEquals("已领取", text(again, R.id.act_calculate_birthday));
        assertEquals("已领取", text(again, R.id.act_calculate_welfare));
    }

    @Test
    public void j57_packsRules() throws Exception {
        // A birthday two months away gives the birthday button the "领取" label, and claiming it is
        // refused with a toast.
        server.user(PHONE).person.birthday = LocalDate.now().plusMonths(2).toString();
        login();
        DiscoverCalculateActivity packs = start(DiscoverCalculateActivity.class, new Intent());
        waitFor(() -> "领取".equals(text(packs, R.id.act_calculate_birthday)));
        packs.findViewById(R.id.act_calculate_birthday).performClick();
        waitFor(() -> "生日当月才可领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取", text(packs, R.id.act_calculate_birthday));
        // After switching to level 1 and logging in again, the page sends no request to that path.
        // The single hit counted is the first start's.
        server.user(PHONE).viplevel = 1;
        login();
        start(DiscoverCalculateActivity.class, new Intent());
        assertEquals(1, server.hits("/app/vip/user/queryVipUserIndexInfo"));
    }
}
