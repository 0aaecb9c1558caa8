/*
 * Binds DiscoverSignInListAct's list, refresh layout and status view by id and attaches the submit
 * click, after first running the BaseActivity binder. reset nulls the three fields after running
 * the BaseActivity reset.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.views.MultipleStatusView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DiscoverSignInListAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.DiscoverSignInListAct target, Object source) {
    cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.inject(finder, target, source);

    target.mRecyclerview = (RecyclerView) finder.findRequiredView(source, R.id.at_signinlist_recyclerview, "field 'mRecyclerview'");
    target.mTwinklingRefreshLayout = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.at_signinlist_twrefreshLayout, "field 'mTwinklingRefreshLayout'");
    target.mListMultipleStatusView = (MultipleStatusView) finder.findRequiredView(source, R.id.act_signinlist_multiplestatusview, "field 'mListMultipleStatusView'");
    View view;
    // The submit view is not kept in a field. Its listener calls the no-argument onViewClicked and
    // does not pass on the clicked view.
    view = finder.findRequiredView(source, R.id.at_signinlist_submit, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * The submit listener stays in place; only the three stored fields are cleared.
   */
  public static void reset(cn.galvano.xbjr.ui.activity.discover.DiscoverSignInListAct target) {
    cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.reset(target);

    target.mRecyclerview = null;
    target.mTwinklingRefreshLayout = null;
    target.mListMultipleStatusView = null;
  }
}
