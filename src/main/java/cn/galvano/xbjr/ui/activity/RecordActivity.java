/*
 * Shows a paged list of fund records with pull-to-refresh, load-more and a filter popup. initViews
 * fires the first page-1 request through onRetry. Refresh, load-more and popup clicks set the page
 * index and three mode flags, then call requestByFilter, which rebuilds collectParams and posts.
 * onData reads those flags to pick the empty or content state, turn load-more on or off, and
 * either replace or append to records. Because onData relies on the flags, they must be set before
 * each request is posted.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.RecordBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.FundTypePopup;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 资金记录
 */

public class RecordActivity extends BaseActivity implements FundTypePopup.OnPopupClickListener {

    private RecordBean recordBean = new RecordBean();
    /**
     * This is the adapter's backing list; onData changes it in place and then notifies the
     * adapter.
     */
    private List<RecordBean.ValueEntity.PageBeanEntity> records = new ArrayList<>();
    /**
     * Page number sent as both page and curPage. It is reset to 1 on refresh and on a filter
     * change, and raised by one on each load-more.
     */
    private int pageIndex = 1;
    private BaseQuickAdapter<RecordBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    private FundTypePopup filterPopup;
    /**
     * Id of the current filter view, reused on refresh and load-more so later pages stay in the
     * same filter. The default pop_all falls to the switch default, so no fundTypeArray is sent.
     */
    private int selectedFilterId = R.id.pop_all;
    private boolean isLoadingMore;//是否是加载更多行为
    private boolean isRefreshing;//是否是下拉刷新行为
    private boolean isFilterChanged;//筛选按钮是否改变过

    @InjectView(R.id.act_record_recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.act_record_view)
    View mReView;
    @InjectView(R.id.act_record_twrefreshLayout)
    TwinklingRefreshLayout mTwrefreshLayout;

    private View rootView;

    private int popupWidth;
    private int popupHeight;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("资金记录");
        mMore.setVisibility(View.VISIBLE);
        // The first request is page 1 with no fundTypeArray, which matches the pop_all default
        // filter.
        collectParams.clear();
        collectParams.put("page", pageIndex + "");
        collectParams.put("curPage", pageIndex + "");
        onRetry();
        // onData clears records only while isRefreshing is true, so the first response replaces
        // the list instead of appending to it.
        isRefreshing = true;

        final SinaRefreshView header = new SinaRefreshView(this);
        header.setArrowResource(R.drawable.icon_arrow);
        header.setTextColor(0xff745d5c);
        mTwrefreshLayout.setHeaderView(header);


