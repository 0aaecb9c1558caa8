/*
 * Binds the answer view of MakeBCoinChild2Fragment into mAnswer and forwards its clicks to
 * onViewClicked. reset clears the field, so updateStatusView skips drawing afterwards.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class MakeBCoinChild2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MakeBCoinChild2Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_answer, "field 'mAnswer' and method 'onViewClicked'");
    // The cast fails if the view under this id is not a TextView.
    target.mAnswer = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  public static void reset(MakeBCoinChild2Fragment target) {
    target.mAnswer = null;
  }
}
