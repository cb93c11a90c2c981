/*
 * Renders ranking rows for one of three layouts, chosen by the layoutId passed to the constructor:
 * song sheets, users or works. onBindViewHolder goes through applyItemMargins, whose super call
 * runs the base binding and so convert, which passes the non-null holder and item to bindItem.
 * bindItem casts the holder's data binding to that layout's generated binding class, colours the
 * rank number, shows the crown for first place, loads cover and avatar images with Glide, fills
 * the texts and registers child click ids. A holder whose binding does not match layoutId would
 * fail the cast.
 */
package com.selmerio.yanxi.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.databinding.ListRankingPageSongsheetItemBinding
import com.selmerio.yanxi.databinding.ListRankingPageUserItemBinding
import com.selmerio.yanxi.databinding.ListRankingPageWorksItemBinding
import com.selmerio.yanxi.entity.net.RankListVO
import org.jetbrains.anko.textColor
import com.selmerio.util.BoolUtils

/**
 * layoutId is both the inflated layout and the switch key in bindItem, so one adapter instance
 * renders only one kind of row, and any other layout id binds nothing.
 */
class RankPageItemAdapter(private var layoutId: Int) : DataBindingQuickAdapter<RankListVO.ListBean, DataBindingViewHolder>(layoutId, null) {

    override fun convert(helper: DataBindingViewHolder?, item: RankListVO.ListBean?) {
        bindItem(helper!!, item!!)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, positions: Int) {
        // This override does not call super directly. Rows are bound only because applyItemMargins
        // calls super.onBindViewHolder, so that call must stay.
        applyItemMargins(holder!!, positions)
    }

