// Stand-in for TwinklingRefreshLayout (not served by a registry): a small pull-to-refresh layout
// written for this app; only what the app calls.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {

    void onAnimEnd();
}
