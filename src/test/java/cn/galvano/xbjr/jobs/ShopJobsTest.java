/*
 * Robolectric tests for the shop, goods detail, exchange records, orders, delivery address,
 * security check, own exchanges, B-coin ledger, earning tasks and invite sharing. They run against
 * AppCase's stub server. find and click locate views by their visible text and climb to a
 * clickable ancestor. startLaidOut forces a first frame for screens whose lists live in a
 * ViewPager. waitStarted, toast and dialogTexts read back what a step produced. Tests seed or
 * change server.state() and server.user(PHONE), start a screen and poll with waitFor. Polling ends
 * when hits, NoHttp.activeRequestCount or the rendered texts show the answer has been applied.
 * Order tests need login, and a successful submit also needs passSecurity first.
 */
package cn.galvano.xbjr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebView;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.junit.Test;
import com.yanzhenjie.nohttp.NoHttp;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.discover.BcoinInfoActivity;
import cn.galvano.xbjr.ui.activity.discover.GoodsListActivity;
import cn.galvano.xbjr.ui.activity.discover.MakeBCoinActivity;
import cn.galvano.xbjr.ui.activity.discover.OrderDetailActivity;
import cn.galvano.xbjr.ui.activity.discover.SecurityActivity;
import cn.galvano.xbjr.ui.activity.discover.SetLocationActivity;
import cn.galvano.xbjr.ui.activity.discover.ShopChangerActivity;
import cn.galvano.xbjr.utils.PreferenceHelper;
import cn.sharesdk.onekeyshare.OnekeyShare;
import stubserver.State;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.ui.activity.discover.DiscoverShopActivity;
import cn.galvano.xbjr.ui.activity.discover.ShopDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J58–J67: shop, goods, orders, address, security check, exchanges, B-coins, invite link. */
public class ShopJobsTest extends AppCase {

