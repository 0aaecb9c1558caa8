/*
 * Base for a fragment that shows tabbed pages in a ViewPager, each page a BaseRecyclerViewFragment
 * list. It keeps per-page lists of loaded flags, request page numbers and data, all indexed by
 * page position and sized in onViewCreated. Selecting a page, directly or through mXTab, calls
 * onPageChanged and, for a page not yet loaded, the matching loadTabN hook. List refresh and
 * load-more arrive through OnPageLoadListener and dispatch the same way. Subclasses fetch in those
 * hooks and pass results to updateData, which stores them and drives the list's adapter, status
 * view and load-more switch.
 */
package cn.galvano.xbjr.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.adapter.NoDestroyTabPagerAdapter;
import cn.galvano.xbjr.ui.views.XTabHost;
import cn.galvano.xbjr.utils.CommonUtils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * baseViewpager的基类
 *
 * @param <T> 数据
 */
public abstract class BaseReViewPager<T> extends BaseFragment implements BaseRecyclerViewFragment.OnPageLoadListener {

    /**
     * 当前页面
     */
    protected int currentPage = 0;

    /**
     * 已经加载完数据的page个数
     */
    protected int loadedPageCount = 0;

    /**
     * 当前是下拉刷新还是上啦加载
     */
    protected boolean isLoadMore, isRefresh;

    @InjectView(R.id.fragment_baseviewpager_tab)
    protected SmartTabLayout mTab;

    @InjectView(R.id.fragment_baseviewpager_tab2)
    protected SmartTabLayout mTab2;

    @InjectView(R.id.fragment_baseviewpager_tab3)
    protected SmartTabLayout mTab3;

    @InjectView(R.id.fragment_baseviewpager_xtab)
    public XTabHost mXTab;

    /**
     * 分割的线
     */
    @InjectView(R.id.fragment_baseviewpager_view)
    protected View mViewLine;

    @InjectView(R.id.fragment_baseviewpager_top_view)
    protected View mViewTop;


    @InjectView(R.id.fragment_baseviewpager_container)
    protected LinearLayout mContainer;

    @InjectView(R.id.fragment_baseviewpager_viewpager)
    protected ViewPager mViewPager;

    @InjectView(R.id.fragment_baseviewpager_rl)
    public RelativeLayout mBaseRl;

    @InjectView(R.id.status_bar_fix)
    protected View mStateBarFixer;
    /**
     * 页面加载的状态
     */
    protected List<Boolean> pageLoaded = new ArrayList<>();

    /**
     * 对应页面的请求页数
     */
    protected List<Integer> pageRequestCounts = new ArrayList<>();
    /**
     * 页面数据
     */
    protected List<ArrayList<T>> pageData = new ArrayList<>();

    public NoDestroyTabPagerAdapter adapter;
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentStatePagerItemAdapter tabHelper;

    protected boolean userVisible;


    /**
     * 获取页面数目
     */
    public abstract int getPageCount();


