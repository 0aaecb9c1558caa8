/*
 * Turns ScrollView's stream of scroll changes into one start event and one end event per scroll.
 * The first change after idle sets scrolling, records the offset and posts scrollCheck.
 * scrollCheck re-posts itself every 100ms while the offset keeps moving, and fires onScrollEnd
 * once a check sees the same y as the one before. While scrolling is true, further changes post
 * nothing, so at most one check is pending.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能报告“开始滚动 / 停止滚动”的 ScrollView。
 * 第一次滚动变化时回调 onScrollStart；之后每隔 100ms 检查一次，滚动位置不再变化即回调 onScrollEnd。
 */
public class ScanScrollView extends ScrollView {

    public interface ScanScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }

    private static final long CHECK_DELAY = 100;

    private ScanScrollListener scanScrollListener;
    private boolean scrolling;
    private int lastCheckedY;

    private final Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Each check compares against the offset from the previous check, not the latest
            // event, so a fling that is still moving keeps the chain alive. For example, an offset
            // of 300 at start and 450 at both 100ms and 200ms ends the scroll on the second check.
            if (y == lastCheckedY) {
                scrolling = false;
                if (scanScrollListener != null) {
                    scanScrollListener.onScrollEnd();
                }
            } else {
                lastCheckedY = y;
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public ScanScrollView(Context context) {
        super(context);
    }

    public ScanScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ScanScrollListener listener) {
        this.scanScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrolling) {
            scrolling = true;
            lastCheckedY = t;
            if (scanScrollListener != null) {
                scanScrollListener.onScrollStart();
            }
            postDelayed(scrollCheck, CHECK_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending check is removed first, so it cannot fire a second onScrollEnd after the one
        // below.
        removeCallbacks(scrollCheck);
        // 离开窗口时结束本次滚动，保证 onScrollEnd 与 onScrollStart 成对
        if (scrolling) {
            scrolling = false;
            if (scanScrollListener != null) {
                scanScrollListener.onScrollEnd();
            }
        }
        super.onDetachedFromWindow();
    }
}
