/*
 * A RelativeLayout that animates its own height between zero and the height it first measured at.
 * init marks it expanded and calls measureAndCollapse, which after the first layout stores the
 * measured height and collapses almost at once. expand, collapse, toggle and setExpanded set the
 * expanded flag first, and animateHeight reads that flag to pick the direction.
 */
package cn.galvano.xbjr.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ExpandLayout extends RelativeLayout {

    /**
     * 展开布局
     */
    private View target;

    /**
     * 展开内容的height
     */
    private int contentHeight;

    /**
     * 展开与关闭标记
     */
    private boolean expanded;

    /**
     * 执行动画时间
     */
    private long animationDuration;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(final Context ctx, final AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public ExpandLayout(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super(ctx, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout resizes itself, changing its own layout params.
        this.target = this;
        this.expanded = true;
        this.animationDuration = 300;
        measureAndCollapse();
    }

    /**
     * 设置展开或关闭
     *
     * @param expand
     */
    public void setExpanded(final boolean expand) {
        this.expanded = expand;
        //执行关闭操作
        if (!expand) {
            // Passing true only stores the flag and starts no animation.
            animateHeight(10);
        }
    }

    /**
     * 设置动画执行时间
     *
     * @param duration
     */
    public void setAnimationDuration(final long duration) {
        this.animationDuration = duration;
    }

    /**
     * 测量高度
     */
    private void measureAndCollapse() {
        // The posted task runs after the view has been measured, and the contentHeight check makes
        // the measurement happen at most once.
        target.post(new Runnable() {

            @Override
            public void run() {
                if (contentHeight <= 0) {
                    contentHeight = target.getMeasuredHeight();
                    expanded = false;
                    // A 10 ms duration gives a 5 ms delay and a 5 ms animation, so the view is
                    // hidden almost at once.
                    animateHeight(10);
                }
            }
        });
    }

    //修改view的高度
    public static void setViewHeight(final View v, final int height) {
        // Needs layout params already assigned, so the view must be in a parent.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = height;
        v.requestLayout();
    }

    //开启动画
    private void animateHeight(final long duration) {
        ValueAnimator animator;
        if (expanded) {
            // The animation always starts from 0 or contentHeight, not from the current height.
            animator = ValueAnimator.ofFloat(0, contentHeight);
        } else {
            animator = ValueAnimator.ofFloat(contentHeight, 0);
        }
        // Half the duration is a start delay and half is the run, e.g. 300 gives a 150 ms wait and
        // then 150 ms of change.
        animator.setDuration(duration / 2);
        animator.setStartDelay(duration / 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setViewHeight(target, (int) value);
            }
        });
        animator.start();
    }

    //关闭动画
    public void collapse() {
        expanded = false;
        animateHeight(animationDuration);
    }

    //展开动画
    public void expand() {
        expanded = true;
        animateHeight(animationDuration);
    }

    //展开或关闭,跟着状态执行
    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
