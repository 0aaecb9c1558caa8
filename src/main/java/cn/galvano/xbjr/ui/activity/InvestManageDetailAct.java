/*
 * Shows one investment's detail. initViews calls onRetry, which requests the detail for the
 * investId extra. onData fills the header views from the reply and then calls setupTabs. setupTabs
 * builds a pager with a repayment-plan page and, for deferred loans with a real repayment type, a
 * deferral-plan page, all given one shared bundle. It then links the pager to the tab strip and
 * hands the current page's fragment to the scrollable layout.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestsDetailsDataBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestDeferPlanFragment;
import cn.galvano.xbjr.ui.fragment.invest.InvestRepaysFragment;
import cn.galvano.xbjr.ui.views.ScrollableInvestLayout;
import cn.galvano.xbjr.utils.CommonUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资管理详情
 */

public class InvestManageDetailAct extends BaseActivity<InvestsDetailsDataBean> {
    @InjectView(R.id.item_invest_manage_detail_rl5)
    RelativeLayout mRl5;
    @InjectView(R.id.item_invest_manage_detail_info5)
    TextView mTvInfo5;
    @InjectView(R.id.item_invest_manage_detail_title)
    TextView mDetailTitle;
    @InjectView(R.id.item_invest_manage_defer)
    ImageView mDefer;
    @InjectView(R.id.item_invest_manage_detail_realamount)
    TextView mDetailRealamount;
    @InjectView(R.id.item_invest_manage_detail_tv)
    TextView mDetailTv;
    @InjectView(R.id.item_invest_manage_detail_deadline)
    TextView mDetailDeadline;
    @InjectView(R.id.item_invest_manage_detail_type)
    TextView mDetailType;
    @InjectView(R.id.item_invest_manage_detail_info4)
    TextView mDetailInfo4;
    @InjectView(R.id.act_invest_manage_tab)
    SmartTabLayout mSmartTabLayout;
    @InjectView(R.id.act_invest_manage_viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.act_invest_scrollableLayout)
    ScrollableInvestLayout mScrollableLayout;

    private FragmentPagerItemAdapter pagerAdapter;
    private String investId;
    private InvestsDetailsDataBean detailData;
    public List<InvestsDetailsDataBean.ValueEntity.RepaysEntity> repayList = new ArrayList<>();

    /**
     * detailData must be assigned before the tabs are built, because setupTabs reads it.
     */
    @Override
    public void onData(int loadTag, InvestsDetailsDataBean value) {
        mMultiplestatusview.showContent();
        detailData = value;

        /* borrowDeadlineType：借款期限类型：1=天，否则为月 */
        String borrowDeadlineType = detailData.value.borrowDeadlineType == 1 ? "天" : "个月";
        mDetailTitle.setText(detailData.value.borrowTitle);
        mDetailRealamount.setText(detailData.value.investTime);
        // Example: borrowDeadline 3 with type 1 shows "3天"; any other type shows "3个月".
        mDetailDeadline.setText(detailData.value.borrowDeadline + borrowDeadlineType);
        mDetailType.setText(CommonUtils.getRepaymentMethodName(detailData.value.repayType));
        // Keeps the first ten characters of enableCreditTime; substring throws if the string is
        // shorter.
        mDetailInfo4.setText(detailData.value.enableCreditTime.substring(0, 10));

        if (detailData.value.isDefer) {
            mDefer.setVisibility(View.VISIBLE);
        } else {
            mDefer.setVisibility(View.GONE);
        }
        //设置还款计划/展期计划页签
        setupTabs();
    }

    private void setupTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("investId", investId);
        // borrowId becomes a string by concatenation, so it is stored with putString alongside
        // investId, which onRetry set.
        bundle.putString("borrowId", "" + detailData.value.borrowId);
        // The whole response goes in as a Parcelable, so InvestsDetailsDataBean must implement
        // Parcelable; every tab receives this same bundle.
        bundle.putParcelable("bean", detailData);

        //    实际还款类型：按月付息=1，按月还本=2
        if (detailData.value.realRepayType != 0 && detailData.value.isDefer) {
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("还款计划", InvestRepaysFragment.class, bundle)
                    .add("展期计划", InvestDeferPlanFragment.class, bundle)
                    .create());

            mRl5.setVisibility(View.VISIBLE);
            mTvInfo5.setText(detailData.value.realRepayType == 1 ? "按月付息，到期还本" : "按月还本，到期付息");
        } else {
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("还款计划", InvestRepaysFragment.class, bundle)
                    .create());
            // With one page the tab strip is hidden; mRl5 is not touched in this branch, so it
            // keeps its layout visibility.
            mSmartTabLayout.setVisibility(View.GONE);
        }


        mViewPager.setAdapter(pagerAdapter);
        //切换页面时由滚动布局接管当前页的fragment
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Casts the selected page to BaseFragment, so every page class added above must
                // extend it. The result becomes the scrollable layout helper's provider.
                mScrollableLayout.getHelper().setProvider((BaseFragment) pagerAdapter.getPage(position));
            }
        });


        // ViewPager does not call onPageSelected for the page shown first, so page 0 is handed to
        // the helper separately, 500 ms later, through the shared handler.
        CommonUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollableLayout.getHelper().setProvider(
                        (BaseFragment) pagerAdapter.getPage(0));
            }
        }, 500);

        // setViewPager works from the pager's adapter, so it comes after setAdapter.
        mSmartTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onRetry() {
        collectParams.clear();
        // investId is reread from the Intent on each retry and kept in the field that setupTabs
        // later puts in the bundle.
        investId = getIntent().getStringExtra("investId");
        collectParams.put("investId", investId);
        // Posts with load tag 0 and InvestsDetailsDataBean as the class of the reply, the same
        // type onData takes.
        presenter.post("https://www.lending.example/app/p2p/invest/user/detailsdata", 0, collectParams, InvestsDetailsDataBean.class);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("我的投资详情");
        onRetry();
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_investmanagedetails, null);
    }

    @Override
    protected boolean hasContent() {
        return true;
    }

}
