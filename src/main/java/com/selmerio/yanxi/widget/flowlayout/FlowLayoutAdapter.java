/*
 * Abstract adapter that holds an optional list of items and leaves building each item's View to
 * subclasses; getCount reports 0 when no list was given.
 */
package com.selmerio.yanxi.widget.flowlayout;

import android.view.View;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {

    private List<T> list;

    public FlowLayoutAdapter() {
    }

    public FlowLayoutAdapter(List<T> list) {
        this.list = list;
    }

    public final int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * 返回View
     *
     * @param position view的位置
     */
    public abstract View getView(int position);
}
