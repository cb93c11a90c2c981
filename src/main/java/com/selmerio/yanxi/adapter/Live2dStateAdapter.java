/*
 * Supplies a RecyclerView with full-size image views built in code, each showing a drawable
 * resource id from mData. The list is shown twice over, so positions past its end wrap back to the
 * start. setData only swaps the list reference, so the view picks up changes only when the adapter
 * is notified.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmerio.yanxi.R;

import java.util.ArrayList;

public class Live2dStateAdapter extends RecyclerView.Adapter<Live2dStateAdapter.ViewHolder> {
    protected ArrayList<Integer> mData=new ArrayList<>();
    protected int mBackground;
    protected Context mContext;
    protected LayoutInflater mInflate;
    public Live2dStateAdapter(Context context){
   mContext=context;
   mInflate=LayoutInflater.from(mContext);
        TypedValue value = new TypedValue();
        if(context.getTheme()!=null)
        {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground,value,true);
        }
        // Without a theme, value stays unfilled and resourceId is 0.
        mBackground=value.resourceId;
    }
    @Override
    public Live2dStateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView img=new ImageView(mContext);
        RecyclerView.LayoutParams lp=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(lp);
        ViewHolder holder=new ViewHolder(img);
        return holder;
    }

    @Override
    public void onBindViewHolder(Live2dStateAdapter.ViewHolder holder, int position) {
        ImageView iv= (ImageView) holder.itemView;
        // Modulo maps the doubled positions onto the list: with 3 ids, position 4 shows id 1.
        iv.setImageResource(mData.get(position%mData.size()));

    }


    @Override
    public int getItemCount() {
        // Empty data gives 0 items, so onBindViewHolder is not reached with a zero divisor.
        return 2*mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView){
            super(itemView);
        }

    }

    public ArrayList<Integer> getData() {
        return mData;
    }

    public void setData(ArrayList<Integer> data) {
        mData = data;
    }
}
