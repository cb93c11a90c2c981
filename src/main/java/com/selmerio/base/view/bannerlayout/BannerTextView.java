/*
 * A TextView with white 14sp text and 5 dp padding on every side, whose height is measured against
 * the same constraint as its width.
 */
package com.selmerio.base.view.bannerlayout;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class BannerTextView extends TextView {

    public BannerTextView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.setTextColor(Color.WHITE);
        this.setTextSize(14.0F);
        // dpToPx truncates, so the padding is whole pixels and can be a fraction below 5 dp on
        // non-integer densities.
        int padding = BannerLayoutHelper.DEFAULT.dpToPx(context, 5.0F);
        this.setPadding(padding, padding, padding, padding);
    }

    // 高度也使用宽度的测量规格
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
