/*
 * Compound view that inflates a data-bound gallery item layout into itself, with setters that load
 * an image URL into the layout's image view through Glide and put a description into its text
 * view. Every constructor runs initBinding, so binding is set before either setter can be called.
 */
package com.selmerio.yanxi.widget.gallery;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.GalleryItemBinding;

public final class GalleryItemView extends LinearLayout {
    private Context mContext;

    public final Context getMContext() {
        return this.mContext;
    }

    public final void setMContext(Context mContext) {
        this.mContext = mContext;
    }

    public GalleryItemView(Context context) {
        super(context);
        this.initBinding(context);
    }

    private GalleryItemBinding binding;

    public GalleryItemView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.initBinding(context);
    }

    private void initBinding(Context context) {
        this.mContext = context;
        // With attachToRoot true, the inflated layout becomes a child of this view, and this view
        // acts as the item's container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),R.layout.layout_gallery_item,this,true);
    }

    public GalleryItemView(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        this.initBinding(context);
    }

    public final void setPictureUrl(String pictureUrl){
        // Glide is given the view's own context here, not the stored mContext field.
        Glide.with(this.getContext()).asBitmap().load(pictureUrl).into(binding.image);
    }

    public final void setPictureDes(String pictureDes){
        binding.text.setText((CharSequence)pictureDes);
    }
}
