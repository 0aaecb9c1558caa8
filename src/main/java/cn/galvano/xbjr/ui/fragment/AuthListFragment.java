/*
 * Shows a paged list of authorization records and lets the user query the result of a pending one.
 * Pull-to-refresh resets page to 1 and sets refreshing, and load-more increments page; both then
 * call loadPage, which posts with tag 0. Tag 0 responses go into dataList, which the adapter
 * shares. Tapping the query cell of a status-0 row posts with tag 1. That response dismisses
 * loadingDialog, shows a toast and, on success, tells the parent AuthInfoPagerFragment to show its
 * first page.
 */
package cn.galvano.xbjr.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.AuthListBean;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class AuthListFragment extends BaseFragment {
    /**
     * Page number that loadPage sends as both "page" and "curPage". It starts at 1, is reset to 1
     * on refresh and on becoming visible, and is incremented on each load-more.
     */
    private int page = 1;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private com.chad.library.adapter.base.BaseQuickAdapter<AuthListBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    /**
     * The adapter is built over this same list, so rows added or cleared here are only redrawn
     * after notifyDataSetChanged.
     */
    private List<AuthListBean.ValueEntity.PageBeanEntity> dataList = new ArrayList<>();
    private boolean loadingMore;
    /**
     * Set true by pull-to-refresh and false by load-more. While it is true, a tag 0 response
     * replaces dataList instead of appending to it.
     */
    private boolean refreshing;
    /**
     * Keeps the load-more footer to one instance. It is set the first time a response that is not
     * the last page arrives.
     */
    private boolean footerAdded;
    private boolean dataLoaded;
    /**
     * Shown while a tag 1 query is in flight and dismissed when that response arrives.
     */
    private Dialog loadingDialog;

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.invest_child3_view, null);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.child3_re_twrefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.child3_re_recyclerview);
        // Created together with the content view, so it exists before any row can be tapped.
        loadingDialog = CommonUtils.createBlankLoadingDialog(getContext());
        return view;
    }

    @Override
    public void requestData(int page) {
        // The argument is ignored; loadPage reads the page field instead.
        loadPage();
    }

    @Override
    public void onDataReceived(int tag, Object result) {
        // Tag 0 is a list page. Any other tag is treated as the ReInfoBean answer to a row query,
        // which is posted with tag 1.
        if (tag == 0) {
            dataLoaded = true;
            try {
                final AuthListBean bean = (AuthListBean) result;
                if (bean.value.page.lastPage) {
                    // On the last page, load-more is turned off and the footer removed 500 ms
                    // later on the shared handler. The runnable checks refreshLayout before using
                    // it.
                    CommonUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshLayout != null) {
                                refreshLayout.setEnableLoadmore(false);
                                adapter.removeAllFooterView();
                            }
                        }
                    }, 500);

                } else if (!footerAdded) {
                    footerAdded = true;
                    TextView text = new TextView(getContext());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    text.setText("上拉加载更多...");
                    text.setBackgroundResource(R.color.tab_bg);
                    text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    // Ten dp converted to pixels, used as top and bottom padding so the footer
                    // text has room.
                    int dp10 = CommonUtils.dpToPx(10);
                    text.setPadding(0, dp10, 0, dp10);
                    text.setLayoutParams(lp);
                    adapter.addFooterView(text);
                }
                // Example: after a refresh the page 1 rows replace the list. After a load-more,
                // refreshing is false, so the page 2 rows are appended to the page 1 rows.
                if (refreshing) {
                    dataList.clear();
                }
                // A null or empty pageBean shows the empty view only when dataList holds no rows;
                // rows already in dataList from earlier pages are kept and stay visible.
                if (bean.value.pageBean != null && bean.value.pageBean.size() > 0) {
                    dataList.addAll(bean.value.pageBean);
                    adapter.notifyDataSetChanged();
                    statusView.showContent();
                } else if (dataList.isEmpty()) {
                    statusView.showEmpty();
                }
            } catch (Exception e) {
                Logger.e(e);
                statusView.showError();
            }
        } else {
            // Dismissed before the result is read, so the dialog closes whether or not the query
            // succeeded.
            loadingDialog.dismiss();
            ReInfoBean bean = (ReInfoBean) result;
            if (bean.ok) {
                ((AuthInfoPagerFragment) getParentFragment()).showFirstPage();
            }
            // The server message is toasted in both the ok and the failed case.
            CommonUtils.showToast(bean.msg);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Over-scroll is off and a custom header is set with its own arrow and text color, before
        // the listener and adapter are attached.
        refreshLayout.setEnableOverScroll(false);
        com.lcodecore.tkrefreshlayout.header.SinaRefreshView header = new com.lcodecore.tkrefreshlayout.header.SinaRefreshView(getContext());
        header.setArrowResource(R.drawable.icon_arrow);
        header.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(header);
        View.inflate(CommonUtils.getAppContext(), R.layout.view_autolist_header, null);
        // Rows are bound from dataList by the item_autolist layout.
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<AuthListBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_autolist, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final AuthListBean.ValueEntity.PageBeanEntity item) {
                try {
                    // expireTime is cut to its first ten characters. Because it is set last in the
                    // chain, a shorter or null value throws only after the other four cells are
                    // set; the catch logs it, and that row gets no click listener.
                    helper.setText(R.id.item_autolist_info1, item.createTime)
                            .setText(R.id.item_autolist_info2, CommonUtils.getAuthStatusText(item.status))
                            .setText(R.id.item_autolist_info4, item.authAmount + "元")
                            .setText(R.id.item_autolist_info5, item.status == 0 ? Html.fromHtml("<font color= '#fa6900'>查询结果</font>") : "--")
                            .setText(R.id.item_autolist_info3, item.expireTime.substring(0, 10));
                    helper.getView(R.id.item_autolist_info5).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps on rows with any other status do nothing. For status 0 the
                            // dialog is shown and the item id is posted with tag 1 and no params.
                            if (item.status == 0) {
                                loadingDialog.show();
                                presenter.post("https://www.p2p-lending.example/app/p2p/autoinvest/queryauth/" + item.id, 1, null, ReInfoBean.class);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        };
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The refresh spinner is closed after a fixed 1500 ms, whether or not the response
                // has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                // Refresh starts again from page 1 and marks the next response as a replacement.
                loadingMore = false;
                refreshing = true;
                page = 1;
                loadPage();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
                // Load-more asks for the next page, for example 1 to 2, and marks the response as
                // an append.
                loadingMore = true;
                refreshing = false;
                page++;
                loadPage();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtils.getAppContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the list is cleared and reloaded. requestData
        // ignores its argument, so page is reset to 1 before the reload.
        if (getUserVisibleHint()) {
            statusView.showLoading();
            dataList.clear();
            page = 1;
            requestData(0);
        }
    }

    private void loadPage() {
        // params is a shared map, so it is cleared to drop keys left by earlier requests.
        params.clear();
        params.put("page", "" + page);
        params.put("curPage", "" + page);
        presenter.post("https://www.p2p-lending.example/app/p2p/autoinvest/user/authlist", 0, params, AuthListBean.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and released only when it is still showing as the view is
        // destroyed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
        super.onDestroyView();
    }
}
