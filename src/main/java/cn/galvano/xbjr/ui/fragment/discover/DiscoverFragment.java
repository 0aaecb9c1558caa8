/*
 * Builds the discover tab: a header pager of shortcut icons, a picture banner and four featured
 * goods cards, reloaded by pull-down refresh. onViewCreated sets up the refresh header, the pager
 * and its click wiring, and the banner height, then calls requestData, which posts one query.
 * onDataReceived fills the banner and hands the goods list to showGoods. Shortcut clicks go
 * through onClick, which sends every shortcut but help through LoginChecker, whose not-logged-in
 * callback opens a login screen. The goodsList field is shared between showGoods and the card
 * listeners, which read it only when clicked.
 */
package cn.galvano.xbjr.ui.fragment.discover;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.DiscoverVipBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.LoginChecker;
import cn.galvano.xbjr.ui.activity.GestureLoginActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.discover.BcoinInfoActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverCalculateActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverHelpActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverLotteryActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverShopActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverVipActivity;
import cn.galvano.xbjr.ui.activity.discover.GoodsListActivity;
import cn.galvano.xbjr.ui.activity.discover.MakeBCoinActivity;
import cn.galvano.xbjr.ui.activity.discover.ShopDetailActivity;
import cn.galvano.xbjr.ui.adapter.HeaderPagerAdapter;
import cn.galvano.xbjr.ui.views.UserRefreshHeader;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.squareup.picasso.Picasso;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every child of the header pages, so onClick tells the shortcuts
 * apart only by view id.
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Last list passed to showGoods. The card click listeners read from it at click time, so a
     * later showGoods call changes which ids they open.
     */
    private List<DiscoverVipBean.ValueEntity.GoodsListEntity> goodsList;
    /**
     * ViewPager
     */
    @InjectView(R.id.item_discover_viewpager)
    ViewPager mHeaderViewPager;
    /**
     * tab
     */
    @InjectView(R.id.item_discover_smarttab)
    SmartTabLayout mSmartTabLayout;
    /**
     * 广告条
     */
    @InjectView(R.id.item_discover_banner)
    BGABanner mBGABanner;
    @InjectView(R.id.fragment_discover_title)
    TextView mItemTitle;
    @InjectView(R.id.fragment_discover_bcoininfo)
    TextView mBcoininfo;
    @InjectView(R.id.item_discover_shop_pic)
    ImageView mShopPic;
    @InjectView(R.id.item_discover_shop_name)
    TextView mShopName;
    @InjectView(R.id.item_discover_shop_price)
    TextView mShopPrice;
    @InjectView(R.id.item_discover_shop_cardview)
    CardView mShopCardview;
    @InjectView(R.id.item_discover_shop_pic2)
    ImageView mShopPic2;
    @InjectView(R.id.item_discover_shop_name2)
    TextView mShopName2;
    @InjectView(R.id.item_discover_shop_price2)
    TextView mShopPrice2;
    @InjectView(R.id.item_discover_shop_cardview2)
    CardView mShopCardview2;
    @InjectView(R.id.item_discover_shop_pic3)
    ImageView mShopPic3;
    @InjectView(R.id.item_discover_shop_name3)
    TextView mShopName3;
    @InjectView(R.id.item_discover_shop_price3)
    TextView mShopPrice3;
    @InjectView(R.id.item_discover_shop_cardview3)
    CardView mShopCardview3;
    @InjectView(R.id.item_discover_shop_pic4)
    ImageView mShopPic4;
    @InjectView(R.id.item_discover_shop_name4)
    TextView mShopName4;
    @InjectView(R.id.item_discover_shop_price4)
    TextView mShopPrice4;
    @InjectView(R.id.item_discover_shop_cardview4)
    CardView mShopCardview4;
    @InjectView(R.id.fragment_discover_twrefreshLayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_discover, null);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //TwinklingRefreshHeaderView
        UserRefreshHeader userRefreshHeader1 = new UserRefreshHeader(getContext());
        // The color is ARGB, with the leading ff making it fully opaque.
        userRefreshHeader1.setTextColor(0xff745d5c);
        mTwinklingRefreshLayout.setHeaderView(userRefreshHeader1);
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        //刷新监听
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                /**
                 * 结束刷新操作放在主线程中执行
                 */
                final TwinklingRefreshLayout twinklingRefreshLayout = refreshLayout;
                // The spinner stops on a fixed two-second timer posted through a Handler on the
                // thread that delivered onRefresh, whenever the new data arrives. requestData
                // below starts the reload at the same moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //结束刷新
                        twinklingRefreshLayout.finishRefreshing();
                    }

                }, 2000);
                requestData(0);
            }


        });

        // 设置viewpager的adapter
        HeaderPagerAdapter headerAdapter = new HeaderPagerAdapter(getContext());
        // Up to two pages on each side of the current one are kept alive. The tab strip is bound
        // to the pager only after its adapter is set.
        mHeaderViewPager.setAdapter(headerAdapter);
        // 设置viewpager 的缓存界面数
        mHeaderViewPager.setOffscreenPageLimit(2);
        // 设置tabview
        mSmartTabLayout.setViewPager(mHeaderViewPager);
        // Assumes headerViews holds at least two pages, each a LinearLayout. Every direct child of
        // the first two pages gets this fragment as its click listener, so a new shortcut only
        // needs its id handled in onClick.
        for(int j=0;j<2;j++){
        int allChildCount = ((LinearLayout) headerAdapter.headerViews.get(j)).getChildCount();
        for (int i = 0; i < allChildCount; i ++) {
            LinearLayout linearLayout = (LinearLayout) headerAdapter.headerViews.get(j);
            // 为每个view添加click事件
            View view1 = linearLayout.getChildAt(i);
            view1.setOnClickListener(this);
        }
    }

        // The banner height is the screen width divided by 2.5, rounded. A 1080-pixel-wide display
        // gives 1080 / 2.5 = 432 pixels, a 2.5:1 shape.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = mBGABanner.getLayoutParams();
        params.height =Math.round(width/2.5f);
        mBGABanner.setLayoutParams(params);


        // First load of the banner and goods; a pull-down refresh repeats the same call.
        requestData(0);
    }
    /**
     * Opens the bcoin info screen for a logged-in user; LoginChecker.check decides which callback
     * runs.
     */
    @OnClick({R.id.fragment_discover_bcoininfo})
        public void onInfoClicked(){
        LoginChecker.getInstance().check(getContext(), new LoginChecker.LoginCallback() {
            @Override
            public void onLoggedIn() {
                // Even when logged in, the screen opens only if the shared user info is loaded and
                // marked ok; otherwise the click does nothing.
                if (MyApplication.USERINFOBEAN != null && MyApplication.USERINFOBEAN.ok) {
                    CommonUtils.startActivity(getContext(), BcoinInfoActivity.class);
                }
            }

            @Override
            public void onNotLoggedIn() {
                // Users whose USER_GESTURE preference is true get the gesture login with type
                // 'more'. When the preference is missing, the false default sends them to
                // LoginActivity.
                if (PreferenceHelper.getBoolean(getContext(), "USER_GESTURE", false)) {
                    CommonUtils.startActivityWithExtra(getContext(), GestureLoginActivity.class, "GESTURE_TYPE", "more");
                } else {
                    CommonUtils.startActivity(getContext(), LoginActivity.class);
                }
            }
        });
    }
    /**
     * Opens the shop list with no login check, unlike the bcoin info label.
     */
    @OnClick({R.id.fragment_discover_more})
    public void onMoreClicked(){
        CommonUtils.startActivity(getContext(), DiscoverShopActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBGABanner != null){

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBGABanner != null){

        }
    }
    /**
     * Shows the label 我的宝币 followed by tempInfo in orange (#fa6900), built as HTML so the value
     * can be coloured. tempInfo goes into the markup as given: "120" yields the label, then an
     * orange 120.
     */
    public void setBcoinInfo(String tempInfo){
        mBcoininfo.setText(Html.fromHtml("我的宝币 "+"  <font color= '#fa6900'> "+tempInfo+" </font>"));
    }

    /**
     * Whatever the tag, the result is cast to DiscoverVipBean, the class named in requestData. The
     * banner adapter is replaced on each call. The banner then gets one URL per banner entry, made
     * by prefixing the static host to imgPath.
     */
    @Override
    public void onDataReceived(int tag, Object result) {
        final DiscoverVipBean discoverVipBean = (DiscoverVipBean) result;
        //设置广告条图片
        mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // A failure while starting a load is printed and swallowed, leaving the item as it
                // was; a failed download itself shows icon_banner2 through error.
                try {
                    Picasso.with(getContext())
                            .load(model)
                            .placeholder(R.drawable.icon_banner2)
                            .error(R.drawable.icon_banner2)
                            .into(itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        List<String> imgList = new ArrayList<>();
        for(DiscoverVipBean.ValueEntity.BannersEntity bannersEntity: discoverVipBean.value.banners){
            imgList.add("http://static.finapp.example/"+(bannersEntity.imgPath));
        }
        // Auto-play is on only with at least two images; with one or none the banner stays still.
        // setData receives null as its second argument.
        mBGABanner.setAutoPlayAble(imgList.size() > 1);
        mBGABanner.setData(imgList, null);
        //设置商品图片
        showGoods(discoverVipBean.value.goodsList);
    }

    /**
     * 公用点击事件
     *
     * @param view
     */
    @Override
    public void onClick(final View view) {
        // The help shortcut opens without a login check. Every other shortcut goes through
        // checkLogin, with the clicked view passed along.
        if (view.getId() == R.id.view_header_discover_help) {
            CommonUtils.startActivity(getContext(), DiscoverHelpActivity.class);
        } else {
            LoginChecker.getInstance().checkLogin(view, getContext(), new LoginChecker.LoginCallback() {
                @Override
                public void onLoggedIn() {
                    // Ids missing from the switch are ignored, as is any click while the user info
                    // is absent or not ok.
                    if (MyApplication.USERINFOBEAN != null && MyApplication.USERINFOBEAN.ok) {
                        switch (view.getId()) {
                            case R.id.view_header_discover_sign:
                                // params is cleared first so keys from an earlier call do not
                                // reach the web view; the sign-in page then opens with only a url
                                // and a title.
                                params.clear();
                                // 签到
                                params.put("url", "https://www.finapp.example/m/user/sign/index?device=android");
                                params.put("title", "签到");
                                CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
                                break;
                            case R.id.view_header_discover_vip:
                                // VIP
                                CommonUtils.startActivity(getContext(), DiscoverVipActivity.class);
                                break;
                            case R.id.view_header_discover_calculate:
                                // 计算器
                                CommonUtils.startActivity(getContext(), DiscoverCalculateActivity.class);
                                break;
                            case R.id.view_header_discover_lotto:
                                // 抽奖
                                CommonUtils.startActivity(getContext(), DiscoverLotteryActivity.class);
                                break;
                            case R.id.view_header_discover_benefit:
                                // 福利
                                CommonUtils.startActivity(getContext(), DiscoverLotteryActivity.class);
                                break;
                            case R.id.view_header_discover_classroom:
                                // 课堂
                                CommonUtils.startActivity(getContext(),GoodsListActivity.class);
                                break;
                            case R.id.view_header_discover_make:
                                // 赚取
                                CommonUtils.startActivity(getContext(), MakeBCoinActivity.class);
                                break;

                        }
                    }
                }

                @Override
                public void onNotLoggedIn() {
                    if (PreferenceHelper.getBoolean(getContext(), "USER_GESTURE", false)) {
                        CommonUtils.startActivityWithExtra(getContext(), GestureLoginActivity.class, "GESTURE_TYPE", "more");
                    } else {
                        CommonUtils.startActivity(getContext(), LoginActivity.class);
                    }
                }
            });
        }
    }
    /**
     * Whatever tag is passed, the query goes out with tag 0 and no parameters, expecting a
     * DiscoverVipBean, the type onDataReceived casts to.
     */
    @Override
    public void requestData(int tag) {
        presenter.post("https://www.finapp.example/app/vip/queryIndex", 0, null, DiscoverVipBean.class);
    }
    /**
     * Requires goodsList to hold at least four entries, since entries 0 to 3 are read by index;
     * any further entries are not shown. Each card gets the image at the static host plus picUrl,
     * with icon_default_shop as placeholder and on error. It also gets the title, the score in
     * orange followed by 宝币, and a click that opens ShopDetailActivity with the entry's id as a
     * string extra.
     */
    public void showGoods(List<DiscoverVipBean.ValueEntity.GoodsListEntity> goodsList){
        this.goodsList=goodsList;
        //商品1
        Picasso.with(getContext()).load("http://static.finapp.example/"+this.goodsList.get(0).picUrl
        )
                .placeholder(R.drawable.icon_default_shop)
                .error(R.drawable.icon_default_shop)
                .into(mShopPic);
        Spanned tempSpan=Html.fromHtml("<font color= '#fa6900'> "+this.goodsList.get(0).score+" </font> 宝币 ");
        mShopName.setText(this.goodsList.get(0).title);
        mShopPrice.setText(tempSpan);
        //为cardView设置监听，点击跳转至商品详情页面
        mShopCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from the field on click, not when the listener was set, so it
                // follows the newest list; "" + id turns it into the String extra.
                CommonUtils.startActivityWithExtra(getContext(), ShopDetailActivity.class,"id",""+DiscoverFragment.this.goodsList.get(0).id);
            }
        });
        //商品2
        Picasso.with(getContext()).load("http://static.finapp.example/"+this.goodsList.get(1).picUrl
        )
                .placeholder(R.drawable.icon_default_shop)
                .error(R.drawable.icon_default_shop)
                .into(mShopPic2);
        Spanned tempSpan2=Html.fromHtml("<font color= '#fa6900'> "+this.goodsList.get(1).score+" </font> 宝币 ");
        mShopName2.setText(this.goodsList.get(1).title);
        mShopPrice2.setText(tempSpan2);
        //为cardView设置监听，点击跳转至商品详情页面
        mShopCardview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.startActivityWithExtra(getContext(), ShopDetailActivity.class,"id",""+DiscoverFragment.this.goodsList.get(1).id);
            }
        });
        //商品3
        Picasso.with(getContext()).load("http://static.finapp.example/"+this.goodsList.get(2).picUrl
        )
                .placeholder(R.drawable.icon_default_shop)
                .error(R.drawable.icon_default_shop)
                .into(mShopPic3);
        Spanned tempSpan3=Html.fromHtml("<font color= '#fa6900'> "+this.goodsList.get(2).score+" </font> 宝币 ");
        mShopName3.setText(this.goodsList.get(2).title);
        mShopPrice3.setText(tempSpan3);
        //为cardView设置监听，点击跳转至商品详情页面
        mShopCardview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.startActivityWithExtra(getContext(), ShopDetailActivity.class,"id",""+DiscoverFragment.this.goodsList.get(2).id);
            }
        });
        //商品4
        Picasso.with(getContext()).load("http://static.finapp.example/"+this.goodsList.get(3).picUrl
        )
                .placeholder(R.drawable.icon_default_shop)
                .error(R.drawable.icon_default_shop)
                .into(mShopPic4);
        Spanned tempSpan4=Html.fromHtml("<font color= '#fa6900'> "+this.goodsList.get(3).score+" </font> 宝币 ");
        mShopName4.setText(this.goodsList.get(3).title);
        mShopPrice4.setText(tempSpan4);
        //为cardView设置监听，点击跳转至商品详情页面
        mShopCardview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.startActivityWithExtra(getContext(), ShopDetailActivity.class,"id",""+DiscoverFragment.this.goodsList.get(3).id);
            }
        });
    }
}
