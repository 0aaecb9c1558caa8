/*
 * Binds RePhoneType2Activity's seven views for ButterKnife after the BaseActivity binding runs:
 * the new-number field with its icon and underline, the code field with its icon, and the
 * request-code and confirm views. Clicks on the last two both go to btnOnClick, which branches on
 * view id. reset nulls the same fields after the base reset.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class RePhoneType2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RePhoneType2Activity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with the description text when the id is absent from the inflated
    // layout, so each id here must exist there.
    view = finder.findRequiredView(source, R.id.act_rephonetype2_iv_rephone, "field 'mIvRePhone'");
    target.mIvRePhone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.act_rephonetype2_rephone, "field 'mRePhone'");
    target.mRePhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.act_rephonetype2_iv_check, "field 'mIvCheck'");
    target.mIvCheck = (ImageView) view;
    view = finder.findRequiredView(source, R.id.act_rephonetype2_line, "field 'mIvLine'");
    target.mIvLine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.act_rephonetype2_checknum, "field 'mChecknum'");
    target.mChecknum = (EditText) view;
    view = finder.findRequiredView(source, R.id.act_rephonetype2_requestcode, "field 'mRequestcode' and method 'btnOnClick'");
    target.mRequestcode = (TextView) view;
    // setOnClickListener makes the view clickable, so the activity's setClickable(false) calls in
    // initViews only keep these views disabled if they run after inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.btnOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_rephonetype2_btn, "field 'mBtn' and method 'btnOnClick'");
    target.mBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.btnOnClick(p0);
        }
      });
  }

  public static void reset(RePhoneType2Activity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.mIvRePhone = null;
    target.mRePhone = null;
    target.mIvCheck = null;
    target.mIvLine = null;
    target.mChecknum = null;
    target.mRequestcode = null;
    target.mBtn = null;
  }
}
