/*
 * Shows a user's assets as three tabs. initViews requests the user info, and onData builds the
 * tabs from the reply, with every fragment receiving the same bean. The first tab shown comes from
 * the "current" extra, and the title follows the selected page through updateTitle.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.FundBalanceFragment;
import cn.galvano.xbjr.ui.fragment.FundEarningsFragment;
import cn.galvano.xbjr.ui.fragment.FundTotalFragment;
import cn.galvano.xbjr.ui.views.LazyViewPager;
import cn.galvano.xbjr.ui.views.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class FundDetailActivity extends BaseActivity {
    @InjectView(R.id.act_fund_viewpager)
    NoScrollViewPager mViewPager;
    @InjectView(R.id.act_fund_smarttab)
    SmartTabLayout mTab;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_fund, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    public void onData(int tag, Object obj) {
        // Any reply, whatever its tag, goes to setupTabs; initViews posts only one request.
        setupTabs((UserInfoBean) obj);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter.post("https://www.app.example/user/queryAppIndex", 0, null, UserInfoBean.class);
        // The listener is set before the adapter exists and renames the title whenever the page
        // changes.
        mViewPager.setPageSelectedListener(new LazyViewPager.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
    }

    @Override
    public void onRetry() {

    }

    public void updateTitle(int current) {
        // A position outside 0 to 2 leaves the title empty.
        String title = "";
        switch (current) {
            case 0:
                title += "总资产";
                break;
            case 1:
                title += "累计收益";
                break;
            case 2:
                title += "可用余额";
                break;
        }
        setTitleText(title);
    }

    private void setupTabs(UserInfoBean bean) {
        Bundle bundle = new Bundle();
        // One bundle instance is given to all three fragments.
        bundle.putParcelable("bean", bean);

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(R.string.fund_total, FundTotalFragment.class, bundle)
                        .add(R.string.fund_earnings, FundEarningsFragment.class, bundle)
                        .add(R.string.fund_balance, FundBalanceFragment.class, bundle)
                        .create());
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive.
        mViewPager.setOffscreenPageLimit(3);
        // The tab strip is bound after setAdapter because it takes its tab titles from the pager's
        // adapter.
        mTab.setViewPager(mViewPager);
        // "current" must be an integer string from 0 to 2; a missing or non-numeric extra makes
        // parseInt throw. For example, "2" opens the balance tab, and updateTitle sets its title
        // directly here.
        int current = Integer.parseInt(getIntent().getStringExtra("current"));
        mViewPager.setCurrentItem(current);
        updateTitle(current);
    }

    public NoScrollViewPager getViewPager() {
        return mViewPager;
    }

}
