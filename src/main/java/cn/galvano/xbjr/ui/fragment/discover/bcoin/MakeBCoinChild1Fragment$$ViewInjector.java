/*
 * Binds the five task views of MakeBCoinChild1Fragment. For each id it looks up a required view in
 * source, stores it as a TextView in the matching field, and sets a click listener that forwards
 * to onViewClicked. reset sets the same five fields back to null, and setBcoinInfo in the fragment
 * relies on mRealname being null to skip drawing.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class MakeBCoinChild1Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MakeBCoinChild1Fragment target, Object source) {
    View view;
    // The description string names the field and method, and is used in the error raised when no
    // view has this id.
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_realname, "field 'mRealname' and method 'onViewClicked'");
    // The cast fails if the layout puts something other than a TextView under this id.
    target.mRealname = (TextView) view;
    // All five listeners call the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_binding, "field 'mBinding' and method 'onViewClicked'");
    target.mBinding = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_recharge, "field 'mRecharge' and method 'onViewClicked'");
    target.mRecharge = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_wechat, "field 'mWechat' and method 'onViewClicked'");
    target.mWechat = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_makebcoin_weibo, "field 'mWeibo' and method 'onViewClicked'");
    target.mWeibo = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  public static void reset(MakeBCoinChild1Fragment target) {
    target.mRealname = null;
    target.mBinding = null;
    target.mRecharge = null;
    target.mWechat = null;
    target.mWeibo = null;
  }
}
