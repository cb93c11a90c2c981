/*
 * Shows one comment with a paged list of its replies, and lets the user reply to it, like it and
 * open the author's home page. The root comment arrives in the launch intent as JSON, along with
 * an object type. That type goes into every request and is the tag of the event posted when the
 * screen closes. Models makes the network calls and Views writes the root comment into the header.
 * They share three mutable values: `comment`, `page` and `replyToPk`. loadComments advances `page`
 * after each successful load, and pull-to-refresh or a sent reply first resets `page` to
 * firstPage.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.KeyboardUtil
import com.selmerio.base.utils.ByteLengthFilter
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.CommentAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.data.link.LinkifyHelper
import com.selmerio.yanxi.databinding.ActivityCommentListBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.CommentListVO
import com.selmerio.yanxi.entity.net.CommentListVO.CommentVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.widget.decoration.DividerItemDecoration
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class CommentListActivity : BaseActivity(), ViewLifecycle {
    val models: Models by lazy { Models() }
    val views: Views by lazy { Views() }

    /**
     * Built lazily on first access, so inflation waits until initView assigns it as the adapter's
     * empty view. The confirm button is hidden because this view only shows a message.
     */
    val NO_COMMENT: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
                .apply {
                    imgIcon.imageResource = R.mipmap.zhuangtaipeitu
                    tvToast.text = "还没有评论哦~"
                    btnOk.visibility = View.GONE
                }
    }


    /**
     * The send field is capped at 280 GB18030 bytes through ByteLengthFilter.
     */
    private var maxLength: Int = 280

    /**
     * The pk passed to the comment API as the reply target. It starts as the root comment's pk,
     * changes to a reply's pk when that reply is tapped, and goes back to the root pk whenever the
     * input is emptied.
     */
    var replyToPk: Long? = null

    /**
     * Assigned in onCreate. Reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCommentListBinding

    /**
     * The root comment, parsed from the intent. When it is null, every Models call and
     * bindCommentView do nothing.
     */
    var comment: CommentVO? = null
        private set

    val commentAdapter: CommentAdapter = CommentAdapter().apply { hideCommentCount = true }

    val firstPage = 1

    /**
     * The next page to request. It is incremented only after a successful load, so after loading
     * page 1 of 3 it holds 2.
     */
    var page = firstPage

    /**
     * Stays -1 if the intent has no object type. It is also used as the EventBus tag in
     * onBackPressed.
     */
    var objType = -1
        private set

    companion object {
        /**
         * `data` must be a CommentVO serialized as JSON, because initStart parses it back with
         * GSON.
         */
        fun createIntent(context: Context, data: String, objType: Int): Intent {
            val intent = Intent(context, CommentListActivity::class.java)
            intent.putExtra(Keys.CommentKeys.commentItem, data)
            intent.putExtra(Keys.CommentKeys.commentObject, objType)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment_list)
        builderInit()
    }


    override fun initStart() {
        val intent = intent
        val data = intent.getStringExtra(Keys.CommentKeys.commentItem)
        objType = intent.getIntExtra(Keys.CommentKeys.commentObject, objType)

        comment = GSON.fromJson(data, CommentVO::class.java)

        // The default reply target is the root comment itself.
        comment?.let {
            replyToPk = it.pk
        }

        commentAdapter.commentType = objType


    }

    override fun initView() {

        views.bindCommentView()
        commentAdapter.emptyView = NO_COMMENT.root
        // Input is limited by ByteLengthFilter rather than by character count.
        binding.edtText.filters = arrayOf(ByteLengthFilter(maxLength))

        binding.lvList.adapter = commentAdapter
        val lineColor = activity.resources.getColor(R.color.color_gray_04)
        binding.lvList.addItemDecoration(DividerItemDecoration(dip(1), dip(1), lineColor))
    }

    override fun initEvent() {
        bindEventBus(CommentEventSubscriber())


        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }

        // Empty input is ignored. models.comment builds its request with the current replyToPk
        // before the reset below. The setText("") call then fires afterTextChanged, which sets
        // replyToPk back to the root pk. So after a send, replyToPk is the root pk, not null.
        binding.btnSend.onClick {

            val content = binding.edtText.text.toString()

            if (content.isNotEmpty()) {

                models.comment(content)

                replyToPk = null

                binding.edtText.setText("")

                KeyboardUtil.hideKeyboard(this@CommentListActivity, window.decorView)
            }
        }

        binding.tvFavour.onClick {
            models.toggleLike()
        }

        // A refresh restarts paging from the first page. The result replaces the adapter data
        // instead of appending to it.
        binding.laRefresh.setOnRefreshListener {
            page = firstPage
            models.loadComments()

        }

        binding.btnMore.onClick(handler = CommentMenuHandler(this))

        binding.imgHead.onClick {
            comment?.let {
                startActivity(UserHomeActivity.createIntent(activity, it.comment_user))
            }


        }

        binding.tvName.onClick {
            comment?.let {
                startActivity(UserHomeActivity.createIntent(activity, it.comment_user))
            }


        }

        binding.edtText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clearing the field, including a "回复 @name: " prefix left from tapping a reply, makes
            // the next send target the root comment again.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.length == 0) {
                    comment?.let {
                        replyToPk = it.pk
                    }
                }
            }

        })

        // Tapping a reply makes it the target. The prefix shown is plain text that is sent as part
        // of the content, and the cursor is placed after it.
        commentAdapter.onCommentClick = { position ->
            val reply = commentAdapter.data[position]
            replyToPk = reply.pk
            binding.edtText.setText("回复 @${reply.comment_user_name}: ")
            binding.edtText.setSelection(binding.edtText.text.length)
            binding.edtText.requestFocus()
            KeyboardUtil.showKeyboard(binding.edtText)
        }

        // Each load-more call requests the current `page`, which the previous successful load has
        // already advanced.
        commentAdapter.setOnLoadMoreListener({
            models.loadComments()

        }, binding.lvList)

    }


    override fun initFinish() {
        models.loadComments()
    }

    override fun onBackPressed() {
        // Hands the possibly updated root comment, with its reply count, back to subscribers. The
        // tag is objType as a string, so objType 1 posts under tag "1".
        EventBus.getDefault().post(comment, objType.toString())
        super.onBackPressed()

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this.javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the disposables collected through addDisposable in the request observers.
        dispose()
        commentAdapter.dispose()
    }


    inner class Models {
        val activity get() = this@CommentListActivity

        /**
         * Needs a root comment and an access token. With no token it opens login and sends
         * nothing. The request carries the root's cobj and pk along with replyToPk.
         */
        fun comment(text: String) {

            val comment = comment
            if (comment != null) {

                if (userPreferences.accessToken.isEmpty()) {
                    startActivity(LoginActivity.createIntent(activity))
                } else {
                    RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)
                            .comment(text, comment.cobj, objType, comment.pk, replyToPk)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : AuthObserver<MsgStateVO> {
                                override fun onSubscribe(d: Disposable) {
                                    super.onSubscribe(d)
                                    addDisposable(d)
                                }

                                override fun onNext(value: MsgStateVO) {
                                    // On success the list reloads from page 1, and the local reply
                                    // count goes up by one without refetching the root. For
                                    // example, a count of 4 shows 5 and "共5条". Any other code
                                    // shows the server message.
                                    if (value.code == 200) {
                                        page = firstPage
                                        loadComments()
                                        val current = this@CommentListActivity.comment
                                        if (current != null) {
                                            current.comment_count = current.comment_count + 1
                                            views.bindCommentView()
                                        }

                                    } else {
                                        toast(value.msg!!)
                                    }
                                }
                            })
                }


            }

        }

        /**
         * Loads `page` of replies for the root comment. The first page replaces the list and
         * drives the refresh spinner. Later pages append and report through the adapter's
         * load-more state.
         */
        fun loadComments() {

            val comment = comment

            if (comment != null) {


                if (page == firstPage) {
                    views.setRefreshing(true)
                }


                RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)
                        .getComments(page, comment.pk, 1, objType)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<CommentListVO> {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            // Errors clear whichever loading indicator was started for this page.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                if (page == firstPage) {
                                    views.setRefreshing(false)
                                } else {
                                    commentAdapter.loadMoreFail()
                                }
                            }

                            override fun onNext(value: CommentListVO) {

                                if (value.code == 200) {
                                    if (page == firstPage) {
                                        views.setRefreshing(false)
                                        commentAdapter.setNewData(value.data.data)
                                    } else {
                                        commentAdapter.addData(value.data.data)
                                        commentAdapter.loadMoreComplete()
                                    }

                                    // Paging ends once the server's total page count is reached or
                                    // a page comes back empty. When fewer than 5 items are shown,
                                    // loadMoreEnd gets true.
                                    if (page >= value.data.totalpage || value.data.data.isEmpty()) {
                                        if (commentAdapter.data.size < 5) {
                                            commentAdapter.loadMoreEnd(true)
                                        } else {
                                            commentAdapter.loadMoreEnd()
                                        }
                                    }
                                    // This runs even on the last page. A later load-more would
                                    // then request the page past totalpage, while refresh resets
                                    // it.
                                    page++

                                } else {

                                    // A non-200 code is handled the same way as a transport error.
                                    if (page == firstPage) {
                                        views.setRefreshing(false)
                                    } else {
                                        commentAdapter.loadMoreFail()
                                    }

                                }

                            }
                        })


            }


        }

        /**
         * Sends the opposite of the current is_love value. For example, is_love 0 sends love 1.
         * LikeCallback receives the comment and the requested value to apply the result.
         */
        fun toggleLike() {

            val comment = comment

            if (comment != null) {

                val love: Int = BoolUtils.getInt(!BoolUtils.getBool(comment.is_love))

                RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)
                        .favour(comment.pk, love, objType, 1)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LikeCallback(comment, love, this))
            }


        }
    }

    inner class Views {

        fun setRefreshing(refreshing: Boolean) {
            binding.laRefresh.isRefreshing = refreshing
        }

        /**
         * Fills the header from `comment`. tvComment and tvReplyCount both show comment_count, so
         * both change when a sent reply bumps it.
         */
        fun bindCommentView() {

            comment?.let {
                val context: Context = this@CommentListActivity
                val headImage = binding.imgHead
                val request = Glide.with(context).load(it.comment_user_headimg)
                RequestOptions()
                // The request is configured with the options from RequestOptions.circleCropTransform() before
                // loading into the head image.
                request.apply(RequestOptions.circleCropTransform())
                request.into(headImage)
                binding.tvName.text = it.comment_user_name
                binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
                val linkColor = resources.getColor(R.color.color_blue_01)
                binding.tvContent.text = LinkifyHelper.linkify(activity, it.comment_content,
                        linkColor, binding.tvContent)
                binding.tvComment.text = it.comment_count.toString()
                binding.tvReplyCount.text = "共" + it.comment_count + "条"
                binding.tvFavour.text = it.like_count.toString()

                // The filled icon is shown when the user has liked the comment, and the outline
                // icon otherwise.
                val favourDrawable = if (BoolUtils.getBool(it.is_love)) {
                    resources.getDrawable(R.drawable.bofang_dianzan_b)
                } else {
                    resources.getDrawable(R.drawable.bofang_dianzan)
                }

                binding.tvFavour.setCompoundDrawablesWithIntrinsicBounds(favourDrawable, null, null, null)
                binding.tvLayer.text = "#" + it.floor
                // create_time must match parseDateFormat. A parse failure throws here.
                binding.tvTime.text = AppHolder.formatDate(AppHolder.parseDateFormat.parse(it.create_time))

            }
        }
    }

    /**
     * Each handler removes the replies whose pk matches the event, but only when the event marks
     * the comment deleted. The adapter is refreshed only if something was removed.
     */
    inner class CommentEventSubscriber {


        /**
         * Receives deletion events tagged "0". Its body is the same as the handler for tag "1".
         */
        @Subscriber(tag = "0")
        fun onSongEvent(value: CommentVO) {

            var isModify = false

            val iterator = commentAdapter.data.iterator()
            while (iterator.hasNext()) {
                // This uses the iterator's remove, so deleting while scanning does not throw
                // ConcurrentModificationException.
                if (iterator.next().pk == value.pk && value.is_delete) {
                    iterator.remove()
                    isModify = true
                }
            }
            if (isModify) {
                commentAdapter.notifyDataSetChanged()
            }
        }

        /**
         * Receives deletion events tagged "1". Its body is the same as the handler for tag "0".
         */
        @Subscriber(tag = "1")
        fun onCommunityEvent(value: CommentVO) {

            var isModify = false

            val iterator = commentAdapter.data.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().pk == value.pk && value.is_delete) {
                    iterator.remove()
                    isModify = true
                }
            }
            if (isModify) {
                commentAdapter.notifyDataSetChanged()
            }
        }
    }

}
