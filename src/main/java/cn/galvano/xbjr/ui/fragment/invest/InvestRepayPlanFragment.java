/*
 * Shows a repayment plan list for a borrow id taken from the arguments, with a header and a
 * footer, one page at a time through pull-up load more. onViewCreated builds the header, footer
 * and adapter, adds the load-more listener and sends the first request. loadData works out the
 * borrow id and posts the current pageIndex. onDataReceived adds each page to the list, sets the
 * footer's visibility and turns load more off after the last page.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestDetailVpChild3;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class InvestRepayPlanFragment extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild3.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter. onDataReceived checks it for emptiness before showing
     * the empty view.
     */
    private List<InvestDetailVpChild3.ValueEntity.PageBeanEntity> entries = new ArrayList<>();
    private View footer;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerShown;
    /**
     * One-based page number, sent as both "page" and "curPage". Each load-more increments it
     * before loadData runs.
     */
    private int pageIndex = 1;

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
    public void requestData(int id) {
        // Asks again for the current pageIndex without resetting it, so the reply is added after
        // the rows already shown.
        loadData();
    }

    @Override
    public void onDataReceived(int requestWhat, Object responseObj) {
        statusView.showContent();
        try {
            InvestDetailVpChild3 investDetailVpChild3 = (InvestDetailVpChild3) responseObj;
            // The footer is hidden on every reply and shown again on each reply that is not the
            // last page.
            footer.setVisibility(View.GONE);
            if (investDetailVpChild3.value.page.lastPage) {
                // On the last page, load more is turned off 500 ms later through the shared
                // handler, and only while refreshLayout is still set.
                CommonUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, 500);
            } else {
                footerShown = true;
                footer.setVisibility(View.VISIBLE);
            }
            // A page with rows is added after the earlier ones. An empty page shows the empty view
            // only when the list is still empty.
            if (investDetailVpChild3.value.pageBean != null && investDetailVpChild3.value.pageBean.size() > 0) {
                adapter.addData(investDetailVpChild3.value.pageBean);
            } else if (entries.isEmpty()) {
                statusView.showEmpty();
            }
        } catch (Exception e) {
            // Logs the exception. The empty view appears only if no row has been shown yet.
            Logger.e(e);
            if (entries.isEmpty()) {
                statusView.showEmpty();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        View headView = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child3_header, null);
        View footView = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child3_footview, null);
        // The footer field must be set before any reply arrives, because onDataReceived changes
        // its visibility without a null check.
        footer = footView.findViewById(R.id.view_invest_child3_tv);
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild3.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_child3, entries) {
            @Override
            protected void convert(BaseViewHolder holder, InvestDetailVpChild3.ValueEntity.PageBeanEntity item) {
                try {
                    // Keeps the first 10 characters of repayDate. A shorter value throws and is
                    // handled by the catch below.
                    holder.setText(R.id.item_invest_child3_info1, item.repayDate.substring(0, 10))
                            .setText(R.id.item_invest_child3_info2, item.capitalAmount + "")
                            .setText(R.id.item_invest_child3_info3, item.profitAmount + "")
                            .setText(R.id.item_invest_child3_info4, item.status == 1 || item.advanceStatus == 1 ? "已还款" : "未还款");
                } catch (Exception e) {
                    // If any row fails to bind, the whole status view switches to the empty view
                    // 200 ms later.
                    statusView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statusView.showEmpty();
                        }
                    }, 200);
                }
            }
        };
        // Clears data left from an earlier view of this fragment and starts again at page 1.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            pageIndex = 1;
            adapter.getData().clear();
        }
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // finishLoadmore always runs after a fixed 1500 ms, whether or not the reply has
                // arrived by then.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
                refreshing = true;
                loadingMore = false;
                // The page number increases before the request, so the first load-more asks for
                // page 2.
                pageIndex++;
                loadData();
            }
        });
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtils.getAppContext()));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // outside index 102 the borrow id is the part before '=' in the id argument
        String borrowId = getArguments().getString("index").equals("102") ? getArguments().getString("id") : getArguments().getString("id").split("=")[0];
        params.clear();
        // For an id of "a=b", this sends borrowId "a", while InvestRecordFragment takes "b" from
        // the same form. An id without '=' is sent whole.
        params.put("borrowId", borrowId);
        params.put("page", pageIndex + "");
        params.put("curPage", pageIndex + "");
        // Request code 1 is passed along, but onDataReceived does not read it and treats every
        // reply as an InvestDetailVpChild3.
        presenter.post("https://www.lender.example/app/p2p/repay/repayplan", 1, params, InvestDetailVpChild3.class);
    }

    @Override
    public View provideView() {
        return recyclerView;
    }
}
