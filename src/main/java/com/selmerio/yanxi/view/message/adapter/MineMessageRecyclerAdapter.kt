/*
 * Shows a user's message list in a RecyclerView, picking one of three row layouts per entry. Each
 * MessageItem pairs a MyMessage DataBean with a view type, and the base multi-item adapter maps
 * that type to a layout and calls convert, which hands off to bindItem. bindItem first fills the
 * views of the matched layout, branching again on the bean's own numeric code. It then runs a
 * shared section for time, cover image and body text whose later blocks overwrite earlier
 * visibility and text, so block order decides what a row finally shows. onBindViewHolder adjusts
 * each row's top margin afterwards.
 */
package com.selmerio.yanxi.view.message.adapter

import android.graphics.Bitmap
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.entity.net.MyMessage

/**
 * Rows come straight from the list passed in. The adapter reads each item's itemType to choose a
 * layout, so every item's type must be one of the three registered in init.
 */
class MineMessageRecyclerAdapter(data: List<MineMessageRecyclerAdapter.MessageItem>) : BaseMultiItemQuickAdapter<MineMessageRecyclerAdapter.MessageItem, BaseViewHolder>(data) {
    init {
        // The type numbers come from the MessageItem companion, so the same value drives both the
        // layout choice here and the top-level branch in bindItem.
        addItemType(MessageItem.otherType, R.layout.fra_minemessage_rv_item_01)
        addItemType(MessageItem.commentType, R.layout.fra_minemessage_rv_item_02)
        addItemType(MessageItem.shareType, R.layout.fra_minemessage_rv_item_03)
    }

    /**
     * Wraps one server message with the row type the caller picked. The row type is not derived
     * from the bean, so the caller must pair them: bindItem handles bean codes 0, 5-9, 14-17 and
     * 20-22 under otherType, 1-4, 18 and 19 under commentType, and 10-13 under shareType. Any
     * other code leaves that layout's status text as a recycled row last set it.
     */
    public class MessageItem(private val type:Int,private var dataBean: MyMessage.Data.DataBean) :MultiItemEntity{
        /**
         * Row type constants 1, 2 and 3 are kept private and exposed only through read-only
         * getters, so code outside the companion cannot reassign them.
         */
        companion object {
            private var OTHER = 1
            private var COMMENT=2
            private var SHARE=3
            val otherType:Int
                get() = OTHER
            val commentType:Int
                get() = COMMENT
            val shareType:Int
                get() = SHARE
        }

        /**
         * The base adapter uses this value to pick the layout registered in init.
         */
        override fun getItemType(): Int {
            return type
        }

        fun getDataBean():MyMessage.Data.DataBean{
            return dataBean
        }
    }

