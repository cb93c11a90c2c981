/*
 * Turns the conversation list into the message screen: it adds a network error text, a back button
 * in the title bar, tap-to-open chat and a long-press menu for deleting. Each setup hook calls its
 * super version first, so the base binding and input manager exist before the additions. Tapping
 * opens a room or user chat unless the row is the current user's own. Deleting removes the local
 * conversation and its stored chat room entry. For one-to-one chats it also asks the server to
 * delete the conversation and, on success, drops that friend from the local contacts, then
 * refreshes the list and the host activity's unread badge.
 */
package com.selmerio.yanxi.view.fragment;

import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.util.NetUtils;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.base.IntentHelper;
import com.selmerio.yanxi.db.dao.ContactManager;
import com.selmerio.yanxi.entity.EaseAtMessageHelper;
import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.storage.chatroom.ChatRoomStore;
import com.selmerio.yanxi.view.activity.ChatActivity;
import com.selmerio.yanxi.view.activity.IMChatMainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentMessage extends ConversationListFragment {
    private String listTag;


    private TextView networkErrorText;


    @Override
    protected void initAdapter() {
        super.initAdapter();
        listTag = "mList";
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The error row is placed inside the base layout's banner container; networkErrorText must
        // be set here before showNetworkError can run.
        LinearLayout view =
                (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        binding.networkErrorLayout.addView(view);
        networkErrorText = (TextView) view.findViewById(R.id.tv_connect_errormsg);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        binding.titleBar.setLeftImageResource(R.drawable.title_finish);
        binding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        registerForContextMenu(binding.conversationList);
        // Set after the base setListeners, so it replaces any item click handler the base
        // installed, since the list holds one.
        binding.conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = binding.conversationList.getItem(position);
                String username = conversation.conversationId();
                // Compares the conversation id with the SDK's current user to block chatting with
                // oneself.
                if (username.equals(EMClient.getInstance().getCurrentUser())) {
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    // start chat acitivity
                    if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                        startActivity(IntentHelper.prepare(ChatActivity.createRoomIntent
                                (getActivity(), username)));
                    } else {
                        startActivity(IntentHelper.prepare(ChatActivity.createUserIntent
                                (getActivity(), username)));
                    }

                }
            }

        });

        super.setListeners();
    }

    @Override
    protected void showNetworkError() {
        super.showNetworkError();
        // With a network present the chat server is unreachable; without one, the device itself is
        // offline.
        if (NetUtils.hasNetwork(getActivity()))
            networkErrorText.setText(R.string.can_not_connect_chat_server_connection);
        else
            networkErrorText.setText(R.string.the_current_network);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The same menu is shown for any long-pressed row of the list registered in setListeners.
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // delete_message passes true to deleteConversation so its messages go too;
        // delete_conversation and any other item pass false.
        boolean deleteMessage = false;
        if (item.getItemId() == R.id.delete_message) {
            deleteMessage = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            deleteMessage = false;
        }
        // The row position from the long-press menu info picks the conversation.
        EMConversation tobeDeleteCons = binding.conversationList.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if (tobeDeleteCons == null) {
            return true;
        } else {
            // Group chats drop their pending at-mentions; only one-to-one chats trigger the server
            // deletion.
            if(tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
                EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
            }
            if (tobeDeleteCons.getType() == EMConversation.EMConversationType.Chat) {
                deleteRemoteConversation(App.getInstance().getCurrentUsername(), tobeDeleteCons.conversationId());
            }

            // A failed local deletion is logged and the list still refreshes.
            try {
                EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), deleteMessage);
                ChatRoomStore chatRoomStore = new ChatRoomStore(getActivity());
                chatRoomStore.remove(tobeDeleteCons.conversationId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posts a reload; the host activity, which must be an IMChatMainActivity for the cast,
            // then updates its unread badge.
            refresh();
            ((IMChatMainActivity) getActivity()).updateUnreadBadge();
            return true;
        }

    }


    private void deleteRemoteConversation(String myUserName, String userName){
        // The dialog shown here is dismissed in both handleState and onError.
        getLoadingDialog().show();
        ApiService.ChatRoomApi chatRoomApi = ApiClient.getRetrofit().create(ApiService.ChatRoomApi.class);
        // The other user's name goes first and the own name second; the request runs on the IO
        // scheduler and results arrive on the main thread for the dialog and database work.
        chatRoomApi.deleteConversation(userName, myUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MsgStateVO>(getActivity()) {
                    @Override
                    public void onNext(MsgStateVO msgStateVO) {
                        handleState(msgStateVO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        super.onError(e);
                    }

                public void handleState(MsgStateVO
                                                msgStateVO) {
                    getLoadingDialog().dismiss();
                    super.onNext(msgStateVO);
                    // Code 200 removes the friend named by the data's user field from local
                    // contacts; 500 logs a server error; any other code does nothing beyond the
                    // base onNext.
                    switch (msgStateVO.getCode()) {
                        case 200:
                            String friendUserName = msgStateVO.getData().get("user").getAsString();
                            EaseUser friend = new EaseUser(friendUserName);
                            friend.setNick(msgStateVO.getData().get("realname").getAsString());
                            friend.setAvatar(msgStateVO.getData().get("headimg").getAsString());
                            friend.setGender(msgStateVO.getData().get("gender").getAsInt());
                            ContactManager contactManager = new ContactManager(getActivity());
                            contactManager.deleteContact(friendUserName);
                            break;
                        case 500:
                            Log.e("error", "服务器异常");
                            break;
                    }
                }

                });
    }

}
