package com.selmerio.base.view.popup;

import android.os.Build;
import android.view.Gravity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * A BasePopupWindow whose show hooks call straight through to the framework PopupWindow methods.
 */
public final class ControllerPopupWindow extends BasePopupWindow {

    /**
     * @see BasePopupWindow#BasePopupWindow(View, int, int, PopupController)
     */
    public ControllerPopupWindow(View contentView, int width, int height, PopupController mController) {
        super(contentView, width, height, mController);
        Intrinsics.checkParameterIsNotNull(contentView, "contentView");
        Intrinsics.checkParameterIsNotNull(mController, "mController");
    }

    @Override
    public void performShowAsDropDown(View anchor, int x, int y, int gravity) {
        showAsDropDownSdk(anchor, x, y, gravity);
    }

    @Override
    public void performShowAtLocation(View parent, int gravity, int x, int y) {
        showAtLocationSdk(parent, gravity, x, y);
    }

    @Override
    public boolean isPopupShowing() {
        return isShowingSuper();
    }

    /**
     * 通过 {@link PopupCompat} 以下拉方式显示以保持浸润式，gravity 为 Gravity.TOP | Gravity.START。
     *
     * @see #showAsDropDownSdk(View, int, int, int)
     */
    public final void showAsDropDownCompat(View anchor, int x, int y) {
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        PopupCompat.instance.showAsDropDown(this, anchor, x, y, Gravity.TOP | Gravity.START);
    }

    /**
     * 通过 {@link PopupCompat} 在指定位置显示以保持浸润式。
     *
     * @param parent  显示位置的参照View
     * @param gravity 对齐方式
     * @param x       偏移量
     * @param y       偏移量
     */
    public final void showAtLocationCompat(View parent, int gravity, int x, int y) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        PopupCompat.instance.showAtLocation(this, parent, gravity, x, y);
    }

    /**
     * 通过{@link Build.VERSION#SDK_INT}判断使用PopupWindow的哪一个showAsDropDown方法。
     *
     * @see #showAsDropDownCompat(View, int, int)
     */
    public void showAsDropDownSdk(View anchor, int x, int y, int gravity) {
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        // The gravity overload of showAsDropDown exists only from API 19; below that, gravity is
        // dropped and only the offsets are used.
        if (Build.VERSION.SDK_INT >= 19) {
            super.showAsDropDown(anchor, x, y, gravity);
        } else {
            super.showAsDropDown(anchor, x, y);
        }
    }



    /**
     * 调用PopupWindow的showAtLocation方法。
     *
     * @param parent  显示位置的参照View
     * @param gravity 对齐方式
     * @param x       偏移量
     * @param y       偏移量
     */
    public void showAtLocationSdk(View parent, int gravity, int x, int y) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        super.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowingSuper() {
        return super.isShowing();
    }
}
