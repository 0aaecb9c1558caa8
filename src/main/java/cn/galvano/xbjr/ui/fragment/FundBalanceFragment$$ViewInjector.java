/*
 * Binds the balance fragment's pie view and three TextViews from its inflated layout onto the
 * fragment's fields, and sends clicks on all three text views to the fragment's viewOnClick. reset
 * nulls the same four fields, so the fragment can drop its view references when its view is
 * destroyed.
 */
package cn.galvano.xbjr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class FundBalanceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.fragment.FundBalanceFragment target, Object source) {
    // findRequiredView fails if the id is not in the layout, and the quoted text names the binding
    // in the error.
    target.mPercentPieView = (cn.galvano.xbjr.ui.views.PercentPieView) finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_balance_percentPieView, "field 'mPercentPieView'");
    // One local is reused for each of the three clickable bindings, and each gets its own
    // listener.
    View view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_balance_invest, "field 'mInvest' and method 'viewOnClick'");
    target.mInvest = (android.widget.TextView) view;
    // The listener holds the target and passes the clicked view along, so viewOnClick can tell the
    // buttons apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.viewOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_balance_encashment, "field 'mEncashment' and method 'viewOnClick'");
    target.mEncashment = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.viewOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.fragment_balance_pay, "field 'mPay' and method 'viewOnClick'");
    target.mPay = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.viewOnClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject set; the listeners stay on the views, which go away with
   * the layout.
   */
  public static void reset(cn.galvano.xbjr.ui.fragment.FundBalanceFragment target) {
    target.mPercentPieView = null;
    target.mInvest = null;
    target.mEncashment = null;
    target.mPay = null;
  }
}
