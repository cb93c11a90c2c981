/*
 * Binds song material rows, each showing a rounded thumbnail, a title, a credits line, a new or
 * hot badge, a listen/stop control and a filter icon. Play state comes from playState: only the
 * row whose pk matches while isPlay is true shows the stop state and a scrolling credits line.
 * onBindViewHolder is routed through bindPosition, which runs the normal bind and then sets a top
 * margin by position.
 */
package com.selmerio.yanxi.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.databinding.SongMakeSelectSongsItemBinding
import com.selmerio.yanxi.entity.transfer.PlayEvent
import com.selmerio.yanxi.entity.net.Material
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColor

class SongMakeSelectItemAdapter : DataBindingQuickAdapter<Material.Data.MaterialBean, DataBindingViewHolder>(R.layout.list_song_make_select_songs_item) {
    /**
     * A row counts as playing only when isPlay is true and pk matches its bean. After changing
     * this object, the caller must refresh the rows to redraw them.
     */
    var playState: PlayEvent =  PlayEvent()
    override fun convert(holder: DataBindingViewHolder?, data: Material.Data.MaterialBean?) {
        this.bindMaterial(holder, data)
    }

    /**
     * Routes every bind through bindPosition so the margins are set after the item content.
     */
    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) = this.bindPosition(holder, position)

    protected fun bindMaterial(holder: DataBindingViewHolder?, bean: Material.Data.MaterialBean?) {
        val songsItemBinding: SongMakeSelectSongsItemBinding = holder!!.getBinding() as SongMakeSelectSongsItemBinding
        val pos: Int = holder.getAdapterPosition()

        // Corners are rounded by 5dp converted to pixels. The default image is used both while
        // loading and on failure.
        Glide.with(this.mContext)
                .load(bean!!.thumbnail)
                .apply(RequestOptions()
                        .transform(RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(this.mContext, 5.0f)))
                        .placeholder(R.mipmap.fra_home_songsheet_default)
                        .error(R.mipmap.fra_home_songsheet_default))
                .into(songsItemBinding.imgSrc)
        songsItemBinding.tvTitle.text = bean.mv_name
        songsItemBinding.tvContent.text = "原唱:" + bean.mv_orisinger + "/作词:" + bean.lyricist + "/作曲:" + bean.composer
        // is_new takes precedence: a bean with both is_new and is_hot equal to 1 shows the new
        // badge.
        if(bean.is_new == 1){
            songsItemBinding.imgType.findViewById<ImageView>(R.id.img_type).visibility = View.VISIBLE
            songsItemBinding.imgType.findViewById<ImageView>(R.id.img_type).setBackgroundResource(R.mipmap.act_songmakeselect_new)
        }else if(bean.is_hot == 1){
            songsItemBinding.imgType.visibility = View.VISIBLE
            songsItemBinding.imgType.findViewById<ImageView>(R.id.img_type).visibility = View.VISIBLE
            songsItemBinding.imgType.findViewById<ImageView>(R.id.img_type).setBackgroundResource(R.mipmap.act_songmakeselect_hot)
        }else{
            songsItemBinding.imgType.findViewById<ImageView>(R.id.img_type).visibility = View.GONE
        }
        // In the playing state the credits line becomes a marquee. Marquee scrolls only in a
        // single-line, selected TextView, so setSelected(true) is needed. The idle branch undoes
        // each of these settings for recycled views.
        if (playState.isPlay && playState.pk == bean.pk) {
            songsItemBinding.tvTitle.textColor = songsItemBinding.root.context.resources.getColor(R.color.text_color_01)
            songsItemBinding.imgPay.backgroundResource = R.mipmap.act_songmakeselect_pause
            songsItemBinding.tvPay.setText("停止")
            songsItemBinding.tvContent.singleLine = true
            songsItemBinding.tvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE)
            songsItemBinding.tvContent.setHorizontallyScrolling(true)
            songsItemBinding.tvContent.setSelected(true)
        } else {
            songsItemBinding.tvTitle.textColor = songsItemBinding.root.context.resources.getColor(R.color.text_color_02)
            songsItemBinding.imgPay.backgroundResource = R.mipmap.act_songmakeselect_player
            songsItemBinding.tvPay.setText("试听")
            songsItemBinding.tvContent.singleLine = true
            songsItemBinding.tvContent.setEllipsize(TextUtils.TruncateAt.END)
            songsItemBinding.tvContent.setHorizontallyScrolling(false)
            songsItemBinding.tvContent.setSelected(false)
        }

        // The filter icon is hidden only when cnt_filter is 0; any other value shows it.
        if(bean.cnt_filter == 0){
            songsItemBinding.ivFilter.visibility = View.GONE
        }else{
            songsItemBinding.ivFilter.visibility = View.VISIBLE
        }


        // Registers the listen, make and content areas as child click targets, each identified by
        // its view id.
        holder.addOnClickListener(R.id.ll_shiting)
        holder.addOnClickListener(R.id.ll_zhizuo)
        holder.addOnClickListener(R.id.ll_content)
    }

    fun bindPosition(holder: DataBindingViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemView: View = holder.itemView
        val layoutParams: RecyclerView.LayoutParams = itemView.getLayoutParams() as RecyclerView.LayoutParams
        // The position counts any header rows. Position 0 gets a 20dp top margin and every later
        // position gets 12dp. Both margins are set every time because layout params stay with
        // recycled views.
        if (position >= 1) {
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(this.mContext, 12.0f), 0, 0)
        } else {
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(this.mContext, 20.0f), 0, 0)
        }
    }
}
