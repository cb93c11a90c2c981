/*
 * Fills each row of a community essay list with the author's avatar, name, post time,
 * forward/remark/favour counts, text, pictures and first song. Each ViewHolder, when created, sets
 * the visibility of the "more" button from the adapter's `type` and registers its click handlers,
 * so `type` must be set before rows are created. `convert` then fills the views each time a row is
 * bound. For a forwarded essay, the text, pictures and songs come from the origin essay. Picture
 * taps go through `photoPreview` to the PhotoPicker, and song taps go through `playSong` to
 * SongPlayerActivity.
 */
package com.selmerio.yanxi.adapter

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmerio.base.utils.appendClickable
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.databinding.ListCommunityListBinding
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.extenstions.parseDateFormat
import com.selmerio.yanxi.extenstions.getShowDateTime
import com.selmerio.yanxi.extenstions.toClickableSpannable
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.fragment.CommunityListFragment
import com.selmerio.yanxi.widget.decoration.SpacesItemDecoration
import com.selmerio.yanxi.widget.photopicker.PhotoPicker

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick

class CommunityListAdapter : DataBindingQuickAdapter<CommunityListVO.Data.Essay, CommunityListAdapter.ViewHolder>(R.layout.list_community_list){

    /**
     * Opens the picker on the tapped index of `pictureList`; `mContext` must be an Activity for
     * the cast in `start` to succeed.
     */
    fun photoPreview(pictureList: ArrayList<String>, position: Int) {
        PhotoPicker.PhotoPickerBuilder().setShowDelete(true)
                .setPhotos(pictureList)
                .setCurrentItem(position)
                .start(mContext as Activity)
    }
    inner class ViewHolder(view: View?) : DataBindingViewHolder(view) {
        /**
         * Fetched from the base holder on each access rather than cached in a field.
         */
        val listBinding: ListCommunityListBinding
            get(){
                return getBinding<ListCommunityListBinding>()
            }
        val adapter: CommunityListAdapter
            get() = this@CommunityListAdapter
        /**
         * Turns the adapter position into an index into the data list; with one header,
         * adapterPosition 3 gives 2.
         */
        val dataPosition: Int
            get() = adapterPosition - headerLayoutCount

        init {
            // Reads the adapter's `type` once, at holder creation; a `type` that matches none of
            // the four ordinals leaves the layout's own visibility for btnMore.
            when (type) {
                CommunityListFragment.Type.RANDOM.ordinal -> listBinding.btnMore.visibility = View.VISIBLE
                CommunityListFragment.Type.FOLLOW.ordinal -> listBinding.btnMore.visibility = View.VISIBLE
                CommunityListFragment.Type.FAVOUR.ordinal -> listBinding.btnMore.visibility = View.GONE
                CommunityListFragment.Type.MESSAGE.ordinal -> listBinding.btnMore.visibility = View.GONE
            }

            // Gives 5dp spacing on both axes of the picture grid; it is added in `init` rather
            // than in `convert`, so binding a row again does not stack decorations.
            val divider = mContext.dip(5)
            mContext.resources.getColor(R.color.color_write_01)
            listBinding.pictureList.addItemDecoration(SpacesItemDecoration(divider, divider))
            // The handlers are registered once per holder and receive the holder itself rather
            // than a fixed item, so they stay attached when the row is rebound.
            listBinding.btnForward.onClick(handler = CommunityListAdapterViewHolderClosure(this))
            listBinding.btnFavour.onClick(handler = CommunityListAdapterViewHolderClosure2(this))
            listBinding.originalLayout.onClick(handler = CommunityListAdapterViewHolderClosure3(this))
            listBinding.expandTextView.onClick(handler = CommunityListAdapterViewHolderClosure4(this))
            listBinding.commentText.onClick(handler = CommunityListAdapterViewHolderClosure5(this))
            listBinding.btnMore.onClick(handler = CommunityListAdapterViewHolderClosure6(this))
            listBinding.imgHead.onClick(handler = CommunityListAdapterViewHolderClosure7(this))
            listBinding.tvUserName.onClick(handler = CommunityListAdapterViewHolderClosure8(this))
            setOnItemClickListener(CommunityListAdapterViewHolderClosure9(this))

        }

    }

