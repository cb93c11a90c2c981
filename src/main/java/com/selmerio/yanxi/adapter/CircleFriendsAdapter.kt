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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.selmerio.yanxi.R
import com.selmerio.yanxi.util.ImageLoader2

/**
 * Circle-of-friends posts: the author's avatar and name (tapping the name opens the author's page),
 * the text, the pictures and the comments of each post. A post without its own "userinfo" shows
 * the user set by setUserInfo.
 */
class CircleFriendsAdapter(data: List<ItemEntity>?) : BaseQuickAdapter<CircleFriendsAdapter.ItemEntity, BaseViewHolder>(R.layout.item_circle_friends, data) {

    /** Flags of CircleFlags: mask() on every list, ownerMask() when the list is the viewer's own. */
    var type = 0

    private var userInfo: JsonObject? = null

    /** The context rows are shown in, for the spans that open a user's page. */
    val context: Context get() = mContext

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
        val author = if (data.has("userinfo")) data.getAsJsonObject("userinfo") else userInfo
        ImageLoader2.loadAvatar(mContext, helper.getView<ImageView>(R.id.avatar_iv), author?.get("headimg")?.asString)
        val name = author?.get("realname")?.asString ?: ""
        val builder = SpannableStringBuilder(name)
        if (author != null) {
            builder.setSpan(UserNameSpan(author.get("user").asString, this, builder), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val nameView = helper.getView<TextView>(R.id.author_tv)
        nameView.text = builder
        nameView.movementMethod = LinkMovementMethod.getInstance()
        helper.setText(R.id.content_tv, data.get("content")?.asString)
        helper.setText(R.id.time_tv, data.get("create_time")?.asString)

        val images = helper.getView<RecyclerView>(R.id.imgs_rv)
        images.layoutManager = GridLayoutManager(mContext, 3)
        val imageAdapter = CircleFriendsImageAdapter(data.getAsJsonArray("img")?.map { it.asJsonObject })
        imageAdapter.auid = data.get("auid")?.asString
        images.adapter = imageAdapter

        val comments = helper.getView<RecyclerView>(R.id.comments_rv)
        comments.layoutManager = LinearLayoutManager(mContext)
        comments.adapter = CircleFriendsCommentAdapter(data.getAsJsonArray("comment")?.map { it.asJsonObject })
    }
}
