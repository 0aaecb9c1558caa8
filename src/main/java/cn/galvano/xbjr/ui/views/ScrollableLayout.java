/*
 * Runs a two-stage vertical scroll. The layout's own scrollY moves between 0 and maxY (the
 * header's measured height plus margins), and only then does the inner page scroll.
 * onInterceptTouchEvent decides per gesture whether to take the drag, and asks ScrollHelper only
 * when pulling down. onTouchEvent turns moves into scrollBy and a fast release into a Scroller
 * fling, which computeScroll replays frame by frame. Every position change passes through
 * scrollTo, which clamps to 0..maxY and reports to the OnScrollListener.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 吸顶布局：第一个子 View 是可滚走的头部，其余子 View（一般是 Tab + ViewPager）留在下面。
 * 竖直拖动时先滚动本布局（0..头部高度）把头部收起；头部收起后交给 ScrollHelper 提供的当前页内容去滚；
 * 当前页回到顶部后再往下拉，头部重新展开。
 * 其余子 View 建议用 layout_weight 填满：本布局测量时高度加上了头部高度，头部收起后它们正好占满可见区域。
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * The helper is consulted only through contentAtTop, when a downward drag needs the inner page
     * to be at its top.
     */
    private final ScrollHelper helper = new ScrollHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;

    /**
     * 可滚动的最大距离 = 头部高度
     */
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * 头部已完全收起
     */
    public boolean isSticked() {
        // With no visible header maxY is 0, so the layout counts as stuck from the start.
        return getScrollY() >= maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header is measured with an UNSPECIFIED height, so it gets its full natural height
        // whatever space is offered.
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header == null || header.getVisibility() == GONE) {
            maxY = 0;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        maxY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        // An open height spec is passed on unchanged, since there is no bounded size to extend.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 多出头部的高度，头部滚走后下面的内容刚好铺满
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        }
        // If the header shrank below the current offset, the offset is pulled back to the new
        // maxY, for example from 300 to 200 when the header drops to 200 px.
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every position request, including scrollBy and the fling, is clamped here. For example,
        // with maxY 300 a request for 350 lands on 300, and a request for -20 lands on 0.
        int target = Math.max(0, Math.min(y, maxY));
        if (target != getScrollY() || x != getScrollX()) {
            super.scrollTo(x, target);
        }
        // The listener is called even when the clamped position did not change, so it can receive
        // repeated identical values.
        if (onScrollListener != null) {
            onScrollListener.onScroll(getScrollY(), maxY);
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame scrolls to the Scroller's current y and schedules another
        // frame. The chain stops once computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    private boolean contentAtTop() {
        try {
            return helper.isAtTop();
        } catch (RuntimeException e) {
            // 不支持的 View 类型按在顶部处理
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // A finger landing mid-fling stops the header where it is, so the new gesture
                // starts from a still position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag is considered only once vertical travel exceeds the touch slop and
                // outweighs horizontal travel, so sideways swipes stay with children such as the
                // pager.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean up = dy < 0;
                    // 上推且头部未收起，或下拉且头部未展开且当前页已在顶部
                    if ((up && getScrollY() < maxY) || (!up && getScrollY() > 0 && contentAtTop())) {
                        dragging = true;
                        // lastY restarts at the current point, so the first scrollBy does not jump
                        // by the slop distance already travelled.
                        lastY = ev.getY();
                        if (getParent() != null) {
                            // Ancestors are told not to intercept, which keeps the rest of this
                            // gesture here.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent, and the child that had it
        // receives a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A tracker is obtained lazily for each gesture and released in endDrag.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子 View 消费（例如按在头部空白处），由本布局处理后续拖动
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    lastY = y;
                }
                if (dragging) {
                    // A finger moving up gives a positive delta and scrolls the header away. For
                    // example, lastY 500 and y 480 scroll by 20.
                    scrollBy(0, (int) (lastY - y));
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second, capped at the system maximum. It is
                    // negated because an upward swipe has negative velocity but must increase
                    // scrollY. The fling is bounded to 0..maxY.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity) {
                        scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, maxY);
                        postInvalidate();
                    }
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
        }
        // Any other action, such as an extra pointer, is still consumed.
        return true;
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
