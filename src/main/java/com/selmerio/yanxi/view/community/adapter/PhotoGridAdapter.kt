/*
 * Drives a photo grid of picked images followed by one trailing add cell. getItemCount reports
 * pictures.size + 1, and getItemViewType marks the index equal to pictures.size as TYPE_ADD. That
 * cell is built as a LocalImageViewHolder, and every other index gets a LogoImageViewHolder
 * showing a picture. Taps on the add cell and on a picture's delete icon go out through
 * addClickListener and imageClickListener with the bound position. Tapping a picture opens
 * PhotoPicker on all picture urls, starting at that index. Cell image heights come from
 * getItemSize, so three fit across the screen.
 */
package com.selmerio.yanxi.view.community.adapter

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.view.community.bean.ImageVO
import com.selmerio.yanxi.library.swipe.adapter.SwipeAdapter
import com.selmerio.yanxi.util.ScreenUtils
import com.selmerio.yanxi.view.community.holder.LocalImageViewHolder
import com.selmerio.yanxi.view.community.holder.LogoImageViewHolder
import com.selmerio.yanxi.widget.photopicker.PhotoPicker
import org.jetbrains.anko.sdk25.coroutines.onClick

class PhotoGridAdapter(private var context:Context, val pictures:ArrayList<ImageVO>):SwipeAdapter() {
    var addClickListener : ((position:Int) -> Unit)? = null
    var imageClickListener : ((position:Int)-> Unit)? = null

    /**
     * Every position except pictures.size uses this type.
     */
    private var normalViewType = 0
    private val TYPE_ADD = 1

    override fun getItemViewType(position: Int): Int {
        var departType = normalViewType
        // The add cell sits after the last picture. With 4 pictures, positions 0 to 3 are photos
        // and 4 is the add cell.
        if (position == pictures.size) {
            departType = TYPE_ADD
        }
        return departType
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == TYPE_ADD) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.layout_nc_photo_add, viewGroup, false)
            holder = LocalImageViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.layout_nc_photo_normal, viewGroup, false)
            holder = LogoImageViewHolder(itemView)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the same position-to-type rule as creation, so the casts below match the holders
        // that onCreateViewHolder made.
        if (getItemViewType(position) == TYPE_ADD){
            val viewHolder = holder as LocalImageViewHolder
            viewHolder.itemView.onClick {
                addClickListener?.invoke(position)
            }
            val params  = viewHolder.ivImage.layoutParams
            params.height = getItemSize()
            viewHolder.ivImage.requestLayout()
            // At exactly nine pictures the add cell stays in the item count but is hidden.
            if (pictures.size == 9) {
                viewHolder.rlParent.visibility = View.GONE
            } else {
                viewHolder.rlParent.visibility = View.VISIBLE
            }
        } else {
            val viewHolder = holder as LogoImageViewHolder
            val imageItem = pictures.get(position)
            val imagePath = imageItem.realUrl
            // realUrl must be non-null here. Lowercasing lets ".GIF" match as well.
            val subStrGif = imagePath!!.toLowerCase()
            if (subStrGif.endsWith(".gif")) {
                viewHolder.ivLogo.visibility = View.VISIBLE
                viewHolder.ivLogo.setImageResource(R.mipmap.icon_gif_logo)
            } else {
                val imageSize = imageItem.point
                // Non-GIF images get the long-image badge only when y divided by x from point
                // exceeds 1. Otherwise the badge is hidden, which also clears a badge left on a
                // recycled holder.
                if (imageSize.y / imageSize.x > 1) {
                    viewHolder.ivLogo.visibility = View.VISIBLE
                    viewHolder.ivLogo.setImageResource(R.mipmap.icon_length_img_logo)
                } else {
                    viewHolder.ivLogo.visibility = View.GONE
                }
            }

            // Converts 5dp to pixels so the corner rounding keeps its size across screen
            // densities.
            val roundingRadius = BannerLayoutHelper.DEFAULT.dpToPx(context, 5f)
            Glide.with(context).load(imagePath)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(context), RoundedCorners(roundingRadius))
                            .placeholder(R.drawable.zuopin_a)
                            .error(R.drawable.zuopin_a))
                    .into(viewHolder.ivImage)
            viewHolder.ivImage.onClick {
                // Builds the list on each tap, so the preview reflects the current pictures. It
                // uses url, while the thumbnail above loads realUrl.
                var imageList = ArrayList<String>()
                for (item in pictures){
                    imageList.add(item.url)
                }
                // A picture's position equals its index in pictures, because the add cell is
                // always last.
                previewPictures(imageList, position)
            }

            viewHolder.ivDelete.onClick {
               // Only reports the position. Removing the picture and refreshing the adapter are
               // left to the listener.
               imageClickListener?.invoke(position)
            }

            val params2  = viewHolder.ivImage.layoutParams
            params2.height = getItemSize()
            viewHolder.ivImage.requestLayout()
        }
    }

    /**
     * Splits the screen width minus 60dp into three. For example, a 1080px-wide screen where 60dp
     * is 180px gives (1080 - 180) / 3 = 300px.
     */
    fun getItemSize(): Int {
        return (ScreenUtils.getScreenWidthPixels() - BannerLayoutHelper.DEFAULT.dpToPx(context, 60f)) / 3
    }

    fun previewPictures(pictureList: ArrayList<String> ,position: Int) {
        val builder = PhotoPicker.PhotoPickerBuilder()
                .setShowDelete(true)
                .setPhotos(pictureList)
                .setCurrentItem(position)
        // The adapter's context must be an Activity, or this cast throws.
        builder.start(context as Activity)
    }

    /**
     * The extra item is the trailing add cell, so an empty list still shows it.
     */
    override fun getItemCount(): Int {
        return pictures.size + 1
    }
}
