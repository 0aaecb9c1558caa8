/*
 * Turns touches into a 3×3 cell pattern: hitCell maps a point to a cell, detectAndAdd and addCell
 * append cells in order, and finishPattern hands a copy to the listener when the finger lifts. The
 * ordered list pattern and the flag array selected hold the shared state, and only addCell and
 * clearPattern change them. onDraw reads both, plus the last touch point, to draw the path and
 * circles. Geometry is recomputed from the current size and padding on every call, so no cell can
 * be hit before layout. A posted runnable clears an error display after a delay, and every new
 * touch-down cancels it.
 */
package cn.galvano.xbjr.ui.views.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 手势密码盘。
 * 按下并划过格子即选中，松手时把选中顺序回调给 PatternListener；
 * ERROR 模式下已选格子和连线显示为红色。
 */
public class LockPatternView extends View {

    /**
     * ERROR only changes the colour used for selected cells and the path; the mode stays until
     * clearPattern or another setPattern call.
     */
    public enum PatternDisplayMode {
        DEFAULT,
        ERROR
    }

    public interface PatternListener {
        /**
         * 第一个格子被选中时回调
         */
        void onPatternStart();

        /**
         * 松手时回调，cells 为按选中顺序排列的格子
         */
        void onPatternComplete(List<PatternCell> cells);
    }

    /**
     * 一个格子，index 按行优先 0..8
     */
    public static class PatternCell {
        /**
         * One shared instance per position, so of() returns the same object for the same cell;
         * index i gives row i / 3 and column i % 3, e.g. 7 gives row 2, column 1.
         */
        private static final PatternCell[] CELLS = new PatternCell[9];

