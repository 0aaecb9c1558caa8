/*
 * Binds the home screen's views to a HomeFragment. inject looks up each required view by its
 * layout id in source, casts it to the field's type and stores it on the target. It also makes
 * clicks on the red-packet image call redPacketClick. reset sets the same seven fields back to
 * null, so inject must run before the fragment touches any of them.
 */
package cn.galvano.xbjr.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    target.mLlTitle = (LinearLayout) finder.findRequiredView(source, R.id.fragment_home_title_ll, "field 'mLlTitle'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.fragment_home_title, "field 'mTvTitle'");
    target.mStateBarFixer = finder.findRequiredView(source, R.id.status_bar_fix, "field 'mStateBarFixer'");
    target.mViewLine = finder.findRequiredView(source, R.id.fragment_home_line, "field 'mViewLine'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.fragment_home_rv, "field 'mRecyclerView'");
    // One lookup serves both the field and the click listener. The quoted text names the field and
    // method for the finder's error when the id is absent.
    View view = finder.findRequiredView(source, R.id.fragment_home_redpacket, "field 'mIvRedPacket' and method 'redPacketClick'");
    target.mIvRedPacket = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
          View p0
      ) {
        target.redPacketClick();
      }
    });
    target.mTwinklingRefreshLayout = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.fragment_home_refreshLayout, "field 'mTwinklingRefreshLayout'");
  }

  public static void reset(HomeFragment target) {
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mStateBarFixer = null;
    target.mViewLine = null;
    target.mRecyclerView = null;
    target.mIvRedPacket = null;
    target.mTwinklingRefreshLayout = null;
  }
}
