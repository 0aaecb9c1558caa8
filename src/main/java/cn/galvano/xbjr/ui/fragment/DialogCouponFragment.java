/*
 * Shows a two-tab picker, rate-increase coupons fetched from the server on tab 0 and investment
 * red packets passed in by the caller on tab 1, and lets the user hold at most one selection
 * across both tabs. setCouponArgs must be called first: it stores the term and red packet list and
 * schedules the tab 0 request, while tab 1 is filled the first time it is shown. Each item's
 * checked state lives both in its bean's isClick flag and in a per-tab position map, and the click
 * handler, the adapter's convert and the cancel button keep the two in step. Every change of
 * selection, and every cancel, is reported through CouponSelectListener. setInputAmount re-rates
 * and re-sorts the red packets so that those the entered amount activates come first.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.CouponBean;
import cn.galvano.xbjr.model.net.InvestDetailBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DialogCouponFragment extends BaseReViewPager<CouponBean.ValueEntity.PageBeanEntity> {

    /**
     * Last tab 0 response; its pageBean list and lastPage flag feed updateData.
     */
    private CouponBean response;
    private CouponSelectListener listener;
    /**
     * Raw red packets from setCouponArgs, turned into beans only when tab 1 is first shown.
     */
    private List<InvestDetailBean.ValueEntity.RedpacketListEntity> redPackets = new ArrayList<>();
    /**
     * Last clicked item index per tab (index 0 coupons, index 1 red packets), -1 when that tab has
     * had no click.
     */
    private int[] selectedPositions = new int[]{-1, -1};
    /**
     * One map per tab from adapter position to checked state, filled with two entries in
     * onViewCreated; convert and the click handler both index it by tab.
     */
    private List<Map<Integer, Boolean>> checkStates = new ArrayList<>();
    /**
     * Set by cancel so convert will not re-check items whose isClick is still set;
     * refreshCouponList clears it.
     */
    private boolean cancelled;
    private CouponBean.ValueEntity.PageBeanEntity selectedCoupon;
    /**
     * Tab holding the current selection, -1 before any click; it is not reset by cancel.
     */
    private int selectedTab = -1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //header
        View header = View.inflate(getContext(), R.layout.view_dialogcoupon_header, null);
        // Does nothing unless a listener is set, so the states are only cleared when someone will
        // hear about it.
        header.findViewById(R.id.view_coupon_cancel).setOnClickListener(view1 -> {
            if (listener != null) {
                cancelled = true;
                searchChanged = false;
                //清除所有item被选中的状态
                for (int i = 0; i < pageData.size(); i++) {
                    // Both the map and every bean's isClick must be cleared, because convert would
                    // otherwise rebuild a checked state from either one.
                    checkStates.get(i).clear();
                    for (int j = 0; j < pageData.get(i).size(); j++) {
                        pageData.get(i).get(j).isClick = false;
                    }
                    // a tab not opened yet has no adapter
                    if (pageLoaded.get(i))
                        ((BaseRecyclerViewFragment) tabHelper.getPage(i))
                            .getRecyclerView().getAdapter().notifyDataSetChanged();
                }
                //通知监听者已取消选择
                CouponBean.ValueEntity.PageBeanEntity empty = new CouponBean.ValueEntity.PageBeanEntity();
                // type is 1 for coupons and 2 for red packets; before any click selectedTab is -1,
                // so the cancel event carries type 0.
                empty.type = selectedTab + 1;
                empty.isCancel = true;
                listener.onCouponSelected(empty, false);
            }
        });
        mContainer.addView(header);

        //title
        tabHelper = new com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter(getChildFragmentManager(),
                com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems.with(getContext())
                        .add("加息券", BaseRecyclerViewFragment.class)
                        .add("投资红包", BaseRecyclerViewFragment.class)
                        .create());

        // The tab strip is bound to the pager only after the adapter is set on it.
        mTab2.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(tabHelper);
        mTab2.setViewPager(mViewPager);

        //init the check states
        checkStates.add(new TreeMap<>());
        // Exactly two maps, one per tab, matching getPageCount.
        checkStates.add(new TreeMap<>());
    }

    /**
     * term and termUnit are used for the displayed period and for matching red packet conditions,
     * so they must be set before tab 1 is filled.
     */
    public void setCouponArgs(boolean isReward, String borrowId, int term, int termUnit, List<InvestDetailBean.ValueEntity.RedpacketListEntity> redPackets) {
        this.borrowId = borrowId;
        this.isReward = isReward;
        this.redPackets = redPackets;
        this.term = term;
        this.termUnit = termUnit;
        // The tab 0 request runs 500 ms later on the shared handler, not at once.
        CommonUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTab0();
            }
        }, 500L);
    }

    @Override
    public void onPageChanged(int position) {
        // Red packets need no request, so the first visit to tab 1 hands the stored list straight
        // to onDataReceived; loaded keeps later visits from rebuilding it.
        if (position == 1 && !loaded) {
            loaded = true;
            onDataReceived(1, redPackets);
        }
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public void requestData(int index) {
        // Paging and page loads are routed through the base class.
        dispatchPageLoad(index);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void loadTab0() {
        // params is shared, so it is cleared to drop keys left by an earlier request.
        params.clear();
        params.put("borrowId", borrowId + "");
        params.put("payChannel", "1");
        params.put("page", pageRequestCounts.get(0) + "");
        // The result is parsed into CouponBean under request code 0, the tab index that
        // onDataReceived treats as the coupon list.
        presenter.post("https://www.lender.example/p2p/invest/user/queryRateCouponList", 0, params, CouponBean.class);
    }

    @Override
    public void loadTab1() {
        //NOTHING TO DO, it's already loaded.
    }

    @Override
    public void onPageLoad(int position, boolean isEmpty) {
        // The adapter is built over pageData for this tab, so later edits to that list show up
        // after a notify call.
        BaseRecyclerViewFragment fragment = (BaseRecyclerViewFragment) tabHelper.getPage(position);
        fragment.getRecyclerView().setBackgroundResource(R.color.white);
        final BaseQuickAdapter baseAdapter = new BaseQuickAdapter<CouponBean.ValueEntity.PageBeanEntity, BaseViewHolder>(
                R.layout.item_coupon3, pageData.get(position)) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, CouponBean.ValueEntity.PageBeanEntity bean) {
                // position is the tab index here, not a row index; the row index comes from the
                // view holder.
                boolean isCouponBased = position == 0;
                baseViewHolder.getView(R.id.item_coupon_red).setVisibility(isCouponBased ? View.GONE : View.VISIBLE);
                baseViewHolder.getView(R.id.item_coupon_cpn).setVisibility(isCouponBased ? View.VISIBLE : View.GONE);
                //find out what state this item is(checked or not)
                Map<Integer, Boolean> map = checkStates.get(position);
                int adapterPosition = baseViewHolder.getAdapterPosition();
                // Makes sure each bound row has an entry, so the later unboxing of map.get cannot
                // see null.
                if (map.get(adapterPosition) == null ||
                        !map.get(adapterPosition))
                    map.put(adapterPosition, false);
                //fresh, judge whether toggle the state
                if (bean.isClick && !map.get(adapterPosition) && !cancelled) {
                    // A bean flagged isClick is promoted to checked when bound, unless a cancel is
                    // in force.
                    map.put(adapterPosition, true);
                }
                // The map wins: after this line isClick and the map agree for this row.
                bean.isClick = map.get(adapterPosition);
                //render the state
                baseViewHolder.setImageResource(R.id.item_coupon_check, map.get(adapterPosition) ? R.drawable.ticket_use_selected : R.drawable.ticket_use_normal);
                //container bg
                baseViewHolder.getView(R.id.item_coupon_container).setBackgroundResource(isCouponBased ?
                        R.drawable.ticket_raise_bg_use : (bean.activate == 0 ? R.drawable.ticket_bag_bg_use : R.drawable.ticket_raise_bg_useless));
                // Coupons always use the raise background; red packets use the usable background
                // only while activate is 0.
                if (isCouponBased) {
                    // Whole days left by truncating division of the millisecond gap, e.g. a
                    // 36-hour gap gives 1 day and anything under 24 hours gives 0, shown as due
                    // today.
                    long days = (CommonUtils.parseDateTime(bean.expireTime) - CommonUtils.parseDateTime(bean.serviceTime)) / 86400000L;
                    baseViewHolder
                            .setText(R.id.item_coupon_value, bean.rate + "")
                            .setText(R.id.item_coupon_info1, bean.name)
                            .setText(R.id.item_coupon_info2, "加息时长: " + (bean.addRateDays == 0 ? "不限制" : (bean.addRateDays + "天")))
                            .setText(R.id.item_coupon_info3, "有效期: " + (days == 0 ? "今天到期" : (days + "天后到期" + "\u3000")))
                            .setText(R.id.item_coupon_info4, "新手标，散标投资可使用");
                } else {
                    // termUnit 2 reads as months and any other value as days; the validity date
                    // shows only the first ten characters of valiTime.
                    baseViewHolder.setText(R.id.item_coupon_value, bean.receiveAmount + "")
                            .setText(R.id.item_coupon_info1, bean.redPacketName)
                            .setText(R.id.item_coupon_info2, "激活金额: ≥" + getActivateAmountText(bean))
                            .setText(R.id.item_coupon_info3, (isReward ? "奖励期限: " : "当前标的期限: ") + term + (termUnit == 2 ? "个月" : "天"))
                            .setText(R.id.item_coupon_info4, "有效期至: " + (TextUtils.isEmpty(bean.valiTime) ? "--" : bean.valiTime.substring(0, 10)));
                }

            }
        };
        fragment.setupRecyclerView(position, fragment, baseAdapter, this);

        fragment.getRecyclerView().addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position1) {
                // An inactive red packet (activate 1) can only be unchecked; a click on an
                // unchecked one is ignored.
                if (position == 1 && pageData.get(1).get(position1).activate == 1) {
                    boolean checked = checkStates.get(position).get(position1);
                    if (!checked) {
                        return;
                    }
                }

                //处理点击事件
                if (searchChanged) {
                    // After the amount changed, the list was rebuilt, so the selected row is found
                    // again from isClick flags and every flag is cleared; with no tab selected yet
                    // tab 0 is scanned.
                    int pos = selectedTab == -1 ? 0 : selectedTab;
                    for (int i = 0; i < pageData.get(pos).size(); i++) {
                        CouponBean.ValueEntity.PageBeanEntity pageBean = pageData.get(pos).get(i);
                        //record the selected pos
                        if (pageBean.isClick) {
                            selectedPositions[pos] = i;
                        }
                        //clear the state
                        pageBean.isClick = false;
                    }
                }

                //更改当前页的item状态
                //找到当前页被选中的项的pos，取消其被选中状态
                if (pageData.get(position).get(position1).isClick) {
                    // A row flagged isClick is always turned off; otherwise its map entry is
                    // flipped.
                    checkStates.get(position).put(position1, false);
                    pageData.get(position).get(position1).isClick = false;
                } else {
                    checkStates.get(position).put(position1, !checkStates.get(position).get(position1));
                }

                // Only one row per tab may be checked, so the previously clicked row in this tab
                // is unchecked and redrawn.
                if (selectedPositions[position] != -1 &&
                        selectedPositions[position] != position1) {
                    checkStates.get(position).put(selectedPositions[position], false);
                    pageData.get(position).get(selectedPositions[position]).isClick = false;
                    baseAdapter.notifyItemChanged(selectedPositions[position]);
                }

                baseAdapter.notifyItemChanged(position1);
                //if tab changed, check the tab and clear the other tab
                selectedPositions[position] = position1;
                // Switching tabs also unchecks the selection on the other tab, keeping a single
                // selection across both.
                if (selectedTab != position && selectedTab != -1) {
                    checkStates.get(selectedTab).put(selectedPositions[selectedTab], false);
                    pageData.get(selectedTab).get(selectedPositions[selectedTab]).isClick = false;
                    ((BaseRecyclerViewFragment) tabHelper.getPage(selectedTab)).getRecyclerView().getAdapter()
                            .notifyItemChanged(selectedPositions[selectedTab]);
                }
                selectedTab = position;
                selectedCoupon = pageData.get(position).get(position1);
                // type 1 marks a coupon and type 2 a red packet, the same encoding the cancel
                // event uses.
                selectedCoupon.type = position + 1;
                if (position == 1) {
                    // keepRedAmount carries the activation amount text for the chosen red packet.
                    selectedCoupon.keepRedAmount = getActivateAmountText(selectedCoupon);
                }
                if (listener != null)
                    listener.onCouponSelected(selectedCoupon, checkStates.get(position).get(position1));
            }
        });
    }

    @Override
    public void onDataReceived(int position, Object data) {
        if (position == 1) {
            coupons = new ArrayList<>();
            for (InvestDetailBean.ValueEntity.RedpacketListEntity r : (List<InvestDetailBean.ValueEntity.RedpacketListEntity>) data) {
                // Each red packet is copied into the coupon bean type so both tabs can share one
                // adapter and item layout.
                CouponBean.ValueEntity.PageBeanEntity bean = new CouponBean.ValueEntity.PageBeanEntity(r.id, r.redpacketConditions, r.activeAmount, r.redPacketType, r.userId, r.receiveTime, r.receiveAmount, r.redPacketName, r.valiTime, r.redPacketTypeName, r.startAmt, r.startTime, r.endAmt, r.endTime, r.redpacketId);
                coupons.add(bean);
            }
            // Sets activate on each bean and sorts the list in place before it is shown.
            refreshCouponList();
            BaseRecyclerViewFragment f = (BaseRecyclerViewFragment) tabHelper.getPage(position);
            // Red packets arrive as one full list, so this page is passed as the last.
            updateData(position, coupons, f, true);
            return;
        }
        response = (CouponBean) data;
        BaseRecyclerViewFragment fragment = (BaseRecyclerViewFragment) tabHelper.getPage(position);
        // Coupons page from the server, and lastPage from the response decides whether more can
        // load.
        updateData(position, response.value.pageBean, fragment, response.value.page.lastPage);
    }

    /**
     * Returns the minimum investment, as a whole number, for the first condition whose deadline
     * range covers the term; a term in months counts as 30 days each.
     */
    public String getActivateAmountText(CouponBean.ValueEntity.PageBeanEntity bean) {
        int curTerm;
        if (termUnit == 2)
            curTerm = term * 30;
        else
            curTerm = term;
        if (bean.redpacketConditions != null && bean.redpacketConditions.size() > 0) {
            for (InvestDetailBean.ValueEntity.RedpacketListEntity.RedpacketConditionsEntity item : bean.redpacketConditions) {
                //interpret the redPacket
                String[] split = (item.dealine + " ").split(",");
                try {
                    if ("".equals(split[0])) {
                        // A condition like ",3" has only an upper bound, so it applies when the
                        // term is under 90 days.
                        if (curTerm < Integer.parseInt(split[1].trim()) * 30) {
                            return "" + (int) item.startAmt;
                        }
                    } else if (" ".equals(split[1])) {
                        // A condition like "12," has only a lower bound, so it applies from 360
                        // days up.
                        if (curTerm >= Integer.parseInt(split[0]) * 30) {
                            return "" + (int) item.startAmt;
                        }
                    } else if (curTerm >= Integer.parseInt(split[0]) * 30 && curTerm < Integer.parseInt(split[1].trim()) * 30) {
                        // For "3,6" and a term of 4 months, curTerm is 120, which is at least 90
                        // and under 180, so this condition's startAmt is returned.
                        return "" + (int) item.startAmt;
                    }
                } catch (NumberFormatException e) {
                    Logger.e(e);
                    // A bound that is not a number ends the search at once instead of trying the
                    // next condition.
                    return "数据异常";
                }
            }
        } else {
            // Without conditions the bean's own startAmt is used, but only when it is positive.
            if (bean.startAmt > 0) {
                return "" + (int) bean.startAmt;
            }
        }
        // Reached when no condition covers the term or no positive amount exists.
        return "数据异常";
    }

    private String inputAmount;
    private boolean searchChanged;
    private boolean loaded;
    private String borrowId;
    private boolean isReward;
    private int term;
    private int termUnit;

    public void setInputAmount(String inputAmount) {
        // Same reference, or both empty, counts as unchanged; searchChanged then tells the click
        // handler not to rescan selections.
        if (this.inputAmount == inputAmount ||
                (TextUtils.isEmpty(inputAmount) && TextUtils.isEmpty(this.inputAmount))) {
            searchChanged = false;
            return;
        }
        searchChanged = true;
        this.inputAmount = inputAmount;
        // The list is only rebuilt when tab 1 exists and is showing; otherwise only the amount is
        // stored.
        BaseRecyclerViewFragment f = (BaseRecyclerViewFragment) tabHelper.getPage(1);
        if (f != null && mViewPager.getCurrentItem() == 1) {
            //refresh ui
            pageData.get(1).clear();
            // The tab's backing list is refilled in place so the adapter built over it sees the
            // new order.
            pageData.get(1).addAll(refreshCouponList());
            f.getRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    private List<CouponBean.ValueEntity.PageBeanEntity> coupons;

    public List<CouponBean.ValueEntity.PageBeanEntity> refreshCouponList() {
        // Rebuilding the list ends a cancel and drops the position map of the selected tab, since
        // positions change after sorting.
        cancelled = false;
        if (selectedTab != -1) {
            checkStates.get(selectedTab).clear();
        }
        //排序:激活的在前
        double inputNum = TextUtils.isEmpty(inputAmount) ? 0 : Double.parseDouble(inputAmount);
        // Same term in days and condition matching as getActivateAmountText, but here the match
        // sets activate instead of returning text.
        int curTerm;
        if (termUnit == 2)
            curTerm = term * 30;
        else
            curTerm = term;
        for (CouponBean.ValueEntity.PageBeanEntity coupon : coupons) {
            // The first matching condition decides; a coupon no condition matches keeps its
            // previous activate value.
            if (coupon.redpacketConditions != null && coupon.redpacketConditions.size() > 0) {
                for (InvestDetailBean.ValueEntity.RedpacketListEntity.RedpacketConditionsEntity item : coupon.redpacketConditions) {
                    //interpret the redPacket
                    String[] split = (item.dealine + " ").split(",");
                    try {
                        if ("".equals(split[0])) {
                            if (curTerm < Integer.parseInt(split[1].trim()) * 30) {
                                // activate 0 means usable: always when no amount is entered,
                                // otherwise when the amount reaches startAmt; e.g. an input of 500
                                // against a startAmt of 1000 gives 1.
                                coupon.activate = inputNum == 0 ? 0 : (inputNum < item.startAmt ? 1 : 0);
                                break;
                            }
                        } else if (" ".equals(split[1])) {
                            if (curTerm >= Integer.parseInt(split[0]) * 30) {
                                coupon.activate = inputNum == 0 ? 0 : (inputNum < item.startAmt ? 1 : 0);
                                break;
                            }
                        } else if (curTerm >= Integer.parseInt(split[0]) * 30 && curTerm < Integer.parseInt(split[1].trim()) * 30) {
                            coupon.activate = inputNum == 0 ? 0 : (inputNum < item.startAmt ? 1 : 0);
                            break;
                        }
                    } catch (NumberFormatException e) {
                        Logger.e(e);
                    }
                }
            } else {
                if (coupon.startAmt > 0) {
                    // Without conditions only a positive startAmt can change activate.
                    coupon.activate = inputNum == 0 ? 0 : (inputNum < coupon.startAmt ? 1 : 0);
                }
            }
        }
        // The comparator orders by activate first, then by receiveAmount, and Collections.sort is
        // stable.
        Collections.sort(coupons, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareCoupons((CouponBean.ValueEntity.PageBeanEntity) o1, (CouponBean.ValueEntity.PageBeanEntity) o2);
            }

            public int compareCoupons(CouponBean.ValueEntity.PageBeanEntity o1, CouponBean.ValueEntity.PageBeanEntity o2) {
                int code;
                // Activated coupons (0) sort before inactive ones (1). Within the same group, a
                // larger receiveAmount comes first, and equal amounts keep their order.
                if (o1.activate == o2.activate) {
                    code = Integer.compare(o2.receiveAmount, o1.receiveAmount);
                } else {
                    code = o1.activate > o2.activate ? 1 : -1;
                }
                return code;
            }
        });
        for (CouponBean.ValueEntity.PageBeanEntity coupon : coupons) {

        }
        // The same coupons list is returned, now sorted.
        return coupons;
    }

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    public interface CouponSelectListener {
        /**
         * isSelected is the clicked row's checked state after the click, so false means the user
         * unchecked it; a cancel sends an empty bean with isCancel set.
         */
        void onCouponSelected(CouponBean.ValueEntity.PageBeanEntity bean, boolean isSelected);
    }

}
