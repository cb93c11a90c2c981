/*
 * Binds each row of a comment list: avatar, name with rank badge, linkified content, like icon and
 * count, posting time, an image grid, and an optional quoted reply target. The ViewHolder sets its
 * click handlers once in init and finds the row's item at click time through dataPosition, so
 * handlers stay correct after a view is recycled. A like tap calls the comment favour API and, on
 * code 200, flips is_love, adjusts love_cnt and rebinds the list. The owner sets commentSource,
 * fid and the listener lambdas. The more menu leads to a delete confirmation that calls
 * essayMenuListener or commentMenuListener, chosen by commentSource.
 */
package com.selmerio.yanxi.view.community.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.CommunityImageShowAdapter
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.extenstions.getShowDateTime
import com.selmerio.yanxi.extenstions.parseDateFormat
import com.selmerio.yanxi.data.link.LinkImageSpan
import com.selmerio.yanxi.data.link.LinkifyHelper
import com.selmerio.yanxi.entity.net.CommentList
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.dialog.ReportDialog
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.widget.photopicker.PhotoPicker
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView
import com.selmerio.yanxi.databinding.CommunityDetailRvItemBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.sdk25.coroutines.onClick

import java.util.ArrayList

class CommentListRecyclerAdapter : DataBindingQuickAdapter<CommentList.Datalist.Data, CommentListRecyclerAdapter.ViewHolder>(R.layout.act_communitydetail_rv_item) {

    /**
     * 评论来源：作为点赞接口参数，也决定举报类型和删除回调
     */
    var commentSource=0

    var attentionClickListener: ((position: Int) -> Unit)? = null

    /**
     * Called with (dataPosition, fromType) when a delete is confirmed and commentSource is 0.
     */
    var essayMenuListener: ((Int, Int) -> Unit)? = null

    /**
     * Called with (dataPosition, dialog.type) when a delete is confirmed and commentSource is not
     * 0.
     */
    var commentMenuListener: ((Int, Int) -> Unit)? = null

    /**
     * Fired as soon as the like request is sent, without waiting for the server's response.
     */
    var praiseListener: ((position: Int) -> Unit)? = null

    /**
     * Fired by tapping the content text and by the reply entry in the more-menu dialog.
     */
    var contentClickListener: ((position: Int) -> Unit)? = null

    /**
     * Fired by tapping either the quoted-target block or its text.
     */
    var commentClickListener: ((position: Int) -> Unit)? = null

    /**
     * Passed to the report dialog's applyPositionState each time the more menu opens; stays -1
     * unless the owner sets it.
     */
    var fid:Long=-1

    /**
     * All binding is in bindData, so the data-to-view mapping sits in one place.
     */
    override fun convert(helper: ViewHolder, item: CommentList.Datalist.Data) {
        bindData(helper, item)
    }

    protected fun bindData(helper: ViewHolder, item: CommentList.Datalist.Data) {
        val binding=helper.binding
        //头像
        val imgHead = binding.imgHead
        val uid=item.uid
        Glide.with(mContext).load(item.headimg).also {
            it.apply(RequestOptions().circleCrop())
            it.into(imgHead)
        }
        binding.imgHead.loadImage(item.v_type, item.v_type_icon, PhotoAddVipView.defaultColor())
        //名字
        val tvName = binding.tvName
        tvName.text = item.uname
        //蓝色
        val color = ContextCompat.getColor(mContext, R.color.color_blue_01)

        //内容
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod makes clickable spans in the linkified text respond to taps; without
        // it the links would only be drawn.
        binding.tvContent.text = LinkifyHelper.linkify(mContext, item.content, color, binding.tvContent)

        //点赞
        val praiseDrawable = if (BoolUtils.getBool(item.is_love)) {
            ContextCompat.getDrawable(mContext, R.mipmap.act_communitydetail_praise)
        } else {
            ContextCompat.getDrawable(mContext, R.mipmap.act_communitydetail_unpraise)
        }

       binding.tvFavour.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null, null, null)
        //点赞数量
       binding.tvFavour.text = item.love_cnt.toString()
        //时间
        val tvTime = binding.tvTime
        tvTime.text = parseDateFormat.parse(item.create_time).getShowDateTime()


