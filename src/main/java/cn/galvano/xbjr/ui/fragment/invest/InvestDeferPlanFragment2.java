/*
 * Lists a loan's repayment schedule page by page in a RecyclerView with a header row and a footer
 * hint. onViewCreated builds the adapter over items, hooks load-more and sends the first request;
 * each load-more raises page and posts again with request code 1. onDataReceived appends each page
 * through the adapter, shows the footer on the first page that is not the last, and turns
 * load-more off 500 ms after a last page arrives. page, footerShown and the inherited params map
 * carry state from one request to the next.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestDetailVpChild7;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款计划
 */
public class InvestDeferPlanFragment2 extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild7.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    private List<InvestDetailVpChild7.ValueEntity.PageBeanEntity> items = new ArrayList<>();
    private View footView;
    /**
     * Starts at 1 and goes up by one on each load-more before the request is sent; the same value
     * goes out as both page and curPage.
     */
    private int page = 1;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * onDataReceived hides the footer on every response, and this flag lets it show again only
     * once, so after the first non-last page the footer stays hidden.
     */
    private boolean footerShown;

    @Override
    protected View createContentView() {
        // refreshLayout and recyclerView are assigned here and read in onViewCreated, so this must
        // run before the view is set up.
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
        loadDeferPlan();
    }

    @Override
    public void onDataReceived(int requestCode, Object data) {
        // Content is shown first so that an empty page below can still switch to the empty view.
        statusView.showContent();
        try {
            // A wrong type or a null value or page throws here; the catch only logs, so the list
            // stays as it was.
            InvestDetailVpChild7 child = (InvestDetailVpChild7) data;
            footView.setVisibility(View.GONE);
            if (child.value.page.lastPage) {
                //最后一页。还有数据，但已经是最后一页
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
                    footView.setVisibility(View.VISIBLE);
                }
            }

            // An empty or null page shows the empty view even when earlier pages are listed; for
            // example, an empty page 3 after rows from pages 1 and 2 still shows it.
            if (child.value.pageBean != null && child.value.pageBean.size() > 0) {
                //显示数据
                adapter.addData(child.value.pageBean);
            } else {
                //没数据
                statusView.showEmpty();
            }

        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        View header = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child7_header, null);
        View footer = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child3_footview, null);
        footView = footer.findViewById(R.id.view_invest_child3_tv);
        // The adapter is backed by items, so addData in onDataReceived grows the same list.
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild7.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_child3, items) {
            @Override
            protected void convert(BaseViewHolder helper, InvestDetailVpChild7.ValueEntity.PageBeanEntity item) {
                try {
                    // The fourth column is hidden for every row; the others show repay date,
                    // capital and profit.
                    helper.getView(R.id.item_invest_child3_info4).setVisibility(View.GONE);
                    // repayDate keeps its first 10 characters; a null or shorter value throws, and
                    // the catch shows the empty view 200 ms later.
                    helper
                            .setText(R.id.item_invest_child3_info1, item.repayDate.substring(0, 10))
                            .setText(R.id.item_invest_child3_info2, item.capitalAmount + "")
                            .setText(R.id.item_invest_child3_info3, item.profitAmount + "");
                } catch (Exception e) {
                    statusView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statusView.showEmpty();
                        }
                    }, 200);
                }
            }
        };

        // The adapter was just built over items, so this only clears rows left from an earlier
        // view of the same fragment instance and starts again at page 1.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            page = 1;
            adapter.getData().clear();
        }
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout twinklingRefreshLayout) {
                // The load-more spinner is closed after 1500 ms whether or not the response has
                // arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        twinklingRefreshLayout.finishLoadmore();
                    }
                }, 1500);
                refreshing = true;
                loadingMore = false;
                page++;
                loadDeferPlan();
            }
        });
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtils.getAppContext()));
        recyclerView.setAdapter(adapter);

        // The first request goes out with page still 1.
        loadDeferPlan();
    }

    private void loadDeferPlan() {
        String id;
        // The arguments must hold index and id. With index "102" the id is sent as it is;
        // otherwise only the text before the first "=" is kept, so "57=x" sends "57".
        if (getArguments().getString("index").equals("102")) {
            id = getArguments().getString("id");
        } else {
            id = getArguments().getString("id").split("=")[0];
        }
        // params is shared by every request, so it is cleared before the new keys are put.
        params.clear();
        params.put("borrowId", id);
        params.put("page", page + "");
        params.put("curPage", page + "");
        // onDataReceived does not look at the request code, so the first load and every load-more
        // share code 1.
        presenter.post("https://www.p2p-lending.example/app/p2p/repay/deferPlan",
                1, params, InvestDetailVpChild7.class);
    }

    @Override
    public View provideView() {
        return recyclerView;
    }
}
