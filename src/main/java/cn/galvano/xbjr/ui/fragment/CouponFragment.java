/*
 * Lists the user's coupons in three tabs, one for each status: 0, 1 and 2. A
 * FragmentStatePagerItemAdapter creates the tab pages, and tabHelper.getPage finds them by index.
 * Each loadTab method posts with its tab index as both tag and status, so onDataReceived can pass
 * the page to updateData. onPageLoad then gives the tab an adapter, or shows its empty view when
 * no rows are held.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.CouponBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.nohttp.Logger;

public class CouponFragment extends BaseReViewPager<CouponBean.ValueEntity.PageBeanEntity> {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This layout uses the second tab strip, together with the top view.
        mTab2.setVisibility(View.VISIBLE);
        mViewTop.setVisibility(View.VISIBLE);
        // All three pages are BaseRecyclerViewFragment instances, with titles from string
        // resources.
        tabHelper = new com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter(getChildFragmentManager(),
                com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems.with(getContext())
                        .add(R.string.welfare_red_1, BaseRecyclerViewFragment.class)
                        .add(R.string.welfare_red_2, BaseRecyclerViewFragment.class)
                        .add(R.string.welfare_red_3, BaseRecyclerViewFragment.class)
                        .create());
        mViewPager.setAdapter(tabHelper);
        // Starts by keeping one neighbor page alive. onPageChanged raises this to 2 once any later
        // tab is selected, so all three pages are then retained.
        mViewPager.setOffscreenPageLimit(1);
        mTab2.setViewPager(mViewPager);
        // The first tab is requested as soon as the pager is wired up.
        loadTab0();
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onPageChanged(int position) {
        if (position >= 1)
            mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public int getPageCount() {
        return 3;
    }

    @Override
    public void requestData(int position) {
        dispatchPageLoad(position);
    }

    @Override
    public void onDataReceived(int position, Object result) {
        CouponBean bean = (CouponBean) result;
        // The page is looked up by the tag, which equals the tab index.
        BaseRecyclerViewFragment f = (BaseRecyclerViewFragment) tabHelper.getPage(position);
        updateData(position, bean.value.pageBean, f, bean.value.page.lastPage);
    }

    @Override
    public void onPageLoad(final int position, boolean isLoadMore) {
        BaseRecyclerViewFragment f = (BaseRecyclerViewFragment) tabHelper.getPage(position);
        // A tab with rows gets a fresh adapter over its pageData list; a tab with no rows shows
        // its empty view.
        if (pageData.get(position).size() > 0 && pageData.get(position) != null) {
            f.getStatusView().showContent();
            f.setupRecyclerView(position, f, new com.chad.library.adapter.base.BaseQuickAdapter<CouponBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_coupon, pageData.get(position)) {
                @Override
                protected void convert(BaseViewHolder holder, CouponBean.ValueEntity.PageBeanEntity item) {
                    try {
                        ImageView iv = (ImageView) holder.getView(R.id.item_coupon_iv);
                        // The first tab uses the active coupon icon and the other two use the used
                        // icon.
                        iv.setImageResource(position == 0 ? R.drawable.icon_coupon : R.drawable.icon_coupon_used);
                        String cond = item.conditions == null ? "" : item.conditions;
                        // A null conditions value is shown as empty text, so every cell of the
                        // row is filled.
                        holder.setText(R.id.item_coupon_rate, item.rate + "%")
                                .setText(R.id.item_coupon_name, item.name)
                                .setText(R.id.item_coupon_conditions, "标的期限: " + cond.replace("D", "天").replace("M", "月"))
                                .setText(R.id.item_coupon_expiretime, "有效时间: " + item.expireTime)
                                .setText(R.id.item_coupon_duration, "加息时长: " + (item.addRateDays == 0 ? "不限制" : item.addRateDays + "天"));
                    } catch (Exception e) {
                        // A failure while binding is logged, and that row keeps whatever was set
                        // before the exception.
                        Logger.e(e);
                    }
                }
            }, this);
        } else {
            f.getStatusView().showEmpty();
        }
    }

    @Override
    public void loadTab0() {
        params.clear();
        // The same per-tab count is sent as both page and curPage, and status selects the coupon
        // state for tab 0.
        params.put("page", "" + String.valueOf(pageRequestCounts.get(0)));
        params.put("curPage", "" + String.valueOf(pageRequestCounts.get(0)));
        params.put("status", "0");
        requestCoupons(0);
    }

    @Override
    public void loadTab1() {
        params.clear();
        params.put("page", "" + String.valueOf(pageRequestCounts.get(1)));
        params.put("curPage", "" + String.valueOf(pageRequestCounts.get(1)));
        params.put("status", "1");
        requestCoupons(1);
    }

    @Override
    public void loadTab2() {
        params.clear();
        params.put("page", "" + String.valueOf(pageRequestCounts.get(2)));
        params.put("curPage", "" + String.valueOf(pageRequestCounts.get(2)));
        params.put("status", "2");
        requestCoupons(2);
    }

    private void requestCoupons(int tag) {
        // Each coupon request goes through here, with the tag equal to the tab index that
        // onDataReceived and onPageLoad use.
        presenter.post("https://www.p2p-lending.example/app/user/record/coupon/list", tag, params, CouponBean.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound by ButterKnife are released after the base class has torn down its view.
        ButterKnife.reset(this);
    }
}
