/*
 * Converts density-independent pixels to whole screen pixels through the shared DEFAULT converter.
 * The private constructor means callers go through DEFAULT rather than building their own, and
 * BannerTextView uses it for its padding.
 */
package com.selmerio.base.view.bannerlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class BannerLayoutHelper {

    public static final DensityConverter DEFAULT = new DensityConverter();

    public static final class DensityConverter {

        private DensityConverter() {
        }

        /**
         * Reads the display metrics from this context's resources, so the result follows that
         * context's screen density. Both Kotlin checks throw at once on a null context or null
         * resources.
         */
        public final int dpToPx(Context context, float dpValue) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // The result is truncated toward zero, so 5 dp at density 1.5 gives 7 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics());
        }
    }
}
