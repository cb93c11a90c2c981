/*
 * Binds community feed essays into list rows, each showing the author, follow state, counts, essay
 * text and one attachment area: a single picture or picture grid, a song, a song sheet or a link.
 * Each holder wires its click handlers once, when it is created, and reports clicks through the
 * public listener lambdas using the data index. In detail mode most controls fall back to
 * itemClickListener. bindEssay runs on every bind and resets visibility, padding and drawables
 * that a recycled row may carry over. For a forwarded essay, the main text and media come from the
 * origin essay, while the forwarder's own text goes to a separate line.
 */
package com.selmerio.yanxi.view.community.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selmerio.base.utils.appendClickable
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.CommunityImageShowAdapter
import com.selmerio.yanxi.databinding.ListCommunityListBinding
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.activity.WebActivity
import com.selmerio.yanxi.view.community.activity.BoardsInfoActivity
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment
import com.selmerio.yanxi.widget.expandtext.ExpandTextView
import com.selmerio.yanxi.widget.photopicker.PhotoPicker
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView
import com.selmerio.yanxi.extenstions.getShowDateTime
import com.selmerio.yanxi.extenstions.toClickableSpannable
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.extenstions.parseDateFormat
import com.selmerio.yanxi.data.link.LinkifyHelper
import com.selmerio.yanxi.image.BlurTarget
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor

/**
 * Adapter for essay rows. detailMode is fixed at construction and changes how holders route
 * clicks. type is read both when holders are created and on every bind.
 */
class CommunityListAdapter(private val detailMode: Boolean=false) : DataBindingQuickAdapter<CommunityListVO.Data.Essay, CommunityListAdapter.ViewHolder>(R.layout.list_community_list) {
    /**
     * The listener lambdas below receive dataPosition, the index into data with header rows
     * subtracted, not the raw adapter position.
     */
    var forwardListener: ((position: Int) -> Unit)? = null
    var remarkListener: ((position: Int) -> Unit)? = null
    var favourListener: ((position: Int) -> Unit)? = null
    var itemClickListener: ((position: Int) -> Unit)? = null
    /**
     * Also receives the row's follow TextView, so the caller can update its label after toggling
     * follow state.
     */
    var attentionListener: ((position: Int, attentionText: TextView) -> Unit)? = null
    var moreListener: ((position: Int) -> Unit)? = null
    val isDetailMode: Boolean
        get() = detailMode

    private val atPrefix = "@"
    private val separator = ":"
    private val emptyText = ""
    /**
     * Holds the ordinal of a CommunityListFragment.FeedType. Holders read it only in their init
     * block, so a change reaches newly created holders only. The per-bind top-line check reads it
     * every time.
     */
    var type: Int = CommunityListFragment.FeedType.RANDOM.ordinal

    /**
     * Called by the base adapter for each bind; all the work is delegated to bindEssay.
     */
    override fun convert(holder: ViewHolder, item: CommunityListVO.Data.Essay) {
        bindEssay(holder, item)
    }

