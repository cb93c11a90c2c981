/*
 * Shows a list that mixes title rows with rows holding a three-column grid of recommended users,
 * each row backed by an AttentionItem whose type picks the layout. A users row builds its nested
 * AttentionPersonInfoAdapter grid on first bind, only swaps its data on later binds, and styles a
 * one-click follow button from the item's isAttention flag. Taps inside the grid reach one shared
 * listener: name or photo open the user's profile, while the follow and add icons go to
 * otherClickBeanAction.
 */
package com.selmerio.yanxi.view.home.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity

class AttentionListRecyclerAdapter(data: MutableList<AttentionItem>) :
        BaseMultiItemQuickAdapter<AttentionListRecyclerAdapter.AttentionItem, BaseViewHolder>(data) {

    /**
     * Each type constant in AttentionItem must be registered here with its layout before items of
     * that type are bound.
     */
    init {
        addItemType(AttentionItem.titleItemType, R.layout.fra_recommend_attention_rv_item_1)
        addItemType(AttentionItem.usersItemType, R.layout.fra_recommend_attention_rv_item_2)
    }

    override fun convert(helper: BaseViewHolder, item: AttentionItem) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: AttentionItem) {
        val attentionList: AttentionList = item.dataBean

        when(item.getItemType()){
            AttentionItem.titleItemType ->{
                helper.setText(R.id.fra_recommend_attention_rv_item_tv_title,attentionList.title.toString())
            }
            AttentionItem.usersItemType ->{
                val recyclerView = helper.getView<RecyclerView>(R.id.fra_recommend_attention_rv_item_rv)
                // A recycled holder keeps the grid adapter and touch listener from its first bind,
                // so setup runs once per holder; adding the listener on every bind would stack
                // duplicates and fire each tap several times.
                if (recyclerView.adapter == null){
                    recyclerView.layoutManager = GridLayoutManager(mContext,3)
                    val adapter = AttentionPersonInfoAdapter(item.dataBean.users)
                    recyclerView.adapter =adapter
                    recyclerView.addOnItemTouchListener(clickListener)
                }else{
                    // The cast holds because the branch above is the only place that assigns the
                    // grid adapter.
                    val adapter = recyclerView.adapter as AttentionPersonInfoAdapter
                    adapter.setNewData(item.dataBean.users)
                }
                val oneClickAttentionTV = helper.getView<TextView>(R.id.fra_recommend_attention_rv_item_tv_oneclickattention)

                // True means the button offers to unfollow everyone, grey text on light grey;
                // false offers to follow everyone, white on yellow.
                if (item.isAttention){ // 全部取消关注
                    oneClickAttentionTV.text = "取消关注"
                    oneClickAttentionTV.setTextColor(ContextCompat.getColor(mContext,R.color.black_99))
                    oneClickAttentionTV.setBackgroundResource(R.drawable.shape_radius_44dp_eeeeee_bg)
                }else{ // 全部关注
                    oneClickAttentionTV.text = "一键关注"
                    oneClickAttentionTV.setTextColor(ContextCompat.getColor(mContext,R.color.white))
                    oneClickAttentionTV.setBackgroundResource(R.drawable.shape_radius_44dp_ffcc00_bg)
                }
                // Taps on this button are reported through the outer adapter's child click
                // listener, not the grid's.
                helper.addOnClickListener(R.id.fra_recommend_attention_rv_item_tv_oneclickattention)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    /**
     * itemType selects the layout registered in init; isAttention is a var, false by default, read
     * on each bind to style the button.
     */
    class AttentionItem(private val itemType: Int, val dataBean: AttentionList, var isAttention: Boolean = false ): MultiItemEntity{

        override fun getItemType(): Int = itemType

        companion object {
            val titleItemType = 1
            val usersItemType =2
        }

    }

    data class AttentionList(val title:String,val users:MutableList<CommunityListVO.Data.Recuser.Usre>)

    /**
     * Attached to the grid, so adapter and position refer to the nested user list; each view id
     * matches one AttentionPersonInfoAdapter registers.
     */
    private val clickListener = object : com.chad.library.adapter.base.listener.OnItemChildClickListener(){
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val usre = adapter.getItem(position) as CommunityListVO.Data.Recuser.Usre
            when(view.id){
                R.id.fra_recommend_attention_rv_item_tv_uname,
                R.id.fra_recommend_attention_rv_item_iv_photo ->{
                    mContext.startActivity(HeInfoActivity.createIntentWithUid(mContext, usre.uid))
                }
                R.id.fra_recommend_attention_rv_item_iv_attetion ->{
                    // isAdd is false for the follow icon and true for the add icon; with no
                    // callback set, both taps are ignored.
                    otherClickBeanAction?.invoke(adapter,false,view,position)
                }
                R.id.fra_recommend_attention_rv_item_iv_add ->{
                    otherClickBeanAction?.invoke(adapter,true,view,position)
                }
            }
        }
    }

    var otherClickBeanAction:((adapter:BaseQuickAdapter<*, *>,isAdd:Boolean,view: View,position: Int)->Unit)? = null
}
