/*
 * Binds HelpDetailActivity's four view fields to views in its layout through ButterKnife and
 * clears them again, handling the fields inherited from BaseActivity first in both directions.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public class HelpDetailActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field it fills, which findRequiredView uses in its
   * error message. Each found view is then cast to that field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final HelpDetailActivity target, Object source) {
    // Runs first so the inherited BaseActivity fields are bound before this activity's own.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_message_info_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_message_info_time, "field 'mTime'");
    target.mTime = (TextView) view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_message_info_content, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, cn.galvano.xbjr.R.id.act_message_info_twrefreshLayout, "field 'mTwinklingRefreshLayout'");
    target.mTwinklingRefreshLayout = (TwinklingRefreshLayout) view;
  }

  /**
   * After the base-class reset, nulls every field that inject set so the activity no longer holds
   * its views.
   */
  public static void reset(HelpDetailActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mTitle = null;
    target.mTime = null;
    target.mWebView = null;
    target.mTwinklingRefreshLayout = null;
  }
}
