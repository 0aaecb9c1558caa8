/*
 * Replaces ProgressBar's own drawing with a ring and a number. onMeasure asks for a 40dp circle
 * plus padding. onDraw draws a full light-grey circle, overlays an orange arc for getProgress()
 * over getMax(), and centres the raw progress value as text. One Paint serves both the strokes and
 * the text, so each step sets the style it needs before drawing.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 圆形进度条，中间显示当前进度数字。
 * 底圈为浅灰色，已完成部分从 12 点方向顺时针画出。
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int reachedColor = 0xfffa6900;
    private int unreachedColor = 0xffe6e6e6;
    private int textColor = 0xfffa6900;
    private float barWidth;
    private float textSize;
    private int defaultDiameter;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // 水平样式：确定进度、非 indeterminate，setProgress 才会生效
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indeterminate mode is turned off even if the style or XML enables it, because onDraw
        // always draws the ring from getProgress().
        setIndeterminate(false);
        barWidth = dp(3);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        defaultDiameter = (int) dp(40);
        // Any max of 0 or less falls back to 100, so progress reads as a percentage; otherwise
        // onDraw would draw no arc.
        if (getMax() <= 0) {
            setMax(100);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is added on top of the default diameter, so the ring itself still gets 40dp when
        // the parent leaves the size open.
        int desired = defaultDiameter + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(desired, widthMeasureSpec);
        int height = resolveSize(defaultDiameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Subtracting the stroke width keeps the centred stroke inside the content area. For
        // example, 40dp of content with a 3dp bar leaves a 37dp path, so the stroke's outer edge
        // lands 20dp from the centre.
        float diameter = Math.min(contentWidth, contentHeight) - barWidth;
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        float r = diameter / 2f;
        arcRect.set(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(unreachedColor);
        // The grey circle is drawn first and the reached arc on top of it, so only the unreached
        // part stays grey.
        canvas.drawCircle(cx, cy, r, paint);

        int max = getMax();
        int progress = getProgress();
        // For example, progress 25 of max 100 sweeps 90 degrees starting at -90, which runs from
        // 12 o'clock to 3 o'clock.
        float sweep = max <= 0 ? 0 : 360f * progress / max;
        if (sweep > 0) {
            paint.setColor(reachedColor);
            canvas.drawArc(arcRect, -90, sweep, false, paint);
        }

        // 中间的数字
        String text = String.valueOf(progress);
        // The style must switch to FILL here, because the arcs left the shared Paint in STROKE
        // mode.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, paint);
    }
}
