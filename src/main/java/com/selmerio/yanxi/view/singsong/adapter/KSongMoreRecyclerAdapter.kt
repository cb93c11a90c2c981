/*
 * Backs a BaseQuickAdapter list of songs in which each row shows a rounded cover, the song name in
 * title brackets, the producer, the number of people who covered it and up to three round avatars
 * of those people. The base class binds each row through convert, which hands off to
 * convertSongItem. The overridden onBindViewHolder then adjusts the row's top margin by position.
 * convertSongItem first hides all three avatar slots and then shows as many as the users list
 * fills, at most three. It does this because rows are recycled, and a previous item's avatars
 * would otherwise stay visible.
 */
package com.selmerio.yanxi.view.singsong.adapter

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.KSongMoreData

class KSongMoreRecyclerAdapter(data: List<KSongMoreData.Data.Song>) : BaseQuickAdapter<KSongMoreData.Data.Song, BaseViewHolder>(R.layout.act_ksongmore_rv_item, data) {

    override fun convert(adapterHelper: BaseViewHolder, item: KSongMoreData.Data.Song) {
        convertSongItem(adapterHelper, item)
    }

    /**
     * The base binding runs first, then the margins are set. Positions 0 and 1 get a 20dp top
     * margin, and the position equal to mData.size, one past the last data item, gets none. Every
     * other position gets 30dp. Each branch sets all four margins, so a recycled row never keeps
     * an old value.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var itemView = holder.itemView
        // The cast needs the item view to carry RecyclerView layout params, which it does once it
        // is attached to a RecyclerView.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        if(position == 0 || position == 1){
            params.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 20f), 0, 0)
        }else if (position == mData.size){
            params.setMargins(0, 0, 0, 0)
        }else{
            params.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 30f), 0, 0)
        }
    }

    protected fun convertSongItem(helper: BaseViewHolder, item: KSongMoreData.Data.Song) {
        val pictrue1 = helper.getView<ImageView>(R.id.act_ksongmore_rv_item_iv_picture)
        //加载歌曲封面
        val radius = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)
        val pictureRequest = Glide.with(mContext).load(item.scover)
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // image.
        val pictureOptions = RequestOptions().transforms(CenterCrop(mContext), RoundedCorners(radius))
        pictureOptions.placeholder(R.mipmap.fra_home_songsheet_default)
        pictureOptions.error(R.mipmap.fra_home_songsheet_default)
        // The options must be applied before into(), because into() starts the load with whatever
        // the request holds at that moment.
        pictureRequest.apply(pictureOptions)
        pictureRequest.into(pictrue1)
        // An sname of "X" shows as "《X》", and a ucnt of 12 shows as "12人翻唱".
        helper.setText(R.id.act_ksongmore_rv_item_tv_songname, "《" + item.sname + "》")
        helper.setText(R.id.act_ksongmore_rv_item_tv_uname, "制作人:" + item.uname)
        helper.setText(R.id.act_ksongmore_rv_item_tv_ksongnum, item.ucnt.toString() + "人翻唱")

        //隐藏人头头像
        helper.setGone(R.id.act_ksongmore_rv_item_rl_photo01, false)
        helper.setGone(R.id.act_ksongmore_rv_item_rl_photo02, false)
        helper.setGone(R.id.act_ksongmore_rv_item_rl_photo03, false)

        val photo01 = helper.getView<ImageView>(R.id.act_ksongmore_rv_item_iv_photo01)
        val photo02= helper.getView<ImageView>(R.id.act_ksongmore_rv_item_iv_photo02)
        val photo03= helper.getView<ImageView>(R.id.act_ksongmore_rv_item_iv_photo03)
        //下面先判断一下翻唱过的人头的数量
        if(item.users.size >= 3){
            //大于等于三
            helper.setGone(R.id.act_ksongmore_rv_item_rl_photo01, true)
            // With three or more users, only users 0 to 2 are shown, so five users still fill just
            // three slots.
            val photoRequest01 = Glide.with(mContext).load(item.users.get(0).headimg)
            val photoOptions01 = RequestOptions()
            photoOptions01.placeholder(R.mipmap.fra_home_photo_default)
            photoOptions01.error(R.mipmap.fra_home_photo_default)
            // Each avatar request is circle-cropped, so the head image appears round.
            photoRequest01.apply(RequestOptions.circleCropTransform())
            photoRequest01.into(photo01)

            helper.setGone(R.id.act_ksongmore_rv_item_rl_photo02, true)
            val photoRequest02 = Glide.with(mContext).load(item.users.get(1).headimg)
            val photoOptions02 = RequestOptions()
            photoOptions02.placeholder(R.mipmap.fra_home_photo_default)
            photoOptions02.error(R.mipmap.fra_home_photo_default)
            photoRequest02.apply(RequestOptions.circleCropTransform())
            photoRequest02.into(photo02)

            helper.setGone(R.id.act_ksongmore_rv_item_rl_photo03, true)
            val photoRequest03 = Glide.with(mContext).load(item.users.get(2).headimg)
            val photoOptions03 = RequestOptions()
            photoOptions03.placeholder(R.mipmap.fra_home_photo_default)
            photoOptions03.error(R.mipmap.fra_home_photo_default)
            photoRequest03.apply(RequestOptions.circleCropTransform())
            photoRequest03.into(photo03)
        }else if(item.users.size == 2){
            //等于2
            helper.setGone(R.id.act_ksongmore_rv_item_rl_photo01, true)
            // With exactly two users, slots 1 and 2 are shown and slot 3 stays hidden from the
            // reset above.
            val photoRequest01 = Glide.with(mContext).load(item.users.get(0).headimg)
            val photoOptions01 = RequestOptions()
            photoOptions01.placeholder(R.mipmap.fra_home_photo_default)
            photoOptions01.error(R.mipmap.fra_home_photo_default)
            photoRequest01.apply(RequestOptions.circleCropTransform())
            photoRequest01.into(photo01)

            helper.setGone(R.id.act_ksongmore_rv_item_rl_photo02, true)
            val photoRequest02 = Glide.with(mContext).load(item.users.get(1).headimg)
            val photoOptions02 = RequestOptions()
            photoOptions02.placeholder(R.mipmap.fra_home_photo_default)
            photoOptions02.error(R.mipmap.fra_home_photo_default)
            photoRequest02.apply(RequestOptions.circleCropTransform())
            photoRequest02.into(photo02)

        }else if(item.users.size == 1){
            //等于1
            helper.setGone(R.id.act_ksongmore_rv_item_rl_photo01, true)
            // With one user only slot 1 is shown. An empty users list matches no branch, so all
            // three slots stay hidden.
            val photoRequest01 = Glide.with(mContext).load(item.users.get(0).headimg)
            val photoOptions01 = RequestOptions()
            photoOptions01.placeholder(R.mipmap.fra_home_photo_default)
            photoOptions01.error(R.mipmap.fra_home_photo_default)
            photoRequest01.apply(RequestOptions.circleCropTransform())
            photoRequest01.into(photo01)
        }
    }
}
