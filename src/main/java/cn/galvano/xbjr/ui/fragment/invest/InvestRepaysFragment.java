/*
 * Lists the repayment schedule of one investment from the InvestsDetailsDataBean passed in the
 * arguments; nothing is fetched, so requestData and onDataReceived are empty. createContentView
 * inflates the layout and keeps its RecyclerView. onViewCreated copies the repays into the list
 * the adapter uses and builds the adapter, and convert fills one row per period. The bean's
 * investStatus picks which set of labels and amounts all rows show.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestsDetailsDataBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款信息
 */
public class InvestRepaysFragment extends BaseFragment {


    private RecyclerView recyclerView;

    private BaseQuickAdapter<InvestsDetailsDataBean.ValueEntity.RepaysEntity, BaseViewHolder> adapter;

    private List<InvestsDetailsDataBean.ValueEntity.RepaysEntity> repays = new ArrayList<>();

    /**
     * Kept as a field because convert reads bean.value.investStatus for each row, so this one
     * value decides the layout of every row.
     */
    private InvestsDetailsDataBean bean;

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.invest_child8_view, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.child3_re_recyclerview);
        return view;
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void requestData(int type) {

    }

    @Override
    public void onDataReceived(int type, Object data) {

    }

    /**
     * Returns the list view. It is null until createContentView has run.
     */
    @Override
    public View provideView() {
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This requires a "bean" Parcelable argument whose value.repays is non-null. Its rows
        // replace the contents of repays, which the adapter shares.
        bean = getArguments().getParcelable("bean");
        repays.clear();
        repays.addAll(bean.value.repays);
        adapter = new BaseQuickAdapter<InvestsDetailsDataBean.ValueEntity.RepaysEntity, BaseViewHolder>(R.layout.item_invest_creditordetail,repays) {

            @Override
            protected void convert(BaseViewHolder holder, InvestsDetailsDataBean.ValueEntity.RepaysEntity item) {
                // The title puts numOfPeriods between the two characters, so period 3 reads 第3期.
                // The date column shows the first ten characters of realRepayTime when status is
                // 1, and of repayDate otherwise.
                holder.setText(R.id.item_invest_manage_det_title, "第" + (item.numOfPeriods) + "期")
                        .setText(R.id.item_invest_manage_tvinfo1, item.status==1?item.realRepayTime.substring(0,10):item.repayDate.substring(0,10))
                        .setText(R.id.item_invest_manage_tvinfo2, (item.capitalAmount) + "")
                        .setText(R.id.item_invest_manage_tvinfo3, (item.profitAmount) + "");
                // Both visibilities are set on every bind, in either direction, so a reused row
                // does not keep the defer markers of the row it showed before.
                holder.getView(R.id.item_invest_manage_defer).setVisibility(item.isDefer?View.VISIBLE:View.GONE);
                holder.getView(R.id.item_invest_manage_ll6).setVisibility(item.deferCapitalAmount>0?View.VISIBLE:View.GONE);
                // The two defer amounts are written only when the defer block is visible; a hidden
                // block keeps whatever text it had.
                if(item.deferCapitalAmount>0){
                    holder.setText(R.id.item_invest_manage_tvinfo11, item.deferCapitalAmount + "")
                            .setText(R.id.item_invest_manage_tvinfo12, item.deferProfitAmount + "");
                }
                // The same text views carry different meanings per branch. For example, tvinfo4
                // shows platAward when investStatus is 1 and creditFeeAmount otherwise, and tv8 is
                // relabeled in the else branch.
                if (bean.value.investStatus == 1) {
                    holder.getView(R.id.item_invest_manage_ll4).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_invest_manage_ll5).setVisibility(View.VISIBLE);
                    // Fee value = feeAmount + addFeeAmount + continueInvestFeeAmount −
                    // creditFeeAmount. Total = profitAmount + addRateAward + platAward +
                    // increaseAward + continueInvestAward, minus the three fees; creditFeeAmount
                    // is not subtracted from the total. Example: profit 10, addRate 1, plat 0.5,
                    // increase 0.25, continue 0.25 and fees 1, 0.2 and 0.1 give 12 − 1.3, shown as
                    // 10.70. Both use %.2f in the default locale.
                    holder.setText(R.id.item_invest_manage_tv4, "奖励加成\u3000\u3000  :  ")
                            .setText(R.id.item_invest_manage_tv5, "加息券奖励  :  ")
                            .setText(R.id.item_invest_manage_tv6, "加息特权收益  :  ")
                            .setText(R.id.item_invest_manage_tv7, "服务居间费  :  ")
                            .setText(R.id.item_invest_manage_tv9, "还款状态 \u3000 :  ")
                            .setText(R.id.item_invest_manage_tv8, "总收益 \u3000\u3000 \u3000:  ")
                            .setText(R.id.item_invest_manage_tv10, "继续持有投资奖励:")
                            .setText(R.id.item_invest_manage_tvinfo4, (item.platAward) + "")
                            .setText(R.id.item_invest_manage_tvinfo5, (item.addRateAward) + "")
                            .setText(R.id.item_invest_manage_tvinfo6, (item.increaseAward) + "")
                            .setText(R.id.item_invest_manage_tvinfo7, "" + String.format("%.2f", item.feeAmount + item.addFeeAmount+item.continueInvestFeeAmount-item.creditFeeAmount))
                            .setText(R.id.item_invest_manage_tvinfo8, "" + String.format("%.2f", item.profitAmount + item.addRateAward + item.platAward + item.increaseAward +item.continueInvestAward- item.feeAmount - item.addFeeAmount-item.continueInvestFeeAmount))
                            .setText(R.id.item_invest_manage_tvinfo9, CommonUtils.getRepayStatusText(item.status))
                            .setText(R.id.item_invest_manage_tvinfo10, (item.continueInvestAward) + "");

                } else {
                    // This branch leaves out both continuation terms. Net = profitAmount +
                    // addRateAward + platAward + increaseAward − feeAmount − addFeeAmount, so the
                    // same example gives 11.75 − 1.2 = 10.55. The fee column is feeAmount +
                    // addFeeAmount − creditFeeAmount, and continueInvestAward is shown on its own
                    // in tvinfo8.
                    holder.setText(R.id.item_invest_manage_tvinfo4, (item.creditFeeAmount) + "")
                            .setText(R.id.item_invest_manage_tvinfo5, "" + String.format("%.2f", item.feeAmount + item.addFeeAmount - item.creditFeeAmount))
                            .setText(R.id.item_invest_manage_tvinfo6, "" + String.format("%.2f", item.profitAmount + item.addRateAward + item.platAward + item.increaseAward - item.feeAmount - item.addFeeAmount))
                            .setText(R.id.item_invest_manage_tvinfo7, CommonUtils.getRepayStatusText(item.status))
                            .setText(R.id.item_invest_manage_tv8, "继续持有投资奖励:")
                            .setText(R.id.item_invest_manage_tvinfo8, (item.continueInvestAward) + "");
                }
            }
        };

        // The layout manager gets the application context from CommonUtils, not the fragment's
        // context.
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtils.getAppContext()));
        recyclerView.setAdapter(adapter);
    }
}
