/*
 * Binds a LinearLayout to sixteen public fields arranged as four groups of four slots: three
 * TextViews followed by a RecyclerView. The static bind checks the root's layout tag before
 * constructing. The constructor maps the tree into seventeen slots, copies slots 1 to 16 into the
 * fields and slot 0 into the private root, then clears the root tag, attaches the binding and
 * marks it dirty. invalidateAll, hasPendingBindings and executeBindings share one dirty flag,
 * guarded by the binding's own lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class FragmentHesonglistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView actHeinfoRvCollect;
    @NonNull
    public final RecyclerView actHeinfoRvCoverversion;
    @NonNull
    public final RecyclerView actHeinfoRvCreate;
    @NonNull
    public final RecyclerView actHeinfoRvMywork;
    @NonNull
    public final TextView actHeinfoTvCollect;
    @NonNull
    public final TextView actHeinfoTvCollectCollect;
    @NonNull
    public final TextView actHeinfoTvCollectnum;
    @NonNull
    public final TextView actHeinfoTvCoverversion;
    @NonNull
    public final TextView actHeinfoTvCoverversionMore;
    @NonNull
    public final TextView actHeinfoTvCoverversionNum;
    @NonNull
    public final TextView actHeinfoTvCreate;
    @NonNull
    public final TextView actHeinfoTvCreateCollect;
    @NonNull
    public final TextView actHeinfoTvCreatenum;
    @NonNull
    public final TextView actHeinfoTvMore;
    @NonNull
    public final TextView actHeinfoTvMyworknum;
    @NonNull
    public final TextView actHeinfoTvWork;

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids come in four runs of four, each run ending with a RecyclerView at slot 4, 8, 12
        // or 16. For example, act_heinfo_rv_collect maps to slot 12, which the constructor casts
        // into actHeinfoRvCollect.
        sViewsWithIds.put(R.id.act_heinfo_tv_work, 1);
        sViewsWithIds.put(R.id.act_heinfo_tv_myworknum, 2);
        sViewsWithIds.put(R.id.act_heinfo_tv_more, 3);
        sViewsWithIds.put(R.id.act_heinfo_rv_mywork, 4);
        sViewsWithIds.put(R.id.act_heinfo_tv_create, 5);
        sViewsWithIds.put(R.id.act_heinfo_tv_createnum, 6);
        sViewsWithIds.put(R.id.act_heinfo_tv_create_collect, 7);
        sViewsWithIds.put(R.id.act_heinfo_rv_create, 8);
        sViewsWithIds.put(R.id.act_heinfo_tv_collect, 9);
        sViewsWithIds.put(R.id.act_heinfo_tv_collectnum, 10);
        sViewsWithIds.put(R.id.act_heinfo_tv_collect_collect, 11);
        sViewsWithIds.put(R.id.act_heinfo_rv_collect, 12);
        sViewsWithIds.put(R.id.act_heinfo_tv_coverversion, 13);
        sViewsWithIds.put(R.id.act_heinfo_tv_coverversion_num, 14);
        sViewsWithIds.put(R.id.act_heinfo_tv_coverversion_more, 15);
        sViewsWithIds.put(R.id.act_heinfo_rv_coverversion, 16);
    }

    public FragmentHesonglistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seventeen entries cover slot 0 for the root plus the sixteen mapped ids, so an id given
        // slot 17 would fall outside this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.actHeinfoRvCollect = ((RecyclerView) bindings[12]);
        this.actHeinfoRvCoverversion = ((RecyclerView) bindings[16]);
        this.actHeinfoRvCreate = ((RecyclerView) bindings[8]);
        this.actHeinfoRvMywork = ((RecyclerView) bindings[4]);
        this.actHeinfoTvCollect = ((TextView) bindings[9]);
        this.actHeinfoTvCollectCollect = ((TextView) bindings[11]);
        this.actHeinfoTvCollectnum = ((TextView) bindings[10]);
        this.actHeinfoTvCoverversion = ((TextView) bindings[13]);
        this.actHeinfoTvCoverversionMore = ((TextView) bindings[15]);
        this.actHeinfoTvCoverversionNum = ((TextView) bindings[14]);
        this.actHeinfoTvCreate = ((TextView) bindings[5]);
        this.actHeinfoTvCreateCollect = ((TextView) bindings[7]);
        this.actHeinfoTvCreatenum = ((TextView) bindings[6]);
        this.actHeinfoTvMore = ((TextView) bindings[3]);
        this.actHeinfoTvMyworknum = ((TextView) bindings[2]);
        this.actHeinfoTvWork = ((TextView) bindings[1]);
        // The root is cast from slot 0 and kept private, so callers reach it only through the
        // binding's root view.
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view, which is how the data binding library
        // finds the binding again for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only bit this binding uses; any nonzero value makes
            // hasPendingBindings return true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The constructor registered no observed fields, so no change notification can trigger a
     * rebind through this method.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Trace: construction leaves the flag at 1 and hasPendingBindings returns true; this
            // block zeroes the flag, and the next hasPendingBindings call returns false.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentHesonglistBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The tag must equal this exact string. A null tag fails the equals call without a
        // NullPointerException because the literal is the receiver.
        if (!"layout/fragment_hesonglist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHesonglistBinding(component, view);
    }
}
