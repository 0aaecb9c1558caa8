/*
 * Binds the views of the shop detail layout to the fields of ShopDetailActivity and routes clicks
 * on three of them to its onViewClicked method. inject first runs the base activity's binding,
 * then looks up each view by id, casts it and stores it in the matching field. Views that also
 * take clicks get a listener that forwards the clicked view to the activity. reset undoes the
 * binding in the same order, base class first, by nulling every field that inject set.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

import com.tencent.smtt.sdk.WebView;

public class ShopDetailActivity$$ViewInjector {
  /**
   * The finder searches source for each id; ShopDetailActivity calls ButterKnife.inject(this), so
   * there the activity is both target and source.
   */
  public static void inject(ButterKnife.Finder finder, final ShopDetailActivity target, Object source) {
    // The base class binds its own fields first, so inherited views such as the base title row are
    // set before this class's fields.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and the cast fails if the view has a different type.
    target.mIvDetail = (ImageView) finder.findRequiredView(source, R.id.act_shop_iv_detail, "field 'mIvDetail'");
    target.mDetailName = (TextView) finder.findRequiredView(source, R.id.act_shop_detail_name, "field 'mDetailName'");
    target.mToolbarTitle = (TextView) finder.findRequiredView(source, R.id.act_shop_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.act_shop_toolbar, "field 'mToolbar'");
    target.mCollapsingToolbar = (CollapsingToolbarLayout) finder.findRequiredView(source, R.id.act_collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mDetailPrice = (TextView) finder.findRequiredView(source, R.id.act_shop_detail_price, "field 'mDetailPrice'");
    target.mDetailSum = (TextView) finder.findRequiredView(source, R.id.act_shop_detail_sum, "field 'mDetailSum'");
    target.mHeaderview = (AppBarLayout) finder.findRequiredView(source, R.id.act_shop_detail_headerview, "field 'mHeaderview'");
    // Temporary reused for the three views that need both a field and a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.act_shop_ic_close, "field 'mIcClose' and method 'onViewClicked'");
    target.mIcClose = (ImageView) view;
    // The listener captures the final target, so each click calls target.onViewClicked with the
    // clicked view, and the activity picks its branch from that view's id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.mTvClose = (TextView) finder.findRequiredView(source, R.id.act_shop_tv_close, "field 'mTvClose'");
    target.mRecyclerView = (NestedScrollView) finder.findRequiredView(source, R.id.act_shop_detail_nestedscrollview, "field 'mRecyclerView'");
    // No cast, so the field keeps the plain View type.
    target.mBlackview = finder.findRequiredView(source, R.id.blackview, "field 'mBlackview'");
    target.mDetailMain = (CoordinatorLayout) finder.findRequiredView(source, R.id.detail_main, "field 'mDetailMain'");
    target.mWebView = (WebView) finder.findRequiredView(source, R.id.act_shop_detail_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.act_shop_detail_add, "field 'mDetailAdd' and method 'onViewClicked'");
    target.mDetailAdd = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.mOrderCount = (TextView) finder.findRequiredView(source, R.id.act_shop_detail_ordercount, "field 'mOrderCount'");
    // The click goes on the surrounding row, not on the mOrderCount text inside it.
    view = finder.findRequiredView(source, R.id.act_shop_detail_ordercount_rl, "field 'mOrderCountRl' and method 'onViewClicked'");
    target.mOrderCountRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears the field references only; the click listeners set in inject stay on the views.
   */
  public static void reset(ShopDetailActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mIvDetail = null;
    target.mDetailName = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mDetailPrice = null;
    target.mDetailSum = null;
    target.mHeaderview = null;
    target.mIcClose = null;
    target.mTvClose = null;
    target.mRecyclerView = null;
    target.mBlackview = null;
    target.mDetailMain = null;
    target.mWebView = null;
    target.mDetailAdd = null;
    target.mOrderCount = null;
    target.mOrderCountRl = null;
  }
}
