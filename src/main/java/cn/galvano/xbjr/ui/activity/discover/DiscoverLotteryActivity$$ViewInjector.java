/*
 * Binds the lottery screen's views and click handlers onto a DiscoverLotteryActivity, after the
 * base activity's bindings are applied, and clears them again on reset. inject looks up each view
 * by id in the source and casts it into the matching field. It also routes clicks on the award and
 * rule views to onViewClicked. reset nulls the same four fields after the base reset.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.LotteryView;

public class DiscoverLotteryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.DiscoverLotteryActivity target, Object source) {
    // Base bindings run first, so inherited fields are set before this screen's own fields.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.act_lottery_view, "field 'mLotteryView'");
    target.mLotteryView = (LotteryView) view;
    view = finder.findRequiredView(source, R.id.act_lottery_bottomview, "field 'mBottomView'");
    target.mBottomView = view;
    view = finder.findRequiredView(source, R.id.act_lottery_viplevel, "field 'mVipLevel'");
    target.mVipLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_lottery_bcoin, "field 'mBcoin'");
    target.mBcoin = (TextView) view;
    // The award and rule views are not kept in fields; only their clicks are wired.
    view = finder.findRequiredView(source, R.id.act_lottery_award, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_lottery_rule, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  public static void reset(DiscoverLotteryActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mLotteryView = null;
    target.mBottomView = null;
    target.mVipLevel = null;
    target.mBcoin = null;
  }
}
