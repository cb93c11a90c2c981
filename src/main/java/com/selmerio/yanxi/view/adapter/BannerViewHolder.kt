/*
 * Page holder for an MZBanner carousel. createView inflates the item layout and keeps its
 * ImageView, and onBind then loads the bean's picture into that view and sets a click that opens a
 * screen chosen by the bean's ptype. onBind writes to the view saved by createView, so createView
 * must run first on the same holder.
 */
package com.selmerio.yanxi.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.HomeBannerListVO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.WebActivity
import com.zhouwei.mzbanner.holder.MZViewHolder

class BannerViewHolder : MZViewHolder<HomeBannerListVO.ListBean> {
    /**
     * Set only in createView; onBind fails if it runs before that.
     */
    private lateinit var ivBannerItem: ImageView
    override fun createView(context: Context): View {
        //返回页面布局
        val view = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, null)
        ivBannerItem = view.findViewById<View>(R.id.iv_banner_item) as ImageView

        return view
    }

    override fun onBind(context: Context, position: Int, bean: HomeBannerListVO.ListBean) {
        //数据绑定
        val url = bean.picture.toString()
        // A 9.6 dp radius converted to pixels, for example about 29 px at a density of 3.0.
        val radius = BannerLayoutHelper.DEFAULT.dpToPx(context, 9.6f)
        // Crop is applied before rounding, so the corners are cut on the already filled image.
        val requestOptions: RequestOptions = RequestOptions().transforms(CenterCrop(context), RoundedCorners(radius))
        val error = R.mipmap.fra_home_recommend_default
        val placeholder = R.mipmap.fra_home_recommend_default
        val requestBuilder = Glide.with(context).load(url)
        requestOptions.apply { this.placeholder(placeholder) }
        requestOptions.apply { this.placeholder(error) }
        requestBuilder.apply(requestOptions)
        requestBuilder.into(ivBannerItem)

        ivBannerItem.setOnClickListener {
            // Routing by ptype: 0 opens purl in a web page, 1 plays the song obj_pk, 2 opens a
            // community post, 3 opens song info, and any other value does nothing.
            when (bean.ptype) {
                0 -> {
                    context?.let { mContext ->
                        mContext.startActivity(WebActivity.createIntent(mContext, bean.purl!!, HashMap(), false))
                    }
                }
                1 -> {
                    context?.let { mContext ->
                        mContext.startActivity(SongPlayerActivity.createIntent(mContext, bean.obj_pk.toLong()))
                    }
                }
                2 -> {
                    context?.let {
                        // Opening a community post needs a login, so a logged-out user is sent to
                        // the login screen.
                        if (context.userPreferences.isLogin) {
                            //如果用户已经登陆了
                            context.startActivity(CommunityDetailActivity.startAction(context, bean.obj_pk.toLong()))
                        } else {
                            context.startActivity(LoginActivity.createIntent(context))
                        }
                    }
                    //需要先判断用户是否已经登陆了

                }
                3 -> {
                    context?.let { mContext ->
                        mContext.startActivity(SongInfoActivity.createIntent(mContext, bean.obj_pk))

                    }
                }
                else -> {
                    //无跳转
                }
            }
        }

    }
}
