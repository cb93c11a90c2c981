/*
 * Mutable description of a user: a type label, VIP details, an avatar, a name and button text,
 * plus a numeric id, a user type and a show-number flag. Each setter returns this, so an instance
 * is filled by a chain of calls. Every string field starts as an empty string. The string setters
 * reject null, so setting through them keeps these fields non-null.
 */
package com.selmerio.yanxi.view.community.bean;

import kotlin.jvm.internal.Intrinsics;

public final class AdminManageUser {

    /**
     * Starts as "" rather than null, so getTypeName returns an empty string before any set. The
     * same holds for the other string fields.
     */
    private String typeName = "";

    /**
     * vipType is a separate int from typeUser. Both are set and read independently.
     */
    private int vipType;

    private String vipIcon = "";

    private String vipName = "";

    private boolean vip;

    private long id;

    /**
     * toString prints this flag under the label isShowNum.
     */
    private boolean showNum;

    public final int getVipType() {
        return this.vipType;
    }

    public final AdminManageUser setVipType(int vipType) {
        this.vipType = vipType;
        return this;
    }

    public final AdminManageUser setVipIcon(String vipIcon) {
        Intrinsics.checkParameterIsNotNull(vipIcon, "vipIcon");
        this.vipIcon = vipIcon;
        return this;
    }

    public final String getVipIcon() {
        return this.vipIcon;
    }

    public final AdminManageUser setVipName(String vipName) {
        Intrinsics.checkParameterIsNotNull(vipName, "vipName");
        this.vipName = vipName;
        return this;
    }

    public final boolean isVip() {
        return this.vip;
    }

    public final AdminManageUser setVip(boolean vip) {
        this.vip = vip;
        return this;
    }

    public final long getId() {
        return this.id;
    }

    public final AdminManageUser setId(long id) {
        this.id = id;
        return this;
    }

    public final boolean isShowNum() {
        return this.showNum;
    }

    public final AdminManageUser setShowNum(boolean showNum) {
        this.showNum = showNum;
        return this;
    }

    /**
     * The avatar, user name and button text fields are declared after the first accessors, but
     * they are initialised with the other fields when the object is built.
     */
    private String userHead = "";

    private String userName = "";

    private String buttonName = "";

    public final String getTypeName() {
        return this.typeName;
    }

    public final AdminManageUser setTypeName(String typeName) {
        Intrinsics.checkParameterIsNotNull(typeName, "typeName");
        this.typeName = typeName;
        return this;
    }

    public final String getUserHead() {
        return this.userHead;
    }

    public final AdminManageUser setUserHead(String userHead) {
        Intrinsics.checkParameterIsNotNull(userHead, "userHead");
        this.userHead = userHead;
        return this;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final AdminManageUser setUserName(String userName) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        this.userName = userName;
        return this;
    }

    public final String getButtonName() {
        return this.buttonName;
    }

    public final AdminManageUser setButtonName(String buttonName) {
        Intrinsics.checkParameterIsNotNull(buttonName, "buttonName");
        this.buttonName = buttonName;
        return this;
    }

    /**
     * A primitive int, so it reads 0 until setTypeUser is called.
     */
    private int typeUser;

    public final int getTypeUser() {
        return this.typeUser;
    }

    public final AdminManageUser setTypeUser(int typeUser) {
        this.typeUser = typeUser;
        return this;
    }

    @Override
    public String toString() {
        // Prints only typeName, userHead, userName, buttonName, typeUser and showNum. The VIP
        // fields and id never appear, so two users can print identically.
        return "AdminManageUser(typeName='" + this.typeName + "', userHead='" + this.userHead + "', userName='" + this.userName + "', buttonName='" + this.buttonName + "', typeUser=" + this.typeUser + ", isShowNum=" + this.showNum + ")";
    }
}
