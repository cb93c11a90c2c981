/*
 * Describes a page title: a type code, a title string and two drawables. The drawables act like
 * late-initialized values. Their setters reject null and their getters throw while the field is
 * still null, so setAImg and setBImg must run before getAImg and getBImg.
 */
package com.selmerio.yanxi.entity.info;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class PageTitleModel {

    /**
     * Defaults to 0 rather than null, though setType accepts null.
     */
    private Integer type=0;
    private String title;
    /**
     * aImg and bImg are public, so reading them directly skips the getters' check and can return
     * null.
     */
    public Drawable aImg;
    public Drawable bImg;

    public final Integer getType() {
        return type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Drawable getAImg() {
        Drawable drawable = aImg;
        if (drawable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aImg");
        }
        return drawable;
    }

    public final void setAImg(Drawable aImg) {
        Intrinsics.checkParameterIsNotNull(aImg, "<set-?>");
        this.aImg = aImg;
    }

    public final Drawable getBImg() {
        Drawable drawable = bImg;
        if (drawable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bImg");
        }
        return drawable;
    }

    public final void setBImg(Drawable bImg) {
        Intrinsics.checkParameterIsNotNull(bImg, "<set-?>");
        this.bImg = bImg;
    }
}
