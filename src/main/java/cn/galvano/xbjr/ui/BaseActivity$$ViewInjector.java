/*
 * Binds BaseActivity's title-bar and status views to their layout ids, and clears them again, in
 * the form ButterKnife calls. inject finds each required view through the given finder and casts
 * it to the field's type. reset nulls the same nine fields.
 */
package cn.galvano.xbjr.ui;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import cn.galvano.xbjr.ui.views.autofit.AutofitTextView;

public class BaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.BaseActivity target, Object source) {
    // findRequiredView fails when the id is missing from source, and the quoted field name goes
    // into that error message.
    target.mFlBack = (FrameLayout) finder.findRequiredView(source, R.id.act_base_back, "field 'mFlBack'");
    target.mFlClose = (FrameLayout) finder.findRequiredView(source, R.id.act_base_close, "field 'mFlClose'");
    target.mMore = (FrameLayout) finder.findRequiredView(source, R.id.act_base_more, "field 'mMore'");
    target.mMoreTv = (TextView) finder.findRequiredView(source, R.id.act_base_more_tv, "field 'mMoreTv'");
    target.mTitle = (AutofitTextView) finder.findRequiredView(source, R.id.act_base_title, "field 'mTitle'");
    target.mBaseRl = (RelativeLayout) finder.findRequiredView(source, R.id.base_act_rl, "field 'mBaseRl'");
    target.mBaseRlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.act_base_rl_title, "field 'mBaseRlTitle'");
    target.mBaseRlTitleTransparent = (RelativeLayout) finder.findRequiredView(source, R.id.act_base_rl_title_transparent, "field 'mBaseRlTitleTransparent'");
    target.mMultiplestatusview = (MultipleStatusView) finder.findRequiredView(source, R.id.base_act_multiplestatusview, "field 'mMultiplestatusview'");
  }

  /**
   * BaseActivity calls this through ButterKnife.reset in onDestroy, so the views are not held
   * after the screen is gone.
   */
  public static void reset(cn.galvano.xbjr.ui.BaseActivity target) {
    target.mFlBack = null;
    target.mFlClose = null;
    target.mMore = null;
    target.mMoreTv = null;
    target.mTitle = null;
    target.mBaseRl = null;
    target.mBaseRlTitle = null;
    target.mBaseRlTitleTransparent = null;
    target.mMultiplestatusview = null;
  }
}
