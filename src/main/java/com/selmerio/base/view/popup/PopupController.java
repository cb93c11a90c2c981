/*
 * Callback contract a popup consults for back presses, key events and touch events, each returning
 * whether the event was consumed, plus three flags for dismissal and touch handling.
 */
package com.selmerio.base.view.popup;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface PopupController {

    /**
     * 当手机按下回退键时触发。
     *
     * @return true如果响应了这个事件，false否则。
     */
    public boolean onBackPressed();

    /**
     * 当手机分发按键事件时触发。
     *
     * @return true如果响应了这个事件，false否则。
     */
    public boolean onKeyEvent(KeyEvent event);

    /**
     * 当手机分发触屏事件时触发。
     *
     * @return true如果响应了这个事件，false否则。
     */
    public boolean onTouchEvent(MotionEvent event);

    public boolean isDismissible();

    public boolean isTouchInterceptable();

    public boolean isOutsideTouchable();
}
