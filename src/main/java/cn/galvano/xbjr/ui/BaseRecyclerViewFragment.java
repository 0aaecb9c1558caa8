/*
 * Base list fragment whose content is a RecyclerView inside a TwinklingRefreshLayout with a custom
 * header; it always starts in the loading state. setupRecyclerView wires a list to its
 * BaseQuickAdapter and routes pull-to-refresh and load-more. With a pager they go through
 * OnPageLoadListener; standing alone, the handlers set pageNumber and the
 * isRefreshing/isLoadingMore flags and call requestData. updateList then merges a fetched batch
 * into the caller's backing list and updates the status view and load-more switch.
 */
package cn.galvano.xbjr.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.adapter.MyLinearLayoutManager;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import cn.galvano.xbjr.ui.views.ScrollHelper;
import cn.galvano.xbjr.utils.CommonUtils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.List;

/**
 * 带下拉刷新和上拉加载的列表Fragment基类
 */
public class BaseRecyclerViewFragment<T> extends BaseFragment implements ScrollHelper.ScrollableViewProvider {

    @InjectView(R.id.base_re_recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.base_re_twrefreshLayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;

    @InjectView(R.id.base_re_linearLayout)
    LinearLayout mLinearLayout;

    /**
     * Standalone page number: 1 after a refresh, plus one for each load-more.
     */
    protected int pageNumber = 1;
    /**
     * Set only by the standalone refresh handlers; when both are false, updateList treats the
     * batch as the first load.
     */
    protected boolean isLoadingMore, isRefreshing;

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_base_recyclerview, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after BaseFragment.onCreateView has bound mTwinklingRefreshLayout, so the header
        // can be set here.
        initRefreshHeader();
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    @Override
    public void onDataReceived(int key, Object data) {
    }

    public void updateList(List<T> data, List<T> dataAll, com.chad.library.adapter.base.BaseQuickAdapter adapter, final boolean noMoreData) {
        final TwinklingRefreshLayout refreshLayout = getRefreshLayout();

        // On refresh or load-more, a refresh clears dataAll first, then the batch is appended and
        // the adapter notified. Example: 10 items and a load-more of 10 gives an adapter count of
        // 20, so content is shown. Load-more is re-enabled or disabled after 2 s.
        if (isLoadingMore || isRefreshing) {
            RecyclerView.Adapter adapter1 = adapter;

            if (adapter1 != null) {
                if (isRefreshing)
                    dataAll.clear();
                dataAll.addAll(data);
                adapter1.notifyDataSetChanged();
                // Checked after this batch is added, so a first batch into an empty adapter
                // switches the view to content.
                if (adapter1.getItemCount() > 0) {
                    getStatusView().showContent();
                }
            } else {
                // A null adapter shows the empty view and leaves dataAll untouched.
                getStatusView().showEmpty();
            }
            CommonUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setEnableLoadmore(noMoreData ? false : true);
                }
            }, 2000);
        } else {
            // First load: load-more is set at once and the batch is appended without clearing. The
            // status view follows this batch's size, so an empty first batch shows the empty view.
            refreshLayout.setEnableLoadmore(noMoreData ? false : true);
            dataAll.addAll(data);
            adapter.notifyDataSetChanged();

            if (data != null && data.size() > 0) {
                getStatusView().showContent();
            } else {
                getStatusView().showEmpty();
            }
        }
    }

    @Override
    public void requestData(int key) {
    }

    private void initRefreshHeader() {
        // Replaces the refresh layout's default header with a SinaRefreshView that uses this app's
        // arrow drawable and text color.
        com.lcodecore.tkrefreshlayout.header.SinaRefreshView headerView = new com.lcodecore.tkrefreshlayout.header.SinaRefreshView(getContext());
        headerView.setArrowResource(R.drawable.icon_arrow);
        headerView.setTextColor(0xff745d5c);
        mTwinklingRefreshLayout.setHeaderView(headerView);
    }

    /**
     * fragment may be a different list from this one; it gets pager as its page listener (null
     * when there is no pager), a vertical MyLinearLayoutManager and the adapter.
     */
    public void setupRecyclerView(final int type, final BaseRecyclerViewFragment fragment, com.chad.library.adapter.base.BaseQuickAdapter adapter, final BaseReViewPager pager) {
        fragment.setPageListener(pager);
        RecyclerView recyclerView = fragment.getRecyclerView();
        TwinklingRefreshLayout refreshLayout = fragment.getRefreshLayout();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The refresh indicator is closed after 1.5 s whether or not the request has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                // 在ViewPager中时交给监听处理
                if (pager != null && pageListener != null) {
                    // type is passed on as the page index that BaseReViewPager uses for
                    // pageRequestCounts.
                    pageListener.onRefresh(type);
                } else {
                    // Standalone refresh: the flags make updateList clear the old items, and
                    // pageNumber restarts at 1.
                    isLoadingMore = false;
                    isRefreshing = true;
                    pageNumber = 1;
                    requestData(0);
                }
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
                if (pager != null && pageListener != null) {
                    pageListener.onLoadMore(type);
                } else {
                    // Standalone load-more requests the next page, e.g. pageNumber 3 after two
                    // load-mores.
                    isLoadingMore = true;
                    isRefreshing = false;
                    pageNumber++;
                    requestData(0);
                }
            }
        });
    }

    @Override
    public View provideView() {
        return mRecyclerView;
    }

    private OnPageLoadListener pageListener;


    public void setPageListener(OnPageLoadListener listener) {
        pageListener = listener;
    }

    /**
     * Implemented by BaseReViewPager; the int is the page position given as type to
     * setupRecyclerView.
     */
    public interface OnPageLoadListener {
        public void onRefresh(int postion);

        public void onLoadMore(int postition);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public TwinklingRefreshLayout getRefreshLayout() {
        return mTwinklingRefreshLayout;
    }

    /**
     * Returns the status view created in BaseFragment.onCreateView; it is null before that runs.
     */
    public MultipleStatusView getStatusView() {
        return statusView;
    }

    public LinearLayout getLinearLayout() {
        return mLinearLayout;
    }
}
