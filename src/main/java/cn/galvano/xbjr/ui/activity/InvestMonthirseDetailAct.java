/*
 * Shows one investment's details. initViews sets up the pull-to-refresh header and a list adapter
 * whose header row holds summary text views, then posts a request keyed by the investId intent
 * extra. The response arrives in onData, which fills the header views and appends repayment
 * entries to repayList, the list backing the adapter. The header TextView fields are assigned in
 * initViews, so onData depends on initViews having run first.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestsDetailsDataBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestMonthirseDetailAct extends BaseActivity {

    @Override
    public void onData(int type, Object data) {
        // Shows the content of the base status view before filling it.
        mMultiplestatusview.showContent();
        // The cast relies on the request in initViews naming InvestsDetailsDataBean as its
        // response class, because type is not checked.
        InvestsDetailsDataBean investsDetailsDataBean = (InvestsDetailsDataBean) data;

        // A deadline type of 1 means days and any other value means months, so a deadline of 3
        // with type 2 shows as 3个月.
        String string = investsDetailsDataBean.value.borrowDeadlineType == 1 ? "天" : "个月";
        titleView.setText(investsDetailsDataBean.value.borrowTitle);
        realAmountView.setText(investsDetailsDataBean.value.investTime);
        deadlineView.setText(investsDetailsDataBean.value.borrowDeadline + string);
        typeView.setText(CommonUtils.getRepaymentMethodName(investsDetailsDataBean.value.repayType));
        // Entries are appended without clearing, so a second delivery would show the earlier
        // repayments again.
        repayList.addAll(investsDetailsDataBean.value.repays);
        // The list is changed in place, so the adapter has to be told to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean hasContent() {
        return true;
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_investmanagedetails, null);
    }

    @Override
    public void onRetry() {

    }

    @InjectView(R.id.act_investmanagedetail_recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.act_investmanagedetail_twrefreshLayout)
    TwinklingRefreshLayout mTwrefreshLayout;
    /**
     * Passed to the adapter as its data, so rows reflect whatever onData adds here.
     */
    public List<InvestsDetailsDataBean.ValueEntity.RepaysEntity> repayList = new ArrayList<>();
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private BaseQuickAdapter<InvestsDetailsDataBean.ValueEntity.RepaysEntity, BaseViewHolder> adapter;
    private TextView titleView;
    private TextView realAmountView;
    private TextView deadlineView;
    private TextView lockPeriodView;
    private TextView typeView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("我的投资详情");
        /*添加箭头样式*/
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.icon_arrow);
        // Fully opaque ARGB colour for the header's text.
        headerView.setTextColor(0xff745d5c);
        mTwrefreshLayout.setHeaderView(headerView);
        adapter = new BaseQuickAdapter<InvestsDetailsDataBean.ValueEntity.RepaysEntity, BaseViewHolder>(R.layout.item_invest_monthirsedetail, repayList) {
            @Override
            protected void convert(BaseViewHolder helper, InvestsDetailsDataBean.ValueEntity.RepaysEntity item) {

            }
        };

        // Inflated with no parent and later added as the adapter header; its text views are kept
        // in fields for onData.
        View view = View.inflate(this, R.layout.view_header_investmanagedetail, null);

        titleView = (TextView) view.findViewById(R.id.item_invest_manage_detail_title);
        realAmountView = (TextView) view.findViewById(R.id.item_invest_manage_detail_realamount);
        deadlineView = (TextView) view.findViewById(R.id.item_invest_manage_detail_deadline);
        lockPeriodView = (TextView) view.findViewById(R.id.item_invest_manage_detail_tv);
        typeView = (TextView) view.findViewById(R.id.item_invest_manage_detail_type);

        // Only this label is fixed here; the other header texts come from the response.
        lockPeriodView.setText("锁定期");

        // With the header added, adapter position 0 is this summary view rather than a repayment.
        adapter.addHeaderView(view);

        mTwrefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes the refresh indicator after 1500 ms on the main thread; no new request is
                // sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                // The two flags record which gesture was started last.
                isLoadingMore = false;
                isRefreshing = true;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
                isLoadingMore = true;
                isRefreshing = false;
            }
        });
        // Without a layout manager the RecyclerView would lay out no rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // If the extra is absent this is null, and it is still put into the request parameters.
        final String investId = getIntent().getStringExtra("investId");
        Map<String, String> parament = new HashMap<>();
        // This is the only parameter of the request that follows, which is sent with request type
        // 0.
        parament.put("investId", investId);
        // Request type 0, and onData ignores the type.
        presenter.post("https://api.lender.example/app/p2p/invest/user/detailsdata", 0, parament, InvestsDetailsDataBean.class);
    }
}
