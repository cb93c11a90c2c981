/*
 * Stacks a primary input bar above a hidden extend menu and routes the bar's events to one
 * InputMenuListener. Construction inflates the layout and finds both containers and the extend
 * grid. initMenus then attaches the primary menu, wires its callbacks and binds the grid's
 * adapter, and it does this only once. A primary menu passed to setCustomPrimaryMenu before
 * initMenus replaces the default inflated one. The extend button toggles the extend container,
 * while a tap on the text field or a call to hideMenus collapses it and resets the primary menu.
 */
package com.selmerio.yanxi.widget.ai_widget.input_menu;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.EmojiconGroupEntity;

import java.util.List;

public class AIInputMenu extends LinearLayout {
	protected AIPrimaryMenuBase primaryMenu;
	protected LayoutInflater inflater;

	FrameLayout primaryMenuContainer;
	protected FrameLayout extendMenuContainer;
	protected AIExtendMenu extendMenu;
	
	private InputMenuListener listener;
	private Context context;
	/**
	 * Bound to the looper of the thread that constructs this view; the delayed reveal in
	 * toggleExtendMenu runs on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Guards initMenus, so repeated calls neither add the primary menu to its container twice nor
	 * rebuild the adapter.
	 */
	private boolean inited;
	
	public AIInputMenu(Context context) {
		super(context);
		initView(context, null);
	}

	public AIInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

    public AIInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs){
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_ai_input_menu, this);

		primaryMenuContainer = (FrameLayout) findViewById(R.id.primary_menu_container);
		extendMenuContainer = (FrameLayout) findViewById(R.id.extend_menu_container);
		extendMenu = (AIExtendMenu) findViewById(R.id.extend_menu);
	}

	/**
	 * 初始化主菜单和扩展菜单，只执行一次
	 * 
	 * @param emojiconGroupList
	 *            表情分组列表
	 */
	public void initMenus(List<EmojiconGroupEntity> emojiconGroupList){
		if(!inited){
			if(primaryMenu == null){
				// Inflated only when no custom menu was supplied; the cast requires the layout's
				// root view to be an AIPrimaryMenu.
				primaryMenu = (AIPrimaryMenu)inflater.inflate(R.layout.layout_ai_primary_menu, null);
			}
			primaryMenuContainer.addView(primaryMenu);

			setupPrimaryListener();
			extendMenu.init();
			
			inited = true;
		}
	}
	
	public void setCustomPrimaryMenu(AIPrimaryMenuBase primaryMenu){
		this.primaryMenu = primaryMenu;
	}
	
	public AIPrimaryMenuBase getPrimaryMenu(){
		return primaryMenu;
	}
	
	public AIExtendMenu getExtendMenu(){
		return extendMenu;
	}
	
	/**
	 * 尾部栏加号菜单中添加项
	 * 
	 * @param nameRes
	 *            名字的资源
	 * @param drawableRes
	 *            显示的图标资源
	 * @param itemId
	 *            itemId 唯一Id
	 * @param listener
	 *            添加项的点击事件回调
	 */
	public void addExtendItem(int nameRes, int drawableRes, int itemId, AIExtendMenu.OnMenuItemClickListener listener) {
		extendMenu.addItem(nameRes, drawableRes, itemId, listener);
	}

	/**
	 * 尾部栏清除扩展菜单.
	 */
	public void clearExtendItems() {
		extendMenu.clearItems();
	}
	
	protected void setupPrimaryListener(){
		primaryMenu.setChatPrimaryMenuListener(new AIPrimaryMenuBase.PrimaryMenuListener() {
			
			@Override
			public void onSend(String content) {
				if(listener != null){
					listener.onSend(content);
				}
			}
			
			@Override
			public void onExtendClick() {
				toggleExtendMenu();
			}

			// Forwards the tap and then collapses the extend menu and resets the primary menu.
			// This callback and the two voice callbacks call the listener directly, so
			// setChatInputMenuListener must run before the user can tap.
			@Override
			public void onInputClick() {
				listener.onInputClick();
                hideMenus();
            }


			@Override
			public void onVoiceStop() {
				listener.onVoiceStop();
			}

			@Override
			public void onVoiceStart() {
				listener.onVoiceStart();
			}
		});
	}
	
	/**
	 * The decision rests only on the container's visibility. GONE opens the menu; any other state
	 * hides just the container and leaves extendMenu's own visibility as it was.
	 */
	protected void toggleExtendMenu(){
		if(extendMenuContainer.getVisibility() == View.GONE){
			hideSoftInput();
			//延迟展开菜单，以便输入法先关闭
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					extendMenuContainer.setVisibility(View.VISIBLE);
					extendMenu.setVisibility(View.VISIBLE);
                }
            }, 50);


		}else{
			extendMenuContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏输入法
	 */
	public void hideSoftInput() {
		primaryMenu.hideSoftInput();
	}
	
	/**
	 * 隐藏扩展菜单，并重置主菜单状态
	 */
	public void hideMenus() {
        // Unlike the hiding branch of toggleExtendMenu, this sets both the grid and its container
        // to GONE and then calls the primary menu's resetState.
        extendMenu.setVisibility(GONE);
        extendMenuContainer.setVisibility(GONE);
        primaryMenu.resetState();
	}
	
	/**
	 * 主按钮及扩展菜单的事件监听
	 * 
	 * @param listener
	 */
	public void setChatInputMenuListener(InputMenuListener listener) {
		this.listener = listener;
	}
	
	
	/**
	 * 主按钮及扩展菜单的事件监听
	 * 
	 */
	public interface InputMenuListener {

        void onSend(String content);

        void onInputClick();

        void onVoiceStop();

        void onVoiceStart();

	}
}
