/*
 * Shows one mall item: it reads an "id" extra, posts it to a detail query and fills a
 * collapsing-header screen with the item's image, title, price, order count and HTML description.
 * onCreate sets up a transparent full-screen window. initViews binds the views, installs the
 * toolbar and an app bar listener, configures the web view and then starts the request through
 * loadData and onRetry. The answer comes back through onData, which stores it in shopDetail. The
 * collapse listener and the click handlers read that shared field and do nothing with it while it
 * is still null.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.graphics.Color;
import android.os.Bundle;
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
import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.AppBarStateChangeListener;
import cn.galvano.xbjr.model.net.ShopDetailBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.squareup.picasso.Picasso;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class ShopDetailActivity extends BaseActivity {

    @InjectView(R.id.act_shop_iv_detail)
    ImageView mIvDetail;
    @InjectView(R.id.act_shop_detail_name)
    TextView mDetailName;
    @InjectView(R.id.act_shop_toolbar_title)
    TextView mToolbarTitle;
    @InjectView(R.id.act_shop_toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.act_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @InjectView(R.id.act_shop_detail_price)
    TextView mDetailPrice;
    @InjectView(R.id.act_shop_detail_sum)
    TextView mDetailSum;
    @InjectView(R.id.act_shop_detail_headerview)
    AppBarLayout mHeaderview;
    @InjectView(R.id.act_shop_ic_close)
    ImageView mIcClose;
    @InjectView(R.id.act_shop_tv_close)
    TextView mTvClose;
    @InjectView(R.id.act_shop_detail_nestedscrollview)
    NestedScrollView mRecyclerView;
    @InjectView(R.id.blackview)
    View mBlackview;
    @InjectView(R.id.detail_main)
    CoordinatorLayout mDetailMain;
    @InjectView(R.id.act_shop_detail_webview)
    WebView mWebView;
    @InjectView(R.id.act_shop_detail_add)
    TextView mDetailAdd;
    @InjectView(R.id.act_shop_detail_ordercount)
    TextView mOrderCount;
    @InjectView(R.id.act_shop_detail_ordercount_rl)
    RelativeLayout mOrderCountRl;
    /**
     * Reused on every retry; put replaces the "id" entry, so the map holds one entry.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Stays null until a response with ok set arrives, and only onData assigns it.
     */
    private ShopDetailBean shopDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both steps run before super.onCreate, so they take effect before the base class's own
        // setup.
        this.fullScreen = true;
        CommonUtils.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRetry() {
        // A missing extra gives null, and HashMap stores it as a null value without complaint.
        String id = getIntent().getStringExtra("id");
        requestParams.put("id", id);
        // Request code 0 is passed through as onData's what argument, and the response is parsed
        // into ShopDetailBean.
        presenter.post("https://www.mall-app.example/app/vip/mall/queryDetail", 0, requestParams, ShopDetailBean.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hides the base class's title row; the toolbar in this layout takes its place.
        mBaseRlTitle.setVisibility(View.GONE);
        // Must come before any use of the bound fields below, or they are still null.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        //设置CollapsingToolbarLayout标题颜色
        mCollapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        mCollapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        // Expanded and intermediate states clear the collapsing title, so the title shows only
        // when the header is fully collapsed.
        mHeaderview.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    mCollapsingToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if (shopDetail != null) {
                        // The collapsed title uses title, the same value onData sets.
                        // The next offset change replaces that value. The null check covers offset
                        // events that arrive before the data.
                        mCollapsingToolbar.setTitle(shopDetail.value.model.title);
                    }
                } else {
                    //中间状态
                    mCollapsingToolbar.setTitle("");
                }
            }
        });

        // The settings are applied before loadData, so they are in place when the description is
        // loaded later.
        setupWebView();
        loadData();
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_shop_detail, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    private void loadData() {
        onRetry();
    }

    @Override
    public void onData(int what, Object data) {
        // Only one request is made, so every response is cast to ShopDetailBean.
        ShopDetailBean bean = (ShopDetailBean) data;
        // When ok is false nothing changes: shopDetail keeps its old value and the content view is
        // not shown.
        if (bean.ok) {
            shopDetail = bean;
            mMultiplestatusview.showContent();
            // picUrl is appended to a fixed host, and the default shop icon shows while loading
            // and on failure.
            Picasso.with(this)
                    .load("http://static.mall-app.example/" + shopDetail.value.model.picUrl)
                    .placeholder(R.drawable.icon_default_shop)
                    .error(R.drawable.icon_default_shop)
                    .into(mIvDetail);
            mDetailName.setText(shopDetail.value.model.title);
            mToolbarTitle.setText(shopDetail.value.model.title);
            mCollapsingToolbar.setTitle(shopDetail.value.model.title);
            mToolbar.setTitle(shopDetail.value.model.title);
            // The score is joined with a fixed suffix, so a score of 1200 shows as "1200宝币".
            mDetailPrice.setText(shopDetail.value.model.score + "宝币");
            // Joining with an empty string turns the count into text before it is set.
            mOrderCount.setText(shopDetail.value.orderCount + "");
            // A null base URL loads the wrapped description as inline HTML in UTF-8.
            mWebView.loadDataWithBaseURL(null, wrapHtml(shopDetail.value.model.detail), "text/html", "utf-8", null);
        }
    }

    private void setupWebView() {
        // Scripts in the description can run, and pages are laid out in one column with zoom
        // allowed.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setSupportZoom(true);
    }

    @OnClick({R.id.act_shop_ic_close, R.id.act_shop_detail_ordercount_rl, R.id.act_shop_detail_add})
    public void onViewClicked(View view) {
        // These ids match the three views given click listeners in the injector.
        switch (view.getId()) {
            case R.id.act_shop_ic_close:
                finish();
                break;
            case R.id.act_shop_detail_ordercount_rl:
                // Before the data arrives, the row and the add button ignore clicks.
                if (shopDetail != null) {
                    // The item id is sent as a String extra under the key "id".
                    CommonUtils.startActivityWithExtra(this, ShopChangerActivity.class, "id", shopDetail.value.model.id + "");
                }
                break;
            case R.id.act_shop_detail_add:
                if (shopDetail != null) {
                    CommonUtils.startActivityWithExtra(this, OrderDetailActivity.class, "id", shopDetail.value.model.id + "");
                }
                break;
        }
    }

    private String wrapHtml(String html) {
        // The viewport meta tag fits the page to the device width, and max-width keeps images
        // inside it. A null html is appended as the text "null".
        String result = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        result += html;
        result += "</body></html>";
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit through finish, including the close icon, fades out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Drops the view references before the base class is destroyed.
        ButterKnife.reset(this);
        super.onDestroy();
    }
    
}
