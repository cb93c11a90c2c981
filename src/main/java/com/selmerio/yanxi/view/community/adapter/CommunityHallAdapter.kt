/*
 * Shows the community hall as a multi-type list: a head row that hosts a nested horizontal list,
 * followed by board rows. The host assigns two listener properties. Clicks on the nested head
 * avatars and on whole board rows both go to headClickListener, and follow-button clicks go to
 * attentionClickListener. When a board row is bound, its enabled flag and type number decide
 * whether it shows a number badge, a follow button or an ellipsis icon. The row's sort value
 * decides whether the category label appears, and the last row gets extra bottom space.
 */
package com.selmerio.yanxi.view.community.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.view.community.bean.BoardHallItemBean
import com.selmerio.yanxi.widget.image2.CircleImageView
import org.jetbrains.anko.sdk25.coroutines.onClick

class CommunityHallAdapter(data: List<HallItem>) : BaseMultiItemQuickAdapter<CommunityHallAdapter.HallItem, BaseViewHolder>(data) {
    init {

        // These layouts are keyed by the companion values that HallItem.getItemType returns, so
        // every item must be built with one of these two types.
        addItemType(HallItem.headType, R.layout.fra_communityhall_head)
        addItemType(HallItem.bodyType, R.layout.fra_communityhall_item)

    }

