/*
 * Binds each FavourPerson user into a list row: a circle-cropped avatar, the name, the intro text
 * and a follow state shown by one of two views. onBindViewHolder lets the base adapter run
 * convert, which calls bindUser, and then sets the row's top margin by position. Taps on the
 * avatar, name, intro and both follow views go to the base adapter's child-click handling.
 */
package com.selmerio.yanxi.adapter

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.util.BoolUtils
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.FavourPerson

class MessageFavourAdapter : BaseQuickAdapter<FavourPerson.Data.User, BaseViewHolder>(R.layout.act_messagefavour_rv_item) {

    /**
     * Items must be non-null, because a null item throws at the !! before any view is touched.
     */
    override fun convert(helper: BaseViewHolder, item: FavourPerson.Data.User?) {
        bindUser(helper, item!!)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Calling super first runs the normal binding through convert. Margins are set afterwards,
        // so the first row gets a 20dp top margin and every later row gets 38dp.
        super.onBindViewHolder(holder, position)
        //holder为基类BaseViewHolder
        val layoutParams = holder!!.itemView.layoutParams as RecyclerView.LayoutParams
        if (position >= 1) {
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 38f), 0, 0)
        } else {
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 20f), 0, 0)
        }
        // Index data.size is one past the last data item. That row has all its margins zeroed,
        // which overrides the value set above.
        if (position == data.size)
            layoutParams.setMargins(0, 0, 0, 0)
    }

    protected fun bindUser(helper: BaseViewHolder, item: FavourPerson.Data.User) {
        val imageView: ImageView = helper.getView(R.id.act_messagefavour_rv_item_iv_photo)
        RequestOptions()
        Glide.with(mContext).load(item.headimg).apply(RequestOptions.circleCropTransform()).into(imageView)
        helper.setText(R.id.act_messagefavour_rv_item_tv_uname, item.realname)
        helper.setText(R.id.act_messagefavour_rv_item_tv_info,if(item.intro.toString()!="")item.intro else "这个人很懒，什么也没写")

        // Both views are set on every bind because rows are recycled, so exactly one of the
        // followed and attention views stays visible.
        if (BoolUtils.getBool(item.is_focus)) {//已关注
            helper.setVisible(R.id.act_messagefavour_rv_item_tv_followed,true)
            helper.setVisible(R.id.act_messagefavour_rv_item_tv_attention,false)
        }else{//未关注
            helper.setVisible(R.id.act_messagefavour_rv_item_tv_followed,false)
            helper.setVisible(R.id.act_messagefavour_rv_item_tv_attention,true)
        }

        helper.addOnClickListener(R.id.act_messagefavour_rv_item_tv_followed)
        helper.addOnClickListener(R.id.act_messagefavour_rv_item_tv_attention)
        helper.addOnClickListener(R.id.act_messagefavour_rv_item_tv_uname)
        helper.addOnClickListener(R.id.act_messagefavour_rv_item_iv_photo)
        helper.addOnClickListener(R.id.act_messagefavour_rv_item_tv_info)
    }
}
