/*
 * Shows borrow repayment records in two tabs, each a BaseRecyclerViewFragment held in fragments.
 * onViewCreated must fill fragments before it calls loadTab0. Each tab's request uses its index as
 * the tag, so onDataReceived finds the matching fragment and passes the page to updateData.
 * onPageLoad builds a tab's adapter over pageData.get(position), lays the row out according to the
 * tab, and opens a web page when a row is tapped.
 */
package cn.galvano.xbjr.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.BorrowManageBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.adapter.FragmentListAdapter;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.nohttp.Logger;

public class BorrowManageFragment extends BaseReViewPager<BorrowManageBean.ValueEntity.PageBeanEntity> {
    /**
     * Holds the index reported by onPageChanged.
     */
    private int currentTab;

    @Override
    protected void loadData() {
    }

    /**
     * Stores the flag in the arguments under the key "type".
     */
    public static BorrowManageFragment newInstance(boolean b) {
        BorrowManageFragment f = new BorrowManageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", b);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab strip is shown with its titles from a string array, and its height is fixed at
        // 30 dp.
        mXTab.setVisibility(View.VISIBLE);
        mXTab.applyDefaults();
        mXTab.setText(getResources().getStringArray(R.array.text_borrow_arr));
        mViewLine.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = mXTab.getLayoutParams();
        lp.height = CommonUtils.dpToPx(30);
        mXTab.setLayoutParams(lp);
        // Two pages, in tag order: index 0 goes with loadTab0 and index 1 with loadTab1.
        for (int i = 0; i < 2; i++) {
            fragments.add(new BaseRecyclerViewFragment());
        }
        mViewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        mViewPager.setOffscreenPageLimit(2);
        // The first tab is requested as soon as the pager is set up.
        loadTab0();
    }

    @Override
    public void onPageChanged(int page) {
        currentTab = page;
    }

    @Override
    public int getPageCount() {
        // Must match the two fragments added in onViewCreated and the two loadTab methods.
        return 2;
    }

    @Override
    public void requestData(int position) {
        dispatchPageLoad(position);
    }

    @Override
    public void loadTab0() {
        params.clear();
        // The page comes from pageRequestCounts for this tab. The request asks for ten rows and
        // sends a type equal to the tab index, which is also the tag.
        params.put("page", "" + String.valueOf(pageRequestCounts.get(0)));
        params.put("limit", "10");
        params.put("type", "0");
        presenter.post("https://www.p2p-lending.example/app/p2p/repay/user/indexlist", 0, params, BorrowManageBean.class);
    }

    @Override
    public void loadTab1() {
        params.clear();
        params.put("page", "" + String.valueOf(pageRequestCounts.get(1)));
        params.put("limit", "10");
        params.put("type", "1");
        presenter.post("https://www.p2p-lending.example/app/p2p/repay/user/indexlist", 1, params, BorrowManageBean.class);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onDataReceived(int position, Object result) {
        BorrowManageBean bean = (BorrowManageBean) result;
        // The tag is used as the index into fragments, so a response lands in the tab that asked
        // for it.
        BaseRecyclerViewFragment f = (BaseRecyclerViewFragment) fragments.get(position);
        f.getRecyclerView().setBackgroundResource(R.color.tab_bg);
        // lastPage is passed on so updateData can tell whether more pages exist.
        updateData(position, bean.value.pageBean, f, bean.value.page.lastPage);
    }

    @Override
    public void onPageLoad(final int position, boolean isLoadMore) {
        try {
            // A new adapter is built on each call, reading the tab's list in pageData directly.
            com.chad.library.adapter.base.BaseQuickAdapter<BorrowManageBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter = new com.chad.library.adapter.base.BaseQuickAdapter<BorrowManageBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_borrowmanage, pageData.get(position)) {
                @Override
                protected void convert(BaseViewHolder holder, BorrowManageBean.ValueEntity.PageBeanEntity item) {
                    holder.setText(R.id.item_borrow_title, item.borrowTitle);
                    if (position == 0) {
                        // Tab 0 shows the first ten characters of repayDate, the amount due, the
                        // current and total periods, and the days remaining.
                        holder.setText(R.id.item_borrow_time, "最近还款日:" + item.repayDate.substring(0, 10))
                                .setText(R.id.item_borrow_amount, "" + item.needRepay)
                                .setText(R.id.item_borrow_info1, "本期需还(当前" + item.numOfPeriods + "/" + item.peroids + "期)")
                                .setText(R.id.item_borrow_info2, "剩余" + item.remainDay + "日");
                    } else {
                        // Tab 1 hides the date line and shows the borrowed amount and total
                        // periods instead.
                        holder.getView(R.id.item_borrow_time).setVisibility(View.GONE);
                        holder.setText(R.id.item_borrow_info1, "借款金额(共" + item.peroids + "期)")
                                .setText(R.id.item_borrow_amount, item.borrowAmount + "")
                                .setText(R.id.item_borrow_info2, "已还请");
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_borrow_manage2);
                        // setCompoundDrawables draws only within a drawable's bounds, so they are
                        // set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) holder.getView(R.id.item_borrow_info2)).setCompoundDrawables(drawable, null, null, null);
                    }
                }
            };
            final BaseRecyclerViewFragment f = (BaseRecyclerViewFragment) fragments.get(position);
            f.setupRecyclerView(position, f, adapter, this);
            f.getRecyclerView().addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter ad, View view, int position1) {
                    BorrowManageBean.ValueEntity.PageBeanEntity item = pageData.get(currentPage).get(position1);
                    params.clear();
                    params.put("title", "借款管理");
                    // Tab 0 opens the repayment detail page and tab 1 the schedule page. borrowId
                    // and repayId are appended to either one, and the shared params map carries
                    // the title and URL as activity extras.
                    params.put("url", (position == 0 ? "https://www.p2p-lending.example/m/p2p/repay/user/detail?device=android&borrowId="
                            : "https://www.p2p-lending.example/m/p2p/repay/user/schedule?device=android&borrowId=")
                            + item.borrowId + "&repayId=" + item.repayId);
                    CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
                }
            });
        } catch (Exception e) {
            // Any exception while building the adapter or attaching the listener is logged, and
            // the tab keeps its earlier state.
            Logger.e(e);
        }
    }
}
