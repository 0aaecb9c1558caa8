/*
 * Draws a 3×3 prize board and spins a highlight around its outer ring. A tap on the centre cell
 * sets startFlags and calls OnLotteryStartListener. The caller then either rejects with
 * setStartFlags(false), or calls setLottery and start(). start() runs a ValueAnimator over ring
 * steps that ends on the target, then reports the board slot. startFlags and startTappedAt block
 * repeat taps while a result is pending, and running blocks them during the spin. Cell geometry is
 * recomputed from the current size on every draw and every touch.
 */
package cn.galvano.xbjr.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.galvano.xbjr.model.net.LotteryPrizeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格抽奖盘。九个格子按行优先 0..8 排列，中间格（4）是“开始”按钮，
 * 外圈 8 格按顺时针 0,1,2,5,8,7,6,3 轮流高亮。
 * 点开始 → OnLotteryStartListener.onLotteryStart()（调用方可用 setStartFlags(false) 拒绝）；
 * 调用方拿到结果后 setLottery(格子) + start()，高亮转几圈后减速停在该格，再回调 onTransferWinning。
 */
public class LotteryView extends View {

    public interface OnTransferWinningListener {
        /**
         * 转盘停下时回调，prizesIndex 为停下的格子（行优先 0..8，与 setLottery 相同）
         */
        void onTransferWinning(int prizesIndex);
    }

    public interface OnLotteryStartListener {
        void onLotteryStart();
    }

    private static final int START_SLOT = 4;
    /**
     * 外圈顺时针的格子顺序
     */
    private static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
    /**
     * Full laps of the 8-cell ring before the highlight travels on to the target.
     */
    private static final int ROUNDS = 4;
    /**
     * The spin lasts 5 s however many steps it covers, so the highlight moves faster over more
     * steps.
     */
    private static final long SPIN_DURATION = 5000;
    /**
     * 点了开始却一直没有 start()（例如请求失败）时，超过这个时间允许再次点击
     */
    private static final long START_TIMEOUT = 15000;

    private static final int BOARD_COLOR = 0xfffa6900;
    private static final int CELL_COLOR = 0xffffffff;
    private static final int HIGHLIGHT_COLOR = 0xffffd34d;

    /**
     * A private copy whose list index is the board slot. With fewer than nine prizes, the last
     * cells are drawn empty.
     */
    private final List<LotteryPrizeBean> prizes = new ArrayList<>();
    private OnTransferWinningListener onTransferWinningListener;
    private OnLotteryStartListener onLotteryStartListener;

    /**
     * 已点开始、等待结果或正在转动
     */
    private boolean startFlags;
    /**
     * The time of the last accepted start. Compared with START_TIMEOUT in onStartTapped.
     */
    private long startTappedAt;
    /**
     * True from start() until the animator ends or is cancelled.
     */
    private boolean running;
    /**
     * The target cell is 0 until setLottery is called.
     */
    private int targetSlot = RING[0];
    /**
     * 当前高亮在 RING 中的位置，-1 为无高亮
     */
    private int highlight = -1;
    /**
     * Non-null only while a spin runs; cleared in onAnimationEnd.
     */
    private ValueAnimator spinAnimator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF cellRect = new RectF();
    private final RectF boardRect = new RectF();
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    /**
     * Gap and corner are in pixels scaled by density. For example, at density 2 the gap is 12 px
     * and the corner 16 px.
     */
    private final float gap;
    private final float corner;

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = 6 * density;
        corner = 8 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Copies the given list, so later changes to the caller's list do not show. Null just empties
     * the board.
     */
    public void setPrizes(List<LotteryPrizeBean> prizes) {
        this.prizes.clear();
        if (prizes != null) {
            this.prizes.addAll(prizes);
        }
        invalidate();
    }

    public void setOnTransferWinningListener(OnTransferWinningListener listener) {
        this.onTransferWinningListener = listener;
    }

    public void setListener(OnLotteryStartListener listener) {
        this.onLotteryStartListener = listener;
    }

