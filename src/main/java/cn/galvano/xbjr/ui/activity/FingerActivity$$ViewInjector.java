/*
 * Binds FingerActivity's four view fields to the views found by id in source, after BaseActivity's
 * injector has bound the inherited fields, and routes taps on the login text to onViewClicked.
 * reset clears the same fields so the activity no longer refers to those views.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

import pl.droidsonroids.gif.GifImageView;

public class FingerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FingerActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails at injection time if the id is absent from the layout, and the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.act_finger_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_finger_info, "field 'mTvInfo'");
    target.mTvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_finger_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = (TextView) view;
    // target is final so this anonymous listener can capture it and call back into the activity on
    // every tap.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.act_finger_gv, "field 'mGifImageView'");
    target.mGifImageView = (GifImageView) view;
  }

  public static void reset(FingerActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.mTvTime = null;
    target.mTvInfo = null;
    target.mTvLogin = null;
    target.mGifImageView = null;
  }
}
