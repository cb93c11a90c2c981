/*
 * Holds a manage button's name, colour, type, count and clickable flag, exposed through three
 * getters and toString.
 */
package com.selmerio.yanxi.view.singsong.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ManageButton {
    /**
     * Starts true, so isCanClick reports a new button as clickable.
     */
    private boolean canClick = true;
    private int buttonColor;

    /**
     * Companion has no members. Its constructor that takes a DefaultConstructorMarker just calls
     * the private one, and one instance is kept in the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final String getButtonName() {
        return buttonName;
    }

    private String buttonName;

    public final boolean isCanClick() {
        return canClick;
    }

    public static final ManageButton.Companion Companion = new ManageButton.Companion((DefaultConstructorMarker) null);
    private int type;
    private int manageNum;
    private static final int DEFAULT_FLAG = 1;

    public final int getManageNum() {
        return manageNum;
    }

    @Override
    public String toString() {
        return "ManageButton(buttonName=" + buttonName + ", isCanClick=" + canClick + ", buttonColor=" + buttonColor + ", type=" + type + ", manageNum=" + manageNum + ")";
    }

}
