/*
 * Shows one community post as a feed card and lets the user pin that post, delete it, or delete
 * one of its comments, after typing a title or reason. createIntent packs an essay, a mode and an
 * optional id list into extras. initStart copies them into data, mode and ids, and initView draws
 * the card through bindEssay and relabels the toolbar for the mode. The toolbar action then sends
 * one of three Retrofit requests whose results arrive on the main thread. On success the screen
 * closes through onBackPressed, which posts the essay on EventBus after setTop or deleteEssay has
 * updated it in place.
 */
package com.selmerio.yanxi.view.community.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.selmerio.base.util.LogUtil
import com.selmerio.base.utils.appendClickable
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.CommunityImageShowAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.getShowDateTime
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.extenstions.parseDateFormat
import com.selmerio.yanxi.extenstions.toClickableSpannable
import com.selmerio.yanxi.databinding.ActivityOperationBinding
import com.selmerio.yanxi.databinding.ListCommunityListBinding
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

class OperationCommunityActivity : BaseActivity(), ViewLifecycle {


    /**
     * Assigned in onCreate before builderInit. Every init method below reads it, and reading a
     * lateinit property before assignment throws.
     */
    lateinit var binding: ActivityOperationBinding

    /**
     * The essay shown on the card and acted on. It is null when no essay extra was passed. setTop
     * and deleteEssay change this same object, and onBackPressed posts it.
     */
    private var data: CommunityListVO.Data.Essay? = null

    /**
     * 0 pins the post, 1 deletes it, 2 deletes a comment. A missing extra reads as 0, so the
     * screen defaults to pinning.
     */
    private var mode: Int = 0

