/*
 * Lists the child entries returned for one investId. onResume calls onRetry, which posts that id.
 * onData replaces pageBeans with the reply and refreshes the adapter, which renders each entry and
 * decides which transfer controls to show. Tapping a row opens InvestManageDetailAct for that
 * entry's investId, and tapping its transfer button opens TransferActivity. collectParams is
 * cleared before each use because onRetry and both click paths fill it.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestMonthriseChildBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 月升投资管理-标的明细
 */

public class InvestMonthirseChildAct extends BaseActivity {
    @InjectView(R.id.act_investmanagechild_recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.act_investmanagechild_twrefreshLayout)
    TwinklingRefreshLayout mTwrefreshLayout;

    private String investId;
    /**
     * List shown by the adapter; onData replaces its contents on each response instead of
     * appending.
     */
    public List<InvestMonthriseChildBean.ValueEntity.PageBeanEntity> pageBeans = new ArrayList<>();
    private BaseQuickAdapter<InvestMonthriseChildBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    // 是否正在刷新
    private boolean refreshing;
    // 是否正在加载
    private boolean loadingMore;


    @Override
    public void onData(int loadTag, Object value) {
        mMultiplestatusview.showContent();

        InvestMonthriseChildBean bean = (InvestMonthriseChildBean) value;
        // The list is cleared and refilled instead of replaced because the adapter was built on
        // this same list object; a new list would leave the adapter showing the old data.
        pageBeans.clear();
        pageBeans.addAll(bean.value.pageBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        collectParams.clear();
        // Depends on investId from initViews, which has to run before the onResume call reaches
        // here.
        collectParams.put("id", investId);
        presenter.post("https://www.lending.example/app/p2p/monthrise/user/childlist", 0, collectParams, InvestMonthriseChildBean.class);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("标的明细");
        // Read once here and reused by every onRetry, including the one from each onResume.
        investId = getIntent().getStringExtra("investId");

        SinaRefreshView header = new SinaRefreshView(this);
        header.setArrowResource(R.drawable.icon_arrow);
        header.setTextColor(0xFF745D5C);
        mTwrefreshLayout.setHeaderView(header);

        //设置adapter
        adapter = new BaseQuickAdapter<InvestMonthriseChildBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_manage, pageBeans) {

            @Override
            protected void convert(BaseViewHolder helper, final InvestMonthriseChildBean.ValueEntity.PageBeanEntity entity) {

                // Each view is set both ways on every bind because rows are recycled and would
                // otherwise keep another entry's state.
                helper.getView(R.id.item_invest_manage_defer).setVisibility(entity.isDefer ? View.VISIBLE : View.GONE);

                // 是否可以竞拍：开启债权转让、未锁定的投资，并且剩余期限大于锁定期，锁定期大于0
                boolean showRightAuctionBtn = entity.zrFlag == 1
                        && entity.investCreditStatus == 0
                        && entity.borrowDeadline - entity.investLockPeriod > 0
                        && entity.investLockPeriod > 0;

                // 是否可以发起转让：开启债权转让，且未锁定或flowStatus为1
                boolean showRightApplyBtn = entity.zrFlag == 1
                        && (entity.investCreditStatus == 0 || entity.flowStatus == 1);

                helper.setText(R.id.item_invest_manage_info1, "匹配金额(元)")
                        .setText(R.id.item_invest_manage_info2, "借款总额(元)")
                        .setText(R.id.item_invest_manage_info3, "项目期限")
                        .setText(R.id.item_invest_manage_info4, "已还本金(元)")
                        .setText(R.id.item_invest_manage_info5, "状态")
                        .setText(R.id.item_invest_manage_info6, "预期可转让日期");

                helper.getView(R.id.item_invest_manage_tv7).setVisibility(View.GONE);
                helper.getView(R.id.item_invest_manage_rl_title2).setVisibility(View.VISIBLE);
                //只要其中一个可以显示，右侧信息条即可显示
                helper.getView(R.id.item_invest_manage_statusinfo2).setVisibility(showRightApplyBtn || showRightAuctionBtn ? View.VISIBLE : View.GONE);
                // The transfer button follows showRightApplyBtn alone, so an entry that can only
                // be auctioned shows the info bar without it.
                helper.getView(R.id.item_invest_manage_transfer).setVisibility(showRightApplyBtn ? View.VISIBLE : View.GONE);
                helper.getView(R.id.item_invest_manage_hold).setVisibility(View.GONE);

                helper.setText(R.id.item_invest_manage_title, entity.borrowTitle)
                        .setText(R.id.item_invest_manage_tv1, entity.investAmount + "")
                        .setText(R.id.item_invest_manage_tv2, entity.borrowAmount + "")
                        .setText(R.id.item_invest_manage_tv3, new StringBuilder().append(entity.borrowDeadline).append(entity.borrowDeadlineType == 1 ? "天" : "个月").toString())
                        .setText(R.id.item_invest_manage_tv4, entity.repayAmount+"")
                        .setText(R.id.item_invest_manage_tv6, entity.enableCreditTime.substring(0, 10))
                .setText(R.id.item_invest_manage_tv5,
                        entity.creditCount > 0 ? "转让中" : CommonUtils.getTransferStatusText(entity.borrowStatus));

                //监听
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is created per bind, so it captures this row's entity. The
                        // switch on view id tells the row container from the transfer button, and
                        // any other id does nothing.
                        switch (v.getId()) {
                            case R.id.item_invest_manage_container:
                                collectParams.clear();
                                // investId goes in as a string under the key investId, which
                                // InvestManageDetailAct reads from its Intent in onRetry.
                                collectParams.put("investId", entity.investId + "");
                                CommonUtils.startActivityWithExtras(InvestMonthirseChildAct.this, InvestManageDetailAct.class, collectParams);
                                break;
                            case R.id.item_invest_manage_transfer:
                                collectParams.clear();
                                collectParams.put("id", entity.investId + "");
                                collectParams.put("type", "1");
                                CommonUtils.startActivityWithExtras(InvestMonthirseChildAct.this, TransferActivity.class, collectParams);
                                break;
                        }
                    }
                };

                // Listeners are reattached on each bind so a recycled row never keeps the previous
                // entry's click target.
                helper.getView(R.id.item_invest_manage_container).setOnClickListener(clickListener);
                helper.getView(R.id.item_invest_manage_transfer).setOnClickListener(clickListener);
            }
        };
        // Refresh and load-more only set the two flags and close their indicators after 1.5 s
        // through a new Handler. Neither issues a request, so the list changes only through
        // onRetry.
        mTwrefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                InvestMonthirseChildAct.this.loadingMore = false;
                InvestMonthirseChildAct.this.refreshing = true;
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                //上拉加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
                InvestMonthirseChildAct.this.loadingMore = true;
                InvestMonthirseChildAct.this.refreshing = false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // 列表item点击，仅取出对应数据
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                InvestMonthriseChildBean.ValueEntity.PageBeanEntity entity = pageBeans.get(position);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here runs the request on first display and again each time the screen returns
        // to the front, such as after TransferActivity closes, so statuses stay current.
        onRetry();
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_investmanagechild, null);
    }

    @Override
    protected boolean hasContent() {
        return true;
    }

}
