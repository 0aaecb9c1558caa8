/*
 * Reports each size change of this LinearLayout to the registered listener, with state 1 when the
 * height moved by more than 50 pixels and 0 otherwise.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

    private SizeChangeListener listener;
    private Handler handler = new Handler();

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SizeChangeListener {
        public void onSizeStateChanged(int i, int w, int h);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The callback is posted to run after the current layout pass; the listener is not
        // null-checked, so it must be set before the first size change.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // E.g. oldh 1200 and h 700 differ by 500, so state 1; on the first layout oldh is
                // 0, so any height over 50 reports 1.
                if (Math.abs(oldh - h) > 50) {
                    listener.onSizeStateChanged(1, w, h);//高度变化超过50
                } else {
                    listener.onSizeStateChanged(0, w, h);//高度变化不超过50
                }
            }
        });
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        this.listener = listener;
    }
}
