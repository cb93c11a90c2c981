/*
 * Binds one user cell of the nested follow grid: the name, a popularity score shortened in units
 * of 万 (ten thousand), which of the follow and add icons shows, the overlay color passed to the
 * avatar view, and a circle-cropped avatar. The cell only registers its tappable views; the clicks
 * are handled by the listener the outer AttentionListRecyclerAdapter attaches to the grid.
 */
package com.selmerio.yanxi.view.home.adapter

import android.support.v4.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.yanxi.R
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView
import java.text.DecimalFormat

class AttentionPersonInfoAdapter(data: MutableList<CommunityListVO.Data.Recuser.Usre>) :
        BaseQuickAdapter<CommunityListVO.Data.Recuser.Usre,BaseViewHolder>(R.layout.fra_recommend_attention_rv_item_3,data){

    override fun convert(helper: BaseViewHolder, item: CommunityListVO.Data.Recuser.Usre) {
        bindUser(helper,item)
    }

    protected fun bindUser(helper: BaseViewHolder, dataBean: CommunityListVO.Data.Recuser.Usre){
        // 设置名字
        helper.setText(R.id.fra_recommend_attention_rv_item_tv_uname,dataBean.uname.toString())
        // 设置人气值
        val score = dataBean.score
        // Scores of 10000 and up are divided by 10000 and formatted to one decimal: 12345 gives
        // "1.2" and shows 1.2万; 123456 gives "12.3", longer than three characters, so the last two
        // characters are cut to show 12万. Scores below 10000 show as is, e.g. 9999.
        val scoreStr = if (score >= 10000){
            var scoreStrTmp: String
            val sc10000 = score / 10000f
            val decimalFormat = DecimalFormat("0.0")
            scoreStrTmp = decimalFormat.format(sc10000)

            if (scoreStrTmp.length > 3){
                // drop the separator and the single fraction digit
                scoreStrTmp = scoreStrTmp.substring(0,scoreStrTmp.length - 2)
                "${scoreStrTmp}万"
            }else{
                "${scoreStrTmp}万"
            }
        }else{
            "$score"
        }

        // setGone shows the view when its flag is true, so exactly one of the two icons is visible
        // for a given isAttention.
        helper.setGone(R.id.fra_recommend_attention_rv_item_iv_attetion,dataBean.isAttention)
        helper.setGone(R.id.fra_recommend_attention_rv_item_iv_add,!dataBean.isAttention)

        helper.setText(R.id.fra_recommend_attention_rv_item_tv_moods,"人气值:"+scoreStr)

        val ivPhoto  = helper.getView<PhotoAddVipView>(R.id.fra_recommend_attention_rv_item_iv_photo)

        // 加载图片
        if (mContext.userPreferences.uid == dataBean.uid){
            // In the signed-in user's own cell both icons are hidden again, overriding the
            // visibility set above, and the default color is used.
            ivPhoto.loadImage(dataBean.v_type,
                    dataBean.v_type_icon,
                    PhotoAddVipView.defaultColor())
            helper.setGone(R.id.fra_recommend_attention_rv_item_iv_add,false)
            helper.setGone(R.id.fra_recommend_attention_rv_item_iv_attetion,false)
        }else{
            if (dataBean.isAttention){
                ivPhoto.loadImage(dataBean.v_type,dataBean.v_type_icon,PhotoAddVipView.defaultColor())
            }else{
                // Users not yet followed get the translucent black color instead of the default.
                val color = ContextCompat.getColor(mContext,R.color.translucent_black_80)
                ivPhoto.loadImage(dataBean.v_type,
                        dataBean.v_type_icon,
                        color)
            }
        }

        Glide.with(mContext)
                .load(dataBean.headimg)
                .let {
                    val options = RequestOptions()
                    options.placeholder(R.mipmap.fra_home_photo_default)
                    options.error(R.mipmap.fra_home_photo_default)
                    it.apply(RequestOptions.circleCropTransform())
                    it.into(ivPhoto)
                }

        // These ids match the cases in the outer adapter's click listener; an id not registered
        // here never reaches it.
        helper.addOnClickListener(R.id.fra_recommend_attention_rv_item_tv_uname)
        helper.addOnClickListener(R.id.fra_recommend_attention_rv_item_iv_add)
        helper.addOnClickListener(R.id.fra_recommend_attention_rv_item_iv_attetion)
        helper.addOnClickListener(R.id.fra_recommend_attention_rv_item_iv_photo)
    }
}
