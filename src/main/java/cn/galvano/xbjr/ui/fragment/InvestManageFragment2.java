/*
 * Hosts three investment-related child pages in the tab strip and pager supplied by the base
 * class, and lets callers jump to a tab and then to a sub-tab inside that page. onViewCreated
 * builds tabAdapter and binds it to the pager and tab strip. Both dispatch methods read
 * tabAdapter, so they can run only after the view has been created. The loading callbacks the base
 * class requires are empty and getPageCount returns zero, so this screen makes no requests of its
 * own.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseReViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.yanzhenjie.nohttp.Logger;

/**
 * 我的投资tab
 */
public class InvestManageFragment2 extends BaseReViewPager<Object> {

    private FragmentStatePagerItemAdapter tabAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any failure while building or binding the tabs is logged and swallowed, which leaves the
        // pager without an adapter.
        try {
            tabAdapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(),
                    FragmentPagerItems.with(getContext())
                            .add(R.string.invest_m_1, InvestManageFragment.class)
                            .add(R.string.invest_m_2, InvestMonthRise2Fragment.class)
                            .add(R.string.invest_m_4, InvestCreditorFragment.class)
                            .create());

            mTab.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(tabAdapter);
            mViewPager.setOffscreenPageLimit(4);
            mTab.setViewPager(mViewPager);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void onDataReceived(int requestCode, Object data) {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onPageLoad(int position, boolean loadMore) {
    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void requestData(int requestCode) {
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    /**
     * 跳到直投列表
     */
    public void dispatchToFirstTab(int tab) {
        mViewPager.setCurrentItem(0);
        // getPage(0) returns the live fragment at index 0, which is cast to the type registered
        // first in the adapter.
        InvestManageFragment investManageFragment = (InvestManageFragment) tabAdapter.getPage(0);
        investManageFragment.setCurrentTab(tab);
    }

    /**
     * 跳到债权页面
     */
    public void dispatchToThirdTab(int courseTag) {
        // Index 2 is the third registered page, and selectTab receives the caller's value
        // unchanged.
        mViewPager.setCurrentItem(2);
        InvestCreditorFragment investCreditorFragment = (InvestCreditorFragment) tabAdapter.getPage(2);
        investCreditorFragment.selectTab(courseTag);
    }
}
