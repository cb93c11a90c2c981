/*
 * Feeds a ListView-style widget: getView reuses convertView when one is given, otherwise inflates
 * item_room_user, then loads the avatar and sets the nick. users is the caller's list, held by
 * reference, so the caller's edits appear after notifyDataSetChanged.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.util.ImageLoader;

import java.util.List;

/**
 * The members of a topic room, one a row with avatar and nick, over the list the screen fills.
 */
public class UserListAdapter extends android.widget.BaseAdapter {
    private final Context context;
    private final List<EaseUser> users;

    public UserListAdapter(Context context, List<EaseUser> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public EaseUser getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or removed before
        // them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a row per scroll step; its avatar and nick are
        // always overwritten below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_room_user, parent, false);
        EaseUser user = users.get(position);
        ImageLoader.loadAvatar(context, (ImageView) view.findViewById(R.id.user_avatar_iv), user.getAvatar());
        ((TextView) view.findViewById(R.id.user_nick_tv)).setText(user.getNick());
        return view;
    }
}