    /**
     * false：本次开始被拒绝（宝币不足、未开户等），盘面恢复可点
     */
    public void setStartFlags(boolean startFlags) {
        // Passing true records the time, which restarts the START_TIMEOUT window.
        this.startFlags = startFlags;
        if (startFlags) {
            startTappedAt = System.currentTimeMillis();
        }
        invalidate();
    }

    /**
     * 设置本次要停下的格子（行优先 0..8，中间格不能作为结果）
     */
    public void setLottery(int slot) {
        // The value is not checked here. A slot outside the ring, such as 4 or 9, makes
        // ringPosition return 0, so the spin stops on cell 0.
        targetSlot = slot;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 开始转动，停在 setLottery 指定的格子
     */
    public void start() {
        // A second call during a spin is ignored, and a target set meanwhile only applies to the
        // next spin.
        if (running) {
            return;
        }
        running = true;
        startFlags = true;
        // The spin continues from the cell where the last one stopped. The first spin starts from
        // ring position 0.
        final int from = highlight < 0 ? 0 : highlight;
        final int to = ringPosition(targetSlot);
        // Full laps plus the forward distance to the target. For example, from ring position 2 to
        // slot 6 (ring position 6): 4×8 + (6−2+8)%8 = 36 steps. Equal positions give exactly 32
        // steps.
        int steps = ROUNDS * RING.length + (to - from + RING.length) % RING.length;

        spinAnimator = ValueAnimator.ofInt(0, steps);
        spinAnimator.setDuration(SPIN_DURATION);
        spinAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int step = (Integer) animation.getAnimatedValue();
                // From plus the last step is congruent to the target modulo 8, so the final value
                // lands on the target.
                int position = (from + step) % RING.length;
                // The interpolator yields the same step on many frames, so the view redraws only
                // when the cell changes.
                if (position != highlight) {
                    highlight = position;
                    invalidate();
                }
            }
        });
        spinAnimator.addListener(new AnimatorListenerAdapter() {
            // Kept per animator. ValueAnimator calls onAnimationEnd after onAnimationCancel, so
            // the end handler needs this flag to tell a cancel from a normal finish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Flags are cleared on both paths so the board accepts taps again even after a
                // cancelled spin.
                running = false;
                startFlags = false;
                spinAnimator = null;
                if (cancelled) {
                    return;
                }
                // Pins the highlight on the target and reports the board slot, not the ring
                // position. For example, ring position 4 reports slot 8.
                highlight = to;
                invalidate();
                if (onTransferWinningListener != null) {
                    onTransferWinningListener.onTransferWinning(RING[to]);
                }
            }
        });
        spinAnimator.start();
        invalidate();
    }

    /**
     * 格子在外圈中的位置；不在外圈（如中间格）时停在第一格
     */
    private static int ringPosition(int slot) {
        for (int i = 0; i < RING.length; i++) {
            if (RING[i] == slot) {
                return i;
            }
        }
        // A slot outside the ring maps to ring position 0, which is board cell 0.
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the redraws. The cancelled flag then skips the winning
        // callback.
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives the exact spec size under EXACTLY, min(300 dp, spec size) under
        // AT_MOST, and 300 dp when unspecified. The smaller side is then used for both, to make a
        // square.
        int fallback = (int) (300 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        float content = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Four gaps span three cells: both outer edges plus two between cells. For example, 600 px
        // content with a 12 px gap gives (600 − 48) / 3 = 184 px per cell.
        return (content - gap * 4) / 3f;
    }

    private void cellBounds(int slot, RectF out) {
        float size = cellSize();
        int row = slot / 3;
        int column = slot % 3;
        // Row-major layout. For example, slot 5 is row 1, column 2, so its left edge is padding +
        // gap + 2×(size + gap).
        float left = getPaddingLeft() + gap + column * (size + gap);
        float top = getPaddingTop() + gap + row * (size + gap);
        out.set(left, top, left + size, top + size);
    }

    private int slotAt(float x, float y) {
        // Points in gaps or on the board edge match no cell and return -1.
        for (int slot = 0; slot < 9; slot++) {
            cellBounds(slot, cellRect);
            if (cellRect.contains(x, y)) {
                return slot;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN outside the centre cell means the view gets no further
                // events for that gesture.
                return slotAt(event.getX(), event.getY()) == START_SLOT;
            case MotionEvent.ACTION_UP:
                // The release must also land on the centre cell, so sliding off before lifting
                // does not start.
                if (slotAt(event.getX(), event.getY()) == START_SLOT) {
                    onStartTapped();
                }
                return true;
            default:
                return true;
        }
    }

    private void onStartTapped() {
        // 转动中忽略点击；已点开始在等结果时也忽略（超时后放开）
        if (running) {
            return;
        }
        // While a result is pending, taps are ignored for 15 s. After that a tap is accepted even
        // though startFlags is still true.
        if (startFlags && System.currentTimeMillis() - startTappedAt < START_TIMEOUT) {
            return;
        }
        // The time is stamped before the listener runs, so a listener that rejects at once with
        // setStartFlags(false) leaves the board clickable.
        setStartFlags(true);
        if (onLotteryStartListener != null) {
            onLotteryStartListener.onLotteryStart();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        // Size is 0 or less before layout, or when padding and gaps take up all the space, so
        // nothing is drawn.
        if (size <= 0) {
            return;
        }
        // 底板
        boardRect.set(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + size * 3 + gap * 4, getPaddingTop() + size * 3 + gap * 4);
        paint.setColor(BOARD_COLOR);
        canvas.drawRoundRect(boardRect, corner, corner, paint);

        // Converts the ring position to a board slot so the loop can compare it with slot numbers.
        int highlightSlot = highlight < 0 ? -1 : RING[highlight];
        for (int slot = 0; slot < 9; slot++) {
            cellBounds(slot, cellRect);
            // Slot 4 takes prizes.get(4), so the start button's image comes from the fifth list
            // entry.
            LotteryPrizeBean prize = slot < prizes.size() ? prizes.get(slot) : null;

            // A highlighted cell always uses the highlight colour; otherwise a bgColor of 0 falls
            // back to white.
            int bg = prize != null && prize.getBgColor() != 0 ? prize.getBgColor() : CELL_COLOR;
            paint.setColor(slot == highlightSlot ? HIGHLIGHT_COLOR : bg);
            paint.setAlpha(255);
            canvas.drawRoundRect(cellRect, corner, corner, paint);

            if (prize == null) {
                continue;
            }
            // 开始按钮在转动或等待结果时变暗
            int alpha = slot == START_SLOT && (running || startFlags) ? 128 : 255;
            Bitmap icon = prize.getIcon();
            if (icon != null && !icon.isRecycled()) {
                // The start button fills 90% of its cell and prizes fill 75%.
                float inner = size * (slot == START_SLOT ? 0.9f : 0.75f);
                // Scales to fit while keeping the aspect ratio. For example, a 138 px box and a
                // 200×100 icon give scale 0.69, which draws 138×69.
                float scale = Math.min(inner / icon.getWidth(), inner / icon.getHeight());
                float w = icon.getWidth() * scale;
                float h = icon.getHeight() * scale;
                srcRect.set(0, 0, icon.getWidth(), icon.getHeight());
                dstRect.set(cellRect.centerX() - w / 2f, cellRect.centerY() - h / 2f,
                        cellRect.centerX() + w / 2f, cellRect.centerY() + h / 2f);
                paint.setAlpha(alpha);
                canvas.drawBitmap(icon, srcRect, dstRect, paint);
                paint.setAlpha(255);
            } else if (prize.getName() != null) {
                paint.setColor(0xff333333);
                paint.setAlpha(alpha);
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Ascent is negative, so subtracting half of ascent + descent moves the baseline
                // down and centres the text vertically in the cell.
                canvas.drawText(prize.getName(), cellRect.centerX(), cellRect.centerY() - (fm.ascent + fm.descent) / 2f, paint);
                paint.setAlpha(255);
            }
        }
    }
}
