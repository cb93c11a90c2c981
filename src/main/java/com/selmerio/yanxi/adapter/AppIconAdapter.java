/*
 * Feeds a RecyclerView from a list the adapter owns. Callers add beans one by one or clear them,
 * and each bind loads the bean's icon through ImageLoader into the cell and sets its name.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.MyAppIcon;
import com.selmerio.yanxi.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the user's small apps on their own page: each cell shows the app's icon and name.
 */
public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.Holder> {
    private final Context context;
    private final List<MyAppIcon.SmallappBean> items = new ArrayList<>();

    public AppIconAdapter(Context context) {
        this.context = context;
    }

    public void addItem(MyAppIcon.SmallappBean bean) {
        // Does not notify the RecyclerView, so callers must call a notify method after a batch of
        // adds or a clear for the grid to update.
        items.add(bean);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach false gives the cell the parent's layout params without
        // adding it; the RecyclerView attaches the cell itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MyAppIcon.SmallappBean bean = items.get(position);
        ImageLoader.load(context, holder.icon, bean.getSmall_appicon());
        holder.name.setText(bean.getSmall_appname());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            // Looked up once per cell and reused across binds.
            icon = view.findViewById(R.id.app_icon_iv);
            name = view.findViewById(R.id.app_name_tv);
        }
    }
}
