/*
 * Binds RePhoneActivity's views for ButterKnife. inject first runs the BaseActivity binding, then
 * looks up this screen's five views by id and stores them in the activity's fields. Clicks on the
 * request-code view and on the confirm view both go to btnOnClick, which tells them apart by view
 * id. reset nulls the same fields after the base reset, so inject must run before the views are
 * used.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class RePhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RePhoneActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so renaming a
    // layout id breaks the screen here.
    view = finder.findRequiredView(source, R.id.act_rephone_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_rephone_iv_check, "field 'mIvCheck'");
    target.mIvCheck = (ImageView) view;
    view = finder.findRequiredView(source, R.id.act_rephone_checknum, "field 'mChecknum'");
    target.mChecknum = (EditText) view;
    view = finder.findRequiredView(source, R.id.act_rephone_requestcode, "field 'mRequestcode' and method 'btnOnClick'");
    target.mRequestcode = (TextView) view;
    // setOnClickListener also makes the view clickable, so a setClickable(false) in the activity
    // only holds if it runs after inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.btnOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_rephone_btn, "field 'mBtn' and method 'btnOnClick'");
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

  public static void reset(RePhoneActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.mTitle = null;
    target.mIvCheck = null;
    target.mChecknum = null;
    target.mRequestcode = null;
    target.mBtn = null;
  }
}
