// Stand-in for TwinklingRefreshLayout (not served by a registry): a small pull-to-refresh layout
// written for this app; only what the app calls.
package com.lcodecore.tkrefreshlayout;

/**
 * Told when a refresh (pull down) or a load more (pull up) begins.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
