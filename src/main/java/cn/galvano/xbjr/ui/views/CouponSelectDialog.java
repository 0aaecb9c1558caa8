/*
 * A bottom dialog for picking a coupon or red packet for an investment, backed by a
 * DialogCouponFragment found in the host activity. The constructor stores the product and
 * investment arguments and builds the window; the first filter call hands those arguments to the
 * fragment and every call passes the current amount. Selections from the fragment are forwarded to
 * the listener set with setSelectListener.
 */
package cn.galvano.xbjr.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.CouponBean;
import cn.galvano.xbjr.model.net.InvestDetailBean;
import cn.galvano.xbjr.ui.fragment.DialogCouponFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectDialog extends Dialog {

    private Context context;
    private int productId;
    private boolean couponType;
    private List<InvestDetailBean.ValueEntity.RedpacketListEntity> redpackets = new ArrayList<>();
    /**
     * Makes filter send the coupon arguments to the fragment only once.
     */
    private boolean loaded;
    private int investPeriod;
    private int investType;
    private DialogCouponFragment couponFragment;
    private OnCouponSelectedListener selectListener;

    public CouponSelectDialog(@NonNull Context context, @StyleRes int themeResId,
                              boolean couponType, int productId, int period, int type,
                              List<InvestDetailBean.ValueEntity.RedpacketListEntity> redpacketList) {
        super(context, themeResId);

        this.context = context;
        this.productId = productId;
        this.couponType = couponType;
        this.redpackets = redpacketList;
        this.investPeriod = period;
        this.investType = type;

        initViews();
    }

    private void initViews() {
        // 填充对话框的布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_investcoupon, null);
        // 初始化控件
        inflate.findViewById(R.id.dialog_investcoupon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView title = (TextView)inflate.findViewById(R.id.dialog_investcoupon_title);
        title.setText(Html.fromHtml("<big>我的优惠 </big><font color= '#fa6900'>加息券与红包只能选择一种</font>"));

        // The fragment is taken from the activity's fragment manager, so context must be an
        // AppCompatActivity that already holds R.id.dialog_investcoupon_fg, or the cast or
        // setListener call fails.
        couponFragment = (DialogCouponFragment) ((AppCompatActivity) context).getSupportFragmentManager()
                .findFragmentById(R.id.dialog_investcoupon_fg);
        couponFragment.setListener(new DialogCouponFragment.CouponSelectListener() {
            @Override
            public void onCouponSelected(CouponBean.ValueEntity.PageBeanEntity coupon, boolean cancel) {
                // Nothing happens, not even the dismiss for a cancel item, until a select listener
                // is set; the listener's second argument is the fragment's cancel flag.
                if (selectListener != null) {
                    if (coupon.isCancel) {
                        dismiss();
                    }
                    selectListener.onSelected(coupon, cancel);
                }
            }
        });

        setContentView(inflate);
        // 获取对话框的窗体
        Window dialogWindow = this.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = ((Activity)context).getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        lp.width = d.getWidth(); // 宽度
        // Integer division comes first: a 1921 px display gives 1921 / 4 = 480, times 3 = 1440.
        lp.height = d.getHeight() / 4 * 3;
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);
    }

    /**
     * The first call also sends couponType, productId as a string, period, type and the red packet
     * list; later calls only pass the amount.
     */
    public void filter(String amount) {
        if (!loaded) {
            loaded = true;

            // initialize
            couponFragment.setCouponArgs(couponType, productId + "", investPeriod, investType, redpackets);
        }
        couponFragment.setInputAmount(amount);
    }

    /**
     * 接口
     */
    public interface OnCouponSelectedListener{
        void onSelected(CouponBean.ValueEntity.PageBeanEntity item, boolean couponType);
    }

    /**
     * 设置优惠券选择监听
     */
    public void setSelectListener(OnCouponSelectedListener listener){
        this.selectListener = listener;
    }
}