    protected fun bindItem(helper: DataBindingViewHolder, item: RankListVO.ListBean) {
        when (layoutId) {
            R.layout.list_ranking_page_songsheet_item -> {
                var listRankingPageSongsheetItemBinding: ListRankingPageSongsheetItemBinding = helper.getBinding() as ListRankingPageSongsheetItemBinding
                // Song sheets take their rank from the layout position, so position 0 is rank 1
                // with the orange_ffcb00 number and the crown. Positions 1 and 2 get their own
                // colours, and every later position gets black_a33.
                when (helper.getLayoutPosition() + 1) {
                    1 -> {
                        listRankingPageSongsheetItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.orange_ffcb00)
                        // Every branch sets the crown's visibility explicitly because a recycled
                        // row keeps whatever the previous item left.
                        listRankingPageSongsheetItemBinding.ivKing.setVisibility(View.VISIBLE)
                    }
                    2 -> {
                        listRankingPageSongsheetItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.blue_bed1d9)
                        listRankingPageSongsheetItemBinding.ivKing.setVisibility(View.GONE)
                    }
                    3 -> {
                        listRankingPageSongsheetItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.orange_ffaa00)
                        listRankingPageSongsheetItemBinding.ivKing.setVisibility(View.GONE)
                    }
                    else -> {
                        listRankingPageSongsheetItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.black_a33)
                        listRankingPageSongsheetItemBinding.ivKing.setVisibility(View.GONE)
                    }
                }
                // An empty cover loads the bundled default image and any other value is loaded as
                // given. A null cover fails at the !! because null is not equal to the empty
                // string.
                if ("" == item.cover)
                    Glide.with(mContext)
                            .load(R.mipmap.fra_home_songsheet_default)
                            .apply(RequestOptions().transform(RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)))
                                    .placeholder(R.mipmap.fra_home_songsheet_default)
                                    .error(R.mipmap.fra_home_songsheet_default))
                            .into(listRankingPageSongsheetItemBinding.imgSrc)
                else
                    Glide.with(mContext)
                            .load(item.cover!!)
                            .apply(RequestOptions().transform(RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)))
                                    .placeholder(R.mipmap.fra_home_songsheet_default)
                                    .error(R.mipmap.fra_home_songsheet_default))
                            .into(listRankingPageSongsheetItemBinding.imgSrc)
                // these options are configured but not applied to the request
                val photoOptions = RequestOptions()
                photoOptions.placeholder(R.mipmap.fra_home_photo_default)
                photoOptions.error(R.mipmap.fra_home_photo_default)
                // headimg must be non-null for song sheets, and the avatar is circle-cropped.
                Glide.with(mContext).load(item.headimg!!).apply(RequestOptions.circleCropTransform()).into(listRankingPageSongsheetItemBinding.ivPhoto)
                listRankingPageSongsheetItemBinding.tvTitle.text = item.name
                // Displayed popularity is colcount plus 1000, so a colcount of 25 shows 1025.
                // colcount must be non-null.
                listRankingPageSongsheetItemBinding.tvContent.text = "人气值：" + (item.colcount!! + 1000)
                listRankingPageSongsheetItemBinding.tvUserName.setText(item.nickname)
                // Numbers are zero-padded to two digits: position 0 shows 01, position 8 shows 09,
                // and position 9 shows 10 with no padding.
                listRankingPageSongsheetItemBinding.tvNumber.text = if (helper.getLayoutPosition() < 9) "0" + Integer.toString(helper.getLayoutPosition() + 1) else Integer.toString(helper.getLayoutPosition() + 1)
                // Registered ids are delivered to the base adapter's child-click listener, which
                // tells row, avatar and name taps apart by id.
                helper.addOnClickListener(R.id.la_songsheet_item)
                helper.addOnClickListener(R.id.iv_photo)
                helper.addOnClickListener(R.id.tv_user_name)
            }
            R.layout.list_ranking_page_user_item -> {
                var listRankingPageUserItemBinding: ListRankingPageUserItemBinding = helper.getBinding() as ListRankingPageUserItemBinding
                // Users and works take their colour and crown from item.rank, while the printed
                // number below still comes from the layout position. The two agree only when the
                // list is in rank order.
                when (item.rank) {
                    1 -> {
                        listRankingPageUserItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.orange_ffcb00)
                        listRankingPageUserItemBinding.ivKing.setVisibility(View.VISIBLE)
                    }
                    2 -> {
                        listRankingPageUserItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.blue_bed1d9)
                        listRankingPageUserItemBinding.ivKing.setVisibility(View.GONE)
                    }
                    3 -> {
                        listRankingPageUserItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.orange_ffaa00)
                        listRankingPageUserItemBinding.ivKing.setVisibility(View.GONE)
                    }
                    else -> {
                        listRankingPageUserItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.black_a33)
                        listRankingPageUserItemBinding.ivKing.setVisibility(View.GONE)
                    }
                }
                // these options are configured but not applied to the request
                val photoOptions = RequestOptions()
                photoOptions.placeholder(R.mipmap.fra_home_photo_default)
                photoOptions.error(R.mipmap.fra_home_photo_default)
                // The user avatar is circle-cropped into imgSrc, the view that holds a cover in
                // the other layouts.
                Glide.with(mContext).load(item.headimg.toString()).apply(RequestOptions.circleCropTransform()).into(listRankingPageUserItemBinding.imgSrc)
                listRankingPageUserItemBinding.tvTitle.text = item.nickname
                // score is shown through toInt, so a fractional score such as 87.9 is truncated to
                // 87.
                listRankingPageUserItemBinding.tvContent.text = "人气值：" + item.score.toInt()
                listRankingPageUserItemBinding.tvNumber.text = if (helper.getLayoutPosition() < 9) "0" + Integer.toString(helper.getLayoutPosition() + 1) else Integer.toString(helper.getLayoutPosition() + 1)
                helper.addOnClickListener(R.id.la_user_item)
            }
            R.layout.list_ranking_page_works_item -> {
                var listRankingPageWorksItemBinding: ListRankingPageWorksItemBinding = helper.getBinding() as ListRankingPageWorksItemBinding
                when (item.rank) {
                    1 -> {
                        listRankingPageWorksItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.orange_ffcb00)
                        listRankingPageWorksItemBinding.ivKing.setVisibility(View.VISIBLE)
                    }
                    2 -> {
                        listRankingPageWorksItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.blue_bed1d9)
                        listRankingPageWorksItemBinding.ivKing.setVisibility(View.GONE)
                    }
                    3 -> {
                        listRankingPageWorksItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.orange_ffaa00)
                        listRankingPageWorksItemBinding.ivKing.setVisibility(View.GONE)
                    }
                    else -> {
                        listRankingPageWorksItemBinding.tvNumber.textColor = ContextCompat.getColor(mContext, R.color.black_a33)
                        listRankingPageWorksItemBinding.ivKing.setVisibility(View.GONE)
                    }
                }
                // Works covers get 5dp rounded corners and use the song-sheet default as
                // placeholder and error image, so a slow or failed load shows that image.
                Glide.with(mContext)
                        .load(item.cover.toString())
                        .apply(RequestOptions().transform(RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)))
                                .placeholder(R.mipmap.fra_home_songsheet_default)
                                .error(R.mipmap.fra_home_songsheet_default))
                        .into(listRankingPageWorksItemBinding.imgSrc)


                // these options are configured but not applied to the request
                val photoOptions = RequestOptions()
                photoOptions.placeholder(R.mipmap.fra_home_photo_default)
                photoOptions.error(R.mipmap.fra_home_photo_default)
                // myuser__headimg must be non-null, and it is circle-cropped into ivPhoto.
                Glide.with(mContext).load(item.myuser__headimg!!)
                        .apply(RequestOptions.circleCropTransform()).into(listRankingPageWorksItemBinding.ivPhoto)


                listRankingPageWorksItemBinding.tvTitle.text = item.songname
                listRankingPageWorksItemBinding.tvContent.text = "人气值：" + item.score.toInt()
                listRankingPageWorksItemBinding.tvUserName.text = item.nickname
                // Uses the same two-digit padding as the song-sheet rows.
                listRankingPageWorksItemBinding.tvNumber.text = if (helper.getLayoutPosition() < 9) "0" + Integer.toString(helper.getLayoutPosition() + 1) else Integer.toString(helper.getLayoutPosition() + 1)
                // The hot tag is shown only when song__ever_hot passes BoolUtils.getBool.
                helper.setVisible(R.id.iv_hottag, BoolUtils.getBool(item.song__ever_hot))
                // The row container, avatar and name are separate click targets for the
                // child-click listener.
                helper.addOnClickListener(R.id.la_work_item)
                helper.addOnClickListener(R.id.iv_photo)
                helper.addOnClickListener(R.id.tv_user_name)
            }

        }


    }
    /**
     * After the base binding, sets the top margin by position: position 0 gets 10dp, every later
     * position gets 0dp, and the other margins are zeroed.
     */
    fun applyItemMargins(holder: DataBindingViewHolder, position: Int): Unit {
        super.onBindViewHolder(holder, position)
        // The cast assumes the item view is laid out by a RecyclerView, whose LayoutParams carry
        // the margins.
        val layoutParams = holder!!.itemView.layoutParams as RecyclerView.LayoutParams
        if (position >= 1)
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 0f), 0, 0)
        else
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f), 0, 0)
    }

}
