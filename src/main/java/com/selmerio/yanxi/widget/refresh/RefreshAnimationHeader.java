/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a looping three-frame image animation
 * on a white background. The layout drives it through the RefreshHeader callbacks. The animation
 * starts when the refresh animator begins and stops when the refresh finishes, while drag
 * progress, primary colors and state changes are ignored. Only a Context constructor exists, so
 * the header has to be created in code rather than inflated from XML.
 */
package com.selmerio.yanxi.widget.refresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshAnimationHeader extends LinearLayout implements RefreshHeader {
    /**
     * Frame animation set as the ImageView's background, started and stopped by the refresh
     * callbacks.
     */
    private AnimationDrawable animation;

    public RefreshAnimationHeader(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated without a parent, so the layout's own root params are lost; they are replaced
        // with MATCH_PARENT before the view is added.
        View root = inflate(getContext(), R.layout.refresh_animation_header, null);
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        ImageView iv = root.findViewById(R.id.refresh_animation_header_iv);
        animation = createFrameAnimation(iv);

        addView(root);
        setBackgroundColor(Color.WHITE);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide down together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animation.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 asks the layout for no extra delay before it closes the header.
        animation.stop();
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag callbacks are declined, so onHorizontalDrag has nothing to handle.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * setBackground requires API 16, which the target annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private AnimationDrawable createFrameAnimation(ImageView imageView) {
        AnimationDrawable animationDrawable = new AnimationDrawable();

        Drawable one = getResources().getDrawable(R.mipmap.refresh_animation_header_one);
        Drawable two = getResources().getDrawable(R.mipmap.refresh_animation_header_two);
        Drawable three = getResources().getDrawable(R.mipmap.refresh_animation_header_three);

        // Three frames of 150 ms each make a 450 ms cycle, which repeats because one-shot is
        // turned off.
        animationDrawable.addFrame(one, 150);
        animationDrawable.addFrame(two, 150);
        animationDrawable.addFrame(three, 150);
        animationDrawable.setOneShot(false);

        imageView.setBackground(animationDrawable);

        return animationDrawable;
    }
}
