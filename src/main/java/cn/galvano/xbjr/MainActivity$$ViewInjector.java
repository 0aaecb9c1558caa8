/*
 * Binds the five MainActivity view fields to views looked up by id in a source through a
 * ButterKnife finder, and can null them again. inject has to run after the layout with these ids
 * exists. reset clears the same fields so the activity stops referring to those views.
 */
package cn.galvano.xbjr;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.galvano.xbjr.ui.views.NoScrollViewPager;

public class MainActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.MainActivity target, Object source) {
        // The quoted field name is passed to the finder so that a missing required view can be
        // reported by name.
        target.mViewPager = (NoScrollViewPager) finder.findRequiredView(source, R.id.act_main_viewpager, "field 'mViewPager'");
        target.mRbHome = (RadioButton) finder.findRequiredView(source, R.id.act_rb_home, "field 'mRbHome'");
        target.mRbInvest = (RadioButton) finder.findRequiredView(source, R.id.act_rb_invest, "field 'mRbInvest'");
        target.mRbUser = (RadioButton) finder.findRequiredView(source, R.id.act_rb_user, "field 'mRbUser'");
        target.mRgTabs = (RadioGroup) finder.findRequiredView(source, R.id.act_rg_tabs, "field 'mRgTabs'");
    }

    public static void reset(cn.galvano.xbjr.MainActivity target) {
        target.mViewPager = null;
        target.mRbHome = null;
        target.mRbInvest = null;
        target.mRbUser = null;
        target.mRgTabs = null;
    }
}
