/*
 * Builds one weighted FrameLayout per entry inside tabsContainer and keeps currentTab as the only
 * selection state. setCurrentTab recolours the titles and sets their selected flag, which also
 * switches the icon, and dispatchDraw then paints the indicator over the children. Taps call
 * setCurrentTab and then the listener; setting a tab from code notifies no one.
 */
package com.selmerio.yanxi.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener;
import com.selmerio.yanxi.widget.tablayout.model.TabEntity;

import java.util.List;

/**
 * Row of equal-width tabs (child 0 holds one view per tab, each with a tv_tab_title) and an
 * indicator line under the current tab. A SimpleTabEntity's icons show above its title: the one
 * given as iconResId on the current tab, the one given as badgeNum on the others (ViewPagerFragment
 * passes its selected and normal icons so).
 */
public class TabLayout extends FrameLayout {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener listener;
    /**
     * Not range-checked; dispatchDraw skips the indicator when it points past the last tab.
     */
    private int currentTab;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#333333"));
    }

    public void setTabData(List<? extends TabEntity> tabs) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setId(R.id.tv_tab_title);
            title.setGravity(Gravity.CENTER);
            title.setText(tabs.get(i).getTitle());
            if (tabs.get(i) instanceof SimpleTabEntity && ((SimpleTabEntity) tabs.get(i)).getIconResId() != 0) {
                StateListDrawable icon = new StateListDrawable();
                // Order matters: StateListDrawable uses the first matching state and the empty set
                // matches everything, so the selected state must come first.
                icon.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(((SimpleTabEntity) tabs.get(i)).getIconResId()));
                icon.addState(new int[0], getResources().getDrawable(((SimpleTabEntity) tabs.get(i)).getBadgeNum()));
                title.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            FrameLayout tab = new FrameLayout(getContext());
            tab.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tab.setOnClickListener(v -> {
                int previous = currentTab;
                // A tap on the current tab does nothing; otherwise the new tab is applied before
                // onTabDeselected and then onTabSelected fire.
                if (previous == position) return;
                setCurrentTab(position);
                if (listener != null) {
                    listener.onTabDeselected(previous);
                    listener.onTabSelected(position);
                }
            });
            // Width 0 with weight 1 splits the row into equal parts.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the previous selection if it still exists: with 3 tabs and currentTab 5 it becomes
        // 2, and with no tabs min gives -1 and max turns that into 0.
        setCurrentTab(Math.max(0, Math.min(currentTab, tabs.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Each tab's title is found by the id set in setTabData, so only tabs built there fit
            // this cast.
            TextView title = (TextView) tabsContainer.getChildAt(i).findViewById(R.id.tv_tab_title);
            title.setTextColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            title.setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) return;
        float density = getResources().getDisplayMetrics().density;
        float center = tab.getLeft() + tab.getWidth() / 2f;
        // A 20dp by 3dp bar on the bottom edge, centred on the tab: left 200, width 100 and
        // density 2 give x from 230 to 270.
        canvas.drawRect(center - 10 * density, getHeight() - 3 * density, center + 10 * density, getHeight(), indicatorPaint);
    }
}
