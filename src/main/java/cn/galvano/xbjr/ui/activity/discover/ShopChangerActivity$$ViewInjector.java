/*
 * Binds the FrameLayout used as the exchange-record container to mContainer after running the
 * BaseActivity binder. reset runs the base reset and then nulls that field.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class ShopChangerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, cn.galvano.xbjr.ui.activity.discover.ShopChangerActivity target, Object source) {
        cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.inject(finder, target, source);
        target.mContainer = (FrameLayout) finder.findRequiredView(source, R.id.act_shopchanger_container, "field 'mContainer'");
    }

    public static void reset(cn.galvano.xbjr.ui.activity.discover.ShopChangerActivity target) {
        cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.reset(target);
        target.mContainer = null;
    }
}
