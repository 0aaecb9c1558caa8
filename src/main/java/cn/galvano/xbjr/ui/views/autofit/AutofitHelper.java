package cn.galvano.xbjr.ui.views.autofit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.galvano.xbjr.R;

import java.util.ArrayList;

public class AutofitHelper {

	private TextView textView;
	private TextPaint textPaint;

	private float originalTextSize;

	// configurable attributes
	private boolean enabled;
	private float minTextSize;
	private float maxTextSize;
	private float precision;

	private int maxLines;

	// used to pass boolean value into callback
	private boolean inAutofit;

	// used for notifying listeners
	private ArrayList<OnTextSizeChangeListener> listeners;

	private TextWatcher textWatcher;
	private View.OnLayoutChangeListener layoutListener;

	/**
	 * Fits the text into the view's inner width and maxLines by searching a size between 0 and
	 * maxTextSize, then clamps it to minTextSize. The clamp can leave text that still overflows.
	 */
	private static void autofit(TextView textView, TextPaint paint, float minTextSize, float maxTextSize, int maxLines, float precision) {
		// Trivial case (early-out)
		if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
			return;
		}

		int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		// Before layout the width is 0 and nothing happens here. The layout listener calls again
		// once the view has a size.
		if (targetWidth > 0) {
			CharSequence text = textView.getText();
			TransformationMethod method = textView.getTransformationMethod();
			if (method != null) {
				// Measures the text as displayed, for example after a single-line transformation,
				// and not as raw text.
				text = method.getTransformation(text, textView);
			}

			Context context = textView.getContext();
			Resources r = Resources.getSystem();
			DisplayMetrics displayMetrics;

			float size = maxTextSize;

			if (context != null) {
				r = context.getResources();
			}

			displayMetrics = r.getDisplayMetrics();

			// Copies the view's paint so typeface and style match, then sizes the copy and never
			// the view's own paint.
			paint.set(textView.getPaint());
			paint.setTextSize(size);

			// StaticLayout only wraps, so one-line overflow has to be caught by measuring width;
			// more lines are checked with a layout.
			if (((maxLines == 1 && paint.measureText(text, 0, text.length()) > targetWidth)
					|| countLines(text, paint, size, targetWidth, displayMetrics) > maxLines))
				size = searchSize(text, paint, targetWidth, maxLines, 0, size, precision, displayMetrics);

			if (size < minTextSize)
				size = minTextSize;

			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	/**
	 * Binary search on text size in px. Each call halves low..high, so 0..48px with precision 0.5
	 * stops within about seven levels.
	 */
	private static float searchSize(
			CharSequence text,
			TextPaint paint,
			float targetWidthPx,
			int maxLines,
			float low,
			float high,
			float precision,
			DisplayMetrics displayMetrics) {
		float mid = (low + high) / 2.0f;
		int lineCount;
		StaticLayout layout;
		float maxLineWidth;

		// With COMPLEX_UNIT_PX, applyDimension returns mid unchanged.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));

		lineCount = 1;
		layout = null;

		// For a single line no layout is built and lineCount stays 1, so only the width check
		// below decides.
		if (maxLines != 1) {
			layout = new StaticLayout(
					text,
					paint,
					(int) targetWidthPx,
					Layout.Alignment.ALIGN_NORMAL,
					1.0f,
					0.0f,
					true);

			lineCount = layout.getLineCount();
		}

		if (lineCount > maxLines) {
			// Too many lines: once the range is narrower than precision, low is returned as the
			// largest size known to fit.
			if ((high - low) < precision)
				return low;
			else
				return searchSize(text, paint, targetWidthPx, maxLines, low, mid, precision, displayMetrics);
		} else if (lineCount < maxLines) {
			return searchSize(text, paint, targetWidthPx, maxLines, mid, high, precision, displayMetrics);
		} else {
			// The line count matches, so the widest line decides whether the size can still grow
			// or must shrink.
			maxLineWidth = 0;

			if (maxLines != 1) {
				for (int i = 0; i < lineCount; i++) {
					if (layout.getLineWidth(i) > maxLineWidth) {
						maxLineWidth = layout.getLineWidth(i);
					}
				}
			} else {
				maxLineWidth = paint.measureText(text, 0, text.length());
			}

			if ((high - low) < precision)
				return low;
			else if (maxLineWidth > targetWidthPx)
				return searchSize(text, paint, targetWidthPx, maxLines, low, mid, precision, displayMetrics);
			else if (maxLineWidth < targetWidthPx)
				return searchSize(text, paint, targetWidthPx, maxLines, mid, high, precision, displayMetrics);
			else
				return mid;
		}
	}

	/**
	 * Leaves paint set to size as a side effect.
	 */
	private static int countLines(CharSequence text, TextPaint paint, float size, float width, DisplayMetrics displayMetrics) {
		StaticLayout layout;

		// Set the text size to the current target size.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));

		// Draw using a static layout.
		layout = new StaticLayout(
				text,
				paint,
				(int) width,
				Layout.Alignment.ALIGN_NORMAL,
				1.0f,
				0.0f,
				true);

		// Check that we have no more lines that allowed.
		return layout.getLineCount();
	}

	private static int maxLinesOf(TextView view) {
		TransformationMethod method = view.getTransformationMethod();

		// A SingleLineTransformationMethod counts as one line even if max lines was never set.
		if (method != null && method instanceof SingleLineTransformationMethod) {
			return 1;
		} else {
			// getMaxLines exists from API 16; below that -1 is returned, which turns fitting off.
			if (Build.VERSION.SDK_INT >= 16) {
				return view.getMaxLines();
			}
		}

		return -1;
	}

	private AutofitHelper(TextView view) {
		Context context = view.getContext();
		Resources r = context.getResources();
		// Default floor of 8sp, converted to px for this display.
		float minTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, r.getDisplayMetrics());

		textView = view;
		textPaint = new TextPaint();

		setOriginalTextSizeInPx(view.getTextSize());
		maxLines = AutofitHelper.maxLinesOf(textView);
		minTextSize = minTextSizePx;
		// The view's starting size is the ceiling, so fitting only ever shrinks text below it.
		maxTextSize = originalTextSize;
		precision = 0.5f;

		textWatcher = new TextChangeWatcher();
		layoutListener = new LayoutChangeListener();
	}

