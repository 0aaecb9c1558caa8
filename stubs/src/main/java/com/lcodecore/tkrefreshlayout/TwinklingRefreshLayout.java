// Stand-in for TwinklingRefreshLayout (not served by a registry): a small pull-to-refresh layout
// written for this app; only what the app calls.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * Wraps one scrolling child. Pulling the child down past the header's height while it is at its
 * top calls onRefresh; pulling it up at its bottom calls onLoadMore.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout headerContainer;
    private IHeaderView headerView;
    private RefreshListenerAdapter listener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private final int touchSlop;

    private float downY;
    private float offset;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 60 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContainer = new FrameLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) maxHeadHeight, Gravity.TOP);
        addView(headerContainer, params);
        headerContainer.setTranslationY(-maxHeadHeight);
        setHeaderView(new SinaRefreshView(context));
    }

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        headerView = header;
        headerContainer.removeAllViews();
        View view = header.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        headerContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        this.enableOverScroll = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows the header as refreshing and calls onRefresh, from the message queue. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                if (!refreshing) {
                    moveContent(0);
                    headerView.reset();
                }
            }
        });
    }

    public void finishLoadmore() {
        loadingMore = false;
        moveContent(0);
    }

    private void beginRefresh() {
        if (!refreshing) {
            refreshing = true;
            moveContent(headHeight);
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        loadingMore = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private View contentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerContainer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = contentView();
        return enableRefresh && !refreshing && !loadingMore && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = contentView();
        return enableLoadmore && !refreshing && !loadingMore && (content == null || !content.canScrollVertically(1));
    }

    private void moveContent(float y) {
        offset = y;
        View content = contentView();
        if (content != null && (y >= 0 || enableOverScroll)) {
            content.setTranslationY(y);
        }
        headerContainer.setTranslationY(Math.max(y, 0) - maxHeadHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    pulling = 1;
                    downY += touchSlop;
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    pulling = -1;
                    downY -= touchSlop;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (pulling == 0) {
                    if (dy > 0 && canPullDown()) {
                        pulling = 1;
                    } else if (dy < 0 && canPullUp()) {
                        pulling = -1;
                    }
                }
                if (pulling == 1) {
                    float y = Math.min(Math.max(dy * DRAG_RATE, 0), maxHeadHeight);
                    moveContent(y);
                    headerView.onPullingDown(y / headHeight, maxHeadHeight, headHeight);
                } else if (pulling == -1) {
                    moveContent(Math.max(Math.min(dy * DRAG_RATE, 0), -maxHeadHeight));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulling == 1) {
                    if (up && offset >= headHeight) {
                        beginRefresh();
                    } else {
                        headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                        moveContent(0);
                        headerView.reset();
                    }
                } else if (pulling == -1) {
                    boolean load = up && -offset >= bottomHeight / 2;
                    moveContent(0);
                    if (load) {
                        beginLoadMore();
                    }
                }
                pulling = 0;
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }
}
