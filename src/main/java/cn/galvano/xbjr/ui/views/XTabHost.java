/*
 * Builds a horizontal row of equally weighted text tabs with rounded outer ends, marks one tab as
 * selected and reports changes of selection to a listener. Styling comes from the XTabHost
 * styleable in readAttributes and can be overwritten by applyDefaults. Tab views are created only
 * when setText calls buildTabs, so styling changes must come before setText to appear. Each tab
 * carries its position as its tag. onClick reads that tag and calls selectTab, which restyles the
 * old and new tab.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvano.xbjr.R;

public class XTabHost extends LinearLayout implements View.OnClickListener {

	public interface OnSelectListener {
        void onTabSelected(int position, String label);
    }

	private OnSelectListener listener;

	private int selectedBackgroundColor = -1;
	private int normalBackgroundColor = -16776961;

	private int selectedTextBackgroundColor = -1;
	private int itemWidth = 80;
	/**
	 * A value of -1 means no fixed tab height; onMeasure applies the height only when it is above
	 * -1.
	 */
	private int itemHeight = -1;
	private int normalTextColor = -1;
	private int selectedTextColor = -16776961;
	private int textSize = 16;
	private int itemMargin = 1;
	private int cornerRadius = 0;
	/**
	 * readAttributes replaces this with the attribute value or 0, and buildTabs resets it to 0
	 * when it is outside the label range.
	 */
	private int selectedIndex = 1;
	private String[] labels = new String[0];

	public XTabHost(Context context) {
		this(context, null);
	}

	public XTabHost(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XTabHost(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attr) {
		TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.XTabHost);
		selectedIndex = ta.getInt(10, 0);
		// cornerRadius is still 0 here, so the fallback radius is 0 pixels.
		cornerRadius = ta.getDimensionPixelSize(0, dpToPx(cornerRadius));
		selectedBackgroundColor = ta.getColor(9, -1);
		normalBackgroundColor = ta.getColor(5, Color.parseColor("#fa6900"));

		selectedTextBackgroundColor = ta.getColor(4, -1);
		normalTextColor = ta.getColor(3, -1);
		selectedTextColor = ta.getColor(2, Color.parseColor("#fa6900"));
		// The text size fallback is 16 sp in pixels. Unlike itemWidth and cornerRadius, the
		// fallback 1 for itemMargin is not scaled by density.
		textSize = ta.getDimensionPixelSize(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
		itemMargin = ta.getDimensionPixelSize(6, 1);

		// The fallback is 80 dp in pixels, for example 160 px at density 2.
		itemWidth = ta.getDimensionPixelSize(7, dpToPx(itemWidth));
		itemHeight = ta.getDimensionPixelSize(8, -1);

		// Labels read from XML are stored here but become tabs only when setText is called.
		CharSequence[] textArray = ta.getTextArray(11);

		if (textArray != null) {
			String[] texts = new String[textArray.length];
			for (int i = 0; i < textArray.length; i++) {
				texts[i] = String.valueOf(textArray[i]);
			}
			labels = texts;
		}

		ta.recycle();
	}

	public void applyDefaults() {
		// This only changes fields; existing tabs keep their look until setText rebuilds them.
		cornerRadius = dpToPx(15);

		selectedBackgroundColor = Color.parseColor("#fa6900");
		normalBackgroundColor = -1;

		selectedTextBackgroundColor = Color.parseColor("#fa6900");
		normalTextColor = Color.parseColor("#fa6900");
		selectedTextColor = -1;
	}

	/**
	 * Removes all existing tabs and builds one per label. labels must not be null, because
	 * buildTabs reads its length.
	 */
	public void setText(String[] labels) {
		this.labels = labels;
		buildTabs();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);

		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);

		// When the parent does not fix the width, each tab gets itemWidth pixels instead of the
		// zero width it was built with. Under an exact width, the weights of 1 split the space
		// equally. Every child is cast to TextView.
		if (wMode != MeasureSpec.EXACTLY) {
			if (itemWidth > -1) {
				for (int i = 0; i < getChildCount(); i++) {
					TextView item = (TextView) getChildAt(i);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
					lp.width = itemWidth;
				}
			}
		}

		if (hMode != MeasureSpec.EXACTLY) {
			if (itemHeight > -1) {
				for (int i = 0; i < getChildCount(); i++) {
					TextView item = (TextView) getChildAt(i);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
					lp.height = itemHeight;
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void buildTabs() {
		// The row itself gets the selected background color, which shows through the itemMargin
		// gaps to the left of each tab after the first.
		GradientDrawable bgShape = new GradientDrawable();
		bgShape.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		bgShape.setColor(selectedBackgroundColor);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(bgShape);
		} else {
			setBackgroundDrawable(bgShape);
		}
		removeAllViews();
		// An out-of-range index selects the first tab: selectedIndex 5 with three labels becomes
		// 0. With no labels it also becomes 0, and no tabs are added.
		if (selectedIndex >= labels.length || selectedIndex < 0) {
			selectedIndex = 0;
		}
		for (int i = 0; i < labels.length; i++) {
			String text = labels[i];
			TextView item = new TextView(getContext());
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			if (i > 0) {
				lp.leftMargin = itemMargin;
			}
			GradientDrawable shape = createItemBackground(i);
			if (selectedIndex == i) {
				item.setTextColor(selectedTextColor);
				shape.setColor(selectedTextBackgroundColor);

			} else {
				item.setTextColor(normalTextColor);
				shape.setColor(normalBackgroundColor);
			}
			item.setText(text);
			item.setGravity(Gravity.CENTER);
			// textSize is already in pixels, so it is applied in pixel units and not scaled again.
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				item.setBackground(shape);
			} else {
				item.setBackgroundDrawable(shape);
			}
			lp.weight = 1;
			item.setLayoutParams(lp);
			item.setTag(i);
			item.setOnClickListener(this);
			addView(item);
		}
	}

	/**
	 * Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the ends
	 * of the row are rounded. With three tabs, tab 0 gets its left corners rounded, tab 1 none and
	 * tab 2 its right corners, while a lone tab gets all four. A new drawable is returned each
	 * time, so a caller can color it without touching other tabs.
	 */
	private GradientDrawable createItemBackground(int index) {
		GradientDrawable shape;
		if (index == 0 && index == (labels.length - 1)) {
			shape = new GradientDrawable();
			shape.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		} else if (index == 0) {
			shape = new GradientDrawable();
			shape.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
		} else if (index == (labels.length - 1)) {
			shape = new GradientDrawable();
			shape.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
		} else {
			shape = new GradientDrawable();
			shape.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
		}
		return shape;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// selectTab returns true when the tab was already selected, so the listener hears only
		// about real changes.
		if (!selectTab(index)) {
			if (listener != null) {
				listener.onTabSelected(index, labels[index]);
			}
		}

	}

	/**
	 * The tabs must already be built, and index must lie between 0 and the tab count minus one.
	 * Returns false after moving the selection and true when nothing changed; it never calls the
	 * listener itself.
	 */
	public boolean selectTab(int index) {
		if (index == selectedIndex) {
			return true;
		} else {

			TextView oldItem = (TextView) getChildAt(selectedIndex);
			oldItem.setTextColor(normalTextColor);
			GradientDrawable shape = createItemBackground(selectedIndex);
			shape.setColor(normalBackgroundColor);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				oldItem.setBackground(shape);
			} else {
				oldItem.setBackgroundDrawable(shape);
			}
			selectedIndex = index;
			TextView newItem = (TextView) getChildAt(selectedIndex);
			newItem.setTextColor(selectedTextColor);
			shape = createItemBackground(selectedIndex);
			shape.setColor(selectedTextBackgroundColor);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				newItem.setBackground(shape);
			} else {
				newItem.setBackgroundDrawable(shape);
			}
			return false;
		}
	}

	int dpToPx(int dp) {
		// Rounds rather than truncates, so 15 dp at density 2.75 gives 41 pixels from 41.25.
		return Math.round(getResources().getDisplayMetrics().density * dp);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}
}