        adapter = new BaseQuickAdapter<RecordBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_record, records) {
            @Override
            protected void convert(BaseViewHolder holder, RecordBean.ValueEntity.PageBeanEntity page) {
                String inOrOut = "";
                // operType picks the amount format. Types 1 and 3 show a green "+amount" through
                // HTML, type 2 shows the bare amount, and types 4 and 5 show "-amount". Any other
                // type leaves the string empty, so the amount cell is blank; for example, operType
                // 4 with amount 100 renders "-100".
                if (page.operType == 1 || page.operType == 3) {
                    inOrOut = "<font color= '#2acb61'> +" + page.amount + "</font>";
                } else if (page.operType == 2) {
                    inOrOut = page.amount + "";
                } else if (page.operType == 4 || page.operType == 5) {
                    inOrOut = "-" + page.amount;
                }

                holder.setText(R.id.item_record_msg, page.fundMode)
                        .setText(R.id.item_record_time, page.createTime)
                        .setText(R.id.item_record_inamount, Html.fromHtml(inOrOut));
            }
        };

        mTwrefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The refresh spinner closes after a fixed 1500 ms, whether or not the response
                // has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                // A refresh keeps the current filter, restarts at page 1, replaces the list and
                // skips the full-screen loading view.
                isLoadingMore = false;
                isFilterChanged = false;
                isRefreshing = true;
                pageIndex = 1;
                requestByFilter(selectedFilterId);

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
                isFilterChanged = false;
                isRefreshing = false;
                // The page is raised before the request, so the next page's rows are appended to
                // the list.
                ++pageIndex;
                requestByFilter(selectedFilterId);

            }
        });

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        filterPopup = new FundTypePopup(this, popupWidth, popupHeight);
        filterPopup.setOnPopupClickListener(this);
    }

    @OnClick(R.id.act_base_more)
    public void moreOnClick(View view) {
        filterPopup.showAt(mReView);
    }


    @Override
    public void onMyClick(View v) {
        // pop_fundtype5 only dismisses the popup. Any other id becomes the new filter and reloads
        // from page 1, with the loading view shown.
        if (v.getId() != R.id.pop_fundtype5) {
            selectedFilterId = v.getId();
            pageIndex = 1;
            isFilterChanged = true;
            isLoadingMore = false;
            isRefreshing = true;
            requestByFilter(v.getId());
        } else {//借款：只关闭弹窗
            filterPopup.dismiss();
        }
    }

    private void requestByFilter(int filterVI) {
        // Only filter switches show the loading view; refresh and load-more rely on the refresh
        // layout's own indicators.
        if (isFilterChanged)
            mMultiplestatusview.showLoading();

        // Params are rebuilt on every call, so a previous filter's fundTypeArray never carries
        // over.
        collectParams.clear();
        collectParams.put("page", pageIndex + "");
        collectParams.put("curPage", pageIndex + "");
        // Each filter id maps to a fixed comma-separated list sent as fundTypeArray. pop_all and
        // any unlisted id add nothing, so the request has no type list.
        switch (filterVI) {
            case R.id.pop_fundtype:
                collectParams.put("fundTypeArray", "1");
                break;
            case R.id.pop_fundtype2:
                collectParams.put("fundTypeArray", "3,4");
                break;
            case R.id.pop_fundtype3:
                collectParams.put("fundTypeArray", "8,33,7");
                break;
            case R.id.pop_fundtype4:
                collectParams.put("fundTypeArray", "12,13,15");
                break;
            case R.id.pop_fundtype6:
                collectParams.put("fundTypeArray", "17,18,19,21,22,23,24,25,26,27,28,29,30,38,39,40,40,41,43,45,46,48,49,50,51");
                break;
            case R.id.pop_fundtype7:
                collectParams.put("fundTypeArray", "56,57");
                break;
            default:
                break;
        }
        String url = "https://www.lending.example/m/user/fundrecord/list";
        // Request code 0 is sent, but onData does not look at the code.
        presenter.post(url, 0, collectParams, RecordBean.class);
    }

    @Override
    public void onData(int result, Object value) {
        recordBean = (RecordBean) value;

        // The empty view shows only when the page has no rows and this is not a load-more onto
        // existing rows. For example, an empty load-more page while 20 rows are listed keeps the
        // content view.
        if ((recordBean.value.pageBean == null || recordBean.value.pageBean.size() <= 0)
                && (!isLoadingMore || records.isEmpty())) {
            mMultiplestatusview.showEmpty();
        } else {
            mMultiplestatusview.showContent();
        }

        // On the last page, load-more is turned off. After a filter change this happens at once;
        // otherwise it waits 500 ms. The null checks cover the view field being cleared by reset.
        if (recordBean.value.page.lastPage) {
            if (isFilterChanged) {
                if (mTwrefreshLayout != null)
                    mTwrefreshLayout.setEnableLoadmore(false);
            } else {
                CommonUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTwrefreshLayout != null)
                            mTwrefreshLayout.setEnableLoadmore(false);
                    }
                }, 500);
            }
        } else {
            if (mTwrefreshLayout != null)
                mTwrefreshLayout.setEnableLoadmore(true);
        }

        // Refresh and filter changes replace the rows; load-more appends to them.
        if (isRefreshing) {
            records.clear();
        }
        if (recordBean.value.pageBean != null) {
            records.addAll(recordBean.value.pageBean);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRetry() {
        String url = "https://www.lending.example/m/user/fundrecord/list";
        presenter.post(url, 0, collectParams, RecordBean.class);
    }

    @Override
    protected View createContentView() {
        rootView = View.inflate(this, R.layout.activity_record, null);
        return rootView;
    }

    @Override
    protected boolean hasContent() {
        return true;
    }
}
