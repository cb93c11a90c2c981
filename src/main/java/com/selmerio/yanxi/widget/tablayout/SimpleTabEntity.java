/*
 * Tab model holding a title, an icon resource id and a badge count, all fixed at construction.
 */
package com.selmerio.yanxi.widget.tablayout;

import com.selmerio.yanxi.widget.tablayout.model.TabEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SimpleTabEntity implements TabEntity {
    private String title;
    private int iconResId, badgeNum;

    @Override()
    public String getTitle() {
        return this.title;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public int getBadgeNum() {
        return this.badgeNum;
    }

    public SimpleTabEntity(String tabTitle, int iconResId, int badgeNum) {

        this.title = tabTitle;
        this.iconResId = iconResId;
        this.badgeNum = badgeNum;
    }

    /**
     * Each set bit in i selects a default: 1 gives an empty title, 2 gives icon 0 and 4 gives
     * badge 0; the no-argument constructor passes 7, so all three take their defaults.
     */
    public SimpleTabEntity(String title, int iconResId, int badgeNum, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? "" : title, (i & 2) != 0 ? 0 : iconResId, (i & 4) != 0 ?  0 : badgeNum);
    }

    public SimpleTabEntity() {
        this(null, 0, 0, 7, null);
    }
}
