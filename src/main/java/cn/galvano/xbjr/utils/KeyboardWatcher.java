/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * frame on every global layout of the decor view. The first layout records a baseline height.
 * Later drops or rises of more than 200 pixels against the last recorded height are reported to
 * the listener as shown or hidden, with the change in pixels. The listener can be set at any time,
 * and layouts before that still update the recorded height.
 */
package cn.galvano.xbjr.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出与键盘收起监听器
 */
public class KeyboardWatcher {
    /**
     * Last recorded visible height in pixels; 0 means no layout has been measured yet.
     */
    private int previousHeight;
    private Activity activity;
    private View decorView;
    private KeyboardListener keyboardListener;

    public KeyboardWatcher(Activity activity) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        try {
                            Rect r = new Rect();
                            // r will be populated with the coordinates of your view that area still visible.
                            decorView.getWindowVisibleDisplayFrame(r);

                            int nowHeight = r.height();
                            // Example: baseline 1800; the frame shrinks to 1000, so
                            // onKeyboardShown(800) fires and 1000 is recorded; back to 1800 then
                            // gives onKeyboardHidden(800).
                            if (previousHeight == 0) {
                                previousHeight = nowHeight;
                            } else if (previousHeight != nowHeight) {
                                if (previousHeight - nowHeight > 200) { // keyboard shown
                                    if (keyboardListener != null) {
                                        keyboardListener.onKeyboardShown(previousHeight - nowHeight);
                                    }
                                    previousHeight = nowHeight;
                                } else if (nowHeight - previousHeight > 200) { // keyboard hidden
                                    if (keyboardListener != null) {
                                        keyboardListener.onKeyboardHidden(nowHeight - previousHeight);
                                    }
                                    previousHeight = nowHeight;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void release() {
        decorView = null;
        activity = null;
    }

    /**
     * Both callbacks receive the size of the height change in pixels, not a keyboard height
     * measured on its own.
     */
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int newKeyboardHeight);
    }
}
