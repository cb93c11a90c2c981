/*
 * Gives typed access to the views of one inflated layout, with no bound expressions. A static
 * table gives fourteen view ids the slots 1 to 14. The constructor has the data-binding library's
 * mapBindings walk the view tree into a 15-slot array, with the root in slot 0, and casts each
 * slot into its field. The dirty-flag methods only record and clear a pending-rebind mark. bind
 * checks the root's layout tag before constructing.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ApplyNoticeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings has nothing to resolve besides the ids
        // below.
        sIncludes = null;
        // Slots are the array indices that mapBindings fills. Slot 0 belongs to the root, so ids
        // start at 1, and the size passed to mapBindings is the highest slot plus one: 14 + 1 =
        // 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_music_tb, 1);
        sViewsWithIds.put(R.id.scoll_view, 2);
        sViewsWithIds.put(R.id.tv_title_1, 3);
        sViewsWithIds.put(R.id.tv_content_1, 4);
        sViewsWithIds.put(R.id.tv_title_2, 5);
        sViewsWithIds.put(R.id.tv_content_2, 6);
        sViewsWithIds.put(R.id.et_name, 7);
        sViewsWithIds.put(R.id.et_year, 8);
        sViewsWithIds.put(R.id.et_time, 9);
        sViewsWithIds.put(R.id.et_phone_num, 10);
        sViewsWithIds.put(R.id.et_qq, 11);
        sViewsWithIds.put(R.id.et_liyou, 12);
        sViewsWithIds.put(R.id.iv_duihao, 13);
        sViewsWithIds.put(R.id.tv_agree, 14);
    }

    // views
    @NonNull
    public final TitleBar actMusicTb;
    @NonNull
    public final EditText etLiyou;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPhoneNum;
    @NonNull
    public final EditText etQq;
    @NonNull
    public final EditText etTime;
    @NonNull
    public final EditText etYear;
    @NonNull
    public final ImageView ivDuihao;
    /**
     * Private, so callers reach the root through the base class's getRoot().
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvAgree;
    @NonNull
    public final TextView tvContent1;
    @NonNull
    public final TextView tvContent2;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle2;
    /**
     * The super call registers zero observable fields, so there is never a field change to handle.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the same lock as invalidateAll. With nothing bound,
        // clearing them is the whole pass, after which hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Non-zero means a rebind is pending: -1 (all bits set) when the object is created, 1 after
     * invalidateAll, and 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the lock; the base class schedules the pass that ends in executeBindings.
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

    public ApplyNoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Fields are assigned out of slot order. Each cast index must equal the number put in
        // sViewsWithIds for that id; for example, etLiyou uses 12, the slot of R.id.et_liyou.
        this.actMusicTb = (TitleBar) bindings[1];
        this.etLiyou = (EditText) bindings[12];
        this.etName = (EditText) bindings[7];
        this.etPhoneNum = (EditText) bindings[10];
        this.etQq = (EditText) bindings[11];
        this.etTime = (EditText) bindings[9];
        this.etYear = (EditText) bindings[8];
        this.ivDuihao = (ImageView) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping. setRootTag then stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[2];
        this.tvAgree = (TextView) bindings[14];
        this.tvContent1 = (TextView) bindings[4];
        this.tvContent2 = (TextView) bindings[6];
        this.tvTitle1 = (TextView) bindings[3];
        this.tvTitle2 = (TextView) bindings[5];
        setRootTag(root);
        // Sets the flags to 1 and schedules the first pass.
        invalidateAll();
    }

    @NonNull
    public static ApplyNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a null tag fails the check and throws this
        // RuntimeException instead of a NullPointerException.
        if (!"layout/activity_apply_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ApplyNoticeBinding(bindingComponent, view);
    }

}
