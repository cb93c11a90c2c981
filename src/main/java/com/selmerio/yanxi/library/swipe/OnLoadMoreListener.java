/*
 * Callback that SuperRecyclerView calls once per page request when the list nears its end.
 */
package com.selmerio.yanxi.library.swipe;

/**
 * Told when the list has scrolled close enough to its end to load the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
