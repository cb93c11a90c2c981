/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and overlays an empty view and a bottom progress
 * bar, all inside one FrameLayout. A scroll listener fires the load-more callback when a downward
 * scroll brings the last visible row within itemLeftMoreToLoad of the end, and sets loadingMore so
 * the callback fires once per page. The observer registered in setAdapter clears loadingMore,
 * hides both progress indicators and toggles the empty view whenever rows change. A caller
 * therefore ends a page load either by updating the adapter or by calling hideMoreProgress.
 */
package com.selmerio.yanxi.library.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selmerio.yanxi.R;

/**
 * A RecyclerView inside pull-to-refresh, with an empty view shown while the adapter has no rows
 * and a progress row at the bottom while the next page loads.
 */
public class SuperRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final View emptyView;
    private final ProgressBar moreProgressView;
    private OnLoadMoreListener moreListener;
    private int itemLeftMoreToLoad;
    private boolean loadingMore;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeToRefresh = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until setRefreshListener enables it, so a list without a
        // refresh handler can't be pulled.
        swipeToRefresh.setEnabled(false);
        recyclerView = new RecyclerView(context);
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated with this as parent only to get layout params, then added on top of the list.
        // It stays hidden until the observer finds no rows.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, false);
        emptyView.setVisibility(GONE);
        addView(emptyView);
        moreProgressView = new ProgressBar(context);
        moreProgressView.setVisibility(GONE);
        addView(moreProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                // Load-more works only with a LinearLayoutManager or a subclass of it; any other
                // layout manager never triggers it.
                if (moreListener == null || loadingMore || !(lm instanceof LinearLayoutManager)) return;
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition(), total = lm.getItemCount();
                // Example: with 20 rows, a threshold of 5 and last visible position 15, 20 - 15 =
                // 5 <= 5, so the request fires. The dy > 0 test keeps upward scrolls and zero-dy
                // layout passes from firing it.
                if (total - last <= itemLeftMoreToLoad && dy > 0) {
                    // Set before calling out, so further scroll events are ignored until the
                    // adapter changes or hideMoreProgress runs.
                    loadingMore = true;
                    moreProgressView.setVisibility(VISIBLE);
                    moreListener.onLoadMore(total, itemLeftMoreToLoad, last);
                }
            }
        });
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getMoreProgressView() {
        return moreProgressView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // Item-changed and move notifications keep AdapterDataObserver's default no-op, so only
        // onChanged, inserts and removes reset the loading state.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadingMore = false;
                moreProgressView.setVisibility(GONE);
                swipeToRefresh.setRefreshing(false);
                emptyView.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        };
        adapter.registerAdapterDataObserver(observer);
        // Runs once right away so the empty view matches the adapter's current row count.
        observer.onChanged();
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Setting a listener is what turns pull-to-refresh on.
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int color1, int color2, int color3, int color4) {
        swipeToRefresh.setColorSchemeResources(color1, color2, color3, color4);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    /**
     * max is compared with total minus the last visible position, which is at least 1 while a row
     * is visible. A value of 1 fires the request once the last row shows.
     */
    public void setupMoreListener(OnLoadMoreListener listener, int max) {
        moreListener = listener;
        itemLeftMoreToLoad = max;
    }

    /**
     * Leaves loadingMore and the progress bar as they are; use hideMoreProgress to clear them.
     */
    public void removeMoreListener() {
        moreListener = null;
    }

    /**
     * Ends a page load that produced no adapter change; without this call loadingMore would stay
     * set and block every later request.
     */
    public void hideMoreProgress() {
        loadingMore = false;
        moreProgressView.setVisibility(GONE);
    }
}
