/*
 * Shows a paged list of exchange records for one goods id taken from the "id" argument.
 * onViewCreated builds the row adapter over the records list and hands it to the base class
 * through setupRecyclerView, then asks for data only when an id is present. requestData posts the
 * goods id with the base class's pageNumber, and onDataReceived merges a successful response into
 * records through updateList, together with the response's last-page flag.
 */
package cn.galvano.xbjr.ui.fragment.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ShopChangerBean;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordFragment extends BaseRecyclerViewFragment {

    private BaseQuickAdapter<ShopChangerBean.ValueEntity.PageBeanEntity,BaseViewHolder> adapter;
    private List<ShopChangerBean.ValueEntity.PageBeanEntity> records=new ArrayList<>();
    private String goodsId;

    /**
     * The id is stored under "id", the key onViewCreated reads back; a null or empty id is
     * accepted here, but then no request is ever made.
     */
    public static ExchangeRecordFragment newInstance(String id) {
            ExchangeRecordFragment fragment = new ExchangeRecordFragment();
            Bundle args = new Bundle();
            args.putString("id", id);
            fragment.setArguments(args);
            return fragment;
        }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before any response arrives, because onDataReceived passes it to
        // updateList.
        initRefreshHeader();
        goodsId = getArguments().getString("id");
        if (!TextUtils.isEmpty(goodsId)){
            // The 0 is not used by requestData; the page actually sent is pageNumber.
            requestData(0);
        }
    }

    private void initRefreshHeader() {
        adapter=new BaseQuickAdapter<ShopChangerBean.ValueEntity.PageBeanEntity,BaseViewHolder>(R.layout.item_shopchanger,records) {
            @Override
            protected void convert(BaseViewHolder helper, ShopChangerBean.ValueEntity.PageBeanEntity item) {
                // Each row shows the phone, the creation time and "兑换" + count + "件", so an
                // exchangeNum of 3 gives "兑换3件".
                helper.setText(R.id.item_shopchanger_num, item.phone)
                        .setText(R.id.item_shopchanger_date, item.createTime)
                        .setText(R.id.item_shopchanger_info, "兑换" + item.exchangeNum + "件");
            }
        };
        setupRecyclerView(0,this,adapter,null);
    }

    @Override
    public void onDataReceived(int position, Object data) {
        ShopChangerBean result = (ShopChangerBean) data;
        // A response with ok false is dropped and the list stays as it was.
        if (result.ok) {
            updateList(result.value.pageBean,records,adapter,result.value.page.lastPage);
        }
    }

    @Override
    public void requestData(int position) {
        // params is reused across calls; put overwrites both keys each time.
        params.put("mallGoodsId", goodsId);
        params.put("page", "" + pageNumber);
        presenter.post("https://www.finance-app.example/vip/mall/exchangeRecord/list", 0, params, ShopChangerBean.class);
    }

}
