/*
 * A bottom popup where the user types text and sends it to a registered Listener. The popup can
 * also be cancelled without sending. createView inflates the data-binding layout and stores it in
 * binding before builderInit runs the ViewLifecycle hooks through ViewLifecycleHelper.initAll. Of
 * those hooks, only initEvent has a body, and it wires the send and cancel buttons. Because of
 * that order, binding must be set first. setListener must also be called before the user taps
 * send, since the send handler throws when no listener is present.
 */
package com.selmerio.yanxi.view.aichat;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selmerio.base.view.popup.BasePopupWindow;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.databinding.Live2DSayLoveWindowBinding;

import kotlin.jvm.internal.Intrinsics;

public final class LoveSayDialog extends BasePopupWindow implements ViewLifecycle {
    /**
     * Stays null until setListener is called; the send click throws a NullPointerException if it
     * is still null.
     */
    private Listener listener;
    /**
     * Assigned only in createView; every reader before that point throws
     * UninitializedPropertyAccessException("binding").
     */
    public Live2DSayLoveWindowBinding binding;

    public final Live2DSayLoveWindowBinding getBinding() {
        Live2DSayLoveWindowBinding live2DSayLoveWindowBinding = this.binding;
        if (live2DSayLoveWindowBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return live2DSayLoveWindowBinding;
    }

    @Override
    public View createView() {
        // Inflated with a null parent and attachToRoot false, so the root comes back unattached
        // for the popup base class to host.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from((Context) getContext()), R.layout.window_live2d_say_love, (ViewGroup) null, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "DataBindingUtil.inflate(\u20262d_say_love, null, false)");
        this.binding = (Live2DSayLoveWindowBinding) inflate;
        // Must come after the assignment above, because initEvent, reached through builderInit,
        // dereferences binding.
        builderInit();
        Live2DSayLoveWindowBinding live2DSayLoveWindowBinding = this.binding;
        if (live2DSayLoveWindowBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View root = live2DSayLoveWindowBinding.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
        return root;
    }

    @Override
    public View getContainer() {
        Live2DSayLoveWindowBinding live2DSayLoveWindowBinding = this.binding;
        if (live2DSayLoveWindowBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RelativeLayout relativeLayout = live2DSayLoveWindowBinding.laMain;
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "binding.laMain");
        return relativeLayout;
    }

    @Override
    protected View createHeaderView() {
        // No header view is supplied for this popup.
        return null;
    }

    public LoveSayDialog(Activity activity) {
        super(activity);
        Intrinsics.checkParameterIsNotNull(activity, "context");
    }

    @Override
    protected Animation createEnterAnimation() {
        // Enter and exit use the same 500 ms duration with their start and end values swapped (1.0
        // to 0.0 here, 0.0 to 1.0 on exit), so exit reverses the enter motion.
        return createTranslationYAnimation(1.0f, 0.0f, 500);
    }

    @Override
    protected Animation createExitAnimation() {
        return createTranslationYAnimation(0.0f, 1.0f, 500);
    }

    public void builderInit() {
        ViewLifecycle.ViewLifecycleHelper.initAll(this);
    }

    @Override
    public void initStart() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        Live2DSayLoveWindowBinding live2DSayLoveWindowBinding = this.binding;
        if (live2DSayLoveWindowBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        live2DSayLoveWindowBinding.btnFs.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The field is read at tap time, so whatever is typed then is sent; empty input is
                // passed on as "" without any check.
                EditText editText = LoveSayDialog.this.getBinding().edText;
                Intrinsics.checkExpressionValueIsNotNull(editText, "binding.edText");
                String text = editText.getText().toString();
                // Reads the private listener field through the static accessor below.
                Listener currentListener = LoveSayDialog.access$getListener$p(LoveSayDialog.this);
                if (currentListener == null) {
                    Intrinsics.throwNpe();
                }
                currentListener.onTextSubmitted(text);
                // The popup is dismissed only after the listener has returned, so the callback
                // runs while the popup is still open.
                LoveSayDialog.this.dismiss();
            }
        });
        Live2DSayLoveWindowBinding live2DSayLoveWindowBinding2 = this.binding;
        if (live2DSayLoveWindowBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        live2DSayLoveWindowBinding2.btnQx.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel closes the popup without calling the listener.
                LoveSayDialog.this.dismiss();
            }
        });
    }

    @Override
    public void initFinish() {
    }

    /**
     * Static accessor that lets the anonymous click handler read the private listener field.
     */
    public static final Listener access$getListener$p(LoveSayDialog loveSayDialog) {
        return loveSayDialog.listener;
    }

    public final void setListener(Listener listener2) {
        // A null listener is rejected at once; calling this again replaces the earlier listener.
        Intrinsics.checkParameterIsNotNull(listener2, "listener");
        this.listener = listener2;
    }

    /**
     * Receives the raw text of the edit field, which may be empty.
     */
    public interface Listener {
        void onTextSubmitted(String str);
    }
}
