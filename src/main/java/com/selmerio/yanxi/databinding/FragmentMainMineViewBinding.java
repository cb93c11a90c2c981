/*
 * Gives typed access to 20 views of the fragment_main_mine_view layout, plus its private root
 * LinearLayout. The views form a header with images and a name, a login and register area, and
 * rows of counts. The constructor has mapBindings fill 21 slots from the id table and casts each
 * slot into its field, with the root in slot 0. A lock-guarded dirty flag is set by invalidateAll
 * and cleared by executeBindings, which binds no data. bind verifies the root's layout tag first.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentMainMineViewBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty ids map to slots 1 to 20. Several field names drop the fra_main_mine prefix, for
        // example fra_main_mine_ll_fans is stored in fraMainMineLlFans.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.la_head, 1);
        sViewsWithIds.put(R.id.img_advertise, 2);
        sViewsWithIds.put(R.id.img_advertise_fg, 3);
        sViewsWithIds.put(R.id.img_head, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.fra_main_mine_tv_signature, 6);
        sViewsWithIds.put(R.id.img_jiantou, 7);
        sViewsWithIds.put(R.id.la_in_login, 8);
        sViewsWithIds.put(R.id.btn_register, 9);
        sViewsWithIds.put(R.id.btn_login, 10);
        sViewsWithIds.put(R.id.fra_main_mine_ll_notlogin, 11);
        sViewsWithIds.put(R.id.la_number, 12);
        sViewsWithIds.put(R.id.fra_main_mine_ll_attention, 13);
        sViewsWithIds.put(R.id.tv_guanzhu, 14);
        sViewsWithIds.put(R.id.fra_main_mine_ll_fans, 15);
        sViewsWithIds.put(R.id.tv_fensi, 16);
        sViewsWithIds.put(R.id.fra_main_mine_ll_work, 17);
        sViewsWithIds.put(R.id.fra_main_mine_tv_work, 18);
        sViewsWithIds.put(R.id.fra_main_mine_ll_draftbox, 19);
        sViewsWithIds.put(R.id.fra_main_mine_tv_draftbox, 20);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView btnLogin;
    @android.support.annotation.NonNull
    public final android.widget.TextView btnRegister;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout fraMainMineLlAttention;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout fraMainMineLlDraftbox;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout fraMainMineLlFans;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout fraMainMineLlNotlogin;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout fraMainMineLlWork;
    @android.support.annotation.NonNull
    public final android.widget.TextView fraMainMineTvDraftbox;
    @android.support.annotation.NonNull
    public final android.widget.TextView fraMainMineTvSignature;
    @android.support.annotation.NonNull
    public final android.widget.TextView fraMainMineTvWork;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imgAdvertise;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imgAdvertiseFg;
    /**
     * Slot 4 is cast to the custom PhotoAddVipView, so img_head must be that class in the layout.
     */
    @android.support.annotation.NonNull
    public final com.selmerio.yanxi.widget.photopicker.PhotoAddVipView imgHead;
    @android.support.annotation.NonNull
    public final android.widget.TextView imgJiantou;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout laHead;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout laInLogin;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout laNumber;
    /**
     * Private, so only the 20 child fields are visible to callers.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFensi;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvGuanzhu;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvName;

    /**
     * Starts at -1L so the binding is pending before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentMainMineViewBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 21 is the highest table slot, 20, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnLogin = (android.widget.TextView) bindings[10];
        this.btnRegister = (android.widget.TextView) bindings[9];
        this.fraMainMineLlAttention = (android.widget.LinearLayout) bindings[13];
        this.fraMainMineLlDraftbox = (android.widget.LinearLayout) bindings[19];
        this.fraMainMineLlFans = (android.widget.LinearLayout) bindings[15];
        // Slot 11 is fra_main_mine_ll_notlogin; slot 8, la_in_login, is a separate RelativeLayout
        // field.
        this.fraMainMineLlNotlogin = (android.widget.LinearLayout) bindings[11];
        this.fraMainMineLlWork = (android.widget.LinearLayout) bindings[17];
        this.fraMainMineTvDraftbox = (android.widget.TextView) bindings[20];
        this.fraMainMineTvSignature = (android.widget.TextView) bindings[6];
        this.fraMainMineTvWork = (android.widget.TextView) bindings[18];
        this.imgAdvertise = (android.widget.ImageView) bindings[2];
        this.imgAdvertiseFg = (android.widget.ImageView) bindings[3];
        this.imgHead = (com.selmerio.yanxi.widget.photopicker.PhotoAddVipView) bindings[4];
        // Cast to TextView despite the img prefix; the view at slot 7 must be a TextView.
        this.imgJiantou = (android.widget.TextView) bindings[7];
        this.laHead = (android.widget.RelativeLayout) bindings[1];
        this.laInLogin = (android.widget.RelativeLayout) bindings[8];
        this.laNumber = (android.widget.LinearLayout) bindings[12];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // With the tag cleared, bind on this same root fails its check.
        this.rootLayout.setTag(null);
        this.tvFensi = (android.widget.TextView) bindings[16];
        this.tvGuanzhu = (android.widget.TextView) bindings[14];
        this.tvName = (android.widget.TextView) bindings[5];
        // setRootTag runs after all 21 fields are set, so the attached binding is complete.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1 under the lock shared with hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this always returns false and never marks the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a later invalidateAll always leaves
            // the flag nonzero. The copy is not read further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @android.support.annotation.NonNull
    public static FragmentMainMineViewBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view tagged layout/fragment_main_0 is rejected here with a
        // RuntimeException.
        if (!"layout/fragment_main_mine_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainMineViewBinding(bindingComponent, view);
    }
}
