/*
 * Shows the items that belong to the parent given by the "id" argument as a paged list with a
 * header and a footer, adding each new page to the end of the list. onViewCreated reads the
 * "index" and "productType" arguments, builds the adapter over the items list, sets up pull-up
 * load more and sends the first request. loadData builds the shared params map from pageIndex and
 * the arguments. onDataReceived adds each reply to the list and switches the footer and load more
 * on or off. Tapping a row opens InvestDetailActivity with extras taken from that row and from the
 * arguments.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestChild4Bean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.activity.InvestDetailActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class InvestCombinationFragment extends BaseFragment {
    /**
     * Built in onViewCreated over the items list. Replies reach the list only through its addData,
     * and the footer and header views are attached to it rather than to the RecyclerView.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter<InvestChild4Bean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter. onDataReceived checks it for emptiness before showing
     * the empty view, and the click handler indexes it by position.
     */
    private List<InvestChild4Bean.ValueEntity.PageBeanEntity> items = new ArrayList<>();
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View footer;
    /**
     * One-based page number, sent as both "page" and "curPage". Each load-more increments it
     * before the request, so the first load-more asks for page 2.
     */
    private int pageIndex = 1;
    private String index;
    private String productType;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Makes sure the footer is shown only on the first reply that is not a last page. A last-page
     * reply hides the footer whether or not this flag is set.
     */
    private boolean footerShown;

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
        // Ignores the id and asks again for the current pageIndex without resetting it, so the
        // reply is added after the rows already shown.
        loadData();
    }

    @Override
    public void onDataReceived(int requestWhat, Object responseObj) {
        // The content view is switched on before the reply is checked. A bad reply can then
        // replace it with the empty view further down.
        statusView.showContent();
        try {
            InvestChild4Bean investChild4Bean = (InvestChild4Bean) responseObj;
            // On the last page the footer is hidden at once. Load more is turned off 500 ms later
            // through the shared handler, and only while refreshLayout is still set.
            if (investChild4Bean.value.page.lastPage) {
                footer.setVisibility(View.GONE);
                CommonUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, 500);
            } else if (!footerShown) {
                footerShown = true;
                footer.setVisibility(View.VISIBLE);
            }
            // A page with rows is added after the earlier ones. An empty page shows the empty view
            // only when no earlier page put rows in the list.
            if (investChild4Bean.value.pageBean != null && investChild4Bean.value.pageBean.size() > 0) {
                adapter.addData(investChild4Bean.value.pageBean);
            } else if (items.isEmpty()) {
                statusView.showEmpty();
            }
        } catch (Exception e) {
            // A failed cast or a missing nested value ends up here. The exception is logged, and
            // rows that are already shown stay visible.
            Logger.e(e);
            if (items.isEmpty()) {
                statusView.showEmpty();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two arguments are read once here. loadData uses them later to decide whether to
        // send a productType key.
        index = getArguments().getString("index");
        productType = getArguments().getString("productType");
        // Pull-down refresh and over-scroll are turned off, so the list can only grow through load
        // more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<InvestChild4Bean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_child4, items) {
            @Override
            protected void convert(BaseViewHolder holder, InvestChild4Bean.ValueEntity.PageBeanEntity item) {
                try {
                    // Groups thousands and keeps up to four decimals without trailing zeros. For
                    // example, 1234567.5 becomes "1,234,567.5".
                    DecimalFormat df = new DecimalFormat("#,###.####");
                    String s = df.format(item.amount);
                    // The amount is placed inside an HTML font tag with a fixed colour, followed
                    // by the currency unit. The deadline gets one suffix when deadlineType is 1
                    // and another suffix for any other value.
                    holder.setText(R.id.item_child4_title, item.title)
                            .setText(R.id.item_child4_number, item.id + "")
                            .setText(R.id.item_child4_amount, Html.fromHtml("<font color= '#fa6900'> " + s + " </font>元 "))
                            .setText(R.id.item_child4_time, item.deadline + "" + (item.deadlineType == 1 ? "天" : "个月"));
                } catch (Exception e) {
                    // If any row fails to bind, the whole status view switches to the empty view
                    // 200 ms later, not only that row.
                    statusView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statusView.showEmpty();
                        }
                    }, 200);
                }
            }
        };
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                InvestChild4Bean.ValueEntity.PageBeanEntity item = items.get(position);
                params.clear();
                // The shared params map is reused as the extras. "index" is "0" when the row's
                // productType is 8 and "1" otherwise. "productType" comes from this fragment's
                // arguments, not from the row.
                params.put("index", item.productType == 8 ? "0" : "1");
                params.put("productType", getArguments().getString("productType"));
                params.put("childType", "child4");
                params.put("id", item.id + "");
                CommonUtils.startActivityWithExtras(getContext(), InvestDetailActivity.class, params);
            }
        });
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
                pageIndex++;
                loadData();
            }
        });
        // Clears data left from an earlier view of this fragment and starts again at page 1 before
        // the new request is sent.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            pageIndex = 1;
            adapter.getData().clear();
        }
        // The footer field holds the inner text view of the footer layout. It must be set before
        // any reply arrives, because onDataReceived changes its visibility without a null check.
        View footView = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child3_footview, null);
        footer = footView.findViewById(R.id.view_invest_child3_tv);
        adapter.addFooterView(footView);
        View headView = View.inflate(CommonUtils.getAppContext(), R.layout.view_invest_child_headerview, null);
        adapter.addHeaderView(headView);
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtils.getAppContext()));
        recyclerView.setAdapter(adapter);
        // This first request is sent only after the adapter, header, footer and layout manager are
        // in place.
        loadData();
    }

    private void loadData() {
        // Clearing first keeps the extras from a row click, or keys from an earlier request, out
        // of this request.
        params.clear();
        // The productType key is sent only when index is "101" and productType is "8". With index
        // "101" and productType "3", no productType key is sent.
        if (!TextUtils.isEmpty(index) && !TextUtils.isEmpty(productType) && index.equals("101") && productType.equals("8")) {
            params.put("productType", "8");
        }
        params.put("parentId", getArguments().getString("id"));
        params.put("page", pageIndex + "");
        params.put("curPage", pageIndex + "");
        // Request code 1 is passed along, but onDataReceived does not read it and treats every
        // reply as an InvestChild4Bean.
        presenter.post("https://www.lender.example/app/p2p/borrow/listCombination", 1, params, InvestChild4Bean.class);
    }

    @Override
    public View provideView() {
        return recyclerView;
    }
}
