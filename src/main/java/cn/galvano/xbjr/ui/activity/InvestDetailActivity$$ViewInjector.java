/*
 * Binds InvestDetailActivity's view fields and click handlers to the views of its layout, and
 * later clears those fields. inject first lets the base class bind its own views. It then looks up
 * each required id in source through the ButterKnife Finder, casts the view to the field's type
 * and stores it on the target. Three views also get click listeners that forward to the activity.
 * reset clears the same fields, again starting with the base class, and must list every field that
 * inject assigns.
 */
package cn.galvano.xbjr.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.ScrollableInvestLayout;
import cn.galvano.xbjr.ui.views.TextMoveLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.smtt.sdk.WebView;

/**
 * Holds only static methods and no state, so the same pair of calls serves every instance of the
 * activity.
 */
public class InvestDetailActivity$$ViewInjector {
    /**
     * Precondition: source must already contain the activity's layout, because every lookup is
     * required. A missing id makes findRequiredView throw, and the quoted description in the
     * message names the field or method that wanted it. Each cast below throws ClassCastException
     * if the layout puts a different widget type under that id, so a change to the layout's widget
     * type and a change to the field's declared type must be made together.
     */
    public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.InvestDetailActivity target, Object source) {
        // Runs before the activity's own lookups so the inherited fields are bound first; reset
        // keeps the same base-first order.
        BaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.act_invest_tab, "field 'mSmartTabLayout'");
        target.mSmartTabLayout = (SmartTabLayout) view;
        view = finder.findRequiredView(source, R.id.act_invest_viewpager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.act_invest_scrollableLayout, "field 'mScrollableLayout'");
        target.mScrollableLayout = (ScrollableInvestLayout) view;
        view = finder.findRequiredView(source, R.id.act_invest_movelayout, "field 'mMoveLayout'");
        target.mMoveLayout = (TextMoveLayout) view;
        view = finder.findRequiredView(source, R.id.act_invest_seekbar, "field 'mSeekBar'");
        target.mSeekBar = (SeekBar) view;
        // No cast here because the field is declared as a plain View, so any widget under that id
        // is accepted.
        view = finder.findRequiredView(source, R.id.status_bar_fix, "field 'mStateBarFixer'");
        target.mStateBarFixer = view;
        view = finder.findRequiredView(source, R.id.act_invest_webview, "field 'mWebView'");
        // The field's type is WebView from the com.tencent.smtt.sdk package, not
        // android.webkit.WebView, so the layout must declare that class for this cast to pass.
        target.mWebView = (WebView) view;
        view = finder.findRequiredView(source, R.id.act_invest_title, "field 'mTitle'");
        target.mTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_header_info1, "field 'mHeaderInfo1'");
        target.mHeaderInfo1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_header_info2, "field 'mHeaderInfo2'");
        target.mHeaderInfo2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_header_info3, "field 'mHeaderInfo3'");
        target.mHeaderInfo3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_header_info1_1, "field 'mHeaderInfo11'");
        target.mHeaderInfo11 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_header_info2_1, "field 'mHeaderInfo21'");
        target.mHeaderInfo21 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_header_info3_1, "field 'mHeaderInfo31'");
        target.mHeaderInfo31 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_realrepaytype_tv1, "field 'mRealrepaytype1'");
        target.mRealrepaytype1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_realrepaytype_tv2, "field 'mRealrepaytype2'");
        target.mRealrepaytype2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_realrepaytype_tv3, "field 'mRealrepaytype3'");
        target.mRealrepaytype3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_realrepaytype_tv4, "field 'mRealrepaytype4'");
        target.mRealrepaytype4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_realrepaytype_tv5, "field 'mRealrepaytype5'");
        target.mRealrepaytype5 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_realrepaytype_tv6, "field 'mRealrepaytype6'");
        target.mRealrepaytype6 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_info1, "field 'mTvInfo1'");
        target.mTvInfo1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_defer, "field 'mIvDefer'");
        target.mIvDefer = (ImageView) view;
        view = finder.findRequiredView(source, R.id.act_invest_info2, "field 'mTvInfo2'");
        target.mTvInfo2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_info3, "field 'mTvInfo3'");
        target.mTvInfo3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_info3_1, "field 'mTvInfo31'");
        target.mTvInfo31 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_info4, "field 'mTvInfo4'");
        target.mTvInfo4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_info5, "field 'mTvInfo5'");
        target.mTvInfo5 = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_rate, "field 'mTvRate'");
        target.mTvRate = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_invest_container, "field 'mContainer'");
        target.mContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.act_invest_content, "field 'mContent'");
        target.mContent = (TextView) view;
        // The description names both a field and a method because this single view is stored and
        // also given a click listener.
        view = finder.findRequiredView(source, R.id.act_invest_reborrow, "field 'mReBorrow' and method 'onClickView'");
        target.mReBorrow = (TextView) view;
        // target is final so the anonymous listener can capture it. The listener keeps the
        // activity reachable for as long as the view holds the listener. A click passes the
        // clicked view to onClickView, which switches on its id.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClickView(p0);
                    }
                }
        );
        // Clicks on the submit button go to onClickSubmit rather than onClickView, so this button
        // never passes through that id switch.
        view = finder.findRequiredView(source, R.id.act_invest_submit, "field 'mSubmit' and method 'onClickSubmit'");
        target.mSubmit = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClickSubmit(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.act_invest_progressbar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.act_invest_rl_webview, "field 'mRlWebView'");
        target.mRlWebView = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.act_invest_annualrateextra, "field 'mRlAnnualrateextra'");
        target.mRlAnnualrateextra = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.act_invest_realrepaytype_info1, "field 'mRealrepaytypeInfo1'");
        target.mRealrepaytypeInfo1 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.act_invest_realrepaytype_info2, "field 'mRealrepaytypeInfo2'");
        target.mRealrepaytypeInfo2 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.act_invest_tv_annualrateextra, "field 'mTvAnnualrateextra'");
        target.mTvAnnualrateextra = (TextView) view;
        // The back view gets a listener but no field. It shares onClickView with the reborrow
        // view, and the id switch there tells the two apart.
        view = finder.findRequiredView(source, R.id.act_invest_back, "method 'onClickView'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClickView(p0);
                    }
                }
        );
    }

    /**
     * Sets to null every field that inject assigned, after the base class does the same for its
     * own fields. The click listeners attached in inject are left on the views.
     */
    public static void reset(cn.galvano.xbjr.ui.activity.InvestDetailActivity target) {
        BaseActivity$$ViewInjector.reset(target);
        // Fields are cleared in the order they were assigned, which makes it easy to check that
        // this list matches inject whenever a field is added or removed.
        target.mSmartTabLayout = null;
        target.mViewPager = null;
        target.mScrollableLayout = null;
        target.mMoveLayout = null;
        target.mSeekBar = null;
        target.mStateBarFixer = null;
        target.mWebView = null;
        target.mTitle = null;
        target.mHeaderInfo1 = null;
        target.mHeaderInfo2 = null;
        target.mHeaderInfo3 = null;
        target.mHeaderInfo11 = null;
        target.mHeaderInfo21 = null;
        target.mHeaderInfo31 = null;
        target.mRealrepaytype1 = null;
        target.mRealrepaytype2 = null;
        target.mRealrepaytype3 = null;
        target.mRealrepaytype4 = null;
        target.mRealrepaytype5 = null;
        target.mRealrepaytype6 = null;
        target.mTvInfo1 = null;
        target.mIvDefer = null;
        target.mTvInfo2 = null;
        target.mTvInfo3 = null;
        target.mTvInfo31 = null;
        target.mTvInfo4 = null;
        target.mTvInfo5 = null;
        target.mTvRate = null;
        target.mContainer = null;
        target.mContent = null;
        target.mReBorrow = null;
        target.mSubmit = null;
        target.mProgressBar = null;
        target.mRlWebView = null;
        target.mRlAnnualrateextra = null;
        target.mRealrepaytypeInfo1 = null;
        target.mRealrepaytypeInfo2 = null;
        target.mTvAnnualrateextra = null;
    }
}
