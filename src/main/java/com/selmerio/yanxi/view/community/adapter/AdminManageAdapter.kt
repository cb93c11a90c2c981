/*
 * Renders a board's admin management list as a RecyclerView with three row kinds picked by each
 * AdminBean's type: 1 is a header with board info, 2 is a member row, and any other value is a
 * button row. The full bind fills every view of a row. A bind with the single payload "change"
 * also rewrites a member row's action button and logo. Clicks are passed out through three
 * nullable callbacks that the owner sets, and nothing happens while a callback is null. Whether a
 * member row shows its typeName heading depends on the previous item in listData.
 */
package com.selmerio.yanxi.view.community.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.R
import com.selmerio.yanxi.view.community.bean.AdminBean
import com.selmerio.yanxi.widget.image2.CircleImageView
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView

import org.jetbrains.anko.sdk25.coroutines.onClick

class AdminManageAdapter(
    private val context: Context,
    private val listData: MutableList<AdminBean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The item's own type is the view type, and onCreateViewHolder turns it into a holder.
     */
    override fun getItemViewType(position: Int): Int = listData[position].type

    /**
     * Receives the member id, 0 when buttonName contains "申请" or 1 otherwise, the member's
     * typeUser, and the position at the time the row was bound.
     */
    var onItemClick: ((uid: Long, type: Int, admin: Int, position: Int) -> Unit)? = null
    var onUserClick: ((uid: Long, position: Int) -> Unit)? = null
    var onButtonClick: ((type: Int) -> Unit)? = null

    inner class HeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val boardHead: CircleImageView = view.findViewById(R.id.ci_borad_head)//圆形头像
        val boardName: TextView = view.findViewById(R.id.tv_board_name)//名字
        val info: TextView = view.findViewById(R.id.tv_info)
        val intro: TextView = view.findViewById(R.id.tv_intro)
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeName: TextView = view.findViewById(R.id.tv_type_name)
        val actionButton: TextView = view.findViewById(R.id.tv_action_button)
        val userName: TextView = view.findViewById(R.id.tv_user_name)
        val userHead: PhotoAddVipView = view.findViewById(R.id.ci_user_head)
        private val viewStub: ViewStub = view.findViewById(R.id.view_stub)
        val content: RelativeLayout = view.findViewById(R.id.rl_content)
        val logo: ImageView = view.findViewById(R.id.iv_logo)
        val line: View = view.findViewById(R.id.view_line)
    }

    inner class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: TextView = view.findViewById(R.id.tv_button)
    }

    /**
     * Any viewType other than 1 or 2 falls through to the button layout. Views are inflated with
     * attachToRoot false so that RecyclerView can attach them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {//头部
            HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_admin_manage_head, parent, false))
        } else if (viewType == 2) {//成员
            ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_admin_manage_item, parent, false))
        } else {//按钮
            ButtonViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_admin_manage_button, parent, false))
        }
    }

    /**
     * payload is force-unwrapped, so a null list throws. An empty list leads to a full bind. Any
     * other payload changes views only when it is exactly ["change"] on a member row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, payload: MutableList<Any>?) {
        super.onBindViewHolder(holder, position, payload)
        if(payload!!.isEmpty()){
            onBindViewHolder(holder, position)
        } else if(payload.size == 1 && payload[0]=="change" && getItemViewType(position) == 2){
            val itemHolder = holder as ItemViewHolder
            val item = listData[position]
            val manageUser = item.manageUser
            // Unlike the full bind, this path needs manageUser to be non-null on every member row.
            itemHolder.actionButton.text = manageUser!!.buttonName
            if (manageUser.isShowNum) {
                itemHolder.actionButton.visibility = View.VISIBLE
                itemHolder.logo.visibility = View.GONE
            } else {
                itemHolder.actionButton.visibility = View.GONE
                itemHolder.logo.visibility = View.VISIBLE
            }
            // Uses the same click rule as the full bind, so a "change" update can turn the button
            // on or off, for example after a non-VIP member becomes VIP.
            if (manageUser.isVip) {
                itemHolder.actionButton.isClickable = true
                itemHolder.actionButton.onClick {
                    onItemClick?.invoke(manageUser.id, if (manageUser.buttonName!!.contains("申请")) 0 else 1, manageUser.typeUser, position)
                }
            } else {
                itemHolder.actionButton.isClickable = false
                // Clearing the listener stops a recycled holder from still firing the click of the
                // row it showed before.
                itemHolder.actionButton.setOnClickListener(null)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = listData[position]
        if (getItemViewType(position) == 1) {
            val headHolder = holder as HeadViewHolder
            val boardInfoBean = item.boardInfo
            if (boardInfoBean != null) {
                // boardHead must be non-null. The image gets 25 px rounded corners and is
                // requested at 300×200 px. The same default mipmap is shown while loading and on
                // error.
                Glide.with(context)
                    .load(boardInfoBean.boardHead!!)
                    .apply(RequestOptions()
                        .transform(RoundedCorners(25))
                        .placeholder(R.mipmap.fra_home_songsheet_default)//默认图片
                        .error(R.mipmap.fra_home_songsheet_default))
                    .apply(RequestOptions.overrideOf(300, 200))//图片大小
                    .into(headHolder.boardHead)//头像
                headHolder.boardName.text = boardInfoBean.boardName//名字
                // With userCount 12 and postCount 30, this shows "成员:12  帖子:30".
                headHolder.info.text = "成员:${boardInfoBean.userCount}  帖子:${boardInfoBean.postCount}"//成员 帖子
                headHolder.intro.text = boardInfoBean.intro//简介
            }
        } else if (getItemViewType(position) == 2) {
            val manageUser = item.manageUser
            if(manageUser != null){
                val itemHolder = holder as ItemViewHolder
                // userName must be non-null. An empty name hides the whole clickable content area
                // but leaves the heading and the line visible.
                if (manageUser.userName!!.isEmpty()) {
                    itemHolder.content.visibility = View.GONE
                } else {
                    itemHolder.content.visibility = View.VISIBLE
                }
                // Position 1 is treated as the first member row, since the header is at position
                // 0.
                if(position == 1){
                    //第一个item 必须显示typeName
                    itemHolder.typeName.visibility = View.VISIBLE
                    itemHolder.typeName.text = manageUser.typeName
                } else {
                    //1.上一个是否也有彩蛋
                    //2.上一个的彩蛋文字和这一个是否一样
                    //3.如果都存在并且相同 则不显示
                    //4.如果没有彩蛋和空行 都是显示
                    if(position > 1){
                        if(listData[position - 1].manageUser != null){
                            if (listData[position - 1].manageUser!!.typeName != null && manageUser.typeName ==  listData[position - 1].manageUser!!.typeName) {
                                //有彩蛋 并且和上一个彩蛋名一样 不显示
                                itemHolder.typeName.visibility = View.GONE
                                itemHolder.line.visibility = View.GONE
                            } else {
                                itemHolder.typeName.visibility = View.VISIBLE
                                itemHolder.line.visibility = View.VISIBLE
                                itemHolder.typeName.text = manageUser.typeName
                            }
                        } else {
                            itemHolder.typeName.visibility = View.VISIBLE
                            itemHolder.line.visibility = View.VISIBLE
                            itemHolder.typeName.text = manageUser.typeName
                        }
                    }
                }
                // The circle-cropped avatar goes into PhotoAddVipView, and then loadImage draws
                // the VIP badge from vipType and vipIcon.
                Glide.with(context).load(manageUser.userHead!!).apply(
                    RequestOptions()
                        .placeholder(R.mipmap.act_songmakeedit_singer_default1)
                        .error(R.mipmap.act_songmakeedit_singer_default1)
                ).apply(RequestOptions.circleCropTransform()).into(itemHolder.userHead)
                itemHolder.userHead.loadImage(manageUser.vipType, manageUser.vipIcon, PhotoAddVipView.defaultColor())
                itemHolder.userName.text = manageUser.userName
                itemHolder.actionButton.text = manageUser.buttonName
                if (manageUser.isShowNum) {
                    itemHolder.actionButton.visibility = View.VISIBLE
                    itemHolder.logo.visibility = View.GONE
                } else {
                    itemHolder.actionButton.visibility = View.GONE
                    itemHolder.logo.visibility = View.VISIBLE
                }
                // This runs after the isShowNum step, so a typeUser other than 1 or 2 hides the
                // logo even when that step made it visible. typeUser 2 shows the julao tag and
                // typeUser 1 shows the dalao tag.
                if (manageUser.typeUser == 2) {
                    itemHolder.logo.setImageResource(R.mipmap.icon_board_tag_julao)
                } else if (manageUser.typeUser == 1) {
                    itemHolder.logo.setImageResource(R.mipmap.icon_board_tag_dalao)
                } else {
                    itemHolder.logo.visibility = View.GONE
                }
                if (manageUser.isVip) {
                    itemHolder.actionButton.isClickable = true
                    // Only VIP members get a clickable action button. The lambda keeps this bind's
                    // manageUser and position, so later moves in the list do not reach it until
                    // the row is bound again.
                    itemHolder.actionButton.onClick {
                        onItemClick?.invoke(manageUser.id, if (manageUser.buttonName!!.contains("申请")) 0 else 1, manageUser.typeUser, position)
                    }
                } else {
                    itemHolder.actionButton.isClickable = false
                    itemHolder.actionButton.setOnClickListener(null)
                }
                // Tapping the content area reports the member id and the bound position, whatever
                // the VIP state is.
                itemHolder.content.onClick {
                    onUserClick?.invoke(manageUser.id, position)
                }
            }

        } else {
            val buttonHolder = holder as ButtonViewHolder
            // When tvButton is null, the holder keeps whatever text and listener it had before.
            // The button passes item.count to onButtonClick.
            if (item.tvButton != null) {
                buttonHolder.button.text = item.tvButton
                buttonHolder.button.onClick {
                    onButtonClick?.invoke(item.count)
                }
            }
        }
    }

    /**
     * Every AdminBean is one row, whatever its type.
     */
    override fun getItemCount(): Int = listData.size

}
