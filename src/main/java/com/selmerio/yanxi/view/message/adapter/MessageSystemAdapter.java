/*
 * Binds system-message items into swipeable rows of layout_swipe_list_message through data
 * binding. Each row shows the message title and text. The swipe layout and its delete button are
 * registered for child clicks, so the owning screen's child-click listener receives taps on either
 * one.
 */
package com.selmerio.yanxi.view.message.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.SwipeListMessageBinding;
import com.selmerio.yanxi.base.DataBindingQuickAdapter;
import com.selmerio.yanxi.base.DataBindingViewHolder;
import com.selmerio.yanxi.entity.net.MsgSystemVO;

import kotlin.jvm.internal.Intrinsics;

/**
 * 系统消息
 */
public final class MessageSystemAdapter extends DataBindingQuickAdapter {


    public MessageSystemAdapter() {
        super(R.layout.layout_swipe_list_message, null);
    }


    /**
     * Casts both arguments, so the adapter works only with DataBindingViewHolder holders and
     * SysMsg items; anything else throws ClassCastException.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem((DataBindingViewHolder) baseViewHolder, (MsgSystemVO.Data.SysMsg) o);
    }


    protected void bindItem(DataBindingViewHolder dataBindingViewHolder, MsgSystemVO.Data.SysMsg sysMsg) {
        Intrinsics.checkParameterIsNotNull(dataBindingViewHolder, "helper");
        Intrinsics.checkParameterIsNotNull(sysMsg, "item");
        // The binding must be a SwipeListMessageBinding, which matches the layout passed to the
        // constructor.
        SwipeListMessageBinding swipeListMessageBinding = (SwipeListMessageBinding) dataBindingViewHolder.getBinding();
        TextView tvTitle = swipeListMessageBinding.tvTitle;
        Intrinsics.checkExpressionValueIsNotNull((Object) tvTitle, "binding.tvTitle");
        tvTitle.setText(sysMsg.getTitle());
        TextView tvContent = swipeListMessageBinding.tvContent;
        Intrinsics.checkExpressionValueIsNotNull((Object) tvContent, "binding.tvContent");
        tvContent.setText(sysMsg.getTxt());
        dataBindingViewHolder.addOnClickListener(R.id.swipe_layout);
        dataBindingViewHolder.addOnClickListener(R.id.tv_delete);
    }

}
