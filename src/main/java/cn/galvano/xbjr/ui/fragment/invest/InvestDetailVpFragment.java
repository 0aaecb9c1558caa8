/*
 * Inflates the investment-detail layout, which holds a tab strip and a ViewPager, and binds them
 * into mTab and mViewPager. It extends the plain support Fragment, not BaseFragment, so it
 * inflates in onCreateView itself. It pairs ButterKnife.inject there with ButterKnife.reset in
 * onDestroyView.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.galvano.xbjr.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 投资详情
 */
public class InvestDetailVpFragment extends Fragment {

    @InjectView(R.id.fragment_invest_vp_tab)
    SmartTabLayout mTab;
    @InjectView(R.id.fragment_invest_vp_viewpager)
    ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_investdetail_vp, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting after the view is destroyed drops the references to the old tab strip and
        // pager, so the fragment does not hold them past the view's life.
        ButterKnife.reset(this);
    }
}
