/*
 * Adds space pixels to the left of position 0 and to the right of position count - 1, and nothing
 * to the other items.
 */
package com.selmerio.yanxi.library.videoedit;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves space before the first and after the last of count thumbnails, so the strip lines up with the range bar. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space, count;

    public SpaceItemDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // During removal animations the position can be NO_POSITION, -1, which matches neither
        // end.
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? space : 0;
        outRect.right = position == count - 1 ? space : 0;
    }
}
