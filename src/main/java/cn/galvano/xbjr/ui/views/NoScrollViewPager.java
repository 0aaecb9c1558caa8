/*
 * A LazyViewPager whose swipe paging is off by default: both touch hooks return false unless
 * setScrollble(true) was called, in which case they defer to LazyViewPager.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends LazyViewPager {

    private boolean scrollable = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false never intercepts, so child views keep receiving the touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onTouchEvent(ev);
        }
        // Returning false leaves the event unconsumed, so the pager never pages by swipe.
        return false;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
