/*
 * Column of QTabViews inside a ScrollView. setTabAdapter rebuilds the tabs from the adapter and
 * marks the first one selected without notifying anyone. Each tab's click calls setTabSelected,
 * which tells the registered listeners about the change.
 */
package com.selmerio.yanxi.library.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable column of tabs built from a TabAdapter; one tab is selected at a time.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Index of the selected tab, or -1 when there are no tabs.
     */
    private int selected = -1;

    public interface OnTabSelectedListener {
        void onTabSelected(QTab tab, int position);

        void onTabReselected(QTab tab, int position);

        void onTabUnselected(QTab tab, int position);
    }

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            QTabView tab = new QTabView(getContext()).setTabTitle(adapter.getTitle(i));
            // A background of 0 keeps the tab's default background.
            if (adapter.getBackground(i) != 0) tab.setBackgroundResource(adapter.getBackground(i));
            tab.setOnClickListener(v -> setTabSelected(position));
            tabs.addView(tab);
        }
        // The selection is set directly, so listeners get no onTabSelected for the first tab.
        selected = adapter.getCount() > 0 ? 0 : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabSelected(int position) {
        // Positions outside the current tabs are ignored without notice.
        if (position < 0 || position >= tabs.getChildCount()) return;
        QTab tab = (QTab) tabs.getChildAt(position);
        // Tapping the tab that is already selected fires only onTabReselected.
        if (position == selected) {
            for (OnTabSelectedListener l : listeners) l.onTabReselected(tab, position);
            return;
        }
        int previous = selected;
        selected = position;
        // Each listener gets onTabUnselected for the old tab and then onTabSelected for the new
        // one before the next listener runs. Coming from -1, there is no unselect.
        for (OnTabSelectedListener l : listeners) {
            if (previous >= 0) l.onTabUnselected((QTab) tabs.getChildAt(previous), previous);
            l.onTabSelected(tab, position);
        }
    }
}
