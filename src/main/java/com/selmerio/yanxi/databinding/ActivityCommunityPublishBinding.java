/*
 * Gives typed access to the views of the activity_community_publish layout: the title bar, the
 * text field and counter, the image list and the song row. One of the inflate or bind factories
 * creates or accepts the view tree, bind checks the root's layout tag, and the constructor maps
 * the tagged root and every id-bearing view into an array whose slots fill the fields. The layout
 * declares no variables, so the dirty-flag cycle of invalidateAll, hasPendingBindings and
 * executeBindings only tracks whether a rebind is pending and changes nothing on the views.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityCommunityPublishBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included layouts needing bindings of their own; mapBindings
     * takes it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the root, so
     * these ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText edtText;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView imgSong;
    @NonNull
    public final ConstraintLayout laSong;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final RecyclerView lvImageList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvImgHint;
    @NonNull
    public final TextView tvSongname;
    @NonNull
    public final TextView tvUname;
    /**
     * Starts with every bit set, then the constructor's invalidateAll sets it to 1; zero means
     * nothing waits to be bound.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.edt_text, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.tv_img_hint, 4);
        sViewsWithIds.put(R.id.lv_image_list, 5);
        sViewsWithIds.put(R.id.la_song, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.img_song, 8);
        sViewsWithIds.put(R.id.tv_uname, 9);
        sViewsWithIds.put(R.id.tv_songname, 10);
    }

    public ActivityCommunityPublishBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 11 is the root slot plus the ten ids above and must exceed the highest slot:
        // R.id.tv_songname maps to 10, so it lands in bindings[10], which is then cast to
        // TextView.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.edtText = (EditText) bindings[2];
        this.guideline = (Guideline) bindings[7];
        this.imgSong = (ImageView) bindings[8];
        this.laSong = (ConstraintLayout) bindings[6];
        this.laTitleBar = (TitleBar) bindings[1];
        this.lvImageList = (RecyclerView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second bind call on this same view fails the tag
        // check and throws.
        this.mboundView0.setTag((Object) null);
        this.tvCount = (TextView) bindings[3];
        this.tvImgHint = (TextView) bindings[4];
        this.tvSongname = (TextView) bindings[10];
        this.tvUname = (TextView) bindings[9];
        // Stores this binding on the root view so the library can look it up from the view later.
        this.setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The layout has no variables, so any id is accepted and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are bound, so no change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock so hasPendingBindings turns false; there are no
     * expressions to apply to the views.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ActivityCommunityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot true the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityPublishBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot,
                                                          @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCommunityPublishBinding) DataBindingUtil.<ActivityCommunityPublishBinding>inflate(inflater,
                R.layout.activity_community_publish,
                root,
                attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static ActivityCommunityPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // still guards the constructor.
        return bind(inflater.inflate(R.layout.activity_community_publish, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCommunityPublishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityPublishBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, or one already bound, has
        // a different or null tag and throws here.
        if (!"layout/activity_community_publish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommunityPublishBinding(bindingComponent, view);
    }
}
