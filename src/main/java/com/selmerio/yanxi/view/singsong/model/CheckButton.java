/*
 * Holds one check button's id, label, background colour and state. The two setters return the same
 * object, so calls can be chained.
 */
package com.selmerio.yanxi.view.singsong.model;

import kotlin.jvm.internal.Intrinsics;

public final class CheckButton {
    private long kid;
    private String buttonName;
    private int bgColor;
    private int typeState;

    /**
     * There is no null check here, unlike setButtonName, so the constructor is the one path by
     * which a null name can enter.
     */
    public CheckButton(long kid, String buttonName, int bgColor, int typeState) {

        this.kid = kid;
        this.buttonName = buttonName;
        this.bgColor = bgColor;
        this.typeState = typeState;
    }

    public final long getKid() {
        return this.kid;
    }


    public final String getButtonName() {
        return this.buttonName;
    }

    /**
     * A null name fails Kotlin's parameter check and throws before the field changes.
     */
    public final CheckButton setButtonName(String buttonName) {
        Intrinsics.checkParameterIsNotNull(buttonName, "buttonName");
        this.buttonName = buttonName;
        return this;
    }

    public final int getTypeState() {
        return this.typeState;
    }

    public final CheckButton setTypeState(int typeState) {
        this.typeState = typeState;
        return this;
    }

    public String toString() {
        return "CheckButton(kid=" + this.kid + ", buttonName=" + this.buttonName + ", bgColor=" + this.bgColor + ", typeState=" + this.typeState + ")";
    }


}
