/*
 * Grid of extra actions, each a tile with an icon and a label, whose taps go to a per-item
 * listener along with that item's id. The constructors set the column count and spacing. init()
 * binds an adapter over the shared item list, and addItem and clearItems edit that list and tell
 * the adapter to redraw. init() must run before addItem, since addItem notifies the adapter that
 * init() creates. Each tile is a ChatMenuItem inflated from ai_chat_menu_item.
 */
package com.selmerio.yanxi.widget.ai_widget.input_menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DensityUtil;
import com.selmerio.yanxi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展选项
 * 
 */
public class AIExtendMenu extends GridView {
	/**
	 * Backing list handed to MenuAdapter in init(); the adapter reads this same list, so items
	 * added here show up after notifyDataSetChanged.
	 */
	private List<ExtendMenuItem> items = new ArrayList<ExtendMenuItem>();
	private MenuAdapter adapter;
	protected Context context;

	public AIExtendMenu(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public AIExtendMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

    public AIExtendMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatExtendMenu);
		// The column count comes from the first ChatExtendMenu attribute and falls back to 4 when
		// it is unset or attrs is null.
		int numColumns = ta.getInt(0, 4);
		ta.recycle();
		
		setNumColumns(numColumns);
		// Columns stretch to share the available width.
		setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		setGravity(Gravity.CENTER_VERTICAL);
        setVerticalSpacing(DensityUtil.dip2px(context,8));
	}
	
	public void init(){
		adapter = new MenuAdapter(context, items);
		setAdapter(adapter);
	}
	
	public void addItem(String name, int imageResId, int id, OnMenuItemClickListener listener){
		ExtendMenuItem l = new ExtendMenuItem();
		l.name = name;
		l.image = imageResId;
		l.id = id;
		l.listener = listener;
		items.add(l);
		adapter.notifyDataSetChanged();
	}
	
	public void addItem(int nameRes, int imageResId, int id, OnMenuItemClickListener listener){
		addItem(context.getString(nameRes), imageResId, id, listener);
	}
	
	/**
	 * The null check lets this run before init(), unlike addItem, which needs the adapter.
	 */
	public void clearItems(){
	    items.clear();
	    if (adapter != null) {
	        adapter.notifyDataSetChanged();
	    }
	}
	
	private class MenuAdapter extends ArrayAdapter<ExtendMenuItem> {
		private Context context;
		public MenuAdapter(Context context, List<ExtendMenuItem> objects) {
			super(context, 1, objects);
			this.context = context;
		}

		/**
		 * Reuses a recycled tile when one is given and rebinds its icon and label. The click
		 * listener is replaced on every call, so a recycled tile reports the id of its new
		 * position, not its old one.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AIExtendMenu.ChatMenuItem view = null;
			if (convertView == null) {
				view = new ChatMenuItem(context);
			}else{
				view = (ChatMenuItem) convertView;
			}
			view.setIcon(getItem(position).image);
			view.setText(getItem(position).name);
			
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// The item is looked up by the captured position when the tap happens; items
					// without a listener ignore taps.
					if(getItem(position).listener != null){
						getItem(position).listener.onItemClick(getItem(position).id, v);
					}
					
				}
			});
			return view;
		}
		
	}
	
	class ExtendMenuItem{
		String name;
		int image;
		int id;
		OnMenuItemClickListener listener;
	}
	
	public interface OnMenuItemClickListener{
		void onItemClick(int itemId, View view);
	}
	
	class ChatMenuItem extends LinearLayout{
		private TextView nameView;
		private ImageView iconView;

		public ChatMenuItem(Context context) {
			super(context);
			initView(context, null);
		}
		
		private void initView(Context context, AttributeSet attrs){
			LayoutInflater.from(context).inflate(R.layout.ai_chat_menu_item, this);
			iconView = (ImageView) findViewById(R.id.image);
			nameView = (TextView) findViewById(R.id.tv_name);
			
		}
		
		public void setIcon(int resId){
			// The icon is set as the ImageView background, so it fills the view bounds rather than
			// being scaled as image content.
			iconView.setBackgroundResource(resId);
		}
		
		public void setText(String str){
			nameView.setText(str);
		}
	}
	
}
