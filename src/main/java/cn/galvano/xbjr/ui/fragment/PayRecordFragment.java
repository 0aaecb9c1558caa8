/*
 * Lists the user's recharge records in one list built on BaseRecyclerViewFragment. onViewCreated
 * creates the adapter over the records list and requests the first page. Each successful reply is
 * passed to updateList together with that same list and adapter, so the two must stay paired.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.PayRecordBean;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录fragment
 */
public class PayRecordFragment extends BaseRecyclerViewFragment {

    private BaseQuickAdapter<PayRecordBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    /**
     * Given to the adapter as its data and to updateList with every reply.
     */
    private List<PayRecordBean.ValueEntity.PageBeanEntity> records = new ArrayList<>();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshHeader();
        requestData(0);
    }

    private void initRefreshHeader() {
        adapter = new BaseQuickAdapter<PayRecordBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_payrecord, records) {
            @Override
            protected void convert(BaseViewHolder helper, PayRecordBean.ValueEntity.PageBeanEntity item) {
                helper.setText(R.id.item_payrecord_typename, CommonUtils.getRechargeStatusText(item.status))
                        .setText(R.id.item_payrecord_createtime, item.createTime)
                        .setText(R.id.item_payrecord_amount, item.amount + "元");
                // Status 1 shows the amount in brown, and every other status shows it in the
                // text_666666 color.
                helper.setTextColor(R.id.item_payrecord_amount, item.status == 1 ? getResources().getColor(R.color.brown) : getResources().getColor(R.color.text_666666));
            }
        };

        setupRecyclerView(0, this, adapter, null);
    }

    @Override
    public void onDataReceived(int requestCode, Object data) {
        PayRecordBean tp = (PayRecordBean) data;
        // A reply whose ok flag is false is dropped without any message, and the list stays
        // unchanged.
        if (tp.ok)
            updateList(tp.value.pageBean, records, adapter, tp.value.page.lastPage);
    }

    @Override
    public void requestData(int requestCode) {
        // The page number comes from the base class's pageNumber field, and requestCode is ignored
        // because every request is posted with code 0.
        params.put("page", pageNumber + "");
        presenter.post("https://www.lending-app.example/app/p2p/recharge/user/list", 0, params, PayRecordBean.class);
    }
}
