/*
 * Base class for RecyclerView item decorations that turn a fixed horizontal gap, a fixed vertical
 * gap and one solid color into item offsets and drawn dividers. RecyclerView's getItemOffsets and
 * onDraw calls are passed unchanged to computeOffsets and drawDivider. Subclasses implement those
 * two methods using the protected getters.
 */
package com.selmerio.yanxi.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractDivider extends RecyclerView.ItemDecoration {

    /**
     * 水平方向的间隔
     */
    private int horizontalSpace;
    /**
     * 垂直方向的间隔
     */
    private int verticalSpace;
    /**
     * 分割线的Drawable
     */
    private Drawable mDivider;

    protected final int getHorizontalSpace() {
        return horizontalSpace;
    }

    protected final int getVerticalSpace() {
        return verticalSpace;
    }

    protected final Drawable getDivider() {
        return mDivider;
    }


    public AbstractDivider(int horizontalSpace, int verticalSpace, int dividerColor) {
        super();
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        // A single ColorDrawable serves every divider this decoration draws, so its bounds have to
        // be set before each draw call.
        this.mDivider = (Drawable) (new ColorDrawable(dividerColor));
    }

    public abstract void drawDivider(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state);

    public abstract void computeOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw runs before the item views are drawn, so dividers appear beneath
        // the items.
        drawDivider(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        computeOffsets(outRect, view, parent, state);
    }
}
