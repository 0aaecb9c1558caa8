/*
 * Binds the twelve views of the investment detail screen to InvestManageDetailAct's fields after
 * running the base-class binding, and clears them again in reset. Every lookup uses
 * findRequiredView, so a layout lacking any of these ids fails during injection instead of leaving
 * a null field. The quoted field names appear only in that error. No view gets a click listener
 * here.
 */
package cn.galvano.xbjr.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.ScrollableInvestLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class InvestManageDetailAct$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.InvestManageDetailAct target, Object source) {
        // Base-class views are bound first, so fields inherited from BaseActivity are filled
        // before this screen's own.
        BaseActivity$$ViewInjector.inject(finder, target, source);
        target.mRl5 = (RelativeLayout) finder.findRequiredView(source, R.id.item_invest_manage_detail_rl5, "field 'mRl5'");
        target.mTvInfo5 = (TextView) finder.findRequiredView(source, R.id.item_invest_manage_detail_info5, "field 'mTvInfo5'");
        target.mDetailTitle = (TextView) finder.findRequiredView(source, R.id.item_invest_manage_detail_title, "field 'mDetailTitle'");
        target.mDefer = (ImageView) finder.findRequiredView(source, R.id.item_invest_manage_defer, "field 'mDefer'");
        target.mDetailRealamount = (TextView) finder.findRequiredView(source, R.id.item_invest_manage_detail_realamount, "field 'mDetailRealamount'");
        target.mDetailTv = (TextView) finder.findRequiredView(source, R.id.item_invest_manage_detail_tv, "field 'mDetailTv'");
        target.mDetailDeadline = (TextView) finder.findRequiredView(source, R.id.item_invest_manage_detail_deadline, "field 'mDetailDeadline'");
        target.mDetailType = (TextView) finder.findRequiredView(source, R.id.item_invest_manage_detail_type, "field 'mDetailType'");
        target.mDetailInfo4 = (TextView) finder.findRequiredView(source, R.id.item_invest_manage_detail_info4, "field 'mDetailInfo4'");
        // The tab strip, pager and scrollable layout bound here are the three that setupTabs links
        // together once data arrives.
        target.mSmartTabLayout = (SmartTabLayout) finder.findRequiredView(source, R.id.act_invest_manage_tab, "field 'mSmartTabLayout'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.act_invest_manage_viewpager, "field 'mViewPager'");
        target.mScrollableLayout = (ScrollableInvestLayout) finder.findRequiredView(source, R.id.act_invest_scrollableLayout, "field 'mScrollableLayout'");
    }

    /**
     * Nulls the same twelve fields, base-class fields first, so the activity keeps no view
     * references after reset.
     */
    public static void reset(cn.galvano.xbjr.ui.activity.InvestManageDetailAct target) {
        BaseActivity$$ViewInjector.reset(target);
        target.mRl5 = null;
        target.mTvInfo5 = null;
        target.mDetailTitle = null;
        target.mDefer = null;
        target.mDetailRealamount = null;
        target.mDetailTv = null;
        target.mDetailDeadline = null;
        target.mDetailType = null;
        target.mDetailInfo4 = null;
        target.mSmartTabLayout = null;
        target.mViewPager = null;
        target.mScrollableLayout = null;
    }
}
