/*
 * Breaks down the user's total assets from the UserInfoBean passed as the "bean" argument into
 * four text fields and a four-slice pie: usable, frozen, remaining capital and remaining profit.
 * The interest field and the pie title also add hxRemainSumAwardProfitAmt, which the slices leave
 * out. The data is read once, when the view is created. Once the pie animation ends, the host
 * FundDetailActivity's pager is made scrollable, so the fragment must be placed in that activity.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.PieData;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.ui.activity.FundDetailActivity;
import cn.galvano.xbjr.ui.views.PercentPieView;

import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class FundTotalFragment extends Fragment implements Animation.AnimationListener {
    @InjectView(R.id.fragment_fund_percentPieView)
    PercentPieView mPercentPieView;
    @InjectView(R.id.fragment_fund_usableAmount)
    TextView mUsableAmount;
    @InjectView(R.id.fragment_fund_frozenAmount)
    TextView mFrozenAmount;
    @InjectView(R.id.fragment_fund_dueinCorpus)
    TextView mDueinCorpus;
    @InjectView(R.id.fragment_fund_dueinInterest)
    TextView mDueinInterest;
    private List<PieData> pieData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_fund_total, container, false);
        ButterKnife.inject(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // If the arguments or the "bean" entry are missing, the exception is caught below and
            // the view stays unfilled.
            UserInfoBean infoBean = getArguments().getParcelable("bean");
            mUsableAmount.setText(String.format("%.2f", infoBean.value.userMap.usable_amount));
            mFrozenAmount.setText(String.format("%.2f", infoBean.value.userMap.frozen_amount));
            mDueinCorpus.setText(String.format("%.2f", infoBean.value.userMap.hxRemainSumCapitalAmt));
            // Due interest is profit plus award profit, so 3.00 and 0.50 show "3.50".
            mDueinInterest.setText(String.format("%.2f", infoBean.value.userMap.hxRemainSumProfitAmt +
                    infoBean.value.userMap.hxRemainSumAwardProfitAmt));
            double usable = infoBean.value.userMap.usable_amount;
            double freeze = infoBean.value.userMap.frozen_amount;
            double corpus = infoBean.value.userMap.hxRemainSumCapitalAmt;
            // The slice uses profit alone, without award profit, so the slices can add up to less
            // than the title total.
            double interest = infoBean.value.userMap.hxRemainSumProfitAmt;
            // Only the case where all four are zero becomes four equal quarters; any single zero
            // stays a zero slice.
            if (usable == 0 && freeze == 0 && corpus == 0 && interest == 0){
                usable = 1;
                freeze = 1;
                corpus = 1;
                interest = 1;
            }
            // Clears the list so the pie holds exactly these four slices.
            pieData.clear();
            pieData.add(new PieData((float)usable));
            pieData.add(new PieData((float)freeze));
            pieData.add(new PieData((float)corpus));
            pieData.add(new PieData((float)interest));
            // Colours go by slice index: usable, frozen, capital, interest.
            int[] pieColors = {0xff9196ff, 0xff18cdba, 0xff78d2f6, 0xfff7aa73};
            // The title adds all five real amounts, so 100, 0, 200, 5 and 1 show "306.00", and all
            // zeros show "0.00".
            String[] titles = new String[]{
                    "总资产",
                    String.format("%.2f", infoBean.value.userMap.usable_amount + infoBean.value.userMap.frozen_amount +
                            infoBean.value.userMap.hxRemainSumCapitalAmt + infoBean.value.userMap.hxRemainSumAwardProfitAmt +
                            infoBean.value.userMap.hxRemainSumProfitAmt)
            };
            mPercentPieView.setData(pieData, pieColors, titles);
            mPercentPieView.getPieChartAnimation().setAnimationListener(this);
        } catch (Exception e) {
            // Any failure is logged and the fields and pie may be left partly filled.
            Logger.e(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Casts the host to FundDetailActivity and turns its pager swiping back on when the pie
     * animation ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((FundDetailActivity)getActivity()).getViewPager().setScrollble(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
