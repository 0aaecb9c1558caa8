/*
 * Answers whether the view supplied by a ScrollableViewProvider is scrolled to its top, and flings
 * it with a given velocity. The view is fetched from the provider on every call, so the provider
 * may return a different view over time; each check dispatches on the view's type.
 */
package cn.galvano.xbjr.ui.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollHelper {
    public interface ScrollableViewProvider {
        View provideView();
    }

    /**
     * When unset, isAtTop reports true and fling does nothing.
     */
    private ScrollableViewProvider provider;

    public void setProvider(ScrollableViewProvider provider) {
        this.provider = provider;
    }

    private View getScrollableView() {
        return provider == null ? null : provider.provideView();
    }

    /**
     * Type checks run in order AdapterView, ScrollView, RecyclerView, WebView, MyInvestScrollView;
     * the first match wins and any other view type throws.
     */
    public boolean isAtTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return true;
        } else if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        } else if (scrollableView instanceof MyInvestScrollView) {
            return isInvestScrollAtTop((MyInvestScrollView) scrollableView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    private static boolean isInvestScrollAtTop(MyInvestScrollView scroll) {
        return scroll != null && scroll.getScrollY() <= 0;
    }

    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so grids pass this check; other
            // layout managers report not at top.
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                final View topChild = recyclerView.getChildAt(0);
                // An empty list counts as at top; otherwise the first item must be visible with
                // its top at 0, so a first item scrolled to top -12 is not at top.
                return topChild == null || (firstVisibleItemPosition == 0 && topChild.getTop() == 0);
            } else {
                // not support now
                return false;
            }
        }
        return false;
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            final View topChild = adapterView.getChildAt(0);
            // Same rule as for RecyclerView, by first visible position and first child top.
            return topChild == null || (firstVisiblePosition == 0 && topChild.getTop() == 0);
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        return webView != null && webView.getScrollY() <= 0;
    }

    /**
     * Velocity is vertical for each type; distance and duration are used only by list views below
     * Lollipop, which scroll by a fixed distance instead of flinging. Views of other types, and a
     * missing provider, are ignored.
     */
    @SuppressLint("NewApi")
    public void fling(int velocity, final int distance, final int duration) {
        View view = getScrollableView();
        if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocity);
            } else {
                absListView.smoothScrollBy(distance, duration);
            }
        } else if (view instanceof ScrollView) {
            final ScrollView scrollView = (ScrollView) view;
            scrollView.fling(velocity);
        } else if (view instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.fling(0, velocity);
        } else if (view instanceof WebView) {
            final WebView webView = (WebView) view;
            webView.flingScroll(0, velocity);
        }
    }
}
