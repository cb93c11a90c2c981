/*
 * Binds a LinearLayout-rooted profile detail form: a title bar, then several rows that each pair a
 * LinearLayout container with a TextView value (head image, nickname, uid, gender, birthday,
 * intro, safety), a record row and a logout TextView. bind() checks the root tag, then the
 * constructor fills seventeen final fields from one mapBindings array. It then clears the root
 * tag, registers the binding on the root and marks it dirty. Since no variables are declared, the
 * dirty flag is the only state, and executeBindings only clears it.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityUserInfoBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.la_head, 2);
        sViewsWithIds.put(R.id.img_head, 3);
        sViewsWithIds.put(R.id.la_nickname, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.la_uid, 6);
        sViewsWithIds.put(R.id.tv_uid, 7);
        sViewsWithIds.put(R.id.la_gender, 8);
        sViewsWithIds.put(R.id.tv_gender, 9);
        sViewsWithIds.put(R.id.la_birthday, 10);
        sViewsWithIds.put(R.id.tv_birthday, 11);
        sViewsWithIds.put(R.id.la_intro, 12);
        sViewsWithIds.put(R.id.tv_intro, 13);
        sViewsWithIds.put(R.id.la_safe, 14);
        sViewsWithIds.put(R.id.tv_safe, 15);
        // tv_record goes into the LinearLayout field tvRecord; the cast must match the view
        // type in the layout.
        sViewsWithIds.put(R.id.tv_record, 16);
        sViewsWithIds.put(R.id.btn_logout, 17);
    }

    /**
     * Starting at -1L means every bit is set, so a rebind is reported as pending until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 = root slot 0 + ids 1 to 17. A mismatch between this count and the highest slot would
        // break the bindings[17] read.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Slot 17, btn_logout, is cast to TextView, so the layout must declare a TextView or a
        // subclass of it.
        this.btnLogout = (TextView) bindings[17];
        this.imgHead = (ImageView) bindings[3];
        this.laBirthday = (LinearLayout) bindings[10];
        this.laGender = (LinearLayout) bindings[8];
        this.laHead = (LinearLayout) bindings[2];
        this.laIntro = (LinearLayout) bindings[12];
        this.laNickname = (LinearLayout) bindings[4];
        this.laSafe = (LinearLayout) bindings[14];
        this.laTitleBar = (TitleBar) bindings[1];
        // The la_uid view at slot 6 lands in uidLayout, not in a laUid field, so callers reach the
        // uid row through uidLayout.
        this.uidLayout = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removed after mapping, so the layout tag that bind() checked no longer stays on the
        // root.
        this.rootLayout.setTag(null);
        // Value fields read the odd slots 5 to 15, each one above its row container's slot; for
        // example, tv_birthday at 11 follows la_birthday at 10.
        this.tvBirthday = (TextView) bindings[11];
        this.tvGender = (TextView) bindings[9];
        this.tvIntro = (TextView) bindings[13];
        this.tvNickname = (TextView) bindings[5];
        this.tvRecord = (LinearLayout) bindings[16];
        this.tvSafe = (TextView) bindings[15];
        this.tvUid = (TextView) bindings[7];
        setRootTag(root);
        // Sets the flag to 1 and asks for a rebind.
        invalidateAll();
    }
    @NonNull
    public final TextView btnLogout;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final LinearLayout laBirthday;
    @NonNull
    public final LinearLayout laGender;
    @NonNull
    public final LinearLayout laHead;
    @NonNull
    public final LinearLayout laIntro;
    @NonNull
    public final LinearLayout laNickname;
    @NonNull
    public final LinearLayout laSafe;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final LinearLayout uidLayout;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvIntro;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final LinearLayout tvRecord;
    @NonNull
    public final TextView tvSafe;
    @NonNull
    public final TextView tvUid;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only dirty bit; earlier values are overwritten.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No fields are observed, so this always answers false.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for every id and stores nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Flag read and reset are done together under the lock; no views change.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws before construction, so the casts never run on an
        // unrelated view tree.
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserInfoBinding(bindingComponent, view);
    }

}
