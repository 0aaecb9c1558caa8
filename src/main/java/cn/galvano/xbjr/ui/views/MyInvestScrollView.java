/*
 * A NestedScrollView subclass that adds nothing beyond the three standard view constructors. Each
 * passes the context, attributes and default style straight to the parent, so the view can be
 * inflated from XML.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 投资详情页里的可滚动内容。
 * 特意不继承 ScrollView：ScrollHelper 先判断 ScrollView，再用 getScrollY() 单独判断本类是否在顶部。
 */
public class MyInvestScrollView extends NestedScrollView {

    public MyInvestScrollView(Context context) {
        super(context);
    }

    public MyInvestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyInvestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
