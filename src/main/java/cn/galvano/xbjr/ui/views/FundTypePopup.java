/*
 * A screen-wide popup listing fund types over a translucent backdrop, shown just below an anchor
 * view. The constructor inflates the layout, wires all eight option views to this class and
 * configures the window; tapping any option reports the view to the OnPopupClickListener and then
 * dismisses, and a tap outside the option panel also dismisses.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvano.xbjr.R;

public class FundTypePopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private int popupWidth, popupHeight;
    private boolean firstShow = true;

    /**
     * Panel holding the options; its bounds decide which taps count as outside.
     */
    private LinearLayout popupLayout;

    private TextView allButton;
    private TextView fundType1Button;
    private TextView fundType2Button;
    private TextView fundType3Button;
    private TextView fundType4Button;
    private TextView fundType5Button;
    private TextView fundType6Button;
    private TextView fundType7Button;

    private LayoutInflater inflater = null;

    /**
     * popupWidth and popupHeight are stored; the window size itself is set to MATCH_PARENT in
     * setupWindow.
     */
    public FundTypePopup(Context context, int popupWidth, int popupHeight) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 下拉框的布局文件
        contentView = inflater.inflate(R.layout.popupwindow_record, null);
        this.context = context;
        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;

        initViews();
        setupWindow();
    }

    private void initViews() {
        popupLayout = (LinearLayout) contentView.findViewById(R.id.popup_layout);
        allButton = (TextView) contentView.findViewById(R.id.pop_all);
        fundType1Button = (TextView) contentView.findViewById(R.id.pop_fundtype);
        fundType2Button = (TextView) contentView.findViewById(R.id.pop_fundtype2);
        fundType3Button = (TextView) contentView.findViewById(R.id.pop_fundtype3);
        fundType4Button = (TextView) contentView.findViewById(R.id.pop_fundtype4);
        fundType5Button = (TextView) contentView.findViewById(R.id.pop_fundtype5);
        fundType6Button = (TextView) contentView.findViewById(R.id.pop_fundtype6);
        fundType7Button = (TextView) contentView.findViewById(R.id.pop_fundtype7);
        // 点击事件
        allButton.setOnClickListener(this);
        fundType1Button.setOnClickListener(this);
        fundType2Button.setOnClickListener(this);
        fundType3Button.setOnClickListener(this);
        fundType4Button.setOnClickListener(this);
        fundType5Button.setOnClickListener(this);
        fundType6Button.setOnClickListener(this);
        fundType7Button.setOnClickListener(this);
    }

    /**
     * MATCH_PARENT for both sizes lets the window take taps around the panel; the background is
     * ARGB with alpha 0x33, about 20% opaque black.
     */
    private void setupWindow() {
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow是否能响应外部点击事件
        this.setFocusable(true);
        // 设置PopupWindow的背景为半透明的ColorDrawable
        this.setBackgroundDrawable(new ColorDrawable(0x33000000));

        // Touches are consumed; on ACTION_UP a point below the panel or beside it dismisses, while
        // points above the panel's top are not tested.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = popupLayout.getBottom();
                int left = popupLayout.getLeft();
                int right = popupLayout.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Below API 24 the popup drops down from the anchor; from 24 on it is placed by screen
     * coordinates at x 0 and y equal to the anchor's bottom, so an anchor at y 200 with height 48
     * puts the popup top at 248.
     */
    public void showAt(View parent) {
        if (firstShow) {
            firstShow = false;
        }
        // 设置PopupWindow显示的位置
        if (Build.VERSION.SDK_INT < 24) {
            showAsDropDown(parent);
        } else {
            int[] loc = new int[2];
            parent.getLocationOnScreen(loc);
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, loc[1] + parent.getHeight());
        }
    }

    public interface OnPopupClickListener {
        void onMyClick(View v);
    }

    private OnPopupClickListener clickListener;

    public void setOnPopupClickListener(OnPopupClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before any option is tapped, since it is called without a null
        // check; dismissal follows the callback.
        clickListener.onMyClick(v);

        dismiss();
    }
}
