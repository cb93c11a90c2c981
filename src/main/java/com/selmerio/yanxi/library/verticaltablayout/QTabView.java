/*
 * Tab view holding one centered TextView. setTabTitle copies a TabTitle's text, size and color
 * onto it, and TabTitle objects are made through their Builder.
 */
package com.selmerio.yanxi.library.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tab showing a text title; its look comes from a TabTitle.
 */
public class QTabView extends QTab {
    private final TextView titleView;

    public QTabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // 12 dp of padding converted to pixels; on a density-3 screen this is 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public QTabView setTabTitle(TabTitle title) {
        titleView.setText(title.content);
        // setTextSize with a single value reads it as sp, which matches the unit that
        // Builder.setTextSize takes.
        titleView.setTextSize(title.textSize);
        titleView.setTextColor(title.color);
        return this;
    }

    public static class TabIcon {
    }

    public static class TabTitle {
        private String content = "";
        /**
         * Defaults for any field the builder leaves unset: empty text, 14 sp and black.
         */
        private int textSize = 14;
        private int color = Color.BLACK;

        public static class Builder {
            /**
             * The builder edits one TabTitle in place and build returns that same object, so
             * setter calls made after build still change it.
             */
            private final TabTitle title = new TabTitle();

            public Builder(Context context) {
            }

            public Builder setContent(String content) {
                title.content = content;
                return this;
            }

            public Builder setTextSize(int sp) {
                title.textSize = sp;
                return this;
            }

            public Builder setColor(int color, int normalColor) {
                title.color = color;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }
}
