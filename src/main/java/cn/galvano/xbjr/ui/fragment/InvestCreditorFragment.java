/*
 * Hosts five tabbed lists of credit-assignment records in a ViewPager, with a
 * BaseRecyclerViewFragment as each page. loadData builds the pager and schedules tab 0's request,
 * and later tabs load through requestData, which hands the index to the base class's
 * dispatchPageLoad. Each loadTab method posts with its tab index as the request tag, and
 * onDataReceived passes the response to the page at that index. onPageLoad gives each page its own
 * adapter, whose row binding switches on the tab index. After a pause, the visible tab is
 * refreshed on resume.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.CreditorBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.InvestManageDetailAct;
import cn.galvano.xbjr.ui.activity.TransferActivity;
import cn.galvano.xbjr.ui.adapter.NoDestroyTabPagerAdapter;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.nohttp.Logger;

public class InvestCreditorFragment extends BaseReViewPager<CreditorBean.ValueEntity.PageBeanEntity> {
    /**
     * Holds only the latest response, because each onDataReceived overwrites it.
     */
    private CreditorBean creditorBean;
    /**
     * Stays false until the first onPause, so the initial onResume does not start a refresh.
     */
    private boolean hasPaused;
    /**
     * Index of the visible tab, kept current by onPageChanged for use in onResume.
     */
    private int currentPosition;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPageChanged(int position) {
        currentPosition = position;
    }

    /**
     * The index should fall within the five pages built in loadData. ViewPager clamps values
     * outside that range.
     */
    public void selectTab(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes only when coming back from a pause and when the base class marks the
            // current tab as loaded, so a tab that never fetched data is not refreshed here. Any
            // exception from the cast or the page lookup is logged instead of breaking the resume.
            if (hasPaused && pageLoaded.get(currentPosition)) {
                ((BaseRecyclerViewFragment) adapter.getPage(currentPosition)).getRefreshLayout().startRefresh();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hasPaused = true;
    }

    @Override
    public int getPageCount() {
        // Must agree with the five pages added in loadData and with the five loadTab methods.
        return 5;
    }

    @Override
    public void requestData(int position) {
        // Passes the tab index on to the base class's dispatchPageLoad.
        dispatchPageLoad(position);
    }

    @Override
    public void loadTab0() {
        // params is one map shared by every tab request and by the transfer click in onPageLoad,
        // so each loader clears it before adding its own keys. The page value is read from the
        // base class's per-tab counter for this tab's index.
        params.clear();
        params.put("page", "" + pageRequestCounts.get(0));
        params.put("curPage", "1");
        params.put("noDeluxe", "1");
        // Request tag 0 ties this response to tab 0 in onDataReceived.
        presenter.post("https://www.galvano.cn/app/p2p/creditassign/user/investlist", 0, params, CreditorBean.class);
    }

    @Override
    public void loadTab1() {
        // Tabs 1 and 2 post to the same endpoint and differ by creditStatus, 1 here and 2 there.
        // This tab also sends deluxe 0.
        params.clear();
        params.put("page", "" + pageRequestCounts.get(1));
        params.put("creditStatus", "1");
        params.put("deluxe", "0");
        presenter.post("https://www.galvano.cn/app/p2p/creditassign/user/outlist", 1, params, CreditorBean.class);
    }

    @Override
    public void loadTab2() {
        params.clear();
        params.put("page", "" + pageRequestCounts.get(2));
        params.put("creditStatus", "2");
        presenter.post("https://www.galvano.cn/app/p2p/creditassign/user/outlist", 2, params, CreditorBean.class);
    }

    @Override
    public void loadTab3() {
        // Tab 3 sends only the page number, with tag 3.
        params.clear();
        params.put("page", "" + pageRequestCounts.get(3));
        presenter.post("https://www.galvano.cn/app/p2p/creditassign/user/buylist", 3, params, CreditorBean.class);
    }

    @Override
    public void loadTab4() {
        // Tab 4 also sends only the page number, with tag 4.
        params.clear();
        params.put("page", "" + pageRequestCounts.get(4));
        presenter.post("https://www.galvano.cn/app/p2p/creditassign/user/inlist", 4, params, CreditorBean.class);
    }

    @Override
    public void onDataReceived(final int position, Object datas) {
        // No ok flag is checked. The response's pageBean and lastPage go straight to the base
        // class's updateData for the page at that index.
        creditorBean = (CreditorBean) datas;
        BaseRecyclerViewFragment recyclerViewFragment = (BaseRecyclerViewFragment) adapter.getPage(position);
        updateData(position, creditorBean.value.pageBean, recyclerViewFragment, creditorBean.value.page.lastPage);
    }

    @Override
    public void onPageLoad(final int position, boolean refreshed) {
        BaseRecyclerViewFragment recyclerViewFragment = (BaseRecyclerViewFragment) adapter.getPage(position);
        // position is captured per adapter, so each adapter binds rows for one tab only, and the
        // switch below always takes that tab's branch. Rows come from the base class's pageData
        // list for this tab.
        recyclerViewFragment.setupRecyclerView(position, recyclerViewFragment, new BaseQuickAdapter<CreditorBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_invest_creditor, pageData.get(position)) {
            @Override
            protected void convert(final BaseViewHolder helper, final CreditorBean.ValueEntity.PageBeanEntity item) {
                // Visibility is set on every bind because recycled holders keep whatever state the
                // previous row left.
                helper.getView(R.id.item_invest_creditor_view1).setVisibility(View.GONE);
                helper.getView(R.id.item_invest_creditor_view2).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_invest_creditor_defer).setVisibility(item.isDefer ? View.VISIBLE : View.GONE);
                // Only tab 4 keeps the right-hand area, and there the title row opens the detail
                // screen with zrInvestId. A new listener is set on each bind, so it always refers
                // to the row's current item.
                if (position != 4) {
                    helper.getView(R.id.item_invest_creditor_right).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.item_invest_creditor_lltitle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.startActivityWithExtra(InvestCreditorFragment.this.getContext(), InvestManageDetailAct.class, "investId", "" + item.zrInvestId);
                        }
                    });
                }
                // Fields shared by all tabs. The branches below overwrite some of them; tab 0, for
                // example, replaces the title with borrowTitle and tvinfo1 with investAmount.
                helper.setText(R.id.item_invest_creditor_title, item.zrBorrowTitle)
                        .setText(R.id.item_invest_creditor_tvinfo1, "" + item.capitalAmount)
                        .setText(R.id.item_invest_creditor_tvinfo2, item.discount + "%")
                        .setText(R.id.item_invest_creditor_tvinfo3, "" + item.dealAmount)
                        .setText(R.id.item_invest_creditor_tvinfo4, item.repayDays + "天")
                        .setText(R.id.item_invest_creditor_tvinfo5, CommonUtils.getRepaymentMethodName(item.borrowRepayType));
                // Deadline unit: type 1 gives 天 and any other value gives 个月. So a deadline of 3
                // with type 2 shows as 3个月.
                String dateType = (item.borrowDeadlineType == 1) ? "天" : "个月";
                switch (position) {
                    case 0:
                        // Tab 0 hides row 7, shows the transfer button and hides the hold marker,
                        // then relabels rows 1 to 6.
                        helper.getView(R.id.item_invest_creditor_rl7).setVisibility(View.GONE);
                        helper.getView(R.id.item_invest_creditor_statusinfo2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.item_invest_creditor_transfer).setVisibility(View.VISIBLE);
                        helper.getView(R.id.item_invest_creditor_hold).setVisibility(View.GONE);
                        View.OnClickListener listener1 = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.item_invest_creditor_transfer:
                                        // Reuses the shared params map as the extras for the
                                        // transfer screen. id is investId, and type is 1 when
                                        // parentId is positive, otherwise 2.
                                        params.clear();
                                        params.put("id", "" + item.investId);
                                        params.put("type", item.parentId > 0 ? "1" : "2");
                                        CommonUtils.startActivityWithExtras(InvestCreditorFragment.this.getContext(), TransferActivity.class, params);
                                        break;
                                }
                            }
                        };
                        helper.getView(R.id.item_invest_creditor_transfer).setOnClickListener(listener1);
                        // minRepayDate is cut to its first ten characters, so it must be at least
                        // that long. repayAmount gets two decimals in the default locale, so
                        // 1234.5 shows as 1234.50.
                        helper.setText(R.id.item_invest_creditor_title, item.borrowTitle)
                                .setText(R.id.item_invest_creditor_tv1, "投标金额")
                                .setText(R.id.item_invest_creditor_tvinfo1, item.investAmount + "")
                                .setText(R.id.item_invest_creditor_tv2, "项目期限")
                                .setText(R.id.item_invest_creditor_tvinfo2, item.borrowDeadline + (item.borrowDeadlineType == 1 ? "天" : "个月"))
                                .setText(R.id.item_invest_creditor_tv3, "年化利率")
                                .setText(R.id.item_invest_creditor_tvinfo3, item.borrowRateBase + "%")
                                .setText(R.id.item_invest_creditor_tv4, "还款方式")
                                .setText(R.id.item_invest_creditor_tvinfo4, CommonUtils.getRepaymentMethodName(item.repayType))
                                .setText(R.id.item_invest_creditor_tv5, "还款日期")
                                .setText(R.id.item_invest_creditor_tvinfo5, item.minRepayDate.substring(0, 10))
                                .setText(R.id.item_invest_creditor_tv6, "待收金额")
                                .setText(R.id.item_invest_creditor_tvinfo6, String.format("%.2f", item.repayAmount));
                        break;
                    case 1:
                        // Tab 1 hides row 6 and shows creditDeadlinetime in row 7.
                        helper.getView(R.id.item_invest_creditor_rl6).setVisibility(View.GONE);
                        helper.setText(R.id.item_invest_creditor_tv7, "截止时间")
                                .setText(R.id.item_invest_creditor_tvinfo7, item.creditDeadlinetime);
                        break;
                    case 2:
                        // Tab 2 puts dealTime in row 7 and overwrites tvinfo6 with the deadline
                        // plus its unit.
                        helper.setText(R.id.item_invest_creditor_tv7, "成交时间")
                                .setText(R.id.item_invest_creditor_tvinfo7, item.dealTime)
                                .setText(R.id.item_invest_creditor_tvinfo6, item.borrowDeadline + dateType);

                        break;
                    case 3:
                        // Tab 3 relabels the rows as a purchase record. Row 7 always shows the
                        // fixed status text 转让中.
                        helper.setText(R.id.item_invest_creditor_tv1, "购买金额(元)")
                                .setText(R.id.item_invest_creditor_tvinfo1, item.investAmount + "")
                                .setText(R.id.item_invest_creditor_tv3, "投资期限")
                                .setText(R.id.item_invest_creditor_tvinfo3, item.borrowDeadline + dateType)
                                .setText(R.id.item_invest_creditor_tv4, "还款方式")
                                .setText(R.id.item_invest_creditor_tvinfo4, CommonUtils.getRepaymentMethodName(item.borrowRepayType))
                                .setText(R.id.item_invest_creditor_tv5, "购买时间")
                                .setText(R.id.item_invest_creditor_tvinfo5, item.investTime)
                                .setText(R.id.item_invest_creditor_tv6, "项目进度")
                                .setText(R.id.item_invest_creditor_tvinfo6, item.progress + "%")
                                .setText(R.id.item_invest_creditor_tv7, "购买状态")
                                .setText(R.id.item_invest_creditor_tvinfo7, "转让中");
                        break;
                    case 4:
                        // Tab 4 hides the discount info. Row 7 shows capitalAmount plus
                        // profitAmount, added as numbers before being turned into text.
                        helper.getView(R.id.item_invest_creditor_discountinfo).setVisibility(View.GONE);
                        helper.setText(R.id.item_invest_creditor_tv1, "受让本金(元)")
                                .setText(R.id.item_invest_creditor_tv3, "受让价格(元)")
                                .setText(R.id.item_invest_creditor_tv4, "成交时间")
                                .setText(R.id.item_invest_creditor_tvinfo4, item.dealTime)
                                .setText(R.id.item_invest_creditor_tv7, "待收金额(元)")
                                .setText(R.id.item_invest_creditor_tvinfo6, item.borrowDeadline + (item.borrowDeadlineType == 1 ? "天" : "个月"))
                                .setText(R.id.item_invest_creditor_tvinfo7, (item.capitalAmount + item.profitAmount) + "");
                        break;
                }
            }
        }, this);
    }

    @Override
    protected boolean shouldShowLoading() {
        // The base class shows no loading indicator for this pager.
        return false;
    }

    @Override
    protected void loadData() {
        // The page order here fixes the tab index used by every loadTab method and every switch
        // branch: index 0 is creditor5, 1 is creditor1, 2 is creditor2, 3 is creditor4 and 4 is
        // creditor3.
        adapter = new NoDestroyTabPagerAdapter(getChildFragmentManager(), com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems.with(getContext())
                .add(R.string.creditor5, BaseRecyclerViewFragment.class)
                .add(R.string.creditor1, BaseRecyclerViewFragment.class)
                .add(R.string.creditor2, BaseRecyclerViewFragment.class)
                .add(R.string.creditor4, BaseRecyclerViewFragment.class)
                .add(R.string.creditor3, BaseRecyclerViewFragment.class).create());
        mViewPager.setAdapter(adapter);
        // Tab 0 is requested directly, half a second after the adapter is attached, instead of
        // through requestData.
        CommonUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InvestCreditorFragment.this.loadTab0();
            }
        }, 500);
        mTab2.setVisibility(View.VISIBLE);
        mViewTop.setVisibility(View.VISIBLE);
        // Binds the tab strip to the pager only after the pager has its adapter.
        mTab2.setViewPager(mViewPager);
    }
}
