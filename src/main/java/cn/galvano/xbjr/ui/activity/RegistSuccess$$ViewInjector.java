/*
 * Routes clicks on both of RegistSuccess's submit buttons to onViewClicked after the base
 * bindings. No fields are bound here, so reset only runs the base reset.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class RegistSuccess$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegistSuccess target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // Both buttons share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.act_regsuccess_submit1, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // findRequiredView throws if either button id is missing from the layout.
    view = finder.findRequiredView(source, R.id.act_regsuccess_submit2, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  public static void reset(RegistSuccess target) {
    BaseActivity$$ViewInjector.reset(target);
  }
}
