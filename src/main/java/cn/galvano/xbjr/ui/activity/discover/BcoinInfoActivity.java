/*
 * Shows the user's coin balance and a filterable, paged list of coin records. Loading happens in
 * two stages. onRetry asks for the account summary as event 0, and a good reply fills the three
 * totals, rebuilds the type spinner and sends an unfiltered list request as event 1. Every later
 * list request goes through requestPage, which sends the shared page, date range and type.
 * Refresh, load-more, a spinner choice and a date choice each set page, resetList and silentLoad
 * first, and onData's list branch reads resetList to decide whether to replace or append rows.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.BcoinInfoBean;
import cn.galvano.xbjr.model.net.BcoinListBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 宝币
 */
public class BcoinInfoActivity extends BaseActivity<Object> {

    @InjectView(R.id.act_bcoin_spinner)
    BetterSpinner mSpinner;
    @InjectView(R.id.act_bcoin_score)
    TextView mScore;//积分
    @InjectView(R.id.act_bcoin_sumscore)
    TextView mSumscore;//累计宝币
    @InjectView(R.id.act_bcoin_usescore)
    TextView mUsescore;//已使用
    @InjectView(R.id.act_bcoin_time_start)
    TextView mTimeStart;//开始时间
    @InjectView(R.id.act_bcoin_time_end)
    TextView mTimeEnd;//结束时间
    @InjectView(R.id.act_bcoin_recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.act_bcoin_twrefreshLayout)
    TwinklingRefreshLayout mTwrefreshLayout;
    @InjectView(R.id.act_bcoin_multiplestatusview)
    MultipleStatusView mBcoinMultipleStatusView;
    /**
     * Page number starting at 1, sent as both page and curPage. Every action that restarts the
     * list resets it to 1, and load-more increments it.
     */
    private int page = 1;
    /**
     * When true, requestPage leaves the status view as it is instead of switching to loading. The
     * pull gestures set it because the refresh layout shows its own progress.
     */
    private boolean silentLoad;//刷新
    private boolean loadingMore;//加载
    /**
     * Null until a date is picked. Then it holds year-month-day plus 00:00:00 for the start, or
     * plus 23:59:59 for the end.
     */
    private String startTime, endTime;
    private DatePickerDialog datePickerDialog;//选择日期
    /**
     * Last picked date, starting at today. month is 0-based, as Calendar returns it.
     */
    private int year, month, dayOfMonth;
    /**
     * Reused for each picked date and cleared before it is rebuilt.
     */
    private StringBuffer dateBuilder;
    /**
     * Tells the list branch of onData to clear records before adding the reply's rows. It also
     * shows the empty view on an empty reply even when rows were shown before.
     */
    private boolean resetList;
    /**
     * Records which date field the open picker serves. After a click exactly one of the two is
     * true.
     */
    private boolean isSelectingStart;//开始时间
    private boolean isSelectingEnd;//结束时间
    /**
     * Null until a spinner item is chosen, then that entry's scoreType as text.
     */
    private String scoreType;//可用宝币流水
    private ArrayAdapter<String> spinnerAdapter;
    private BaseQuickAdapter<BcoinListBean.ValueEntity.PageBeanEntity, BaseViewHolder> listAdapter;
    /**
     * Kept so that a spinner position maps back to a type code. Same order as scoreNames.
     */
    private List<BcoinInfoBean.ValueEntity.ScoreTypeListEntity> scoreTypes;
    /**
     * Backing list for both spinner adapters, filled from scoreTypes.
     */
    private List<String> scoreNames = new ArrayList<>();
    /**
     * Passed to listAdapter, so it is only changed in place, each time followed by
     * notifyDataSetChanged.
     */
    private List<BcoinListBean.ValueEntity.PageBeanEntity> records = new ArrayList<>();

