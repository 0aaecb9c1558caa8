/*
 * Binds DiscoverSignInActivity's view fields and click handlers from a view source, and clears
 * those fields again. inject first runs the BaseActivity binder so the inherited views are set. It
 * then looks up each view by resource id through the Finder and casts it to the field's type.
 * reset mirrors this: it calls the BaseActivity reset and then nulls the same fields. inject must
 * run after the layout holding these ids exists, because every lookup is a required one.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.views.autofit.AutofitTextView;

public class DiscoverSignInActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so a missing id makes the whole inject fail
   * instead of leaving a null field. The quoted text names the field or method that needed the
   * view.
   */
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.DiscoverSignInActivity target, Object source) {
    cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    target.mTitle = (TextView) finder.findRequiredView(source, R.id.act_sigin_title, "field 'mTitle'");
    target.mQuestion1 = (RadioButton) finder.findRequiredView(source, R.id.act_sigin_question1, "field 'mQuestion1'");
    target.mQuestion2 = (RadioButton) finder.findRequiredView(source, R.id.act_sigin_question2, "field 'mQuestion2'");
    target.mQuestion3 = (RadioButton) finder.findRequiredView(source, R.id.act_sigin_question3, "field 'mQuestion3'");
    target.mQuestion4 = (RadioButton) finder.findRequiredView(source, R.id.act_sigin_question4, "field 'mQuestion4'");
    target.mRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.act_sigin_radiogroup, "field 'mRadioGroup'");
    // The submit view has two uses: it is stored as mSubmit and it gets a listener that calls
    // onSubmitClicked. For that reason it is held in the local view before the cast.
    view = finder.findRequiredView(source, R.id.act_sigin_submit, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSubmitClicked();
        }
      });
    target.mRl = (LinearLayout) finder.findRequiredView(source, R.id.act_sigin_rl, "field 'mRl'");
    target.mLlRadio = (LinearLayout) finder.findRequiredView(source, R.id.act_sigin_ll_radio, "field 'mLlRadio'");
    target.mIvResult = (ImageView) finder.findRequiredView(source, R.id.act_sigin_iv_result, "field 'mIvResult'");
    target.mTvResult1 = (TextView) finder.findRequiredView(source, R.id.act_sigin_tv_result1, "field 'mTvResult1'");
    target.mTvResult2 = (TextView) finder.findRequiredView(source, R.id.act_sigin_tv_result2, "field 'mTvResult2'");
    target.mTvResult3 = (AutofitTextView) finder.findRequiredView(source, R.id.act_sigin_tv_result3, "field 'mTvResult3'");
    target.mLlResult = (LinearLayout) finder.findRequiredView(source, R.id.act_sigin_ll_result, "field 'mLlResult'");
    // The award and rule views are not stored in fields. Each gets a listener that passes the
    // clicked view to onViewClicked, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.act_sigin_award, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_sigin_rule, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields that inject set are cleared; the click listeners stay attached to their views.
   */
  public static void reset(cn.galvano.xbjr.ui.activity.discover.DiscoverSignInActivity target) {
    cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.reset(target);

    target.mTitle = null;
    target.mQuestion1 = null;
    target.mQuestion2 = null;
    target.mQuestion3 = null;
    target.mQuestion4 = null;
    target.mRadioGroup = null;
    target.mSubmit = null;
    target.mRl = null;
    target.mLlRadio = null;
    target.mIvResult = null;
    target.mTvResult1 = null;
    target.mTvResult2 = null;
    target.mTvResult3 = null;
    target.mLlResult = null;
  }
}
