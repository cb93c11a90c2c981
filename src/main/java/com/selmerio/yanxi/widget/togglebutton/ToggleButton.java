/*
 * SwitchCompat that forwards checked changes to one listener, except those made by turnOn and
 * turnOff.
 */
package com.selmerio.yanxi.widget.togglebutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch that reports each user flip to one listener; turnOn/turnOff set it from code.
 */
public class ToggleButton extends SwitchCompat {

    /**
     * True only while turnOn or turnOff runs setChecked; the listener checks it to drop those
     * changes.
     */
    private boolean settingFromCode;

    public interface OnToggleChangedListener {
        void onToggleChanged(boolean on);
    }

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggleChanged(final OnToggleChangedListener listener) {
        // Replaces any OnCheckedChangeListener set before.
        setOnCheckedChangeListener((button, checked) -> {
            if (!settingFromCode) {
                listener.onToggleChanged(checked);
            }
        });
    }

    public void turnOn() {
        settingFromCode = true;
        try {
            setChecked(true);
        } finally {
            settingFromCode = false;
        }
    }

    public void turnOff() {
        settingFromCode = true;
        try {
            setChecked(false);
        } finally {
            settingFromCode = false;
        }
    }
}
