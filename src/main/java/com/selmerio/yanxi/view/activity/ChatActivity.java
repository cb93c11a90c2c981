/*
 * Runs one conversation screen, either a one-to-one chat or a chat room, picked from the chatType
 * extra that the two factory methods set. onCreate adds the chat fragment. readChatType then fixes
 * chatType and chatId and starts a server lookup, and setupTitleBar and setupListeners configure
 * the views; in room mode they also join the room and hook up listeners. In room mode memberIds is
 * shared state: loadRoomInfo fills it from the server, the room listener adds and removes
 * participants, and every change is redrawn by refreshMemberAvatars. The room listener registered
 * after a successful join is removed in onDestroy.
 */
package com.selmerio.yanxi.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fenbenex.rxbus.RxBus;
import cn.fenbenex.rxbus.RxEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.data.local.UserManager;
import com.selmerio.yanxi.databinding.ActivityChatBinding;
import com.selmerio.yanxi.emchat.ui.EaseChatRoomListener;
import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.entity.IMChatRoom;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.net.ApiService.ChatRoomApi;
import com.selmerio.yanxi.net.ApiService.UserInfoApi;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.global.ConstantKt;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.util.permission.PermissionHandler;
import com.selmerio.yanxi.view.fragment.ChatFragment;
import com.selmerio.yanxi.view.fragment.IMChatFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 聊天界面
 */
public class ChatActivity extends BaseActivity {
    /**
     * Page label set in setupTitleBar: "userChart" for single chat, "topicRoom" for a room.
     */
    private String pageName;

    /**
     * Inflated in onCreate; every view access in this class goes through it, so nothing may touch
     * views before setContentView.
     */
    ActivityChatBinding binding;

    /**
     * The seven room avatar slots, filled in setupListeners only for room chats; in single chat it
     * stays empty, so refreshMemberAvatars draws no avatars there.
     */
    List<ImageView> avatarViews = new ArrayList<>();

    /**
     * Room participant ids in the order loadRoomInfo builds: owner first, other members after, the
     * current user last. Join and exit events change it in place, and its size is what the member
     * counter shows.
     */
    List<String> memberIds = new ArrayList<>();


    /**
     * Created in onCreate before setupListeners runs, because the join callback calls
     * onChatRoomJoined on it and onBackPressed delegates to it.
     */
    private IMChatFragment chatFragment;

    /**
     * Id of the other user in single chat, or of the room in room chat; set by readChatType and
     * used by every server call and by the listener's room filters.
     */
    public String chatId;

    // 1: 单聊, 3: 聊天室
    private int chatType;

    /**
     * Created only in room mode and null otherwise, which is why onDestroy removes it only when
     * chatType is 3.
     */
    private ChatRoomEventListener chatRoomListener;


    /**
     * Builds the intent for a one-to-one chat; readChatType reads the userId extra back into
     * chatId.
     */
    public static Intent createUserIntent(Context context, String toChatUserId) {
        Intent intent = new Intent(context, ChatActivity.class);
        // it's single chat
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", toChatUserId);
        return intent;
    }

