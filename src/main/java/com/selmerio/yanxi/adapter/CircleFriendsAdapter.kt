/*
 * Binds each circle post straight from its raw JsonObject. convert chooses the author, then fills
 * the avatar, a tappable name, the text and the time. It hands the "img" and "comment" arrays to
 * child adapters that are built fresh on every bind. The comment button opens a CommentDialog
 * whose send button calls comment, which posts the text on an io thread and handles the reply on
 * the main thread. On success it appends a local copy of the comment to the same post object and
 * rebinds, so rows always reflect that mutable JSON rather than a refetch.
 */
package com.selmerio.yanxi.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selmerio.yanxi.R
import com.selmerio.yanxi.data.local.UserManager
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.presenter.net.ApiClient
import com.selmerio.yanxi.presenter.net.ResponseObserver
import com.selmerio.yanxi.util.ImageLoader
import com.selmerio.yanxi.view.dialog.CommentDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Circle-of-friends posts: the author's avatar and name (tapping the name opens the author's page),
 * the text, the pictures and the comments of each post, and its comment control (a CommentDialog
 * whose text is sent to the circle and listed under the post). A post without its own "userinfo"
 * shows the user set by setUserInfo.
 */
class CircleFriendsAdapter(data: List<ItemEntity>?) : BaseQuickAdapter<CircleFriendsAdapter.ItemEntity, BaseViewHolder>(R.layout.item_circle_friends, data) {

    /** Flags of CircleFlags: mask() on every list, ownerMask() when the list is the viewer's own. */
    var type = 0

    /**
     * Fallback author for posts without "userinfo"; setUserInfo does not notify, so rows already
     * bound keep their old author until the next rebind.
     */
    private var userInfo: JsonObject? = null

    /** The context rows are shown in, for the spans that open a user's page. */
    val context: Context get() = mContext

    /**
     * A null data makes convert return at once, leaving the row's views untouched.
     */
    class ItemEntity(val data: JsonObject?)

    enum class CircleFlags {
        flags;

        fun mask() = 1

        fun ownerMask() = 2
    }

    fun setUserInfo(userInfo: JsonObject?) {
        this.userInfo = userInfo
    }

    override fun convert(helper: BaseViewHolder, item: ItemEntity) {
        val data = item.data ?: return
        // The post's own "userinfo" wins; otherwise userInfo, which may itself be null, giving an
        // empty name and a null avatar URL.
        val author = if (data.has("userinfo")) data.getAsJsonObject("userinfo") else userInfo
        ImageLoader.loadAvatar(mContext, helper.getView<ImageView>(R.id.avatar_iv), author?.get("headimg")?.asString)
        val name = author?.get("realname")?.asString ?: ""
        val builder = SpannableStringBuilder(name)
        // The span covers the whole name, 0 to its length, and is only added when there is an
        // author to link to.
        if (author != null) {
            builder.setSpan(UserNameSpan(author.get("user").asString, this, builder), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val nameView = helper.getView<TextView>(R.id.author_tv)
        nameView.text = builder
        // Without LinkMovementMethod the TextView would not route touches to the span, so tapping
        // the name would do nothing.
        nameView.movementMethod = LinkMovementMethod.getInstance()
        helper.setText(R.id.content_tv, data.get("content")?.asString)
        helper.setText(R.id.time_tv, data.get("create_time")?.asString)

        val images = helper.getView<RecyclerView>(R.id.imgs_rv)
        images.layoutManager = GridLayoutManager(mContext, 3)
        // getAsJsonArray gives null when the post has no "img", so the image adapter gets a null
        // list rather than an empty one.
        val imageAdapter = CircleFriendsImageAdapter(data.getAsJsonArray("img")?.map { it.asJsonObject })
        imageAdapter.auid = data.get("auid")?.asString
        images.adapter = imageAdapter

        val comments = helper.getView<RecyclerView>(R.id.comments_rv)
        comments.layoutManager = LinearLayoutManager(mContext)
        comments.adapter = CircleFriendsCommentAdapter(data.getAsJsonArray("comment")?.map { it.asJsonObject })

        // A new dialog is made on each tap, and its send button is tied to this row's data, so the
        // comment always goes to the post whose button was pressed.
        helper.getView<TextView>(R.id.comment_btn).setOnClickListener {
            val dialog = CommentDialog(mContext)
            dialog.contentView.sendBtn.setOnClickListener { comment(data, dialog) }
            dialog.show()
            // Queued on the dialog's view so it runs only after show has returned and the view is
            // attached.
            dialog.contentView.post(CircleFriendsAdapterClosure2x4(dialog))
        }
    }

    /** Sends the dialog's text as a comment on the post and lists it under the post as the logged-in user's. */
    private fun comment(data: JsonObject, dialog: CommentDialog) {
        val content = dialog.contentView.editEdt.text.toString()
        ApiClient.getRetrofit().create(ApiService.CircleApi::class.java).postComment(data.get("auid").asString, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<MsgStateVO>(mContext) {
                    override fun onNext(vo: MsgStateVO?) {
                        // Any code but 200, or a null reply, shows the server's message and
                        // returns with the dialog still open, so the typed text is kept.
                        if (vo?.code != 200) {
                            Toast.makeText(mContext, vo?.msg, Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The listed comment is built locally from the stored "user" and nickname
                        // inside a "comment_user" object, plus the sent content.
                        val me = UserManager.getInstance(mContext)
                        val user = JsonObject()
                        user.addProperty("user", me.user)
                        user.addProperty("realname", me.nickname)
                        val comment = JsonObject()
                        comment.add("comment_user", user)
                        comment.addProperty("content", content)
                        (data.getAsJsonArray("comment") ?: JsonArray().also { data.add("comment", it) }).add(comment)
                        dialog.dismiss()
                        // Rebinding makes convert build a new comment adapter from the grown
                        // array.
                        notifyDataSetChanged()
                    }
                })
    }
}
