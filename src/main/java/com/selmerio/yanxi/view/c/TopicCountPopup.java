/*
 * Builds a PopupWindow around a plain ListView, filled from the counts through a stock one-line
 * adapter, at full width and half the screen tall. A tap turns the chosen Integer into a String
 * for the listener, then dismisses the popup whether or not a listener is set. The listener may be
 * set after construction, because the click handler reads the field at tap time.
 */
package com.selmerio.yanxi.view.c;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A bottom list of the member limits a new topic can take; tapping one hands it to the listener
 * as text and closes the list.
 */
public class TopicCountPopup extends PopupWindow {
    public interface OnCountSelectedListener {
        void onCountSelected(String count);
    }

    private OnCountSelectedListener listener;

    public TopicCountPopup(Context context, List<Integer> counts) {
        super(context);
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        // Each row shows the Integer's toString, so the listener gets the same text the user saw.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, counts));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onCountSelected(String.valueOf(counts.get(position)));
            dismiss();
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the display height whatever the number of rows: 960 px on a screen 1920 px tall.
        setHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Being focusable lets the popup take the back press, which dismisses it.
        setFocusable(true);
    }

    public void setOnCountSelectedListener(OnCountSelectedListener listener) {
        this.listener = listener;
    }
}
