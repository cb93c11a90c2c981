/*
 * Binds a list of comment messages into rows and wires each row's clicks. bindItem fills the
 * avatar, nickname, display time, comment text, the optional original text and the preview text
 * and image. Each ViewHolder sets up its click handlers once, when it is created. A row click
 * opens the commented song or community post. The avatar and nickname open the commenter's home
 * page. The reply button opens an input dialog that posts the reply through the comment API, or
 * opens login when the user has no access token.
 */
package com.selmerio.yanxi.adapter

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.config.StringResources
import com.selmerio.yanxi.extenstions.getShowDateTime
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.extenstions.parseDateFormat
import com.selmerio.yanxi.databinding.ListMessageCommentItemBinding
import com.selmerio.yanxi.entity.net.MsgCommentVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.aichat.CommentInputDialog
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class MessageCommentAdapter :
        DataBindingQuickAdapter<MsgCommentVO.Data.Comment, MessageCommentAdapter.ViewHolder>(
                R.layout.list_message_comment_item) {

    /**
     * Read only in the ViewHolder init block, so it must be set before rows are created. A value
     * of 0 hides the reply button, and any other value leaves the layout's own visibility.
     */
    var replyMode: Int = 0

    /**
     * Recycled holders keep the last row's visibility, so each optional view is set to GONE or
     * VISIBLE on every bind, never left as it was.
     */
    protected fun bindItem(helper: ViewHolder, item: MsgCommentVO.Data.Comment) {
        val itemBinding = helper.itemBinding
        // 头像
        Glide.with(mContext).load(item.user.headimg)
                .apply(RequestOptions.circleCropTransform())
                .into(itemBinding.imgHead)
        itemBinding.tvNickname.text = item.user.realname
        itemBinding.tvTime.text =
                parseDateFormat.parse(item.create_time).getShowDateTime()
        itemBinding.tvComment.text = item.desc

        // 原文
        if (item.detail.isNullOrEmpty()) {
            itemBinding.tvCommentOrigin.visibility = View.GONE
        } else {
            itemBinding.tvCommentOrigin.visibility = View.VISIBLE
            itemBinding.tvCommentOrigin.text = item.detail
        }

        itemBinding.tvPreview.text = item.txt
        if (item.pic.isNullOrEmpty()) {
            itemBinding.imgPreview.visibility = View.GONE
        } else {
            itemBinding.imgPreview.visibility = View.VISIBLE
            Glide.with(mContext).load(item.pic).into(itemBinding.imgPreview)
        }
    }

    /**
     * Every bind goes through bindItem.
     */
    override fun convert(helper: ViewHolder, item: MsgCommentVO.Data.Comment) {
        bindItem(helper, item)
    }

    inner class ViewHolder(view: View) : DataBindingViewHolder(view) {
        /**
         * Turns the adapter position into an index into data by skipping headers. For example,
         * adapter position 3 with one header gives data[2].
         */
        val itemPosition: Int
            get() = adapterPosition - headerLayoutCount

        val itemBinding: ListMessageCommentItemBinding
            get() = getBinding<ListMessageCommentItemBinding>()

        /**
         * Looks up the uid from the row's data at click time, so the page matches what is
         * currently bound.
         */
        fun openUserHome(position: Int) {
            val uid = data[position].user.uid
            mContext.startActivity(UserHomeActivity.createIntent(mContext, uid))
        }

        /**
         * Runs once per holder, so the listeners set here serve every item later bound to it.
         */
        init {
            // 为 0 时不显示回复按钮
            if (replyMode == 0) {
                itemBinding.btnReply.visibility = View.GONE
            }

            // This sets the adapter-wide item listener, and each new holder sets it again; it
            // relies on the position argument rather than on this holder.
            this@MessageCommentAdapter.setOnItemClickListener { _, _, position ->
                val item = data[position]
                val o_type = item.o_type
                val objId = item.comment_obj
                if (mContext != null) {
                    // An o_type of 0 opens the song player and 1 opens the community detail; any
                    // other value does nothing.
                    if (o_type == 0) {
                        mContext.startActivity(SongPlayerActivity.createIntent(mContext, objId))
                    } else if (o_type == 1) {
                        mContext.startActivity(CommunityDetailActivity.createIntent(mContext, objId))
                    }
                }
            }

            itemBinding.imgHead.onClick {
                openUserHome(itemPosition)
            }
            itemBinding.tvNickname.onClick {
                openUserHome(itemPosition)
            }
            itemBinding.btnReply.onClick {
                // The item is read when the button is clicked, not when the holder is built, so a
                // recycled holder replies to its current row.
                val item = data[itemPosition]
                val comment_obj = item.comment_obj
                val o_type = item.o_type
                // Uses parent_cid when BoolUtils.getBool2 accepts it, otherwise the comment's own
                // obj_id; source_oid is always obj_id.
                val parent_cid = if (BoolUtils.getBool2(item.parent_cid)) item.parent_cid else item.obj_id
                val source_oid = item.obj_id

                // 发送评论
                val commentInputDialog = CommentInputDialog(mContext)
                commentInputDialog.binding.edtText.setText("回复 @" + item.user.realname + ": ")
                // Puts the cursor after the "回复 @name: " prefix, so typing continues the reply;
                // the prefix is sent as part of the text.
                commentInputDialog.binding.edtText.setSelection(commentInputDialog.binding.edtText.text.length)
                commentInputDialog.binding.btnSend.onClick {
                    // An empty token means the user is not logged in. The login screen opens
                    // instead of sending, with login type 4 in both branches.
                    if (mContext.userPreferences.accessToken.isEmpty()) {
                        Toast.makeText(mContext, StringResources.instance.message, Toast.LENGTH_SHORT).show()
                        if (mContext is Activity) {
                            val activity = mContext as Activity
                            val loginSource = activityToView(activity, activity.newPath())
                            activity.startActivity(LoginActivity.createIntent(activity, loginSource, 4))
                        } else {
                            mContext.startActivity(LoginActivity.createIntent(mContext, loginType = 4))
                        }
                    } else {
                        val txt = commentInputDialog.binding.edtText.text.toString()
                        RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)
                                .comment(txt, comment_obj, o_type, parent_cid, source_oid)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : AuthObserver<MsgStateVO> {
                                    // After the base handling, the subscription is passed to
                                    // addDisposable.
                                    override fun onSubscribe(d: Disposable) {
                                        super.onSubscribe(d)
                                        addDisposable(d)
                                    }

                                    override fun onNext(value: MsgStateVO) {
                                        // Only a non-200 code shows the server's msg, which must
                                        // be non-null here; success shows nothing.
                                        if (value.code != 200) {
                                            Toast.makeText(
                                                    mContext, value.msg!!,
                                                    Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }

                                    // After the base error handling, a fixed retry-later message
                                    // is shown.
                                    override fun onError(e: Throwable) {
                                        super.onError(e)
                                        Toast.makeText(
                                                mContext, "回复失败，请稍后重试",
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                })
                    }
                    // The dialog closes right after the request starts or login opens, without
                    // waiting for the response.
                    commentInputDialog.dismiss()
                }
                // Anchors the dialog to the bottom centre of the activity's content view; unlike
                // the send branch, this cast has no Activity check.
                commentInputDialog.showAtLocation((mContext as Activity).findViewById<View>(android.R.id.content),
                        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
        }
    }
}
