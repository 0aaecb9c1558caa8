/*
 * Builds and returns dialogs that share one style: confirm/cancel prompts, plain messages, a
 * bottom popup and a bind prompt. Each method inflates a layout and fills its TextViews. It wires
 * each button to run its optional listener and dismiss the dialog, then sets the content view,
 * shows the dialog and sizes its window. showPopupDialog, also reached through
 * showMessageDialogById, returns the dialog without calling show(), so its callers must show it
 * themselves. Callers can keep any returned Dialog to dismiss it from outside.
 */
package cn.galvano.xbjr.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvano.xbjr.R;

public class DialogUtils {

    /**
     * Callback for the cancel button; it takes no arguments, so one listener cannot tell which
     * dialog fired it.
     */
    public interface DialogClickListener {
        void onClick();
    }

    /**
     * Callback for the confirm or single action button, run from that button's click handler.
     */
    public interface DialogConfirmListener {
        void onConfirm();
    }

    /**
     * Uses the default two-button layout with the cancel button visible; the trailing 0 makes
     * showDialogWithLayout choose dialog_simple2.
     */
    public static Dialog showConfirmDialog(Context context, String info, String cancelBtnContent, String confirmBtnContent,
                                           DialogConfirmListener sureListener, DialogClickListener cancelListener) {
        return showDialogWithLayout(context, info, cancelBtnContent, confirmBtnContent, false,
                sureListener, cancelListener, 0);
    }

    /**
     * A custom layout must contain TextViews with ids act_dialog_tv, act_dialog_submit and
     * act_dialog_cancel, or findViewById returns null and the setText calls fail. Either listener
     * may be null, in which case its button only dismisses.
     */
    public static Dialog showDialogWithLayout(Context context, String info, String cancelBtnContent, String confirmBtnContent,
                                              boolean goneCancelBtn, final DialogConfirmListener sureListener,
                                              final DialogClickListener cancelListener, @LayoutRes int layout) {
        final Dialog dialog = new Dialog(context, R.style.ActionLiveUserInfoDialogStyle);
        View view = View.inflate(context, layout == 0 ? R.layout.dialog_simple2 : layout, null);
        TextView tv = (TextView) view.findViewById(R.id.act_dialog_tv);
        TextView yesButton = (TextView) view.findViewById(R.id.act_dialog_submit);
        TextView noButton = (TextView) view.findViewById(R.id.act_dialog_cancel);

        tv.setText(info);
        // Button labels depend on confirmBtnContent alone. When it is null or empty, both buttons
        // get the default labels and cancelBtnContent is ignored. Otherwise cancelBtnContent is
        // used as given, so passing cancel "" with confirm "OK" leaves the cancel button blank.
        if (TextUtils.isEmpty(confirmBtnContent)) {
            yesButton.setText("确定");
            noButton.setText("取消");
        } else {
            yesButton.setText(confirmBtnContent);
            noButton.setText(cancelBtnContent);
        }
        // GONE removes the cancel button from layout, leaving the confirm button as the only one
        // that closes this non-cancelable dialog.
        if (goneCancelBtn) {
            noButton.setVisibility(View.GONE);
        }
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal, so during onConfirm the dialog still reports
                // isShowing() as true.
                if (sureListener != null) {
                    sureListener.onConfirm();
                }
                // The isShowing check means a tap after the caller already dismissed the returned
                // dialog does not dismiss it again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Not cancelable, so back presses and outside touches do not close it; only its buttons
        // do.
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Width is 250 dp turned into pixels by CommonUtils.dpToPx; -2 is
        // WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the content.
        dialog.getWindow().setLayout(CommonUtils.dpToPx(250), -2);
        return dialog;
    }

    /**
     * Same flow as showDialogWithLayout but on dialog_simple3 with a separate title. Spanned text
     * keeps its styling spans, and the button labels come from the layout since none are set here.
     */
    public static Dialog showSpannedDialog(Context context, Spanned title, Spanned content,
                                           final DialogConfirmListener sureListener, final DialogClickListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionLiveUserInfoDialogStyle);
        View view = View.inflate(context, R.layout.dialog_simple3, null);
        TextView titleTv = (TextView) view.findViewById(R.id.act_dialog_title);
        TextView tv = (TextView) view.findViewById(R.id.act_dialog_info);
        TextView yesButton = (TextView) view.findViewById(R.id.act_dialog_submit);
        TextView noButton = (TextView) view.findViewById(R.id.act_dialog_cancel);

