/*
 * Puts two child fragments into the tabbed pager inherited from BaseReViewPager, with tab titles
 * taken from string resources through a SmartTabLayout FragmentPagerItemAdapter. The base class's
 * data and paging hooks are all left empty here, so what the pages show comes only from the child
 * fragments.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseReViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.nohttp.Logger;

public class AuthInfoPagerFragment extends BaseReViewPager<Object> {

    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The child fragment manager nests both pages in this fragment's lifecycle; page 0 is
            // AutoInfoFragment and page 1 is AuthListFragment, and showFirstPage relies on that
            // order.
            pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                    FragmentPagerItems.with(getContext())
                            .add(R.string.authinfo_1, AutoInfoFragment.class)
                            .add(R.string.authinfo_2, AuthListFragment.class)
                            .create());
            mTab.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            // With only two pages, a limit of 2 keeps both alive, so switching tabs does not
            // rebuild either one.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(pagerAdapter);
            // The tab strip is bound after the adapter is set, so it can read the titles from that
            // adapter.
            mTab.setViewPager(mViewPager);
        } catch (Exception e) {
            // If any step fails, the failure is logged and the pager may be left without an
            // adapter or tabs.
            Logger.e(e);
        }
    }

    @Override
    protected boolean shouldShowLoading() {
        // No loading view; loadData has nothing to load.
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDataReceived(int position, Object object) {

    }

    @Override
    public void onPageChanged(int position) {

    }

    /**
     * Selects index 0, the first tab added in onViewCreated.
     */
    public void showFirstPage(){
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void requestData(int position) {

    }

    @Override
    public void onPageLoad(int current, boolean successful) {

    }

    @Override
    public int getPageCount() {
        return 0;
    }
}