    /** The first shown view whose text contains s, or null. */
    static View find(View v, String s) {
        // A hidden view's whole subtree is skipped, so text on a GONE or INVISIBLE view never
        // matches.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches on substring, and a parent is tested before its children, in child order, so the
        // first hit depth-first wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Recurses into each child and stops at the first child subtree that holds a
                // match.
                View f = find(((ViewGroup) v).getChildAt(i), s);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the view or its nearest clickable parent. */
    static void click(View v) {
        // Needs some ancestor with a listener; above the root the parent is not a View and the
        // cast fails.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Starts a screen whose lists live in a ViewPager and runs its first frame (attach, measure,
     * layout) before the looper idles, as a device does long before the first answer comes in:
     * a ViewPager makes its pages only once attached, and the in-process server is quicker than
     * Robolectric's first frame.
     */
    static <T extends Activity> T startLaidOut(Class<T> cls, Intent intent) {
        // Brings the activity to resumed without making it visible, leaving the window unattached.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        View decor = c.get().getWindow().getDecorView();
        // makeVisible reads the private mDecor field, so it is set to the window's decor before
        // the call.
        ReflectionHelpers.setField(c.get(), "mDecor", decor);
        // makeVisible adds the decor to the window manager, which gives it a view-root parent.
        ReflectionHelpers.callInstanceMethod(Activity.class, c.get(), "makeVisible");
        // doTraversal on that root measures and lays out at once, so the ViewPager attaches and
        // builds its pages before the looper idles and the server's answer arrives.
        ReflectionHelpers.callInstanceMethod(decor.getParent(), "doTraversal");
        // visible() then completes the controller's own state.
        return c.visible().get();
    }

    static Intent intent(Class<?> cls) {
        // An explicit component intent built on the application context.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void j58_shopTabsListGoodsAndCardOpensDetail() throws Exception {
        final DiscoverShopActivity a = startLaidOut(DiscoverShopActivity.class, intent(DiscoverShopActivity.class));
        waitFor(() -> texts(a).contains("手机话费 10元"));
        assertTrue(texts(a).contains("京东E卡 50元"));
        // Goods of the other tab are absent until that tab is chosen.
        assertTrue(!texts(a).contains("不锈钢保温杯"));
        // Switches tabs by clicking the tab's label.
        click(find(a.getWindow().getDecorView(), "实物"));
        waitFor(() -> find(a.getWindow().getDecorView(), "不锈钢保温杯") != null);
        click(find(a.getWindow().getDecorView(), "不锈钢保温杯"));
        Intent next = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // The card passes the goods id as a string extra.
        assertEquals("3", next.getStringExtra("id"));
    }

    @Test
    public void j58_recreatedShopHoldsOneShopPage() throws Exception {
        ActivityController<DiscoverShopActivity> c = Robolectric.buildActivity(DiscoverShopActivity.class, intent(DiscoverShopActivity.class)).setup();
        // After recreate, the fragment manager restores the page it held; counting the shop
        // fragments catches a second copy added on top.
        c.recreate();
        int pages = 0;
        for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof cn.galvano.xbjr.ui.fragment.discover.DiscoverShopFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }

    /** Waits for the next started activity and returns its intent. */
    static Intent waitStarted() throws Exception {
        // A one-slot array lets the lambda store the intent, since a captured local must be
        // effectively final; the assignment happens inside the condition.
        final Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = nextStarted()) != null);
        return n[0];
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialogTexts() {
        // Reads every text in the latest dialog; it throws if no dialog has been shown.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void j59_goodsDetailShowsModelAndRoutes() throws Exception {
        final ShopDetailActivity a = start(ShopDetailActivity.class, intent(ShopDetailActivity.class).putExtra("id", "3"));
        waitFor(() -> texts(a).contains("300宝币"));
        TextView name = a.findViewById(R.id.act_shop_detail_name);
        TextView count = a.findViewById(R.id.act_shop_detail_ordercount);
        assertEquals("不锈钢保温杯", name.getText().toString());
        assertEquals("1", count.getText().toString());
        WebView web = a.findViewById(R.id.act_shop_detail_webview);
        // The detail's web view exposes a platform WebView through getView, whose shadow records
        // the HTML loaded with a base URL.
        assertTrue(shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL().data.contains("500ml 保温杯，包邮。"));
        a.findViewById(R.id.act_shop_detail_ordercount_rl).performClick();
        Intent records = nextStarted();
        assertEquals(ShopChangerActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("3", records.getStringExtra("id"));
        a.findViewById(R.id.act_shop_detail_add).performClick();
        Intent order = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("3", order.getStringExtra("id"));
    }

    @Test
    public void j59_goodsThatIsGoneOpensNothing() throws Exception {
        // Id 99 has no goods in the stub, so the detail stays empty.
        final ShopDetailActivity a = start(ShopDetailActivity.class, intent(ShopDetailActivity.class).putExtra("id", "99"));
        // Waits for the single detail query to be answered before tapping, so the taps see the
        // empty state.
        waitFor(() -> server.hits("/app/vip/mall/queryDetail") == 1 && NoHttp.activeRequestCount() == 0);
        a.findViewById(R.id.act_shop_detail_ordercount_rl).performClick();
        a.findViewById(R.id.act_shop_detail_add).performClick();
        // Neither the records row nor the order button may launch anything without loaded goods.
        assertEquals(null, nextStarted());
    }

    @Test
    public void j60_exchangeRecordsOfTheGoods() throws Exception {
        final ShopChangerActivity a = start(ShopChangerActivity.class, intent(ShopChangerActivity.class).putExtra("id", "1"));
        waitFor(() -> texts(a).contains("兑换2件"));
        assertTrue(texts(a).contains("兑换记录"));
        assertTrue(texts(a).contains("137****5678"));
        assertTrue(texts(a).contains("兑换1件"));
        // Only the records returned for goods 1 are listed, so the other masked number must not
        // appear.
        assertTrue(!texts(a).contains("136****5678"));
    }

    @Test
    public void j60_exchangeRecordsShownOnceAfterRestore() throws Exception {
        ActivityController<ShopChangerActivity> c = Robolectric.buildActivity(ShopChangerActivity.class,
                intent(ShopChangerActivity.class).putExtra("id", "1")).setup();
        waitFor(() -> texts(c.get()).contains("兑换2件"));
        c.recreate();
        final ShopChangerActivity a = c.get();
        waitFor(() -> texts(a).contains("兑换2件") && NoHttp.activeRequestCount() == 0);
        // After recreate the container holds one child, so the restored view and the reloaded
        // records do not stack.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.act_shopchanger_container)).getChildCount());
    }

    /** A pull up past the bottom of a list, as a finger does it. */
    static void pullUp(View layout) {
        // One base time serves all four events; they are spaced 50 ms apart.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400 and moves to 300, then 0, a 400-pixel upward drag that
        // pulls past the list's end.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    @Test
    public void j60_exchangeRecordsPageOnPullUp() throws Exception {
        // Twelve records for goods 5 exceed one page: the first page shows 10 and a pull up adds
        // the last 2.
        for (int i = 0; i < 12; i++) {
            State.Exchange e = new State.Exchange();
            e.goodsId = 5;
            e.phone = "13500135" + (100 + i);
            e.exchangeNum = i + 1;
            e.createTime = "2024-01-01 10:00:00";
            server.state().exchanges.add(e);
        }
        final ShopChangerActivity a = start(ShopChangerActivity.class, intent(ShopChangerActivity.class).putExtra("id", "5"));
        final RecyclerView list = a.findViewById(R.id.base_re_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolls to the last loaded row and waits until nothing is left below, so the drag
        // reaches the refresh layout as a pull past the end.
        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1));
        pullUp(a.findViewById(R.id.base_re_twrefreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Two list queries: the first page and the one the pull triggered.
        assertEquals(2, server.hits("/vip/mall/exchangeRecord/list"));
    }

    @Test
    public void j61_orderNeedsSecurityThenExchanges() throws Exception {
        login();
        final OrderDetailActivity a = start(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("id", "3"));
        waitFor(() -> texts(a).contains("库存数量：10"));
        assertTrue(texts(a).contains("所需宝币：300"));
        assertTrue(texts(a).contains("张三        13800138000"));
        assertTrue(texts(a).contains("广东省 深圳市 南山区 科技园1号"));
        a.findViewById(R.id.act_order_add).performClick();
        // One tap on add raises the quantity to 2, so the total is 2 × 300 = 600.
        assertTrue(texts(a).contains("共需宝币：600"));
        a.findViewById(R.id.act_order_submit).performClick();
        // Without a passed security check, submit routes to the security screen instead of
        // ordering.
        assertEquals(SecurityActivity.class.getName(), waitStarted().getComponent().getClassName());
        passSecurity();
        a.findViewById(R.id.act_order_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("兑换成功"));
        // Stock falls by the quantity from 10 to 8, and the score falls by the total from 860 to
        // 260.
        assertEquals(8, server.state().goods(3).remainedNum);
        assertEquals(860 - 600, server.user(PHONE).score);
        assertEquals("不锈钢保温杯", server.user(PHONE).orders.get(0).title);
        assertEquals(2, server.user(PHONE).orders.get(0).exchangeNum);
        // Confirming the success dialog finishes the order screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.act_dialog_submit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void j61_orderTotalKeepsQuantityAfterReturning() throws Exception {
        login();
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
                intent(OrderDetailActivity.class).putExtra("id", "3")).setup();
        final OrderDetailActivity a = c.get();
        waitFor(() -> texts(a).contains("库存数量：10"));
        a.findViewById(R.id.act_order_add).performClick();
        assertTrue(texts(a).contains("共需宝币：600"));
        // Leaving and coming back runs restart and resume, which queries the order again; hence
        // the second queryOrder hit.
        c.pause().stop().restart().start().resume();
        waitFor(() -> server.hits("/app/vip/mall/user/queryOrder") == 2 && NoHttp.activeRequestCount() == 0);
        // The reload must keep the chosen quantity of 2 instead of resetting to 1.
        assertEquals("2", ((TextView) a.findViewById(R.id.act_order_sum)).getText().toString());
        assertTrue(texts(a).contains("共需宝币：600"));
    }

    /** The security check done straight at the server (J63 does it through its screen). */
    static void passSecurity() throws Exception {
        // The order matters: the image code is bound to token(), the SMS request must carry it,
        // and toValid checks the SMS code just sent.
        post("/app/image/code/randomImageCode", "");
        post("/app/sms/code/user/sendCode", "type=SECURITY_CODE&imgCode=" + server.imageCode(token()));
        assertTrue(post("/app/user/security/toValid", "phoneCode=" + server.lastSmsCode(PHONE)).contains("\"ok\":true"));
    }

    @Test
    public void j61_orderRefusesOverStockAndShortScore() throws Exception {
        login();
        passSecurity();
        // One item left in stock, so any increase is refused on the device.
        server.state().goods(4).remainedNum = 1;
        final OrderDetailActivity a = start(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("id", "4"));
        waitFor(() -> texts(a).contains("库存数量：1"));
        a.findViewById(R.id.act_order_add).performClick();
        // The add is refused with the stock toast and the quantity stays 1, so the total stays one
        // unit's 1200.
        assertEquals("剩余库存不足", toast());
        assertTrue(texts(a).contains("共需宝币：1200"));
        a.findViewById(R.id.act_order_submit).performClick();
        // 1200 exceeds the 860 score, so the server refuses the order.
        waitFor(() -> "宝币不足".equals(toast()));
        // A refused order changes neither stock nor score.
        assertEquals(1, server.state().goods(4).remainedNum);
        assertEquals(860, server.user(PHONE).score);
    }

    @Test
    public void j62_addressFromExistingRowSavesAndShowsOnOrder() throws Exception {
        assertEquals(2131689866, R.id.act_order_location_rl);
        login();
        OrderDetailActivity order = start(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("id", "3"));
        waitFor(() -> texts(order).contains("库存数量：10"));
        order.findViewById(R.id.act_order_location_rl).performClick();
        Intent next = nextStarted();
        assertEquals("2131689866", next.getStringExtra("type"));
        final SetLocationActivity a = start(SetLocationActivity.class, next);
        assertTrue(texts(a).contains("修改收货地址"));
        assertEquals("张三", ((TextView) a.findViewById(R.id.act_setlocation_person)).getText().toString());
        // The picker may not open on the first tap, so each poll taps again until a dialog is
        // showing.
        waitFor(() -> {
            a.findViewById(R.id.act_setlocation_add_province).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        assertTrue(dialogTexts().contains("城市选择"));
        // Confirms the picker's default choice, which appears as province, city and district
        // joined without spaces.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("北京市北京市东城区", ((TextView) a.findViewById(R.id.act_setlocation_province)).getText().toString());
        ((TextView) a.findViewById(R.id.act_setlocation_person)).setText("李四");
        ((TextView) a.findViewById(R.id.act_setlocation_tel)).setText("13700137000");
        ((TextView) a.findViewById(R.id.act_setlocation_address)).setText("长安街1号");
        a.findViewById(R.id.act_setlocation_submit).performClick();
        waitFor(a::isFinishing);
        // The server stores the region and the street joined by one space.
        assertEquals("北京市北京市东城区 长安街1号", server.user(PHONE).address.address);
        final OrderDetailActivity again = start(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("id", "3"));
        waitFor(() -> texts(again).contains("北京市北京市东城区 长安街1号"));
        assertTrue(texts(again).contains("李四        13700137000"));
    }

    @Test
    public void j62_addressChecksFieldsBeforePosting() throws Exception {
        login();
        // With no address, the order screen shows the add button instead of the address row.
        server.user(PHONE).address = null;
        final OrderDetailActivity order = start(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("id", "3"));
        waitFor(() -> NoHttp.activeRequestCount() == 0 && order.findViewById(R.id.act_order_location_add).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.act_order_location_add).performClick();
        SetLocationActivity a = start(SetLocationActivity.class, nextStarted());
        assertTrue(texts(a).contains("添加收货地址"));
        // Fields are checked in order, name, phone format, then region, and each failure stops
        // before posting, as the zero hits confirm.
        a.findViewById(R.id.act_setlocation_submit).performClick();
        assertEquals("收货人不能为空", toast());
        ((TextView) a.findViewById(R.id.act_setlocation_person)).setText("李四");
        ((TextView) a.findViewById(R.id.act_setlocation_tel)).setText("1370013");
        a.findViewById(R.id.act_setlocation_submit).performClick();
        assertEquals("手机号码格式不正确", toast());
        ((TextView) a.findViewById(R.id.act_setlocation_tel)).setText("13700137000");
        a.findViewById(R.id.act_setlocation_submit).performClick();
        assertEquals("请选择所在地区", toast());
        assertEquals(0, server.hits("/app/vip/mall/user/updateAddress"));
    }

    @Test
    public void j63_securityCheckWithImageAndSmsCode() throws Exception {
        login();
        final SecurityActivity a = start(SecurityActivity.class, intent(SecurityActivity.class));
        final ImageView image = a.findViewById(R.id.act_security_requestivcode);
        // the layout's own image is there at once: wait for the first code's answer
        waitFor(() -> image.getDrawable() != null && server.imageCode(token()) != null && NoHttp.activeRequestCount() == 0);
        TextView imgCode = a.findViewById(R.id.act_security_checkivnum);
        // A wrong image code first: the server refuses it and the screen must load a fresh image.
        imgCode.setText("ZZZZ");
        final Drawable first = image.getDrawable();
        a.findViewById(R.id.act_security_requestCode).performClick();
        waitFor(() -> "图形验证码错误".equals(toast()) && image.getDrawable() != first);
        // The correct code is read from the server for this session's token.
        imgCode.setText(server.imageCode(token()));
        a.findViewById(R.id.act_security_requestCode).performClick();
        waitFor(() -> server.lastSmsCode(PHONE) != null && NoHttp.activeRequestCount() == 0);
        assertTrue(((TextView) a.findViewById(R.id.act_security_requestCode)).getText().toString().endsWith("重新获取"));
        // a tap during the countdown sends no second code
        int sent = server.hits("/app/sms/code/user/sendCode");
        // Advances one second, still inside the countdown.
        idleFor(1000);
        a.findViewById(R.id.act_security_requestCode).performClick();
        waitFor(() -> NoHttp.activeRequestCount() == 0);
        assertEquals(sent, server.hits("/app/sms/code/user/sendCode"));
        ((TextView) a.findViewById(R.id.act_security_checknum)).setText(server.lastSmsCode(PHONE));
        a.findViewById(R.id.act_security_btn_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("验证成功", toast());
        assertTrue(server.user(PHONE).securityPassed);
    }

    @Test
    public void j64_myExchangesBetweenDates() throws Exception {
        login();
        final GoodsListActivity a = start(GoodsListActivity.class, intent(GoodsListActivity.class));
        waitFor(() -> texts(a).contains("手机话费 10元"));
        assertTrue(texts(a).contains("兑换管理"));
        assertTrue(texts(a).contains("已发放"));
        a.findViewById(R.id.act_goodslist_time_start).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Five days back; the entry inside that range must disappear from the list once the start
        // date is applied.
        day.add(Calendar.DAY_OF_MONTH, -5);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !texts(a).contains("手机话费 10元"));
        // Calendar months count from zero, hence the plus one, and the fields are not zero-padded,
        // so the 5th of March shows as year-3-5.
        assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH),
                ((TextView) a.findViewById(R.id.act_goodslist_time_start)).getText().toString());
    }

    @Test
    public void j65_bcoinAccountAndLedgerByType() throws Exception {
        login();
        final BcoinInfoActivity a = start(BcoinInfoActivity.class, intent(BcoinInfoActivity.class));
        waitFor(() -> NoHttp.activeRequestCount() == 0 && texts(a).contains("投资奖励"));
        // Current score 860, total earned 1500, and used 640 = 1500 − 860.
        assertEquals("860", ((TextView) a.findViewById(R.id.act_bcoin_score)).getText().toString());
        assertEquals("1500", ((TextView) a.findViewById(R.id.act_bcoin_sumscore)).getText().toString());
        assertEquals("640", ((TextView) a.findViewById(R.id.act_bcoin_usescore)).getText().toString());
        assertTrue(texts(a).contains("-100"));
        assertTrue(texts(a).contains("+500"));
        BetterSpinner spinner = a.findViewById(R.id.act_bcoin_spinner);
        assertEquals(3, spinner.getAdapter().getCount());
        spinner.performClick();
        // Calls the item listener directly with position 2, the third of the three filters, which
        // leaves only the exchange entry.
        spinner.getOnItemClickListener().onItemClick(null, null, 2, 2);
        waitFor(() -> !texts(a).contains("投资奖励") && texts(a).contains("兑换手机话费 10元"));
        // The more link opens the own-exchanges list.
        a.findViewById(R.id.act_base_more_tv).performClick();
        assertEquals(GoodsListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j66_earnBcoinTasksShowStateAndRoute() throws Exception {
        // Clearing the person data before login makes the real-name task show as not done.
        server.user(PHONE).person = null;
        login();
        final MakeBCoinActivity a = startLaidOut(MakeBCoinActivity.class, intent(MakeBCoinActivity.class));
        // The task view lives in a ViewPager page, so it may not exist until the page is built.
        waitFor(() -> a.findViewById(R.id.fragment_makebcoin_realname) != null
                && "未完成".equals(((TextView) a.findViewById(R.id.fragment_makebcoin_realname)).getText().toString()));
        TextView realName = a.findViewById(R.id.fragment_makebcoin_realname);
        assertEquals("已完成", ((TextView) a.findViewById(R.id.fragment_makebcoin_recharge)).getText().toString());
        assertEquals("未完成", ((TextView) a.findViewById(R.id.fragment_makebcoin_wechat)).getText().toString());
        realName.performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("开户", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/app/p2p/person/user/openaccount?payChannel=1&device=android"));
        a.findViewById(R.id.fragment_makebcoin_binding).performClick();
        // Binding without an account shows a dialog whose confirm button routes to identification.
        assertTrue(dialogTexts().contains("请开通华兴银行资金存管账户"));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即开通"));
        assertEquals(IdentificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.fragment_makebcoin_answer).performClick();
        web = nextStarted();
        assertEquals("签到", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/m/user/sign/index?device=android"));
        a.findViewById(R.id.fragment_makebcoin_submit3).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The last task returns to the main screen with "1" as indexType.
        assertEquals("1", main.getStringExtra("indexType"));
    }

    @Test
    public void j67_shareInviteLinkCarriesReferralCode() throws Exception {
        login();
        // The referral code stored in preferences must end up in the shared link as the tjr
        // parameter.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "USER_GROOMCODE", "XB8000");
        final MakeBCoinActivity a = startLaidOut(MakeBCoinActivity.class, intent(MakeBCoinActivity.class));
        waitFor(() -> a.findViewById(R.id.fragment_makebcoin_submit4) != null);
        a.findViewById(R.id.fragment_makebcoin_submit4).performClick();
        // Reads back the fields the share call last recorded; title, text, image URL, URL and
        // title URL are compared one by one.
        Map<String, String> shown = OnekeyShare.getLastShown();
        String link = "https://www.p2p-platform.example/" + a.getString(R.string.share_link) + "?tjr=XB8000";
        assertEquals(a.getString(R.string.share_title), shown.get("title"));
        assertEquals(a.getString(R.string.share_desc), shown.get("text"));
        assertEquals("https://www.p2p-platform.example/" + a.getString(R.string.share_imgUrl), shown.get("imageUrl"));
        assertEquals(link, shown.get("url"));
        assertEquals(link, shown.get("titleUrl"));
    }
}
