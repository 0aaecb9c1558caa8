/*
 * Binds RePassWordActivity's views and click handling. After the BaseActivity binder runs, inject
 * looks up each id with findRequiredView and casts it into its field: icons, underline images, the
 * four input fields, the scroll view and the custom layout. The submit button and the request-code
 * view also get a listener that passes the clicked view to btnOnClick, which tells them apart by
 * id. reset calls the base reset and nulls all sixteen fields, leaving the listeners on the views.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.CustomLinearLayout;

public class RePassWordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.RePassWordActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    // Each cast must match the view type in the layout; a mismatch throws ClassCastException here
    // rather than when the field is first used.
    target.mIvPwd = (ImageView) finder.findRequiredView(source, R.id.act_repwd_iv_pwd, "field 'mIvPwd'");
    target.mEtPwd = (EditText) finder.findRequiredView(source, R.id.act_repwd_et_pwd, "field 'mEtPwd'");
    target.mIvLine = (ImageView) finder.findRequiredView(source, R.id.act_repwd_line, "field 'mIvLine'");
    target.mIvNewpwd = (ImageView) finder.findRequiredView(source, R.id.act_repwd_iv_newpwd, "field 'mIvNewpwd'");
    target.mNewpwd = (EditText) finder.findRequiredView(source, R.id.act_repwd_et_newpwd, "field 'mNewpwd'");
    target.mIvLine2 = (ImageView) finder.findRequiredView(source, R.id.act_repwd_line2, "field 'mIvLine2'");
    target.mIvNewpwd2 = (ImageView) finder.findRequiredView(source, R.id.act_repwd_iv_newpwd2, "field 'mIvNewpwd2'");
    target.mNewpwd2 = (EditText) finder.findRequiredView(source, R.id.act_repwd_et_newpwd2, "field 'mNewpwd2'");
    View view;
    // Bound as a TextView, so whatever the layout declares for this id must be a TextView or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.act_repwd_btn, "field 'mBtn' and method 'btnOnClick'");
    target.mBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btnOnClick(p0);
        }
      });
    target.mScrollview = (ScrollView) finder.findRequiredView(source, R.id.act_repwd_srcrollview, "field 'mScrollview'");
    // The view at this id must be a CustomLinearLayout, since initViews sets its size-change
    // listener.
    target.mCustom = (CustomLinearLayout) finder.findRequiredView(source, R.id.act_repwd_custom, "field 'mCustom'");
    target.mIvLine3 = (ImageView) finder.findRequiredView(source, R.id.act_repwd_line3, "field 'mIvLine3'");
    target.mIvCheck = (ImageView) finder.findRequiredView(source, R.id.act_repwd_iv_check, "field 'mIvCheck'");
    target.mChecknum = (EditText) finder.findRequiredView(source, R.id.act_repwd_checknum, "field 'mChecknum'");
    // Shares its listener target with the submit button, so btnOnClick has to switch on the view
    // id.
    view = finder.findRequiredView(source, R.id.act_repwd_requestcode, "field 'mRequestcode' and method 'btnOnClick'");
    target.mRequestcode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btnOnClick(p0);
        }
      });
    target.mIvLine4 = (ImageView) finder.findRequiredView(source, R.id.act_repwd_line4, "field 'mIvLine4'");
  }

  public static void reset(cn.galvano.xbjr.ui.activity.RePassWordActivity target) {
    // Base fields are cleared first, in the same order inject binds them.
    BaseActivity$$ViewInjector.reset(target);

    target.mIvPwd = null;
    target.mEtPwd = null;
    target.mIvLine = null;
    target.mIvNewpwd = null;
    target.mNewpwd = null;
    target.mIvLine2 = null;
    target.mIvNewpwd2 = null;
    target.mNewpwd2 = null;
    target.mBtn = null;
    target.mScrollview = null;
    target.mCustom = null;
    target.mIvLine3 = null;
    target.mIvCheck = null;
    target.mChecknum = null;
    target.mRequestcode = null;
    target.mIvLine4 = null;
  }
}
