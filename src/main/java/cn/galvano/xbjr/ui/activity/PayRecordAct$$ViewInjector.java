/*
 * Binds PayRecordAct's fragment container after the base-class views, and nulls it again in reset
 * after the base reset.
 */
package cn.galvano.xbjr.ui.activity;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class PayRecordAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.PayRecordAct target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    // Fails through findRequiredView if the layout has no view with this container id.
    target.mContainer = (FrameLayout) finder.findRequiredView(source, R.id.act_shopchanger_container, "field 'mContainer'");
  }

  public static void reset(cn.galvano.xbjr.ui.activity.PayRecordAct target) {
    BaseActivity$$ViewInjector.reset(target);

    target.mContainer = null;
  }
}
