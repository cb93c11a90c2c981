/*
 * Shows one community post in a header inflated from list_community_list. Below it, a tabbed list
 * swaps a comment adapter and a forward adapter on the same RecyclerView. Work is split between
 * two lazy inner helpers. Models makes the REST calls, each bound to the lifecycle, run on io and
 * observed on the main thread, and hands the responses to separate closure classes. Views updates
 * the header and lists and opens other screens. initFinish loads the post detail and the first
 * comment page, and pull-to-refresh reloads the detail plus whichever list is attached, from its
 * first page.
 */
package com.selmerio.yanxi.view.community.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmerio.base.util.KeyboardUtil
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.CommentAdapter
import com.selmerio.yanxi.adapter.CommunityImageShowAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.databinding.CommunityDetailActivityBinding
import com.selmerio.yanxi.databinding.ListCommentItemBinding
import com.selmerio.yanxi.databinding.ListCommunityListBinding
import com.selmerio.yanxi.entity.net.CommunityForwardListVO
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.extenstions.getShowDateTime
import com.selmerio.yanxi.extenstions.parseDateFormat
import com.selmerio.yanxi.extenstions.toClickableSpannable
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.view.activity.CommentListActivity
import com.selmerio.yanxi.view.activity.CommunityDetailActivityInitEventClosure10
import com.selmerio.yanxi.view.activity.CommunityDetailActivityModelsCommentClosure
import com.selmerio.yanxi.view.activity.CommunityDetailActivityModelsCommentListClosure
import com.selmerio.yanxi.view.activity.CommunityDetailActivityModelsFavourClosure
import com.selmerio.yanxi.view.activity.CommunityDetailActivityModelsForwardInlinedWithLambda1
import com.selmerio.yanxi.view.activity.CommunityDetailActivityModelsForwardListClosure
import com.selmerio.yanxi.view.activity.CommunityDetailActivityModelsLoadDataClosure
import com.selmerio.yanxi.view.activity.CommunityDetailActivityViewsGenerateTargetClosure
import com.selmerio.yanxi.view.activity.CommunityDetailActivityViewsShowItemClosure
import com.selmerio.yanxi.view.activity.CommunityDetailActivityViewsShowItemClosure2
import com.selmerio.yanxi.view.activity.CommunityDetailActivityViewsShowItemClosure3
import com.selmerio.yanxi.view.activity.CommunityDetailActivityViewsShowItemClosure5
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.window.ReplyInputWindow
import com.selmerio.yanxi.widget.photopicker.PhotoPicker
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.util.concurrent.atomic.AtomicReference

/**
 * 帖子详情：正文与图片、评论和转发列表、点赞、转发、分享、删除
 */
class CommunityDetailActivity : BaseActivity(), ViewLifecycle {

    lateinit var binding: CommunityDetailActivityBinding
    lateinit var head: ListCommunityListBinding
    val models: Models by lazy { Models() }
    val views: Views by lazy { Views() }
    /**
     * Stays -1 until initStart reads the extra; every request sends this id.
     */
    var pkId = -1L
    /**
     * While this is null, like taps, the forward window and the back-press post are all skipped.
     */
    var data: CommunityListVO.Data.Essay? = null
    val commentAdapter = CommentAdapter().apply { commentType = 1 }
    val forwardAdapter = ForwardAdapter()
    /**
     * Lazy, but initEvent touches it to wire the send button, so it is built during init.
     */
    val replyWindow: ReplyInputWindow by lazy { ReplyInputWindow(activity) }

    /** la_ctrl 的三个页签：转发列表、评论列表、点赞 */
    private var tabs: List<TextView?> = emptyList()