        static {
            for (int i = 0; i < 9; i++) {
                CELLS[i] = new PatternCell(i / 3, i % 3);
            }
        }

        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Row and column must each be 0..2; there is no bounds check, so e.g. (0, 5) maps to index
         * 5, which is cell (1, 2).
         */
        static PatternCell of(int row, int column) {
            return CELLS[row * 3 + column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getIndex() {
            return row * 3 + column;
        }

        @Override
        public String toString() {
            return String.valueOf(getIndex());
        }
    }

    private static final int COLOR_NORMAL = 0xffd7d7d7;
    private static final int COLOR_SELECTED = 0xfffa6900;
    private static final int COLOR_ERROR = 0xfff4333c;

    /**
     * pattern keeps the order of selection while selected answers "already chosen?" by index; the
     * two must always be changed together.
     */
    private final List<PatternCell> pattern = new ArrayList<>(9);
    private final boolean[] selected = new boolean[9];
    private PatternDisplayMode displayMode = PatternDisplayMode.DEFAULT;
    private PatternListener patternListener;

    /**
     * 正在划动（手指未抬起）
     */
    private boolean inProgress;
    /**
     * -1 means no touch point yet; onDraw draws the segment to the finger only when touchX is not
     * negative.
     */
    private float touchX = -1;
    private float touchY = -1;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    /**
     * A single instance, so removeCallbacks can find and cancel the pending clear.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(1.5f * density);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f * density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener patternListener) {
        this.patternListener = patternListener;
    }

    /**
     * 设置当前已选图案的显示模式
     */
    public void setPattern(PatternDisplayMode mode) {
        displayMode = mode == null ? PatternDisplayMode.DEFAULT : mode;
        invalidate();
    }

    /**
     * 清空图案并恢复默认显示
     */
    public void clearPattern() {
        // Cancels a delayed clear so it cannot wipe a pattern drawn later.
        removeCallbacks(clearRunnable);
        pattern.clear();
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        displayMode = PatternDisplayMode.DEFAULT;
        inProgress = false;
        invalidate();
    }

    public void clearPatternDelayed(long delayMillis) {
        // Removing first keeps at most one clear pending; calling again restarts the delay.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a posted clear from running after the view has left the window.
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 280 dp in pixels, e.g. 560 at density 2; resolveSize keeps an exact size, caps this at
        // an AT_MOST limit, and uses it as is when unspecified.
        int fallback = (int) (280 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        // 正方形
        int size = Math.min(width, height);
        // Uses the smaller side, e.g. 720×1000 gives 720×720.
        setMeasuredDimension(size, size);
    }

    private float cellWidth() {
        // E.g. width 720 with no padding gives cells 240 wide.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        // Centre of a column, e.g. column 1 with 240-wide cells and no padding is at 360.
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    private float radius() {
        // E.g. 240-pixel cells give circles of radius 72.
        return Math.min(cellWidth(), cellHeight()) * 0.3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 新的一次划动：取消待执行的延迟清除，清掉上次（可能是错误状态的）图案
                clearPattern();
                // Stops a scrolling parent from taking the move events mid-pattern.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                inProgress = true;
                touchX = event.getX();
                touchY = event.getY();
                detectAndAdd(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves count only after a touch-down in this view; after cancel or lift they are
                // ignored.
                if (inProgress) {
                    touchX = event.getX();
                    touchY = event.getY();
                    detectAndAdd(touchX, touchY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishPattern();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // 被打断时丢弃本次图案
                clearPattern();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without effect.
                return true;
        }
    }

    private void finishPattern() {
        // A lift with no touch-down before it, or after a cancel, reports nothing.
        if (!inProgress) {
            return;
        }
        inProgress = false;
        invalidate();
        if (!pattern.isEmpty() && patternListener != null) {
            // A copy, so the listener keeps its cells even after clearPattern empties the list.
            patternListener.onPatternComplete(new ArrayList<>(pattern));
        }
    }

    /**
     * 命中某个未选格子就加入图案；跨过中间格时（如 0→2）中间格一并选中
     */
    private void detectAndAdd(float x, float y) {
        PatternCell hit = hitCell(x, y);
        if (hit == null || selected[hit.getIndex()]) {
            return;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = hit.getRow() - last.getRow();
            int dCol = hit.getColumn() - last.getColumn();
            // When neither difference is ±1, each is 0 or ±2 (both 0 cannot happen, as hit is
            // unselected): (0,0)→(2,2) passes (1,1), (0,0)→(0,2) passes (0,1), while (0,0)→(2,1)
            // has a column difference of 1 and adds nothing.
            if (Math.abs(dRow) != 1 && Math.abs(dCol) != 1) {
                // 行、列差均为 0 或 2：两格连线正好经过中间格
                PatternCell middle = PatternCell.of(last.getRow() + dRow / 2, last.getColumn() + dCol / 2);
                // An already chosen middle cell is just passed over, not added twice.
                if (!selected[middle.getIndex()]) {
                    addCell(middle);
                }
            }
        }
        addCell(hit);
    }

    private void addCell(PatternCell cell) {
        // onPatternStart fires once per pattern, when its first cell goes in.
        boolean first = pattern.isEmpty();
        selected[cell.getIndex()] = true;
        pattern.add(cell);
        if (first && patternListener != null) {
            patternListener.onPatternStart();
            // 监听者通常会在这里 clearPattern()，清完后重新记下第一格
            if (pattern.isEmpty()) {
                // clearPattern also set inProgress to false and cleared selected, so both are set
                // again or the rest of the drag would be ignored.
                inProgress = true;
                selected[cell.getIndex()] = true;
                pattern.add(cell);
            }
        }
    }

    private PatternCell hitCell(float x, float y) {
        float cw = cellWidth();
        float ch = cellHeight();
        // Before layout the size is 0, and no touch can hit a cell.
        if (cw <= 0 || ch <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / cw);
        int row = (int) ((y - getPaddingTop()) / ch);
        // The int cast truncates toward zero, so a point half a cell left of the padding would
        // yield column 0; the explicit x and y checks reject it.
        if (x < getPaddingLeft() || y < getPaddingTop() || column < 0 || column > 2 || row < 0 || row > 2) {
            return null;
        }
        // 只有落在圆圈附近才算命中，方便斜着划过相邻格
        float hitRadius = Math.min(cw, ch) * 0.38f;
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // Comparing squared distances avoids a square root.
        if (dx * dx + dy * dy > hitRadius * hitRadius) {
            return null;
        }
        return PatternCell.of(row, column);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = displayMode == PatternDisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        float r = radius();

        // 连线
        if (!pattern.isEmpty()) {
            linePath.reset();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                float cx = centerX(cell.getColumn());
                float cy = centerY(cell.getRow());
                if (i == 0) {
                    linePath.moveTo(cx, cy);
                } else {
                    linePath.lineTo(cx, cy);
                }
            }
            if (inProgress && touchX >= 0) {
                linePath.lineTo(touchX, touchY);
            }
            linePaint.setColor(activeColor);
            // Set after setColor, because setColor replaces the alpha too.
            linePaint.setAlpha(160);
            canvas.drawPath(linePath, linePaint);
        }

        // 圆圈
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                // A selected cell gets a faint full-size fill, an opaque inner dot of a third of
                // the radius, and an outline in the active colour.
                if (selected[row * 3 + column]) {
                    dotPaint.setColor(activeColor);
                    dotPaint.setAlpha(40);
                    canvas.drawCircle(cx, cy, r, dotPaint);
                    // Restored to opaque for the inner dot.
                    dotPaint.setAlpha(255);
                    canvas.drawCircle(cx, cy, r * 0.33f, dotPaint);
                    circlePaint.setColor(activeColor);
                } else {
                    circlePaint.setColor(COLOR_NORMAL);
                }
                canvas.drawCircle(cx, cy, r, circlePaint);
            }
        }
    }
}
