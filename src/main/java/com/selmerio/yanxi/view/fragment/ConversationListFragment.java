/*
 * Shows the signed-in user's chat conversations in a searchable list, newest first, with a banner
 * for network errors. onActivityCreated runs initAdapter, initViews, registerEvents, setListeners
 * and initStatusBar in that order; setListeners needs the binding from onCreateView and the input
 * manager from initViews. The connection listener and refresh() post integer codes to a Handler,
 * which toggles the banner or reloads the shared conversations list that the list view reads.
 * Showing the fragment again and onResume request reloads. The conflict flag set on certain
 * disconnects blocks the reload on unhide and is carried through saved state.
 */
package com.selmerio.yanxi.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.selmerio.base.view.statusbar.StatusBarHelper;

import cn.fenbenex.rxbus.RxBus;
import cn.fenbenex.rxbus.RxEvent;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.FragmentMessageBinding;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.entity.EaseUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends BaseFragment {

    /**
     * Handed to the list view in setListeners; handler case 2 clears and refills this same
     * instance, so the view keeps reading it and the reference must not be replaced.
     */
    protected List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ConversationListFragment.ConversationClickListener listener;
    protected FragmentMessageBinding binding;
    /**
     * Set when the disconnect reason is user removal, login on another device or service
     * restriction. It blocks refresh when the fragment is shown again, and onSaveInstanceState
     * stores it so a recreated fragment skips setup.
     */
    protected boolean isConflict;
    protected InputMethodManager inputMethodManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the saved state carries the conflict flag, the fragment's own setup is skipped.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isConflict", false)) {
            initAdapter(); initViews(); registerEvents(); setListeners(); initStatusBar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false);
        return binding.getRoot();
    }

    /**
     * Posts codes to handler instead of touching views here, so banner changes run on the thread
     * the handler was created on.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // The three conflict errors only set the flag and do not show the banner; any other
            // error posts code 0.
            if(error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE ||
                    error == EMError.SERVER_SERVICE_RESTRICTED) {
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };

    protected void initAdapter() {
    }

    protected void initViews() {
        // Must run before setListeners, because hideKeyboard, called from the clear button and
        // list touches, uses this manager.
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        binding.searchBar.clearFocus();
        binding.searchBar.setSelected(false);

    }

    private String currentUsername;

    protected void registerEvents() {
        // Each event tagged message_user_info redraws the list on the main thread without
        // reloading conversations, so changed user info appears on the existing rows.
        RxBus.get().with(this).observeOn(AndroidSchedulers.mainThread())
            .tag("message_user_info").onNext(new Consumer<RxEvent<EaseUser>>() {
                @Override
                public void accept(RxEvent<EaseUser> event) throws Exception {
                    binding.conversationList.refresh();
                }
            }).create();
        currentUsername = App.getInstance().getCurrentUsername();
    }

    protected void setListeners() {
        // The first load fills the shared list before it is handed to the view.
        conversations.addAll(loadConversations());
        binding.conversationList.setConversations(conversations);
        if(listener != null) {
            binding.conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EMConversation conversation = binding.conversationList.getItem(position);
                    listener.onConversationClick(conversation);
                }
            });
        }
        // Registered only when setup runs; onDestroy removes it again.
        EMClient.getInstance().addConnectionListener(connectionListener);
        binding.searchBar.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is left to the list view on every keystroke; the clear button is
                // visible only while the text is non-empty.
                binding.conversationList.filter(s);
                if(s.length() > 0) {
                    binding.clearSearch.setVisibility(View.VISIBLE);
                } else {
                    binding.clearSearch.setVisibility(View.INVISIBLE);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        binding.clearSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which resets the filter and hides
                // the button.
                binding.searchBar.getText().clear();
                hideKeyboard();
            }
        });
        binding.conversationList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the list still scroll and handle clicks after the keyboard
                // is hidden.
                return false;
            }
        });
    }

    protected void hideNetworkError() {
        binding.networkErrorLayout.setVisibility(View.GONE);
    }

    protected void showNetworkError() {
        binding.networkErrorLayout.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        // Coalesces bursts: while a reload is already queued no second one is posted, so several
        // calls before the handler runs cause one reload.
        if(!handler.hasMessages(2)) {
            handler.sendEmptyMessage(2);
        }
    }

    protected List<EMConversation> loadConversations() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList();
        // Holds the SDK map's lock while walking its values, so code that also synchronizes on the
        // map cannot change it mid-iteration.
        synchronized (conversations) {
            Iterator iterator = conversations.values().iterator();

            while (iterator.hasNext()) {
                EMConversation conversation = (EMConversation) iterator.next();
                // Conversations without messages are dropped, since the last message supplies both
                // the filter fields and the sort key.
                if (conversation.getAllMessages().size() != 0) {
                    String conversationUser = conversation.getLastMessage().getFrom();
                    String loginFrom = conversation.getLastMessage().getTo();
                    // Chat rooms are always listed; other conversations are listed unless their last
                    // message is admin's or the system's to the user, or the user's to themselves
                    if (conversation.getLastMessage().getChatType().equals(EMMessage.ChatType.ChatRoom)) {
                        // The sort key is the last message's timestamp.
                        sortList.add(new Pair(Long.valueOf(conversation.getLastMessage().getMsgTime()), conversation));
                    } else if (!conversationUser.equals("admin") &&
                                    !conversationUser.equals(App.getInstance().getCurrentUsername()) &&
                                    !conversationUser.equals("0000-0000-0000") ||
                                    !loginFrom.equals(App.getInstance().getCurrentUsername()) &&
                                    !loginFrom.equals("0000-0000-0000")) {
                        sortList.add(new Pair(Long.valueOf(conversation.getLastMessage().getMsgTime()), conversation));
                    }
                }
            }
        }

        // If sorting throws, the error is logged and the list keeps the map's iteration order.
        try {
            this.sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unwraps the pairs back into conversations, keeping the sorted order.
        ArrayList result = new ArrayList();
        Iterator sortIterator = sortList.iterator();

        while (sortIterator.hasNext()) {
            Pair singleSortList = (Pair) sortIterator.next();
            result.add(singleSortList.second);
        }

        return result;
    }

    private void sortConversations(List<Pair<Long, EMConversation>> listt) {
        Collections.sort(listt, new Comparator<Pair<Long, EMConversation>>() {
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                // Sorts by time descending: comparing keys 100 and 200 returns 1, so 200 comes
                // first; equal times return 0, and Collections.sort is stable, so such pairs keep
                // their relative order.
                return con1.first.equals(con2.first)?0:(con2.first.longValue() > con1.first.longValue()?1:-1);
            }
        });
    }

    protected void hideKeyboard() {
        // Needs a focused view, because its window token is what the keyboard is hidden from.
        if(getActivity().getWindow().getAttributes().softInputMode != 2 && getActivity()
                .getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
        }

    }

    protected void initStatusBar() {
        StatusBarHelper.with(getActivity()).init();
    }


    // 0: connection lost, 1: connected, 2: reload conversations
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    showNetworkError();
                    break;
                case 1:
                    hideNetworkError();
                    break;
                case 2:
                    // Refills the same list instance, then asks the view to redraw it; codes other
                    // than 0, 1 and 2 are ignored.
                    conversations.clear();
                    conversations.addAll(loadConversations());
                    binding.conversationList.refresh();
            }

        }
    };
    protected boolean isHidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume reads this, so a hidden fragment does not reload when resumed.
        isHidden = hidden;
        // Unlike onResume, this path also checks the conflict flag before reloading.
        if (!hidden && !isConflict) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            refresh();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with addConnectionListener in setListeners.
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only true is ever written; a missing key reads as false in onActivityCreated.
        if(isConflict) {
            outState.putBoolean("isConflict", true);
        }

    }

    /**
     * Receives the tapped conversation when a listener is present in setListeners.
     */
    public interface ConversationClickListener {
        void onConversationClick(EMConversation conversation);
    }
}
