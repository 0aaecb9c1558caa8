/*
 * A TextView that hands its sizing rules to an AutofitHelper created in the constructor. It
 * forwards every change to the text size or line limit, so the helper works from the caller's
 * values.
 */
package cn.galvano.xbjr.ui.views.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字过长时自动缩小字号以适应宽度的 TextView，具体计算交给 AutofitHelper。
 */
public class AutofitTextView extends TextView {

    private AutofitHelper helper;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = AutofitHelper.create(this, attrs, defStyle);
    }

    /**
     * 外部设置的字号作为自适应的原始字号；helper 自己缩放时会忽略这次调用
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The helper is assigned only after the superclass constructor returns. Any of these
        // setters reached during construction therefore sees null and skips the helper.
        if (helper != null) {
            helper.setOriginalTextSize(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (helper != null) {
            helper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (helper != null) {
            helper.setMaxLines(maxLines);
        }
    }

    public AutofitHelper getAutofitHelper() {
        return helper;
    }
}