    /**
     * Builds the intent for a room chat; readChatType reads the roomId extra back into chatId.
     */
    public static Intent createRoomIntent(Context context, String roomId) {
        Intent intent = new Intent(context, ChatActivity.class);
        // it's chat room
        intent.putExtra("chatType", 3);
        intent.putExtra("roomId", roomId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        chatFragment = new ChatFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        // Order matters: readChatType must run first, because setupTitleBar and setupListeners
        // switch on the chatType it sets, and the room join in setupListeners uses the chatId it
        // sets.
        readChatType(); setupTitleBar(); setupListeners(); onViewsReady();

        // Asks for storage, phone-state and camera permissions on every creation of the screen;
        // see requestPermissions for what a denial does.
        requestPermissions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws room avatars each time the screen returns, so changes made while another screen
        // was on top appear. It reads the intent extra again rather than the field, with the same
        // default of 1.
        if (getIntent().getIntExtra("chatType", 1) == 3) {
            refreshMemberAvatars(memberIds);
        }
    }

    @Override
    protected void onDestroy() {
        // Only room mode created and registered a listener, so removal is limited to it.
        if (getIntent().getIntExtra("chatType", 1) == 3) {
            EMClient.getInstance().chatroomManager().removeChatRoomListener(chatRoomListener);
        }
        super.onDestroy();
    }


    protected void readChatType() {
        // A missing extra defaults to 1, and any value other than 3 takes the single-chat branch,
        // so the user lookup runs for it.
        chatType = getIntent().getIntExtra("chatType", 1);
        if (chatType == 3) {
            chatId = getIntent().getExtras().getString("roomId");
            // Starts the asynchronous room lookup; memberIds fills only when the response arrives,
            // so early redraws show an empty strip.
            loadRoomInfo();
        } else {
            // chatType 单聊
            chatId = getIntent().getExtras().getString("userId");
            // Asynchronous profile lookup; its result sets the title bar text.
            loadUserInfo();
        }
    }

    protected void setupTitleBar() {
        binding.titleBar.setLeftImageResource(R.drawable.title_finish);

        // Only 1 and 3 are handled; any other chatType leaves the title bar icons and member strip
        // at their layout defaults.
        switch (chatType) {
            case 1:
                pageName = "userChart";
                binding.roomMemberLayout.setVisibility(View.GONE);
                binding.titleBar.setRightImageResource(R.drawable.title_icon_chat);

                break;
            case 3:
                chatId = getIntent().getExtras().getString("roomId");
                pageName = "topicRoom";
                binding.titleBar.setRightImageResource(R.drawable.title_icon_chatroom);

                binding.roomMemberLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void setupListeners() {
        if (chatType == 3) {
            // The listener must exist before the join call, because the join success callback
            // registers it with the chat room manager.
            chatRoomListener = new ChatRoomEventListener();
            // 进入房间
            joinChatRoom2();

            //话题房间头像列表
            avatarViews.add(binding.roomIconLayout0);
            avatarViews.add(binding.roomIconLayout1);
            avatarViews.add(binding.roomIconLayout2);
            avatarViews.add(binding.roomIconLayout3);
            avatarViews.add(binding.roomIconLayout4);
            avatarViews.add(binding.roomIconLayout5);
            avatarViews.add(binding.roomIconLayout6);

            // Right title button opens the topic page for this room, passing chatId as roomId.
            binding.titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, TopicHomeActivity.class);
                    intent.putExtra("roomId", chatId);
                    ChatActivity.this.startActivity(intent);
                }
            });
            binding.roomMemberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast holds because memberIds is created as an ArrayList.
                    ChatActivity.this.startActivity(RoomUserListActivity.createIntent(ChatActivity.this, (ArrayList<String>) memberIds, chatId));
                }
            });

            // Both bus events only trigger a redraw from memberIds; the event payload is cast but
            // never read.
            RxBus.get().with(ChatActivity.this).observeOn(AndroidSchedulers.mainThread()).tag("user_room_get_userlist").onNext(new Consumer() {
                @Override
                public void accept(Object o) {
                    refreshMembers((RxEvent<EMMessage>) o);
                }

                void refreshMembers(RxEvent<EMMessage> message) {
                    refreshMemberAvatars(memberIds);
                }
            }).create();

            RxBus.get().with(ChatActivity.this).observeOn(AndroidSchedulers.mainThread()).tag("easemob_update_chatRoom").onNext(new Consumer() {
                @Override
                public void accept(Object o) {
                    refreshMembers((RxEvent<IMChatRoom>) o);
                }

                void refreshMembers(RxEvent<IMChatRoom> message) {
                    refreshMemberAvatars(memberIds);
                }
            }).create();
        } else {
            binding.titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In single chat the right button opens the other user's home page, passing
                    // chatId followed by an empty string and "0".
                    ChatActivity.this.startActivity(HomePagesActivy.Companion.createIntent(ChatActivity.this, chatId, "", "0"));
                }
            });
        }

        // Left title button goes through onBackPressed, so the fragment decides how the screen is
        // left.
        binding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void onViewsReady() {
    }

    //刷新房间成员头像缩略图
    protected void refreshMemberAvatars(final List<String> members) {
        // Posting to the UI thread lets callers on any thread use this method; runOnUiThread runs
        // the block at once when already on it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The counter shows the full list size, which includes the current user that
                // loadRoomInfo appends last.
                binding.chatRoomMemberCount.setText("" + members.size());

                // Every slot is hidden first, so slots from a longer earlier list do not keep
                // stale avatars.
                for (int i = 0; i < avatarViews.size(); i++)
                    avatarViews.get(i).setVisibility(View.INVISIBLE);
                // With more than seven members only the first seven are drawn, one per slot: e.g.
                // 10 members give a counter of 10 and members 0 to 6 in slots 0 to 6.
                if (members.size() > 7) {
                    for (int i = 0; i < avatarViews.size(); i++) {
                        if (members.get(i) != null) {
                            avatarViews.get(i).setVisibility(View.VISIBLE);
                            ImageLoader.loadAvatar(ChatActivity.this, avatarViews.get(i), members.get(i));
                        }
                    }
                } else {
                    // With seven or fewer, member i fills slot i: e.g. 3 members fill slots 0 to 2
                    // and leave slots 3 to 6 hidden. A null id leaves its slot hidden.
                    for (int i = 0; i < members.size(); i++) {
                        if (members.get(i) != null) {
                            avatarViews.get(i).setVisibility(View.VISIBLE);
                            ImageLoader.loadAvatar(ChatActivity.this, avatarViews.get(i), members.get(i));
                        }

                    }
                }
            }
        });
    }

    /**
     * join chat room
     */
    public void joinChatRoom2() {
        // The join is asynchronous; both outcomes switch to the UI thread before touching views or
        // finishing.
        EMClient.getInstance().chatroomManager().joinChatRoom(chatId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(final EMChatRoom value) {
                handleJoinSuccess(value);
            }

            // The listener is added only while the screen is not finishing, before the room id
            // check; onDestroy removes it.
            private void handleJoinSuccess(final EMChatRoom value) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //添加聊天室监听
                        if (!getActivity().isFinishing()) {
                            EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomListener);
                        }

                        // Title and avatars are updated only if the joined room is the one this
                        // screen shows and the screen is still open; after that the fragment is
                        // told the join finished.
                        if (!getActivity().isFinishing() && chatId.equals(value.getId())) {
                            if (value != null) {
                                // The title is the room name wrapped in #, e.g. a room named Music
                                // shows #Music#.
                                binding.titleBar.setTitle("#" + value.getName() + "#");
                            } else {
                                binding.titleBar.setTitle("#" + chatId + "#");
                            }
                            refreshMemberAvatars(memberIds);
                            chatFragment.onChatRoomJoined();
                        }
                    }
                });
            }

            @Override
            public void onError(final int error, String errorMsg) {
                // Any join failure ends in finish(), so the screen never stays open without the
                // room; only code 704 gets its own message.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 704: 房间已满
                        if (error == 704) {
                            Toast.makeText(getActivity(), "该房间已满", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), "房间添加失败", Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back handling is left to the fragment; super is not called, so the activity does not
        // close itself here.
        chatFragment.onBackPressed();
    }

    //使用PermissionHandler
    private void requestPermissions() {
        // Request code 1 links this callback to the result forwarded through
        // onRequestPermissionsResult. A grant does nothing, and a denial opens the app settings
        // screen.
        PermissionHandler.requestPermissions(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, new PermissionHandler.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied() {
                PermissionHandler.openSettings(ChatActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionHandler first so the matching callback runs.
        PermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is sent to onBackPressed and consumed; repeats from a held key go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Each handler ignores events for rooms other than chatId, and does its finishing, toasts and
     * memberIds changes on the UI thread.
     */
    class ChatRoomEventListener extends EaseChatRoomListener {

        @Override
        public void onChatRoomDestroyed(final String roomId, final String roomName) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the screen only when the destroyed room is the one shown here.
                    if (roomId.equals(chatId)) {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onRemovedFromChatRoom(final String roomId, final String roomName, final String participant) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (roomId.equals(chatId)) {
                        String curUser = EMClient.getInstance().getCurrentUser();
                        // Only removal of the current user closes the screen, leaving the room
                        // first and then finishing; removal of other participants is ignored.
                        if (curUser.equals(participant)) {
                            EMClient.getInstance().chatroomManager().leaveChatRoom(chatId);
                            finish();
                        }
                    }
                }
            });
        }

        @Override
        public void onMemberJoined(String roomId, final String participant) {
            if (roomId.equals(chatId)) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "member join:" + participant, Toast.LENGTH_LONG).show();
                        // A new participant is appended at the end, after the current user whom
                        // loadRoomInfo placed last. An id already in the list is not added again
                        // and causes no redraw.
                        if (!memberIds.contains(participant)) {
                            boolean isNeed = true;
                            for (int i = 0; i < memberIds.size(); i++) {
                                if (memberIds.get(i).equals(participant)) {
                                    isNeed = false;
                                }
                            }
                            if (isNeed) {
                                memberIds.add(participant);
                            }
                            refreshMemberAvatars(memberIds);
                        }

                    }
                });
            }
        }

        @Override
        public void onMemberExited(String roomId, String roomName, final String participant) {
            if (roomId.equals(chatId)) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "member exit:" + participant, Toast.LENGTH_LONG).show();
                        // List.remove(Object) drops the first matching id; an id not in the list
                        // causes no redraw.
                        if (memberIds.contains(participant)) {
                            memberIds.remove(participant);
                            refreshMemberAvatars(memberIds);
                        }
                    }
                });
            }
        }
    }

    private void loadUserInfo() {

        // Fetches the other user's profile on the IO scheduler and handles the response on the
        // main thread.
        UserInfoApi api = ApiClient.getRetrofit().create(UserInfoApi.class);
        api.getUserInfo(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MsgStateVO>(null) {
                    @Override
                    public void onNext(MsgStateVO value) {
                        handleUserInfo(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //网络错误
                        Log.e("netError", String.valueOf(e.getMessage()));
                    }

                    private void handleUserInfo(MsgStateVO value) {
                        // The base observer's onNext runs before the response code is checked.
                        super.onNext(value);
                        Log.e(getClass().getSimpleName() + "doGetUserInfo-> ", ConstantKt.getGSON().toJson(value));

                        // Code 200 fills an EaseUser from the data fields user, headimg, realname
                        // and gender, saves it through App and shows the nickname as the title.
                        // Code 500 only logs, and other codes are ignored.
                        switch (value.getCode()) {
                            case 200:
                                String userId = value.getData().get("user").getAsString();
                                // An empty user id skips saving, and the title stays unchanged.
                                if (userId != null && !"".equals(userId)) {
                                    EaseUser user = new EaseUser(userId);
                                    user.setAvatar(value.getData().get("headimg").getAsString());
                                    user.setNick(value.getData().get("realname").getAsString());
                                    user.setGender(value.getData().get("gender").getAsInt());
                                    App.getInstance().saveUser(user);
                                    binding.titleBar.setTitle(user.getNick());
                                }
                                break;
                            case 500:
                                Log.e("error", "服务器异常");
                                break;
                        }
                    }
                });
    }


    private void loadRoomInfo() {
        UserManager userManager = UserManager.getInstance(getActivity());
        userManager.getString("Realname", "");
        userManager.getString("Intro", "");
        // The current user's id; it keeps that user out of the owner and member entries below and
        // is then appended to the end of the list.
        String userId = userManager.getString("user", "");

        // The dialog is dismissed in both onNext and onError, so it closes on any outcome that
        // reaches the observer.
        getLoadingDialog().show();
        ApiClient.getRetrofit().create(ChatRoomApi.class).getChatRoom(chatId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MsgStateVO>(getActivity()) {
                    @Override
                    public void onNext(MsgStateVO value) {
                        handleRoomInfo(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        super.onError(e);
                    }

                    private void handleRoomInfo(MsgStateVO value) {
                        getLoadingDialog().dismiss();
                        super.onNext(value);
                        switch (value.getCode()) {
                            case 200:
                                String roomId = value.getData().get("id").getAsString();
                                // Reuses the room object App already holds for this id, or starts
                                // a new one, then overwrites its name, description, max and online
                                // counts.
                                IMChatRoom room = App.getInstance().getChatRoom(roomId);
                                if (room == null) {
                                    room = new IMChatRoom();
                                    room.setRoomid(roomId);
                                }
                                room.setChatroomname(value.getData().get("name").getAsString());
                                room.setDescription(value.getData().get("description").getAsString());
                                room.setMaxusers(value.getData().get("maxusers").getAsInt());
                                room.setOnlineusers(value.getData().get("affiliations_count").getAsInt());
                                // Each affiliation object may carry owner, member or both; an id
                                // equal to the current user is skipped.
                                JsonArray affiliations = value.getData().get("affiliations").getAsJsonArray();
                                if (affiliations != null) {
                                    for (int i = 0; i < affiliations.size(); i++) {
                                        JsonObject res = (JsonObject) affiliations.get(i);
                                        if (res.has("owner")) {
                                            String owner = res.get("owner").getAsString();
                                            if (!owner.equals(userId)) {
                                                // The owner is inserted at index 0 so it takes the
                                                // first avatar slot: e.g. entries [member a, owner
                                                // b, member c] give [b, a, c].
                                                memberIds.add(0, owner);
                                            }
                                        }
                                        if (res.has("member")) {
                                            String member = res.get("member").getAsString();
                                            if (!member.equals(userId)) {
                                                memberIds.add(member);
                                            }
                                        }
                                    }
                                    // Only other participants are cached, and only when there is
                                    // at least one; the current user is appended after this call.
                                    if (memberIds.size() > 0) {
                                        App.getInstance().cacheMembers(memberIds);
                                    }
                                    memberIds.add(userId);
                                }
                                // The stored list has the current user at the end.
                                room.setAffiliations(memberIds);

                                // The counter reads e.g. 4 and /50: the memberIds size, then a
                                // slash and the room's maxusers.
                                binding.chatRoomMemberCount.setText("" + memberIds.size());
                                binding.chatRoomMaxMemberCount.setText("/" + room.getMaxusers());
                                // The room is saved before the avatars are drawn, so any reader of
                                // App's room afterwards sees the new name and counts.
                                App.getInstance().saveChatRoom(room);
                                refreshMemberAvatars(memberIds);
                                break;
                            case 500:
                                Log.e("error", "服务器异常");
                                break;
                        }
                    }
                });
    }


}
