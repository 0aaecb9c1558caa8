/*
 * Binds TransferActivity's layout views to its fields and click handlers, and clears them again.
 * inject first lets the base activity's injector bind its own views. It then looks up each id in
 * source through the ButterKnife Finder, casts the view to the field's declared type and stores it
 * on target. For six ids it also installs a click listener that forwards to target.onViewClicked,
 * which tells the views apart by id. reset undoes the field bindings in the same base-first order.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.TextMoveLayout;

public class TransferActivity$$ViewInjector {
  /**
   * source is the object the Finder searches for views and target receives them. Both go first to
   * the base injector, so its fields are bound before this class's own.
   */
  public static void inject(ButterKnife.Finder finder, final TransferActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is absent
    // from source, so a layout lacking any of these ids cannot be injected. The string is only
    // used in that message.
    view = finder.findRequiredView(source, R.id.status_bar_fix, "field 'mStateBarFixer'");
    target.mStateBarFixer = view;
    view = finder.findRequiredView(source, R.id.act_transfer_title, "field 'mTitle'");
    // Each cast must match the view's class in the layout; a mismatch raises ClassCastException
    // here, during injection, rather than later.
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = (ImageView) view;
    // The listener reaches target through the final parameter and passes the clicked view itself,
    // so onViewClicked can switch on its id. The same pattern repeats for every clickable id
    // below.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_transfer_rl_title, "field 'mRlTitle'");
    target.mRlTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.act_transfer_header_info1, "field 'mHeaderInfo1'");
    target.mHeaderInfo1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_header_info2, "field 'mHeaderInfo2' and method 'onViewClicked'");
    target.mHeaderInfo2 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_transfer_header_info3, "field 'mHeaderInfo3'");
    target.mHeaderInfo3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_header_info4, "field 'mHeaderInfo4'");
    target.mHeaderInfo4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_header_info5, "field 'mHeaderInfo5'");
    target.mHeaderInfo5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_header_info6, "field 'mHeaderInfo6'");
    target.mHeaderInfo6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tv1, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo1, "field 'mTvinfo1'");
    target.mTvinfo1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo2, "field 'mTvinfo2'");
    target.mTvinfo2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo3, "field 'mTvinfo3'");
    target.mTvinfo3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo4, "field 'mTvinfo4'");
    target.mTvinfo4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo5, "field 'mTvinfo5'");
    target.mTvinfo5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo6, "field 'mTvinfo6'");
    target.mTvinfo6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo7, "field 'mTvinfo7'");
    target.mTvinfo7 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo8, "field 'mTvinfo8'");
    target.mTvinfo8 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo9, "field 'mTvinfo9'");
    target.mTvinfo9 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_tvinfo10, "field 'mTvinfo10'");
    target.mTvinfo10 = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_transfer_seektv, "field 'mTvSeek'");
    target.mTvSeek = (TextView) view;
    // The amount field gets a click listener too. TransferActivity disables this field after
    // injection, and a disabled view does not deliver clicks.
    view = finder.findRequiredView(source, R.id.act_transfer_amount, "field 'mEtAmount' and method 'onViewClicked'");
    target.mEtAmount = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_transfer_calculate, "field 'mCalculate'");
    target.mCalculate = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.act_transfer_rl_info9, "field 'mRlInfo9'");
    target.mRlInfo9 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.act_transfer_rl_tvinfo5, "field 'mRlInfo5'");
    target.mRlInfo5 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.act_transfer_submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_transfer_movelayout, "field 'mMoveLayout'");
    target.mMoveLayout = (TextMoveLayout) view;
    // The seek bar gets both a field and a click listener; its drag changes are handled
    // separately, by the change listener TransferActivity installs.
    view = finder.findRequiredView(source, R.id.act_transfer_seekbar, "field 'mSeekBar' and method 'onViewClicked'");
    target.mSeekBar = (SeekBar) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v) {
          target.onViewClicked(v);
        }
      });
    // This id is bound only for clicks. No field stores it, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.act_transfer_more, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears the base activity's views first, then sets each field stored by inject back to null so
   * the activity no longer references the old views. Listeners already attached to those views are
   * left as they are.
   */
  public static void reset(TransferActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mStateBarFixer = null;
    target.mTitle = null;
    target.mBack = null;
    target.mRlTitle = null;
    target.mHeaderInfo1 = null;
    target.mHeaderInfo2 = null;
    target.mHeaderInfo3 = null;
    target.mHeaderInfo4 = null;
    target.mHeaderInfo5 = null;
    target.mHeaderInfo6 = null;
    target.mTvTitle = null;
    target.mTvinfo1 = null;
    target.mTvinfo2 = null;
    target.mTvinfo3 = null;
    target.mTvinfo4 = null;
    target.mTvinfo5 = null;
    target.mTvinfo6 = null;
    target.mTvinfo7 = null;
    target.mTvinfo8 = null;
    target.mTvinfo9 = null;
    target.mTvinfo10 = null;
    target.mTvSeek = null;
    target.mEtAmount = null;
    target.mCalculate = null;
    target.mRlInfo9 = null;
    target.mRlInfo5 = null;
    target.mSubmit = null;
    target.mMoveLayout = null;
    target.mSeekBar = null;
  }
}