    companion object {
        // Intent extra key for the post id.
        private const val PK = "pk"

        /** 帖子被管理员删除后发出的事件 */
        val essayDeletedEvent = CommunityDetailActivity::class.java.simpleName + "deleted"

        // initStart reads the id back as a long, defaulting to -1.
        fun createIntent(context: Context, id: Long): Intent = Intent(context, CommunityDetailActivity::class.java).putExtra(PK, id)

        // Returns the same intent as createIntent and starts nothing; the caller must start it.
        fun startAction(context: Context, id: Long) = createIntent(context, id)

        /** 分享帖子的网页链接，类型 4 由分享页上报帖子的分享次数 */
        fun share(activity: Activity, essay: CommunityListVO.Data.Essay) {
            val info = ShareInfo().apply {
                type = essay.pk.toInt()
                title = essay.author.author_name
                description = essay.txt
                // The link adds the post id, the sharing user's uid and the current time in ms to
                // the community url as id, shareuserid and sharetime.
                author = ServerConfig.INSTANCE.communityUrl + "id=" + essay.pk + "&shareuserid=" + activity.userPreferences.uid + "&sharetime=" + System.currentTimeMillis()
                // The cover is the first picture's url, falling back to the author's avatar when
                // the post has no pictures.
                album = essay.essaypict.firstOrNull()?.purl ?: essay.author.headimg
            }
            // The ShareInfo crosses into ShareActivity as a GSON string.
            activity.startActivity(ShareActivity.createIntent(activity, "", 4, GSON.toJson(info)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_community_detail)
        builderInit()
    }

    override fun initStart() {
        // A missing extra leaves -1.
        pkId = intent.getLongExtra(PK, -1L)
    }

    override fun initView() {
        // 页签要在头部（含同名 id）加入之前查找
        tabs = listOf(R.id.btn_forward, R.id.btn_comment, R.id.btn_favour).map { binding.root.findViewById<TextView>(it) }
        // attachToRoot true adds the header into headLayout at once.
        head = DataBindingUtil.inflate(layoutInflater, R.layout.list_community_list, binding.headLayout, true)
        binding.titleBar.setTitle("详情")
        binding.pictureButton.visibility = View.GONE
        binding.pictureList.visibility = View.GONE
        binding.refreshLayout.setColorSchemeResources(R.color.bg_color_01)
        // Comments show first; showList swaps the adapter later.
        binding.commentList.adapter = commentAdapter
    }

    override fun initEvent() {
        bindEventBus(Events())
        binding.refreshLayout.setOnRefreshListener {
            models.loadData()
            // The reload follows the attached adapter, so the tab currently on screen is the one
            // refreshed.
            views.showList(binding.commentList.adapter == forwardAdapter, true)
        }
        // Each adapter requests its own next page through Models, using its own page counter.
        commentAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { models.commentList() }, binding.commentList)
        forwardAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { models.forwardList() }, binding.commentList)
        // Tapping a comment or its text opens that comment's replies, passing the comment as JSON.
        val openReplies: (Int) -> Unit = {
            startActivity(CommentListActivity.createIntent(activity, GSON.toJson(commentAdapter.data[it]), 1))
        }
        commentAdapter.onCommentClick = openReplies
        commentAdapter.onContentClick = openReplies

        // The more button's action is handled by a separate handler class that is given this
        // activity.
        head.btnMore.onClick(handler = CommunityDetailActivityInitEventClosure10(this@CommunityDetailActivity))
        // Toggles the like according to the current post's is_love.
        head.btnFavour.onClick { data?.let { models.favour(it) } }
        head.btnForward.onClick { views.showForwardWindow() }
        head.btnRemark.onClick {
            binding.editText.requestFocus()
            KeyboardUtil.showKeyboard(binding.editText)
        }
        // Tab 0 shows forwards and tab 1 shows comments, with no forced reload. Tab 2 toggles the
        // like, as the header button does.
        tabs[0]?.onClick { views.showList(true, false) }
        tabs[1]?.onClick { views.showList(false, false) }
        tabs[2]?.onClick { data?.let { models.favour(it) } }

        binding.sendButton.onClick {
            val text = binding.editText.text.toString()
            // Only non-empty text is sent. The field clears and the keyboard hides straight away,
            // before the server answers.
            if (text.isNotEmpty()) {
                models.comment(text)
                binding.editText.setText("")
                KeyboardUtil.hideKeyboard(activity, window.decorView)
            }
        }
        // The reply window's send button posts the forward through Models.
        replyWindow.binding.btnSend.onClick { models.forward() }
    }

    override fun initFinish() {
        models.loadData()
        models.commentList()
    }

    override fun onResume() {
        super.onResume()
        // Page start and end are paired on resume and pause, so analytics time each visit.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        commentAdapter.dispose()
    }

    /** 返回时把帖子发出去，列表据此同步点赞、评论、转发数 */
    override fun onBackPressed() {
        data?.let { EventBus.getDefault().post(it) }
        super.onBackPressed()
    }