    /**
     * The base adapter calls this once per bound data row. Both arguments are force-unwrapped, so
     * a null holder or item throws a NullPointerException here rather than inside bindItem.
     */
    override fun convert(helper: BaseViewHolder?, item: MineMessageRecyclerAdapter.MessageItem?) {
        bindItem(helper!!,item!!)
    }
    /**
     * The base class binds the row first, which ends in convert. The top margin is rewritten only
     * afterwards, so these margins win over anything the layout file declared.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast holds because the item view sits in a RecyclerView, and the params object is
        // changed in place.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The first row gets 20dp of top space and every later row 40dp. dpToPx turns those dp
        // values into pixels for the current screen density.
        if (position>=1){
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 40f), 0, 0)
        }
        else{
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 20f), 0, 0)
        }
        // A position equal to data.size is one past the last data item, and that row gets no
        // margins at all, overriding the 40dp set just above. For a list of 5 items, positions 0-4
        // get top margins and position 5 gets zeros.
        if (position==data.size){
            layoutParams.setMargins(0, 0, 0, 0)
        }
    }

    /**
     * Fills one row in two passes. The first when-block sets views that exist only in the matched
     * layout, and the common part after it sets time, cover and body text. Several views are set
     * in both passes, so whatever the common part writes replaces the first pass.
     */
    protected fun bindItem(helper: BaseViewHolder, item: MineMessageRecyclerAdapter.MessageItem) {

        when(item.itemType){

            // Layout 01 shows a single sender. The name is set first and may be replaced just
            // below for administrator messages.
            MineMessageRecyclerAdapter.MessageItem.otherType -> {
                //设置头像
                helper.setText(R.id.fra_minemessage_rv_item_tv_uname,
                        item.getDataBean().user.realname)
                val photo = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo)
                // One options object carries the default avatar as both placeholder and error
                // image, and circleCrop is applied to it for each load below.
                val requestOptions = RequestOptions()
                requestOptions.placeholder(R.mipmap.fra_home_photo_default)
                requestOptions.error(R.mipmap.fra_home_photo_default)
                // Calling toString on a null headimg yields the text "null", which is why the
                // checks below compare against that string instead of testing for null.
                var addess = item.getDataBean().user.headimg.toString()
                // Code 20 with no avatar is shown as an administrator message: a bundled manager
                // icon and a fixed name replace the sender's.
                if (item.getDataBean().type == 20&&item.getDataBean().user.headimg==null){
                    Glide.with(mContext)
                            .load(R.mipmap.fra_message_manager)
                            .apply(requestOptions.circleCrop())
                            .into(photo)
                    //名字
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname,"管理员")
                }
                else{
                    // A missing avatar loads the bundled default image. Otherwise the URL string
                    // goes to Glide, whose error image covers a failed download.
                    if(addess=="null") {
                        Glide.with(mContext).load(R.mipmap.fra_home_photo_default).apply(requestOptions.circleCrop()).into(photo)
                    }else{
                        Glide.with(mContext).load(addess).apply(requestOptions.circleCrop()).into(photo)
                    }
                }
                // Code 0 hides the cover block and body text, and every other code shows them. The
                // common part at the end sets the cover block again from pic, so only the body
                // text view keeps this choice.
                if (item.getDataBean().type==0) {          //type为0时下方无封面图
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture, false)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_context,false)
                }else{
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture, true)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_context,true)
                }
                //初始化里面的状态
                helper.setGone(R.id.fra_minemessage_rv_item_tv_attention, false)
                // These four views are reset to gone first because rows are recycled. A view left
                // visible by an earlier binding would otherwise stay visible for codes that don't
                // touch it.
                helper.setGone(R.id.fra_minemessage_rv_item_tv_followed, false)
                helper.setGone(R.id.fra_minemessage_rv_item_iv_player,false)
                helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,false)

                // The count line starts dark and shows the bean's text. Code 0 greys it, and codes
                // 0, 9, 20, 21 and 22 replace its text below.
                helper.setTextColor(R.id.fra_minemessage_rv_item_tv_attentionnum,ContextCompat.getColor(mContext,R.color.black_33))
                helper.setText(R.id.fra_minemessage_rv_item_tv_attentionnum, item.getDataBean().text.toString())

                //根据类别设置显示的东西
                when (item.getDataBean().type) {
                    // Code 0 is a follow. Exactly one of the follow and followed buttons is shown,
                    // chosen by is_focus (1 shows followed). The count line becomes follow_cnt
                    // with a suffix, e.g. 12 gives "12人关注TA".
                    0 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "关注了你")

                        helper.setTextColor(R.id.fra_minemessage_rv_item_tv_attentionnum,ContextCompat.getColor(mContext,R.color.black_a4a4a4))

                        if(item.getDataBean().is_focus==1){
                            helper.setGone(R.id.fra_minemessage_rv_item_tv_attention,false)
                            helper.setGone(R.id.fra_minemessage_rv_item_tv_followed,true)
                        }else{
                            helper.setGone(R.id.fra_minemessage_rv_item_tv_attention,true)
                            helper.setGone(R.id.fra_minemessage_rv_item_tv_followed,false)
                        }
                        helper.setText(R.id.fra_minemessage_rv_item_tv_attentionnum,item.getDataBean().follow_cnt.toString()+"人关注TA")
                    }

                    // Codes 5 and 7 use fixed status text and show both the play icon and the
                    // picture.
                    5 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "评论了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }

                    7 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "@了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }

                    // Codes 14 and 15, like 16 and 17 below, take the status text from the bean's
                    // title and show both icons.
                    14 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, item.getDataBean().title.toString())
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)

                    }

                    15 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, item.getDataBean().title.toString())
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }

                    // Code 20 keeps the play icon hidden, shows the picture, and replaces the
                    // count line with reason.
                    20 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, item.getDataBean().title.toString())

                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)

                        helper.setText(R.id.fra_minemessage_rv_item_tv_attentionnum,item.getDataBean().reason.toString())
                    }

                    // Code 21 does not touch the play icon, so it stays hidden from the reset
                    // above. Code 22 below behaves the same way.
                    21 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, item.getDataBean().title.toString())
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                        helper.setText(R.id.fra_minemessage_rv_item_tv_attentionnum,item.getDataBean().reason.toString())
                    }

                    16 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, item.getDataBean().title.toString())
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }
                    17 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, item.getDataBean().title.toString())
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }
                    // Codes 8 and 9 share the same status text, but only 9 replaces the count
                    // line, with essay_text.
                    9 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "@了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                        helper.setText(R.id.fra_minemessage_rv_item_tv_attentionnum,item.getDataBean().essay_text.toString())
                    }
                    8 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "@了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }
                    // Code 6 starts out as a comment. The common part later turns it into a reply
                    // when p_cid is non-zero.
                    6 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "评论了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }
                    22 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, item.getDataBean().title.toString())
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                        helper.setText(R.id.fra_minemessage_rv_item_tv_attentionnum,item.getDataBean().reason.toString())
                    }
                }

                // Registering child clicks lets the adapter's item-child click listener receive
                // taps on the avatar, both follow buttons and the name. Each of these ids has to
                // exist in layout 01.
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_iv_photo)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_attention)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_followed)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_uname)
            }

            // Layout 02 groups several users: up to three avatar slots, two names and a more
            // marker.
            MineMessageRecyclerAdapter.MessageItem.commentType -> {
                //填充用户头像
                var allDatas = item.getDataBean().users
                val cover_01 = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo01)
                val cover_02 = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo02)
                val cover_03 = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo03)
                // With three or more users all three avatar slots are filled, and the more marker
                // shows only past three. For example, 4 users show three avatars plus the marker,
                // while exactly 3 show no marker. Only the first two names are ever written.
                if (allDatas.size>=3){
                    Glide.with(mContext)
                            .load(allDatas.get(0).headimg.toString())
                            .apply(RequestOptions().placeholder(R.mipmap.fra_home_photo_default)
                                    .error(R.mipmap.fra_home_photo_default)
                                    .circleCrop())
                            .into(cover_01)
                    Glide.with(mContext)
                            .load(allDatas.get(1).headimg.toString())
                            .apply(RequestOptions().placeholder(R.mipmap.fra_home_photo_default)
                                    .error(R.mipmap.fra_home_photo_default)
                                    .circleCrop())
                            .into(cover_02)
                    Glide.with(mContext)
                            .load(allDatas.get(2).headimg.toString())
                            .apply(RequestOptions().placeholder(R.mipmap.fra_home_photo_default)
                                    .error(R.mipmap.fra_home_photo_default)
                                    .circleCrop())
                            .into(cover_03)
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo02,true)
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo03,true)
                    if (allDatas.size==3){
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_more,false)
                    }else{helper.setGone(R.id.fra_minemessage_rv_item_iv_more,true)}
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname01,true)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname02,true)
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname01,item.getDataBean().users.get(0).realname)
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname02,item.getDataBean().users.get(1).realname)
                }else if(allDatas.size==2){
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo02,true)
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo03,false)
                    helper.setGone(R.id.fra_minemessage_rv_item_iv_more,false)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname01,true)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname02,true)
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname01,item.getDataBean().users.get(0).realname)
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname02,item.getDataBean().users.get(1).realname)
                    Glide.with(mContext)
                            .load(allDatas.get(0).headimg)
                            .apply(RequestOptions().placeholder(R.mipmap.fra_home_photo_default)
                                    .error(R.mipmap.fra_home_photo_default)
                                    .circleCrop())
                            .into(cover_01)
                    Glide.with(mContext)
                            .load(allDatas.get(1).headimg)
                            .apply(RequestOptions().placeholder(R.mipmap.fra_home_photo_default)
                                    .error(R.mipmap.fra_home_photo_default)
                                    .circleCrop())
                            .into(cover_02)
                }else if(allDatas.size==1){
                    // One user leaves only the first slot and the first name. An empty users list
                    // matches none of these branches, so the avatar views keep whatever a recycled
                    // row last set.
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo02,false)
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo03,false)
                    helper.setGone(R.id.fra_minemessage_rv_item_iv_more,false)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname01,true)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname02,false)
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname01,item.getDataBean().users.get(0).realname)
                    Glide.with(mContext)
                            .load(allDatas.get(0).headimg)
                            .apply(RequestOptions().placeholder(R.mipmap.fra_home_photo_default)
                                    .error(R.mipmap.fra_home_photo_default)
                                    .circleCrop())
                            .into(cover_01)
                }

                //中部文字描述
                when(item.getDataBean().type){
                    // Codes 19, 3, 1 and 18 show the play and praise icons, while 2 and 4 hide
                    // them. Code 19 counts users from user_cnt and the others count likes from
                    // zan_cnt, e.g. zan_cnt 7 gives "7人赞了你".
                    19 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,item.getDataBean().user_cnt.toString()+"人打赏了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise,true)
                    }
                    3 ->{
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,item.getDataBean().zan_cnt.toString()+"人赞了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise,true)
                    }
                    4 ->{
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,item.getDataBean().zan_cnt.toString()+"人赞了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise,false)
                    }
                    1 ->{
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,item.getDataBean().zan_cnt.toString()+"人赞了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise,true)
                    }
                    2 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,item.getDataBean().zan_cnt.toString()+"人赞了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise,false)
                    }
                    18 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,item.getDataBean().zan_cnt.toString()+"人赞了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise,true)
                    }

                }

                // Taps on the avatar group and on either name are routed to the adapter's
                // item-child click listener.
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_rl_photos)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_uname01)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_uname02)
            }

            // Layout 03 shows one user who reposted or saved something. The avatar uses the same
            // "null" test as layout 01 but has no administrator case.
            MineMessageRecyclerAdapter.MessageItem.shareType -> {
                //设置头像和名字
                helper.setText(R.id.fra_minemessage_rv_item_tv_uname,
                        item.getDataBean().user.realname)
                val photo = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo)
                val requestOptions = RequestOptions()
                requestOptions.placeholder(R.mipmap.fra_home_photo_default)
                requestOptions.error(R.mipmap.fra_home_photo_default)
                var addess = item.getDataBean().user.headimg.toString()
                if(addess=="null") {
                    Glide.with(mContext).load(R.mipmap.fra_home_photo_default).apply(requestOptions.circleCrop()).into(photo)
                }else{
                    Glide.with(mContext).load(addess).apply(requestOptions.circleCrop()).into(photo)
                }

                //正中间
                when(item.getDataBean().type){
                    // Every share code hides the follow button and shows the picture. Only codes
                    // 10 and 12 also show the play icon.
                    11 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,"转发了你的动态")
                        helper.setGone(R.id.fra_minemessage_rv_item_tv_attention,false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }
                    10->{
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,"转发了你的歌曲")
                        helper.setGone(R.id.fra_minemessage_rv_item_tv_attention,false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }
                    12->{
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,"收藏了你的歌曲")
                        helper.setGone(R.id.fra_minemessage_rv_item_tv_attention,false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)

                    }

                    13->{
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status,"收藏了你的歌单")
                        helper.setGone(R.id.fra_minemessage_rv_item_tv_attention,false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player,false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture,true)
                    }

                }

                helper.addOnClickListener(R.id.fra_minemessage_rv_item_iv_photo)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_uname)
            }

        }


        //时间、封面等共通模块
        //被处理过的时间
        val format = AppHolder.parseDateFormat.parse(item.getDataBean().create_time)
        // The parsed create_time is handed to AppHolder.formatTime for the displayed text. This
        // runs for every row type.
        helper.setText(R.id.fra_minemessage_rv_item_tv_time, AppHolder.formatTime(format))
        //是否需要隐藏封面框（pic等为""是需要隐藏）
        if (item.getDataBean().pic.isNullOrEmpty()){
            // With no pic (null or empty) the cover block starts hidden and the body text is
            // chosen by code. Codes 1, 2 and 5-9 show essay_text, 13 and 20 show an empty body
            // with a bundled image in the cover, and any other code shows origin_text.
            helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture,false)
            //获得后填入评论或者回复内容
            if( item.getDataBean().type==1 || item.getDataBean().type==2||item.getDataBean().type==5||item.getDataBean().type==6||
                    item.getDataBean().type==7||item.getDataBean().type==8||item.getDataBean().type==9){

                helper.setText(R.id.fra_minemessage_rv_item_tv_context,item.getDataBean().essay_text.toString())

            } else if(item.getDataBean().type==13){
                helper.setText(R.id.fra_minemessage_rv_item_tv_context,"")
                // Code 13 turns the cover back on even without pic and fills it with a bundled
                // default image. Code 20 below does the same with the song-sheet default.
                helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture,true)
                val transForm = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_picture)
                val transformations = arrayOf<Transformation<Bitmap>>()
                // 仅在有变换时才应用占位图和变换
                Glide.with(mContext)
                        .load(R.mipmap.act_heinfo_default)
                        .also {
                            if (transformations.isNotEmpty()) {
                                it.apply(RequestOptions().transform(MultiTransformation(*transformations))
                                        .placeholder(R.mipmap.fra_home_songsheet_default)
                                        .error(R.mipmap.fra_home_songsheet_default))
                            }
                        }
                        .into(transForm)
            }
            else if(item.getDataBean().type==20){
                helper.setText(R.id.fra_minemessage_rv_item_tv_context,"")
                helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture,true)
                val transForm = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_picture)
                val transformations = arrayOf<Transformation<Bitmap>>()
                Glide.with(mContext)
                        .load(R.mipmap.fra_home_songsheet_default)
                        .also {
                            if (transformations.isNotEmpty()) {
                                it.apply(RequestOptions().transform(MultiTransformation(*transformations))
                                        .placeholder(R.mipmap.fra_home_songsheet_default)
                                        .error(R.mipmap.fra_home_songsheet_default))
                            }
                        }
                        .into(transForm)
            }else{
                // origin_text goes through toString, so a null field is shown as the text "null".
                helper.setText(R.id.fra_minemessage_rv_item_tv_context,item.getDataBean().origin_text.toString())
            }
        }
        else{
            // A non-empty pic shows the cover, loads pic into it and clears the body text. The
            // blocks below may hide the cover again.
            helper.setText(R.id.fra_minemessage_rv_item_tv_context,"")
            helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture,true)
            val transForm = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_picture)
            val transformations = arrayOf<Transformation<Bitmap>>()
            Glide.with(mContext)
                    .load(item.getDataBean().pic)
                    .also {
                        if (transformations.isNotEmpty()) {
                            it.apply(RequestOptions().transform(MultiTransformation(*transformations))
                                    .placeholder(R.mipmap.fra_home_songsheet_default)
                                    .error(R.mipmap.fra_home_songsheet_default))
                        }
                    }
                    .into(transForm)
        }

        //特殊处理的text内容以及其原生数据
        if (item.getDataBean().type==6){
            // Only a code 6 message with non-zero p_cid is reworked: cover hidden, body set to
            // target_text and status changed to "回复了你". With p_cid 0 the row stays as bound above.
            // For example, a set pic and p_cid 5 first shows the cover from pic, then this block
            // hides it.
            val p_Cid = item.getDataBean().p_cid
            if (p_Cid!=0){
                helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture,false)
                helper.setText(R.id.fra_minemessage_rv_item_tv_context,item.getDataBean().target_text.toString())
                helper.setText(R.id.fra_minemessage_rv_item_tv_status,"回复了你")
            }
        }
        // Codes 3 and 4 never show a cover, whatever pic held, and take their body from text.
        if (item.getDataBean().type==4||item.getDataBean().type==3){
            helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture,false)
            helper.setText(R.id.fra_minemessage_rv_item_tv_context,item?.getDataBean()?.text.toString())
        }

        // Codes 21 and 22 ignore the result of the pic check and let essay_pic decide the cover
        // instead. The cover is shown and loaded when essay_pic is non-empty and hidden otherwise,
        // and the body is always essay_text.
        if (item.getDataBean().type==21||item.getDataBean().type==22){
            val transForm = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_picture)
            var cover=item.getDataBean().essay_pic
            println(cover)
            if(item.getDataBean().essay_pic.isNullOrEmpty()){
                //照常处理原封图地址(为null或者""直接隐藏)
                helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture,false)
            }else{
                helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture,true)
                val transformations = arrayOf<Transformation<Bitmap>>()
                Glide.with(mContext)
                        .load(item.getDataBean().essay_pic)
                        .also {
                            if (transformations.isNotEmpty()) {
                                it.apply(RequestOptions().transform(MultiTransformation(*transformations))
                                        .placeholder(R.mipmap.fra_home_songsheet_default)
                                        .error(R.mipmap.fra_home_songsheet_default))
                            }
                        }
                        .into(transForm)
            }
            helper.setText(R.id.fra_minemessage_rv_item_tv_context,
                    item.getDataBean().essay_text.toString())
        }
    }

}
