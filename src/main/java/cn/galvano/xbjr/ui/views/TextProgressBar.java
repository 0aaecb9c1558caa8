/*
 * A ProgressBar that keeps text size, padding, border, divider, color and animation settings.
 * Field initializers supply the defaults, and the constructor then overrides them from the
 * BaseProgressBar styleable. The paint is set up only after readAttributes, so it uses the text
 * size and primary color as read from XML.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import cn.galvano.xbjr.R;

public class TextProgressBar extends ProgressBar {

	protected Paint paint = new Paint();
	protected int primaryColor               = 0xFFFC00D1;
	/**
	 * These initializers can call getResources because Java runs field initializers after the
	 * superclass constructor, when the view already has its context.
	 */
	protected int textSize                   = spToPx(10);
	protected int textPadding                = dpToPx(10);
	protected int borderWidth                = dpToPx(1);
	protected int secondaryColor             = 0xFFFC00D1;
	protected int backgroundColor            = 0xFFD3D6DA;
	protected int dividerWidth               = dpToPx(1);
	protected boolean animated               = true;

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		paint.setTextSize(textSize);
		paint.setColor(primaryColor);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(
				attrs,
				R.styleable.BaseProgressBar);

		primaryColor = typedArray.getColor(5, 0xFFFC00D1);
		textSize = (int)typedArray.getDimension(4, textSize);
		// This is read after primaryColor, so a missing secondary color falls back to the primary
		// color just read.
		secondaryColor = typedArray.getColor(1, primaryColor);
		backgroundColor = typedArray.getColor(0, 0xFFD3D6DA);
		borderWidth = (int)typedArray.getDimension(2, (float) borderWidth);
		dividerWidth = (int)typedArray.getDimension(3, (float) dividerWidth);
		textPadding = (int)typedArray.getDimension(6, textPadding);

		// Any non-zero value turns animation off; a missing attribute leaves it on.
		int animatedCode = typedArray.getInt(7, 0);
		if (animatedCode != 0) {
			animated = false;
		}

		typedArray.recycle();
	}

	protected int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	protected int spToPx(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}

}