    override fun convert(holder: BaseViewHolder, item: HallItem) {
        convertHallItem(holder, item)
    }
    /**
     * Receives a board id and an avatar view. It is null until the host sets it, and the safe
     * calls below ignore clicks until then.
     */
    var headClickListener: ((Long, CircleImageView) -> Unit)? = null
    /**
     * Receives the board id, the bean, the adapter position captured when the row was bound, and
     * the follow TextView, so the caller can update that button in place.
     */
    var attentionClickListener: ((Long, BoardHallItemBean, Int, TextView) -> Unit)? = null
    protected fun convertHallItem(holder: BaseViewHolder, item: HallItem) {
        when (item.getItemType()) {
            HallItem.headType -> {
                val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
                // Every bind of the head row builds a new layout manager and a new nested adapter,
                // replacing the previous ones.
                recyclerView.layoutManager = LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false)
                val headAdapter = HallHeadRecyclerAdapter(mContext, item.dataHallItemBean.getItems())
                recyclerView.adapter = headAdapter
                // The outer property is read when the click happens, not when the row is bound, so
                // a listener assigned after binding still receives head clicks.
                headAdapter.headClickListener = { id: Long, iv: CircleImageView ->
                    headClickListener?.invoke(id, iv)
                }
            }
            HallItem.bodyType -> {
                // The position is read once at bind time, and the click lambdas below reuse it
                // until the row is bound again.
                val pos = holder.adapterPosition
                val relativeLayout = holder.getView<RelativeLayout>(R.id.rl_hall_item)
                val civ = holder.getView<CircleImageView>(R.id.ci_head)
                val tvFollow = holder.getView<TextView>(R.id.tv_attention)
                val ivEllipsis = holder.getView<ImageView>(R.id.iv_ellipsis)
                val tvType : TextView = holder.getView(R.id.tv_flag)
                tvType.text = item.dataHallItemBean.getTname()

                relativeLayout.onClick {
                    headClickListener?.invoke(item.dataHallItemBean.getId(), civ)
                }
                // The follow click is only wired for type 0; other types have any earlier
                // listener cleared.
                if(item.dataHallItemBean.getType() == 0){
                    tvFollow.onClick {
                        attentionClickListener?.invoke(item.dataHallItemBean.getId(), item.dataHallItemBean, pos, tvFollow)
                    }
                } else {
                    tvFollow.setOnClickListener(null)
                    tvFollow.isClickable = false
                }

                // The !! throws if the bean has no head image URL.
                val url=item.dataHallItemBean.getBoardHead()!!
                val load = Glide.with(mContext).load(url)
                // 25 is a corner radius in pixels. The second apply limits the decoded image to
                // 300 by 200 pixels.
                load.apply(RequestOptions().transform(RoundedCorners(25)).placeholder(R.mipmap.fra_home_songsheet_default))
                load.apply(RequestOptions.overrideOf(300,200))
                load.into(civ)
                holder.setText(R.id.tv_board_name, item.dataHallItemBean.getBoardName())
                holder.setText(R.id.tv_activity_num, "活跃值:" + item.dataHallItemBean.getCount())
                holder.setText(R.id.tv_hall_type, item.dataHallItemBean.getTypeName())

                // For enabled boards, the type picks the badge. For example, type 0 hides both
                // views, type 7 shows "7" in a fixed 20 dp circle, type 42 shows "42" in a padded
                // oval, and type 150 shows only the ellipsis. Negative types also pass the <= 9
                // test and get the circle. Because follow clicks are wired only for type 0, and
                // this branch hides that button, enabled boards never report a follow click.
                if (item.dataHallItemBean.getEnabled()) {
                    if (item.dataHallItemBean.getType() == 0){
                        ivEllipsis.visibility = View.GONE
                        tvFollow.visibility = View.GONE
                    } else if (item.dataHallItemBean.getType() <= 9) {
                        tvFollow.setPadding(0, 0, 0, 0)
                        tvFollow.text = item.dataHallItemBean.getType().toString()
                        tvFollow.setBackgroundResource(R.drawable.shape_circle_yellow)
                        // The size is reset here because a recycled view may still carry the
                        // wrap-content size set by another branch, and the other way round.
                        val params = tvFollow.layoutParams
                        params.width = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 20f)
                        params.height = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 20f)
                        tvFollow.requestLayout()
                        ivEllipsis.visibility = View.GONE
                        tvFollow.visibility = View.VISIBLE
                    } else if (item.dataHallItemBean.getType() <= 99) {
                        tvFollow.setPadding(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f), BannerLayoutHelper.DEFAULT.dpToPx(mContext, 3f), BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f), BannerLayoutHelper.DEFAULT.dpToPx(mContext, 3f))
                        tvFollow.text = item.dataHallItemBean.getType().toString()
                        tvFollow.setBackgroundResource(R.drawable.shape_oval_yellow)
                        val params = tvFollow.layoutParams
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        tvFollow.requestLayout()
                        ivEllipsis.visibility = View.GONE
                        tvFollow.visibility = View.VISIBLE
                    } else {
                        tvFollow.visibility = View.GONE
                        ivEllipsis.visibility = View.VISIBLE
                    }
                } else {
                    // For boards that are not enabled, the follow button is always shown, and its
                    // text and background come from the attention flag. It only responds to clicks
                    // when the type is 0.
                    ivEllipsis.visibility = View.GONE
                    tvFollow.visibility = View.VISIBLE

                    if (item.dataHallItemBean.isAttention()) {
                        tvFollow.text = "已关注"
                        tvFollow.setPadding(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f), BannerLayoutHelper.DEFAULT.dpToPx(mContext, 3f), BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f), BannerLayoutHelper.DEFAULT.dpToPx(mContext, 3f))
                        tvFollow.setBackgroundResource(R.drawable.shape_selfcircle_gray)
                        val params = tvFollow.layoutParams
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        tvFollow.requestLayout()
                        ivEllipsis.visibility = View.GONE
                        tvFollow.visibility = View.VISIBLE
                    } else {
                        tvFollow.text = "关注"
                        tvFollow.setPadding(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f), BannerLayoutHelper.DEFAULT.dpToPx(mContext, 3f), BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f), BannerLayoutHelper.DEFAULT.dpToPx(mContext, 3f))
                        tvFollow.setBackgroundResource(R.drawable.selector_yellow_bg_selfcircle)
                        val params = tvFollow.layoutParams
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        tvFollow.requestLayout()
                        ivEllipsis.visibility = View.GONE
                        tvFollow.visibility = View.VISIBLE
                    }


                }

                //设置分类
                if (pos == 1) {
                    holder.setGone(R.id.tv_hall_type, true)
                } else if (pos > 1) {
                    // In this library, setGone(id, true) makes the view visible. The category
                    // label therefore shows on position 1, and on any later row whose sort differs
                    // from the previous row's. For example, with sorts 3, 3, 5 at positions 1 to
                    // 3, the labels show, hide and show. Position 0 and NO_POSITION keep whatever
                    // state the recycled view had. The adapter position is used directly as a data
                    // index.
                    if (item.dataHallItemBean.getSort() == data[pos - 1].dataHallItemBean.getSort()) {
                        holder.setGone(R.id.tv_hall_type, false)
                    } else {
                        holder.setGone(R.id.tv_hall_type, true)
                    }
                }
                val itemCounts = data.size

                //给最后一个 item 设置下边距
                val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // Every other row resets its margin to zero, so a recycled view loses the 30 dp
                // bottom margin once it is no longer the last row.
                if(pos==itemCounts-1){
                    layoutParams.setMargins(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 30f))
                }else{
                    layoutParams.setMargins(0, 0, 0, 0)
                }

            }
        }
    }

    /**
     * Pairs a board bean with a fixed view type that is chosen at construction. The bean itself
     * can be swapped later, and the next bind shows the new bean.
     */
    class HallItem(private val itemType: Int, var dataHallItemBean: BoardHallItemBean) : MultiItemEntity {
        companion object {
            /**
             * These values are read when the adapter's init registers the layouts, and they are
             * compared with each item's type during binding.
             */
            var headType = 1
            var bodyType = 2
        }

        override fun getItemType(): Int = itemType
    }
}
