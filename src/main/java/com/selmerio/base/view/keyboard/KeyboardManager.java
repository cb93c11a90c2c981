/*
 * Infers the soft keyboard from every global layout of the activity's decor view. The strip below
 * the visible frame is taken as the keyboard height, and the listener hears only flips between
 * open and closed.
 */
package com.selmerio.base.view.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells a listener when the soft keyboard opens or closes, from the window's visible frame. */
public class KeyboardManager {
    public interface KeyboardListener {
        void onKeyboardShow(int keyboardDisplayHeight);

        void onKeyboardHide(int keyboardDisplayHeight);
    }

    public static void addListener(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getHeight() - frame.bottom;
                // Open means the strip is taller than a quarter of the root, and a result that
                // matches the stored state returns early. With root 2000 and frame bottom 1200,
                // 800 > 500, so a closed state flips to open and reports 800.
                if (height > root.getHeight() / 4 == shown) return;
                shown = !shown;
                if (shown) listener.onKeyboardShow(height);
                else listener.onKeyboardHide(height);
            }
        });
    }
}
