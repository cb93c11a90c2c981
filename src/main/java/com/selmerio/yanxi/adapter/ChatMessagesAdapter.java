/*
 * Binds AI chat messages to four data-bound row layouts. Each message is wrapped in a
 * ChatMessageItem whose item type is the message's own type. The constructor maps those four type
 * values to layouts, and convert reads the holder's view type to pick the binding class and fill
 * it. Text rows show the body as text, image rows load the body as an image address, and every row
 * loads the sender's avatar.
 */
package com.selmerio.yanxi.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmerio.base.adapter.DataBindingMultiItemQuickAdapter;
import com.selmerio.base.adapter.DataBindingViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ListMessageImgReceivedBinding;
import com.selmerio.yanxi.databinding.ListMessageImgSentBinding;
import com.selmerio.yanxi.databinding.ListMessageTextReceivedBinding;
import com.selmerio.yanxi.databinding.ListMessageTextSentBinding;
import com.selmerio.yanxi.entity.db.MutaAICacheDO;
import com.selmerio.yanxi.util.ImageLoader;

import java.util.List;

/**
 * AI chat rows; the item type is the message type (text/image, received/sent).
 */
public class ChatMessagesAdapter extends DataBindingMultiItemQuickAdapter<ChatMessagesAdapter.ChatMessageItem, DataBindingViewHolder> {

    public ChatMessagesAdapter(List<ChatMessageItem> data) {
        super(data);
        // The keys are the same constants messages carry in their type, which is how getItemType
        // selects the layout.
        addItemType(MutaAICacheDO.Companion.getMESSAGE_TYPE_TEXT_RECV(), R.layout.list_message_text_received);
        addItemType(MutaAICacheDO.Companion.getMESSAGE_TYPE_TEXT_SENT(), R.layout.list_message_text_sent);
        addItemType(MutaAICacheDO.Companion.getMESSAGE_TYPE_IMG_RECV(), R.layout.list_message_img_received);
        addItemType(MutaAICacheDO.Companion.getMESSAGE_TYPE_IMG_SENT(), R.layout.list_message_img_sent);
    }

    @Override
    protected void convert(DataBindingViewHolder helper, ChatMessageItem item) {
        MutaAICacheDO message = item.getMessage();
        // The view type, not the message, picks the branch, so each cast below matches the layout
        // registered for that type. A type matching none of the four leaves the row as inflated.
        int type = helper.getItemViewType();
        if (type == MutaAICacheDO.Companion.getMESSAGE_TYPE_TEXT_RECV()) {
            ListMessageTextReceivedBinding binding = (ListMessageTextReceivedBinding) helper.getBinding();
            binding.nameText.setText(message.getBody());
            ImageLoader.loadAvatar(mContext, binding.sourceImage, message.getFrom_avatar());
        } else if (type == MutaAICacheDO.Companion.getMESSAGE_TYPE_TEXT_SENT()) {
            ListMessageTextSentBinding binding = (ListMessageTextSentBinding) helper.getBinding();
            binding.nameText.setText(message.getBody());
            ImageLoader.loadAvatar(mContext, binding.sourceImage, message.getFrom_avatar());
        } else if (type == MutaAICacheDO.Companion.getMESSAGE_TYPE_IMG_RECV()) {
            ListMessageImgReceivedBinding binding = (ListMessageImgReceivedBinding) helper.getBinding();
            // In image rows the body holds the image's address rather than text.
            ImageLoader.load(mContext, binding.imgSrc, message.getBody());
            ImageLoader.loadAvatar(mContext, binding.imgAction, message.getFrom_avatar());
        } else if (type == MutaAICacheDO.Companion.getMESSAGE_TYPE_IMG_SENT()) {
            ListMessageImgSentBinding binding = (ListMessageImgSentBinding) helper.getBinding();
            ImageLoader.load(mContext, binding.imgSrc, message.getBody());
            ImageLoader.loadAvatar(mContext, binding.imgAction, message.getFrom_avatar());
        }
    }

    /**
     * Wraps a cached message so the quick adapter can read its view type through MultiItemEntity.
     */
    public static class ChatMessageItem implements MultiItemEntity {
        private final MutaAICacheDO message;

        public ChatMessageItem(MutaAICacheDO message) {
            this.message = message;
        }

        public MutaAICacheDO getMessage() {
            return message;
        }

        @Override
        public int getItemType() {
            return message.getType();
        }
    }
}
