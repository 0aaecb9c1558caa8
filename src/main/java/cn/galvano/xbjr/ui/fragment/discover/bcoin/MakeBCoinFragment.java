/*
 * Hosts four earning tabs in a ViewPager and fills the first two from one server response.
 * onViewCreated builds the pager and tab strip, onResume posts the queryVipTopic request, and
 * onDataReceived hands the resulting MakeBcoinBean to the child pages at index 0 and 1. The shared
 * flag MyApplication.ISMAKECOINVIEWPAGER is set by the page listener. It lets onResume skip the
 * request while the fourth tab is the selected one.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.InjectView;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.MakeBcoinBean;
import cn.galvano.xbjr.ui.BaseFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 赚取宝点
 */
public class MakeBCoinFragment extends BaseFragment {

    @InjectView(R.id.fragment_makebcoin_tab)
    SmartTabLayout mSmartTabLayout;
    @InjectView(R.id.fragment_makebcoin_viewpager)
    ViewPager mViewPager;

    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is true, coming back to this screen while the fourth tab is selected does
        // not refetch and reapply the data of pages 0 and 1.
        if (!MyApplication.ISMAKECOINVIEWPAGER) {
            presenter.post("https://www.p2p-platform.example/app/vip/user/queryVipTopic", 0, null, MakeBcoinBean.class);
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_makebcoin, null);
    }

    @Override
    public void requestData(int type) {

    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pagerAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add(R.string.make_bcoin_1, MakeBCoinChild1Fragment.class)
                        .add(R.string.make_bcoin_2, MakeBCoinChild2Fragment.class)
                        .add(R.string.make_bcoin_3, MakeBCoinChild3Fragment.class)
                        .add(R.string.make_bcoin_4, MakeBCoinChild4Fragment.class)
                        .create()
        );
        mViewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every page's fragment created, so getPage(0) and
        // getPage(1) can reach them whenever a response arrives.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index 3 is the fourth page. Selecting any other page clears the flag, so the
                // next onResume requests again.
                MyApplication.ISMAKECOINVIEWPAGER = position == 3;
            }
        });
        mSmartTabLayout.setViewPager(mViewPager);
    }

    /**
     * Stays false until the first successful response. It chooses between waiting for layout and
     * updating the children at once.
     */
    private boolean dataLoaded;

    @Override
    public void onDataReceived(int type, Object data) {
        final MakeBcoinBean bean = (MakeBcoinBean) data;
        // A response with ok false changes nothing on screen, not even the loading status.
        if (bean.ok) {
            statusView.showContent();
            // Later responses, such as one after returning to this screen, go straight to the
            // children because their pages already exist.
            if (dataLoaded) {
                ((MakeBCoinChild1Fragment) pagerAdapter.getPage(0)).setBcoinInfo(bean);
                ((MakeBCoinChild2Fragment) pagerAdapter.getPage(1)).setBcoinInfo(bean);
            } else {
                dataLoaded = true;
                // 首次加载时等待页面布局完成后再填充子页面
                mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ((MakeBCoinChild1Fragment) pagerAdapter.getPage(0)).setBcoinInfo(bean);
                        ((MakeBCoinChild2Fragment) pagerAdapter.getPage(1)).setBcoinInfo(bean);
                    }
                });
            }
        }
    }
}
