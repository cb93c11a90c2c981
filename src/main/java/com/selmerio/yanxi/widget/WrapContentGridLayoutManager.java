/*
 * A GridLayoutManager that stops an IndexOutOfBoundsException thrown while laying out children
 * from crashing the app, and logs it instead.
 */
package com.selmerio.yanxi.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

public final class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(@NotNull Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentGridLayoutManager(@NotNull Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public WrapContentGridLayoutManager(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        try {
            // If that exception is caught, this layout pass ends early with whatever state it had
            // reached. Exceptions of any other type still propagate.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // Logged under the tag "probe", after the stack trace printed above.
            Log.e("probe", "meet a IOOBE in RecyclerView");
        }
    }

}