    inner class ViewHolder(view: View) : DataBindingViewHolder(view) {
        /**
         * This block runs once per created holder, not per bind, so everything set here must not
         * depend on a particular item.
         */
        init {
            // RANDOM and FOLLOW feeds show the more button and FAVOUR and MESSAGE hide it. Any
            // other ordinal leaves the layout default.
            if (type == CommunityListFragment.FeedType.RANDOM.ordinal) {
                itemBinding.btnMore.visibility = View.VISIBLE
            } else if (type == CommunityListFragment.FeedType.FOLLOW.ordinal) {
                itemBinding.btnMore.visibility = View.VISIBLE
            } else if (type == CommunityListFragment.FeedType.FAVOUR.ordinal) {
                itemBinding.btnMore.visibility = View.GONE
            } else if (type == CommunityListFragment.FeedType.MESSAGE.ordinal) {
                itemBinding.btnMore.visibility = View.GONE
            }
            if (isDetailMode) {
                // Only detail mode sets this. List holders keep the view's own value.
                itemBinding.expandTextView.MAX_LINE_CLICK = 0
            }
            // Most inner controls forward to itemClickListener, so tapping anywhere on a plain row
            // opens the same target as the row itself.
            itemBinding.parentLayout.onClick {
                itemClickListener?.invoke(dataPosition)
            }
            // In detail mode, forward and favour act like a row tap instead of calling their own
            // listeners.
            itemBinding.btnForward.onClick {
                if (isDetailMode) {
                    itemClickListener?.invoke(dataPosition)
                } else {
                    forwardListener?.invoke(dataPosition)
                }
            }
            itemBinding.btnFavour.onClick {
                if (isDetailMode) {
                    itemClickListener?.invoke(dataPosition)
                } else {
                    favourListener?.invoke(dataPosition)
                }
            }
            itemBinding.btnRemark.onClick {
                itemClickListener?.invoke(dataPosition)
            }
            itemBinding.expandTextView.contextView.onClick{
                itemClickListener?.invoke(dataPosition)
            }
            itemBinding.expandTextView.onClick{

                itemClickListener?.invoke(dataPosition)
            }
            itemBinding.commentText.onClick {

                itemClickListener?.invoke(dataPosition)
            }

            // Reaching the collapsed line limit is treated as a row tap as well.
            itemBinding.expandTextView.maxLineOnClick = object : ExpandTextView.MaxLineClickListener {
                override fun onMaxLineClick() {
                    itemClickListener?.invoke(dataPosition)
                }
            }

            itemBinding.btnMore.onClick { if (isDetailMode) {
                itemClickListener?.invoke(dataPosition)
            } else  moreListener?.invoke(dataPosition) }
            // Avatar and user name behave the same way. Outside detail mode they open the author's
            // home page when logged in, or the login screen otherwise. The item is looked up by
            // dataPosition at click time, not captured at bind.
            itemBinding.imgHead.onClick {
                if (isDetailMode) {
                    itemClickListener?.invoke(dataPosition)
                } else {
                    val item = data[dataPosition]
                    if (mContext.userPreferences.isLogin) {
                        mContext.startActivity(UserHomeActivity.createIntent(mContext, item.author.pk))
                    } else {
                        mContext.startActivity(LoginActivity.createIntent(mContext))
                    }
                }
            }
            itemBinding.tvUserName.onClick {
                if (isDetailMode) {
                    itemClickListener?.invoke(dataPosition)
                } else {
                    val item = data[dataPosition]
                    if (mContext.userPreferences.isLogin) {
                        mContext.startActivity(UserHomeActivity.createIntent(mContext, item.author.pk))
                    } else {
                        mContext.startActivity(LoginActivity.createIntent(mContext))
                    }
                }
            }

            // This is registered again for each new holder. The position it receives is passed on
            // as given.
            setOnItemClickListener { adapter, view, position ->
                itemClickListener?.invoke(position)
            }

            itemBinding.tvAttention.onClick {

                if (isDetailMode) {
                    itemClickListener?.invoke(dataPosition)
                } else {
                    attentionListener?.invoke(dataPosition, itemBinding.tvAttention)
                }
            }

            // Opens the essay's board only when forum is present. With no forum the tap does
            // nothing outside detail mode.
            itemBinding.tvTag.onClick {
                if (isDetailMode) {
                    itemClickListener?.invoke(dataPosition)
                } else {
                    var item = data[dataPosition]
                    if (item.forum != null) {
                        mContext.startActivity(BoardsInfoActivity.createIntent(mContext, item.forum!!.pk))
                    }
                }
            }

        }

        val itemBinding: ListCommunityListBinding
            get() = getBinding() as ListCommunityListBinding

        /**
         * Maps the adapter position to an index in data. Example: with one header row, adapter
         * position 3 is data index 2.
         */
        val dataPosition: Int
            get() = adapterPosition - headerLayoutCount
    }