        titleTv.setText(title);
        tv.setText(content);
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null) {
                    sureListener.onConfirm();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // As with the confirm dialog, only its two buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(CommonUtils.dpToPx(250), -2);
        return dialog;
    }

    /**
     * Single-button dialog on dialog_simple; it is cancelable, so back or an outside touch also
     * closes it, and it is 300 dp wide instead of 250.
     */
    public static Dialog showMessageDialog(Context context, String info) {
        final Dialog dialog = new Dialog(context, R.style.ActionLiveUserInfoDialogStyle);
        View view = View.inflate(context, R.layout.dialog_simple, null);
        TextView yesButton = (TextView) view.findViewById(R.id.act_dialog_submit);
        TextView tv = (TextView) view.findViewById(R.id.act_dialog_tv_info);

        tv.setText(info);
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(true);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(CommonUtils.dpToPx(300), -2);
        return dialog;
    }

    public static Dialog showMessageDialogWithCallback(Context context, String info, final DialogConfirmListener sureListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionLiveUserInfoDialogStyle);
        View view = View.inflate(context, R.layout.dialog_simple, null);
        TextView yesButton = (TextView) view.findViewById(R.id.act_dialog_submit);
        TextView tv = (TextView) view.findViewById(R.id.act_dialog_tv_info);

        tv.setText(info);
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first and the callback fires only if the dialog was still
                // showing. So a repeated tap after dismissal does not call sureListener twice, and
                // closing by back or an outside touch never calls it.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    if (sureListener != null) {
                        sureListener.onConfirm();
                    }
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(true);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(CommonUtils.dpToPx(300), -2);
        return dialog;
    }

    /**
     * Places the content at the bottom edge with a y offset of -20 pixels and a full-screen width.
     * It is configured but not shown; the caller must call show().
     */
    public static Dialog showPopupDialog(Context context, String title, String content) {
        final Dialog dialog = new Dialog(context, R.style.ActionLiveUserInfoDialogStyle);
        View contentView = View.inflate(context, R.layout.popupwindow_discover, null);
        TextView titleTv = (TextView) contentView.findViewById(R.id.pop_discover_title);
        TextView actionTv = (TextView) contentView.findViewById(R.id.pop_discover_content);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.pop_discover_close);

        titleTv.setText(title);
        actionTv.setText(content);
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without an isShowing check; since the dialog is cancelable, back and
                // outside touches close it as well.
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -20;
        // Width comes from the display metrics in pixels, so the popup spans the whole screen
        // width whatever width the dialog style sets.
        lp.width = CommonUtils.getResources().getDisplayMetrics().widthPixels;
        lp.height = -2;
        lp.alpha = 9.0f;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /**
     * Resolves the string resource through CommonUtils.getResources() and opens the bottom popup
     * layout, so the returned dialog is likewise not shown yet.
     */
    public static Dialog showMessageDialogById(Context context, String title, @StringRes int contentRes) {
        return showPopupDialog(context, title, CommonUtils.getResources().getString(contentRes));
    }

    /**
     * 显示绑定弹窗
     *
     * @param type         1/绑定银行卡
     *                     2:开通银行存管
     */
    public static Dialog showBindDialog(Context context, final DialogConfirmListener sureListener, int type) {
        // Delegates with false as the cancelable argument.
        return showBindDialogWithCancelable(context, sureListener, type, false);
    }

    /**
     * Uses the dialog_bind layout, whose one button act_dialog_bind runs sureListener and then
     * dismisses.
     */
    public static Dialog showBindDialogWithCancelable(Context context, final DialogConfirmListener sureListener, int type, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.ActionLiveUserInfoDialogStyle);
        View view = View.inflate(context, R.layout.dialog_bind, null);
        TextView yesButton = (TextView) view.findViewById(R.id.act_dialog_bind);
        TextView tv = (TextView) view.findViewById(R.id.act_dialog_tv);

        String buttonContent = "";
        String topContent = "";
        // Types 1 and 2 choose the button and header texts; any other type leaves both as empty
        // strings, so the dialog appears with blank labels.
        switch (type) {
            case 1:
                buttonContent = "立即绑卡";
                topContent = "绑定银行卡";
                break;
            case 2:
                buttonContent = "立即开户";
                topContent = "开启华兴银行资金存管";
                break;
        }

        yesButton.setText(buttonContent);
        tv.setText(topContent);

        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null) {
                    sureListener.onConfirm();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(!cancelable);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Both dimensions are WRAP_CONTENT, so this dialog takes the size of dialog_bind rather
        // than a fixed dp width.
        dialog.getWindow().setLayout(-2, -2);
        return dialog;
    }
}
