/*
 * Mutable holder combining a count, an integer type, an AdminManageUser, a BoardInfoBean and a
 * button label. Each setter returns this, so fields are filled by chained calls. The setters for
 * the button label, board info and managed user reject null.
 */
package com.selmerio.yanxi.view.community.bean;

import kotlin.jvm.internal.Intrinsics;

public final class AdminBean {

    private int count;

    private int type;
    private AdminManageUser manageUser;
    private BoardInfoBean boardInfo;

    private String tvButton;

    public final int getCount() {
        return count;
    }

    public final AdminBean setCount(int count) {
        this.count = count;
        return this;
    }

    public final String getTvButton() {
        String tvButton = this.tvButton;
        if (tvButton == null) {
            // tvButton starts null, so calling getTvButton before setTvButton throws a
            // null-pointer exception.
            Intrinsics.throwNpe();
        }
        return tvButton;
    }

    public final AdminBean setTvButton(String button) {
        Intrinsics.checkParameterIsNotNull(button, "button");
        this.tvButton = button;
        return this;
    }

    public final int getType() {
        return type;
    }

    public final AdminBean setType(int type) {
        this.type = type;
        return this;
    }

    public final BoardInfoBean getBoardInfo() {
        // Unlike getTvButton, this returns null without throwing when the board info was never
        // set.
        return boardInfo;
    }

    public final AdminBean setBoardInfo(BoardInfoBean boardInfoBean) {
        Intrinsics.checkParameterIsNotNull(boardInfoBean, "boardInfoBean");
        this.boardInfo = boardInfoBean;
        return this;
    }

    public final AdminManageUser getManageUser() {
        // Returns null until setManageUser has run.
        return manageUser;
    }

    public final AdminBean setManageUser(AdminManageUser manageUser) {
        Intrinsics.checkParameterIsNotNull(manageUser, "manageUser");
        this.manageUser = manageUser;
        return this;
    }

    @Override
    public String toString() {
        // count is left out of the text. Unset object fields print as null.
        return "AdminBean(type=" + type + ", boardInfoBean=" + boardInfo + ", manageUser=" + manageUser + ", tvButton=" + tvButton + ")";
    }
}
