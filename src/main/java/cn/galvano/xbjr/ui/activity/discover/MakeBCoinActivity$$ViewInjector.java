/*
 * Binds the FrameLayout with id act_makebcoin_container to MakeBCoinActivity.mContainer after the
 * base activity's views are bound; reset clears the base bindings and then nulls that field.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class MakeBCoinActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.MakeBCoinActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source.
    view = finder.findRequiredView(source, R.id.act_makebcoin_container, "field 'mContainer'");
    target.mContainer = (FrameLayout) view;
  }

  public static void reset(cn.galvano.xbjr.ui.activity.discover.MakeBCoinActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mContainer = null;
  }
}
