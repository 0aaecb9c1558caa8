/*
 * Shows the user's paged lottery draw records, optionally filtered by a start and an end date.
 * Three entry points feed requestPage: initViews for the first page, the refresh layout's
 * pull-to-refresh and load-more callbacks, and the date picker's listener. Each one sets
 * pageNumber, isPullRefresh and replaceOnLoad before calling it. requestPage posts the page and
 * date filters. onData then replaces or appends the returned rows in records, which backs the
 * adapter, and turns load-more on or off from the page's lastPage flag.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.LotteryListBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 抽奖记录
 */

public class DiscoverLotteryListAct extends BaseActivity<LotteryListBean> {
    @InjectView(R.id.act_lotterylist_time_start)
    TextView mTimeStart;
    @InjectView(R.id.act_lotterylist_time_end)
    TextView mTimeEnd;
    @InjectView(R.id.act_lotterylist_recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.act_lotterylist_twrefreshLayout)
    TwinklingRefreshLayout mTwrefreshLayout;
    @InjectView(R.id.content_view)
    FrameLayout mContentView;
    @InjectView(R.id.act_lotterylist_multiplestatusview)
    MultipleStatusView mVipScoreMultiplestatusview;

    /**
     * Set from the clicked label's id; together they pick which filter the next picked date sets.
     */
    private boolean startSelected;
    private boolean endSelected;
    /**
     * Last picked date, seeded with today in initViews; month is zero-based, as Calendar and the
     * picker give it.
     */
    private int year, month, dayOfMonth;
    /**
     * When true, requestPage skips the inner loading view, because the refresh layout shows its
     * own indicator.
     */
    private boolean isPullRefresh;
    private boolean isLoadingMore;
    /**
     * True when the next response replaces records (refresh or new date); false when it appends
     * (load more).
     */
    private boolean replaceOnLoad;
    /**
     * Null until a date is picked; built as year-month-day with a start-of-day time, and month and
     * day are not zero-padded.
     */
    private String startTime;
    private String endTime;

    private StringBuffer dateText;