    @SuppressLint("SetTextI18n")
    protected fun bindEssay(helper: ViewHolder, item: CommunityListVO.Data.Essay) {
        val binding = helper.itemBinding
        Glide.with(mContext).load(item.author.headimg).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(binding.imgHead)
        binding.imgHead.loadImage(item.author.v_type, item.author.v_type_icon, PhotoAddVipView.defaultColor())
        binding.tvUserName.text = item.author.author_name

        // The top divider shows only on the first adapter position in the FOLLOW feed.
        // adapterPosition here still counts header rows.
        if (type == CommunityListFragment.FeedType.FOLLOW.ordinal && helper.adapterPosition == 0) {
            binding.viewLineTop.visibility = View.VISIBLE
        } else {
            binding.viewLineTop.visibility = View.GONE
        }

        var topDrawable: Drawable? = null

        // Moderator values 1 and 2 pick one of two badges. Any other value leaves topDrawable
        // null, which clears a badge a recycled row might still show.
        if (item.author.moderator == 1) {
            topDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_board_tag_dalao)
        } else if (item.author.moderator == 2) {
            topDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_board_tag_julao)
        }

        binding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, topDrawable, null)

        if (item.forum != null) {
            binding.tvTag.text = item.forum!!.name
        }

        // Hides the follow control on the current user's own essays by comparing the stored uid
        // with the author's pk.
        if (mContext.userPreferences.uid == item.author.pk) {
            binding.tvAttention.visibility = View.GONE
        } else {
            binding.tvAttention.visibility = View.VISIBLE
        }
        if (BoolUtils.getBool(item.author.is_follow)) {
            binding.tvAttention.text = "已关注"
        } else {
            binding.tvAttention.text = "关注"
        }
        if (BoolUtils.getBool(item.is_hot)) {
            binding.ivHotTag.visibility = View.VISIBLE
        } else {
            binding.ivHotTag.visibility = View.GONE
        }

        val date = parseDateFormat.parse(item.create_time)
        binding.tvTime.text = date.getShowDateTime()
        // A zero count shows the action word and any other count shows the number. For example,
        // forward_count 0 shows "转发" and 12 shows "12".
        binding.btnForward.text = if (item.forward_count == 0) "转发" else item.forward_count.toString()
        binding.btnRemark.text = if (item.remark_count == 0) "评论" else item.remark_count.toString()
        binding.btnFavour.text = if (item.love_count == 0) "点赞" else item.love_count.toString()
        var drawable: Drawable
        // The favour icon is chosen on each bind, so a recycled row always reflects this item's
        // is_love.
        if (BoolUtils.getBool(item.is_love)) {
            drawable = mContext.getResources().getDrawable(R.mipmap.act_communitydetail_praise)
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.act_communitydetail_unpraise)
        }
        binding.btnFavour.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        val builder = SpannableStringBuilder()
        var pictures = item.essaypict
        var songs = item.songs
        val primaryColor = mContext.getResources().getColor(R.color.color_blue_01)

        // The name colour differs only when the author name equals the stored real name of the
        // current user.
        val textColor = if (item.author.author_name != mContext.userPreferences.realName) mContext.getResources().getColor(R.color.color_black_03) else mContext.getResources().getColor(R.color.bg_color_02)
        binding.tvUserName.textColor = textColor

        // For a forward, the main text becomes "@" plus the origin author's name (clickable,
        // leading to their home page or to login), then ":" and the origin text.
        if (BoolUtils.getBool(item.essay_type)) {//转发的文章
            val author = item.origin.author
            builder.appendClickable(atPrefix + author.author_name, primaryColor) {
                val intent: Intent
                if (mContext.userPreferences.isLogin) {
                    intent = UserHomeActivity.createIntent(mContext, author.pk)
                } else {
                    intent = LoginActivity.createIntent(mContext)
                }
                mContext.startActivity(intent)
            }
            builder.append(separator)
            builder.append(item.origin.txt.toClickableSpannable(primaryColor))
            // From here on, the picture and song sections use the origin essay's media, not the
            // forwarder's.
            pictures = item.origin.essaypict
            songs = item.origin.songs
            binding.commentText.contextView.movementMethod = LinkMovementMethod.getInstance()
            binding.commentText.setText(item.txt.toClickableSpannable(primaryColor))
            binding.commentText.visibility = View.VISIBLE
            binding.originalLayout.backgroundColorResource = R.color.color_gray_05
            val padding = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 12f)
            val paddingBottom = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15f)
            binding.originalLayout.setPadding(0,padding,0,paddingBottom)
            binding.commentText.setPadding(0,0,0,BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15f))
        } else {
            binding.originalLayout.backgroundColorResource = R.color.color_write_01
            binding.originalLayout.setPadding(0,0,0,0)
            binding.commentText.setPadding(0,0,0,0)
            binding.commentText.visibility = View.GONE
            builder.append(item.txt)
        }

        // The text is built as plain text here, so spans from appendClickable and
        // toClickableSpannable in the builder are dropped by toString before linkify runs.
        val txt = LinkifyHelper.linkify(this.mContext, builder.toString(), primaryColor,binding.expandTextView.contextView)

        binding.expandTextView.setText(txt)

        binding.expandTextView.contextView.movementMethod = LinkMovementMethod.getInstance()


        // A new picture adapter is made on every bind. Its click lambda reads pictures at tap
        // time, so the viewer gets the full purl list and starts at the tapped index.
        var adapter = CommunityImageShowAdapter(mContext)
        adapter.setOnItemClickListener { adapter, view, position ->
            val viewPictures = pictures.map { (it as CommunityListVO.Data.Essay.EssayPict).purl }.toCollection(ArrayList())
            showPictureViewer(viewPictures, position)
        }

        //容错
        binding.imgPicture.visibility = View.GONE
        // imageLayout is visible only for exactly one picture. Two or more pictures go through
        // pictureList instead.
        binding.imageLayout.visibility = if (pictures.size == 0) {
            View.GONE
        } else {
            if (pictures.size == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Grid columns by count: 2 pictures give 2 columns, 3 give 3, 4 give a 2×2 grid, and 0 or
        // 5 and above give 3 columns.
        when (pictures.size) {
            1 -> {


                binding.imgPicture.visibility = View.VISIBLE
                val picture = pictures[0]

                // Any URL containing ".gif" gets the gif tag, whatever its size.
                if (picture.purl.toString().contains(".gif")) {
                    binding.imgPictureTag.visibility = View.VISIBLE
                    binding.imgPictureTag.setBackgroundResource(R.mipmap.fra_communitylist_gif)
                } else {
                    // h / w is whole-number division, so the long-picture tag shows only when the
                    // height is at least twice the width. For example, 400×1000 gives 2 and shows
                    // the tag, while 600×1000 gives 1 and does not.
                    if (picture.w != 0 && picture.h / picture.w > 1) {
                        binding.imgPictureTag.visibility = View.VISIBLE
                        binding.imgPictureTag.setBackgroundResource(R.mipmap.fra_communitylist_longpicture)
                    } else {
                        binding.imgPictureTag.visibility = View.GONE
                    }

                }


                // The list loads the small version when one exists. The viewer opened by a tap
                // always gets purl.
                var smallurl = if (picture.smallurl.isNullOrEmpty()) picture.purl else picture.smallurl

                Glide.with(mContext).load(smallurl).apply(RequestOptions().placeholder(R.mipmap.fra_home_songsheet_default).error(R.mipmap.fra_home_songsheet_default)).into(createPictureTarget(picture, binding.imgPicture))
                binding.imgPicture.onClick {
                    showPictureViewer(arrayListOf(picture.purl), 0)
                }
            }
            2 -> {
                binding.pictureList.layoutManager = GridLayoutManager(mContext, 2)
            }
            3 -> {
                binding.pictureList.layoutManager = GridLayoutManager(mContext, 3)
            }
            4 -> {
                binding.pictureList.layoutManager = GridLayoutManager(mContext, 2)
            }
            else -> {
                binding.pictureList.layoutManager = GridLayoutManager(mContext, 3)
            }
        }

        // setNewData runs for every count except 1, including 0, where the grid gets an empty
        // list.
        if (pictures.size != 1) {
            adapter.setNewData(pictures)
        }
        binding.pictureList.adapter = adapter


        // Only the first song is shown. The slot is hidden when the list is empty.
        if (songs.size == 0) {
            binding.flSlotThree.visibility = View.GONE
        } else {
            binding.flSlotThree.visibility = View.VISIBLE
        }
        if (songs.size >= 1 && binding.includeSong != null) {
            var song = songs.get(0)

            var roundingRadius = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)
            Glide.with(mContext).load(song.cover_cover).apply(RequestOptions().transforms(com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext), RoundedCorners(roundingRadius)).error(R.mipmap.fra_home_songsheet_default).placeholder(R.mipmap.fra_home_songsheet_default)).into(helper.getView<ImageView>(R.id.communitylist_song_iv_cover))
            // The same cover is loaded a second time into the background view through BlurTarget.
            Glide.with(mContext).load(song.cover_cover).into(BlurTarget(helper.getView<ImageView>(R.id.communitylist_song_iv_bg), 25, 0))
            helper.setText(R.id.communitylist_song_tv_songname, song.cover_name.toString())
            helper.setText(R.id.communitylist_song_tv_uname, song.uname.toString())
            binding.includeSong.onClick {
                openSongPlayer(song.pk)
            }
            // addOnClickListener registers these child views so their clicks go to the adapter's
            // child-click handling rather than being handled here. The icon shows pause when
            // item.isPlay is set and play otherwise.
            helper.addOnClickListener(R.id.communitylist_song_iv_player)
            if (item.isPlay) {
                helper.setBackgroundRes(R.id.communitylist_song_iv_player, R.mipmap.fra_communitylist_pause)
            } else {
                helper.setBackgroundRes(R.id.communitylist_song_iv_player, R.mipmap.fra_communitylist_player)
            }
            helper.addOnClickListener(R.id.la_song)

        }
        // Both slots are hidden first, so a recycled row never keeps an earlier item's song sheet
        // or link. Then etype 4 shows slot one and etype 5 shows slot two.
        if (binding.flSlotTwo != null) binding.flSlotTwo.visibility = View.GONE
        if (binding.flSlotOne != null) binding.flSlotOne.visibility = View.GONE
        if (item.etype == 4) {
            if (binding.flSlotOne != null) {
                binding.flSlotOne!!.visibility = View.VISIBLE
                val songSheet = item.songlist
                helper.setText(R.id.communitylist_songsheet_tv_songname, songSheet.sname.toString())
                helper.setText(R.id.communitylist_songsheet_tv_uname, songSheet.uname.toString())
                // A type 0 sheet with a cover uses that cover. Otherwise type 1 uses the praise
                // icon and every other case uses the default icon. The chosen image is also loaded
                // blurred into the background view.
                if (songSheet.type == 0 && !songSheet.scover.isNullOrEmpty()) {
                    var roundingRadius = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)
                    Glide.with(mContext).load(songSheet.scover).apply(RequestOptions().transforms(com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext), RoundedCorners(roundingRadius)).error(R.mipmap.fra_home_songsheet_default).placeholder(R.mipmap.fra_home_songsheet_default)).into(helper.getView<ImageView>(R.id.communitylist_songsheet_iv_cover))
                    Glide.with(mContext).load(songSheet.scover).into(BlurTarget(helper.getView<ImageView>(R.id.communitylist_songsheet_iv_bg), 25, 0))
                } else {
                    var drawableId: Int
                    if (songSheet.type == 1) {
                        drawableId = R.mipmap.fra_main_mine_praise
                    } else {
                        drawableId = R.mipmap.fra_main_mine_default
                    }
                    var roundingRadius = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)

                    Glide.with(mContext).load(drawableId).apply(RequestOptions().transforms(com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext), RoundedCorners(roundingRadius)).error(R.mipmap.fra_home_songsheet_default).placeholder(R.mipmap.fra_home_songsheet_default)).into(helper.getView<ImageView>(R.id.communitylist_songsheet_iv_cover))
                    Glide.with(mContext).load(drawableId).into(BlurTarget(helper.getView<ImageView>(R.id.communitylist_songsheet_iv_bg), 25, 0))
                }
                binding.flSlotOne.onClick {
                    openSongInfo(songSheet.slid)
                }
            }


        } else if (item.etype == 5 && binding.flSlotTwo != null) {
            binding.flSlotTwo!!.visibility = View.VISIBLE
            var link = item.link
            // A null or empty title falls back to showing the URL text.
            if (link.title == null || link.title.isEmpty()) {
                helper.setText(R.id.communitylist_link_tv_link, link.url.toString())
            } else {
                helper.setText(R.id.communitylist_link_tv_link, link.title.toString())
            }
            val playerButton = helper.getView<ImageView>(R.id.communitylist_link_iv_player)
            // The player icon shows only for URLs ending in ".mp3" or ".mp4".
            if (link.url.toString().endsWith(".mp3") || link.url.toString().endsWith(".mp4")) {
                playerButton.visibility = View.VISIBLE
            } else {
                playerButton.visibility = View.GONE
            }

            val pictureUrl = link.picurl
            val imageView = helper.getView<ImageView>(R.id.communitylist_link_iv_picture)
            // Without a picture URL, the built-in link image is loaded instead.
            if (pictureUrl.isNullOrEmpty() )  {
                Glide.with(mContext).load(R.mipmap.fra_communitylist_link).apply(RequestOptions().placeholder(R.mipmap.fra_home_songsheet_default).error(R.mipmap.fra_home_songsheet_default)).into(imageView)
            } else {
                Glide.with(mContext).load(pictureUrl).apply(RequestOptions().placeholder(R.mipmap.fra_home_songsheet_default).error(R.mipmap.fra_home_songsheet_default)).into(imageView)
            }
            binding.flSlotTwo.onClick {
                if (link != null) {
                    openWeb(link.url)
                }
            }
        }
    }

    /**
     * mContext must be an Activity, since it is cast before starting the viewer. Delete is turned
     * off and the pager opens at position.
     */
    fun showPictureViewer(pictureList: ArrayList<String>, position: Int) {
        PhotoPicker.PhotoPickerBuilder().setShowDelete(false).setPhotos(pictureList).setCurrentItem(position).start(mContext as Activity)
    }

    /**
     * Each opener starts its screen from mContext and passes the given id or URL to the activity's
     * createIntent.
     */
    private fun openSongPlayer(slid: Long) {
        if (mContext != null) {
            mContext.startActivity(SongPlayerActivity.createIntent(mContext, slid))
        }

    }

    private fun openSongInfo(pk: Int) {
        if (mContext != null) {
            mContext.startActivity(SongInfoActivity.createIntent(mContext, pk))
        }
    }

    private fun openWeb(url: String?) {
        if (mContext != null) {
            mContext.startActivity(WebActivity.createIntent(mContext, url.toString()))
        }
    }


    /**
     * Builds the target for the single picture. Once show_w is positive, the cached size is reused
     * instead of reading the parent width again.
     */
    fun createPictureTarget(pict: CommunityListVO.Data.Essay.EssayPict, imageView: ImageView): DrawableImageViewTarget {
        val target = object : DrawableImageViewTarget(imageView, false) {
            // Sizes the single picture by its aspect ratio once and caches the size on the item
            override fun setResource(resource: Drawable?) {
                if (pict.show_w > 0) {
                    setViewSize(view as ImageView, pict.show_w, pict.show_h)
                } else {
                    // The default size is a square as wide as the view's third ancestor. If that
                    // ancestor is not yet laid out, its width is 0, both sizes stay 0, setViewSize
                    // changes nothing, and the 0 cached in show_w means the size is worked out
                    // again on the next load.
                    var w = ((view as ImageView).parent.parent.parent as ViewGroup).width
                    var h = w

                    // Tall pictures get a 165×220 dp box, wide ones keep the ancestor width with a
                    // 188 dp height, and square ones get 165×165 dp. For example, an 800×1200
                    // picture has a ratio of 1.5, so it gets 165×220 dp. With w 0 and h positive,
                    // the ratio is infinity and takes the tall branch. With both 0, the ratio is
                    // NaN, matches no branch and stays square.
                    if ((pict.h.toFloat() / pict.w.toFloat()) > 1.0f) {
                        w = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 165f)
                        h = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 220f)
                    } else if ((pict.h.toFloat() / pict.w.toFloat()) < 1.0f) {
                        h = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 188f)
                    } else if ((pict.h.toFloat() / pict.w.toFloat()) == 1.0f) {
                        h = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 165f)
                        w = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 165f)
                    }
                    pict.show_h = h
                    pict.show_w = w
                    setViewSize(view as ImageView, w, h)
                }
                super.setResource(resource)
            }

            override fun setDrawable(drawable: Drawable?) {
                super.setDrawable(drawable)
            }

            // Only positive sizes are written, so a 0 leaves that layout dimension as it was.
            private fun setViewSize(imageView: ImageView, w: Int, h: Int) {
                val layoutParams = imageView.layoutParams
                if (w > 0) {
                    layoutParams.width = w
                }
                if (h > 0) {
                    layoutParams.height = h
                }
                imageView.layoutParams = layoutParams
            }

        }
        return target
    }
}
