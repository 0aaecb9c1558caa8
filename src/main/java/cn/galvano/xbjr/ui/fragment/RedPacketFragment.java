/*
 * Red packet center with four tabs that query one list endpoint with status 1, 3, 4 and again 1;
 * the last tab, index 3, adds check marks and merge controls. Each loadTab method fills the shared
 * params map and posts with the tab index as the request code. onDataReceived routes replies by
 * that code to updateData, and onPageLoad binds an adapter over pageData. On tab 3, checkedStates
 * tracks which rows are ticked. The merge button sums the ticked packets and confirms in a dialog,
 * then posts under code 1001; a successful reply clears the ticks and reloads tab 3.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.model.net.RedPacketBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 红包中心
 */

public class RedPacketFragment extends BaseReViewPager<RedPacketBean.ValueEntity.PageBeanEntity> implements View.OnClickListener {

    /**
     * Maps each tab 3 row index to whether that row is ticked. A TreeMap keeps the keys ascending,
     * so the merge loop walks the rows from top to bottom.
     */
    private Map<Integer, Boolean> checkedStates = new TreeMap<>();
    /**
     * Set by the first reply, so the parent's reset runs once per fragment instance.
     */
    private boolean parentNotified;
    /**
     * Reassigned every time tab 3's page is bound in onPageLoad, so it points to the most recently
     * inflated bottom bar.
     */
    private TextView mergeButton;
    private TextView msgButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabHelper = new FragmentStatePagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add(R.string.welfare_red_1, BaseRecyclerViewFragment.class)
                .add(R.string.welfare_red_2, BaseRecyclerViewFragment.class)
                .add(R.string.welfare_red_3, BaseRecyclerViewFragment.class)
                .add(R.string.welfare_red_4, BaseRecyclerViewFragment.class)
                .create());
        mViewPager.setAdapter(tabHelper);
        // Starts by keeping one neighbouring page alive; onPageChanged raises the limit once the
        // user reaches the third tab.
        mViewPager.setOffscreenPageLimit(1);
        mTab2.setVisibility(View.VISIBLE);
        mViewTop.setVisibility(View.VISIBLE);
        mTab2.setViewPager(mViewPager);
        // Only tab 0 is requested when the view is created.
        requestData(0);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void requestData(int requestCode) {
        dispatchPageLoad(requestCode);
    }

    @Override
    public void onDataReceived(int requestCode, Object data) {
        if (!parentNotified) {
            parentNotified = true;
            // The parent fragment must be an ExperienceFragment, otherwise this cast throws.
            ExperienceFragment experience = (ExperienceFragment) getParentFragment();
            experience.reset();
        }
        if (requestCode != 1001) {

            RedPacketBean message = (RedPacketBean) data;
            BaseRecyclerViewFragment baseFragment = (BaseRecyclerViewFragment) tabHelper.getPage(requestCode);
            // Every reply for tab 3 clears all ticks before the rows are updated, so no row
            // appears ticked after that list reloads.
            if (requestCode == 3) {
                checkedStates.clear();
            }
            updateData(requestCode, message.value.pageBean, baseFragment, message.value.page.lastPage);
        } else if (requestCode == 1001) {
            //红包融合后操作
            ReInfoBean tp = (ReInfoBean) data;
            if (tp.ok) {
                // After a successful merge, tab 3 is reloaded from page 1 as a refresh, and the
                // old ticks are dropped because the row indices will point to different packets.
                isRefresh = true;
                pageRequestCounts.set(3, 1);
                checkedStates.clear();
                loadTab3();
            }
            // The merge button was greyed when the request was sent, and it is restored whether or
            // not the merge succeeded; the server's message is shown either way.
            mergeButton.setBackgroundResource(R.drawable.shape_button);
            CommonUtils.showToast(tp.msg);
        }
    }

    @Override
    public void onPageChanged(int position) {
        // Reaching tab index 2 or 3 raises the limit to 4 so that every tab stays alive, and the
        // limit is not lowered again.
        if (position >= 2) {
            mViewPager.setOffscreenPageLimit(4);
        }
    }

    @Override
    public int getPageCount() {
        return 4;
    }

    @Override
    public void onPageLoad(final int position, boolean loadMore) {

        final BaseRecyclerViewFragment fragment = (BaseRecyclerViewFragment) tabHelper.getPage(position);
        // Load-more is enabled on the page only when this call is not itself a load-more.
        fragment.getRefreshLayout().setEnableLoadmore(!loadMore);

        // A missing or empty list for this tab shows the empty state instead of binding an
        // adapter.
        if (pageData.get(position) != null && pageData.get(position).size() > 0) {
            fragment.setupRecyclerView(position, fragment, new BaseQuickAdapter<RedPacketBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_redpacket, pageData.get(position)) {//数据源
                @Override
                protected void convert(final BaseViewHolder helper, final RedPacketBean.ValueEntity.PageBeanEntity item) {

                    try {
                        ImageView redicon = (ImageView) helper.getView(R.id.item_red_iv);
                        // Status 1 gets the normal icon, and every other status gets the used
                        // icon.
                        redicon.setImageResource(item.status == 1 ? R.drawable.icon_redpacket : R.drawable.icon_redpacket_used);

                        // Check marks appear only on tab index 3.
                        helper.getView(R.id.item_red_check).setVisibility(position == 3 ? View.VISIBLE : View.GONE);

                        // receiveAmount is rounded to a whole number for display, so 12.5 shows as
                        // 13元 and 12.4 shows as 12元.
                        helper.setText(R.id.item_red_amount, Math.round(item.receiveAmount) + "元")
                                .setText(R.id.item_red_description, item.redPacketName)
                                .setText(R.id.item_red_valitime, item.valiTime);

                        helper.getView(R.id.item_red_explain).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.showMessageDialog(getContext(), CommonUtils.describeRedPacketConditions(item));
                            }
                        });

                        // Rows are recycled, so each bind restores the tick image and the mask
                        // from checkedStates. A row with no entry is recorded as unticked, which
                        // also creates the entry the click listener reads.
                        if (position == 3) {
                            //选红包加背景
                            if (checkedStates.get(helper.getAdapterPosition()) == null || !checkedStates.get(helper.getAdapterPosition())) {
                                checkedStates.put(helper.getAdapterPosition(), false);
                                helper.setImageResource(R.id.item_red_check, R.drawable.icon_check_off);
                                helper.setBackgroundRes(R.id.item_red_checkview, R.color.transparent);
                            } else if (checkedStates.get(helper.getAdapterPosition())) {
                                helper.setImageResource(R.id.item_red_check, R.drawable.icon_check_on);
                                helper.setBackgroundRes(R.id.item_red_checkview, R.color.mask_color);
                            }
                        }
                    } catch (Exception ex) {
                        Logger.e(ex);
                    }
                }
            }, this);

            // Each bind of tab 3 inflates another bottom bar into the page's LinearLayout and
            // points mergeButton and msgButton at the new views.
            if (position == 3) {
                //红包-融合中心 添加操作按钮底部布局
                LinearLayout linearlayout = fragment.getLinearLayout();
                View view = View.inflate(getContext(), R.layout.view_red_bottom, null);
                mergeButton = (TextView) view.findViewById(R.id.item_red_merge);
                msgButton = (TextView) view.findViewById(R.id.item_red_msg);
                mergeButton.setOnClickListener(this);
                msgButton.setOnClickListener(this);
                linearlayout.addView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            //添加内容的点击监听器
            fragment.getRecyclerView().addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                // position here is the captured tab index, so only tab 3 toggles ticks; position1
                // is the row that was clicked.
                @Override
                public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view1, int position1) {
                    //红包-融合中心 选择加背景操作
                    if (position == 3) {
                        // Reads the state stored by convert for this row. The toggle below assumes
                        // the row's first child is the check image and its last child is the mask
                        // view.
                        boolean ischecked = checkedStates.get(position1);
                        if (!ischecked) {
                            //选红包加背景
                            ((ImageView) ((RelativeLayout) view1).getChildAt(0)).setImageResource(R.drawable.icon_check_on);
                            ((RelativeLayout) view1).getChildAt(((RelativeLayout) view1).getChildCount() - 1).setBackgroundResource(R.color.mask_color);
                        } else {
                            ((ImageView) ((RelativeLayout) view1).getChildAt(0)).setImageResource(R.drawable.icon_check_off);
                            ((RelativeLayout) view1).getChildAt(((RelativeLayout) view1).getChildCount() - 1).setBackgroundResource(R.color.transparent);
                        }
                        // Stores the flipped state so that later binds and the merge loop see it.
                        checkedStates.put(position1, !ischecked);
                    }
                }
            });
        } else {
            fragment.getStatusView().showEmpty();
        }
    }

    @Override
    public void loadTab0() {
        params.clear();
        params.put("page", pageRequestCounts.get(0) + "");
        // page and curPage both carry this tab's counter. Status 1 is also what tab 3 sends, so
        // the two tabs make the same query.
        params.put("curPage", pageRequestCounts.get(0) + "");
        params.put("status", "1");
        loadPage(0);
    }

    @Override
    public void loadTab1() {
        params.clear();
        params.put("page", pageRequestCounts.get(1) + "");
        params.put("curPage", pageRequestCounts.get(1) + "");
        params.put("status", "3");
        loadPage(1);
    }

    @Override
    public void loadTab2() {
        params.clear();
        params.put("page", pageRequestCounts.get(2) + "");
        params.put("curPage", pageRequestCounts.get(2) + "");
        params.put("status", "4");
        loadPage(2);
    }

    @Override
    public void loadTab3() {
        params.clear();
        params.put("page", pageRequestCounts.get(3) + "");
        params.put("curPage", pageRequestCounts.get(3) + "");
        params.put("status", "1");
        loadPage(3);
    }

    /**
     * All four tabs post to one endpoint and differ only by the status in params; the tab index is
     * used as the request code.
     */
    private void loadPage(int tabIndex) {
        presenter.post("https://www.lending-app.example/app/user/record/redpacket/list",
                tabIndex, params, RedPacketBean.class);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.item_red_merge:
                    //融合操作
                    int redCount = 0;
                    // Accumulators for the ticked rows: their count, the summed amount, the list
                    // of ids, the packets themselves, and the row that expires earliest.
                    double redAmountCount = 0;
                    long earliestTime = 0;
                    StringBuffer ids = new StringBuffer("");
                    List<RedPacketBean.ValueEntity.PageBeanEntity> merges = new ArrayList<>();
                    int countPostion = 0;

                    //计算已选红包个数  融合后红包总额 到期时间
                    for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
                        // Only entries with a true value count, so rows that were ticked and then
                        // unticked are skipped.
                        if (entry.getValue()) {
                            redCount++;
                            int position = entry.getKey();
                            // Every ticked id is followed by a comma, so ids 7 and 9 give "7,9,";
                            // the confirm handler strips the last comma.
                            ids.append(pageData.get(3).get(position).id + ",");
                            merges.add(pageData.get(3).get(position));
                            redAmountCount += pageData.get(3).get(position).receiveAmount;
                            // An earliestTime of 0 means no expiry has been seen yet. With parsed
                            // times 500, 300 and 900, countPostion ends on the row whose time is
                            // 300.
                            if (earliestTime == 0) {
                                earliestTime = CommonUtils.parseDateTime(pageData.get(3).get(position).valiTime);
                                countPostion = position;
                            } else if (earliestTime > CommonUtils.parseDateTime(pageData.get(3).get(position).valiTime)) {
                                earliestTime = CommonUtils.parseDateTime(pageData.get(3).get(position).valiTime);
                                countPostion = position;
                            }
                        }
                    }

                    // Fewer than two ticked packets ends the action with a toast, before any
                    // dialog is shown.
                    if (TextUtils.isEmpty(ids) || redCount < 2) {
                        CommonUtils.showToast("请选择两个或以上的红包!");
                        return;
                    }

                    //融合红包激活条件
                    String activety = CommonUtils.describeRedPacketList(merges);
                    // describeRedPacketList returns "error" when the activation conditions of the
                    // packets differ. Otherwise its text is shown as the merged condition.
                    if ("error".equals(activety)) {
                        CommonUtils.showToast("红包激活条件不一致不允许融合,请重新选择!");
                        return;
                    }

                    //显示是否融合
                    String mergeTips = "已选红包:<font color= '#f7aa73'>" + redCount + "</font>个"
                            + "<br/>融合后红包总额:<font color= '#f7aa73'>" + Math.round(redAmountCount) + "</font>元";
                    // The first dialog text gives the count and the rounded total; ticked amounts
                    // of 10.4, 5.3 and 2.2 sum to 17.9 and show as 18元.
                    Spanned strMerge = Html.fromHtml(mergeTips);

                    // The merged expiry shown is the valiTime of the earliest-expiring ticked row.
                    mergeTips = "融合后红包到期时间:<br/>"
                            + "<font color= '#f7aa73'><small>"
                            + pageData.get(3).get(countPostion).valiTime
                            + "</small></font>"
                            + "<br/>融合后红包激活条件:<br/>"
                            + "<font color= '#f7aa73'><small>"
                            + activety
                            + "<small></font>";
                    Spanned strClause = Html.fromHtml(mergeTips);

                    //确认操作逻辑
                    DialogUtils.showSpannedDialog(getContext(), strMerge, strClause, new DialogUtils.DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The button stays grey while the merge request is pending and is
                            // restored in the 1001 branch of onDataReceived.
                            mergeButton.setBackgroundResource(R.drawable.shape_button_gray);
                            //融合红包网络请求
                            params.clear();
                            // Drops the trailing comma, which turns "7,9," into "7,9".
                            params.put("ids", ids.substring(0, ids.length() - 1));
                            presenter.post("https://www.lending-app.example/app/user/record/redpacket/mergeRedpacket",
                                    1001, params, ReInfoBean.class);
                        }
                    }, null);
                    break;

                case R.id.item_red_msg:
                    DialogUtils.showMessageDialog(getContext(), "1. 融合后的红包到期后，属于过期红包，不可再使用，所有被融合红包不再补发；\n" +
                            "2. 融合后，红包不可再拆分；\n" +
                            "3. 融合后红包到期时间，以所选红包最先到期的时间为准。");
                    break;
            }
        } catch (Exception ex) {
            // Any exception while preparing the merge, such as a ticked row index outside the
            // loaded list, ends in a generic toast.
            CommonUtils.showToast("数据异常,请重新打开app或联系客服咨询!");
        }
    }
}
