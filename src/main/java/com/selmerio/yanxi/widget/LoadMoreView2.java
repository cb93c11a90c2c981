/*
 * Plugs the app's load-more layout into the adapter library's footer class: the layout id, plus
 * the ids of the three state views inside it, which the base class switches between. All three ids
 * must exist in that layout.
 */
package com.selmerio.yanxi.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.selmerio.yanxi.R;

/**
 * Load-more footer with loading, failed and no-more rows.
 */
public class LoadMoreView2 extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.item_topic_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
