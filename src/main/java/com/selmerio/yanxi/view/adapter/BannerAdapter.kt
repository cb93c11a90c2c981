/*
 * Builds and binds one page of an MZBanner carousel from a HomeBannerListVO.ListBean. createView
 * inflates the item layout and keeps its ImageView in a field, so it must run before onBind, which
 * loads the picture into that view and attaches a click handler that opens a screen chosen by the
 * item's ptype.
 */
package com.selmerio.yanxi.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.entity.net.HomeBannerListVO
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.WebActivity
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.zhouwei.mzbanner.holder.MZViewHolder

class BannerAdapter : MZViewHolder<HomeBannerListVO.ListBean> {
    private lateinit var ivBannerItem: ImageView

    override fun createView(context: Context): View {
        // Inflated with a null parent, so the layout's root comes back detached and the banner
        // container adds it itself.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, null)
        ivBannerItem = view.findViewById(R.id.iv_banner_item) as ImageView
        return view
    }

    override fun onBind(context: Context, position: Int, bean: HomeBannerListVO.ListBean) {
        // A null picture becomes the text "null" here, which Glide cannot load, so the default
        // banner image set as the error drawable is shown.
        val url = bean.picture.toString()
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().transform(RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(context, 9.6f))).placeholder(R.mipmap.fra_home_banner_default).error(R.mipmap.fra_home_banner_default))
            .into(ivBannerItem)
        ivBannerItem.setOnClickListener {
            // 0 opens purl without a token and needs purl to be non-null. 1 plays the song obj_pk
            // as a Long. 2 opens the community post only when logged in, and otherwise goes to
            // login. 3 passes obj_pk unchanged to song info. Any other value does nothing.
            when(bean.ptype){
                0 -> if(context!=null) context.startActivity(WebActivity.createIntent(context, bean.purl!!, withToken = false))
                1 -> if(context!=null) context.startActivity(SongPlayerActivity.createIntent(context,bean.obj_pk.toLong()))
                2 -> if(context!=null) if(context.userPreferences.isLogin) context.startActivity(CommunityDetailActivity.createIntent(context,bean.obj_pk.toLong())) else context.startActivity(LoginActivity.createIntent(context))
                3 -> if(context!=null) context.startActivity(SongInfoActivity.createIntent(context, bean.obj_pk))
            }
        }
    }
}