	/**
	 * Adds an {@link AutofitHelper.OnTextSizeChangeListener} to this instance.
	 *
	 * @param listener The listener to be added.
	 * @return This AutofitHelper instance.
	 */
	public AutofitHelper addOnSizeChangeListener(OnTextSizeChangeListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<OnTextSizeChangeListener>();
		}

		listeners.add(listener);

		return this;
	}

	/**
	 * Returns the Autofit precision.
	 *
	 * @return the current precision.
	 * @see #setPrecision(float)
	 */
	public float getPrecision() {
		return precision;
	}

	/**
	 * The Autofit precision; the minimum difference between a tested text size and the ideal text size.
	 *
	 * @param precision The new precision.
	 * @return This AutofitHelper instance.
	 * @see #getPrecision()
	 */
	public AutofitHelper setPrecision(float precision) {
		// Each setter re-fits only when the value really changes, and it does so even while the
		// helper is disabled.
		if (this.precision != precision) {
			this.precision = precision;

			resizeText();
		}

		return this;
	}

	/**
	 * Returns the current minimum text size allowed for Autofit, in pixels.
	 *
	 * @return the current minimum test size, in pixels.
	 * @see #setMinTextSize(int, float)
	 */
	public float getMinTextSize() {
		return minTextSize;
	}

	/**
	 * The minimum text size allowed for Autofit.
	 *
	 * @param unit the unit of measurement
	 * @param size the minimum text size, in the given unit
	 * @return This AutofitHelper instance.
	 * @see #getMinTextSize
	 */
	public AutofitHelper setMinTextSize(int unit, float size) {
		Context context = textView.getContext();
		Resources r = Resources.getSystem();
		DisplayMetrics displayMetrics;

		if (context != null) {
			r = context.getResources();
		}

		displayMetrics = r.getDisplayMetrics();
		setMinTextSizeInPx(TypedValue.applyDimension(unit, size, displayMetrics));

		return this;
	}

	private void setMinTextSizeInPx(float minTextSizePx) {
		if (minTextSizePx != minTextSize) {
			minTextSize = minTextSizePx;

			resizeText();
		}
	}

	/**
	 * Returns the current maximum text size allowed for Autofit, in pixels.
	 *
	 * @return the current maximum test size, in pixels.
	 * @see #setMaxTextSize(int, float)
	 */
	public float getMaxTextSize() {
		return maxTextSize;
	}

	/**
	 * The maximum text size allowed for Autofit.
	 *
	 * @param sp the maximum text size, in {@code sp} units
	 * @return This AutofitHelper instance.
	 * @see #setMaxTextSize(int, float)
	 * @see #getMaxTextSize()
	 */
	public AutofitHelper setMaxTextSizeDefault(float sp) {
		return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	/**
	 * The maximum text size allowed for Autofit.
	 *
	 * @param unit     the unit of measurement
	 * @param maxTextSize the maximum text size, in the given unit
	 * @return This AutofitHelper instance.
	 * @see #setMaxTextSizeDefault(float)
	 * @see #getMaxTextSize()
	 */
	public AutofitHelper setMaxTextSize(int unit, float maxTextSize) {
		Context context = textView.getContext();
		Resources r = Resources.getSystem();
		DisplayMetrics displayMetrics;

		if (context != null) {
			r = context.getResources();
		}

		displayMetrics = r.getDisplayMetrics();
		setMaxTextSizeInPx(TypedValue.applyDimension(unit, maxTextSize, displayMetrics));

		return this;
	}

	private void setMaxTextSizeInPx(float maxTextSizePx) {
		if (maxTextSizePx != maxTextSize) {
			maxTextSize = maxTextSizePx;

			resizeText();
		}
	}

	/**
	 * Sets the maximum number of lines displayed.
	 *
	 * @param maxLines the maximum number of lines
	 * @return This AutofitHelper instance.
	 */
	public AutofitHelper setMaxLines(int maxLines) {
		if (this.maxLines != maxLines) {
			this.maxLines = maxLines;

			resizeText();
		}

		return this;
	}

	/**
	 * Sets the current Autofit state.
	 *
	 * @param enabled if Autofit should be enabled.
	 * @return This AutofitHelper instance.
	 */
	public AutofitHelper setEnabled(boolean enabled) {
		// enabled starts false, so the first setEnabled(true) from create attaches both listeners.
		if (this.enabled != enabled) {
			this.enabled = enabled;

			if (enabled) {
				textView.addTextChangedListener(textWatcher);
				textView.addOnLayoutChangeListener(layoutListener);

				resizeText();
			} else {
				textView.removeTextChangedListener(textWatcher);
				textView.removeOnLayoutChangeListener(layoutListener);

				// Disabling restores the size recorded as original, undoing any fitting.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			}
		}

		return this;
	}

	public void setOriginalTextSize(int unit, float maxTextSize) {
		// A size change arriving while resizeText runs is ignored, so a fitted size is never taken
		// as the original.
		if (!inAutofit) {
			Context context = textView.getContext();
			Resources r = Resources.getSystem();
			DisplayMetrics displayMetrics;

			if (context != null) {
				r = context.getResources();
			}

			displayMetrics = r.getDisplayMetrics();
			setOriginalTextSizeInPx(TypedValue.applyDimension(unit, maxTextSize, displayMetrics));
		}
	}

	private void setOriginalTextSizeInPx(float maxTextSizePx) {
		if (maxTextSizePx != originalTextSize) {
			originalTextSize = maxTextSizePx;
		}
	}

	private void resizeText() {
		float oldTextSize = textView.getTextSize();
		float newTextSize;

		inAutofit = true;

		autofit(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);

		inAutofit = false;

		newTextSize = textView.getTextSize();

		// Listeners hear only real changes, with both sizes in px.
		if (newTextSize != oldTextSize) {
			notifyListeners(newTextSize, oldTextSize);
		}
	}

	private void notifyListeners(float newTextSize, float oldTextSize) {
		if (listeners != null) {
			for (OnTextSizeChangeListener listener : listeners) {
				listener.onTextSizeChange(newTextSize, oldTextSize);
			}
		}
	}

	/**
	 * An interface to let you know, via event callback, when the text size changed.
	 */
	public interface OnTextSizeChangeListener {
		/**
		 * A callback function for when the text size in the TextView changes.
		 *
		 * @param textSize the new text size, in pixels
		 * @param oldTextSize the old text size, in pixels
		 */
		void onTextSizeChange(float textSize, float oldTextSize);
	}

	private class TextChangeWatcher implements TextWatcher {
		public TextChangeWatcher() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Do nothing.
		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int after) {
			resizeText();
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Do nothing.
		}
	}

	private class LayoutChangeListener implements View.OnLayoutChangeListener {
		public LayoutChangeListener() {
		}

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			resizeText();
		}
	}

	public static AutofitHelper create(TextView view, AttributeSet attrs, int defStyle) {
		AutofitHelper helper = new AutofitHelper(view);
		boolean enabled = true;

		if (attrs != null) {
			Context context = view.getContext();
			// Cast to int because getDimensionPixelSize takes and returns whole pixels.
			int minTextSize = (int) helper.getMinTextSize();
			float precision = helper.getPrecision();
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);

			// The indices must match the attribute order of the AutofitTextView styleable.
			enabled = ta.getBoolean(2, true);
			minTextSize = ta.getDimensionPixelSize(0, minTextSize);
			precision =  ta.getFloat(1, precision);

			// Recycled as soon as the values are read, before the setters run.
			ta.recycle();

			helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
					.setPrecision(precision);
		}

		helper.setEnabled(enabled);

		return helper;
	}

}
