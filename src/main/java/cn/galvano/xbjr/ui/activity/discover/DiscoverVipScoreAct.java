/*
 * Shows the user's growth-value records as a paged list that can be filtered by a start and end
 * date, pulled to reload and scrolled to load further pages. initViews sets up one shared date
 * dialog and the list, then sends the first request. onData merges each answer into pageBeans,
 * which backs the adapter. The refresh layout callbacks and the date listener set loadingMore,
 * refreshing and silentLoad before each requestPage call. Those flags decide whether the loading
 * view shows, whether the list is replaced or appended, and whether a failed page is rolled back.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import cn.galvano.xbjr.model.net.DiscoverVipScoreBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;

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
 * 描述：成长值界面
 */

public class DiscoverVipScoreAct extends BaseActivity<DiscoverVipScoreBean> {
    @InjectView(R.id.act_vipscore_time_start)
    TextView mTimeStart;
    @InjectView(R.id.act_vipscore_time_end)
    TextView mTimeEnd;
    @InjectView(R.id.act_vipscore_recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.act_vipscore_twrefreshLayout)
    TwinklingRefreshLayout mTwrefreshLayout;
    @InjectView(R.id.content_view)
    FrameLayout mContentView;
    @InjectView(R.id.act_vipscore_multiplestatusview)
    MultipleStatusView mVipScoreMultiplestatusview;

