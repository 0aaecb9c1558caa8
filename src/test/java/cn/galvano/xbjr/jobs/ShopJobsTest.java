package cn.galvano.xbjr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.ui.activity.discover.DiscoverShopActivity;
import cn.galvano.xbjr.ui.activity.discover.ShopDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs J58–J67: shop, goods, orders, address, security check, exchanges, B-coins, invite link. */
public class ShopJobsTest extends AppCase {

    /** The first shown view whose text contains s, or null. */
    static View find(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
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
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        View decor = c.get().getWindow().getDecorView();
        ReflectionHelpers.setField(c.get(), "mDecor", decor);
        ReflectionHelpers.callInstanceMethod(Activity.class, c.get(), "makeVisible");
        ReflectionHelpers.callInstanceMethod(decor.getParent(), "doTraversal");
        return c.visible().get();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void j58_shopTabsListGoodsAndCardOpensDetail() throws Exception {
        final DiscoverShopActivity a = startLaidOut(DiscoverShopActivity.class, intent(DiscoverShopActivity.class));
        waitFor(() -> texts(a).contains("手机话费 10元"));
        assertTrue(texts(a).contains("京东E卡 50元"));
        assertTrue(!texts(a).contains("不锈钢保温杯"));
        click(find(a.getWindow().getDecorView(), "实物"));
        waitFor(() -> find(a.getWindow().getDecorView(), "不锈钢保温杯") != null);
        click(find(a.getWindow().getDecorView(), "不锈钢保温杯"));
        Intent next = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }
}
