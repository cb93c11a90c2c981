/*
 * Shows a topic search screen whose single list first shows saved search history and, after the
 * first search that returns results, shows topic results instead. Typing enables the search and
 * clear buttons. The keyboard's search action or the search button saves the trimmed keyword into
 * persisted history through GetSearchHistory, then sends it to the chat-room search API. The
 * response is handled on the main thread and fills the topic adapter, and the list's adapter is
 * swapped at most once, with historyAdapter's loaded flag recording whether that swap has
 * happened. Tapping a history entry fills the input, and tapping a topic opens its chat room.
 */
package com.selmerio.yanxi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ActivitySearchForBinding;
import com.selmerio.yanxi.adapter.HistoryAdapter;
import com.selmerio.yanxi.adapter.TopicAdapter2;
import com.selmerio.yanxi.base.BaseAdapter;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.base.IntentHelper;
import com.selmerio.yanxi.entity.SearchHistoryVo;
import com.selmerio.yanxi.entity.api.GetSearchHistory;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.entity.net.TopicVO;
import com.selmerio.yanxi.global.ConstantKt;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索话题
 */
public class SearchForActivity extends BaseActivity{
    private String pageName;
    ActivitySearchForBinding binding;

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchForActivity.class);
    }

    private GetSearchHistory searchHistoryApi;
    private SearchHistoryVo searchHistory;
    private HistoryAdapter historyAdapter;
    private TopicAdapter2 topicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the setup calls below, since they all read
        // binding fields.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_for);

        // Order matters: readChatType creates the adapters and loads history, which setupTitleBar
        // reads to hide the clear-history button. onViewsReady runs last, so the search button
        // starts unclickable once the listeners are in place.
        readChatType(); setupTitleBar(); setupListeners(); onViewsReady();
    }

    protected void readChatType() {
        pageName = "topicSearch";

        // The stored history is read once here to fill the list; saveHistory rereads it from
        // storage before each change.
        searchHistoryApi = GetSearchHistory.getInstance(this);
        searchHistory = searchHistoryApi.getSearchHistory();

        historyAdapter = new HistoryAdapter(this);
        topicAdapter = new TopicAdapter2(this);

        historyAdapter.items.addAll(searchHistory.getHistory());
        // The list starts on the history adapter; handleResponse replaces it with the topic
        // adapter after the first non-empty result.
        binding.resultList.setAdapter(historyAdapter.recyclerAdapter);

        historyAdapter.setOnItemClickListener(new BaseAdapter.Listeners.OnItemClickListener() {
            @Override
            public boolean onItemClick(BaseAdapter adapter, View view, int position) {
                // Picking a history entry only copies it into the input and puts the cursor at its
                // end; the user still has to start the search.
                binding.searchInput.setText(historyAdapter.items.get(position));
                binding.searchInput.setSelection(binding.searchInput.getText().length());
                return false;
            }
        });
        topicAdapter.setOnItemClickListener(new BaseAdapter.Listeners.OnItemClickListener() {
            @Override
            public boolean onItemClick(BaseAdapter adapter, View view, int position) {
                TopicVO topicVO = topicAdapter.items.get(position);
                // Opens the chat room of the tapped topic by its room id, with the intent passed
                // through IntentHelper.prepare.
                getActivity().startActivity(IntentHelper.prepare(ChatActivity.createRoomIntent(getActivity(), topicVO.getRoomid())));
                return false;
            }
        });
    }

    protected void setupTitleBar() {
        if (historyAdapter.items.isEmpty()) {
            binding.clearHistoryButton.setVisibility(View.GONE);
        }
    }

    protected void setupListeners(){
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.clearInputButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               binding.searchInput.setText("");
           }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The search button is clickable only while the input has text. The clear button
                // is set INVISIBLE rather than GONE, so it keeps its space in the layout.
                if (charSequence.length() > 0) {
                    binding.clearInputButton.setVisibility(View.VISIBLE);
                    binding.searchButton.setClickable(true);
                }
                else {
                    binding.clearInputButton.setVisibility(View.INVISIBLE);
                    binding.searchButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // do nothing
            }
        });
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves their default handling in place. saveHistory ignores an empty keyword,
                // while searchTopics still receives whatever was typed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before searching so the results are not covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }

                    saveHistory(binding.searchInput.getText().toString().trim());
                    searchTopics(binding.searchInput.getText().toString().trim());

                    handled = true;
                }

                return handled;
            }
        });
        // 搜索
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHistory(binding.searchInput.getText().toString().trim());
                searchTopics(binding.searchInput.getText().toString().trim());
            }
        });
        // 清空历史
        binding.clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
    }

    protected void onViewsReady(){
        binding.searchButton.setClickable(false);
    }

    //  保存搜索历史
    private void saveHistory(String keyword) {
        // Null or empty keywords are ignored. The history is reloaded from storage, updated with
        // putHistory, written back, and then the list items are refilled from that result, so the
        // shown entries match what was saved.
        if (keyword != null && !keyword.isEmpty()) {
            searchHistory = searchHistoryApi.getSearchHistory();
            searchHistory = GetSearchHistory.putHistory(searchHistory, keyword);
            searchHistoryApi.setSearchHistory(searchHistory);

            historyAdapter.items.clear();
            historyAdapter.items.addAll(searchHistory.getHistory());
            historyAdapter.recyclerAdapter.notifyDataSetChanged();
        }
    }

    private void clearHistory() {
        // Clearing replaces the stored history with a fresh SearchHistoryVo, empties the items of
        // both adapters and hides the clear button. The list keeps whichever adapter it currently
        // shows.
        searchHistory = new SearchHistoryVo();
        searchHistoryApi.setSearchHistory(searchHistory);

        historyAdapter.items.clear();
        historyAdapter.items.addAll(searchHistory.getHistory());
        historyAdapter.recyclerAdapter.notifyDataSetChanged();

        topicAdapter.items.clear();
        topicAdapter.recyclerAdapter.notifyDataSetChanged();

        binding.clearHistoryButton.setVisibility(View.GONE);
    }

    private void searchTopics(String key) {
        // The loading dialog is shown before the request and dismissed in both onError and
        // handleResponse.
        getLoadingDialog().show();
        // The request runs on the io scheduler, and results are observed on the main thread so the
        // handlers can touch views. The stream is composed with the base activity's
        // bindToLifecycle.
        ApiClient.getRetrofit().create(ApiService.ChatRoomApi.class).searchTopics(key)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()){
                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every emitted item is cast to MsgStateVO before handling.
                        handleResponse((MsgStateVO) o);
                    }

                    public void handleResponse(MsgStateVO msgState) {
                        getLoadingDialog().dismiss();

                        super.onNext(msgState);

                        // A null list counts as no results and shows a toast. If topic results are
                        // already on screen, they are cleared. Otherwise the history is still
                        // showing, and the clear-history button is made visible.
                        if (msgState.getList() == null) {
                            Toast.makeText(getApplication(), "无搜索结果", Toast.LENGTH_SHORT).show();
                            if (historyAdapter.isLoaded()) {
                                topicAdapter.items.clear();
                                topicAdapter.recyclerAdapter.notifyDataSetChanged();
                            }
                            else if (binding.clearHistoryButton.getVisibility() != View.VISIBLE) {
                                binding.clearHistoryButton.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            binding.clearHistoryButton.setVisibility(View.GONE);

                            topicAdapter.items.clear();
                            for (int i = 0; i < msgState.getList().size(); ++i) {
                                // Each list entry is parsed with the shared Gson instance into a
                                // TopicVO.
                                topicAdapter.items.add(ConstantKt.getGSON().fromJson(msgState.getList().get(i), TopicVO.class));
                            }
                            // Example: on the first non-empty result isLoaded is false, so the
                            // list switches to topicAdapter and the flag then becomes true. A
                            // second search only refreshes the topic adapter in place.
                            if (historyAdapter.isLoaded()) {
                                topicAdapter.recyclerAdapter.notifyDataSetChanged();
                            }
                            else {
                                binding.resultList.setAdapter(topicAdapter.recyclerAdapter);
                            }
                            historyAdapter.setLoaded(true);
                        }
                    }
                });
    }
}
