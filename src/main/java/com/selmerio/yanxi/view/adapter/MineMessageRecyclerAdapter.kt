/*
 * Binds the user's message list to three row layouts, one for each kind of MultipleItem: plain
 * notices, grouped likes, and forwards or favourites. Each row wraps a MyMessage DataBean, and the
 * bean's numeric type picks the status text and which icons show. convert fills the kind-specific
 * views first, then runs a shared tail that sets the time and the picture-or-text area. Checks
 * later in that tail override visibility set earlier. Rows are recycled, so each bind resets the
 * visibility it depends on. onBindViewHolder sets each row's top margin after the base binding has
 * run.
 */
package com.selmerio.yanxi.view.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.MyMessage
import com.selmerio.yanxi.extenstions.getShowDateTime
import com.selmerio.yanxi.extenstions.parseDateFormat

/**
 * The adapter owns the list passed in. Each element's itemType must be one of the three keys
 * registered in init.
 */
class MineMessageRecyclerAdapter(data: MutableList<MineMessageRecyclerAdapter.MultipleItem>)
    : BaseMultiItemQuickAdapter<MineMessageRecyclerAdapter.MultipleItem, BaseViewHolder>(data) {

    /**
     * These keys are the same values returned by MultipleItem.getItemType, so each row kind
     * inflates its own layout. A kind with no entry here has no layout.
     */
    init {
        addItemType(MultipleItem.OTHER, R.layout.fra_minemessage_rv_item_01)
        addItemType(MultipleItem.PRAISE, R.layout.fra_minemessage_rv_item_02)
        addItemType(MultipleItem.TRANSMIT, R.layout.fra_minemessage_rv_item_03)
    }

    /**
     * In BaseViewHolder, setGone(id, true) makes a view VISIBLE and setGone(id, false) makes it
     * GONE. Every visibility line below reads that way. The shared tail after the when runs for
     * all kinds, and it can overwrite what a branch set.
     */
    override fun convert(helper: BaseViewHolder, item: MultipleItem) {
        when (item.itemType) {
            MultipleItem.OTHER -> {
                helper.setText(R.id.fra_minemessage_rv_item_tv_uname, item.getDataBean().user.realname)
                val imageView = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo)
                Glide.with(mContext).load(item.getDataBean().user.headimg)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView)
                //判断是不是有图片或歌 判断是不是评论
                if (item.getDataBean().type == 0) {
                    // The picture area's visibility set here does not last, because the pic check
                    // after the when always sets it again. Only the visibility of the context text
                    // line set here survives.
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture, false)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_context, false)
                } else {
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture, true)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_context, true)
                }
                // Rows are reused, so these four views are hidden first. Each type case below then
                // turns on only what it needs.
                helper.setGone(R.id.fra_minemessage_rv_item_tv_attention, false)  //设置头像旁的关注为gone
                helper.setGone(R.id.fra_minemessage_rv_item_tv_followed, false)  //设置头像旁的已关注为gone
                helper.setGone(R.id.fra_minemessage_rv_item_iv_player, false)  //设置歌曲播放按钮gone
                helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, false)  //设置歌曲或照片为gone

                // Type 0 switches this label to a grey colour, so a recycled row must get the
                // default colour back on every bind.
                helper.setTextColor(R.id.fra_minemessage_rv_item_tv_attentionnum, ContextCompat.getColor(mContext, R.color.black_33))
                // The default label text is the bean's text. Type 0 replaces it with the follower
                // count and type 9 replaces it with essay_text.
                helper.setText(R.id.fra_minemessage_rv_item_tv_attentionnum, item.getDataBean().text.toString())
                when (item.getDataBean().type) {
                    0 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "关注了你")
                        helper.setTextColor(R.id.fra_minemessage_rv_item_tv_attentionnum, ContextCompat.getColor(mContext, R.color.black_a4a4a4))

                        // When is_focus is 1, the "followed" label shows. Any other value shows
                        // the follow button instead, so exactly one of the two is visible.
                        if (item.getDataBean().is_focus == 1) {
                            helper.setGone(R.id.fra_minemessage_rv_item_tv_attention, false)
                            helper.setGone(R.id.fra_minemessage_rv_item_tv_followed, true)
                        } else {
                            helper.setGone(R.id.fra_minemessage_rv_item_tv_attention, true)
                            helper.setGone(R.id.fra_minemessage_rv_item_tv_followed, false)
                        }
                        // For example, follow_cnt 12 gives "12人关注TA", which overwrites the text
                        // set before the when.
                        helper.setText(R.id.fra_minemessage_rv_item_tv_attentionnum, "${item.getDataBean().follow_cnt}人关注TA")
                    }
                    // Types 5 and 7 show both the player icon and the picture. Types 6, 8 and 9
                    // show only the picture. An unlisted type keeps the four views hidden and
                    // leaves the status text unchanged.
                    5 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "评论了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, true)
                    }
                    6 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "评论了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, true)
                    }
                    7 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "@了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, true)
                    }
                    8 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "@了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, true)
                    }
                    9 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "@了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, true)
                        helper.setText(R.id.fra_minemessage_rv_item_tv_attentionnum, item.getDataBean().essay_text.toString())
                    }
                }
                // These register child clicks that the adapter passes to its item-child click
                // listener. The listener tells the views apart by id.
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_iv_photo)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_attention)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_followed)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_uname)
            }

            MultipleItem.PRAISE -> {

                // How many avatars show depends on users.size. The number in the status text comes
                // from zan_cnt instead, so the two can differ. For example, zan_cnt 12 with 3
                // users shows three avatars, no "more" icon, and "12人赞了你".
                val users = item.getDataBean().users
                val imageView01 = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo01)
                val imageView02 = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo02)
                val imageView03 = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo03)
                //判断是否有3-2-1个赞
                if (users.size >= 3) {
                    //赞3个或3个以上
                    Glide.with(mContext).load(users[0].headimg)
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageView01)
                    Glide.with(mContext).load(users[1].headimg)
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageView02)
                    Glide.with(mContext).load(users[2].headimg)
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageView03)
                    // With three or more users, all three avatar containers show. The "more" icon
                    // appears only when there are more than three.
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo02, true)
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo03, true)
                    if (users.size == 3) {  //判断赞是不是3个 是的话没有更多
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_more, false)
                    } else {  //大于3个有更多
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_more, true)
                    }
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname01, true)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname02, true)
                    // Only the first two names are shown, even when three avatars are drawn.
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname01, item.getDataBean().users[0].realname)
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname02, item.getDataBean().users[1].realname)
                } else if (users.size == 2) {
                    //个数是2个
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo02, true)
                    // With two users, the third avatar container is hidden and the "more" icon is
                    // hidden. Both name labels show.
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo03, false)
                    helper.setGone(R.id.fra_minemessage_rv_item_iv_more, false)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname01, true)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname02, true)
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname01, item.getDataBean().users[0].realname)
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname02, item.getDataBean().users[1].realname)
                    Glide.with(mContext).load(users[0].headimg)
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageView01)
                    Glide.with(mContext).load(users[1].headimg)
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageView02)
                } else if (users.size == 1) {
                    //个数是1个
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo02, false)
                    // With one user, only the first avatar and the first name remain visible.
                    helper.setGone(R.id.fra_minemessage_rv_item_rl_photo03, false)
                    helper.setGone(R.id.fra_minemessage_rv_item_iv_more, false)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname01, true)
                    helper.setGone(R.id.fra_minemessage_rv_item_tv_uname02, false)
                    helper.setText(R.id.fra_minemessage_rv_item_tv_uname01, item.getDataBean().users[0].realname)
                    Glide.with(mContext).load(users[0].headimg)
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageView01)
                }

                // Types 1 and 3 show the player and praise icons, while types 2 and 4 hide them.
                // All four use the same status text.
                when (item.getDataBean().type) {
                    1 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "${item.getDataBean().zan_cnt}人赞了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise, true)
                    }
                    2 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "${item.getDataBean().zan_cnt}人赞了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise, false)
                    }
                    3 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "${item.getDataBean().zan_cnt}人赞了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise, true)
                    }
                    4 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "${item.getDataBean().zan_cnt}人赞了你")
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_praise, false)
                    }
                }

                // Clicks on the avatar group and on each name are reported as separate child
                // clicks.
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_rl_photos)

                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_uname01)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_uname02)

            }

            MultipleItem.TRANSMIT -> {
                // Forward and favourite rows show the single sender, drawn as a circle-cropped
                // avatar like plain notices.
                helper.setText(R.id.fra_minemessage_rv_item_tv_uname, item.getDataBean().user.realname)
                val imageView = helper.getView<ImageView>(R.id.fra_minemessage_rv_item_iv_photo)

                Glide.with(mContext).load(item.getDataBean().user.headimg)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView)
                //判断发生的事情
                when (item.getDataBean().type) {
                    // Every case hides the follow button. Types 10 and 12 show the player icon,
                    // and all four show the picture.
                    10 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "转发了你的歌曲")
                        helper.setGone(R.id.fra_minemessage_rv_item_tv_attention, false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, true)
                    }
                    11 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "转发了你的动态")
                        helper.setGone(R.id.fra_minemessage_rv_item_tv_attention, false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, true)
                    }
                    12 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "收藏了你的歌曲")
                        helper.setGone(R.id.fra_minemessage_rv_item_tv_attention, false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, true)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, true)
                    }
                    13 -> {
                        helper.setText(R.id.fra_minemessage_rv_item_tv_status, "收藏了你的歌单")
                        helper.setGone(R.id.fra_minemessage_rv_item_tv_attention, false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_player, false)
                        helper.setGone(R.id.fra_minemessage_rv_item_iv_picture, true)
                    }
                }

                helper.addOnClickListener(R.id.fra_minemessage_rv_item_iv_photo)
                helper.addOnClickListener(R.id.fra_minemessage_rv_item_tv_uname)
            }
        }
        //统一用一个时间显示
        val parsDate = parseDateFormat.parse(item.getDataBean().create_time)
        // The same date handling applies to every kind. create_time is parsed with
        // parseDateFormat, then formatted through getShowDateTime.
        helper.setText(R.id.fra_minemessage_rv_item_tv_time, parsDate.getShowDateTime())

        //根据有无图片显示图片区域
        val p = item.getDataBean().pic
        //当图片连接是为空和长度为0时图片区域gone掉
        if (p == null || p.isEmpty()) {
            // With no pic (null or empty), the picture area is hidden and text stands in for it.
            // The source of that text depends on the type.
            helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture, false)
            //没有图片就反过来显示文字
            if (item.getDataBean().type == 1 || item.getDataBean().type == 2 ||
                    item.getDataBean().type == 5 || item.getDataBean().type == 6 ||
                    item.getDataBean().type == 7 || item.getDataBean().type == 8 ||
                    item.getDataBean().type == 9) {
                // Types 1, 2 and 5–9 take essay_text. For example, a type 7 mention with no
                // picture shows the essay's text.
                helper.setText(R.id.fra_minemessage_rv_item_tv_context, item.getDataBean().essay_text.toString())
            } else if (item.getDataBean().type == 13) {
                //收藏歌单时没有图片则显示默认图
                helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture, true)
                // Type 13 with no pic still shows the picture area, filled with a bundled default
                // image.
                Glide.with(mContext)
                        .load(R.mipmap.act_heinfo_default)
                        .into(helper.getView(R.id.fra_minemessage_rv_item_iv_picture) as ImageView)
            } else {
                // Any other type without a pic, such as 0, 3, 4 or 10–12, falls back to
                // origin_text.
                helper.setText(R.id.fra_minemessage_rv_item_tv_context, item.getDataBean().origin_text.toString())
            }
        } else {
            // A non-empty pic shows the area and loads the picture without the circle crop used
            // for avatars.
            helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture, true)
            //有图片就使用图片
            Glide.with(mContext)
                    .load(item.getDataBean().pic)
                    .into(helper.getView(R.id.fra_minemessage_rv_item_iv_picture) as ImageView)
        }
        //单独判断评论中的回复--会有原文留言也会有留言评论
        if (item.getDataBean().type == 6) {
            // This runs after the pic check, so a type 6 row with a non-zero p_cid always hides
            // the picture area. It then shows target_text and replaces the status text set in the
            // type switch.
            if (item.getDataBean().p_cid != 0) {
                helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture, false)
                helper.setText(R.id.fra_minemessage_rv_item_tv_context, item.getDataBean().target_text.toString())
                helper.setText(R.id.fra_minemessage_rv_item_tv_status, "回复了你")
            }
        }
        //单独判断评论的留言
        if (item.getDataBean().type == 4 || item.getDataBean().type == 3) {
            // Types 3 and 4 always end with the picture area hidden and the bean's text shown.
            // This holds even when pic is set, because the check runs last.
            helper.setGone(R.id.fra_minemessage_rv_item_rl_songorpicture, false)
            helper.setText(R.id.fra_minemessage_rv_item_tv_context, item.getDataBean().text.toString())
        }
    }

    /**
     * Margins are set after super has bound the row, so the final spacing depends on position
     * alone and not on the item's kind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        //对recycler view的间距进行控制
        val itemView = holder.itemView
        // The itemView's existing params object is changed in place. No new params are created.
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // The first row gets a 20 dp top gap and every later row gets 18 dp. Both values are
        // converted to pixels through BannerLayoutHelper.DEFAULT.dpToPx.
        if (position >= 1) {
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 18f), 0, 0)
        } else {
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 20f), 0, 0)
        }
        //位置等于数据个数时去掉间距
        if (position == data.size) {
            // A position equal to data.size lies one past the last message. That row's margins are
            // all cleared, overriding the gap set just above.
            layoutParams.setMargins(0, 0, 0, 0)
        }
    }


    /**
     * Pairs a row kind (OTHER, PRAISE or TRANSMIT) with its message bean. The kind is fixed at
     * construction, but the bean can be replaced.
     */
    class MultipleItem(private val itemType: Int, private var dataBean: MyMessage.Data.DataBean) : MultiItemEntity {
        override fun getItemType(): Int = itemType
        fun getDataBean(): MyMessage.Data.DataBean {
            return dataBean
        }

        /**
         * Replacing the bean changes what the next bind shows. The row kind stays the same.
         */
        fun setDataBean(dataBean: MyMessage.Data.DataBean) {
            this.dataBean = dataBean
        }


        /**
         * These are the keys registered with addItemType in the adapter's init. An item's itemType
         * must equal one of them.
         */
        companion object {
            val OTHER = 1
            val PRAISE = 2
            val TRANSMIT = 3
        }
    }
}