    val nickPrefix = "@"
    val nickSpace = ":"
    val endSpace = ""
    var forwardOnClick: ((Int) -> Unit)? = null
    var remarkOnClick: ((Int) -> Unit)? = null
    var favourOnClick: ((Int) -> Unit)? = null
    var originOnClick: ((Int) -> Unit)? = null
    var itemOnClick: ((Int) -> Unit)? = null
    /**
     * Holds a `CommunityListFragment.Type` ordinal, which `ViewHolder.init` reads; it defaults to
     * RANDOM.
     */
    var type :Int = CommunityListFragment.Type.RANDOM.ordinal

    override fun convert(helper: ViewHolder, item: CommunityListVO.Data.Essay) {
        val binding = helper.listBinding
        Glide.with(mContext).load(item.author.headimg).apply(RequestOptions.circleCropTransform()).into(binding.imgHead)
        binding.tvUserName.text = item.author.author_name
        val date = parseDateFormat.parse(item.create_time)
        binding.tvTime.text = date.getShowDateTime()
        // A zero count shows the action's text label instead of a number; forward_count 0 shows
        // the label, 12 shows "12".
        binding.btnForward.text = if (item.forward_count == 0) "转发" else "${item.forward_count}"
        binding.btnRemark.text = if (item.remark_count == 0) "评论" else "${item.remark_count}"
        binding.btnFavour.text = if (item.love_count == 0) "点赞" else "${item.love_count}"
        // `is_love`, read through `BoolUtils.getBool`, picks the filled or the plain favour icon,
        // which is drawn to the left of the count.
        val favourDraw = if (BoolUtils.getBool(item.is_love)) {
            mContext.resources.getDrawable(R.drawable.shequ_dianzan_b)
        } else {
            mContext.resources.getDrawable(R.drawable.shequ_dianzan)
        }
        binding.btnFavour.setCompoundDrawablesWithIntrinsicBounds(favourDraw, null, null, null)
        val essayTxt = SpannableStringBuilder()
        var essayPicts = item.essaypict
        var songs = item.songs
        val nickColor = mContext.resources.getColor(R.color.color_blue_01)
        // Names equal to the stored `ai_yanxi_name` get `bg_color_02`; all other names get
        // `color_black_03`.
        val nickColor1 = if (item.author.author_name != mContext.userPreferences.ai_yanxi_name) {
            mContext.resources.getColor(R.color.color_black_03)
        } else {
            mContext.resources.getColor(R.color.bg_color_02)
        }
        binding.tvUserName.setTextColor(nickColor1)

        // For a forward, the shown body, pictures and songs come from the origin essay, while the
        // forwarder's own text moves to commentText above it.
        if (BoolUtils.getBool(item.essay_type)) {
            // The origin author's name becomes a clickable span: it opens that author's home page
            // when logged in, or the login screen otherwise.
            val author = item.origin.author
            essayTxt.appendClickable("${nickPrefix + author.author_name}", nickColor) { v ->
                val intent = if (mContext.userPreferences.isLogin) {
                    UserHomeActivity.createIntent(mContext, author.pk)
                } else {
                    LoginActivity.createIntent(mContext)
                }
                mContext.startActivity(intent)
            }
            essayTxt.append(nickSpace)
            essayTxt.append(item.origin.txt.toClickableSpannable(nickColor))
            // `essayPicts` and `songs` are reassigned here, so the picture listener and the song
            // section below work on the origin's lists.
            essayPicts = item.origin.essaypict
            songs = item.origin.songs
            // Without LinkMovementMethod, the clickable spans in the text would not receive taps.
            binding.commentText.contextView.movementMethod = LinkMovementMethod.getInstance()
            binding.commentText.setText(item.txt.toClickableSpannable(nickColor))
            binding.commentText.visibility = View.VISIBLE
            binding.originalLayout.setBackgroundResource(R.color.color_gray_05)
        } else {
            binding.originalLayout.setBackgroundResource(R.color.color_write_01)
            binding.commentText.visibility = View.GONE
            essayTxt.append(item.txt.toClickableSpannable(nickColor))
        }
        binding.expandTextView.setText(essayTxt)
        binding.expandTextView.contextView.movementMethod = LinkMovementMethod.getInstance()
        // A fresh picture adapter is made on every bind and replaces the grid's old one below.
        val imageShowAdapter = CommunityImageShowAdapter(mContext)
        imageShowAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val pictureList = ArrayList<String>()
                // The listener captures `essayPicts` as bound for this item, so the grid position
                // is used directly as the index into that list.
                for (pict in essayPicts) {
                    pictureList.add(pict.purl)
                }
                photoPreview(pictureList, position)
            }
        })
        // Reset on every bind because holders are recycled; only the single-picture case shows it
        // again.
        binding.imgPicture.visibility = View.GONE
        when {
            essayPicts.size == 0 -> binding.imageLayout.visibility = View.GONE
            else -> binding.imageLayout.visibility = View.VISIBLE
        }
        // One picture uses the large single view. Two and four pictures use a 2-column grid, so
        // four form a 2×2 block. Three and five or more use 3 columns. Zero also reaches `else`,
        // but `imageLayout` is already hidden.
        when (essayPicts.size) {
             1->{
                binding.imgPicture.visibility = View.VISIBLE
                val pict = essayPicts[0]
                val url = pict.purl
                val imageViewTarget = generateTarget(pict, binding.imgPicture)
                Glide.with(mContext)
                        .load(url)
                        .into(imageViewTarget)
                // Previewing the single picture passes a one-element list and index 0.
                binding.imgPicture.onClick {
                    photoPreview(arrayListOf(pict.purl), 0)
                }
            }
            2-> binding.pictureList.layoutManager = GridLayoutManager(mContext, 2) //两张分栏显示
            3-> binding.pictureList.layoutManager = GridLayoutManager(mContext, 3)
            4-> binding.pictureList.layoutManager = GridLayoutManager(mContext, 2)
            else ->{
                binding.pictureList.layoutManager = GridLayoutManager(mContext, 3)
            }
        }
        // With exactly one picture the grid adapter stays empty, so the image is not shown twice.
        if (essayPicts.size != 1) {
            imageShowAdapter.setNewData(essayPicts)
        }
        binding.pictureList.adapter = imageShowAdapter
        // Only the first song is shown, with its cover and name; the cover falls back to
        // `zuopin_a` when loading fails.
        when (songs.size) {
            0 -> binding.laSong.visibility = View.GONE
            else -> binding.laSong.visibility = View.VISIBLE
        }
        if (songs.size >= 1) {
            val song = songs[0]
            Glide.with(mContext)
                    .load(song.cover_cover)
                    .apply(RequestOptions().error(R.drawable.zuopin_a)).into(binding.root.findViewById<ImageView>(R.id.communitylist_song_iv_cover))
            binding.root.findViewById<TextView>(R.id.communitylist_song_tv_songname).text = song.cover_name
            // The click is set only when a song exists and captures that song's pk.
            binding.laSong.onClick {
                playSong(song.pk)
            }
        }
    }
    /**
     * Starts the song player for the given song pk.
     */
    fun playSong(pk: Long) {
        if (mContext != null) {
            mContext.startActivity(SongPlayerActivity.createIntent(mContext, pk))
        }
    }

    /**
     * Builds the Glide target that receives the single picture, from the picture entry and the
     * view it loads into.
     */
    fun generateTarget(pict: CommunityListVO.Data.Essay.EssayPict, imageView: ImageView): DrawableImageViewTarget {
        return CommunityListAdapterGenerateTargetClosure(pict, imageView, imageView, false)
    }

}
