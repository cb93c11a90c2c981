/*
 * Binds comment entries to list rows and handles clicks on each row's avatar, name, content, like,
 * reply and more buttons. Each ViewHolder sets its listeners once in init and looks up its item
 * through dataPosition when clicked, so a recycled holder always acts on the row it currently
 * shows. Likes and deletions are sent through the comment API on the io scheduler and handled on
 * the main thread, and each subscription is passed to addDisposable. A like only changes the item
 * after a 200 reply, while a deletion marks the item and posts it on EventBus without removing the
 * row here.
 */
package com.selmerio.yanxi.adapter

import android.support.v7.app.AlertDialog
import android.text.method.LinkMovementMethod
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.extenstions.getShowDateTime
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.extenstions.parseDateFormat
import com.selmerio.yanxi.data.link.LinkifyHelper
import com.selmerio.yanxi.databinding.ListCommentItemBinding
import com.selmerio.yanxi.entity.net.CommentListVO.CommentVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.dialog.ReportDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

class CommentAdapter : DataBindingQuickAdapter<CommentVO,
        CommentAdapter.ViewHolder>(R.layout.list_comment_item) {

  /**
   * Sent with every like and delete request and used as the EventBus tag; 0 picks the song-comment
   * report target, any other value the community one.
   */
  var commentType = 0
  var onFavourClick: ((Int) -> Unit)? = null
  var onContentClick: ((Int) -> Unit)? = null
  var onCommentClick: ((Int) -> Unit)? = null
  /**
   * When true, convert blanks the reply count text instead of showing comment_count.
   */
  var hideCommentCount = false

  override fun convert(helper: ViewHolder, item: CommentVO) {
    val binding = helper.binding2
    Glide.with(mContext).load(item.comment_user_headimg)
        .apply(RequestOptions().circleCrop())
        .into(binding.imgHead)
    binding.tvName.text = item.comment_user_name
    val color = mContext.resources.getColor(R.color.color_blue_01)
    binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    binding.tvContent.text = LinkifyHelper.linkify(mContext,
        item.comment_content, color, binding.tvContent)
    if (hideCommentCount) {
      binding.tvComment.text = ""
    } else {
      binding.tvComment.text = item.comment_count.toString()
    }
    // The filled icon is used when is_love reads as true, otherwise the outline icon.
    val favourDrawable =
        if (BoolUtils.getBool(item.is_love)) mContext.resources.getDrawable(R.drawable.bofang_dianzan_b)
        else mContext.resources.getDrawable(R.drawable.bofang_dianzan)
    binding.tvFavour.setCompoundDrawablesWithIntrinsicBounds(favourDrawable, null, null, null)
    binding.tvFavour.text = item.like_count.toString()
    // Floor number shown with a hash prefix, e.g. floor 3 becomes "#3".
    binding.tvLayer.text = "#${item.floor}"

    val time = parseDateFormat.parse(item.create_time)
    binding.tvTime.text = time.getShowDateTime()
  }

  inner class ViewHolder(view: View) : DataBindingViewHolder(view) {
    val binding2: ListCommentItemBinding
      get() = getBinding()

    init {
      // Listeners read dataPosition at click time rather than at bind time, so they stay correct
      // as rows scroll and are reused.
      binding2.tvContent.onClick {
        onContentClick?.invoke(dataPosition)
      }
      binding2.tvFavour.onClick {
        val item = data[dataPosition]
        // toggled like state: 1 liked, 0 not liked
        val favour = BoolUtils.getInt(!BoolUtils.getBool(item.is_love))
        val api = RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)
        api.favour(item.pk, favour, commentType, 1)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<MsgStateVO> {
              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
              }

              override fun onNext(value: MsgStateVO) {
                // Any other code leaves the item unchanged. With like_count 5 and favour 1 the
                // count becomes 6, and notifyDataSetChanged rebinds every row, not just this one.
                if (value.code == 200) {
                  item.is_love = favour
                  if (BoolUtils.getBool(favour)) {
                    item.like_count = item.like_count + 1
                  } else {
                    item.like_count = item.like_count - 1
                  }
                  notifyDataSetChanged()
                }
              }
            })
        // Called right away, before the request finishes, so the listener cannot rely on the
        // item's updated like state.
        onFavourClick?.invoke(dataPosition)
      }
      binding2.tvComment.onClick {
        onCommentClick?.invoke(dataPosition)
      }
      binding2.btnMore.onClick {
        val item = data[dataPosition]
        // 2 when the comment's user matches the logged-in uid, otherwise 1; the value is given to
        // the dialog and reused in the delete request.
        val isAuthor = if (item.comment_user == mContext.userPreferences.uid) 2 else 1
        val report: ReportDialog
        if (commentType == 0) {
          report = ReportDialog(mContext, item.pk,
              ReportDialog.ReportTarget.SONG_COMMENT, item.comment_content, isAuthor)
        } else {
          report = ReportDialog(mContext, item.pk,
              ReportDialog.ReportTarget.COMMUNITY_COMMENT, item.comment_content, isAuthor)
        }

        // The dialog invokes this callback, which asks for confirmation; the request is only sent
        // when the positive button is pressed.
        report.callback = {
          AlertDialog.Builder(mContext)
              .setTitle("提示")
              .setMessage("确定要删除？")
              .setPositiveButton("确定") { _, _ ->
                RetrofitHolder.getApiRetrofit()
                    .create(ApiService.CommentApi::class.java)
                    .favour(item.pk, 0, commentType, isAuthor)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                      override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                      }

                      override fun onNext(value: MsgStateVO) {
                        if (value.code == 200) {
                          // The row stays in this adapter's data; subscribers registered under the
                          // commentType tag are left to react to the posted item.
                          item.is_delete = true
                          EventBus.getDefault().post(item, commentType.toString())
                        }
                      }
                    })
              }
              .show()
        }
        report.show()
      }

      binding2.imgHead.onClick {
        openCommenterHome(dataPosition)
      }
      binding2.tvName.onClick {
        openCommenterHome(dataPosition)
      }
    }

    /**
     * Viewing a user's home requires login; otherwise the login screen opens instead.
     */
    fun openCommenterHome(position: Int) {
      val uid = data[position].comment_user
      if (mContext.userPreferences.isLogin) {
        mContext.startActivity(UserHomeActivity.createIntent(mContext, uid))
      } else {
        mContext.startActivity(LoginActivity.createIntent(mContext))
      }
    }

    /**
     * Converts the adapter position to an index in data by skipping header rows, e.g. adapter
     * position 3 with one header gives index 2.
     */
    val dataPosition
      get() = adapterPosition - headerLayoutCount
  }
}