    @Override
    public void onData(int eventType, Object resultValue) {
        // Event 0 is the summary reply requested by onRetry. Any other type is treated as a list
        // reply.
        if (eventType == 0) {//宝币流水信息
            BcoinInfoBean bcoinInfoBean = (BcoinInfoBean) resultValue;
            if (bcoinInfoBean.ok) {
                mScore.setText(bcoinInfoBean.value.account.score + "");//积分
                mSumscore.setText(bcoinInfoBean.value.account.sumScore + "");//累计宝币
                // The used amount is derived: sumScore 500 and score 320 give 180.
                mUsescore.setText((bcoinInfoBean.value.account.sumScore - bcoinInfoBean.value.account.score) + "");//已使用
                //下拉选择数
                scoreTypes = bcoinInfoBean.value.scoreTypeList;
                // Rebuilding replaces the spinner's names and listener on each summary reply. An
                // unfiltered list request then follows, with null params.
                initSpinner(scoreTypes);
                //流水详情
                presenter.post("https://www.finance.example/app/vip/user/bcoin/list", 1, null, BcoinListBean.class);
            } else {
                // On failure the loading view is removed so the screen stays usable, and a toast
                // reports it.
                mBcoinMultipleStatusView.showContent();
                CommonUtils.showToast("加载失败");
            }
        } else {
            BcoinListBean bcoinListBean = (BcoinListBean) resultValue;
            if (bcoinListBean.ok) {
                mBcoinMultipleStatusView.showContent();
                // A null or empty pageBean shows the empty view, unless it is a further page
                // after rows already shown. The list below is still updated.
                if (bcoinListBean.value.pageBean != null && bcoinListBean.value.pageBean.size() > 0) {
                    mBcoinMultipleStatusView.showContent();
                } else if (resetList || records.isEmpty()) {
                    mBcoinMultipleStatusView.showEmpty();
                }
                // 最后一页了
                if (bcoinListBean.value.page.lastPage) {
                    // Disabling runs 500 ms later on the shared handler. The null check skips it
                    // if reset has already cleared the layout.
                    CommonUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mTwrefreshLayout != null)
                                mTwrefreshLayout.setEnableLoadmore(false);
                        }
                    }, 500);
                } else {
                    // A page that is not the last one turns load-more back on, after an earlier
                    // last page may have turned it off.
                    if (mTwrefreshLayout != null) mTwrefreshLayout.setEnableLoadmore(true);
                }
                //加载
                if (resetList) {
                    // Refresh, spinner and date actions set resetList, so their reply replaces the
                    // rows. Load-more leaves it false so rows are appended: 10 rows shown plus a
                    // 10-row page 2 gives 20.
                    records.clear();
                }
                // A null pageBean adds nothing, but the adapter is still notified.
                if (bcoinListBean.value.pageBean != null) {
                    records.addAll(bcoinListBean.value.pageBean);
                }
                listAdapter.notifyDataSetChanged();
            } else {
                mBcoinMultipleStatusView.showContent();
                CommonUtils.showToast("加载失败");
            }
        }
    }

    /**
     * Starts the two-stage load, where the summary reply triggers the list request. Also called at
     * the end of initViews.
     */
    @Override
    public void onRetry() {//宝币流水信息
        presenter.post("https://www.finance.example/app/vip/user/queryBcoinInfo", 0, null, BcoinInfoBean.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("我的宝币");
        // Loading stays until a reply switches it to content or empty.
        mBcoinMultipleStatusView.showLoading();
        // The base title bar's more view becomes the link to exchange management, handled by
        // onBaseViewClicked.
        mMoreTv.setVisibility(View.VISIBLE);
        mMoreTv.setText("兑换管理");
        //日历
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        dateBuilder = new StringBuffer();
        // Built once and returned by onCreateDialog, so both date fields share this one picker and
        // its listener.
        datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                dateSetListener, year, month, dayOfMonth);
        CommonUtils.setDatePickerDividerColor(BcoinInfoActivity.this, datePickerDialog.getDatePicker());
        //Spinner
        resetSpinnerAdapter();
        // Must run before onRetry, because onData calls notifyDataSetChanged on the listAdapter
        // created here.
        initList();

        onRetry();
    }

    private void initList() {
        // 添加事件监听
        final com.lcodecore.tkrefreshlayout.header.SinaRefreshView headerView = new com.lcodecore.tkrefreshlayout.header.SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.icon_arrow);
        headerView.setTextColor(0xff745d5c);
        mTwrefreshLayout.setHeaderView(headerView);
        // Draws straight from records. Each row shows the name, the signed score and the creation
        // time.
        listAdapter = new BaseQuickAdapter<BcoinListBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_bcoin, records) {
            @Override
            protected void convert(BaseViewHolder helper, BcoinListBean.ValueEntity.PageBeanEntity item) {
                // consumeType 1 shows "+", and any other value shows "-". Score 50 with type 2
                // shows "-50".
                helper.setText(R.id.item_bcoin_name, item.name)
                        .setText(R.id.item_bcoin_score, (item.consumeType == 1 ? "+" : "-") + item.score)
                        .setText(R.id.item_bcoin_remarks, item.createTime);
            }
        };

        mTwrefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The pull indicator closes after a fixed 1.5 s, whenever the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                loadingMore = false;
                // Refresh restarts at page 1 and replaces the rows without the full-screen loading
                // view.
                silentLoad = true;
                resetList = true;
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
                resetList = false;
                // Asks for the next page to append. If the reply marks it as the last page, onData
                // turns load-more off.
                page += 1;
                requestPage();
            }
        });

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(listAdapter);
    }

    //流水数据
    private void requestPage() {
        // Only spinner and date choices reach here with silentLoad false and show the full loading
        // view.
        if (!silentLoad) {
            mBcoinMultipleStatusView.showLoading();
        }
        // collectParams comes from the base class and is reused, so each call overwrites the same
        // six keys. The page goes out under two keys with one value.
        collectParams.put("page", "" + page);
        collectParams.put("curPage", "" + page);
        collectParams.put("payChannel", "1");
        collectParams.put("createTimeStart", startTime);
        collectParams.put("createTimeEnd", endTime);
        collectParams.put("type", scoreType);
        // Request type 1 routes the reply to the list branch of onData.
        presenter.post("https://www.finance.example/app/vip/user/bcoin/list", 1, collectParams, BcoinListBean.class);
    }

    private void initSpinner(List<BcoinInfoBean.ValueEntity.ScoreTypeListEntity> scoreTypes) {
        spinnerAdapter = null;
        // Cleared before refilling, so a repeated summary reply does not duplicate names.
        scoreNames.clear();
        for (int i = 0; i < scoreTypes.size(); i++) {
            scoreNames.add(scoreTypes.get(i).scoreName);
        }
        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.adapter_mytopactionbar_spinner,
                scoreNames);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes scoreTypes, which has the same order as scoreNames, so the
                // chosen name maps to its type code.
                scoreType = BcoinInfoActivity.this.scoreTypes.get(position).scoreType + "";
                // A new type restarts at page 1 with the full loading view and replaces the rows.
                // The date range chosen earlier is kept.
                silentLoad = false;
                resetList = true;
                page = 1;
                requestPage();
            }
        });
    }

    //选择数据
    private void resetSpinnerAdapter() {
        // Gives the spinner an adapter over the still-empty scoreNames before the summary arrives.
        // initSpinner later replaces it.
        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.adapter_mytopactionbar_spinner,
                scoreNames);
        mSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_bcoin, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    //日历
    @Override
    protected Dialog onCreateDialog(int id) {
        // Returns the same prebuilt picker for both view ids passed by onDateViewClicked.
        return datePickerDialog;
    }

    private DatePickerDialog.OnDateSetListener dateSetListener
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            BcoinInfoActivity.this.year = year;
            BcoinInfoActivity.this.month = monthOfYear;
            BcoinInfoActivity.this.dayOfMonth = dayOfMonth;
            dateBuilder.setLength(0);
            // Month is stored 0-based, so 1 is added for display, with no zero padding: month
            // index 2 and day 5 end in "-3-5".
            dateBuilder.append(BcoinInfoActivity.this.year).append("-").append(BcoinInfoActivity.this.month + 1)
                    .append("-").append(BcoinInfoActivity.this.dayOfMonth);
            // Any picked date restarts the list at page 1 with the loading view. The other end of
            // the range keeps its earlier value, or stays null if never set.
            resetList = true;
            if (isSelectingStart) {
                mTimeStart.setText(dateBuilder.toString());
                // The start covers its whole day from 00:00:00 and the end runs to 23:59:59, so
                // picking one day for both includes that full day.
                startTime = dateBuilder.toString() + " 00:00:00";
            }
            if (isSelectingEnd) {
                mTimeEnd.setText(dateBuilder.toString());
                endTime = dateBuilder.toString() + " 23:59:59";
            }
            silentLoad = false;
            page = 1;
            requestPage();
        }
    };

    @OnClick({R.id.act_bcoin_time_start, R.id.act_bcoin_time_end})
    public void onDateViewClicked(View view) {
        // The flags tell dateSetListener which field and which bound to fill when the picker
        // returns.
        isSelectingStart = view.getId() == R.id.act_bcoin_time_start;
        isSelectingEnd = view.getId() == R.id.act_bcoin_time_end;
        showDialog(view.getId());
    }

    @OnClick(R.id.act_base_more_tv)
    public void onBaseViewClicked(View view) {//兑换管理
        // Opens the goods list as the exchange-management link shown in the title bar.
        CommonUtils.startActivity(this, GoodsListActivity.class);
    }
}
