/*
 * Binds the recommendation feed. Each item row is a song card with a cover, an avatar with a type
 * badge, counts, an expandable intro, a lyric view, and follow, like and play controls; header
 * rows only register a click on re_root_try. Binding enters through onBindViewHolder, which runs
 * the base binding via applyItemMargins and then sets the top margin. Row state that must survive
 * recycling, such as the expanded intro and play state, is read from the bound item's fields, and
 * ExpandStatusCallback writes expand changes back into the item. Every tappable control is
 * registered for the base adapter's child-click dispatch.
 */
package com.selmerio.yanxi.view.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Layout
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.util.BoolUtils
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingSectionQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.MainFragmentListLineItemBinding
import com.selmerio.yanxi.entity.net.HomeListVO
import com.selmerio.yanxi.widget.expand.ExpandTextView
import com.selmerio.yanxi.widget.lrcview.LrcView
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView
import org.jetbrains.anko.backgroundResource

class RecommendMoreRecyclerAdapter(data: MutableList<MainSection>) :
  DataBindingSectionQuickAdapter<MainSection, DataBindingViewHolder>(R.layout.fra_home_rv_recommend_item,
    R.layout.layout_main_fragment_list_line_item, data) {
  override fun convertHead(holder: DataBindingViewHolder, item: MainSection) {
    bindHeader(holder as DataBindingViewHolder, item)
  }


  override fun convert(holder: DataBindingViewHolder, item: MainSection) {
    bindItem(holder, item)
  }

  override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
    applyItemMargins(holder, position)
  }

  fun applyItemMargins(holder: DataBindingViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
    // Only the first row gets a 9dp top margin, unless it is also the last row. For example, three
    // entries give positions 0, 1 and 2 margins of 9dp, 0 and 0, while a single entry gets 0.
    if (position == data.size - 1) {
      lp.setMargins(0, 0, 0, 0)
    } else {
      if (position >= 1) {
        lp.setMargins(0, 0, 0, 0)
      } else {
        lp.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 9.toFloat()), 0, 0)
      }
    }
  }

  protected fun bindHeader(helper: DataBindingViewHolder, item: MainSection) {
    helper.addOnClickListener(R.id.re_root_try)
  }

  protected fun bindItem(helper: DataBindingViewHolder, item: MainSection) {
    val ivCover = helper.getView<ImageView>(R.id.fra_home_rv_recommend_iv_cover)
    val ivPhoto = helper.getView<PhotoAddVipView>(R.id.fra_home_rv_recommend_iv_photo)
    val ivPlay = helper.getView<ImageView>(R.id.fra_home_rv_recommend_iv_play)
    val expandText = helper.getView<ExpandTextView>(R.id.expand_text_view)

    ivPhoto.loadImage(item.t.v_type, item.t.v_type_icon, PhotoAddVipView.defaultColor())

    // The !! throws if the entry has no cover, which aborts this row's bind; myuser_head below
    // behaves the same way.
    val cover = item.t.cover!!
    Glide.with(mContext).load(cover).apply(RequestOptions()
            .transforms(CenterCrop(mContext), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 1f)))
            .placeholder(R.mipmap.fra_home_recommend_default).error(R.mipmap.fra_home_recommend_default)).into(ivCover)

    val myUserHead = item.t.myuser_head!!
    // these placeholder options are not applied; the avatar request only uses RequestOptions.circleCropTransform()
    RequestOptions().placeholder(R.mipmap.fra_home_photo_default).error(R.mipmap.fra_home_photo_default)
    Glide.with(mContext).load(myUserHead).apply(RequestOptions.circleCropTransform()).into(ivPhoto)
    helper.setText(R.id.fra_home_rv_recommend_tv_songname, item.t.songname)
    helper.setText(R.id.fra_home_rv_recommend_tv_name, item.t.nickname)
    helper.setText(R.id.fra_home_rv_recommend_tv_playnum, "${item.t.playtimes}")
    helper.setText(R.id.fra_home_rv_recommend_tv_likenum, "${item.t.song_love}")
    // An empty intro clears the recycled ExpandTextView so it does not show the previous item's
    // text.
    expandText.setExpand(item.t.isExpand)
    // A new callback is created on each bind, so it is tied to the item now shown. Expanding or
    // collapsing updates that item, and a later rebind restores the state through setExpand.
    expandText.setExpandStatusListener(ExpandStatusCallback(item))
    expandText.setText(if (TextUtils.isEmpty(item.t.intro)) "" else item.t.intro)
    val lrc = helper.getView<LrcView>(R.id.fra_home_rv_recommend_lrc)
    lrc.setTag(item.t.music_url)
    if (!item.t.songlrc.isNullOrEmpty()) {
      lrc.mCurrentLine = 1
      lrc.loadLrc(item.t.songlrc)
      lrc.scrollTo(0, 63)
      lrc.setCurrentColor(ContextCompat.getColor(mContext, R.color.white))
    } else {
      lrc.loadLrc("")
    }
    lrc.setAlignment(Layout.Alignment.ALIGN_NORMAL)
    lrc.onPlayClickListener = PlayClickCallback()
    // The follow button shows only when isfocus reads false and the entry's author id differs from
    // the uid in userPreferences; the uid check runs second, so it overrides the first.
    helper.setVisible(R.id.fra_home_rv_recommend_follow, !BoolUtils.getBool(item.t.isfocus))
    if (mContext.userPreferences.uid == item.t.myuser_id.toLong()) {
      helper.setVisible(R.id.fra_home_rv_recommend_follow, false)
    }
    // Any islove value other than 0 shows the praised icon.
    if (item.t.islove == 0) {
      helper.setBackgroundRes(R.id.fra_home_rv_recommend_iv_like, R.mipmap.fra_home_unpraise)
    } else {
      helper.setBackgroundRes(R.id.fra_home_rv_recommend_iv_like, R.mipmap.fra_home_praise)
    }
    // While the item plays, the button shows the pause icon and the lyric view's setNotIntercept
    // flag is on; otherwise it shows the play icon and the flag is off.
    if (item.t.isPlay) {
      ivPlay.backgroundResource = R.mipmap.fra_home_pause
      lrc.setNotIntercept(true)
    } else {
      ivPlay.backgroundResource = R.mipmap.fra_home_play
      lrc.setNotIntercept(false)
    }
    helper.setVisible(R.id.fra_home_rv_recommend_iv_hottag, BoolUtils.getBool(item.t.is_hot))

    // Each of these seven controls is registered so that taps reach the adapter's child-click
    // listener.
    helper.addOnClickListener(R.id.expand_text_view)
    helper.addOnClickListener(R.id.fra_home_rv_recommend_tv_likenum)
    helper.addOnClickListener(R.id.fra_home_rv_recommend_iv_play)
    helper.addOnClickListener(R.id.fra_home_rv_recommend_iv_photo)
    helper.addOnClickListener(R.id.fra_home_rv_recommend_tv_name)
    helper.addOnClickListener(R.id.fra_home_rv_recommend_iv_like)
    helper.addOnClickListener(R.id.fra_home_rv_recommend_follow)
  }

  /**
   * Holds the bound item and copies each expand change into item.t.isExpand, which bindItem passes
   * to setExpand on the next bind.
   */
  class ExpandStatusCallback constructor(private val item: MainSection) : ExpandTextView.OnExpandChangeListener {
    override fun onExpandChanged(isExpand: Boolean) {
      item.t.isExpand = isExpand
    }
  }

  /**
   * Returns true for every click and does not use the time.
   */
  class PlayClickCallback : LrcView.LrcPlayListener {
    override fun onPlayClick(time: Long): Boolean {
      return true
    }
  }

}
