/*
 * A non-cancelable full-size dialog showing a frame animation; the animation starts at
 * construction and stopLoading stops it.
 */
package cn.galvano.xbjr.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvano.xbjr.R;

public class LoadingDialog extends Dialog {

    private Context context;
    private ImageView animImage;

    public LoadingDialog(Context context) {
        this(context, R.style.loading_dialog);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_gesture_dialog, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_gesture_view);
        // 手势
        animImage = (ImageView) view.findViewById(R.id.dialog_gesture_img);

        // The image's drawable must be an AnimationDrawable in the layout, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) animImage.getDrawable();
        animationDrawable.start();
        // Back presses and outside taps do not close it; the owner must dismiss it.
        setCancelable(false);

        setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Stops the animation and clears the context field but leaves the dialog showing, so callers
     * dismiss it separately.
     */
    public void stopLoading() {
        AnimationDrawable animationDrawable = (AnimationDrawable) animImage.getDrawable();
        animationDrawable.stop();

        context = null;
    }
}