    /**
     * 返回值pagenumber从0开始计
     */
    public abstract void onPageChanged(int pageNumber);

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_baseviewpager, null);
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * pageCount is a page index into pageLoaded and pageData, not a count; fragment is the list
     * that shows that page.
     */
    public void updateData(final int pageCount, List<T> data, BaseRecyclerViewFragment fragment, final boolean noMoreData) {
        final TwinklingRefreshLayout refreshLayout = fragment.getRefreshLayout();
        // Later results for a page take this branch, as does every result once all pages have
        // loaded. On refresh the page's list is cleared before appending; on load-more the batch
        // is appended. Example: 20 items shown and load-more brings 20 more, so the adapter
        // reports 40 and content stays shown. The load-more switch changes only after 2 s.
        if (loadedPageCount == getPageCount() || pageLoaded.get(pageCount)) {
            RecyclerView.Adapter adapter = fragment.getRecyclerView().getAdapter();
            if (adapter != null) {
                if (isRefresh)
                    pageData.get(pageCount).clear();
                pageData.get(pageCount).addAll(data);
                adapter.notifyDataSetChanged();
                // The count is taken after this batch is added, so a first batch into an empty
                // adapter switches the view to content.
                if (adapter.getItemCount() > 0) {
                    fragment.getStatusView().showContent();
                }
            } else {
                // With no adapter on the list, the empty view is shown and the batch is not
                // stored.
                fragment.getStatusView().showEmpty();
            }
            CommonUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setEnableLoadmore(noMoreData ? false : true);
                }
            }, 2000);
        } else {
            // First result for a page: load-more is set at once, the page's list is replaced
            // rather than appended, and onPageLoad lets the subclass react before the status view
            // is chosen from this batch's size.
            refreshLayout.setEnableLoadmore(noMoreData ? false : true);

            // Runs once per page, because the loaded flag set next keeps this branch from running
            // again for that page; when the count reaches getPageCount(), every later call takes
            // the first branch.
            loadedPageCount++;
            pageLoaded.set(pageCount, true);
            pageData.get(pageCount).clear();
            pageData.get(pageCount).addAll(data);
            onPageLoad(pageCount, noMoreData);


            if (data != null && data.size() > 0) {
                fragment.getStatusView().showContent();
            } else {
                fragment.getStatusView().showEmpty();
            }
        }
    }

    public abstract void onPageLoad(int pageCount, boolean noMoreData);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tab clicks on mXTab move the pager; a page change in the pager moves mXTab back only
        // when the "type" argument is true.
        mXTab.setOnSelectListener(new XTabHost.OnSelectListener() {
            @Override
            public void onTabSelected(int pos, String title) {
                mViewPager.setCurrentItem(pos);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                currentPage = position;
                if (getArguments() != null && getArguments().getBoolean("type")) {
                    mXTab.selectTab(position);
                }
                BaseReViewPager.this.onPageChanged(position);
                // An already-loaded page, or any page once all have loaded, just returns.
                // Otherwise the page's request number is reset to 1 and its loadTabN hook runs;
                // positions above 5 load nothing.
                if (loadedPageCount == getPageCount() || pageLoaded.get(position)) {
                    return;
                }
                pageRequestCounts.set(position, 1);
                CommonUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
                switch (position) {
                    case 0:
                        loadTab0();
                        break;
                    case 1:
                        loadTab1();
                        break;
                    case 2:
                        loadTab2();
                        break;
                    case 3:
                        loadTab3();
                        break;
                    case 4:
                        loadTab4();
                        break;
                    case 5:
                        loadTab5();
                        break;
                }
            }
        });
        // Adds one entry per page to each list; pageLoaded.get(position) in onPageSelected and
        // updateData depends on this size.
        for (int i = 0; i < getPageCount(); i++) {
            pageLoaded.add(false);
            pageData.add(new ArrayList<T>());
            pageRequestCounts.add(1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 对用户可见且之前未标记时加载数据
        if (getUserVisibleHint() && !pendingVisibleHint) {
            userVisible = true;
            loadData();
        } else {
            pendingVisibleHint = userVisible;
        }
    }

    private boolean pendingVisibleHint;


    @Override
    public void onRefresh(int pageCount) {
        isLoadMore = false;
        isRefresh = true;
        pageRequestCounts.set(pageCount, 1);
        dispatchPageLoad(currentPage);
    }

    @Override
    public void onLoadMore(int pageCount) {
        isLoadMore = true;
        isRefresh = false;
        // Bumps the page's request number, e.g. from 1 to 2 on the first load-more after a
        // refresh.
        pageRequestCounts.set(pageCount, pageRequestCounts.get(pageCount) + 1);
        dispatchPageLoad(currentPage);
    }

    /**
     * Maps positions 0 to 5 onto loadTab0 to loadTab5; any other value does nothing.
     */
    protected void dispatchPageLoad(int currentPage) {
        switch (currentPage) {
            case 0:
                loadTab0();
                break;
            case 1:
                loadTab1();
                break;
            case 2:
                loadTab2();
                break;
            case 3:
                loadTab3();
                break;
            case 4:
                loadTab4();
                break;
            case 5:
                loadTab5();
                break;
        }
    }

    /**
     * The hooks do nothing by default; a subclass overrides the ones for the pages it has.
     */
    public void loadTab0() {

    }

    public void loadTab1() {

    }

    public void loadTab2() {
    }

    public void loadTab3() {
    }

    public void loadTab4() {
    }

    public void loadTab5() {
    }
}
