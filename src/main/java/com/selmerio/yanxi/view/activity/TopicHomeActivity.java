/*
 * Shows the details of one chat room and lets the user open its member list or opinion page, or
 * leave it. The room id comes from the launching intent. initData fetches the room from the
 * chat-room API on an IO thread and handles the reply on the main thread. The reply fills the
 * views and builds the shared affiliations list, and the room is then saved in App and posted on
 * RxBus. Leaving clears the room from two local stores and from EMClient, then returns to the chat
 * main screen.
 */
package com.selmerio.yanxi.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.fenbenex.rxbus.RxBus;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.TopicHomeBinding;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.storage.chatroom.ChatRoomCache;
import com.selmerio.yanxi.storage.chatroom.ChatRoomStore;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.entity.IMChatRoom;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopicHomeActivity extends BaseActivity {
    private String pageName;
    String roomId;
    /**
     * Filled only by the response handler, owners first and then members, so until the reply
     * arrives the member screen receives an empty list. It is declared as List but created as an
     * ArrayList, which the cast in the member click relies on.
     */
    List<String> affiliations = new ArrayList<>();

    TopicHomeBinding binding;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_topic_home);

        // The "roomId" extra keys the API request, the member and opinion screens and every exit
        // step; a missing extra leaves it null.
        this.roomId = getIntent().getStringExtra("roomId");
        // The init steps run after the binding exists and in this order, so the listeners and the
        // request can reach binding views.
        initParams(); initViews(); initEvents(); initData();
    }

    protected void initParams() {
        pageName = "topicInfo";
    }

    protected void initViews() {
        binding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TopicHomeActivity.this.finish();
            }
        });
    }

    protected void initEvents() {

        //成员
        binding.memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TopicHomeActivity.this.startActivity(
                    RoomUserListActivity.createIntent(TopicHomeActivity.this, (ArrayList<String>) affiliations, roomId));
            }
        });
        binding.opinionLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TopicHomeActivity.this.startActivity(OpinionActivity.newIntent(TopicHomeActivity.this, 2, roomId));
            }
        });

        //退出聊天室
        binding.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // This cache entry is removed before the try, so it goes even if leaving throws. A
                // throw inside skips the remaining steps, but the screen still moves to the chat
                // main activity and finishes.
                new ChatRoomCache(TopicHomeActivity.this).remove(roomId);
                try {
                    //退出聊天室
                    EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);

                    //清除聊天历史
                    EMClient.getInstance().chatManager().deleteConversation(roomId, true);
                    //清除缓存中的聊天室数据
                    new ChatRoomStore(getActivity()).remove(roomId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TopicHomeActivity.this.startActivity(IMChatMainActivity.newIntent(TopicHomeActivity.this));
                finish();
            }
        });
    }

    protected void initData() {
        // The dialog is dismissed in both onNext and onError, so it closes whichever way the
        // request ends.
        getLoadingDialog().show();
        ApiClient.getRetrofit().create(ApiService.ChatRoomApi.class)
            .getChatRoom(roomId)
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResponseObserver<MsgStateVO>(getActivity()) {
            @Override public void onNext(MsgStateVO value) {

                getLoadingDialog().dismiss();

                super.onNext(value);

                switch (value.getCode()) {
                    case 200:
                        // This local roomId is the server's "id" and shadows the field; both the
                        // App lookup and the saved room use it.
                        String roomId = value.getData().get("id").getAsString();
                        // Reusing the room held by App keeps fields the reply does not set, such
                        // as the image used at the avatar load; a newly created room has only its
                        // id set here.
                        IMChatRoom room = App.getInstance().getChatRoom(roomId);
                        if (room == null) {
                            room = new IMChatRoom();
                            room.setRoomid(roomId);
                        }
                        room.setChatroomname(value.getData().get("name").getAsString());
                        room.setDescription(value.getData().get("description").getAsString());
                        room.setMaxusers(value.getData().get("maxusers").getAsInt());
                        room.setOnlineusers(value.getData().get("affiliations_count").getAsInt());

                        binding.titleBar.setTitle(room.getChatroomname());
                        binding.nameText.setText(room.getChatroomname());
                        binding.descriptionText.setText(room.getDescription());
                        binding.maxUsersText.setText(room.getMaxusers()+"");
                        binding.onlineUsersText.setText(room.getOnlineusers()+"");
                        ImageLoader.load(TopicHomeActivity.this,binding.avatarImage,room.getChatroomimg());

                        JsonArray affiliationArray = value.getData().get("affiliations").getAsJsonArray();
                        if (affiliationArray != null) {
                            for (int i = 0; i < affiliationArray.size(); i++) {
                                JsonObject item = (JsonObject) affiliationArray.get(i);
                                if (item.has("owner")) {
                                    String owner = item.get("owner").getAsString();
                                    // Owners are inserted at index 0 and members are appended. For
                                    // example, [{member:a},{owner:o},{member:b}] gives [o, a, b],
                                    // and an item with both keys adds to both ends.
                                    affiliations.add(0, owner);
                                }
                                if (item.has("member")) {
                                    String member = item.get("member").getAsString();
                                    affiliations.add(member);
                                }
                            }
                        }
                        room.setAffiliations(affiliations);
                        // The room is stored in App and then posted on RxBus, so other subscribers
                        // get the refreshed details and affiliations.
                        App.getInstance().saveChatRoom(room);
                        RxBus.get().post("easemob_update_chatRoom",room);
                        break;
                    // A 500 code is only logged; any code other than 200 or 500 gets nothing
                    // beyond super.onNext.
                    case 500:
                        Log.e("error", "服务器异常");
                        break;
                }
            }

            @Override public void onError(Throwable e) {
                getLoadingDialog().dismiss();
                super.onError(e);
            }
        });
    }
}
