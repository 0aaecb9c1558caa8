/*
 * Binds the share button of MakeBCoinChild4Fragment. inject looks the button up in the given
 * source and routes its clicks to onViewClicked. reset has nothing to clear because no view field
 * is stored.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class MakeBCoinChild4Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MakeBCoinChild4Fragment target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the binding in that
    // error.
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_submit4, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(MakeBCoinChild4Fragment target) {
  }
}
