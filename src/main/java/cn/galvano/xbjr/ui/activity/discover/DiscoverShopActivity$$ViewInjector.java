/*
 * Binds the container frame of DiscoverShopActivity after the base bindings, and nulls it on
 * reset; initViews adds the shop fragment into this frame.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class DiscoverShopActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.DiscoverShopActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // A required lookup, so the layout must contain this id.
    view = finder.findRequiredView(source, R.id.act_makebcoin_container, "field 'mContainer'");
    target.mContainer = (FrameLayout) view;
  }

  public static void reset(DiscoverShopActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mContainer = null;
  }
}
