/*
 * Shows the user's investments in five tabs, and each tab fetches from its own endpoint with its
 * own filter parameters. onViewCreated sets up the pages and loads tab 0 straight away, while
 * loadData stays empty. onPageLoad builds one adapter per tab over the shared item_invest_manage
 * row layout and relabels its fields by tab index. onDataReceived sends each parsed page to
 * updateData for the tab that asked for it. Clicks on tabs 1 to 4 open detail screens, and
 * onResume after a pause refreshes the visible tab if it has loaded.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestManageBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.InvestDetailActivity;
import cn.galvano.xbjr.ui.activity.InvestManageDetailAct;
import cn.galvano.xbjr.ui.activity.InvestMonthirseChildAct;
import cn.galvano.xbjr.ui.adapter.NoDestroyTabPagerAdapter;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.nohttp.Logger;

/**
 * 投资管理
 */

public class InvestManageFragment extends BaseReViewPager<InvestManageBean.ValueEntity.PageBeanEntity> {

    private InvestManageBean manageData;
    
    /**
     * Left empty because tab 0 is requested directly in onViewCreated.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page order fixes the indexes 0 to 4 that loadTab0 to loadTab4 pass to presenter.post
        // and that onDataReceived uses with getPage.
        tabHelper = new NoDestroyTabPagerAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add(R.string.invest_manage1, BaseRecyclerViewFragment.class)
                        .add(R.string.invest_manage2, BaseRecyclerViewFragment.class)
                        .add(R.string.invest_manage3, BaseRecyclerViewFragment.class)
                        .add(R.string.invest_manage4, BaseRecyclerViewFragment.class)
                        .add(R.string.invest_manage5, BaseRecyclerViewFragment.class)
                        .create());

        mViewPager.setAdapter(tabHelper);
        mViewPager.setOffscreenPageLimit(2);
        // Tab 0 is requested as soon as the pager has its adapter, before the tab strip is bound.
        loadTab0();
        mTab2.setVisibility(View.VISIBLE);
        mViewTop.setVisibility(View.VISIBLE);
        mTab2.setViewPager(mViewPager);
    }



    private boolean paused;

    @Override
    public void onResume() {
        super.onResume();
        // pageLoaded.get(currentPosition) prevents refreshing a tab whose list was never loaded.
        // Any failure is logged with its message only.
        if (paused && pageLoaded.get(currentPosition)) {
            try {
                    BaseRecyclerViewFragment currentPage= (BaseRecyclerViewFragment) tabHelper.getPage(currentPosition);
                    currentPage.getRefreshLayout().startRefresh();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    private int currentPosition;

    @Override
    public void onPageChanged(int position) {
        currentPosition = position;
    }

    /**
     * Lets callers jump to a tab. The index should be in the range 0 to 4, to match the five
     * pages.
     */
    public void setCurrentTab(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    public int getPageCount() {
        return 5;
    }

    @Override
    public void requestData(int position) {
        dispatchPageLoad(position);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void loadTab0() {
        params.clear();
        // Tab 0 sends only the page number to the tendering-list endpoint.
        params.put("page",""+String.valueOf(pageRequestCounts.get(0)));
        presenter.post("https://www.lending.example/app/p2p/invest/user/tenderinglist",0, params,InvestManageBean.class);
    }

    @Override
    public void loadTab1() {
        params.clear();
        params.put("page",""+String.valueOf(pageRequestCounts.get(1)));
        // Tabs 1 and 2 share the recycle-list endpoint. Tab 1 asks for borrowStatus 5 with
        // repayStatus 0, and tab 2 asks for borrowStatus 6 with repayStatus 1.
        params.put("borrowStatus","5");
        params.put("repayStatus","0");
        presenter.post("https://www.lending.example/app/p2p/invest/user/recyclelist",1, params,InvestManageBean.class);    }

    @Override
    public void loadTab2() {
        params.clear();
        params.put("page",""+String.valueOf(pageRequestCounts.get(2)));
        params.put("borrowStatus","6");
        params.put("repayStatus","1");
        presenter.post("https://www.lending.example/app/p2p/invest/user/recyclelist",2, params,InvestManageBean.class);    }

    @Override
    public void loadTab3() {
        params.clear();
        params.put("page",""+String.valueOf(pageRequestCounts.get(3)));
        // Tab 3 sends the same page number under both page and curPage.
        params.put("curPage",""+String.valueOf(pageRequestCounts.get(3)));
        presenter.post("https://www.lending.example/app/p2p/invest/user/creditassignlist",3, params,InvestManageBean.class);    }

    @Override
    public void loadTab4() {
        params.clear();
        params.put("page",""+String.valueOf(pageRequestCounts.get(4)));
        params.put("curPage",""+String.valueOf(pageRequestCounts.get(4)));
        // Tab 4 uses a separate credit-assign endpoint and adds creditStatus 1 and deluxe 1.
        params.put("creditStatus","1");
        params.put("deluxe","1");
        presenter.post("https://www.lending.example/app/p2p/creditassign/user/outlist",4, params,InvestManageBean.class);    }

    @Override
    public void onDataReceived(int index, Object data) {
            manageData = (InvestManageBean) data;
            BaseRecyclerViewFragment currentPage= (BaseRecyclerViewFragment) tabHelper.getPage(index);
            // The last response is kept in manageData, and its rows and lastPage flag go to the
            // page for that index.
            updateData(index, manageData.value.pageBean, currentPage, manageData.value.page.lastPage);
    }

    @Override
    public void onPageLoad(final int i, boolean isLoadmore) {
        BaseRecyclerViewFragment currentPage= (BaseRecyclerViewFragment) tabHelper.getPage(i);
        currentPage.setupRecyclerView(i,currentPage,new BaseQuickAdapter<InvestManageBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_manage
                , pageData.get(i)) {
            @Override
            protected void convert(BaseViewHolder helper, InvestManageBean.ValueEntity.PageBeanEntity item) {
                // The try covers the whole row binding. For example, a date shorter than ten
                // characters makes substring throw; the error is logged and the row is left partly
                // bound.
                try {
                    helper.getView(R.id.item_invest_manage_defer).setVisibility(item.isDefer ? View.VISIBLE : View.GONE);
                    final String flag = item.borrowDeadlineType == 1 ? "天" : "个月";
                    if (item.borrowType == 3 && item.isCanCredit == 1) {
                    }
                    // The seventh info row is hidden on tabs 1 to 4. Tab 4 shows it again below,
                    // and tab 0 keeps the visibility set by the layout.
                    if (i != 0) {
                        helper.getView(R.id.item_invest_manage_rl_info7).setVisibility(View.GONE);
                    }
                    // These fields hold the defaults shared by every tab, and the switch below
                    // overwrites some of them. The rate is borrowRate + addRate + increaseRate *
                    // 100, so 8, 1 and 0.01 give 10. A lockPeriod above 0 replaces the borrow
                    // deadline in tv2.
                    helper.setText(R.id.item_invest_manage_title, item.borrowTitle).
                            setText(R.id.item_invest_manage_tv1,""+ item.investAmount).
                            setText(R.id.item_invest_manage_tv2, (item.lockPeriod > 0 ? item.lockPeriod : item.borrowDeadline) + flag).
                            setText(R.id.item_invest_manage_info2,(((item.lockPeriod > 0 && item.lockPeriod != item.borrowDeadline) ? "锁定期" : (
                                    item.productType == 8 ? "剩余期限" : "项目期限")))).
                            setText(R.id.item_invest_manage_tv3, (item.borrowRate + item.addRate + item.increaseRate * 100) + "%").
                            setText(R.id.item_invest_manage_tv4, CommonUtils.getRepaymentMethodName(item.repayType));

                switch (i){
                    // Tab 0 hides the right-hand area and shows the product-type label and the bid
                    // result.
                    case 0:
                        helper.getView(R.id.item_invest_manage_right).setVisibility(View.GONE);
                        helper.setText(R.id.item_invest_manage_info5, "项目类型").
                                setText(R.id.item_invest_manage_tv5, CommonUtils.getProductTypeLabel(item.investorType, item.borrowType, item.productType)).
                                setText(R.id.item_invest_manage_info6, "投标状态").
                                setText(R.id.item_invest_manage_tv6, CommonUtils.getResultText(item.investStatus));
                        break;
                    // Tab 1 shows the first ten characters of minRepayDate and the amount still to
                    // be collected. When maxRiseRate is above 0, the rate becomes a range from the
                    // summed rate to maxRiseRate.
                    case 1:
                        helper.getView(R.id.item_invest_manage_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.item_invest_manage_zrflag).setVisibility(View.GONE);
                        helper.setText(R.id.item_invest_manage_info5, "下一还款日").
                                setText(R.id.item_invest_manage_info6, "待收金额(元)").
                                setText(R.id.item_invest_manage_tv5, item.minRepayDate.substring(0,10)).
                                setText(R.id.item_invest_manage_tv3, item.maxRiseRate > 0 ? (item.borrowRate + item.addRate + item.increaseRate * 100) + "%~" + item.maxRiseRate + "%" : (item.borrowRate + item.addRate + item.increaseRate * 100) + "%").
                                setText(R.id.item_invest_manage_tv6, item.repayAmount + "");
                        break;
                    // Tab 2 shows the first ten characters of maxRepayDate and the amount already
                    // collected.
                    case 2:
                        helper.setText(R.id.item_invest_manage_info5, "还款时间").
                                setText(R.id.item_invest_manage_info6, "已收金额(元)").
                                setText(R.id.item_invest_manage_tv5, item.maxRepayDate.substring(0,10)).
                                setText(R.id.item_invest_manage_tv6, item.repayAmount + "");
                        break;
                    // Tab 3 shows the first ten characters of creditDealTime and the amount
                    // already collected.
                    case 3:
                        helper.setText(R.id.item_invest_manage_info5, "成交时间").
                                setText(R.id.item_invest_manage_info6, "已收金额(元)").
                                setText(R.id.item_invest_manage_tv5, item.creditDealTime.substring(0,10)).
                                setText(R.id.item_invest_manage_tv6, item.repayAmount + "");
                        break;
                    // Tab 4 relabels all seven fields with transfer data, using zrBorrowTitle,
                    // two-decimal capital, discount and price values, and the credit deadline
                    // time.
                    case 4:
                        helper.getView(R.id.item_invest_manage_rl_info7).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_invest_manage_title, item.zrBorrowTitle).
                                setText(R.id.item_invest_manage_info1,"转让本金(元)").
                                setText(R.id.item_invest_manage_tv1,String.format("%.2f",item.capitalAmount)).
                                setText(R.id.item_invest_manage_info2,"本金折让率").
                                setText(R.id.item_invest_manage_tv2,String.format("%.2f",item.discount)+"%").
                                setText(R.id.item_invest_manage_info3,"转让价格(元)").
                                setText(R.id.item_invest_manage_tv3, "" + String.format("%.2f",item.dealAmount)).
                                setText(R.id.item_invest_manage_info4,"剩余天数(天)").
                                setText(R.id.item_invest_manage_tv4, item.repayDays + "").
                                setText(R.id.item_invest_manage_info5, "还款方式").
                                setText(R.id.item_invest_manage_tv5, CommonUtils.getRepaymentMethodName(item.borrowRepayType)).
                                setText(R.id.item_invest_manage_info6, "转让期限(天)").
                                setText(R.id.item_invest_manage_tv6, item.creditDeadline + "").
                                setText(R.id.item_invest_manage_info7, "截止时间").
                                setText(R.id.item_invest_manage_tv7,item.creditDeadlinetime);
                        break;
                }
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        },this);
        // Clicks on tab 0 do nothing. Tabs 1 to 3 pass investId to InvestMonthirseChildAct when
        // borrowType is 3, and to InvestManageDetailAct otherwise.
        currentPage.getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {


            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (i != 0) {
                    InvestManageBean.ValueEntity.PageBeanEntity item = pageData.get(i).get(position);
                    if (i != 4) {
                        CommonUtils.startActivityWithExtra(getContext(), item.borrowType == 3 ? InvestMonthirseChildAct.class : InvestManageDetailAct.class, "investId", "" + item.investId);
                    } else {
                        // Tab 4 opens InvestDetailActivity with index "0" and zrBorrowId as the
                        // id. It reuses params, and every loadTab method clears the map again.
                        params.clear();
                        params.put("index","0");
                        params.put("id",""+item.zrBorrowId);
                        CommonUtils.startActivityWithExtras(getContext(),InvestDetailActivity.class,params);
                    }
                }
            }
        });
    }
}
