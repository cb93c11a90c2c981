/*
 * Shows a pop-up chat window between the signed-in user and a bot user, and keeps every message in
 * a local cache under the fans key "001" so the history reloads when the window opens. Text and
 * compressed images typed by the user are added to the list, saved, and then either sent to the AI
 * chat endpoint through the inner Models presenter or, in debug mode, queued as answers to a
 * stored question. Leaving debug mode sends the question and the queued answers together to the
 * teach endpoint. Replies come back as a "##"/"$$"-encoded string that sendParsedMessages splits
 * into bot messages. The fields debugMode, debugMessage and pendingAnswers form the state shared
 * by the input callbacks, the presenter and the dismiss handler.
 */
package com.selmerio.yanxi.view.aichat;

import com.selmerio.yanxi.util.PutObject;
import com.selmerio.yanxi.util.RxPermissionsUtilsKt;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.base.util.LogLevel;
import com.selmerio.base.util.LogUtil;
import com.selmerio.base.view.popup.BasePopupWindow;
import android.view.WindowManager;
import com.selmerio.yanxi.AppHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.adapter.ChatMessagesAdapter;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.config.ServerConfig;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.databinding.AiChatWindowBinding;
import com.selmerio.yanxi.entity.db.MutaAICacheDO;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.entity.net.UserDataVO;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.net.AuthObserver;
import com.selmerio.yanxi.net.RetrofitHolder;
import com.selmerio.yanxi.rx.BasePresenter;
import com.selmerio.yanxi.util.ImageCompressUtilsKt;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.util.UploadManager;
import com.selmerio.yanxi.view.activity.WebActivity;
import com.selmerio.yanxi.widget.inputlayout.InputLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import me.iwf.photopicker.utils.ImageCaptureManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AIChatWindow extends BasePopupWindow implements ViewLifecycle {

    public interface ChatListener {

        void onNormalModeSelected();

        void onAdvancedModeSelected();
    }

    /**
     * Presenter that runs the network calls on the IO scheduler and handles results on the main
     * thread, where they call back into the enclosing window to add messages or change debug
     * state.
     */
    public final class Models extends BasePresenter {

        public final void sendChat(int type, String text) {
            // Sends one chat turn as the stored user id, with the fixed third argument 1, and the
            // text or image URL; type 0 is used for text and 1 for an uploaded image URL.
            RetrofitHolder.getAiRetrofit()
                    .create(ApiService.AiChatApi.class)
                    .aiChat(type, CacheAccessorsKt.getUserPreferences((Context) (AIChatWindow.this.getContext())).getUser(), 1, text)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Observer) new AuthObserver() {

                        @Override
                        public void onComplete() {
                            AuthObserver.AuthObserverHelper.onComplete(this);
                        }

                        @Override
                        public void onNext(Object obj) {
                            handleMsgState((MsgStateVO) obj);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Lets AuthObserverHelper process the subscription first, then hands
                            // the Disposable to the view listener, if one is set, so the view can
                            // cancel the request later.
                            AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                            if (Models.this.getListener() != null) {
                                BasePresenter.BaseView listener = Models.this.getListener();
                                if (listener == null) {
                                    Intrinsics.throwNpe();
                                }
                                listener.addDisposable(d);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            AuthObserver.AuthObserverHelper.handleError(this, e);
                        }

                        public void handleMsgState(MsgStateVO value) {

                            // Code 200 adds nothing to the list, 201 carries a reply in msg to
                            // show, and 500 and every other code show a bug-report system message;
                            // for example, code 404 shows that message with "404" appended and
                            // logs the code and msg.
                            switch (value.getCode()) {

                                case 200:
                                    break;

                                case 201:

                                    AIChatWindow chat = AIChatWindow.this;

                                    String msg = value.getMsg();
                                    if (msg == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    // The reply is shown as coming from botUser and addressed to
                                    // userData.
                                    chat.sendParsedMessages(msg, chat.botUser, chat.userData);
                                    break;

                                case 500:

                                    AIChatWindow.this.sendSystemMessage("哇你发现了一个bug，快截图向组织报告！");
                                    Log.e("error", "服务器异常");
                                    break;

                                default:

                                    AIChatWindow.this.sendSystemMessage("哇你发现了一个bug，快截图向组织报告！" + value.getCode());
                                    LogUtil.log("code=" + value.getCode() + "##message=" + value.getMsg());
                                    break;
                            }
                        }
                    });
        }

        /**
         * Sends the current question (debugMessage) together with every queued answer to the teach
         * endpoint; answerMap and answerTypeMap come from submitDebugAnswers keyed "answer1",
         * "type1" and so on.
         */
        public final void submitAnswers(HashMap<String, String> answerMap, HashMap<String, Integer> answerTypeMap) {
            int type = AIChatWindow.this.debugMessage.getType();
            String body = AIChatWindow.this.debugMessage.getBody();
            // The answer count is read before pendingAnswers is cleared; clearing it before the
            // request means any answers queued while it is running start a new batch.
            int size = AIChatWindow.this.pendingAnswers.size();
            AIChatWindow.this.pendingAnswers.clear();

            ApiService.AiChatApi api = RetrofitHolder.getAiRetrofit()
                    .create(ApiService.AiChatApi.class);
            String user = CacheAccessorsKt.getUserPreferences((Context) AIChatWindow.this.getContext()).getUser();
            // A null question body throws here, before any request is made.
            if (body == null) {
                Intrinsics.throwNpe();
            }

            api.aiTeach(type, user, 1, body, size, answerMap, answerTypeMap)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Observer) new AuthObserver() {

                        @Override
                        public void onComplete() {
                            AuthObserver.AuthObserverHelper.onComplete(this);
                        }

                        @Override
                        public void onNext(Object obj) {
                            handleMsgState((MsgStateVO) obj);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                            if (Models.this.getListener() != null) {
                                BasePresenter.BaseView listener = Models.this.getListener();
                                if (listener == null) {
                                    Intrinsics.throwNpe();
                                }
                                listener.addDisposable(d);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            AuthObserver.AuthObserverHelper.handleError(this, e);
                        }

                        public void handleMsgState(MsgStateVO value) {

                            switch (value.getCode()) {

                                case 200:
                                    break;

                                case 201:

                                    // Ends debug mode first, clearing the question and any queued
                                    // answers, so the bot reply that follows is shown with the
                                    // window back in normal chat mode.
                                    AIChatWindow.this.resetSession();
                                    AIChatWindow chat = AIChatWindow.this;

                                    String msg = value.getMsg();
                                    if (msg == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    chat.sendParsedMessages(msg, chat.botUser, chat.userData);

                                    break;

                                case 500:

                                    AIChatWindow.this.sendSystemMessage("哇你发现了一个bug，快截图向组织报告！");
                                    Log.e("error", "服务器异常");
                                    break;

                                default:

                                    AIChatWindow.this.sendSystemMessage("哇你发现了一个bug，快截图向组织报告！" + value.getCode());
                                    LogUtil.log("code=" + value.getCode() + "##message=" + value.getMsg());
                                    break;
                            }
                        }
                    });
        }

        /**
         * Uploads a local image and then reacts according to type: 1 sends the uploaded URL as a
         * normal chat turn, while any other value queues it as an image answer in debug mode.
         */
        public final void uploadImage(int type, String url) {

            ArrayList uploadFiles = new ArrayList<>();
            // AppHelper.generateAiChatImagePath supplies the storage key; url here is the local
            // file path that PutObject uploads under that key.
            String key = AppHelper.generateAiChatImagePath();

            uploadFiles.add(new PutObject(key, url));


            UploadManager.upload((List) uploadFiles)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Observer) new Observer() {


                        // Called for each PutObject update from UploadManager; only a SUCCESS
                        // state triggers chat or queue actions, and the state checks below only
                        // log.
                        public void handleUploadResult(PutObject uploadFile) {

                            if (uploadFile.getState() == PutObject.State.SUCCESS) {
                                if (type == 1) {

                                    AIChatWindow.this.getModels().sendChat(1, uploadFile.getUrl());

                                    // The debug check is made when the upload finishes, not when
                                    // it starts, so a mode change during the upload affects this
                                    // branch.
                                    if (AIChatWindow.this.debugMode) {

                                        if (Intrinsics.areEqual(AIChatWindow.this.debugMessage.getBody(), "")) {
                                            AIChatWindow.this.sendSystemMessage("问题如上图, 请输入回应");
                                        }
                                    } else {

                                        // Outside debug mode the uploaded image URL becomes the
                                        // latest question, so turning debug mode on next will
                                        // offer this image as the question.
                                        AIChatWindow.this.debugMessage.setBody(uploadFile.getUrl());
                                        AIChatWindow.this.debugMessage.setType(1);
                                    }
                                } else {
                                    AIChatWindow.this.queueAnswer(1, uploadFile.getUrl());
                                }
                            }

                            // Collects the files still in INIT state; only when none remain is the
                            // batch finished, and then the same scan for ERROR picks whether
                            // "success" or "error" is logged.
                            Iterable iterable = (Iterable) uploadFiles;
                            Collection collection = (Collection) new ArrayList();

                            for (Object item : iterable) {
                                Object check;


                                Object add = check = item;
                                if ((((PutObject) check).getState() == PutObject.State.INIT ? 1 : 0) != 0) {
                                    collection.add(add);
                                }
                            }



                            if (((List) collection).isEmpty()) {

                                Iterable iterable1 = (Iterable) uploadFiles;
                                Collection collection1 = (Collection) new ArrayList();

                                for (Object item : iterable1) {
                                    Object check;


                                    Object add = check = item;
                                    if ((((PutObject) check).getState() == PutObject.State.ERROR ? 1 : 0) != 0) {
                                        collection1.add(add);
                                    }
                                }



                                if (((List) collection1).isEmpty()) {
                                    LogUtil.log("success");
                                } else {
                                    LogUtil.log("error");
                                }

                            }
                        }

                        @Override
                        public void onNext(Object obj) {
                            handleUploadResult((PutObject) obj);
                        }

                        // The upload subscription is not handed to the presenter listener, and
                        // errors and completion are ignored, so a failed upload adds nothing to
                        // the chat.
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }


    /**
     * Models is built on the first getModels call; setListener also goes through getModels, so
     * setting the listener creates the presenter.
     */
    private final Lazy modelsLazy = LazyKt.lazy((Function0) new Function0() {
        @Override
        public Object invoke() {
            return new Models();
        }
    });
    /**
     * Keeps the default value 0, which matches the album item index reported by InputLayout.
     */
    private int albumAction;
    /**
     * These values must match the item indexes InputLayout reports in onMoreItemSelected;
     * albumAction is 0 by default.
     */
    private final int cameraAction = 1;
    private final int liveAction = 2;
    private final int webAction = 3;
    /**
     * Answers typed or uploaded in debug mode, in order; submitDebugAnswers turns them into
     * numbered map entries and resetSession discards them.
     */
    private final ArrayList<MutaAICacheDO> pendingAnswers = new ArrayList<>();
    private AiChatWindowBinding binding;
    private ChatMessagesAdapter adapter;
    private ChatListener callback;
    private ImageCaptureManager captureManager;

    /**
     * Records loaded from the cache for fans key "001" in initStart and shown by initFinish.
     */
    private List<MutaAICacheDO> chatHistory;
    /**
     * Holds the current question as body plus type (0 text, 1 image URL); an empty body means no
     * question is set yet, which several callbacks check.
     */
    public MutaAICacheDO debugMessage;
    public UserDataVO botUser;
    public UserDataVO userData;
    /**
     * True while debug mode is on; it changes how sendMessage, onTextSent and upload results route
     * a message.
     */
    public boolean debugMode;

    public final Models getModels() {
        Lazy lazy = this.modelsLazy;
        return (Models) lazy.getValue();
    }



    public AIChatWindow(Activity context) {
        super(context);
    }


    public void builderInit() {
        ViewLifecycle.ViewLifecycleHelper.initAll(this);
    }



    @Override
    public View createView() {
        // The binding must be assigned before builderInit runs, because initView and initEvent
        // read views through it.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from((Context) getContext()), R.layout.window_ai_chat, (ViewGroup) null, false);
        this.binding = (AiChatWindowBinding) dataBinding;
        builderInit();
        AiChatWindowBinding binding = this.binding;
        View view = binding.getRoot();
        return view;
    }

    @Override
    public View getContentView() {
        AiChatWindowBinding binding = this.binding;
        LinearLayout popupMain = binding.laPopupMain;
        return (View) popupMain;
    }

    @Override
    protected View getRootView() {
        AiChatWindowBinding binding = this.binding;
        return binding.getRoot();
    }


    /**
     * In debug mode, closing the window drops the question and any queued answers without
     * submitting them, and records a debug-mode-closed system message.
     */
    @Override
    public void onDismiss() {
        if (debugMode) {
            resetSession();
            sendSystemMessage("调教模式关闭...");
        }
        super.onDismiss();
    }


    @Override
    protected Animation createExitAnimation() {
        // Exit and enter use the same call with the two float arguments swapped and the same 500
        // value.
        return createTranslationYAnimation(1.0F, 0.0F, 500);
    }


    @Override
    protected Animation createEnterAnimation() {
        return createTranslationYAnimation(0.0F, 1.0F, 500);
    }

    @Override
    public void initStart() {
        // SOFT_INPUT_ADJUST_RESIZE makes the window resize when the keyboard opens so the input
        // bar stays visible.
        this.getContext().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //用户数据
        userData = new UserDataVO(
                0L,
                CacheAccessorsKt.getUserPreferences((Context) this.getContext()).getUser(),
                CacheAccessorsKt.getUserPreferences((Context) this.getContext()).getUser(),
                CacheAccessorsKt.getUserPreferences((Context) this.getContext()).getHeadImg(),
                CacheAccessorsKt.getUserPreferences((Context) this.getContext()).getRealName()
        );


        //数字人数据
        botUser = new UserDataVO(
                1L,
                CacheAccessorsKt.getUserPreferences((Context) this.getContext()).getAi_yanxi_id(),
                CacheAccessorsKt.getUserPreferences((Context) this.getContext()).getAi_yanxi_id(),
                CacheAccessorsKt.getUserPreferences((Context) this.getContext()).getAi_yanxi_headimg(),
                CacheAccessorsKt.getUserPreferences((Context) this.getContext()).getAi_yanxi_name()
        );

        //聊天记录
        String fans = "001";
        // Messages are saved with fans "001" in sendMessage, sendSystemMessage and
        // sendParsedMessages, so this query gets back everything the window stored before.
        this.chatHistory = CacheAccessorsKt.getMutaAICacheDAO((Context) this.getContext()).queryByFans(fans);

        //debug
        StringBuilder builder = new StringBuilder().append("size:");
        List list = chatHistory;
        if (list == null) {
            // A null history throws here, inside the debug log, before the rest of initialization
            // runs.
            Intrinsics.throwNpe();
        }
        String message = builder.append(list.size()).append("###one--> id :").append(CacheAccessorsKt.getUserPreferences((Context) this.getContext()).getUid()).toString();
        LogUtil.log(message, LogLevel.Debug);

        //debug文本
        this.debugMessage = new MutaAICacheDO();
        debugMessage.setBody("");
        debugMessage.setType(0);

    }

    @Override
    public void initView() {
        captureManager = new ImageCaptureManager((Context) this.getContext());

        //聊天列表
        binding.lvDataList.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager((Context) this.getContext(), 1, false));
        // The adapter starts empty; initFinish and appendMessage fill it.
        adapter = new ChatMessagesAdapter((List) null);
        binding.lvDataList.setAdapter((RecyclerView.Adapter) adapter);
    }

    public final void setListener(BasePresenter.BaseView listener) {
        getModels().setListener(listener);
    }

    @Override
    public void initEvent() {

        //键盘输入
        binding.laInput.setOnItemChild((InputLayout.InputInteraction) (new InputLayout.InputInteraction() {

            @Override
            public void onMoreItemSelected(int item) {
                // Matches the item index from InputLayout against the action fields: 0 album, 1
                // camera, 2 live mode, 3 web guidance page.
                if (item == AIChatWindow.this.albumAction) {

                    AIChatWindow.this.openAlbum();
                } else if (item == AIChatWindow.this.cameraAction) {

                    AIChatWindow.this.launchCamera();
                } else if (item == AIChatWindow.this.liveAction) {

                    // The live2d sync state picks the mode: 8 selects advanced mode, 5 to 7 select
                    // normal mode, and any other value shows an alert. For example, 6 calls
                    // onNormalModeSelected and closes the window, while 4 or 9 only show the
                    // dialog.
                    int live2dType = CacheAccessorsKt.getLive2dPreferences((Context) AIChatWindow.this.getContext()).getSyncState();
                    LogUtil.log("live2d_type:" + live2dType);

                    if (live2dType == 8) {
                        ChatListener listener = callback;
                        if (listener == null) {
                            // setCallback must be called before this item is chosen; a null
                            // callback throws here.
                            Intrinsics.throwNpe();
                        }

                        listener.onAdvancedModeSelected();
                        dismiss();
                    } else if (5 > live2dType || 7 < live2dType) {

                        Context context = (Context) AIChatWindow.this.getContext();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle((CharSequence) "提示");
                        builder.setMessage((CharSequence) "你的等级还不够喔！！");
                        builder.setPositiveButton((CharSequence) "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {

                        ChatListener listener = callback;
                        if (listener == null) {
                            Intrinsics.throwNpe();
                        }

                        listener.onNormalModeSelected();
                        dismiss();
                    }
                } else if (item == AIChatWindow.this.webAction) {

                    Activity activity = AIChatWindow.this.getContext();
                    if (activity != null) {
                        // Opens the guidance URL in WebActivity with an empty parameter map and
                        // the flag true.
                        activity.startActivity(WebActivity.Companion.createIntent(
                                (Context) activity, ServerConfig.INSTANCE.getViewGuidanceUrl(), new HashMap<>(), true));
                    }
                }
            }

            @Override
            public void onKeyboardVisibilityChanged(boolean isEmpty) {

                // When the flag is true the message area is hidden with alpha 0 and GONE;
                // otherwise it is made visible and opaque again.
                if (isEmpty) {
                    RelativeLayout messageLayout = binding.laMessage;
                    messageLayout.setAlpha(0.0F);
                    messageLayout = binding.laMessage;
                    messageLayout.setVisibility(View.GONE);
                } else {
                    RelativeLayout messageLayout = binding.laMessage;
                    messageLayout.setVisibility(View.VISIBLE);
                    messageLayout = binding.laMessage;
                    messageLayout.setAlpha(1.0F);
                }
            }

            @Override
            public void onTextSent(String src) {

                // In debug mode, the first text typed while no question is set becomes the
                // question and appears only in a system prompt, not as a user message. Texts after
                // that go through sendMessage, which queues them as answers.
                if (debugMode) {
                    String itemBody = debugMessage.getBody();
                    if (Intrinsics.areEqual(itemBody, "")) {
                        StringBuilder append = new StringBuilder().append("问题 = \"").append(src).append("\", 请输入回应");
                        sendSystemMessage(append.toString());
                        debugMessage.setBody(src);
                        debugMessage.setType(0);
                    } else {
                        sendMessage(0, src, userData, botUser);
                    }
                } else {
                    // Outside debug mode every text is also kept as the latest question, so
                    // switching debug mode on right afterwards reuses it.
                    debugMessage.setBody(src);
                    debugMessage.setType(0);
                    sendMessage(0, src, userData, botUser);
                }
            }

            @Override
            public void onRecordToggled(boolean isDebug) {
                // Turning the toggle on shows the hint and any question already stored; turning it
                // off submits the queued answers, or only reports that debug mode is closed when
                // there are none.
                debugMode = isDebug;
                if (isDebug) {
                    showDebugOpenHint();
                } else {
                    submitDebugAnswers();
                }

            }
        }));

        //点击关闭聊天框
        binding.btnDismiss.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AIChatWindow.this.dismiss();
            }
        }));
    }

    @Override
    public void initFinish() {
        // Clears the adapter and adds every cached record in stored order, then scrolls to the
        // last one; an empty or null history leaves the list untouched.
        if (chatHistory != null) {
            List history = chatHistory;
            if (history == null) {
                Intrinsics.throwNpe();
            }

            if (!((Collection) history).isEmpty()) {
                adapter.setNewData(null);


                List records = chatHistory;
                if (records == null) {
                    Intrinsics.throwNpe();
                }


                Iterator iterator = records.iterator();

                while (iterator.hasNext()) {
                    MutaAICacheDO record = (MutaAICacheDO) iterator.next();
                    ChatMessagesAdapter.ChatMessageItem item = new ChatMessagesAdapter.ChatMessageItem(record);
                    adapter.addData(item);
                }

                adapter.loadMoreEnd();
                binding.lvDataList.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }


    /**
     * Adds one debug answer; text answers arrive with type 0 from sendMessage and image URLs with
     * type 1 from uploadImage.
     */
    public final void queueAnswer(int type, String body) {

        MutaAICacheDO message = new MutaAICacheDO();
        message.setBody(body);
        message.setType(type);
        pendingAnswers.add(message);

        // The warning is shown only when the third answer is added; a fourth answer is still
        // queued, with no further warning.
        if (pendingAnswers.size() == 3) {
            sendSystemMessage("一次性要学这么多好难啊，请不要发超过3条调教消息。");
        }
    }

    /**
     * Returns to normal mode: drops the queued answers, clears the question to type 0 with an
     * empty body, and asks the input layout to stop recording.
     */
    public final void resetSession() {
        pendingAnswers.clear();
        debugMessage.setType(0);
        debugMessage.setBody("");
        debugMode = false;
        binding.laInput.stopRecording();
    }

    private final void submitDebugAnswers() {

        // Two queued answers, for example text "hi" then an image URL, give answerMap
        // {answer1="hi", answer2=url} and answerTypeMap {type1=0, type2=1}.
        if (pendingAnswers.size() > 0) {
            HashMap<String, String> answerMap = new HashMap<>();
            HashMap answerTypeMap = new HashMap();
            int size = ((Collection) pendingAnswers).size();

            for (int i = 0; i < size; ++i) {
                String key = "answer" + (i + 1);
                String body = pendingAnswers.get(i).getBody();
                // A queued answer with a null body throws here, so nothing is submitted.
                if (body == null) {
                    Intrinsics.throwNpe();
                }

                answerMap.put(key, body);
                key = "type" + (i + 1);
                Integer answerType = pendingAnswers.get(i).getType();
                answerTypeMap.put(key, answerType);
            }

            getModels().submitAnswers(answerMap, answerTypeMap);

        } else {

            sendSystemMessage("调教模式关闭...");
        }
    }

    private final void showDebugOpenHint() {
        sendSystemMessage("调教模式开启...,请输入问题，结束请再按一次调教按钮。");
        String itemBody = debugMessage.getBody();
        // With a question already stored, shows it again: the image prompt for type 1, or the
        // quoted text for any other type.
        if (!Intrinsics.areEqual(itemBody, "")) {
            if (debugMessage.getType() == 1) {
                StringBuilder append = new StringBuilder().append("问题如上图, 请输入回应");
                sendSystemMessage(append.toString());
            } else {
                StringBuilder append = new StringBuilder().append("问题 = \"").append(debugMessage.getBody()).append("\", 请输入回应");
                sendSystemMessage(append.toString());
            }
        }

    }

    private final void openAlbum() {
        // Both album and camera check the CAMERA permission; without it they only request the
        // permission, and the user has to pick the action again.
        if (RxPermissionsUtilsKt.getInfoPermissions(getContext(), "android.permission.CAMERA")) {
            ImageUtilsKt.imageSelect(getContext(), 1, false);
        } else {
            RxPermissionsUtilsKt.onPermissions(getContext(), "android.permission.CAMERA");
        }
    }

    private final void launchCamera() {

        // Starts the capture Activity with request code 1 on the hosting Activity;
        // onCameraCaptured later reads the photo path that captureManager recorded. A failure to
        // create the file or to find a camera app is only printed, and nothing is sent.
        if (RxPermissionsUtilsKt.getInfoPermissions(getContext(), "android.permission.CAMERA")) {
            try {
                Intent intent = captureManager.dispatchTakePictureIntent();
                this.getContext().startActivityForResult(intent, 1);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            RxPermissionsUtilsKt.onPermissions(this.getContext(), "android.permission.CAMERA");
        }
    }

    public final void onCameraCaptured() {

        // Recreated if missing so galleryAddPic does not dereference null.
        if (captureManager == null) {
            captureManager = new ImageCaptureManager((Context) this.getContext());
        }

        captureManager.galleryAddPic();
        String path = captureManager.getCurrentPhotoPath();
        sendImageMessage(path);
    }

    public final void onPhotosSelected(ArrayList<String> photos) {
        // Only the first selected photo is sent; an empty list throws IndexOutOfBoundsException.
        String path = photos.get(0);
        sendImageMessage(path);
    }

    private final void sendImageMessage(String path) {
        LogUtil.log(path);
        // Compresses into a new path from ImageUtilsKt.newPath, and that compressed path is what
        // is displayed, saved and uploaded.
        String imagePath = ImageCompressUtilsKt.imageCompress(path, ImageUtilsKt.newPath(this.getContext()));
        sendMessage(1, imagePath, this.userData, this.botUser);
    }

    /**
     * Adds and saves an outgoing message, then routes it by mode: a normal-mode image is uploaded
     * and its URL sent to chat, normal-mode text goes straight to sendChat, a debug-mode image is
     * uploaded and queued as an image answer, and debug-mode text is queued as a text answer.
     */
    public final void sendMessage(int type, String text, UserDataVO from, UserDataVO to) {

        MutaAICacheDO message = new MutaAICacheDO();
        message.setFrom_user(from.getUid());
        message.setFrom_avatar(from.getHeadimg());
        message.setFrom_name(from.getRealname());
        message.setTo_user(to.getUid());
        message.setTo_avatar(to.getHeadimg());
        message.setTo_name(to.getRealname());
        // Type 0 maps to the text-sent type and 1 to the image-sent type; any other value leaves
        // the type unset.
        switch (type) {
            case 0:
                message.setType(MutaAICacheDO.Companion.getMESSAGE_TYPE_TEXT_SENT());
                break;
            case 1:
                message.setType(MutaAICacheDO.Companion.getMESSAGE_TYPE_IMG_SENT());
                break;
        }

        message.setBody(text);
        message.setFans("001");
        this.appendMessage(message);
        // For images the local compressed path is saved as the body; only the upload sends the
        // remote URL.
        CacheAccessorsKt.getMutaAICacheDAO((Context) this.getContext()).save(message);

        if (!debugMode) {
            if (type == 1) {
                getModels().uploadImage(1, text);
            } else {
                getModels().sendChat(type, text);
            }
        } else if (type == 1) {
            getModels().uploadImage(0, text);
        } else {
            queueAnswer(0, text);
        }
    }

    /**
     * Shows a hint as a received text from botUser to userData, and saves it, so it reappears with
     * the history when the window reopens.
     */
    public final void sendSystemMessage(String text) {

        MutaAICacheDO message = new MutaAICacheDO();
        message.setFrom_user(this.botUser.getUid());
        message.setFrom_avatar(this.botUser.getHeadimg());
        message.setFrom_name(this.botUser.getRealname());
        message.setTo_user(this.userData.getUid());
        message.setTo_avatar(this.userData.getHeadimg());
        message.setTo_name(this.userData.getRealname());
        message.setType(MutaAICacheDO.Companion.getMESSAGE_TYPE_TEXT_RECV());
        message.setBody(text);
        message.setFans("001");
        this.appendMessage(message);
        CacheAccessorsKt.getMutaAICacheDAO((Context) this.getContext()).save(message);

    }

    // The reply text holds entries separated by "##", each written as "<type>$$<body>".
    public final void sendParsedMessages(String text, UserDataVO from, UserDataVO to) {
        // For example, "0$$hello##1$$pic" gives the entries "0$$hello" and "1$$pic": the first
        // becomes a received text and the second a received image. An entry with no "$$" is
        // skipped.
        Iterator iterator = StringsKt.split((CharSequence) text, new String[]{"##"}, false, 0).iterator();

        while (iterator.hasNext()) {
            String entry = (String) iterator.next();
            List parts = StringsKt.split((CharSequence) entry, new String[]{"$$"}, false, 0);
            if (parts.size() > 1) {
                // A type that is not an integer makes parseInt throw NumberFormatException, which
                // stops processing of the remaining entries; a type other than 0 or 1 leaves the
                // message type unset.
                int entryType = Integer.parseInt((String) parts.get(0));
                // Only the part after the first "$$" is used, so "0$$a$$b" gives the body "a".
                String body = (String) parts.get(1);
                MutaAICacheDO message = new MutaAICacheDO();
                message.setFrom_user(from.getUid());
                message.setFrom_avatar(from.getHeadimg());
                message.setFrom_name(from.getRealname());
                message.setTo_user(to.getUid());
                message.setTo_avatar(to.getHeadimg());
                message.setTo_name(to.getRealname());
                switch (entryType) {
                    case 0:
                        message.setType(MutaAICacheDO.Companion.getMESSAGE_TYPE_TEXT_RECV());
                        break;
                    case 1:
                        message.setType(MutaAICacheDO.Companion.getMESSAGE_TYPE_IMG_RECV());
                        break;
                }

                message.setBody(body);
                message.setFans("001");
                this.appendMessage(message);
                CacheAccessorsKt.getMutaAICacheDAO((Context) this.getContext()).save(message);
            }
        }
    }

    /**
     * Marks loading as complete before adding the item and as ended afterwards, then scrolls so
     * the new last item is visible.
     */
    public final void appendMessage(MutaAICacheDO message) {
        adapter.loadMoreComplete();
        ChatMessagesAdapter.ChatMessageItem item = new ChatMessagesAdapter.ChatMessageItem(message);
        adapter.addData(item);
        adapter.loadMoreEnd();
        binding.lvDataList.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Gets the live-mode choices from onMoreItemSelected; it has to be set before the user picks
     * that item.
     */
    public final void setCallback(ChatListener listener) {
        callback = listener;
    }
}
