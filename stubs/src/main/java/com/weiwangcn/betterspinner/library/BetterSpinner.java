// Stand-in for BetterSpinner (not served by a registry): a small drop-down field written for this
// app; only what the app calls.
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * A field that cannot be typed into; a click opens (or closes) the list of all its adapter's
 * items, and choosing one puts its text in the field.
 */
public class BetterSpinner extends AutoCompleteTextView {

    public BetterSpinner(Context context) {
        super(context);
        init();
    }

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BetterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_NULL);
        setKeyListener(null);
        setCursorVisible(false);
        setFocusable(false);
        setClickable(true);
        setThreshold(1);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (isPopupShowing()) {
            dismissDropDown();
        } else if (getAdapter() != null) {
            // Empty filter: every item, not just those matching the current text.
            performFiltering("", 0);
            showDropDown();
        }
        return true;
    }
}
