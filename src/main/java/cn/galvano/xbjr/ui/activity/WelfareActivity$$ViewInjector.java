/*
 * Binds WelfareActivity's fragment container field after the base bindings, and nulls it again on
 * reset so the activity holds no view reference once unbound. The lookup fails if the layout lacks
 * the container id.
 */
package cn.galvano.xbjr.ui.activity;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class WelfareActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, WelfareActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);

        target.mContainer = (FrameLayout) finder.findRequiredView(source, R.id.act_welfare_container, "field 'mContainer'");
    }

    public static void reset(WelfareActivity target) {
        BaseActivity$$ViewInjector.reset(target);

        target.mContainer = null;
    }
}
