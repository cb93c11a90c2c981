/*
 * Shows picked images in a grid with a trailing add tile that disappears once maxSize images are
 * held. The tile is a single shared ImageItem in ADD state. It is put into data at construction,
 * and updateAddItem removes or restores it by comparing the image count with maxSize. ViewHolder
 * wires the clicks: the delete icon reports a position to deleteListener, and a tap on the add
 * tile reports to addClickListener. Both positions are indexes into data.
 */
package com.selmerio.yanxi.adapter

import android.graphics.Point
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.databinding.ListImagePickBinding
import com.selmerio.yanxi.entity.net.ImageModelVO
import org.jetbrains.anko.sdk25.coroutines.onClick

class ImagePickAdapter(private val maxSize: Int = 9) : DataBindingQuickAdapter<ImagePickAdapter.ImageItem, ImagePickAdapter.ViewHolder>(com.selmerio.yanxi.R.layout.list_image_pick, null) {

    // 添加按钮
    private val addItem: ImageItem = ImageItem(url = "", point = Point(), state = PickState.ADD)

    init {
        data.add(addItem)
    }


    var deleteListener: ((position: Int) -> Unit)? = null;


    var addClickListener: ((position: Int) -> Unit)? = null;


    /**
     * Delete-icon visibility is set in both branches, since a recycled holder may have shown the
     * other kind of item.
     */
    override fun convert(helper: ViewHolder, item: ImageItem) {

        val binding = helper.getBinding5()

        // 如果数据源是增加图片选取，单独处理
        if (item.state == PickState.ADD) {

            binding.imgDelete.visibility = View.GONE

            Glide.with(mContext)
                    .load(com.selmerio.yanxi.R.drawable.dongtai_tianjia)
                    .into(binding.imgPicture)
            // Returning here keeps the normal branch from loading the add tile's empty url over
            // the drawable.
            return
        }

        // 接下来是普通事项
        binding.imgDelete.visibility = View.VISIBLE
        Glide.with(mContext)
                .load(item.url)
                .apply(RequestOptions()
                        .placeholder(com.selmerio.yanxi.R.drawable.zuopin_a))
                .into(binding.imgPicture)
    }

    /**
     * 用于判断添加按钮的显示逻辑
     */
    fun updateAddItem(): Boolean {
        var changed = false
        val size = data.size
        // When fewer than maxSize images are held, the trailing add button is restored if missing.
        // Otherwise it is removed, so with maxSize 9, nine images means no add button.
        // Empty data gives size 0, and data[-1] then throws.
        val hasAdd = data[size - 1].state == PickState.ADD
        val images = if (hasAdd) size - 1 else size
        if (images < maxSize) {
            if (!hasAdd) {
                addData(addItem)
                changed = true
            }
        } else if (hasAdd) {
            data.remove(addItem)
            changed = true
        }
        return changed
    }

    inner class ViewHolder(view: View) : DataBindingViewHolder(view) {

        init {
            getBinding5().imgDelete.onClick {
                deleteListener?.invoke(getItemPosition())
            }

            getBinding5().root.onClick {
                // Only an ADD item triggers addClickListener, so tapping an ordinary image does
                // nothing here.
                val item = getItem(getItemPosition()) as ImageItem?
                if (item != null && item.state == PickState.ADD) {
                    addClickListener?.invoke(getItemPosition())
                }
            }
        }

        fun getBinding5() = getBinding<ListImagePickBinding>()

        /**
         * The adapter position counts header views, so subtracting headerLayoutCount turns it into
         * an index into data.
         */
        fun getItemPosition() = getAdapterPosition() - headerLayoutCount
    }


    /**
     * Only ADD changes behaviour in this adapter. Items in any other state render as ordinary
     * images with a delete icon.
     */
    enum class PickState {
        INIT,
        SUCCESS,
        ERROR,
        ADD,
        SMALL
    }


    class ImageItem(
            var realUrl: String? = "",
            var url: String,
            // 原休图宽高
            val point: Point,
            var state: PickState
    ) {

        fun toModel(): ImageModelVO {
            // realUrl must be non-null or the force-unwrap throws. The point supplies the width
            // and height.
            return ImageModelVO(realUrl!!, point.x, point.y, url)
        }

        override fun toString(): String {
            return "ImageVO(realUrl=$realUrl, url='$url', point=$point, state=$state)"
        }


    }
}
