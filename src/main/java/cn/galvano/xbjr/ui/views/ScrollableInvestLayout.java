/*
 * A subclass of ScrollableLayout that only forwards the two constructors, so it behaves exactly
 * like its parent.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 投资详情页用的吸顶布局，行为与 ScrollableLayout 相同。
 */
public class ScrollableInvestLayout extends ScrollableLayout {

    public ScrollableInvestLayout(Context context) {
        super(context);
    }

    public ScrollableInvestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
