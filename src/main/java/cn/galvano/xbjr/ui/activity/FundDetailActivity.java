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
import cn.galvano.xbjr.ui.views.smarttab.SmartTabLayout;

import com.ogaclejapan.smarttablayout.utils.a.b;
import com.ogaclejapan.smarttablayout.utils.a.c;

public class FundDetailActivity extends BaseActivity {
    @InjectView(R.id.act_fund_viewpager)
    NoScrollViewPager mViewPager;
    @InjectView(R.id.act_fund_smarttab)
    SmartTabLayout mTab;
    private b pagerAdapter;

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_fund, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    public void onDataResult(int tag, Object obj) {
        setupTabs((UserInfoBean) obj);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter.request("https://www.app.example/user/queryAppIndex", 0, null, UserInfoBean.class);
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
        bundle.putParcelable("bean", bean);

        pagerAdapter = new b(getSupportFragmentManager(),
                c.a(this)
                        .a(R.string.fund_total, FundTotalFragment.class, bundle)
                        .a(R.string.fund_earnings, FundEarningsFragment.class, bundle)
                        .a(R.string.fund_balance, FundBalanceFragment.class, bundle)
                        .a());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mTab.setViewPager(mViewPager);
        int current = Integer.parseInt(getIntent().getStringExtra("current"));
        mViewPager.setCurrentItem(current);
        updateTitle(current);
    }

    public NoScrollViewPager reportPageView() {
        return mViewPager;
    }

}
