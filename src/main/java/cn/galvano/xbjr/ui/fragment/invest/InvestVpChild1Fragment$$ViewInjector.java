/*
 * Binds six views of InvestVpChild1Fragment into its fields and attaches a click listener to each
 * of the three document links. All three listeners call the same onViewClicked with the clicked
 * view, so that method tells them apart by id. reset nulls the six fields but leaves the listeners
 * on the views.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.views.MyInvestScrollView;

public class InvestVpChild1Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvestVpChild1Fragment target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, naming the field or method in the message, so
    // the layout must contain all nine ids.
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_child1_detail, "field 'mDetail'");
    target.mDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_child1_purpose, "field 'mPurpose'");
    target.mPurpose = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_child1_windcontroltip, "field 'mwindcontroltip'");
    target.mwindcontroltip = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_child1_ll, "field 'mChildLl'");
    target.mChildLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_child1_ll2, "field 'mChildLlNew'");
    target.mChildLlNew = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_child1_scrollview, "field 'mScrollView'");
    target.mScrollView = (MyInvestScrollView) view;
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_child1_agreement, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          // Passing v lets onViewClicked switch on v.getId() to choose which agreement page to
          // open.
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_child1_agreement2, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_invest_vp_child1_protocol, "method 'onViewClicked'");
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

  public static void reset(InvestVpChild1Fragment target) {
    target.mDetail = null;
    target.mPurpose = null;
    target.mwindcontroltip = null;
    target.mChildLl = null;
    target.mChildLlNew = null;
    target.mScrollView = null;
  }
}
