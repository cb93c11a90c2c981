/*
 * Feeds a RecyclerView with ImageViews showing drawable resource ids from mImages. The reported
 * item count is twice the list size, and binding wraps the position with a modulo, so the image
 * sequence is shown twice in a row. onCreateViewHolder and onBindViewHolder only delegate to
 * createImageViewHolder and bindImage, which subclasses can override. setData swaps the backing
 * list.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmerio.yanxi.R;

import java.util.ArrayList;

public class ImageResourceAdapter extends RecyclerView.Adapter<ImageResourceAdapter.ImageViewHolder>
{
    
    /**
     * Drawable resource ids; starts empty, so the adapter reports no items until setData supplies
     * a list.
     */
    protected ArrayList<Integer> mImages;
    /**
     * Resource id of the theme's selectableItemBackground, resolved once in the constructor; it is
     * 0 if the attribute could not be resolved.
     */
    protected int mItemBackgroundRes;
    protected LayoutInflater mInflater;
    protected Context mContext;
    
    public ImageResourceAdapter ( Context context )
    {
        mContext = context;
        mInflater = LayoutInflater.from( mContext );
        
        // If the theme is null, the attribute is not resolved and TypedValue's default resourceId
        // of 0 is stored.
        TypedValue outValue = new TypedValue();
        if ( context.getTheme ( ) != null )
            context.getTheme ().resolveAttribute
              ( R.attr.selectableItemBackground, outValue, true
                                             );
        mItemBackgroundRes = outValue.resourceId;
        mImages = new ArrayList<Integer>();
    }
    
    public static class ImageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageViewHolder ( View itemView )
        {
            super ( itemView );
        }
    }
    
    public ImageViewHolder createImageViewHolder ( ViewGroup parent, int viewType )
    {
        // Each cell is a bare ImageView made in code, with no inflated layout, sized to fill its
        // parent in both directions.
        ImageView imageView = new ImageView ( mContext );
        imageView.setLayoutParams ( new RecyclerView.LayoutParams ( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        return new ImageViewHolder ( imageView );
    }
    
    public void bindImage ( ImageViewHolder holder, int position )
    {
        ( ( ImageView ) holder.itemView ).setImageResource ( mImages.get ( position % mImages.size () ) );
    }
    
    @Override
    public ImageViewHolder onCreateViewHolder ( ViewGroup parent, int viewType )
    {
        return createImageViewHolder ( parent, viewType );
    }
    
    @Override
    public void onBindViewHolder ( ImageViewHolder holder, int position )
    {
        bindImage ( holder, position );
    }
    
    @Override
    public int getItemCount ()
    {
        // Twice the list size, e.g. 3 images give 6 items; this pairs with the modulo in
        // bindImage.
        return mImages.size () * 2;
    }
    
    public void setData ( ArrayList<Integer> data )
    {
        // Only the reference is replaced; nothing here notifies the RecyclerView of the change.
        mImages = data;
    }
}
