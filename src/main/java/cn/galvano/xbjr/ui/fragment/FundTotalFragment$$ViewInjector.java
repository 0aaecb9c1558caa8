/*
 * Binds the total-assets fragment's pie view and four TextViews to its fields by layout id, with
 * no click handling. reset nulls the same five fields.
 */
package cn.galvano.xbjr.ui.fragment;

import butterknife.ButterKnife;

public class FundTotalFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.fragment.FundTotalFragment target, Object source) {
    // Each findRequiredView fails, with the quoted field name in the error, if its id is not in
    // the inflated layout.
    target.mPercentPieView = (cn.galvano.xbjr.ui.views.PercentPieView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_fund_percentPieView, "field 'mPercentPieView'");
    target.mUsableAmount = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_fund_usableAmount, "field 'mUsableAmount'");
    target.mFrozenAmount = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_fund_frozenAmount, "field 'mFrozenAmount'");
    target.mDueinCorpus = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_fund_dueinCorpus, "field 'mDueinCorpus'");
    target.mDueinInterest = (android.widget.TextView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_fund_dueinInterest, "field 'mDueinInterest'");
  }

  /**
   * Nulls all five fields set by inject so the fragment does not keep the destroyed views.
   */
  public static void reset(cn.galvano.xbjr.ui.fragment.FundTotalFragment target) {
    target.mPercentPieView = null;
    target.mUsableAmount = null;
    target.mFrozenAmount = null;
    target.mDueinCorpus = null;
    target.mDueinInterest = null;
  }
}