    inner class Models {
        val activity = this@CommunityDetailActivity

        fun loadData() {
            apiRetrofit.create(RESTInterface.Community::class.java).detail(pkId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommunityDetailActivityModelsLoadDataClosure(this))
        }

        fun commentList() {
            // The refresh spinner shows only for a first page, so loading more pages does not show
            // it.
            if (commentAdapter.isFirstPage) views.refreshList(true)
            // Requests the adapter's current page; showList calls resetPage to send it back to the
            // first page.
            apiRetrofit.create(RESTInterface.Comment::class.java).commentList(commentAdapter.page, pkId, 0, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommunityDetailActivityModelsCommentListClosure(this))
        }

        fun forwardList() {
            if (forwardAdapter.isFirstPage) views.refreshList(true)
            // The argument order differs from commentList: the post id comes first, then the page.
            apiRetrofit.create(RESTInterface.Community::class.java).forwardList(pkId, forwardAdapter.page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommunityDetailActivityModelsForwardListClosure(this))
        }

        fun comment(text: String) {
            apiRetrofit.create(RESTInterface.Comment::class.java).comment(text, pkId, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommunityDetailActivityModelsCommentClosure(this))
        }

        fun favour(item: CommunityListVO.Data.Essay) {
            // The request sends the opposite of the current like state, as an int from BoolUtils,
            // and the closure receives that intended state.
            val favour = !BoolUtils.getBool(item.is_love)
            apiRetrofit.create(RESTInterface.Community::class.java).favour(item.pk, BoolUtils.getInt(favour))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommunityDetailActivityModelsFavourClosure(this, item, favour))
        }

