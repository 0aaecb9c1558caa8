/*
 * Shows the user's earnings as a two-slice pie built from hxReapyedSumProfitAmt and
 * hxTransferedSumProfitAmt in the UserInfoBean passed as the "bean" argument. The two text fields
 * show those amounts, and the pie's title shows their sum to two decimals. The data is read once,
 * when the view is created. Once the pie animation ends, the host FundDetailActivity's pager is
 * allowed to scroll again, so the fragment must be placed in that activity.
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

public class FundEarningsFragment extends Fragment implements Animation.AnimationListener{
    @InjectView(R.id.fragment_earnin_percentPieView)
    PercentPieView mPercentPieView;
    @InjectView(R.id.fragment_earnin_usableAmount)
    TextView mUsableAmount;
    @InjectView(R.id.fragment_earnin_frozenAmount)
    TextView mFrozenAmount;
    private List<PieData> pieData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_fund_earnings, container, false);
        ButterKnife.inject(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // If the arguments or the "bean" entry are missing, the exception is caught below and
            // the view stays empty.
            UserInfoBean userInfo = getArguments().getParcelable("bean");
            // mUsableAmount shows hxReapyedSumProfitAmt and mFrozenAmount shows
            // hxTransferedSumProfitAmt, each to two decimals.
            mUsableAmount.setText(String.format("%.2f", userInfo.value.userMap.hxReapyedSumProfitAmt));
            mFrozenAmount.setText(String.format("%.2f", userInfo.value.userMap.hxTransferedSumProfitAmt));
            double yishou = userInfo.value.userMap.hxReapyedSumProfitAmt;
            double daishou = userInfo.value.userMap.hxTransferedSumProfitAmt;
            // Only the case where both are zero becomes two equal slices of 1; with 30 and 0 the
            // slices stay 30 and 0.
            if (yishou == 0 && daishou == 0){
                yishou = 1;
                daishou = 1;
            }
            // Clears the list so the pie holds exactly these two slices.
            pieData.clear();
            pieData.add(new PieData((float)yishou));
            pieData.add(new PieData((float)daishou));
            // Colours go by slice index: the first for yishou, the second for daishou.
            int[] pieColors = {0xff9196ff, 0xff18cdba};
            // The title sums the real amounts, not the slice values, so 12.5 and 7.25 show
            // "19.75", and two zeros show "0.00".
            String[] titles = new String[]{
                    "累计收益",
                    String.format("%.2f", userInfo.value.userMap.hxReapyedSumProfitAmt +
                    userInfo.value.userMap.hxTransferedSumProfitAmt)
            };
            mPercentPieView.setData(pieData, pieColors, titles);
            mPercentPieView.getPieChartAnimation().setAnimationListener(this);
        } catch (Exception e) {
            // Any failure is logged and the view is left partly or wholly unfilled.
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
     * Casts the host to FundDetailActivity and turns its pager swiping on when the pie animation
     * ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((FundDetailActivity)getActivity()).getViewPager().setScrollble(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
