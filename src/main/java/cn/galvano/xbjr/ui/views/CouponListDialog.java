/*
 * A dialog that fills a paged coupon list from network results and lets the user drop any coupon.
 * onSucceed appends each page to coupons, or replaces them when isRefreshing is set, and toggles
 * load-more from the page's lastPage flag; onClick clears the selection and asks InvestPayActivity
 * to recalculate without a coupon.
 */
package cn.galvano.xbjr.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import cn.galvano.xbjr.callback.RequestCallback;
import cn.galvano.xbjr.model.net.CouponBean;
import cn.galvano.xbjr.ui.activity.InvestPayActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class CouponListDialog extends Dialog implements View.OnClickListener, RequestCallback<CouponBean> {

    private Context context;
    private RadioButton noCouponRadio;
    private InvestPayActivity investPayActivity;
    private BaseQuickAdapter<CouponBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    private List<CouponBean.ValueEntity.PageBeanEntity> coupons;
    private TwinklingRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * True when the next result should replace the list instead of being appended as another page.
     */
    private boolean isRefreshing;
    private int selectedPosition;

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<CouponBean> response) {
        CouponBean bean = response.get();

        // The empty view is hidden once a page has items; nothing here shows it again.
        if (bean.value.pageBean != null && bean.value.pageBean.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }

        if (isRefreshing) {
            coupons.clear();
        }

        try {
            // A missing page object is only logged here; the list below is still updated.
            refreshLayout.setEnableLoadmore(!bean.value.page.lastPage);
        } catch (Exception e) {
            Logger.e(e);
        }

        if (bean.value.pageBean != null) {
            coupons.addAll(bean.value.pageBean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(int what, Response<CouponBean> response) {

    }

    @Override
    public void onClick(View view) {
        // -1 marks that no coupon is selected.
        selectedPosition = -1;
        noCouponRadio.setChecked(true);
        investPayActivity.recalculateWithoutCoupon();
        dismiss();
    }

    protected CouponListDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only clears this field.
     */
    public void releaseContext() {
        context = null;
    }
}
