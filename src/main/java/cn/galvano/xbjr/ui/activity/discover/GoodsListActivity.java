/*
 * Lists the user's exchange records page by page, with a date range filter, pull-to-reload and
 * load-more, in the same flow as the growth-value screen. initViews builds one date dialog and the
 * adapter over pageBeans, then sends page 1. Each date pick, pull or load-more sets loadingMore,
 * refreshing, silentLoad and page before calling requestPage. onData uses those flags to replace
 * or append rows, show the empty view and roll back a failed page. Each row derives a status label
 * from the item's status and childAreaType.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.GoodsListBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GoodsListActivity extends BaseActivity<GoodsListBean> {
    @InjectView(R.id.act_goodslist_time_start)
    TextView mTimeStart;
    @InjectView(R.id.act_goodslist_time_end)
    TextView mTimeEnd;
    @InjectView(R.id.act_goodslist_recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.act_goodslist_twrefreshLayout)
    TwinklingRefreshLayout mTwrefreshLayout;
    @InjectView(R.id.act_goodslist_multiplestatusview)
    MultipleStatusView mGoodslistMultipleStatusView;

    @Override
    public void onData(int id, GoodsListBean bean) {
        // When ok is false the loading view is cleared, a raised load-more page is lowered again,
        // and the list keeps its rows.
        if (bean.ok) {
            // Content is shown before the empty check, so the empty view can still replace it
            // below.
            mGoodslistMultipleStatusView.showContent();

            // The empty view shows only when this response's page is null or zero-length and the
            // rows are being replaced or none are loaded yet.
            if (bean.value.pageBean != null && bean.value.pageBean.size() > 0) {
                mGoodslistMultipleStatusView.showContent();
            } else if (refreshing || pageBeans.isEmpty()) {
                mGoodslistMultipleStatusView.showEmpty();
            }

            // A last page turns load-more off after 500 ms, guarded against the field having been
            // cleared by reset; other pages turn it on right away.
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

            // refreshing stays true after a pull or date pick until the next load-more, so each
            // answer in that time replaces all rows, including a retry.
            if (refreshing) {
                pageBeans.clear();
            }
            if (bean.value.pageBean != null) {
                pageBeans.addAll(bean.value.pageBean);
            }
            adapter.notifyDataSetChanged();
        } else {
            mGoodslistMultipleStatusView.showContent();
            // A failed first-page load keeps page unchanged, since only the load-more path raised
            // it.
            if (loadingMore && !refreshing) {
                page--;
            }
        }
    }

    @Override
    public void onRetry() {
        // Retry sends the current page and date range again.
        requestPage();
    }

    /**
     * Set by onLoadMore and cleared by a pull; a date pick leaves it as it was.
     */
    private boolean loadingMore;
    private boolean refreshing;
    /**
     * Skips the loading view for pull and load-more; a date pick clears it so the loading view
     * shows.
     */
    private boolean silentLoad;
    /**
     * Null until picked; a picked start begins at the day's first second and an end stops at its
     * last second.
     */
    private String startTime;
    private String endTime;
    private DatePickerDialog datePickerDialog;
    private int year;
    private int month;
    private int dayOfMonth;
    private StringBuffer dateBuffer;
    private BaseQuickAdapter<GoodsListBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    private List<GoodsListBean.ValueEntity.PageBeanEntity> pageBeans=new ArrayList<>();
    /**
     * onDateViewClicked sets these so at most one is true, and the shared listener updates only
     * that field.
     */
    private boolean pickingStartTime;
    private boolean pickingEndTime;
    private int page = 1;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            GoodsListActivity.this.year = year;
            GoodsListActivity.this.month = monthOfYear;
            GoodsListActivity.this.dayOfMonth = dayOfMonth;
            dateBuffer.setLength(0);
            // Month comes zero-based and is printed plus one with no padding, so monthOfYear 11
            // and day 1 give a text ending in "-12-1".
            dateBuffer.append(GoodsListActivity.this.year).append("-").append(GoodsListActivity.this.month + 1).append("-").append(GoodsListActivity.this.dayOfMonth);
            // Set before the request so onData clears the old rows for the new range.
            refreshing = true;
            if (pickingStartTime) {
                mTimeStart.setText(dateBuffer.toString());
                startTime = dateBuffer.toString() + " 00:00:00";
            }
            if (pickingEndTime) {
                mTimeEnd.setText(dateBuffer.toString());
                endTime = dateBuffer.toString() + " 23:59:59";
            }
            silentLoad = false;
            page = 1;
            requestPage();
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("兑换管理");
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        dateBuffer = new StringBuffer();
        // One dialog for both fields, opening on today.
        datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, dayOfMonth);
        CommonUtils.setDatePickerDividerColor(this, datePickerDialog.getDatePicker());

        initList();
        // initList runs first so the adapter exists when the first answer arrives.
        onRetry();
    }

    private void initList() {
        SinaRefreshView headerView1 = new SinaRefreshView(this);
        headerView1.setArrowResource(R.drawable.icon_arrow);
        headerView1.setTextColor(0xff745d5c);
        mTwrefreshLayout.setHeaderView(headerView1);
        adapter = new BaseQuickAdapter<GoodsListBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_goodslist, pageBeans) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsListBean.ValueEntity.PageBeanEntity item) {
                String status="";
                // Status 2 with childAreaType 2 or 1 gets a fixed label; other types and statuses
                // show statusRemark, so status 2 with type 3 shows the remark.
                if (item.status ==2) {
                    if (item.childAreaType==2){
                        status="示例平台已发送";
                    } else if(item.childAreaType==1){
                        status="示例平台已完成";
                    }else{
                        // Concatenating with "" turns a null remark into the text "null".
                        status=item.statusRemark+"";
                    }
                }else{
                    status=item.statusRemark+"";
                }
                helper.setText(R.id.item_goodslist_title, item.title + "")
                        .setText(R.id.item_goodslist_exchangeNum, item.exchangeNum + "")
                        .setText(R.id.item_goodslist_sumScore, item.sumScore + "")
                        .setText(R.id.item_goodslist_time, item.createTime + "")
                        .setText(R.id.item_goodslist_status, status+"")
                        .setText(R.id.item_goodslist_orderno, item.logisticsRemark+"\n"+ item.logisticsNo);
                // The info view is hidden when logisticsNo is null or empty and shown otherwise,
                // so recycled rows always get the right state.
                helper.getView(R.id.item_goodslist_ordernoinfo).setVisibility(TextUtils.isEmpty(item.logisticsNo)?View.GONE:View.VISIBLE);
            }
        };
        mTwrefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Closes the header after a fixed 1.5 s whether or not the answer is back.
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
                // A pull always restarts at page 1 and replaces the rows.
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
                // Page is raised before the request, lowered on a not-ok answer, and reset by a
                // pull or a new date.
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
            mGoodslistMultipleStatusView.showLoading();
        }
        collectParams.put("page", page + "");
        collectParams.put("startTime", startTime);
        collectParams.put("endTime", endTime);
        // Every call uses request id 0; onData relies on the flags, not the id, to handle the
        // answer.
        presenter.post("https://www.app.example/app/vip/user/goodsList", 0, collectParams, GoodsListBean.class);
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_goodslist, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }


    @OnClick({R.id.act_goodslist_time_start, R.id.act_goodslist_time_end})
    public void onDateViewClicked(View view) {
        pickingStartTime = view.getId() == R.id.act_goodslist_time_start;
        pickingEndTime = view.getId() == R.id.act_goodslist_time_end;
        // Both views open the same dialog, since onCreateDialog ignores the id.
        showDialog(view.getId());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Returns the one shared dialog for any id.
        return this.datePickerDialog;
    }

}
