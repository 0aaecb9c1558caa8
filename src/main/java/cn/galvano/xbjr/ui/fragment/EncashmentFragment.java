/*
 * Shows a paged list of records with type, creation time and amount. When the view is created it
 * builds a quick adapter over a local list, registers it with the base recycler setup and asks for
 * the first page. Each successful response is merged into that list through the base class's
 * updateList.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.EncashmentBean;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EncashmentFragment extends BaseRecyclerViewFragment {
    private BaseQuickAdapter<EncashmentBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    /**
     * The adapter is built over this same list instance, so entries that updateList adds here show
     * in the RecyclerView once the adapter is notified.
     */
    private List<EncashmentBean.ValueEntity.PageBeanEntity> items = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshHeader();
        // Runs after initRefreshHeader because the response handler passes adapter to updateList,
        // and the adapter must exist by then.
        requestData(0);
    }

    private void initRefreshHeader() {
        adapter = new BaseQuickAdapter<EncashmentBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_encashment, items) {
            @Override
            protected void convert(BaseViewHolder helper, EncashmentBean.ValueEntity.PageBeanEntity item) {
                helper.setText(R.id.item_encashment_typename, item.typeName)
                        .setText(R.id.item_encashment_createtime, item.createTime)
                        .setText(R.id.item_encashment_amount, item.amount + "元");
            }
        };
        // Registers the adapter with the base class under index 0, the only index this fragment
        // uses for its requests.
        setupRecyclerView(0, this, adapter, null);
    }

    @Override
    public void onDataReceived(int position, Object datas) {
        EncashmentBean encashmentBean = (EncashmentBean) datas;
        // A response whose ok flag is false is dropped, and the list and paging stay as they were.
        // Otherwise the new page and the response's lastPage value go to the base class.
        if(encashmentBean.ok) {
            updateList(encashmentBean.value.pageBean, items, adapter, encashmentBean.value.page.lastPage);
        }
    }

    @Override
    public void requestData(int position) {
        // The position argument is not used. The page sent is the base class's pageNumber counter,
        // turned into text.
        params.put("page", "" + pageNumber);
        presenter.post("https://www.galvano.cn/app/reward/pullnew/user/withdraw/record", 0, params,
                EncashmentBean.class);
    }
}
