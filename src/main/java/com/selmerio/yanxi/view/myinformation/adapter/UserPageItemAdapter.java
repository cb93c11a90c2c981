/*
 * Binds each UserDataVO to a user-list row. The avatar URL is loaded through Glide into the image
 * view, with a circle crop and a default image for both placeholder and error. The real name goes
 * into the name text, and three child views are registered for click callbacks. When the adapter
 * is built with the flag set, each row also picks one of two follow-state views from the item's
 * own flag.
 */
package com.selmerio.yanxi.view.myinformation.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ItemUserPageBinding;
import com.selmerio.yanxi.base.DataBindingQuickAdapter;
import com.selmerio.yanxi.base.DataBindingViewHolder;
import com.selmerio.yanxi.entity.net.UserDataVO;

/**
 * 用户主页 item adapter
 */
public final class UserPageItemAdapter extends DataBindingQuickAdapter<UserDataVO, DataBindingViewHolder> {

    private boolean isAttention;


    /**
     * The no-argument form leaves both follow-state views as the layout defines them.
     */
    public UserPageItemAdapter() {
        this(false);
    }

    public UserPageItemAdapter(boolean isAttention) {
        // Starts with no data list, so rows appear only once data is set on the adapter later.
        super(R.layout.list_user_page_item, null);
        this.isAttention = isAttention;
    }

    @Override
    public void convert(DataBindingViewHolder holder, UserDataVO item) {
        bindItem(holder, item);
    }

    protected void bindItem(DataBindingViewHolder holder, UserDataVO item) {
        holder.getAdapterPosition();
        ItemUserPageBinding binding = holder.getBinding();
        String headimg = item.getHeadimg();
        ImageView view = binding.imgSrc;
        RequestBuilder<Drawable> request = Glide.with(mContext).load(headimg);
        // applied together with a circle crop, so a missing avatar URL shows the default avatar
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.fra_home_photo_default);
        options.error(R.mipmap.fra_home_photo_default);
        request.apply(options.circleCrop());
        request.into(view);
        binding.tvName.setText(item.getRealname());
        if (isAttention) {
            // Exactly one of the two views gets the gone flag. A followed user (isAttention true)
            // has the first view flagged and the second not, and an unfollowed user has the
            // reverse.
            holder.setGone(R.id.act_userattention_rv_item_tv_attention, !item.isAttention());
            holder.setGone(R.id.act_userattention_rv_item_tv_unattention, item.isAttention());
        }
        // Registered on every bind whatever the flag, so taps on either follow view or on the row
        // area reach the adapter's child-click handling.
        holder.addOnClickListener(R.id.act_userattention_rv_item_tv_attention);
        holder.addOnClickListener(R.id.act_userattention_rv_item_tv_unattention);
        holder.addOnClickListener(R.id.la_search_user);
    }
}
