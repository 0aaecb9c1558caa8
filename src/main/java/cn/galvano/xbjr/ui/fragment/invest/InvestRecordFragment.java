/*
 * Lists the investment records for a borrow id, one page at a time through pull-up load more. When
 * index is "102" and investorType is not "1", it first asks for statistics; the phone value in the
 * third entry of that reply fills an extra header, and then the records are requested.
 * onViewCreated works out borrowId, builds the adapter, calls loadData and adds the load-more
 * listener, footer and common header. onDataReceived handles request code 0 (statistics, then the
 * records) and code 1 (a records page). After the first reply, each onResume reloads from page 1.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestDetailVpChild2;
import cn.galvano.xbjr.model.net.InvestDetailVpChildTop;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class InvestRecordFragment extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Set only when loadData inflates the statistics header. It is written when a request-code-0
     * reply arrives.
     */
    private TextView phoneView;
    private com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild2.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    /**
     * Backing list for the adapter. Code-1 replies change it directly and then notify the adapter.
     */
    private List<InvestDetailVpChild2.ValueEntity.PageBeanEntity> records = new ArrayList<>();
    private boolean refreshing;
    private boolean loadingMore;
    private boolean reloadingAll;
    /**
     * Set by every reply, including ones that fail to parse. From then on, onResume reloads the
     * list.
     */
    private boolean dataLoaded;
    private int pageIndex = 1;
    /**
     * Replaced in onViewCreated by the "index" argument, which every later comparison with "102"
     * reads.
     */
    private String index = "0";
    private String type = "";
    private String borrowId;
    private String childType;
    /**
     * Only onResume sets it, and the shown code never sets it back to false. After the first
     * resume reload, every page-1 reply with rows replaces the list.
     */
    private boolean clearOnLoad;

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.invest_child2_view, null);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.child2_re_twrefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.child2_re_recyclerview);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a first response has arrived, so the first resume does not repeat the
        // load from onViewCreated. clearOnLoad makes replies for page 1 replace the list instead
        // of adding to it.
        if (dataLoaded) {
            clearOnLoad = true;
            pageIndex = 1;
            // A last-page reply turns load more off, so it is turned back on before page 1 is
            // requested again.
            refreshLayout.setEnableLoadmore(true);
            requestData(0);
        }
    }

    @Override
    public void requestData(int id) {
        // Like loadData, this branch tests the "investorType" argument, so both entry points choose
        // the same way for the same arguments.
        if (index.equals("102") && !"1".equals(getArguments().getString("investorType"))) {
            // Statistics are requested with request code 0 and no params, with borrowId added to
            // the end of the path. The records follow from onDataReceived.
            presenter.post("https://www.lender.example/app/p2p/invest/statistics/" + borrowId, 0, null, InvestDetailVpChildTop.class);
        } else {
            params.clear();
            params.put("borrowId", borrowId);
            params.put("page", pageIndex + "");
            params.put("curPage", pageIndex + "");
            // Code 1 here sends the same request that requestRecords builds.
            presenter.post("https://www.lender.example/app/p2p/invest/investrecord", 1, params, InvestDetailVpChild2.class);
        }
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onDataReceived(int requestWhat, Object responseObj) {
        statusView.showContent();
        // Set before parsing, so even a reply that cannot be read makes later resumes reload.
        dataLoaded = true;
        try {
            if (requestWhat == 0) {
                InvestDetailVpChildTop investDetailVpChildTop = (InvestDetailVpChildTop) responseObj;
                if (investDetailVpChildTop.ok) {
                    // Reads the third entry of the statistics list. If the list is shorter, it
                    // throws, requestRecords below is skipped, and no records are asked for.
                    phoneView.setText(investDetailVpChildTop.value.get(2).phone + "");
                }
                // Records are requested after the statistics reply even when its ok flag is false.
                requestRecords();
            } else if (requestWhat == 1) {
                InvestDetailVpChild2 investDetailVpChild2 = (InvestDetailVpChild2) responseObj;
                // Load more is turned off 500 ms after a last-page reply, and only while
                // refreshLayout is still set.
                if (investDetailVpChild2.value.page.lastPage) {
                    CommonUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshLayout != null) {
                                refreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }, 500);
                }
                if (investDetailVpChild2.value.pageBean != null && investDetailVpChild2.value.pageBean.size() > 0) {
                    // After a resume reload, a reply for page 1 replaces the list, and later pages
                    // add to it.
                    if (clearOnLoad && pageIndex == 1) {
                        records.clear();
                    }
                    // Rows go directly into records and the whole adapter is refreshed, instead of
                    // using addData.
                    records.addAll(investDetailVpChild2.value.pageBean);
                    adapter.notifyDataSetChanged();
                } else if (records.isEmpty()) {
                    // An empty page shows the empty view only when no earlier pages filled the list.
                    statusView.showEmpty();
                }
            }
        } catch (Exception e) {
            // Logs the exception. The empty view appears only if no record has been shown yet.
            Logger.e(e);
            if (records.isEmpty()) {
                statusView.showEmpty();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For an "id" argument of "a=b" with an index other than "102", borrowId becomes "b". An
        // id without '=' throws at the split.
        index = getArguments().getString("index");
        type = getArguments().getString("type");
        childType = getArguments().getString("childType");
        // outside index 102 the borrow id is the part after '=' in the id argument
        borrowId = index.equals("102") ? getArguments().getString("id") : getArguments().getString("id").split("=")[1];
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        // Each row shows the phone, the creation time and realAmount followed by the currency
        // unit. This convert has no try block.
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild2.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_child2, records) {
            @Override
            protected void convert(BaseViewHolder holder, InvestDetailVpChild2.ValueEntity.PageBeanEntity item) {
                holder.setText(R.id.item_invest_child_num, item.phone)
                        .setText(R.id.item_invest_child_date, item.createTime)
                        .setText(R.id.item_invest_child_money, item.realAmount + "元");

            }
        };
        // Called before the common header is added, so when the statistics header is used it comes
        // before the common one.
        loadData();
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
                reloadingAll = false;
                // Load more skips the statistics request and asks only for the next records page.
                // The first load-more asks for page 2.
                pageIndex++;
                requestRecords();
            }
        });
        View footView = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child3_footview, null);
        adapter.addFooterView(footView);
        View headerView = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child_headerview, null);
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtils.getAppContext()));
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Clears data left from an earlier view of this fragment and starts again at page 1.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            pageIndex = 1;
            adapter.getData().clear();
        }
        // Uses the same test as requestData, so the first load and the resume reloads choose the
        // same request.
        if (index.equals("102") && !"1".equals(getArguments().getString("investorType"))) {
            View headerView = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child2_header, null);
            phoneView = (TextView) headerView.findViewById(R.id.item_invest_child2_first);
            adapter.addHeaderView(headerView);
            presenter.post("https://www.lender.example/app/p2p/invest/statistics/" + borrowId, 0, null, InvestDetailVpChildTop.class);
        } else {
            requestRecords();
        }
    }

    /**
     * Shared by the first load, the statistics reply and load more. Each caller sets pageIndex
     * before calling it.
     */
    private void requestRecords() {
        params.clear();
        params.put("borrowId", borrowId);
        if (TextUtils.isEmpty(childType)) {
        }
        params.put("page", pageIndex + "");
        params.put("curPage", pageIndex + "");
        presenter.post("https://www.lender.example/app/p2p/invest/investrecord", 1, params, InvestDetailVpChild2.class);
    }

    @Override
    public View provideView() {
        return recyclerView;
    }
}
