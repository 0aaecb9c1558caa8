/*
 * Shows a creditor detail list: a RecyclerView inside a TwinklingRefreshLayout, driven by a
 * BaseQuickAdapter over pageBeans with a fixed header view on top. Pull-to-refresh and load-more
 * both end their spinner after a fixed delay. They also record which of the two happened in a pair
 * of flags.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestManageBean;
import cn.galvano.xbjr.ui.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是:债权详情
 */

public class CreditorDetailAct extends BaseActivity
{
    @InjectView(R.id.act_investmanagedetail_recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.act_investmanagedetail_twrefreshLayout)
    TwinklingRefreshLayout mTwrefreshLayout;


    public List<InvestManageBean.ValueEntity.PageBeanEntity> pageBeans = new ArrayList<>();


    private boolean isLoadingMore = false;
    private boolean isRefreshing = false;


    @Override
    protected View createContentView()
    {
        return View.inflate(this, R.layout.activity_investmanagedetails2, null);
    }

    @Override
    protected boolean hasContent()
    {
        return false;
    }

    @Override
    public void onData(int tag, Object obj)
    {

    }

    @Override
    public void onRetry()
    {

    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        setTitleText("债权详情");
        /**
         * 刷新的样式
         */
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.icon_arrow);
        headerView.setTextColor(0xff745D5C);
        mTwrefreshLayout.setHeaderView(headerView);

        // adapter
        BaseQuickAdapter<InvestManageBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter
                = new BaseQuickAdapter<InvestManageBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_creditordetail, pageBeans)
        {
            @Override
            protected void convert(BaseViewHolder viewHolder, InvestManageBean.ValueEntity.PageBeanEntity item)
            {

            }
        };
        View v_header = View.inflate(this, R.layout.view_header_investmanagedetail, null);
        // The header is added to the adapter before the adapter is attached to the RecyclerView at
        // the end of initViews, so the first layout already includes it.
        adapter.addHeaderView(v_header);


        mTwrefreshLayout.setOnRefreshListener(new RefreshListenerAdapter()
        {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout)
            {
                // The spinner is closed 1500 ms after the pull through a Handler on the calling
                // thread's looper; nothing else in this class ends it.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                // Refresh and load-more exclude each other, so each callback sets its own flag and
                // clears the other, which leaves at most one of them true.
                isLoadingMore = false;
                isRefreshing = true;

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout)
            {
                // Load-more closes the same way, through finishLoadmore 1500 ms after the pull.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
                isLoadingMore = true;
                isRefreshing = false;

            }
        });

        // The layout manager is set before the adapter so the list can lay out as soon as it has
        // items.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(adapter);
    }
}
