/*
 * Draws an animated ring chart. setData copies the items, writes each item's share of the positive
 * total into its percentage, and restarts PieChartAnimation. applyTransformation then feeds the
 * progress field that onDraw reads. onDraw sweeps arcs clockwise from 12 o'clock until the drawn
 * angle reaches 360 times progress, then centres one or two title lines inside the ring. The
 * progress field is the only state the animation and the drawing share.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import cn.galvano.xbjr.model.net.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * 带动画的环形占比图：每块按数值占总和的比例画出，中间显示标题（titles[0] 为说明，titles[1] 为金额）。
 * setData 后立即开始动画；调用方随后通过 getPieChartAnimation().setAnimationListener 监听动画结束。
 */
public class PercentPieView extends View {

    /**
     * These colours are used when setData gets a null or empty array. Block i takes colors[i %
     * length], so a fifth block reuses the first colour.
     */
    private static final int[] DEFAULT_COLORS = {0xff9196ff, 0xff18cdba, 0xff78d2f6, 0xfff7aa73};
    private static final long ANIMATION_DURATION = 1000;

    private final List<PieData> data = new ArrayList<>();
    private int[] colors = DEFAULT_COLORS;
    private String[] titles;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    /**
     * 动画进度 0..1，决定已画出的总角度
     */
    private float progress = 1f;
    private final PieChartAnimation pieChartAnimation = new PieChartAnimation();

    public PercentPieView(Context context) {
        this(context, null);
    }

    public PercentPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        pieChartAnimation.setDuration(ANIMATION_DURATION);
        pieChartAnimation.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * @param data   各块数值，占比写回每个 PieData 的 percentage
     * @param colors 各块颜色，不足时循环使用
     * @param titles 中间文字：titles[0] 说明，titles[1] 数值
     */
    public void setData(List<PieData> data, int[] colors, String[] titles) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        // An empty colour array would make the modulo in onDraw divide by zero, so it falls back
        // to the defaults.
        this.colors = colors == null || colors.length == 0 ? DEFAULT_COLORS : colors;
        this.titles = titles;

        // Negative values count as zero in both the total and the share, so the shares sum to 1
        // whenever the total is positive. For example, values 30, -5 and 10 give a total of 40 and
        // shares of 0.75, 0 and 0.25.
        float total = 0;
        for (PieData item : this.data) {
            total += Math.max(0, item.getValue());
        }
        for (PieData item : this.data) {
            // Shares are written into the caller's own PieData objects, because the list holds the
            // same references. With no positive value the total stays 0, every share becomes 0,
            // and onDraw skips all arcs and shows only the titles.
            item.setPercentage(total <= 0 ? 0 : Math.max(0, item.getValue()) / total);
        }

        // Progress drops to 0 before the restart so the next frame begins with an empty ring.
        // reset clears the previous run so that startAnimation plays it again from the start.
        progress = 0f;
        pieChartAnimation.reset();
        startAnimation(pieChartAnimation);
        invalidate();
    }

    /**
     * 扇形展开动画，结束时 onAnimationEnd 回调给监听者
     */
    public Animation getPieChartAnimation() {
        return pieChartAnimation;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no constraint the view asks for a 200dp square. resolveSize lets an EXACTLY or
        // AT_MOST parent spec override or cap that size.
        int fallback = (int) dp(200);
        setMeasuredDimension(resolveSize(fallback, widthMeasureSpec), resolveSize(fallback, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The ring fits the smaller content side. A zero or negative diameter, from no size yet or
        // from padding larger than the view, draws nothing.
        float diameter = Math.min(contentWidth, contentHeight);
        if (diameter <= 0) {
            return;
        }
        // The stroke is centred on the arc path, so the radius loses half the ring width to keep
        // the outer edge inside the diameter. For example, diameter 200 gives ring width 24 and
        // radius 88, so the stroke spans 76 to 100 from the centre.
        float ringWidth = diameter * 0.12f;
        float r = (diameter - ringWidth) / 2f;
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(ringWidth);

        // 从 12 点方向顺时针依次画各块，总角度随动画进度增长
        float drawn = 0f;
        float limit = 360f * progress;
        // Each arc is clipped to the angle still allowed. With progress 0.5 and shares 0.3 and
        // 0.4, the first arc draws 108 degrees and the second only 72 of its 144.
        for (int i = 0; i < data.size() && drawn < limit; i++) {
            float sweep = 360f * data.get(i).getPercentage();
            // Zero-share blocks are skipped, but i still advances, so each colour stays tied to
            // its item's position.
            if (sweep <= 0) {
                continue;
            }
            sweep = Math.min(sweep, limit - drawn);
            arcPaint.setColor(colors[i % colors.length]);
            canvas.drawArc(arcRect, -90f + drawn, sweep, false, arcPaint);
            drawn += sweep;
        }

        // 中间标题
        if (titles != null && titles.length > 0) {
            float labelSize = sp(13);
            float valueSize = sp(20);
            textPaint.setColor(0xff999999);
            textPaint.setTextSize(labelSize);
            // A single title is centred vertically: subtracting half of ascent plus descent places
            // the baseline so the glyph box is centred on cy.
            if (titles.length == 1) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                canvas.drawText(titles[0], cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
            } else {
                // With two titles, the label's baseline sits 4dp above centre and the value's top
                // (baseline minus ascent) sits 4dp below it.
                float gap = dp(4);
                canvas.drawText(titles[0], cx, cy - gap, textPaint);
                textPaint.setColor(0xff333333);
                textPaint.setTextSize(valueSize);
                // 金额过长时缩小字号，保证落在圆环内
                float maxTextWidth = (r - ringWidth / 2f) * 1.8f;
                float textWidth = textPaint.measureText(titles[1]);
                if (textWidth > maxTextWidth && textWidth > 0) {
                    textPaint.setTextSize(valueSize * maxTextWidth / textWidth);
                }
                // The font metrics are read after any size change, so the value's offset follows
                // the shrunk size.
                canvas.drawText(titles[1], cx, cy + gap - textPaint.getFontMetrics().ascent, textPaint);
            }
        }
    }

    /**
     * Each frame copies the decelerated time into progress and requests a redraw. The last frame
     * leaves progress at 1, so the full ring stays drawn until setData resets it.
     */
    private class PieChartAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            progress = interpolatedTime;
            invalidate();
        }
    }
}
