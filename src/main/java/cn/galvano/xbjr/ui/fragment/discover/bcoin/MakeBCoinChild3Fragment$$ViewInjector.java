/*
 * Looks up the submit view in source, stores it in mSubmit and routes its clicks to
 * MakeBCoinChild3Fragment.onViewClicked; reset clears mSubmit again.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class MakeBCoinChild3Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MakeBCoinChild3Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_submit3, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  public static void reset(MakeBCoinChild3Fragment target) {
    target.mSubmit = null;
  }
}
