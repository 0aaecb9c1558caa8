/*
 * Binds RecordActivity's views and its one click handler on top of the base activity's bindings.
 * inject fills the three view fields from the source and routes clicks on the more button to
 * moreOnClick, and reset clears the same fields after the base reset.
 */
package cn.galvano.xbjr.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecordActivity target, Object source) {
    // The inherited fields are bound first. findRequiredView throws when an id is absent from the
    // layout, so every id here must exist in the inflated view.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    target.mRecyclerview = (RecyclerView) finder.findRequiredView(source, R.id.act_record_recyclerview, "field 'mRecyclerview'");
    target.mReView = finder.findRequiredView(source, R.id.act_record_view, "field 'mReView'");
    target.mTwrefreshLayout = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.act_record_twrefreshLayout, "field 'mTwrefreshLayout'");
    View view;
    // The more button is found only to attach its listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.act_base_more, "method 'moreOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.moreOnClick(v);
        }
      });
  }

  public static void reset(RecordActivity target) {
    // Only the field references are cleared here; the listener set in inject stays on the view.
    BaseActivity$$ViewInjector.reset(target);
    target.mRecyclerview = null;
    target.mReView = null;
    target.mTwrefreshLayout = null;
  }
}