        /** 空输入按“转发”发送 */
        fun forward() {
            // Only an empty box is replaced; text made only of spaces is sent as typed.
            val text = replyWindow.binding.edtText.text.toString().let { if (it.isNotEmpty()) it else "转发" }
            // Sends an empty picture list "[]" and null along with the ids that showForwardWindow
            // prepared.
            apiRetrofit.create(RESTInterface.Community::class.java).essay(text, "[]", null, replyWindow.pkId, replyWindow.fowardID)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommunityDetailActivityModelsForwardInlinedWithLambda1(replyWindow, this))
        }
    }

    inner class Views {
        val activity = this@CommunityDetailActivity

        fun refreshList(isRefreshing: Boolean) {
            binding.refreshLayout.isRefreshing = isRefreshing
        }

        fun forwardError() {
            toast("转发失败,请检查网络后重试")
        }

        fun photoPreview(pictureList: ArrayList<String>, position: Int) {
            // Opens the picture viewer at the tapped index.
            PhotoPicker.PhotoPickerBuilder().setPhotos(pictureList).setCurrentItem(position).start(activity)
        }

        fun playSong(pk: Long) {
            startActivity(SongPlayerActivity.createIntent(activity, pk))
        }

        /** 切换评论/转发列表；reload 或列表为空时从第一页加载 */
        fun showList(forward: Boolean, reload: Boolean) {
            val adapter: DataBindingQuickAdapter<*, *> = if (forward) forwardAdapter else commentAdapter
            binding.commentList.adapter = adapter
            // For example, switching to forwards for the first time finds an empty list and loads
            // page one even without reload.
            if (reload || adapter.data.isEmpty()) {
                adapter.resetPage()
                if (forward) models.forwardList() else models.commentList()
            }
        }

        /** 转发的是转发帖时转发原帖，并带上这一层的文字 */
        fun showForwardWindow() {
            val item = data ?: return
            if (BoolUtils.getBool(item.essay_type)) {
                // pkId targets the original post and fowardID this one. For an author A whose text
                // is t, the box is prefilled with //@A:t.
                replyWindow.pkId = item.origin.pk
                replyWindow.fowardID = item.pk
                replyWindow.binding.edtText.setText("//@" + item.author.author_name + ":" + item.txt)
            } else {
                replyWindow.pkId = item.pk
                // A plain post clears any fowardID and text left over from an earlier forward.
                replyWindow.fowardID = null
                replyWindow.binding.edtText.setText("")
            }
            replyWindow.showAtLocation(binding.root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }

        fun showItem(item: CommunityListVO.Data.Essay?) {
            // A null item leaves the header as it was.
            if (item == null) return
            val author = item.author
            Glide.with(activity).load(author.headimg).apply(RequestOptions.circleCropTransform()).into(head.imgHead)
            head.tvUserName.text = author.author_name
            // The avatar and the name share the same author click handling.
            head.imgHead.setOnClickListener(CommunityDetailActivityViewsShowItemClosure(this, author))
            head.tvUserName.setOnClickListener(CommunityDetailActivityViewsShowItemClosure(this, author))
            head.tvTime.text = parseDateFormat.parse(item.create_time).getShowDateTime()
            // Zero counts show the action word instead of 0: forward_count 0 shows 转发, and 12
            // shows 12.
            head.btnForward.text = if (item.forward_count == 0) "转发" else "${item.forward_count}"
            head.btnRemark.text = if (item.remark_count == 0) "评论" else "${item.remark_count}"
            head.btnFavour.text = if (item.love_count == 0) "点赞" else "${item.love_count}"
            // The _b drawable marks a post the user has already liked.
            val favourDraw = resources.getDrawable(if (BoolUtils.getBool(item.is_love)) R.drawable.shequ_dianzan_b else R.drawable.shequ_dianzan)
            head.btnFavour.setCompoundDrawablesWithIntrinsicBounds(favourDraw, null, null, null)
            // The tabs always show the count, even when it is 0.
            tabs[0]?.text = "转发 ${item.forward_count}"
            tabs[1]?.text = "评论 ${item.remark_count}"
            tabs[2]?.text = "赞 ${item.love_count}"

            // 转发帖：正文是“@原作者:原文”，图片和歌曲取原帖，转发者的话放在 commentText
            val color = resources.getColor(R.color.color_blue_01)
            val isForward = BoolUtils.getBool(item.essay_type)
            val picts = if (isForward) item.origin.essaypict else item.essaypict
            val songs = if (isForward) item.origin.songs else item.songs
            head.expandTextView.setText((if (isForward) "@${item.origin.author.author_name}:${item.origin.txt}" else item.txt).toClickableSpannable(color))
            head.expandTextView.contextView.movementMethod = LinkMovementMethod.getInstance()
            head.expandTextView.setIsOpenExpend(false)
            head.commentText.visibility = if (isForward) View.VISIBLE else View.GONE
            if (isForward) head.commentText.setText(item.txt.toClickableSpannable(color))

            // No pictures hides the block, one picture uses the single large ImageView, and more
            // use the grid.
            head.imageLayout.visibility = if (picts.isEmpty()) View.GONE else View.VISIBLE
            head.imgPicture.visibility = if (picts.size == 1) View.VISIBLE else View.GONE
            val imagesAdapter = CommunityImageShowAdapter(activity)
            if (picts.size == 1) {
                Glide.with(activity).load(picts[0].purl).into(CommunityDetailActivityViewsGenerateTargetClosure(picts[0], head.imgPicture, head.imgPicture, false))
                head.imgPicture.onClick(handler = CommunityDetailActivityViewsShowItemClosure3(this, picts[0]))
            } else {
                // Two or four pictures use 2 columns and other counts use 3, so 4 pictures lay out
                // 2 by 2 and 5 fill a row of 3, then 2.
                head.pictureList.layoutManager = GridLayoutManager(activity, if (picts.size == 2 || picts.size == 4) 2 else 3)
                imagesAdapter.setNewData(picts)
                imagesAdapter.setOnItemClickListener(CommunityDetailActivityViewsShowItemClosure2(this, AtomicReference<List<CommunityListVO.Data.Essay.EssayPict>?>(picts)))
            }
            // A fresh adapter is set on every call, empty when there is one picture, so grid items
            // from an earlier show are cleared.
            head.pictureList.adapter = imagesAdapter

            head.laSong.visibility = if (songs.isEmpty()) View.GONE else View.VISIBLE
            // Only the first song is shown.
            songs.firstOrNull()?.let {
                Glide.with(activity).load(it.cover_cover).apply(RequestOptions().error(R.drawable.zuopin_a))
                    .into(head.root.findViewById<ImageView>(R.id.communitylist_song_iv_cover))
                head.root.findViewById<TextView>(R.id.communitylist_song_tv_songname).text = it.cover_name
                head.root.findViewById<TextView>(R.id.communitylist_song_tv_uname).text = it.uname
                head.laSong.onClick(handler = CommunityDetailActivityViewsShowItemClosure5(this, it))
            }
        }
    }

    inner class Events {
        @Subscriber
        fun onEvent(value: CommunityListVO.Data.Essay) {
            // The post this screen sends on back also arrives here, and it is ignored unless
            // marked deleted; so are events for other posts.
            if (value.pk == pkId && value.is_delete) finish()
        }
    }

    /** 转发列表，沿用评论行的布局 */
    class ForwardAdapter : DataBindingQuickAdapter<CommunityForwardListVO.Transfer, DataBindingViewHolder>(R.layout.list_comment_item) {
        override fun convert(helper: DataBindingViewHolder, item: CommunityForwardListVO.Transfer) {
            val binding = helper.getBinding<ListCommentItemBinding>()
            Glide.with(mContext).load(item.author.headimg).apply(RequestOptions().circleCrop()).into(binding.imgHead)
            binding.tvName.text = item.author.author_name
            binding.tvContent.text = item.txt
            binding.tvTime.text = parseDateFormat.parse(item.create_time).getShowDateTime()
            // Reuses the comment row, hiding its four comment-only views and leaving the avatar,
            // name, text and time.
            listOf(binding.tvComment, binding.tvFavour, binding.tvLayer, binding.btnMore).forEach { it.visibility = View.GONE }
        }
    }
}
