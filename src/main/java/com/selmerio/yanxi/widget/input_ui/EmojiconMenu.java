/*
 * GridView whose adapter renders each tag string through EmojiFilter.getEmoji in a centred
 * TextView.
 */
package com.selmerio.yanxi.widget.input_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selmerio.yanxi.util.emoji.EmojiFilter;

import java.util.List;

/**
 * A grid of emoji, each drawn from its tag; an item's data is the tag.
 */
public class EmojiconMenu extends GridView {

    public EmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojicons(List<String> emojicons) {
        // Resource 0 is never inflated because getView builds its own TextView.
        setAdapter(new ArrayAdapter<String>(getContext(), 0, emojicons) {
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView when the grid offers one; each cell is at least 40dp
                // tall, which is 80 px at density 2.
                TextView view = convertView != null ? (TextView) convertView : new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
                view.setText(EmojiFilter.getEmoji(getContext(), getItem(position)));
                return view;
            }
        });
    }
}
