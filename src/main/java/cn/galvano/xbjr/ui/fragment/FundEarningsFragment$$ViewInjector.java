/*
 * Binds the earnings fragment's pie view and two TextViews to its fields by layout id, with no
 * click handling. reset nulls the same three fields.
 */
package cn.galvano.xbjr.ui.fragment;

import butterknife.ButterKnife;

public class FundEarningsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.fragment.FundEarningsFragment target, Object source) {
    // findRequiredView fails, with the quoted field name in the error, if the id is not in the
    // inflated layout.
    target.mPercentPieView = (cn.galvano.xbjr.ui.views.PercentPieView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_earnin_percentPieView, "field 'mPercentPieView'");
    target.mUsableAmount = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_earnin_usableAmount, "field 'mUsableAmount'");
    target.mFrozenAmount = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_earnin_frozenAmount, "field 'mFrozenAmount'");
  }

  /**
   * Nulls the three fields set by inject so the fragment lets go of the destroyed views.
   */
  public static void reset(cn.galvano.xbjr.ui.fragment.FundEarningsFragment target) {
    target.mPercentPieView = null;
    target.mUsableAmount = null;
    target.mFrozenAmount = null;
  }
}
