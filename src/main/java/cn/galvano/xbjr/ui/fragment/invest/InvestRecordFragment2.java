package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestDetailVpChild5;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 投标记录
 */
public class InvestRecordFragment2 extends BaseFragment {
    /**
     * Recruits a 投标记录 list for the borrow id in the arguments, one page per request, shown under a
     * header view and above a footer view.
     */
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild5.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    private List<InvestDetailVpChild5.ValueEntity.PageBeanEntity> items = new ArrayList<>();
    private View footView;
    /**
     * Starts at 1 and is sent as both "page" and "curPage"; the load-more listener raises it
     * before each request, so the second request asks for page 2.
     */
    private int page = 1;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerShown;
    private boolean dataLoaded;
    /**
     * Set by onResume once a response has arrived; from then on a response for page 1 clears items
     * before adding its rows.
     */
    private boolean reloading;

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.invest_child3_view, null);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.child3_re_twrefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.child3_re_recyclerview);
        return view;
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void requestData(int requestCode) {
        loadRecords();
    }

    /**
     * Only reloads after the first response, so the load started in onViewCreated is not sent
     * twice on the first resume. It asks for page 1 again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dataLoaded) {
            reloading = true;
            page = 1;
            footerShown = false;
            refreshLayout.setEnableLoadmore(true);
            requestData(0);
        }
    }

    /**
     * A wrong type or a null value or page throws, and the catch logs it; items stay as they
     * were, and the empty view shows when there are none.
     */
    @Override
    public void onDataReceived(int requestCode, Object data) {
        statusView.showContent();
        dataLoaded = true;
        try {
            InvestDetailVpChild5 child = (InvestDetailVpChild5) data;
            if (child.value.page.lastPage) {
                //最后一页。还有数据，但已经是最后一页
                footView.setVisibility(View.GONE);
                // Load-more is switched off 500 ms later, not at once. A resume reload turns it
                // back on.
                CommonUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadmore(false);   //禁止加载更多
                        }
                    }
                }, 500);
            } else {
                //还有数据
                if (!footerShown) {
                    //首次显示底部视图
                    footerShown = true;
                    // footerShown is cleared by a resume reload, so its first page shows the
                    // footer again.
                    footView.setVisibility(View.VISIBLE);
                }
            }

            // A null or empty page shows the empty view only for page 1 of a reload or when
            // nothing is listed yet.
            if (child.value.pageBean != null && child.value.pageBean.size() > 0) {
                //显示数据
                if (reloading && page == 1) {
                    items.clear();
                }
                items.addAll(child.value.pageBean);
                adapter.notifyDataSetChanged();
            } else if (reloading && page == 1 || items.isEmpty()) {
                //没数据
                statusView.showEmpty();
                statusView.getLayoutParams();
            }

        } catch (Exception e) {
            Logger.e(e);
            if (items.isEmpty()) {
                statusView.showEmpty();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        View header = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child5_header, null);

        // Status 0 shows investAmount, any other status shows realAmount. createTime keeps its
        // first 10 characters; a shorter or null value is shown as it is.
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild5.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_child3, items) {
            @Override
            protected void convert(BaseViewHolder helper, InvestDetailVpChild5.ValueEntity.PageBeanEntity item) {
                try {
                    helper
                            .setText(R.id.item_invest_child3_info1, item.phone)
                            .setText(R.id.item_invest_child3_info2, item.status == 0 ? item.investAmount + "" : item.realAmount + "")
                            .setText(R.id.item_invest_child3_info3, "自动投标")
                            .setText(R.id.item_invest_child3_info4, item.createTime != null && item.createTime.length() >= 10 ? item.createTime.substring(0, 10) : item.createTime);
                } catch (Exception e) {
                    // One failing row switches the whole fragment to the empty view 200 ms later,
                    // though other rows may have bound.
                    statusView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statusView.showEmpty();
                        }
                    }, 200);
                }
            }
        };

        // If adapter.a() already holds entries, it is cleared and page goes back to 1 before the
        // first load below.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            page = 1;
            adapter.getData().clear();
        }

        // Refresh is disabled above, so only load-more reaches this. g() runs 1500 ms later
        // whether or not the response has come.
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout twinklingRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        twinklingRefreshLayout.finishLoadmore();
                    }
                }, 1500);
                refreshing = true;
                loadingMore = false;
                page++;
                loadRecords();
            }
        });
        adapter.addHeaderView(header);
        View footer = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child3_footview, null);
        // Visibility is toggled on this inner view, not on the footer passed to adapter.c.
        footView = footer.findViewById(R.id.view_invest_child3_tv);
        adapter.addFooterView(footer);
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtils.getAppContext()));
        recyclerView.setAdapter(adapter);

        // The first load. onResume skips its reload until a response sets dataLoaded.
        loadRecords();
    }

    /**
     * Needs arguments holding "id". params is shared, so it is cleared first to drop keys from
     * earlier requests.
     */
    private void loadRecords() {
        params.clear();
        params.put("borrowId", getArguments().getString("id"));
        params.put("page", page + "");
        params.put("curPage", page + "");
        presenter.post("https://www.p2p-lending.example/app/p2p/monthrise/investrecord",
                1, params, InvestDetailVpChild5.class);
    }

    @Override
    public View provideView() {
        return recyclerView;
    }
}