    /**
     * Used only in mode 2: index 0 is the essay id and index 1 is the comment id, both widened to
     * Long for the request.
     */
    private var ids: ArrayList<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before builderInit, because initStart and initView dereference
        // it.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_operation)

        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actOperationTb)
        // The cast is to a nullable type, so a missing extra yields null instead of throwing.
        data = intent.getSerializableExtra(DATA) as CommunityListVO.Data.Essay?
        mode = intent.getIntExtra(TYPE, 0)
        ids = intent.getIntegerArrayListExtra(IDS)
    }

    override fun initView() {
        // Inflated with attachToRoot false and then added explicitly. This reuses the feed row
        // layout so the post looks as it does in the list.
        val rcBinding: ListCommunityListBinding = DataBindingUtil.inflate(layoutInflater, R.layout.list_community_list, binding.actOperationItem, false)
        binding.actOperationItem.addView(rcBinding.root)
        // With no essay the row stays unbound and shows its layout defaults.
        data?.let { bindEssay(rcBinding, it) }

        when (mode) {
            0 -> {
                binding.actOperationTb.binding.tvTitle.text = "置顶帖子"
                binding.actOperationEtContext.hint = "请输入置顶标题"
            }
            1 -> {
                binding.actOperationTb.binding.tvTitle.text = "删除帖子"
                binding.actOperationEtContext.hint = "请输入删贴原因"
            }
            2 -> {
                binding.actOperationTb.binding.tvTitle.text = "删除评论"
                binding.actOperationEtContext.hint = "请输入删除评论原因"
                // Deleting a comment hides the post card. It was still bound above if an essay was
                // passed.
                rcBinding.root.visibility = View.GONE
            }
        }

        binding.actOperationTb.binding.imgBack.onClick {
            onBackPressed()
        }

        binding.actOperationTb.binding.tvAction.onClick {

            // Trimming makes a whitespace-only entry count as empty.
            val trim: String = binding.actOperationEtContext.text.toString().trim()

            // An empty entry only shows a mode-specific toast and sends nothing. A mode outside
            // 0..2 does nothing in either branch.
            if (trim.isEmpty()) {
                if (mode == 0) toast("请填写置顶标题")
                else if (mode == 1) toast("请填写删贴原因")
                else if (mode == 2)
                toast("请填写删除评论原因")
            } else {
                if (mode == 0)
                    // Modes 0 and 1 require the essay extra (the !! throws on null). Mode 2
                    // requires an ids list with at least two entries.
                    setTop(data!!, trim)
                else if (mode == 1)
                    deleteEssay(data!!, trim)
                else if (mode == 2)
                    deleteComment(ids!![0].toLong(), ids!![1].toLong(), trim)
            }

        }
    }

    override fun initEvent() {
    }

    override fun initFinish() {
    }

    /**
     * Fills one feed row from an essay: author header, badges, counters, post text, pictures, and
     * at most one song, song-sheet or link block. A repost takes its text head, pictures and songs
     * from origin.
     */
    private fun bindEssay(bindHolder: ListCommunityListBinding, bindData: CommunityListVO.Data.Essay) {
        val author = bindData.author

        Glide.with(this).load(author.headimg).apply(RequestOptions.circleCropTransform()).into(bindHolder.imgHead)

        bindHolder.tvUserName.text = author.author_name
        //用来加载moderator
        var d: Drawable? = null

        // moderator 1 and 2 pick different badge drawables at the end of the name. Any other value
        // passes null, which clears the badge.
        if (bindData.author.moderator == 1)
            d = ContextCompat.getDrawable(activity, R.mipmap.icon_board_tag_dalao)
        else if (bindData.author.moderator == 2) {
            d = ContextCompat.getDrawable(activity, R.mipmap.icon_board_tag_julao)
        }
        bindHolder.tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)


        // With no forum the tag text keeps its layout default.
        if (bindData.forum != null) {
            bindHolder.tvTag.text = bindData.forum!!.name
        }


        //是自己的帖子时隐藏关注
        if (this.userPreferences.uid == bindData.author.pk) {

            bindHolder.tvAttention.visibility = View.GONE

        } else {
            bindHolder.tvAttention.visibility = View.VISIBLE
        }


        // The follow label is set even when the button is hidden for the user's own post.
        if (BoolUtils.getBool(bindData.author.is_follow))
            bindHolder.tvAttention.text = "已关注"
        else
            bindHolder.tvAttention.text = "关注"

        //是否是热门
        if (BoolUtils.getBool(bindData.is_hot)) {
            bindHolder.ivHotTag.visibility = View.VISIBLE
        } else {
            bindHolder.ivHotTag.visibility = View.GONE
        }


        // create_time is parsed with the shared parseDateFormat and then turned into display text.
        bindHolder.tvTime.text = parseDateFormat.parse(bindData.create_time).getShowDateTime()

        LogUtil.log(bindData.toString())

        //判断评论数量
        if (bindData.remark_count == 0)
            bindHolder.btnRemark.text = "评论"
        else
            bindHolder.btnRemark.text = bindData.remark_count.toString()

        //判断赞数量
        bindHolder.btnFavour.text = "赞 ${if (bindData.love_count > 0) bindData.love_count else ""}"

        //判断是否赞了
        val drawable = if (BoolUtils.getBool(bindData.is_love)) resources.getDrawable(R.mipmap.act_communitydetail_praise)
        else resources.getDrawable(R.mipmap.act_communitydetail_unpraise)
        bindHolder.btnFavour.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        //判断转发数量
        if (bindData.forward_count == 0) bindHolder.btnForward.text = "转发"
        else bindHolder.btnForward.text = bindData.forward_count.toString()

        //设置帖子内容
        val sb = SpannableStringBuilder()

        // These are var because a repost replaces them with the original post's lists.
        var pictList = bindData.essaypict
        var songList = bindData.songs

        val thisColor = resources.getColor(R.color.color_blue_01)

        // For a repost, the text block shows "@author:" plus the original post, and the images and
        // songs come from the original post; the reposter's own text goes in commentText.
        if (BoolUtils.getBool(bindData.essay_type)) {

            val originAuthor = bindData.origin.author


            // The clickable author name opens that user's home page when logged in, or the login
            // screen otherwise.
            sb.appendClickable("@" + originAuthor.author_name, thisColor) {
                val intent = if (this.userPreferences.isLogin)
                    UserHomeActivity.createIntent(activity, originAuthor.pk)
                else LoginActivity.createIntent(activity)
                startActivity(intent)
            }
            sb.append(":")
            // Only the original post's text follows the "@name:" prefix here. The reposter's text
            // is set on commentText below.
            sb.append(bindData.origin.txt.toClickableSpannable(thisColor))

            pictList = bindData.origin.essaypict
            songList = bindData.origin.songs

            // LinkMovementMethod is what makes the clickable spans in commentText respond to taps.
            bindHolder.commentText.contextView.movementMethod = LinkMovementMethod.getInstance()

            bindHolder.commentText.setText(bindData.txt.toClickableSpannable(thisColor))

            bindHolder.commentText.visibility = View.VISIBLE

            //设置颜色
            bindHolder.originalLayout.backgroundColorResource = R.color.color_gray_05
            //设置边距
            bindHolder.originalLayout.setPadding(0, BannerLayoutHelper.DEFAULT.dpToPx(activity, 12f), 0, BannerLayoutHelper.DEFAULT.dpToPx(activity, 15f))

            // The repost layout uses a grey background, 12dp top and 15dp bottom padding, and 15dp
            // under the reposter's text. The plain branch resets all of these to zero.
            bindHolder.commentText.setPadding(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(activity, 15f))
        } else {

            //设置颜色
            bindHolder.originalLayout.backgroundColorResource = R.color.color_write_01
            //设置边距
            bindHolder.originalLayout.setPadding(0, 0, 0, 0)

            bindHolder.commentText.setPadding(0, 0, 0, 0)

            bindHolder.commentText.visibility = View.GONE
            // A plain post puts its own text straight into the main text block.
            sb.append(bindData.txt.toClickableSpannable(thisColor))
        }


        //设置超链接后的文字
        bindHolder.expandTextView.setText(sb)
        //允许超链接
        bindHolder.expandTextView.contextView.apply {
            // Without this movement method the spans in the main text would draw but not react to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        //关闭展开
        bindHolder.expandTextView.setIsOpenExpend(false)


        //填充图片
        val imagesAdapter = CommunityImageShowAdapter(activity)

        // Hidden by default; only the single-picture case below shows it.
        bindHolder.imgPicture.visibility = View.GONE

        // The size check already implies non-empty; imageLayout, like imgPicture, is shown only for a
        // single picture.
        if (pictList.isNotEmpty() && pictList.size == 1) {

            bindHolder.imageLayout.visibility = View.VISIBLE
        } else {

            bindHolder.imageLayout.visibility = View.GONE
        }

        //图片适配器
        when (pictList.size) {
            // One picture uses the dedicated image view. Two and four use a 2-column grid (4 as
            // 2x2). Three and the else branch use 3 columns; else also covers zero and five or
            // more.
            1 -> {

                bindHolder.imgPicture.visibility = View.VISIBLE

                val bindPic = pictList[0]


                // The GIF check is a substring match anywhere in the URL string, and it wins over
                // the long-image tag.
                if ((bindPic.purl.toString()).contains(".gif")) {

                    bindHolder.imgPictureTag.visibility = View.VISIBLE

                    bindHolder.imgPictureTag.setBackgroundResource(R.mipmap.fra_communitylist_gif)
                } else {
                    //比列太大，是长图
                    if (bindPic.w != 0 && bindPic.h / bindPic.w > 1) {

                        // Integer division: a 200x400 (w x h) picture gives 2 and shows the long
                        // tag, while 200x300 gives 1 and hides it. The w != 0 check keeps the
                        // division from running on a zero width.
                        bindHolder.imgPictureTag.visibility = View.VISIBLE
                        bindHolder.imgPictureTag.setBackgroundResource(R.mipmap.fra_communitylist_longpicture)
                    } else {

                        bindHolder.imgPictureTag.visibility = View.GONE

                    }
                }

                // The custom target resizes the image view from the picture's stored size before
                // the drawable is shown.
                Glide.with(this).load(bindPic.purl).into(createPictureTarget(bindPic, bindHolder.imgPicture))

            }
            2 -> {

                bindHolder.pictureList.layoutManager = GridLayoutManager(activity, 2)


            }
            3 -> {
                bindHolder.pictureList.layoutManager = GridLayoutManager(activity, 3)

            }
            4 -> {
                bindHolder.pictureList.layoutManager = GridLayoutManager(activity, 2)

            }
            else -> {

                bindHolder.pictureList.layoutManager = GridLayoutManager(activity, 3)
            }
        }

        // A single picture is drawn in imgPicture, so the grid adapter is fed only for other
        // counts. With zero pictures it gets an empty list.
        if (pictList.size != 1) imagesAdapter.setNewData(pictList)

        // The adapter is attached in every case, including the single-picture one, where it holds
        // no data.
        bindHolder.pictureList.adapter = imagesAdapter

        //含有歌曲时显示歌曲区域
        if (songList.isEmpty()) {
            bindHolder.laSong.visibility = View.GONE

        } else {

            bindHolder.laSong.visibility = View.VISIBLE
        }

        //讨论帖，含有歌音乐
        if (songList.isNotEmpty() && bindHolder.includeSong != null) {

            // Only the first song is shown, as a rounded cover plus a blurred copy of the same
            // cover as background.
            val bindSong = songList[0]
            //歌曲封面
            Glide.with(this).load(bindSong.cover_cover).apply(RequestOptions().transforms(CenterCrop(activity), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f)))
                    .placeholder(R.mipmap.fra_home_songsheet_default).error(R.mipmap.fra_home_songsheet_default))
                    .into(bindHolder.root.findViewById<ImageView>(R.id.communitylist_song_iv_cover))

            //高斯模糊
            Glide.with(this).load(bindSong.cover_cover)
                    .into(BlurTarget(bindHolder.root.findViewById<ImageView>(R.id.communitylist_song_iv_bg), 25, 0))

            bindHolder.root.findViewById<TextView>(R.id.communitylist_song_tv_songname).text = bindSong.cover_name.toString()

            bindHolder.root.findViewById<TextView>(R.id.communitylist_song_tv_uname).text = bindSong.uname.toString()

        }

        // Both optional blocks are reset to hidden, so at most one of them becomes visible below,
        // chosen by etype.
        bindHolder.includeLink?.visibility = View.GONE

        bindHolder.includeSongsheet?.visibility = View.GONE

        //讨论帖，含有歌单
        if (bindData.etype == 4) {

            // If the layout has no song-sheet include, etype 4 shows nothing extra.
            if (bindHolder.includeSongsheet != null) {
                bindHolder.includeSongsheet!!.visibility = View.VISIBLE

                val bindSonglist = bindData.songlist


                bindHolder.root.findViewById<TextView>(R.id.communitylist_songsheet_tv_songname).text = bindSonglist.sname.toString()
                bindHolder.root.findViewById<TextView>(R.id.communitylist_songsheet_tv_uname).text = bindSonglist.uname.toString()

                val ivCorver = bindHolder.root.findViewById<ImageView>(R.id.communitylist_songsheet_iv_cover)
                val ivBg = bindHolder.root.findViewById<ImageView>(R.id.communitylist_songsheet_iv_bg)

                // type 0 with a cover URL loads that cover. type 1 uses a fixed praise image.
                // Anything else, including type 0 without a cover, uses the default image. Each
                // case fills both the rounded cover and the blurred background.
                if (bindSonglist.type == 0 && !bindSonglist.scover.isNullOrEmpty()) {

                    Glide.with(this).load(bindSonglist.scover).apply(RequestOptions().transforms(CenterCrop(activity), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f)))
                            .placeholder(R.mipmap.fra_home_songsheet_default).error(R.mipmap.fra_home_songsheet_default))
                            .into(ivCorver)

                    //高斯模糊
                    Glide.with(this).load(bindSonglist.scover)
                            .into(BlurTarget(ivBg, 25, 0))
                } else if (bindSonglist.type == 1) {

                    Glide.with(this).load(R.mipmap.fra_main_mine_praise).apply(RequestOptions().transforms(CenterCrop(activity), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f)))
                            .placeholder(R.mipmap.fra_home_songsheet_default).error(R.mipmap.fra_home_songsheet_default))
                            .into(ivCorver)

                    //高斯模糊
                    Glide.with(this).load(R.mipmap.fra_main_mine_praise)
                            .into(BlurTarget(ivBg, 25, 0))
                } else {

                    Glide.with(this).load(R.mipmap.fra_main_mine_default).apply(RequestOptions().transforms(CenterCrop(activity), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f)))
                            .placeholder(R.mipmap.fra_home_songsheet_default).error(R.mipmap.fra_home_songsheet_default))
                            .into(ivCorver)

                    //高斯模糊
                    Glide.with(this).load(R.mipmap.fra_main_mine_default)
                            .into(BlurTarget(ivBg, 25, 0))
                }
            }
        } else if (bindData.etype == 5 && bindHolder.includeLink != null) {
            bindHolder.includeLink!!.visibility = View.VISIBLE

            val bindLink = bindData.link

            //链接名称
            if (bindLink.title.isNullOrEmpty()) {

                // A link without a title shows its raw URL instead.
                bindHolder.root.findViewById<TextView>(R.id.communitylist_link_tv_link).text = bindLink.url.toString()
            } else {

                bindHolder.root.findViewById<TextView>(R.id.communitylist_link_tv_link).text = bindLink.title.toString()
            }

            val ivPlayer = bindHolder.root.findViewById<ImageView>(R.id.communitylist_link_iv_player)
            // The play icon depends only on the URL ending in .mp3 or .mp4.
            if (bindLink.url.toString().endsWith(".mp3") || bindLink.url.toString().endsWith(".mp4"))
                ivPlayer.visibility = View.VISIBLE
            else ivPlayer.visibility = View.GONE


            //链接照片
            if (bindLink.picurl.isNullOrEmpty()) {
                //设为没有加载出来的样子

                Glide.with(this).load(R.mipmap.fra_communitylist_link).apply(RequestOptions().error(R.drawable.zuopin_a))
                        .into(bindHolder.root.findViewById<ImageView>(R.id.communitylist_link_iv_picture))
            } else {

                // A failed load falls back to the error drawable.
                Glide.with(this).load(bindLink.picurl).apply(RequestOptions().error(R.drawable.zuopin_a))
                        .into(bindHolder.root.findViewById<ImageView>(R.id.communitylist_link_iv_picture))
            }
        }
    }

    //用于决定Target的尺寸判定
    fun createPictureTarget(pict: CommunityListVO.Data.Essay.EssayPict, imageView: ImageView): DrawableImageViewTarget {
        // Returns a Glide target that resizes the image view once the picture loads, based on the
        // picture's w and h fields rather than the decoded drawable. The chosen size is also
        // written back into the picture's show_w and show_h.
        return object : DrawableImageViewTarget(imageView, false) {
            override fun setResource(resource: Drawable?) {

                val f1: Float = pict.w.toFloat()
                val f2: Float = pict.h.toFloat()
                // Width falls back to that of the view's third ancestor, which is expected to be a
                // ViewGroup.
                val v = view.parent.parent.parent as ViewGroup

                var width = v.width
                val height: Int

                //原图加载进来后动态设置加载的尺寸
                //图比列大于1，长图，固定尺寸
                if (f2 / f1 > 1) {
                    // Tall pictures, for example 200x400 with a ratio of 2.0, get a fixed
                    // 165x220dp box.
                    width = BannerLayoutHelper.DEFAULT.dpToPx(this@OperationCommunityActivity.activity, 165f)
                    height = BannerLayoutHelper.DEFAULT.dpToPx(this@OperationCommunityActivity.activity, 220f)
                    //图比列小于1，是宽图，宽度取父布局宽度
                } else if (f2 / f1 < 1) {
                    // Wide pictures, for example 400x300 with a ratio of 0.75, keep the ancestor
                    // width and get a height of 188dp.
                    height = BannerLayoutHelper.DEFAULT.dpToPx(this@OperationCommunityActivity.activity, 188f)
                    //图比列=1，是正方形
                } else if (f2 / f1 == 1f) {
                    // A ratio of exactly 1 gives a 165dp square.
                    height = BannerLayoutHelper.DEFAULT.dpToPx(this@OperationCommunityActivity.activity, 165f)
                    width = BannerLayoutHelper.DEFAULT.dpToPx(this@OperationCommunityActivity.activity, 165f)
                } else {
                    // Reached only when the ratio is NaN, i.e. w and h are both 0, so the view
                    // becomes a square of the ancestor width. With w 0 and h above 0 the ratio is
                    // Infinity and takes the tall branch.
                    height = width
                }

                // Stored on the model so later code reading show_h and show_w sees the size
                // actually used.
                pict.show_h = height
                pict.show_w = width

                // The size is applied before super.setResource so the drawable is set into the
                // resized view.
                applySize(view, width, height)

                super.setResource(resource)
            }

            override fun setDrawable(drawable: Drawable?) {
                super.setDrawable(drawable)
            }

            private fun applySize(view: View, width: Int, height: Int) {
                val p = view.layoutParams
                // Non-positive sizes are skipped. A width of 0 from an ancestor not yet laid out
                // leaves the existing layout width in place.
                if (width > 0) {
                    p.width = width
                }
                if (height > 0) {
                    p.height = height
                }
                view.layoutParams = p
            }

        }
    }

    /**
     * Sends the deletion request with the essay's pk and the typed reason. On code 200 it marks
     * the essay deleted, notifies other screens and closes.
     */
    private fun deleteEssay(essay: CommunityListVO.Data.Essay, reason: String) {


        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).deleteEssay(essay.pk, reason)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(t: MsgStateVO) {

                        if (t.code == 200) {
                            essay.apply {
                                // The flag is set on the shared object, so the essay posted by
                                // onBackPressed already carries it.
                                is_delete = true
                            }
                            // Both events are posted before leaving, and only on success.
                            EventBus.getDefault().post(CommunityDetailActivity.essayDeletedEvent)
                            EventBus.getDefault().post(BoardsInfoActivity.topTag)
                            onBackPressed()
                        } else {
                            // Any other code shows the server's message and keeps the screen open
                            // for another try.
                            toast("${t.msg}")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registering the disposable lets the base activity dispose of the
                        // request.
                        addDisposable(d)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }


                })
    }


    /**
     * Toggles the post's pinned state using the typed title, and closes the screen on success.
     */
    fun setTop(item: CommunityListVO.Data.Essay, title: String) {

        // The request asks for the negation of the current is_top state, so the same action pins
        // an unpinned post and unpins a pinned one.
        val flag = BoolUtils.getInt(!BoolUtils.getBool(item.is_top))

        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).setEssayTop(
                item.pk, flag, title)
                .compose(bindToLifecycle<MsgStateVO>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(t: MsgStateVO) {

                        if (t.code == 200) {


                            // is_top is updated before onBackPressed, so the posted essay reflects
                            // the new state.
                            item.is_top = flag
                            onBackPressed()
                        } else {
                            toast("${t.msg}")
                        }

                        // The top-tag event is posted after every response, whether or not the
                        // code was 200.
                        EventBus.getDefault().post(BoardsInfoActivity.topTag)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // A throwable without a message is logged by its string form.
                        LogUtil.log(t.message ?: t.toString())
                    }
                })

    }

    /**
     * Deletes one comment, identified by the essay id and comment id from ids, with the typed
     * reason. It posts no event of its own beyond what onBackPressed sends.
     */
    fun deleteComment(essayId: Long, commentId: Long, reason: String) {

        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).delBoardsComment(
                essayId, commentId, reason)
                .compose(bindToLifecycle<MsgStateVO>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(t: MsgStateVO) {

                        if (t.code == 200) {

                            toast("评论删除成功")
                            onBackPressed()
                        } else {
                            toast("${t.msg}")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        LogUtil.log(t.message ?: t.toString())
                    }


                })
    }

    override fun onResume() {
        super.onResume()
        // The page-start call here pairs with the page-end call in onPause, under the same class
        // name.
        MobclickAgent.onPageStart(this::class.java.simpleName)
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }


    override fun onBackPressed() {
        // Posting the essay lets listeners pick up changes made in place by setTop or deleteEssay.
        // With no essay extra nothing is posted.
        if (data != null) {
            EventBus.getDefault().post(data)
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * The keys stay private, and callers read them through the getters below.
         */
        private val DATA = "data"
        private val TYPE = "type"
        private val IDS = "ids"

        val dataKey: String
            get() = DATA

        val typeKey: String
            get() = TYPE

        val idsKey: String
            get() = IDS


        /**
         * The only intended way to build this screen's intent. type selects the mode; essay is
         * needed for modes 0 and 1, and a two-element ids list for mode 2.
         */
        fun createIntent(context: Context, essay: CommunityListVO.Data.Essay? = null, type: Int, ids: ArrayList<Int>? = null): Intent {

            val intent = Intent(context, OperationCommunityActivity::class.java)

            // A null essay is stored as an absent value, which initStart reads back as null.
            intent.putExtra(DATA, essay)

            intent.putExtra(TYPE, type)

            intent.putExtra(IDS, ids)

            return intent
        }
    }
}
