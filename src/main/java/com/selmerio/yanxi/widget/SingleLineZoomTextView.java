/*
 * Keeps text on one line by shrinking its size until it fits the inner width. The size set at
 * construction is kept as the ceiling, and fit starts from it each time, so the text can grow back
 * when it gets shorter or the view gets wider. Both layout and text changes trigger fit.
 */
package com.selmerio.yanxi.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line TextView that shrinks its text size until the whole text fits the width.
 */
public class SingleLineZoomTextView extends AppCompatTextView {
    /**
     * Upper bound for the text size in pixels, taken once from the constructor attributes.
     */
    private float maxTextSize;

    public SingleLineZoomTextView(Context context) {
        this(context, null);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fit();
    }

    private void fit() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // onTextChanged can run inside the super constructor, before maxTextSize is set, while it
        // is still 0; width is 0 before the first layout.
        if (width <= 0 || maxTextSize == 0) return;
        float size = maxTextSize;
        getPaint().setTextSize(size);
        // Steps down 1 px at a time and stops at 8 px, even if the text still overflows.
        while (size > 8 && getPaint().measureText(getText().toString()) > width) {
            getPaint().setTextSize(--size);
        }
        if (size != getTextSize()) setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
