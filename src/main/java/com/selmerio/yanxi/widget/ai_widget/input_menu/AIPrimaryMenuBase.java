/*
 * Base for the primary bar. It holds the hosting Activity, the input method service and the
 * PrimaryMenuListener that subclasses call, and it hides the keyboard for whichever view has
 * focus. Subclasses supply the edit field and a reset hook.
 */
package com.selmerio.yanxi.widget.ai_widget.input_menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 底部主菜单，实现文本输入和发送按钮功能
 * 
 */
public abstract class AIPrimaryMenuBase extends LinearLayout {
	protected Activity activity;
	protected InputMethodManager inputMethodManager;
	protected PrimaryMenuListener listener;

	public AIPrimaryMenuBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AIPrimaryMenuBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AIPrimaryMenuBase(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Every constructor passes through here, so the view must be created with an Activity
		// context or this cast throws ClassCastException.
		activity = (Activity) context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public void setChatPrimaryMenuListener(PrimaryMenuListener listener) {
		this.listener = listener;
	}

	public void hideSoftInput() {
		// Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN
		// and some view has focus; that view's window token is then used.
		if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN 
				&& activity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public abstract EditText getEditText();
	
	public abstract void resetState();
	/**
	 * 主菜单操作回调
	 * 
	 */
	public interface PrimaryMenuListener {
		void onSend(String content);

        void onInputClick();

        void onVoiceStop();

        void onVoiceStart();

        void onExtendClick();
	}
}
