/*
 * A RelativeLayout that switches between content, loading, empty and error views, keeping the
 * current one as an int status. The constructor reads the layout ids from styled attributes, with
 * defaults. onFinishInflate creates the inflater and shows the content. Each show method sets
 * viewStatus, inflates and adds its view on first use, then calls updateViewVisibility to make
 * only the matching view visible. The show methods use the inflater, so they need onFinishInflate
 * to have run.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.utils.CommonUtils;

public class MultipleStatusView extends RelativeLayout {
    /**
     * Shared by every inflated state view so each one fills this layout.
     */
    private final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Attached only when the empty or error view is first inflated, so setting it afterwards does
     * not reach views that already exist.
     */
    public OnClickListener retryClickListener;
    private int emptyLayoutId;
    private int errorLayoutId;
    private int loadingLayoutId;
    private int noNetworkLayoutId;
    private int contentLayoutId;
    private View emptyView;
    private View errorView;
    private View loadingView;
    private View noNetworkView;
    private View contentView;
    /**
     * Returned by getViewStatus and passed to updateViewVisibility by each show method.
     */
    private int viewStatus;
    private View emptyRetryView;
    private View errorRetryView;
    private LayoutInflater inflater;

    public MultipleStatusView(final Context context) {
        this(context, null);
    }

    public MultipleStatusView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView,
                defStyle, 0);
        // Indices into the styleable array; each absent attribute falls back to a bundled layout.
        emptyLayoutId = a.getResourceId(2,
                R.layout.custom_empty_view);
        errorLayoutId = a.getResourceId(1,
                R.layout.custom_error_view);
        loadingLayoutId = a.getResourceId(0,
                R.layout.custom_loading_view);
        noNetworkLayoutId = a.getResourceId(3,
                R.layout.custom_no_network_view);
        // -1 means no content layout was given, and showContent then looks for an existing child
        // instead.
        contentLayoutId = a.getResourceId(4, -1);
        // The TypedArray must be recycled after reading, and nothing reads it after this line.
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        // Runs once children from XML exist, so showContent can find the content child by id.
        showContent();
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(final OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public final void showEmpty() {
        viewStatus = 2;
        if (emptyView == null) {
            // Inflated with no root, so the shared layoutParams given to addView size the view.
            emptyView = inflater.inflate(emptyLayoutId, null);
            emptyRetryView = emptyView.findViewById(R.id.empty_retry_view);
            if (retryClickListener != null && emptyRetryView != null) {
                emptyRetryView.setOnClickListener(retryClickListener);
            }
            // Index 0 puts the view first among the children, so it is drawn below children added
            // later.
            addView(emptyView, 0, layoutParams);
        }
        updateViewVisibility(viewStatus);
    }

    public final void showError() {
        viewStatus = 3;
        if (errorView == null) {
            errorView = inflater.inflate(errorLayoutId, null);
            errorRetryView = errorView.findViewById(R.id.error_retry_view);
            if (retryClickListener != null && errorRetryView != null) {
                errorRetryView.setOnClickListener(retryClickListener);
            }
            addView(errorView, 0, layoutParams);
        }
        updateViewVisibility(viewStatus);
    }

    public final void showLoading() {
        viewStatus = 1;
        if (loadingView == null) {
            loadingView = inflater.inflate(loadingLayoutId, null);
            addView(loadingView, 0, layoutParams);
        }
        updateViewVisibility(viewStatus);
    }

    public final void showContent() {
        viewStatus = 0;
        if (contentView == null) {
            if (contentLayoutId != -1) {
                contentView = inflater.inflate(contentLayoutId, null);
                addView(contentView, 0, layoutParams);
            } else {
                // If no child has this id, contentView stays null and the next showContent looks
                // again.
                contentView = findViewById(R.id.content_view);
            }
        }
        updateViewVisibility(viewStatus);
    }

    // 状态: 0 内容, 1 加载中, 2 空, 3 错误, 4 无网络
    private void updateViewVisibility(final int viewStatus) {
        // A state view that was never inflated is skipped, so only views already created are shown
        // or hidden.
        if (loadingView != null) {
            if (viewStatus == 1) {
                loadingView.setVisibility(View.VISIBLE);
                // The newly shown view gets the animation returned by
                // CommonUtils.getFadeAnimation(true).
                loadingView.setAnimation(CommonUtils.getFadeAnimation(true));
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }

        if (emptyView != null) {
            if (viewStatus == 2) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setAnimation(CommonUtils.getFadeAnimation(true));
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        if (errorView != null) {
            if (viewStatus == 3) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setAnimation(CommonUtils.getFadeAnimation(true));
            } else {
                errorView.setVisibility(View.GONE);
            }
        }

        if (noNetworkView != null) {
            if (viewStatus == 4) {
                noNetworkView.setVisibility(View.VISIBLE);
                noNetworkView.setAnimation(CommonUtils.getFadeAnimation(true));
            } else {
                noNetworkView.setVisibility(View.GONE);
            }
        }

        // The content view is shown without an animation, unlike the other states.
        if (contentView != null) {
            if (viewStatus == 0) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }
}
