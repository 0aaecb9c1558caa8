/*
 * Binds AutoInfoFragment's six TextView fields to views found by id in source. Clicks on the help
 * and submit views go to onSubmitClicked. reset nulls the same six fields. inject needs the
 * fragment's layout to exist already, since each id is looked up as required.
 */
package cn.galvano.xbjr.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class AutoInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.fragment.AutoInfoFragment target, Object source) {
    View view;
    // The description string names the field and the method. ButterKnife puts it in the exception
    // it throws when the id is not found in source.
    view = finder.findRequiredView(source, R.id.act_autoinfo_help, "field 'mTvHelp' and method 'onSubmitClicked'");
    target.mTvHelp = (TextView) view;
    // Both listeners call the same method. The fragment tells the help view and the submit view
    // apart by the clicked view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onSubmitClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.act_autoinfo_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_autoinfo_info1, "field 'mTvInfo1'");
    target.mTvInfo1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_autoinfo_info2, "field 'mTvInfo2'");
    target.mTvInfo2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_autoinfo_info3, "field 'mTvInfo3'");
    target.mTvInfo3 = (TextView) view;
    // The submit view is stored as a TextView to match the field's type.
    view = finder.findRequiredView(source, R.id.act_autoinfo_submit, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onSubmitClicked(clicked);
        }
      });
  }

  /**
   * After this runs, the six fields are null until inject runs again. Any code that touches them
   * in between gets a NullPointerException.
   */
  public static void reset(cn.galvano.xbjr.ui.fragment.AutoInfoFragment target) {
    target.mTvHelp = null;
    target.mTvStatus = null;
    target.mTvInfo1 = null;
    target.mTvInfo2 = null;
    target.mTvInfo3 = null;
    target.mSubmit = null;
  }
}
