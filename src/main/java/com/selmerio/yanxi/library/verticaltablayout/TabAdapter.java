/*
 * Tab source for VerticalTabLayout: the tab count plus a title and a background per position. A
 * background of 0 means none.
 */
package com.selmerio.yanxi.library.verticaltablayout;

/**
 * Supplies the tabs of a VerticalTabLayout: how many, and each one's title, icon, badge and
 * background.
 */
public interface TabAdapter {
    int getCount();

    QTabView.TabIcon getIcon(int position);

    int getBadge(int position);

    QTabView.TabTitle getTitle(int position);

    int getBackground(int position);
}
