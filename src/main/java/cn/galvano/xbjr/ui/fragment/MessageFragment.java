/*
 * Shows two paged lists in tabs, each rendered by a generic BaseRecyclerViewFragment page.
 * loadTab0 and loadTab1 fill the shared params map and post with the tab index as the request
 * code. onDataReceived uses that code to find the matching page and hands the parsed list to
 * updateData. onPageLoad binds a new adapter over pageData for a given position. Both tabs use one
 * row layout and hide the half they do not use; tab 1 rows open a notice detail page in a web
 * view.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.MessageBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

/**
 * 消息fragment
 */
public class MessageFragment extends BaseReViewPager<MessageBean.ValueEntity.PageBeanEntity> {

    /**
     * Holds only the latest reply, and each new response overwrites it.
     */
    private MessageBean message;

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    protected void loadData() {
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabHelper = new FragmentStatePagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add(R.string.message_1, BaseRecyclerViewFragment.class)
                .add(R.string.message_2, BaseRecyclerViewFragment.class)
                .create());

        mTab.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(tabHelper);
        mViewPager.setOffscreenPageLimit(2);
        mTab.setViewPager(mViewPager);
        mViewLine.setVisibility(View.VISIBLE);
        // Only tab 0 is requested when the view is created.
        loadTab0();
    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public void requestData(int requestCode) {
        dispatchPageLoad(requestCode);
    }

    @Override
    public void loadTab0() {
        // params is shared by the requests and the click handler, so it is cleared first to drop
        // keys left by an earlier call, such as title and url from a notice tap.
        params.clear();
        params.put("page", pageRequestCounts.get(0) + "");
        // curPage is sent as 1 here, while page carries this tab's counter from pageRequestCounts.
        params.put("curPage", "1");
        presenter.post("https://www.lending-app.example/app/user/message/list", 0, params, MessageBean.class);
    }

    @Override
    public void loadTab1() {
        params.clear();
        params.put("page", pageRequestCounts.get(1) + "");
        params.put("curPage", "1");
        presenter.post("https://www.lending-app.example/m/cms/news/noticeList", 1, params, MessageBean.class);
    }

    @Override
    public void onPageLoad(int position, boolean loadMore) {
        final BaseRecyclerViewFragment baseFragment = (BaseRecyclerViewFragment) tabHelper.getPage(position);
        baseFragment.setupRecyclerView(position, baseFragment, new BaseQuickAdapter<MessageBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_message,
                pageData.get(position)) {//数据源
            @Override
            protected void convert(BaseViewHolder helper, final MessageBean.ValueEntity.PageBeanEntity item) {
                // position is the tab index captured from onPageLoad, not the row index, and it
                // decides which half of the row layout is shown.
                if (position == 0) {
                    helper.getView(R.id.item_message_ll).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_message_noticeList_rl).setVisibility(View.GONE);
                    helper.setText(R.id.item_message_title, item.title)
                            .setText(R.id.item_message_time, item.createTime + "")
                            .setText(R.id.item_message_content, item.content + "");
                } else if (position == 1) {
                    helper.getView(R.id.item_message_noticeList_rl).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_message_ll).setVisibility(View.GONE);
                    helper.setText(R.id.item_message_noticeList_title, item.noticeTitle)
                            .setText(R.id.item_message_noticeList_time, item.createTime + "");
                    helper.getView(R.id.item_message_noticeList_rl).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The shared params map is reused as the extras for the web view, so
                            // any pending request keys in it are wiped when a notice is tapped.
                            params.clear();
                            params.put("title", "公告详情");
                            params.put("url", "https://www.lending-app.example/m/cms/news/detail/1/" + item.id + "?device=android");
                            CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
                        }
                    });
                }
            }
        }, this);
    }

    @Override
    public void onDataReceived(int requestCode, Object data) {
        // requestCode is the tab index that was passed to presenter.post, so replies for tab 0
        // update page 0 and replies for tab 1 update page 1, together with the server's lastPage
        // value.
        message = (MessageBean) data;
        BaseRecyclerViewFragment baseFragment = (BaseRecyclerViewFragment) tabHelper.getPage(requestCode);
        updateData(requestCode, message.value.pageBean, baseFragment, message.value.page.lastPage);
    }
}
