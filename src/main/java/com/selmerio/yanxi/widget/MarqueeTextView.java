/*
 * Forces the settings a TextView needs for a marquee: one line, marquee ellipsizing and, with
 * repeat limit -1, endless repetition.
 */
package com.selmerio.yanxi.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Single-line TextView that scrolls its text as a marquee without needing focus.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView only runs its marquee while the view counts as focused, so always reporting true
     * keeps the text scrolling even when another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