    @Override
    public void onData(int requestCode, LotteryListBean result) {
        // Both status views are switched to content. An empty page then swaps the inner one to its
        // empty state, unless it is a further page after rows already shown.
        mMultiplestatusview.showContent();
        if (result.ok == true) {
            mVipScoreMultiplestatusview.showContent();
            if (result.value.pageBean != null && result.value.pageBean.size() > 0) {
                mVipScoreMultiplestatusview.showContent();
            } else if (replaceOnLoad || records.isEmpty()) {
                mVipScoreMultiplestatusview.showEmpty();
            }

            // On the last page, load-more is switched off after 500 ms; the null check covers the
            // field being reset during that wait.
            if (result.value.page.lastPage) {
                CommonUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTwrefreshLayout != null) {
                            mTwrefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, 500);
            } else {
                if (mTwrefreshLayout != null) {
                    mTwrefreshLayout.setEnableLoadmore(true);
                }
            }

            if (replaceOnLoad) {
                records.clear();
            }
            if (result.value.pageBean != null) {
                records.addAll(result.value.pageBean);
            }
            // The adapter was given records in initList; this tells it about the in-place change.
            adapter.notifyDataSetChanged();
        } else {
            // When ok is false, the list is left as it was and a toast reports the failure.
            mVipScoreMultiplestatusview.showContent();
            CommonUtils.showToast("加载失败");
        }
    }

    @Override
    public void onRetry() {
        // Sends the current page with any chosen date filters.
        requestPage();
    }

    private List<LotteryListBean.ValueEntity.PageBeanEntity> records = new ArrayList<>();
    private BaseQuickAdapter<LotteryListBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    /**
     * One-based. Refresh and date picks reset it to 1, and load more increments it; e.g. two
     * load-mores after the first load request page 3.
     */
    private int pageNumber = 1;
    /**
     * 用于显示时间选择器
     */
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            DiscoverLotteryListAct.this.year = year;
            DiscoverLotteryListAct.this.month = monthOfYear;
            DiscoverLotteryListAct.this.dayOfMonth = dayOfMonth;
            // Reuses one buffer; month + 1 turns the picker's zero-based month into the calendar
            // number, e.g. monthOfYear 0 is written as 1.
            dateText.setLength(0);
            dateText.append(DiscoverLotteryListAct.this.year).append("-").append(DiscoverLotteryListAct.this.month + 1).append("-").append(DiscoverLotteryListAct.this.dayOfMonth);
            // A new date restarts at page 1 and replaces the list; because isPullRefresh is false,
            // the inner loading view is shown.
            replaceOnLoad = true;
            // Only the filter whose label was clicked changes; the other keeps its earlier value,
            // or stays null.
            if (startSelected) {
                mTimeStart.setText(dateText.toString());
                startTime = dateText.toString() + " 00:00:00";
            }
            if (endSelected) {
                mTimeEnd.setText(dateText.toString());
                endTime = dateText.toString() + " 23:59:59";
            }
            isPullRefresh = false;
            pageNumber = 1;
            requestPage();
        }
    };

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_lotterylist, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("抽奖记录");
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        dateText = new StringBuffer();
        // Opens on today's date; onCreateDialog returns this same picker for both labels.
        datePickerDialog = new DatePickerDialog(DiscoverLotteryListAct.this, DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, dayOfMonth);

        CommonUtils.setDatePickerDividerColor(DiscoverLotteryListAct.this, datePickerDialog.getDatePicker());
        initList();
        onRetry();
    }

    private void initList() {
        SinaRefreshView headerView = new SinaRefreshView(DiscoverLotteryListAct.this);
        headerView.setArrowResource(R.drawable.icon_arrow);
        headerView.setTextColor(0xff745d5c);
        mTwrefreshLayout.setHeaderView(headerView);

        adapter = new BaseQuickAdapter<LotteryListBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_lotterylist, records) {
            @Override
            protected void convert(BaseViewHolder helper, LotteryListBean.ValueEntity.PageBeanEntity item) {
                // A binding error for one row is logged instead of thrown, so the remaining rows
                // still bind; a null prizeName is shown as the text "null".
                try {
                    helper.setText(R.id.item_lotterylist_date, item.createTime)
                            .setText(R.id.item_lotterylist_num, "" + item.prizeName);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        };

        mTwrefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The refresh spinner closes after a fixed 1.5 s, independent of when the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);

                isLoadingMore = false;
                isPullRefresh = true;
                replaceOnLoad = true;
                pageNumber = 1;
                requestPage();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);

                isLoadingMore = true;
                isPullRefresh = true;
                replaceOnLoad = false;
                // Incremented before the request; e.g. after page 1, the first load more asks for
                // page 2.
                pageNumber++;
                requestPage();
            }
        });

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * Shows the loading state only for requests not started by a pull. It then puts the page and
     * both date bounds into collectParams and posts with request code 0; bounds still null are put
     * as they are.
     */
    private void requestPage() {
        if (!isPullRefresh) {
            mVipScoreMultiplestatusview.showLoading();
        }
        collectParams.put("page", "" + pageNumber);
        collectParams.put("createTimeStart", startTime);
        collectParams.put("createTimeEnd", endTime);
        presenter.post("https://www.lender.example/app/vip/lottery/user/recorddata", 0, collectParams, LotteryListBean.class);
    }

    @OnClick({R.id.act_lotterylist_time_start, R.id.act_lotterylist_time_end})
    public void onViewClicked(View view) {

        // Both flags are derived from the same id, so a click on one label clears the other flag.
        startSelected = (view.getId() == R.id.act_lotterylist_time_start);
        endSelected = (view.getId() == R.id.act_lotterylist_time_end);
        // showDialog calls onCreateDialog the first time for an id; that call returns the shared
        // picker.
        showDialog(view.getId());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return datePickerDialog;
    }
}