    /**
     * 处理返回的数据
     */
    @Override
    public void onData(int id, DiscoverVipScoreBean bean) {
        // The base activity's status view is set to content before either branch, for ok and
        // failed answers alike.
        mMultiplestatusview.showContent();
        // When ok is false the list stays as it was, the loading view is replaced and a failed
        // load-more page number is stepped back.
        if (bean.ok) {
            mVipScoreMultiplestatusview.showContent();

            // Empty means a null or zero-length page from this response, shown only when it
            // replaces the list or nothing has been loaded yet.
            if (bean.value.pageBean != null && bean.value.pageBean.size() > 0) {
                mVipScoreMultiplestatusview.showContent();
            } else if (refreshing || pageBeans.isEmpty()){
                mVipScoreMultiplestatusview.showEmpty();
            }

            //判断上拉刷新的控件是否可用、根据页码
            if (bean.value.page.lastPage) {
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

            // Clearing must come before addAll so a pull or new date range replaces the rows;
            // refreshing is only cleared by a load-more, so later answers such as a retry keep
            // replacing them.
            if (refreshing) {//重新刷新
                pageBeans.clear();
            }
            if (bean.value.pageBean != null) {
                pageBeans.addAll(bean.value.pageBean);
            }
            // The adapter was built over pageBeans, so a notify is all it needs to show the merged
            // rows.
            adapter.notifyDataSetChanged();
        } else {
            mVipScoreMultiplestatusview.showContent();
            // Rolls back the page raised by onLoadMore: a failed request for page 3 leaves page at
            // 2, so the next load-more asks for 3 again; a failed first-page load keeps page at 1.
            if (loadingMore && !refreshing) {
                page--;
            }
        }

    }

    @Override
    public void onRetry() {
        // Resends with the current page and date range; initViews also calls this for the first
        // load.
        requestPage();
    }

    //--------------------------------------------------------------- 数据处理
    private boolean loadingMore;
    /**
     * True after a pull or a date pick until the next load-more; it makes onData clear the list
     * and allows the empty view on an empty page.
     */
    private boolean refreshing;
    /**
     * When set, requestPage skips the loading view; pull and load-more set it and a date pick
     * clears it.
     */
    private boolean silentLoad;
    /**
     * Both stay null until the matching date is picked; the start covers the whole first day and
     * the end the whole last day.
     */
    private String startTime;
    private String endTime;
    private DatePickerDialog datePickerDialog;
    /**
     * Hold the last chosen date, starting from today in initViews.
     */
    private int year;
    private int month;
    private int dayOfMonth;
    private StringBuffer dateBuffer;
    private BaseQuickAdapter<DiscoverVipScoreBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    private List<DiscoverVipScoreBean.ValueEntity.PageBeanEntity> pageBeans = new ArrayList<>();
    /**
     * Set together by onViewClicked so at most one is true, telling the shared dialog's listener
     * which field the date is for.
     */
    private boolean pickingStartTime;
    private boolean pickingEndTime;
    private int page = 1;//页码

    /**
     * 日期的监听，若选择返回就会跳转到这里进行处理，刷新数据
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            DiscoverVipScoreAct.this.year = year;
            DiscoverVipScoreAct.this.month = monthOfYear;
            DiscoverVipScoreAct.this.dayOfMonth = dayOfMonth;
            // Month is stored zero-based and printed plus one without zero padding, so monthOfYear
            // 2 and day 5 give a text ending in "-3-5".
            dateBuffer.setLength(0);
            dateBuffer.append(DiscoverVipScoreAct.this.year).append("-").append(DiscoverVipScoreAct.this.month + 1).append("-").append(DiscoverVipScoreAct.this.dayOfMonth);
            refreshing = true;//重新刷新
            if (pickingStartTime) {//开始时间
                mTimeStart.setText(dateBuffer.toString());
                startTime = dateBuffer.toString() + " 00:00:00";
            }
            if (pickingEndTime) {//结束时间
                mTimeEnd.setText(dateBuffer.toString());
                endTime = dateBuffer.toString() + " 23:59:59";
            }
            //按日期筛选数据
            silentLoad = false;
            // A new range always starts again from page 1 with the loading view shown, and
            // refreshing makes the result replace the list.
            page = 1;
            requestPage();
        }
    };

    /**
     * 入口
     *
     * @param savedInstanceState
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("成长记录");
        mMore.setVisibility(View.VISIBLE);
        Calendar calendar = Calendar.getInstance();//日历-初始化
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        dateBuffer = new StringBuffer();
        // One dialog serves both date fields and starts on today's date.
        datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, dayOfMonth);
        CommonUtils.setDatePickerDividerColor(this, datePickerDialog.getDatePicker());

        initList();//显示界面
        // initList must run first so the adapter exists before any answer reaches onData.
        onRetry();

    }

    /**
     * 初始化刷新列表
     */
    private void initList() {
        SinaRefreshView headerView1 = new SinaRefreshView(this);
        headerView1.setArrowResource(R.drawable.icon_arrow);
        headerView1.setTextColor(0xff745d5c);
        mTwrefreshLayout.setHeaderView(headerView1);

        //初始化适配器,adapter
        adapter = new BaseQuickAdapter<DiscoverVipScoreBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_vipscore, pageBeans) {
            @Override
            protected void convert(BaseViewHolder helper, DiscoverVipScoreBean.ValueEntity.PageBeanEntity item) {
                // A failure while filling a row is logged instead of thrown, so the list still
                // binds.
                try {
                    helper.setText(R.id.item_vipscore_title, "投资(" + item.title + ")")
                            .setText(R.id.item_vipscore_date, item.createTime)
                            .setText(R.id.item_vipscore_num, item.vipScore + "");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        };
        mTwrefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The header is closed after a fixed 1.5 s, whether or not the answer has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                loadingMore = false;
                silentLoad = true;
                refreshing = true;
                page = 1;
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
                loadingMore = true;
                silentLoad = true;
                refreshing = false;
                // Page is raised before sending; onData lowers it again if the answer is not ok.
                page++;
                requestPage();
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
    }


    /**
     * 访问服务器进行数据的获取,并进行页面处理
     */
    private void requestPage() {
        if (!silentLoad) {
            mVipScoreMultiplestatusview.showLoading();
        }
        collectParams.put("page", page + "");
        collectParams.put("startTime", startTime);
        collectParams.put("endTime", endTime);
        // Every call uses request id 0, and onData does not read the id; it relies on the flags
        // above to handle the answer.
        presenter.post("https://www.app.example/app/vip/user/vipscore", 0, collectParams, DiscoverVipScoreBean.class);
    }


    //创建一个内容界面
    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_vipscore, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    /**
     * 点击事件进行监听，显示日历
     *
     * @param view
     */
    @OnClick({R.id.act_vipscore_time_start, R.id.act_vipscore_time_end})
    public void onViewClicked(View view) {
        pickingStartTime = view.getId() == R.id.act_vipscore_time_start;//开始时间？
        pickingEndTime = view.getId() == R.id.act_vipscore_time_end;//结束时间？
        // showDialog goes through onCreateDialog, which returns the one date dialog for either id.
        showDialog(view.getId());
    }

    /**
     * 显示日历
     *
     * @param id
     * @return
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // The same instance is returned for every id, so both date fields share one picker state.
        return this.datePickerDialog;
    }

    /**
     * 点击详情，显示信息
     *
     * @param v
     */
    @OnClick(R.id.act_base_more)
    public void moreOnClick(View v) {
        // Opens a message dialog explaining how growth value is earned, with no confirm callback.
        DialogUtils.showMessageDialogWithCallback((Context) this, "如何获取诚招给你成长值？\n\n1、示例平台根据您与网站的粘度，投资金额大小等渠道获取相应的成长值\n" + "2、成长值计算公式：成长值=投资金额/200*投资期限（天）/30*5（例如：投资金额/200与投资期限/30均取整数部分）。", (DialogUtils.DialogConfirmListener) null);
    }
}
