/*
 * Binds the web view activity's views after its base activity's bindings. It fills the container
 * field and wires the close button to the activity's close handler, and reset undoes the base
 * bindings before clearing that field.
 */
package cn.galvano.xbjr;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class WebViewActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final cn.galvano.xbjr.WebViewActivity target, Object source) {
    // Base bindings run first, so inherited views exist before this class's own are set.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    target.mContainer = (FrameLayout) finder.findRequiredView(source, R.id.act_webview_container, "field 'mContainer'");
    finder.findRequiredView(source, R.id.act_base_close, "method 'onCLoseClick'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onCLoseClick();
        }
      });
  }

  public static void reset(cn.galvano.xbjr.WebViewActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mContainer = null;
  }
}
