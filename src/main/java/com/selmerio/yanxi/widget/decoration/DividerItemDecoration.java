/*
 * Adds spacing and colored dividers to a RecyclerView through a layout-specific AbstractDivider.
 * The divider is chosen the first time RecyclerView asks for offsets or for drawing. Both
 * getItemOffsets and onDraw create it lazily from the parent's layout manager and then delegate to
 * it. The choice is made once and kept, even if the RecyclerView's layout manager changes later.
 */
package com.selmerio.yanxi.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stays 0 with the two-argument constructor. As an ARGB color, 0 is fully transparent, so only
     * the spacing shows.
     */
    private int mColor;
    private final int horizontalSpace;
    private final int verticalSpace;
    private AbstractDivider divider;

    public DividerItemDecoration(
            int horizontalSpace, int verticalSpace) {
        super();
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    public DividerItemDecoration(
            int horizontalSpace, int verticalSpace, int color) {
        this(horizontalSpace, verticalSpace);
        this.mColor = color;
    }

    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @Nullable RecyclerView.State state) {
        if (this.divider == null) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // Throws when the RecyclerView has no layout manager, because no divider type can be
            // chosen without one.
            Intrinsics.checkExpressionValueIsNotNull(layoutManager, "parent.layoutManager");
            this.divider = this.createDivider(layoutManager);
        }
        AbstractDivider currentDivider = this.divider;
        if (this.divider == null) {
            Intrinsics.throwNpe();
        }
        // A null state is rejected with a NullPointerException before it reaches the divider,
        // whose methods take a non-null state.
        if (state == null) {
            Intrinsics.throwNpe();
        }
        currentDivider.drawDivider(c, parent, state);
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @Nullable RecyclerView.State state) {
        if (this.divider == null) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            Intrinsics.checkExpressionValueIsNotNull(layoutManager, "parent.layoutManager");
            this.divider = this.createDivider(layoutManager);
        }
        AbstractDivider currentDivider = this.divider;
        if (this.divider == null) {
            Intrinsics.throwNpe();
        }
        if (state == null) {
            Intrinsics.throwNpe();
        }
        currentDivider.computeOffsets(outRect, view, parent, state);
    }

    private AbstractDivider createDivider(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager is tested first. Any manager that is neither a grid nor staggered,
        // including a custom one, gets the linear divider.
        return layoutManager instanceof GridLayoutManager ? new GridItemDecoration(this.horizontalSpace, this.verticalSpace, this.mColor) : (layoutManager instanceof StaggeredGridLayoutManager ? new StaggeredItemDecoration(this.horizontalSpace, this.verticalSpace, this.mColor) : new LinearItemDecoration(this.horizontalSpace, this.verticalSpace, this.mColor));
    }
}
