/*
 * Shows a toast built from the common_toast layout with the given text, centered horizontally. It
 * returns the toast so the caller can cancel it.
 */
package com.selmerio.yanxi.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerio.yanxi.R;

public class ToastUtils {

    /**
     * 带时长的Toast
     */
    public static Toast makeToast(Context context, String msg, int duration) {
        // Inflated without a parent, so layout params set on the layout's root element are not
        // applied.
        View root = LayoutInflater.from(context).inflate(R.layout.common_toast,null);
        TextView textView = (TextView) root.findViewById(R.id.common_toast_tv);
        textView.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(root);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(duration);
        toast.show();

        return toast;
    }
}
