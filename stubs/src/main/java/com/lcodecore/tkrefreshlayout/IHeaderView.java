// Stand-in for TwinklingRefreshLayout (not served by a registry): a small pull-to-refresh layout
// written for this app; only what the app calls.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The view shown above the content while it is pulled down and while it refreshes.
 */
public interface IHeaderView {

    View getView();

    /** While the finger pulls down; fraction is 1 at the refresh threshold. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** When the finger lets go short of the threshold. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** Refreshing has begun. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** Refreshing has ended; call listener.onAnimEnd() when the header is done. */
    void onFinish(OnAnimEndListener listener);

    /** Back to the resting state. */
    void reset();
}
