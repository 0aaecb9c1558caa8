/*
 * Forwards ViewPager page selection to one optional PageSelectedListener, set through
 * setPageSelectedListener.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 普通 ViewPager，只多一个页面选中回调。
 * 预加载页数完全由 setOffscreenPageLimit 决定，这里不再额外预加载相邻页。
 */
public class LazyViewPager extends ViewPager {

    public interface PageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * Null until set, so selections before that are dropped. Setting null turns forwarding off
     * again.
     */
    private PageSelectedListener pageSelectedListener;

    public LazyViewPager(Context context) {
        this(context, null);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 滑动和 setCurrentItem 换页都会走到这里
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setPageSelectedListener(PageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }
}
