/*
 * ImageView with a pop animation: it scales to 1.3 over 150 ms, then back to 1 over another 150
 * ms.
 */
package com.selmerio.yanxi.widget.likeimageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Like button image that pops (grows and settles back) when a like is made.
 */
public class LikeImageView extends AppCompatImageView {

    public LikeImageView(Context context) {
        super(context);
    }

    public LikeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        // Cancelling and resetting the scale first makes a tap during a pop restart from size 1
        // instead of growing from a partial scale.
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        animate().scaleX(1.3f).scaleY(1.3f).setDuration(150)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(150).start()).start();
    }
}