        //荣誉
        var drawableRight: Drawable?=null
        // Moderator values 1 and 2 each pick a badge; any other value leaves the drawable null,
        // which also clears a badge left on a recycled view.
        if (item.moderator==1){
            drawableRight=ContextCompat.getDrawable(mContext,R.mipmap.icon_board_tag_dalao)
        }else if (item.moderator==2){
            drawableRight=ContextCompat.getDrawable(mContext,R.mipmap.icon_board_tag_julao)
        }
        binding.tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null)


        //动态图片
        val imgs = item.imgs
        // A null or empty list hides the grid, so a recycled view shows no stale pictures.
        if (imgs == null||imgs.isEmpty()) {
            binding.rvPicture.visibility=View.GONE
        } else {
            binding.rvPicture.visibility=View.VISIBLE
            val rv_pictures = binding.rvPicture
            bindPictures(rv_pictures, imgs)
        }

        //显示评论
        val uname = item.target.uname
        // The quoted block appears only when the target has a user name; item.target itself is
        // dereferenced without a null check.
        if (uname.isNullOrEmpty()) {
            binding.rlCommentContent.visibility=View.GONE
        } else {
            binding.rlCommentContent.visibility=View.VISIBLE
            val target = item.target
            //判断是否被删除
            if (target.status==999){
                binding.rvReplyPicture.visibility=View.GONE
                val sb="@"+target.uname+" : "+"T 此评论已被删除"
                var sb1= LinkifyHelper.linkify(mContext,sb,color,binding.tvCommentConetnt)
                //设置图片
                val drawable = ContextCompat.getDrawable(mContext, R.mipmap.act_communitydetail_remind)!!
                // An ImageSpan drawable needs bounds to be drawn; here it keeps its intrinsic
                // size.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // The span covers the single character just after the "@name : " prefix, the
                // leading "T" of the placeholder. Example: uname "Amy" gives a prefix of length 7,
                // so the span covers index 7 to 8 and the icon replaces that "T".
                sb1.setSpan(LinkImageSpan(drawable),("@"+target.uname+" : ").length,("@"+target.uname+" : ").length+1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.tvCommentConetnt.text = sb1
            }else{
                //@的内容
                val replyMsg = "@" + target.uname + " : " + target.content
                //评论内容
                val color1 = ContextCompat.getColor(mContext, R.color.color_blue_01)
                binding.tvCommentConetnt.text = LinkifyHelper.linkify(mContext, replyMsg, color1, binding.tvCommentConetnt)
                //图片
                val pictures = item.target.imgs
                if (pictures == null||pictures.isEmpty()) {
                    binding.rvReplyPicture.visibility=View.GONE
                } else {
                    binding.rvReplyPicture.visibility=View.VISIBLE
                    val rv_reply_pictures = binding.rvReplyPicture
                    bindPictures(rv_reply_pictures, pictures)

                }
            }
        }

        //设置是否关注
        if (BoolUtils.getBool(item.is_follow)||uid==mContext.userPreferences.uid) {
            binding.ivAttention.visibility=View.GONE
        } else{
            binding.ivAttention.visibility=View.VISIBLE
        }

    }

    /**
     * Casts mContext to Activity, so the adapter must be built with an Activity context.
     */
    private fun openPhotoPicker(pictures: ArrayList<String?>, position: Int) {
        val photoPickerIntent = PhotoPicker.PhotoPickerBuilder().setShowDelete(false).setPhotos(pictures).setCurrentItem(position)
        photoPickerIntent.start(mContext as Activity)
    }

    /**
     * Each picture RecyclerView keeps its own CommunityImageShowAdapter. It is made on first use
     * with a 3-column grid and only gets new data on later binds. The click listener reads the
     * adapter's current data when tapped, so a recycled grid opens the pictures it now shows.
     */
    private fun bindPictures(rv_pictures: RecyclerView, pictures: List<CommunityListVO.Data.Essay.EssayPict>) {
        val adapter = rv_pictures.adapter
        if (adapter == null) {
            val imageShowAdapter = CommunityImageShowAdapter(mContext)
            rv_pictures.layoutManager = GridLayoutManager(mContext, 3)
            rv_pictures.adapter = imageShowAdapter
            imageShowAdapter.setNewData(pictures)
            imageShowAdapter.setOnItemClickListener { adapter, _, position ->
                val imgsData = (adapter as CommunityImageShowAdapter).data
                openPhotoPicker(imgsData.mapTo(ArrayList<String?>()) { it.url }, position)
            }
        } else {
            (adapter as CommunityImageShowAdapter).setNewData(pictures)
        }
    }

    inner class ViewHolder(view: View) : DataBindingViewHolder(view) {
        init {
            // The value sent is the opposite of the current is_love, turned back into an int by
            // BoolUtils. The local item changes only after the server accepts it.
            binding.tvFavour.onClick {
                val item = data[dataPosition]
                val favour = BoolUtils.getInt(!BoolUtils.getBool(item.is_love))
                RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java).favour(item.pk, favour,commentSource, 1)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object:AuthObserver<MsgStateVO>{

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            override fun onNext(value: MsgStateVO) {
                                // Only code 200 updates the item; any other response leaves the
                                // row unchanged.
                                if (value.code==200){
                                    item.is_love=favour
                                    if (BoolUtils.getBool(favour)){
                                        item.love_cnt++
                                    }else{
                                        item.love_cnt--
                                    }
                                    // Rebinds every row, not just this one, to refresh the icon
                                    // and count.
                                    notifyDataSetChanged()
                                }
                            }
                        })
                praiseListener?.invoke(dataPosition)
            }
            binding.tvContent.onClick { contentClickListener?.invoke(dataPosition) }
            binding.rlCommentContent.onClick { commentClickListener?.invoke(dataPosition) }
            binding.tvCommentConetnt.onClick { commentClickListener?.invoke(dataPosition) }
            binding.ivAttention.onClick { attentionClickListener?.invoke(dataPosition) }
            binding.btnMore.onClick {
                val item=data[dataPosition]
                // 2 等于自己 1 等于别人
                val fromType=if (item.uid==mContext.userPreferences.uid){
                    2
                }else{
                    1
                }

                // commentSource 1 reports as a community comment; any other value reports as a
                // song comment.
                var type = ReportDialog.ReportTarget.SONG_COMMENT
                if (commentSource==1){
                    type = ReportDialog.ReportTarget.COMMUNITY_COMMENT
                }
                val dialog = ReportDialog(mContext, item.pk, type, item.content,fromType)
                // The dialog's callback does not delete anything itself. It opens a confirmation,
                // and the owner's listener does the work.
                dialog.callback= {
                    val builder = ConfirmDialog(mContext)
                    builder.messageView.text = "确定要删除？"
                    builder.cancelView.onClick(handler = CommentListRecyclerAdapterViewHolderAClosure6x1(builder))
                    builder.confirmView.onClick {
                        if (commentSource==0){
                            essayMenuListener?.invoke(dataPosition,fromType)
                        }else{
                            commentMenuListener?.invoke(dataPosition,dialog.type)
                        }
                        builder.dismiss()
                    }
                    builder.show()
                }
                // The dialog's copy-link row is shown and relabelled as a reply action, routed to
                // contentClickListener.
                dialog.binding.llCopylink.visibility=View.VISIBLE
                dialog.binding.tvCopylink.text="回复"
                dialog.binding.llCopylink.onClick {
                    contentClickListener?.invoke(dataPosition)
                    dialog.dismiss()
                }
                dialog.applyPositionState(fid)
                dialog.show()
            }
            binding.imgHead.onClick { openUserProfile(dataPosition) }
            binding.tvName.onClick {openUserProfile(dataPosition)}
        }



        val binding: CommunityDetailRvItemBinding
            get() = getBinding<CommunityDetailRvItemBinding>()

        /**
         * Converts the adapter position to an index into data by skipping header views. Example:
         * adapterPosition 3 with one header gives data[2].
         */
        val dataPosition: Int
            get() = adapterPosition - headerLayoutCount


        /**
         * Logged-in users open the tapped user's profile by uid; others are sent to the login
         * screen.
         */
        fun openUserProfile(position: Int) {
            val uid = data[position].uid
            if (mContext.userPreferences.isLogin) {
                mContext.startActivity(HeInfoActivity.createIntentWithUid(mContext, uid))
            } else {
                mContext.startActivity(LoginActivity.createIntent(mContext))
            }
        }
    }

}
