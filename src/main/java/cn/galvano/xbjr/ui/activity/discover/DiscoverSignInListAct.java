/*
 * Shows the user's answer records in a paged list with pull-to-refresh and load-more. onRetry
 * posts the current page with request code 0, and every reply lands in onData. onData uses the
 * isRefreshing and isLoadingMore flags to decide whether to treat the reply as the first load,
 * clear dataList first, or append to it. The refresh listener sets the flags and page before
 * calling onRetry, so page, the flags and dataList are state shared by the listener, onRetry and
 * onData. The submit button opens MainActivity with an indexType extra.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.SigninListBean;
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
import java.util.List;

public class DiscoverSignInListAct extends BaseActivity<SigninListBean> {

    @InjectView(R.id.at_signinlist_recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.at_signinlist_twrefreshLayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    @InjectView(R.id.act_signinlist_multiplestatusview)
    MultipleStatusView mListMultipleStatusView;
    private BaseQuickAdapter<SigninListBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    /**
     * This is the adapter's own backing list, so items are changed here and then
     * notifyDataSetChanged is called.
     */
    private List<SigninListBean.ValueEntity.PageBeanEntity> dataList = new ArrayList<>();

    /**
     * 1-based page sent by onRetry. Load-more raises it, and onData puts it back when that page's
     * reply is not ok.
     */
    protected int page = 1;
    /**
     * When both flags are false, the request is the initial load. onData branches on these
     * flags.
     */
    protected boolean isRefreshing;
    protected boolean isLoadingMore;

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_signinlist, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("答题奖励");
        SinaRefreshView head = new SinaRefreshView(this);
        head.setArrowResource(R.drawable.icon_arrow);
        head.setTextColor(0xff745d5c);
        mTwinklingRefreshLayout.setHeaderView(head);
        initList();
        onRetry();
        // onRetry only starts the request, so the loading view stays until onData switches to
        // content.
        mListMultipleStatusView.showLoading();
    }

    private void initList() {
        adapter = new BaseQuickAdapter<SigninListBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_siginlist, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, SigninListBean.ValueEntity.PageBeanEntity item) {

                // An amount of 0 takes priority over type. Otherwise type 0, 1 or 2 picks a label,
                // and any other type leaves the empty string.
                String award = "";
                if (item.amount == 0) {
                    award = "无奖励";
                } else {
                    try {
                        switch (item.type) {
                            case 0:
                                award = "红包";
                                break;
                            case 1:
                                award = "体验金";
                                break;
                            case 2:
                                award = "宝币";
                                break;
                        }
                    } catch (Exception e) {
                        award = "无奖励";
                    }
                }

                helper
                        .setText(R.id.item_siginlist_createtime, item.createTime)
                        .setText(R.id.item_siginlist_isright, item.isRight == false ? "错" : "对")
                        .setText(R.id.item_siginlist_type, award);
            }
        };
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);


        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {  //刷新
                // The header is finished after a fixed 1500 ms, whether or not the reply has come
                // back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                isLoadingMore = false;
                isRefreshing = true;
                // Resetting the page and setting the refresh flag make onData clear the list
                // before adding page 1.
                page = 1;
                DiscoverSignInListAct.this.onRetry();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {  //加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
                isLoadingMore = true;
                isRefreshing = false;
                // For example, from page 2 this asks for page 3, and the reply is appended to the
                // list.
                page++;
                DiscoverSignInListAct.this.onRetry();
            }
        });


    }

    @Override
    public void onData(int requestCode, final SigninListBean result) {
        // The base status view switches to content for any reply; the list's own status view is
        // handled below.
        mMultiplestatusview.showContent();
        if (requestCode == 0) {
            if (result.ok) {
                if (!isLoadingMore && !isRefreshing) {
                    // Load-more stays enabled only while the reply's page is not the last one.
                    mTwinklingRefreshLayout.setEnableLoadmore(result.value.page.lastPage ? false : true);
                    dataList.addAll(result.value.pageBean);
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the empty view in place of the list.
                    if (dataList != null && dataList.size() > 0) {
                        mListMultipleStatusView.showContent();
                    } else {
                        mListMultipleStatusView.showEmpty();
                    }
                } else {
                    if (adapter != null) {
                        if (isRefreshing) {
                            dataList.clear();
                        }
                        dataList.addAll(result.value.pageBean);
                        adapter.notifyDataSetChanged();
                        // When the list is still empty after a refresh or load-more, the list's
                        // status view is left as it was.
                        if (adapter.getItemCount() > 0) {
                            mListMultipleStatusView.showContent();
                        }
                    } else {
                        mListMultipleStatusView.showEmpty();
                    }

                    try {
                        // Runs 2000 ms later, after the 1500 ms timers that finish the refresh or
                        // load-more have fired.
                        CommonUtils.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (result != null) {
                                    mTwinklingRefreshLayout.setEnableLoadmore(result.value.page.lastPage ? false : true);
                                }
                            }
                        }, 2000);
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
            } else {
                mListMultipleStatusView.showContent();
                if (isLoadingMore) {
                    // A failed load-more steps page back, for example from 3 to 2, so the next
                    // load-more asks for page 3 again.
                    page--;
                }
            }
        }
    }

    @OnClick(R.id.at_signinlist_submit)
    public void onViewClicked() {
        CommonUtils.startActivityWithExtra(this, MainActivity.class, "indexType", "1");
    }

    @Override
    public void onRetry() {
        // collectParams is not cleared here; only the page key is overwritten on each call.
        collectParams.put("page", page + "");
        presenter.post("https://www.finance-app.example/app/vip/answer/user/recorddata", 0, collectParams, SigninListBean.class);
    }
}
