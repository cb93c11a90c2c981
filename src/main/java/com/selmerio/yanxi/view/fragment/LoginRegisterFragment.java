/*
 * A phone-number verification screen: the user enters a mobile number, requests an SMS code, types
 * the code and submits it. When the server accepts the code, the host's Interaction receives the
 * number and the code. Models wraps the two UserApi calls; each runs on the io scheduler, is
 * delivered on the main thread, is bound to the fragment lifecycle, and registers its Disposable
 * for onDestroy. A 200 reply to the SMS request starts SmsCountDownTimer, which locks the code
 * button for 60 seconds. setTypeAndMobile must be called before the view is created, because
 * initFinish, run from onCreateView, uses a preset number to fill and lock the number field.
 */
package com.selmerio.yanxi.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmerio.base.util.LogUtil;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.databinding.LoginRegisterViewNewBinding;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.net.AuthObserver;
import com.selmerio.yanxi.net.RetrofitHolder;
import com.selmerio.yanxi.util.KeyboardUtils;
import com.selmerio.yanxi.util.PhoneNumberUtil;
import com.selmerio.yanxi.view.dialog.LoadingDialog;
import com.selmerio.yanxi.view.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class LoginRegisterFragment extends BaseFragment implements ViewLifecycle {
    /**
     * Kotlin reflection metadata for the lazily created models property; getModels indexes it but
     * returns the Lazy's value.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginRegisterFragment.class), "models", "getModels()Lcom/selmerio/yanxi/view/fragment/LoginRegisterFragment$Models;"))};
    public static final Companion Companion = new Companion();
    private HashMap _$_findViewCache;
    private LoginRegisterViewNewBinding binding;
    /**
     * Created in initView; a successful SMS request starts it, so that request needs initView to
     * have run.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Built in initView from the host activity.
     */
    public LoadingDialog dialog;
    /**
     * Set by the host through setInteraction and cleared in onDetach; a verified code arriving
     * while it is null throws a NullPointerException.
     */
    private Interaction interaction;
    /**
     * Starts as ""; setTypeAndMobile may preset it, and requestSmsCode and submitVerifyCode
     * overwrite it with the field text.
     */
    private String mobile = "";
    /**
     * Creates Models only on the first getModels call.
     */
    private final Lazy models$delegate = LazyKt.lazy(new ModelsInitializer());
    /**
     * Sent with every SMS request; it stays 0 unless setTypeAndMobile sets it.
     */
    private int type;

    public interface Interaction {
        /**
         * Receives the submitted number and the code already parsed to an int.
         */
        void onCodeVerified(String str, int i);
    }

    /** Lazily creates the {@link Models} instance behind {@link #getModels()}. */
    private final class ModelsInitializer extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return createModels();
        }

        public final Models createModels() {
            return new Models();
        }

        ModelsInitializer() {
            super(0);
        }
    }

    /**
     * An inner class, so its observers can reach the fragment's fields, bindToLifecycle,
     * addDisposable and showToast.
     */
    public final class Models {
        public final void sendSmsCode(String mobile) {
            Intrinsics.checkParameterIsNotNull(mobile, "mobile");
            // The request is built on io and its results arrive on the main thread, so onNext can
            // update views and show toasts.
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi.class).sendPhoneCode(mobile, LoginRegisterFragment.access$getType$p(LoginRegisterFragment.this))
                    .compose((ObservableTransformer) LoginRegisterFragment.this.bindToLifecycle()).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Observer) new AuthObserver() {
                @Override
                public void onComplete() {
                    AuthObserver.AuthObserverHelper.onComplete(this);
                }

                @Override
                public void onNext(Object value) {
                    // The untyped callback casts to MsgStateVO and forwards to the typed overload
                    // below.
                    onNext((MsgStateVO) value);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    Intrinsics.checkParameterIsNotNull(d, "d");
                    AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                    // Registering the Disposable lets onDestroy's dispose() cancel a request that
                    // is still running.
                    LoginRegisterFragment.this.addDisposable(d);
                }

                @Override
                public void onError(Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    AuthObserver.AuthObserverHelper.handleError(this, e);
                }

                public void onNext(MsgStateVO t) {
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    // Code 200 starts the 60 s countdown; any other code shows the server message,
                    // with a null message shown as "null".
                    if (t.getCode() == 200) {
                        SmsCountDownTimer timer = LoginRegisterFragment.access$getCountDownTimer$p(LoginRegisterFragment.this);
                        if (timer == null) {
                            // The timer is null only if initView has not run.
                            Intrinsics.throwNpe();
                        }
                        timer.start();
                    } else {
                        LoginRegisterFragment.this.showToast(String.valueOf(t.getMsg()));
                    }
                }
            });
        }

        public final void verifyCode(String mobile, int code) {
            Intrinsics.checkParameterIsNotNull(mobile, "mobile");
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi.class).checkPhoneCode(mobile, code)
                    .compose((ObservableTransformer) LoginRegisterFragment.this.bindToLifecycle()).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Observer) new AuthObserver() {
                @Override
                public void onComplete() {
                    AuthObserver.AuthObserverHelper.onComplete(this);
                }

                @Override
                public void onNext(Object value) {
                    onNext((MsgStateVO) value);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    Intrinsics.checkParameterIsNotNull(d, "d");
                    AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                    LoginRegisterFragment.this.addDisposable(d);
                }

                @Override
                public void onError(Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    AuthObserver.AuthObserverHelper.handleError(this, e);
                }

                public void onNext(MsgStateVO t) {
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    // Only code 200 hands the number and code to the host; any other reply shows a
                    // wrong-code toast.
                    if (t.getCode() == 200) {
                        Interaction currentInteraction = LoginRegisterFragment.access$getInteraction$p(LoginRegisterFragment.this);
                        if (currentInteraction == null) {
                            Intrinsics.throwNpe();
                        }
                        // mobile and code are the arguments that were captured when verifyCode was
                        // called.
                        currentInteraction.onCodeVerified(mobile, code);
                    } else {
                        LoginRegisterFragment.this.showToast("请输入正确验证码");
                    }
                }
            });
        }
    }

    /**
     * Created in initView with a 60000 ms total and a 1000 ms interval.
     */
    public final class SmsCountDownTimer extends CountDownTimer {
        @Override
        public void onFinish() {
            // Re-enables the code button and switches it to a resend label.
            TextView textView = LoginRegisterFragment.access$getBinding$p(LoginRegisterFragment.this).btnMobileCode;
            Intrinsics.checkExpressionValueIsNotNull(textView, "binding.btnMobileCode");
            textView.setText("重新发送");
            TextView textView2 = LoginRegisterFragment.access$getBinding$p(LoginRegisterFragment.this).btnMobileCode;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.btnMobileCode");
            textView2.setClickable(true);
        }

        @Override
        public void onTick(long j) {
            // Each tick keeps the button unclickable and shows whole seconds left; for example, j
            // = 42700 shows "42 秒" through integer division.
            TextView textView = LoginRegisterFragment.access$getBinding$p(LoginRegisterFragment.this).btnMobileCode;
            Intrinsics.checkExpressionValueIsNotNull(textView, "binding.btnMobileCode");
            textView.setClickable(false);
            TextView textView2 = LoginRegisterFragment.access$getBinding$p(LoginRegisterFragment.this).btnMobileCode;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.btnMobileCode");
            textView2.setText((j / 1000) + " 秒");
        }

        public SmsCountDownTimer(long j, long j2) {
            super(j, j2);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * This and the following static accessors let the anonymous and inner classes read private
     * fields and call private methods.
     */
    public static final int access$getType$p(LoginRegisterFragment loginRegisterFragment) {
        return loginRegisterFragment.type;
    }

    public static final SmsCountDownTimer access$getCountDownTimer$p(LoginRegisterFragment loginRegisterFragment) {
        return loginRegisterFragment.countDownTimer;
    }

    public static final Interaction access$getInteraction$p(LoginRegisterFragment loginRegisterFragment) {
        return loginRegisterFragment.interaction;
    }

    /**
     * Throws if called before onCreateView has assigned binding.
     */
    public static final LoginRegisterViewNewBinding access$getBinding$p(LoginRegisterFragment loginRegisterFragment) {
        LoginRegisterViewNewBinding loginRegisterViewNewBinding = loginRegisterFragment.binding;
        if (loginRegisterViewNewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return loginRegisterViewNewBinding;
    }

    public static final void access$onSubmitClick(LoginRegisterFragment loginRegisterFragment) {
        loginRegisterFragment.submitVerifyCode();
    }

    public static final void access$onRequestCodeClick(LoginRegisterFragment loginRegisterFragment) {
        loginRegisterFragment.requestSmsCode();
    }

    /**
     * Runs the ViewLifecycle hooks: initView, initEvent and initFinish, the three with bodies, all
     * depend on binding being set.
     */
    public void builderInit() {
        ViewLifecycle.ViewLifecycleHelper.initAll(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_login_register_view_new, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…ew_new, container, false)");
        this.binding = (LoginRegisterViewNewBinding) inflated;
        // Must follow the binding assignment, because every hook reads binding.
        builderInit();
        LoginRegisterViewNewBinding loginRegisterViewNewBinding = this.binding;
        if (loginRegisterViewNewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return loginRegisterViewNewBinding.getRoot();
    }

    @Override
    public void initStart() {
    }

    @Override
    public void initView() {
        FragmentActivity activity = getActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        Context context = activity;
        // Intrinsics throws here if the fragment has no activity.
        this.dialog = new LoadingDialog(context);
        // A 60 s countdown that ticks every 1 s.
        this.countDownTimer = new SmsCountDownTimer(60000L, 1000L);
    }

    @Override
    public void initEvent() {
        LoginRegisterViewNewBinding loginRegisterViewNewBinding = this.binding;
        if (loginRegisterViewNewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // tvText submits the code, and btnMobileCode requests a new one.
        loginRegisterViewNewBinding.tvText.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginRegisterFragment.access$onSubmitClick(LoginRegisterFragment.this);
            }
        });
        LoginRegisterViewNewBinding loginRegisterViewNewBinding2 = this.binding;
        if (loginRegisterViewNewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        loginRegisterViewNewBinding2.btnMobileCode.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginRegisterFragment.access$onRequestCodeClick(LoginRegisterFragment.this);
            }
        });
        LoginRegisterViewNewBinding loginRegisterViewNewBinding3 = this.binding;
        if (loginRegisterViewNewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        loginRegisterViewNewBinding3.edtMobileRegister.setOnEditorActionListener((TextView.OnEditorActionListener) new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                // 4 = EditorInfo.IME_ACTION_SEND
                if (actionId == 4) {
                    KeyboardUtils keyboardUtils = KeyboardUtils.INSTANCE;
                    Context context = LoginRegisterFragment.this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    // The keyboard is hidden only when an input method is currently active.
                    if (keyboardUtils.isInputMethodActive(context)) {
                        KeyboardUtils keyboardUtils2 = KeyboardUtils.INSTANCE;
                        EditText editText = LoginRegisterFragment.access$getBinding$p(LoginRegisterFragment.this).edtMobileRegister;
                        Intrinsics.checkExpressionValueIsNotNull(editText, "binding.edtMobileRegister");
                        Context context2 = LoginRegisterFragment.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                        keyboardUtils2.hideKeyboard(editText, context2);
                    }
                    EditText editText = LoginRegisterFragment.access$getBinding$p(LoginRegisterFragment.this).edtMobileRegister;
                    Intrinsics.checkExpressionValueIsNotNull(editText, "binding.edtMobileRegister");
                    String input = editText.getText().toString();
                    // The send key checks the number here as well as inside requestSmsCode.
                    if (PhoneNumberUtil.INSTANCE.isMobile(input)) {
                        LoginRegisterFragment.access$onRequestCodeClick(LoginRegisterFragment.this);
                    } else {
                        LoginRegisterFragment.this.showToast("请输入正确的手机号码");
                    }
                    // The send action is reported as handled whether the number was valid or not.
                    handled = true;
                }
                // Any action other than send returns false, leaving it to the default handling.
                return handled;
            }
        });
        LoginRegisterViewNewBinding loginRegisterViewNewBinding4 = this.binding;
        if (loginRegisterViewNewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        loginRegisterViewNewBinding4.edtMobileCode.setOnEditorActionListener((TextView.OnEditorActionListener) new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled;
                // 6 = EditorInfo.IME_ACTION_DONE
                if (actionId == 6) {
                    KeyboardUtils keyboardUtils = KeyboardUtils.INSTANCE;
                    Context context = LoginRegisterFragment.this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    if (keyboardUtils.isInputMethodActive(context)) {
                        KeyboardUtils keyboardUtils2 = KeyboardUtils.INSTANCE;
                        // The keyboard is hidden through the number field, even though the done
                        // action comes from the code field.
                        EditText editText = LoginRegisterFragment.access$getBinding$p(LoginRegisterFragment.this).edtMobileRegister;
                        Intrinsics.checkExpressionValueIsNotNull(editText, "binding.edtMobileRegister");
                        Context context2 = LoginRegisterFragment.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                        keyboardUtils2.hideKeyboard(editText, context2);
                    }
                    // Done on the code field submits exactly as a tap on tvText does.
                    LoginRegisterFragment.access$onSubmitClick(LoginRegisterFragment.this);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        LoginRegisterViewNewBinding loginRegisterViewNewBinding5 = this.binding;
        if (loginRegisterViewNewBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        loginRegisterViewNewBinding5.laText.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = LoginRegisterFragment.this.getContext();
                WebActivity.Companion companion = WebActivity.Companion;
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // Opens a page bundled in the app assets inside WebActivity, passing an empty map
                // and false.
                context.startActivity(companion.createIntent(context, "file:///android_asset/pacet_text.html", new HashMap<>(),
                        false));
            }
        });
    }

    @Override
    public void initFinish() {
        // Runs inside builderInit during onCreateView, so the mobile preset by setTypeAndMobile
        // must already be in place.
        LoginRegisterViewNewBinding loginRegisterViewNewBinding = this.binding;
        if (loginRegisterViewNewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        EditText editText = loginRegisterViewNewBinding.edtMobileRegister;
        Intrinsics.checkExpressionValueIsNotNull(editText, "binding.edtMobileRegister");
        editText.setEnabled(true);
        // A preset number is written into the field and the field is locked; with no preset, the
        // field stays enabled and empty.
        if (!Intrinsics.areEqual(this.mobile, "")) {
            LoginRegisterViewNewBinding loginRegisterViewNewBinding2 = this.binding;
            if (loginRegisterViewNewBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            EditText editText2 = loginRegisterViewNewBinding2.edtMobileRegister;
            Intrinsics.checkExpressionValueIsNotNull(editText2, "binding.edtMobileRegister");
            editText2.setEnabled(false);
            String str = this.mobile;
            LoginRegisterViewNewBinding loginRegisterViewNewBinding3 = this.binding;
            if (loginRegisterViewNewBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            loginRegisterViewNewBinding3.edtMobileRegister.setText(str);
        }
    }

    private final void requestSmsCode() {
        // mobile is read from the field on every request, so a corrected number is the one used.
        LoginRegisterViewNewBinding loginRegisterViewNewBinding = this.binding;
        if (loginRegisterViewNewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        EditText editText = loginRegisterViewNewBinding.edtMobileRegister;
        Intrinsics.checkExpressionValueIsNotNull(editText, "binding.edtMobileRegister");
        this.mobile = editText.getText().toString();
        // Logs the raw number before it is validated.
        LogUtil.log(this.mobile);
        // Only a number that passes PhoneNumberUtil.isMobile reaches the network; anything else
        // only shows a toast.
        if (PhoneNumberUtil.INSTANCE.isMobile(this.mobile)) {
            getModels().sendSmsCode(this.mobile);
        } else {
            this.showToast("请输入正确手机号码");
        }
    }

    private final void submitVerifyCode() {
        LoginRegisterViewNewBinding loginRegisterViewNewBinding = this.binding;
        if (loginRegisterViewNewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        EditText editText = loginRegisterViewNewBinding.edtMobileRegister;
        Intrinsics.checkExpressionValueIsNotNull(editText, "binding.edtMobileRegister");
        this.mobile = editText.getText().toString();
        if (!PhoneNumberUtil.INSTANCE.isMobile(this.mobile)) {
            this.showToast("请输入正确手机号码");
        }
        LoginRegisterViewNewBinding loginRegisterViewNewBinding2 = this.binding;
        if (loginRegisterViewNewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        EditText editText2 = loginRegisterViewNewBinding2.edtMobileCode;
        Intrinsics.checkExpressionValueIsNotNull(editText2, "binding.edtMobileCode");
        String obj = editText2.getText().toString();
        // Codes shorter than 4 characters are rejected. Integer.parseInt throws
        // NumberFormatException on non-digit text and drops leading zeros, so "0123" is sent as
        // 123.
        if (obj.length() < 4) {
            this.showToast("请输入正确验证码");
        } else {
            getModels().verifyCode(this.mobile, Integer.parseInt(obj));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause share the simple class name, so the
        // analytics pair matches.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public static void setTypeAndMobile$default(LoginRegisterFragment loginRegisterFragment, int i, String str, int i2, Object obj) {
        // A Kotlin default-argument bridge: bit 2 of the mask means mobile was omitted, so mask 2
        // becomes setTypeAndMobile(i, "").
        if ((i2 & 2) != 0) {
            str = "";
        }
        loginRegisterFragment.setTypeAndMobile(i, str);
    }

    /**
     * Takes effect on the number field only if called before the view is created; type is read on
     * each SMS request.
     */
    public final void setTypeAndMobile(int i, String str) {
        Intrinsics.checkParameterIsNotNull(str, "mobile");
        this.type = i;
        this.mobile = str;
    }

    public final void setInteraction(Interaction interaction2) {
        Intrinsics.checkParameterIsNotNull(interaction2, "interaction");
        this.interaction = interaction2;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference when the fragment detaches.
        this.interaction = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the subscriptions that the Models observers registered through addDisposable.
        dispose();
    }

    /**
     * The first call builds Models through ModelsInitializer; later calls return the same
     * instance.
     */
    public final Models getModels() {
        Lazy lazy = this.models$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (Models) lazy.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Static shortcut to Companion.newInstance.
     */
    public static LoginRegisterFragment newInstance() { return Companion.newInstance(); }

    public static final class Companion {
        private Companion() {
        }

        public final LoginRegisterFragment newInstance() {
            // Only an empty Bundle is attached; type and mobile are supplied through
            // setTypeAndMobile rather than as arguments.
            Bundle bundle = new Bundle();
            LoginRegisterFragment loginRegisterFragment = new LoginRegisterFragment();
            loginRegisterFragment.setArguments(bundle);
            return loginRegisterFragment;
        }
    }
}
