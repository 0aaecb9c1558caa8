/*
 * Builds a three-tab welfare screen whose middle tab lists experience-fund records fetched page by
 * page, with a header of totals. Showing or re-showing the middle tab requests page 1 of the list.
 * The first list response builds the middle tab's adapter and header, then asks for the totals.
 * The totals response fills that header. Later list responses replace or extend the shared item
 * list, depending on the isLoadMore flag set by page changes or by pull-to-refresh and load-more
 * gestures.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ExpListBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.adapter.MyLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExperienceFragment extends BaseReViewPager<Object> {

    private FragmentPagerItemAdapter pagerAdapter;
    private ExpListBean infoBean;
    private ExpListBean listBean;
    private BaseQuickAdapter<ExpListBean.ValueEntity.PageBeanEntity, BaseViewHolder> expAdapter;
    private List<ExpListBean.ValueEntity.PageBeanEntity> expItems = new ArrayList<>();
    private int page = 1;
    private View headerView;
    private int pageLoadCount;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Tab order matters: index 1 is the plain recycler fragment, and onPageChanged,
            // updateViews and the request codes all rely on that index. Any failure while building
            // the pager is only logged.
            pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getContext())
                    .add(R.string.welfare_1, RedPacketFragment.class)
                    .add(R.string.welfare_2, BaseRecyclerViewFragment.class)
                    .add(R.string.welfare_3, CouponFragment.class).create());
            mTab.setVisibility(View.VISIBLE);
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setAdapter(pagerAdapter);
            mTab.setViewPager(mViewPager);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void onPageChanged(int position) {
        // For case 1, isLoadMore is false, so the next list response clears and replaces the
        // items. Case 2 widens the limit to 2, so all three tabs stay alive once the last one is
        // reached.
        switch (position) {
            case 1:
                isLoadMore = false;
                page = 1;
                requestExpList();
                break;
            case 2:
                mViewPager.setOffscreenPageLimit(2);
                break;
            default:
                break;
        }
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public void onPageLoad(int position, boolean isLoading) {

    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    protected void loadData() {
    }

    public void reset() {
    }

    @Override
    public void requestData(int position) {
        requestExpList();
    }

    /**
     * Sends the same page number under both keys. Request code 1 routes the response to case 1 of
     * onDataReceived.
     */
    private void requestExpList() {
        params.clear();
        params.put("page", page + "");
        params.put("curPage", page + "");
        presenter.post("https://www.lending.example/app/user/record/exp/list", 1, params, ExpListBean.class);
    }

    /**
     * Position 1 wires the middle tab's list. Position 0 fills the header totals and does nothing
     * until position 1 has created the header.
     */
    private void updateViews(int position) {
        if (position == 1) {
            // The cast holds only while tab 1 stays a BaseRecyclerViewFragment.
            BaseRecyclerViewFragment fragment = (BaseRecyclerViewFragment) pagerAdapter.getPage(position);
            // The adapter wraps expItems itself, so later clear and addAll calls show up after
            // notifyDataSetChanged.
            expAdapter = new BaseQuickAdapter<ExpListBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_experience, expItems) {
                @Override
                protected void convert(BaseViewHolder helper, ExpListBean.ValueEntity.PageBeanEntity item) {
                    helper.setText(R.id.item_experience_createtime, item.createTime)
                            .setText(R.id.item_experience_expamount, item.expAmount + "")
                            .setText(R.id.item_experience_expname, item.expName);
                }
            };
            headerView = View.inflate(getContext(), R.layout.view_header_experience, null);
            expAdapter.addHeaderView(headerView);
            fragment.getStatusView().showContent();
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            fragment.getRecyclerView().setLayoutManager(linearLayoutManager);
            fragment.getRecyclerView().setAdapter(expAdapter);
            fragment.getRefreshLayout().setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // The refresh indicator closes after a fixed 1.5 seconds, whether or not the
                    // request has answered.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefreshing();
                        }
                    }, 1500);
                    isLoadMore = false;
                    // Raising pageLoadCount keeps later responses in the else branch of
                    // onDataReceived, so the adapter and header are not rebuilt and the totals are
                    // not fetched again.
                    pageLoadCount++;
                    isRefresh = true;
                    page = 1;
                    requestExpList();
                }

                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadmore();
                        }
                    }, 1500);
                    isLoadMore = true;
                    isRefresh = false;
                    // Moves to the next page, e.g. from 1 to 2; that response is appended because
                    // isLoadMore is now true.
                    page++;
                    requestExpList();
                }
            });

        } else if (position == 0) {
            if (headerView != null) {
                TextView tv_expAmount = (TextView) headerView.findViewById(R.id.view_expinfo_sumcapitalamount);
                TextView tv_receivedExp = (TextView) headerView.findViewById(R.id.view_expinfo_sumfeeamount);
                TextView tv_usedExp = (TextView) headerView.findViewById(R.id.view_expinfo_sumprofitamount);
                tv_expAmount.setText(infoBean.value.expAmount + "");
                tv_receivedExp.setText(infoBean.value.due_out.sumProfitAmount + "");
                tv_usedExp.setText(infoBean.value.due_in.sumProfitAmount + "");
            }
        }
    }

    @Override
    public void onDataReceived(int position, Object data) {
        // The position is the request code passed to presenter.post: 0 for the totals, 1 for the
        // record list.
        switch (position) {
            case 0://体验金信息
                try {
                    // A bad cast or a missing field is caught and logged, and the header is left
                    // unchanged.
                    infoBean = (ExpListBean) data;
                    updateViews(position);
                } catch (Exception e) {
                    Logger.e(e);
                }
                break;
            case 1://体验金记录
                try {
                    listBean = (ExpListBean) data;
                    // On the first list response, pageLoadCount goes from 0 to 1. The views are
                    // built, the items are filled, and the totals are then requested with code 0,
                    // so the header exists before that response arrives.
                    if (pageLoadCount < 1) {
                        pageLoadCount++;
                        updateViews(position);
                        expItems.clear();
                        expItems.addAll(listBean.value.pageBean);
                        presenter.post("https://www.lending.example/app/user/record/exp/info", 0, null, ExpListBean.class);
                    } else {
                        // Load-more responses append to the list. Any other response, such as page
                        // 1 after a refresh or a tab change, replaces it.
                        if (isLoadMore)
                            expItems.addAll(listBean.value.pageBean);
                        else {
                            expItems.clear();
                            expItems.addAll(listBean.value.pageBean);
                        }
                        expAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A null value or a null pageBean ends here, so the list keeps its previous
                    // contents.
                    Logger.e(e);
                }
                break;
        }
    }
}
