/*
 * Sizes itself from the parent's measure spec, using 100 pixels wherever the parent leaves a
 * dimension open, and places no children during layout.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TextMoveLayout extends ViewGroup {

	public TextMoveLayout(Context context) {
		super(context);
	}

	public TextMoveLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextMoveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size worked out by the superclass is replaced by the setMeasuredDimension call at
		// the end.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

		// Width and height follow the same rule: an exact spec is kept, an at-most spec is capped
		// at 100, and an unspecified spec gives 100. At-most 60 gives 60, and at-most 300 gives
		// 100.
		if (widthMode == View.MeasureSpec.EXACTLY) {
			//Must be this size
		} else if (widthMode == View.MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			widthSize = Math.min(100, widthSize);
		} else {
			//Be whatever you want
			widthSize = 100;
		}

		if (heightMode == View.MeasureSpec.EXACTLY) {
			//Must be this size
		} else if (heightMode == View.MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			heightSize = Math.min(100, heightSize);
		} else {
			//Be whatever you want
			heightSize = 100;
		}

		setMeasuredDimension(widthSize, heightSize);
	}
}
