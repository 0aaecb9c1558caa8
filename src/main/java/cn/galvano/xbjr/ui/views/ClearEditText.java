/*
 * An EditText that shows a clear icon in its right drawable slot while it has focus and holds
 * text, and empties the text when a tap is released over that icon. The constructors all reach
 * init, which picks the icon and registers this view as its own focus and text listener.
 * onFocusChange and onTextChanged then show or hide the icon through setClearIconVisible, and the
 * focused flag keeps the icon hidden for text changes made while unfocused.
 */
package cn.galvano.xbjr.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.galvano.xbjr.R;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable clearIcon;
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable, so an icon set there in XML is
        // kept and the bundled one is only a fallback.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.icon_delete);
        }
        // setCompoundDrawables draws a drawable only within bounds it already has, so the bounds
        // must be set here once.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The icon sits between the total right padding and the plain padding, e.g. width
                // 300, paddingRight 10, totalPaddingRight 60 gives a hit range of 240 to 290.
                boolean tappedX = event.getX() > (getWidth() - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight());
                if (tappedX) {
                    // setText fires onTextChanged with length 0, which hides the icon again while
                    // focused.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are passed back unchanged so only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void onTextChanged(CharSequence str, int start, int lengthBefore, int lengthAfter) {
        if (focused) {
            setClearIconVisible(str.length() > 0);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }

}
