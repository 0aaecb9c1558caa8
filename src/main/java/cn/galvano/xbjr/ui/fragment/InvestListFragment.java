/*
 * Shows two tabs of loan listings that both come from the same borrow-list endpoint but use
 * different query parameters. onPageLoad builds each tab's row adapter over pageData, and
 * presenter.post tags every request with its tab index. onDataReceived then passes the parsed page
 * and its lastPage flag to updateData for that tab. Tab 0 also gets a header of three
 * deadline-range buttons, which set deadlineStart/deadlineEnd and re-query that tab. The shared
 * params map is rebuilt before every request and every item click, and the paused flag makes
 * onResume refresh the visible tab.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.InvestDetailActivity;
import cn.galvano.xbjr.ui.adapter.NoDestroyTabPagerAdapter;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.nohttp.Logger;

/**
 * 投资列表
 */

public class InvestListFragment extends BaseReViewPager<InvestBean.ValueEntity.PageBeanEntity> {
    private InvestBean investData;

    @Override
    protected void loadData() {
            requestData(0);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, the spacer's height is the status bar height from
            // CommonUtils.getStatusBarHeight minus CommonUtils.dpToPx(5).
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtils.getStatusBarHeight(getActivity()) - CommonUtils.dpToPx(5)));
            mStateBarFixer.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // The order of pages here fixes the tab indexes: the first page is tab 0, served by
        // loadTab0, and the second is tab 1, served by loadTab1. onDataReceived and onPageLoad
        // both look pages up by these indexes with getPage.
        tabHelper = new NoDestroyTabPagerAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add(R.string.invest_name2, BaseRecyclerViewFragment.class)
                        .add(R.string.invest_name1, BaseRecyclerViewFragment.class).create());

        mViewPager.setAdapter(tabHelper);
        //设置缓存数量
        mViewPager.setOffscreenPageLimit(2);
        mTab3.setVisibility(View.VISIBLE);
        mTab3.setViewPager(mViewPager);
        mBaseRl.setBackgroundResource(R.color.white);
    }
    @Override
    public void onPageChanged(int position) {
        // onResume uses the remembered position to decide which page to refresh.
        currentPosition = position;
    }

    @Override
    public int getPageCount() {
        // This count must match the two pages added to tabHelper and the two loadTab methods.
        return 2;
    }

    @Override
    public void requestData(int position) {
        dispatchPageLoad(position);
    }
    @Override
    public void loadTab0() {
        // The map is cleared first because the item-click handler puts index and id into this same
        // map.
        params.clear();
        params.put("page",""+String.valueOf(pageRequestCounts.get(0)));
        params.put("limit","10");
        params.put("productType","8");
        params.put("isExperience","0");
        params.put("deluxe","0");
        // 刷新时清除期限筛选
        if (isRefresh) {
            // A refresh drops any deadline filter, so a pulled-down list is unfiltered again, and
            // the three buttons go back to their grey text.
            deadlineStart = "";
            deadlineEnd = "";
            // filterGroup stays null until onPageLoad(0) inflates the header, so a refresh before
            // that point skips resetting the buttons.
            if (filterGroup != null) {
                filterGroup.clearCheck();
                filterInfo1.setText(Html.fromHtml("<font color= '#666666'>0-6</font> <small>个月</small>"));
                filterInfo2.setText(Html.fromHtml("<font color= '#666666'>6-12</font> <small>个月</small>"));
                filterInfo3.setText(Html.fromHtml("<font color= '#666666'>12</font><small>个月以上</small>"));
            }
        }
        // A filter is active only while deadlineStart is non-empty. deadlineEnd is sent even when
        // it is empty, which happens for the 12+ month range. The filtered request uses the post
        // overload that also takes the context.
        if (!TextUtils.isEmpty(deadlineStart)) {
            params.put("deadlineStart",deadlineStart);
            params.put("deadlineEnd",deadlineEnd);
            presenter.post(getContext(),"https://www.lending.example/m/p2p/borrow/list",0, params,InvestBean.class);
        } else {
            presenter.post("https://www.lending.example/m/p2p/borrow/list",0, params,InvestBean.class);
        }
    }
    @Override
    public void loadTab1() {
        // Tab 1 has no productType or deadline filter and sends investorType 0 instead.
        params.clear();
        params.put("page",""+String.valueOf(pageRequestCounts.get(1)));
        params.put("limit","10");
        params.put("isExperience","0");
        params.put("investorType","0");
        presenter.post("https://www.lending.example/m/p2p/borrow/list",1, params,InvestBean.class);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    /**
     * The page for the tab is cast to BaseRecyclerViewFragment, and its list background is set
     * before the new rows are handed on.
     */
    @Override
    public void onDataReceived(int index, Object data) {
            // index is the tab the request was issued for, as passed to post in
            // loadTab0/loadTab1. lastPage goes to updateData with the page list.
            investData = (InvestBean) data;
            BaseRecyclerViewFragment currentPage= (BaseRecyclerViewFragment) tabHelper.getPage(index);
            currentPage.getRecyclerView().setBackgroundResource(R.color.tab_bg);
            updateData(index, investData.value.pageBean, currentPage, investData.value.page.lastPage);
    }
    /**
     * These fields are set by the tab-0 header buttons and cleared by a refresh. An empty
     * deadlineStart means loadTab0 sends no deadline range.
     */
    private String deadlineStart, deadlineEnd;
    @Override
    public void onPageLoad(final int i, boolean isLoadmore) {
        try {
            // The adapter is built over the list in pageData.get(i). The click handler reads rows
            // from that same list by position.
            final BaseQuickAdapter<InvestBean.ValueEntity.PageBeanEntity,BaseViewHolder> adapter =
                    new BaseQuickAdapter<InvestBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_home_list,
                    pageData.get(i)) {

                @Override
                protected void convert(BaseViewHolder helper, InvestBean.ValueEntity.PageBeanEntity item) {
                    // A deadlineType of 1 means the deadline is in days; any other value means
                    // months.
                    String text = item.deadlineType == 1 ? "天" : "个月";
                    //是否有加息
                    helper.getView(R.id.item_home_annualrateextra).setVisibility(item.annualRateExtra != 0 ? View.VISIBLE : View.GONE);
                    //是否延期
                    helper.getView(R.id.item_home_defer).setVisibility(item.isDefer ? View.VISIBLE : View.GONE);
                    // 年化利率
                    Spanned info=Html.fromHtml((i == 0 ? "年化利率:" : "")+ " <font color= '#fa6900'><big>" + item.annualRateBase + "</big></font><small> %</small>");
                    // The rate label appears only on tab 0. The extra-rate text is written only
                    // when it is non-zero, and the view's visibility was set to match just above.
                    if (item.annualRateExtra != 0) {
                        helper.setText(R.id.item_home_tv_annualrateextra, "+" + item.annualRateExtra + "%");
                    }

                    ((TextView)helper.getView(R.id.item_home_annualrate)).setText(info);

                      // 标的期限
                    ((TextView)helper.getView(R.id.item_home_dealline)).setText(Html.fromHtml("<font color= '#3b3b3b'><big>" + (item.lockPeriod > 0 ? item.lockPeriod : item.deadline) + "</big></font><small> " + text + "</small>"));
                    // 标签
                    LinearLayout tagViews = (LinearLayout)helper.getView(R.id.item_home_tag);
                    // Row views are recycled, so old tags are removed first. Without this, tags
                    // from earlier rows would pile up.
                    tagViews.removeAllViews();
                    // Tab 1 rows always get a single tag. Tab 0 rows show the discount rate in
                    // item_home_info instead.
                    if (i == 1) {
                        addTagView(tagViews,"银行存管");
                    } else {
                        if (item.lockPeriod > 0 && item.productType == 8) {
                        }

                        helper.setText(R.id.item_home_info,"折让率: "+item.discount+"%");
                    }
                    // 期限信息
                    helper.setText(R.id.item_home_timeinfo, (item.lockPeriod > 0 && item.lockPeriod != item.deadline) ? "锁定期: " : (i == 0 ? "剩余期限: " : "期限: "));
                    //开售时间
                    if (item.status == 2) {
                        // The start-time row is hidden again for every other status, because a
                        // recycled view may still show it from an earlier binding.
                        helper.getView(R.id.item_home_ll_investstarttime).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_home_tv_investstarttime, "开售时间还有: " + item.investStartTime);
                    } else {
                        helper.getView(R.id.item_home_ll_investstarttime).setVisibility(View.GONE);
                    }
                    ((TextView)helper.getView(R.id.item_home_title)).setEms(14);
                    // 标的名字
                    helper.setText(R.id.item_home_title,item.title);
                    StringBuffer buf = new StringBuffer();
                    // The remaining amount is amount minus hasRaiseAmount. Above 10000 it is shown
                    // in 万 with two decimals: 50000 minus 12000 gives 38000, shown as "3.80万".
                    // Exactly 10000 stays "10000.00元". This text is shown only when status is 3;
                    // other statuses show CommonUtils.getInvestStatusText.
                    if (item.amount - item.hasRaiseAmount > 10000) {
                        buf.append(String.format("%.2f", (item.amount - item.hasRaiseAmount) / 10000.0) + "万");
                    } else {
                        buf.append(String.format("%.2f", (item.amount - item.hasRaiseAmount))+"元");
                    }
                    // 投标额
                    helper.setText(R.id.item_home_status,item.status == 3 ? "剩余(元)" : "项目状态").
                            setText(R.id.item_home_amount,(CharSequence) (item.status == 3? buf:CommonUtils.getInvestStatusText(item.status, i)));
                }
            };

            // This page is passed as the target fragment, and this fragment as the listener.
            BaseRecyclerViewFragment currentPage= (BaseRecyclerViewFragment) tabHelper.getPage(i);
            currentPage.setupRecyclerView(i,currentPage,adapter,this);
            // A click opens InvestDetailActivity with the tab index and item id. It reuses params,
            // and every loadTab method clears params again before building its request.
            currentPage.getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    InvestBean.ValueEntity.PageBeanEntity item = pageData.get(i).get(position);
                    params.clear();
                    params.put("index",""+i);
                    params.put("id",""+item.id);
                    CommonUtils.startActivityWithExtras(getContext(), InvestDetailActivity.class,params);
                }
            });
            // Only tab 0 gets the deadline filter header.
            if (i == 0) {
                View header = View.inflate(getContext(), R.layout.view_invest_header2, null);
                filterGroup = (RadioGroup)header.findViewById(R.id.view_invest_rg);
                filterInfo1 = (RadioButton)header.findViewById(R.id.view_invest_info1);
                filterInfo2 = (RadioButton)header.findViewById(R.id.view_invest_info2);
                filterInfo3 = (RadioButton)header.findViewById(R.id.view_invest_info3);
                filterInfo1.setText(Html.fromHtml("<font color= '#666666'>0-6</font> <small>个月</small>"));
                filterInfo2.setText(Html.fromHtml("<font color= '#666666'>6-12</font> <small>个月</small>"));
                filterInfo3.setText(Html.fromHtml("<font color= '#666666'>12</font><small>个月以上</small>"));

                // Each button marks its own range orange and greys out the other two. The 12+
                // button leaves deadlineEnd empty, so the range has no upper limit.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.view_invest_info1:
                                deadlineStart = "0";
                                deadlineEnd = "6";
                                filterInfo1.setText(Html.fromHtml("<font color= '#fa6900'>0-6</font> <small>个月</small>"));
                                filterInfo2.setText(Html.fromHtml("<font color= '#666666'>6-12</font> <small>个月</small>"));
                                filterInfo3.setText(Html.fromHtml("<font color= '#666666'>12</font><small>个月以上</small>"));
                                break;
                            case R.id.view_invest_info2:
                                deadlineStart = "6";
                                deadlineEnd = "12";
                                filterInfo1.setText(Html.fromHtml("<font color= '#666666'>0-6</font> <small>个月</small>"));
                                filterInfo2.setText(Html.fromHtml("<font color= '#fa6900'>6-12</font> <small>个月</small>"));
                                filterInfo3.setText(Html.fromHtml("<font color= '#666666'>12</font><small>个月以上</small>"));
                                break;
                            case R.id.view_invest_info3:
                                deadlineStart = "12";
                                deadlineEnd = "";
                                filterInfo1.setText(Html.fromHtml("<font color= '#666666'>0-6</font> <small>个月</small>"));
                                filterInfo2.setText(Html.fromHtml("<font color= '#666666'>6-12</font> <small>个月</small>"));
                                filterInfo3.setText(Html.fromHtml("<font color= '#fa6900'>12</font><small>个月以上</small>"));
                                break;
                        }
                        // The current rows are cleared and the adapter notified before the new
                        // query is sent. isRefresh is set to false so that loadTab0 keeps the
                        // range just chosen instead of resetting it.
                        pageData.get(0).clear();
                        adapter.notifyDataSetChanged();
                        isRefresh = false;
                        loadTab0();
                    }
                };
                filterInfo1.setOnClickListener(listener);
                filterInfo2.setOnClickListener(listener);
                filterInfo3.setOnClickListener(listener);
                adapter.addHeaderView(header);
            }
        } catch (Exception e) {
            // Any exception while building the adapter, listener or header is logged and
            // swallowed, which can leave that tab's list without an adapter.
            Logger.e(e);
        }
    }

    /**
     * Inflates view_invest_tag, puts the text into its first child, and appends it to the row's
     * tag container.
     */
    private void addTagView(LinearLayout container,String info){
        LinearLayout child = (LinearLayout)View.inflate(getContext(), R.layout.view_invest_tag, null);
        TextView textView = (TextView)child.getChildAt(0);
        textView.setText(info);
        container.addView(child);
    }
    private int currentPosition;

    /**
     * Set in onPause and never reset, so every resume after the first pause can trigger a refresh.
     */
    private boolean paused;

    @Override
    public void onResume() {
        super.onResume();
        // A non-null investData means at least one response has arrived, so the pages exist before
        // a refresh is started.
        if (paused && investData != null) {
            try {
                    BaseRecyclerViewFragment currentPage= (BaseRecyclerViewFragment) tabHelper.getPage(currentPosition);
                    currentPage.getRefreshLayout().startRefresh();
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    private RadioGroup filterGroup;
    private RadioButton filterInfo1, filterInfo2, filterInfo3;
}
