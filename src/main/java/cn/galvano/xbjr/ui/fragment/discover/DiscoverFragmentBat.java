/*
 * Discover tab screen: a two-page header of shortcut buttons sits above a shop list hosted in a
 * child DiscoverShopFragment, both inside a ScrollableLayout. onViewCreated binds the pager to its
 * tab strip and attaches the scroll listener. It then makes this fragment the click listener of
 * every child of both header pages, finds or adds the shop fragment and gives it the scrollable
 * layout, and finally posts a home-info request. Shortcut clicks go through LoginChecker: a
 * logged-in user with ok user info reaches the activity for the clicked id, and anyone else is
 * sent to gesture or password login. Scrolling swaps the title for the shop's tab bar at the
 * bottom of the range, and turns the shop pages' pull-to-refresh off there and back on at the top.
 */
package cn.galvano.xbjr.ui.fragment.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HomeInfoBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.LoginChecker;
import cn.galvano.xbjr.ui.activity.GestureLoginActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.discover.BcoinInfoActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverCalculateActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverHelpActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverLotteryActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverSignInActivity;
import cn.galvano.xbjr.ui.activity.discover.DiscoverVipActivity;
import cn.galvano.xbjr.ui.activity.discover.GoodsListActivity;
import cn.galvano.xbjr.ui.activity.discover.MakeBCoinActivity;
import cn.galvano.xbjr.ui.adapter.HeaderPagerAdapter;
import cn.galvano.xbjr.ui.views.ScrollableLayout;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class DiscoverFragmentBat extends BaseFragment implements View.OnClickListener {


    @InjectView(R.id.item_discover_viewpager)
    ViewPager mHeaderViewPager;
    @InjectView(R.id.item_discover_smarttab)
    SmartTabLayout mSmartTabLayout;
    @InjectView(R.id.fragment_discover_title)
    TextView mItemTitle;
    @InjectView(R.id.fragment_discover_scrollablelayout)
    ScrollableLayout mScrollableLayout;
    @InjectView(R.id.fragment_discover_container)
    FrameLayout mContainer;
    @InjectView(R.id.fragment_discover_bcoininfo)
    TextView mBcoininfo;
    /**
     * The child shop fragment, found in the container or newly added. The scroll listener reads
     * its tab bar, base layout and page list, so it must be set before the first scroll event.
     */
    private DiscoverShopFragment fragment;

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_discover_bat, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HeaderPagerAdapter pagerAdapter = new HeaderPagerAdapter(getContext());

        mHeaderViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on either side of the current one attached.
        mHeaderViewPager.setOffscreenPageLimit(2);
        // Bound after the adapter is set, since the strip builds its tabs from the pager's
        // adapter.
        mSmartTabLayout.setViewPager(mHeaderViewPager);

        setupScrollListener();

        // Walks the first two entries of headerViews, so the adapter must hold at least two, each
        // a LinearLayout. Every direct child becomes a shortcut that onClick routes by its id.
        for (int i = 0; i < 2; i++) {
            int childCount = ((LinearLayout) (pagerAdapter.headerViews.get(i))).getChildCount();
            for (int j = 0; j < childCount; j++) {
                View childAt = ((LinearLayout) (pagerAdapter.headerViews.get(i))).getChildAt(j);
                childAt.setOnClickListener(this);
            }
        }

        //添加商城模块
        fragment = (DiscoverShopFragment) getChildFragmentManager().findFragmentById(R.id.fragment_discover_container);
        // After the view is recreated, the child manager may already hold the shop fragment in the
        // container, so a new one is added only when none is found, which avoids stacking two
        // copies.
        if (fragment == null) {
            fragment = DiscoverShopFragment.newInstance(true);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_discover_container, fragment)
                    .commit();
        }

        // Set on every view creation because a reused shop fragment still needs the current view's
        // layout.
        fragment.setScrollableLayout(mScrollableLayout);

        // Request code 0 with no params; the reply arrives in onDataReceived.
        presenter.post("https://www.app.example/app/vip/queryIndex", 0, null, HomeInfoBean.class);
    }


    @Override
    public void onClick(final View view) {
        // Every shortcut passes the login check first. view is final so both callbacks can read
        // its id.
        LoginChecker.getInstance().checkLogin(view, getContext(), new LoginChecker.LoginCallback() {
            @Override
            public void onLoggedIn() {
                //检查用户是否有权限查看
                if (MyApplication.USERINFOBEAN == null || !MyApplication.USERINFOBEAN.ok) {
                    // Logged in, but with no user info or with ok false: the click is dropped.
                    return;
                }
                // Each listed header id opens one activity. Any other id, such as an unlisted
                // child of a header page, falls through and does nothing.
                switch (view.getId()) {
                    case R.id.view_header_discover_sign:
                        CommonUtils.startActivity(getContext(), DiscoverSignInActivity.class);
                        break;
                    case R.id.view_header_discover_vip:
                        CommonUtils.startActivity(getContext(), DiscoverVipActivity.class);
                        break;
                    case R.id.view_header_discover_calculate:
                        CommonUtils.startActivity(getContext(), DiscoverCalculateActivity.class);
                        break;
                    case R.id.view_header_discover_lotto:
                        CommonUtils.startActivity(getContext(), DiscoverLotteryActivity.class);
                        break;
                    case R.id.view_header_discover_benefit:
                        CommonUtils.startActivity(getContext(), DiscoverLotteryActivity.class);
                        break;
                    case R.id.view_header_discover_classroom:
                        CommonUtils.startActivity(getContext(), GoodsListActivity.class);
                        break;
                    case R.id.view_header_discover_make://赚金豆
                        CommonUtils.startActivity(getContext(), MakeBCoinActivity.class);
                        break;
                    case R.id.view_header_discover_help://帮助与反馈
                        CommonUtils.startActivity(getContext(), DiscoverHelpActivity.class);
                        break;
                }

            }

            @Override
            public void onNotLoggedIn() {
                //判断手势密码是否开启
                if (PreferenceHelper.getBoolean(getContext(), "USER_GESTURE", false)) {
                    // When the USER_GESTURE preference is on (default false), gesture login opens
                    // with GESTURE_TYPE "more". Otherwise the password login screen opens.
                    CommonUtils.startActivityWithExtra(getContext(), GestureLoginActivity.class, "GESTURE_TYPE", "more");
                } else {
                    CommonUtils.startActivity(getContext(), LoginActivity.class);
                }
            }
        });
    }

    @Override
    public void requestData(int page) {

    }

    /**
     * Reached from the click listener that the injector puts on the coin-info text.
     */
    @OnClick(R.id.fragment_discover_bcoininfo)
    public void onInfoClicked() {
        CommonUtils.startActivity(getContext(), BcoinInfoActivity.class);
    }

    /**
     * pastThreshold records whether the scroll is beyond the 100 dp mark. tabsShown records
     * whether the shop's tab bar currently replaces the title, so the show and hide branches below
     * each run once per crossing rather than on every event.
     */
    private boolean pastThreshold, tabsShown;

    private void setupScrollListener() {
        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Fraction of the range beyond the mark. With dpToPx(100) at 100, currentY 150 and
                // maxY 300, it gives 50 / 200 = 0.25.
                float percent = (currentY - CommonUtils.dpToPx(100)) / (float) (maxY - CommonUtils.dpToPx(100));


                // Exactly at the mark neither branch runs, so pastThreshold keeps its previous
                // value.
                if (currentY < CommonUtils.dpToPx(100)) {
                    if (pastThreshold)
                        pastThreshold = false;
                }
                if (currentY > CommonUtils.dpToPx(100)) {
                    if (!pastThreshold) {
                    }
                    pastThreshold = true;
                }

                // At the bottom of the range (currentY equals maxY), this shows the shop's tab bar
                // and base layout, hides the title and fades the base layout from 0.1 to full
                // alpha over 500 ms. Each shop page then gets refresh disabled and fling(0, 0) on
                // its list.
                if (maxY - currentY == 0 && !tabsShown) {
                    fragment.mXTab.setVisibility(View.VISIBLE);
                    fragment.mBaseRl.setVisibility(View.VISIBLE);
                    mItemTitle.setVisibility(View.GONE);

                    tabsShown = true;
                    //添加动画
                    AlphaAnimation fade = new AlphaAnimation(0.1f, 1.0f);
                    fade.setDuration(500);
                    fragment.mBaseRl.startAnimation(fade);
                    // Raw cast: every entry of fragments must be a BaseRecyclerViewFragment, as
                    // the shop fragment adds three of those.
                    for (BaseRecyclerViewFragment page : (List<BaseRecyclerViewFragment>) (List) fragment.fragments) {
                        page.getRefreshLayout().setEnableRefresh(false);
                        page.getRecyclerView().fling(0, 0);
                    }

                } else if (maxY - currentY != 0 && tabsShown) {
                    tabsShown = false;
                    fragment.mBaseRl.setVisibility(View.GONE);
                    fragment.mXTab.setVisibility(View.GONE);
                    mItemTitle.setVisibility(View.VISIBLE);
                }

                // Refresh is re-enabled only at the very top (currentY 0), so it stays off while
                // the scroll is anywhere between bottom and top.
                if (currentY == 0) {
                    for (BaseRecyclerViewFragment page : (List<BaseRecyclerViewFragment>) (List) fragment.fragments) {
                        page.getRefreshLayout().setEnableRefresh(true);
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean shouldShowLoading() {
        // Opts this fragment out of the loading state.
        return false;
    }

    @Override
    public void onDataReceived(int requestCode, Object object) {
        // Cast to HomeInfoBean, the type passed with the request-code-0 post.
        HomeInfoBean bean = (HomeInfoBean) object;

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
