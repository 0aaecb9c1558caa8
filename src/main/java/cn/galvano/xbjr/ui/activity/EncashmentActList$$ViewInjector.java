/*
 * Binds EncashmentActList's act_shopchanger_container as a FrameLayout after the BaseActivity
 * fields, failing with the field description if the id is missing; reset clears it after the base
 * reset.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class EncashmentActList$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, EncashmentActList target, Object source)
    {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.act_shopchanger_container, "field 'mContainer'");
        target.mContainer = (FrameLayout) view;
    }

    public static void reset(EncashmentActList target)
    {
        BaseActivity$$ViewInjector.reset(target);
        target.mContainer = null;
    }
}
