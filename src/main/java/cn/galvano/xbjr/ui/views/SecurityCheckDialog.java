/*
 * A non-cancelable full-size dialog that reuses the loading animation layout, sets its message to
 * a security-check text and starts the animation at construction.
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
import android.widget.TextView;

import cn.galvano.xbjr.R;

public class SecurityCheckDialog extends Dialog {

    private Context context;
    private ImageView gestureImage;

    public SecurityCheckDialog(Context context) {
        // Uses the ActionLiveUserInfoDialogStyle theme rather than the loading style.
        this(context, R.style.ActionLiveUserInfoDialogStyle);
    }

    public SecurityCheckDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_gesture_dialog, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_gesture_view);
        // 手势
        gestureImage = (ImageView) view.findViewById(R.id.dialog_gesture_img);
        TextView gestureMsg = (TextView) view.findViewById(R.id.dialog_gesture_msg);
        gestureMsg.setText("正在安全检查");

        // The image's drawable must be an AnimationDrawable, or this cast throws; no method here
        // stops the animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) gestureImage.getDrawable();
        animationDrawable.start();
        // Back presses and outside taps do not close it, so the owner must dismiss it.
        setCancelable(false);

        setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
