/*
 * Shows the deferred repayment rows for the "borrowId" and "investId" arguments as a list under a
 * header, loaded by a single request with no paging or refresh layout. onViewCreated builds the
 * adapter over the entries list, attaches it and sends the request. onDataReceived adds the rows
 * of the reply, or shows the empty view when the reply has none or cannot be read.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestDetailVpChild7;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class InvestDeferPlanFragment extends BaseFragment {
    /**
     * Backing list for the adapter. It is cleared only when the adapter already holds data while
     * the view is being created.
     */
    private List<InvestDetailVpChild7.ValueEntity.PageBeanEntity> entries = new ArrayList<>();
    private RecyclerView recyclerView;
    private com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild7.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.invest_child8_view, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.child3_re_recyclerview);
        return view;
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void requestData(int id) {
        // Sends the same request again. Because onDataReceived uses addData, the rows of each
        // reply are added after the ones already shown.
        loadData();
    }

    @Override
    public void onDataReceived(int requestWhat, Object responseObj) {
        // Content is shown before parsing. A failed cast or a missing value then logs the
        // exception and shows the empty view.
        statusView.showContent();
        try {
            InvestDetailVpChild7 investDetailVpChild7 = (InvestDetailVpChild7) responseObj;
            // Unlike the paged lists, an empty reply shows the empty view even when earlier rows
            // are on screen.
            if (investDetailVpChild7.value.pageBean != null && investDetailVpChild7.value.pageBean.size() > 0) {
                adapter.addData(investDetailVpChild7.value.pageBean);
            } else {
                statusView.showEmpty();
            }
        } catch (Exception e) {
            Logger.e(e);
            statusView.showEmpty();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View headView = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child7_header, null);
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<InvestDetailVpChild7.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_child3, entries) {
            @Override
            protected void convert(BaseViewHolder holder, InvestDetailVpChild7.ValueEntity.PageBeanEntity item) {
                try {
                    // This item layout has a fourth column that is used elsewhere. Here it is
                    // hidden for every row.
                    holder.getView(R.id.item_invest_child3_info4).setVisibility(View.GONE);
                    // Keeps the first 10 characters of repayDate; a 19-character value keeps its
                    // first 10. A value shorter than 10 characters throws, and the catch below
                    // handles it.
                    holder.setText(R.id.item_invest_child3_info1, item.repayDate.substring(0, 10))
                            .setText(R.id.item_invest_child3_info2, item.capitalAmount + "")
                            .setText(R.id.item_invest_child3_info3, item.profitAmount + "");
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
        // Clears data left from an earlier view of this fragment before the request is sent.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
        }
        // The header is added before the adapter is set on the RecyclerView.
        adapter.addHeaderView(headView);
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtils.getAppContext()));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        params.clear();
        // Both ids are read from the arguments on every call, so requestData sends the same pair
        // each time.
        params.put("borrowId", getArguments().getString("borrowId"));
        params.put("investId", getArguments().getString("investId"));
        presenter.post("https://www.lender.example/app/p2p/repay/deferPlan", 1, params, InvestDetailVpChild7.class);
    }

    @Override
    public View provideView() {
        return recyclerView;
    }
}
