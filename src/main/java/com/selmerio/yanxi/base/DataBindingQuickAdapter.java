/*
 * Base list adapter that inflates item layouts through data binding and also keeps a page counter
 * for paged loading and a container of Rx subscriptions. getItemView tries DataBindingUtil first
 * and falls back to the parent's plain inflation when no binding comes back. The binding is stored
 * as a tag on the item's root view under BaseQuickAdapter_databinding_support, where code reading
 * that tag can find it.
 */
package com.selmerio.yanxi.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * A base adapter which integrates with Android Data Binding.
 * If you want to use Data Binding, you can take this adapter as a chance.
 */

public abstract class DataBindingQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private View emptyView;

    public DataBindingQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public DataBindingQuickAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    public DataBindingQuickAdapter() {
        this(0, null);
    }

    /**
     * first page
     */
    private final int firstPage = 1;

    /**
     * current page
     */
    private int page = firstPage;

    public final int getFirstPage() {
        return firstPage;
    }

    public final int getPage() {
        return page;
    }

    /**
     * Any value is stored as given. isFirstPage compares against 1, so setPage(2) makes it false
     * and resetPage() makes it true again.
     */
    public final void setPage(int page) {
        this.page = page;
    }

    public final boolean isFirstPage() {
        return page == firstPage;
    }

    /**
     * Returns the view last passed to setEmptyView, or null if none was set.
     */
    public final View getSavedEmptyView() {
        return emptyView;
    }

    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        this.emptyView = emptyView;
    }

    /**
     * Overridden to allow support for android databinding.
     * {@inheritDoc}
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // A null binding means the layout is not a data-binding layout, so it is inflated the
        // parent's ordinary way.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }

        binding.getRoot().setTag(R.id.BaseQuickAdapter_databinding_support, binding);

        return binding.getRoot();
    }

    public final void resetPage() {
        page = firstPage;
    }

    /**
     * 用于添加订阅
     */
    private CompositeDisposable disposables;

    public final void addDisposable(Disposable disposable) {
        // The container is allocated only on the first addition. After dispose, later additions
        // are disposed at once.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public final void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
