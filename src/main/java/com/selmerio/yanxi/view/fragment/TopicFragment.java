/*
 * Shows a scrolling list of chat-room topics under a header of floating topic captions, and lets
 * the user open rooms, post or search topics, or shake the device to enter a random room.
 * onCreateView runs a fixed setup order: initData creates the shake detector, initViews builds the
 * adapter, and setListeners registers on both, so that order must hold. loadTopicList pages
 * through the server list using the shared loadingMore, pageIndex and totalPages fields, and its
 * observer callbacks read them after the request returns. Each finished caption run fetches the
 * marquee again, so the header cycles for as long as loadMarquee succeeds or retries. The caption
 * and shake features are paused and resumed from onPause/onResume, onHiddenChanged and
 * setUserVisibleHint.
 */
package com.selmerio.yanxi.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.adapter.TopicAdapter;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.base.IntentHelper;
import com.selmerio.yanxi.databinding.FragmentTopicBinding;
import com.selmerio.yanxi.databinding.ItemTopicListHeadBinding;
import com.selmerio.yanxi.entity.IMChatRoom;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.entity.net.TopicListVO;
import com.selmerio.yanxi.entity.net.TopicMarqueeVO;
import com.selmerio.yanxi.entity.net.TopicVO;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.view.activity.ChatActivity;
import com.selmerio.yanxi.view.activity.PostTopicActivity;
import com.selmerio.yanxi.view.activity.SearchForActivity;
import com.selmerio.yanxi.widget.danmakus.DanmakuData;
import com.selmerio.yanxi.widget.danmakus.DanmakuFinishListener;
import com.selmerio.yanxi.widget.danmakus.DanmakuTextItem;

import com.selmerio.base.view.statusbar.StatusBarHelper;
import cn.fenbenex.live2d.sensor.ShakeDetector;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TopicFragment extends BaseFragment {
    private String pageTag;
    private FragmentTopicBinding topicBinding;
    private ItemTopicListHeadBinding headBinding;
    LinearLayoutManager layoutManager;
    TopicAdapter adapter;
    private Vibrator vibrator;
    ShakeDetector shakeDetector;

    /**
     * Counts marquee failures in a row; a success resets it to 0 and the retry thread stops once
     * it reaches 5.
     */
    private int errorCount = 0;
    /**
     * Chooses between appending the next page (true) and replacing the list from page 1 (false);
     * set by the load-more and pull-to-refresh listeners just before loadTopicList.
     */
    private boolean loadingMore = false;
    /**
     * One-based page of the topic list last requested; rolled back by one if a load-more request
     * fails.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the last list response; starts at 1 so no load-more runs before the
     * first reply.
     */
    private int totalPages = 1;
    /**
     * Blocks further shake-triggered requests while a random-room request is in flight.
     */
    private boolean shakeEnabled = true;


    public static TopicFragment newInstance() {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here and used by the shake listener to vibrate for 300 ms before the
        // random-room request.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        topicBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_topic, container, false);
        // The header is inflated with the RecyclerView's parent only to supply layout params; it
        // is not attached there but added to the adapter in initViews.
        headBinding = DataBindingUtil.inflate(inflater, R.layout.item_topic_list_head, (ViewGroup) topicBinding.recyclerView.getParent(), false);
        initStatusBar(); initData(); initViews(); setListeners(); loadData();
        return topicBinding.getRoot();
    }

    protected void initData() {
        pageTag = "topicList";
        shakeDetector = new ShakeDetector(getActivity());
    }

    protected void initViews() {

        headBinding.danmakuView.setNexTime(1000);
        DisplayMetrics metric = getResources().getDisplayMetrics();
        // Scales the caption view by screen width, for example 1080 pixels gives 1080 / 5500 ≈
        // 0.196.
        float maxTranslation = (float) metric.widthPixels / 5500f;
        headBinding.danmakuView.setDimen(maxTranslation);
        layoutManager = new LinearLayoutManager(getContext());
        // Starts empty; handleTopicList fills it with setData or addData.
        adapter = new TopicAdapter(null);
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.item_topic_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
        // Adding the header shifts every adapter position by getHeaderLayoutCount(), which
        // onItemClick adjusts for.
        adapter.addHeaderView(headBinding.getRoot());
        topicBinding.recyclerView.setLayoutManager(layoutManager);
        topicBinding.recyclerView.setAdapter(adapter);
    }

    protected void setListeners() {
        headBinding.danmakuView.setFinishListener(new DanmakuFinishListener() {
            @Override
            public void onFinish() {
                // Refetches captions each time the current run ends, keeping the header filled.
                loadMarquee();
            }
        });
        headBinding.danmakuView.setItemOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DanmakuTextItem item = (DanmakuTextItem) v;
                // The tag is the TopicVO stored by handleMarquee, so every caption carries the
                // room it opens.
                TopicVO topicVO = (TopicVO) item.getInfo().tag;
                startActivity(IntentHelper.prepare(ChatActivity.createRoomIntent(getActivity(), topicVO.getRoomid())));
            }
        });

        headBinding.latestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Looks up the group with this title in the adapter; -1 means it is absent, and
                // then nothing scrolls.
                int position = adapter.getGroupPosition("最新话题");
                Log.e("position ", "-> " + position);
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicAdapter ada = (TopicAdapter) adapter;
                // The click position excludes the header while getItemViewType counts it, so the
                // header count is added back; only type 2 items react.
                switch (adapter.getItemViewType(position + ada.getHeaderLayoutCount())) {
                    case 2:
                        IMChatRoom info = new IMChatRoom();
                        TopicVO data1 = ((TopicAdapter) adapter).getItem(position).getData();
                        info.setRoomid(data1.getRoomid());
                        info.setChatroomname(data1.getChatroomname());
                        info.setChatroomimg(data1.getChatroomimg());
                        info.setMaxusers(data1.getMaxusers());
                        info.setOnlineusers(data1.getOnlineusers());
                        info.setDescription(data1.getDescription());
                        // Stores the room details through App before ChatActivity starts, so the
                        // room's name, image and user counts are kept alongside the room id passed
                        // in the intent.
                        App.getInstance().saveChatRoom(info);
                        ArrayList<String> usersList = new ArrayList<>();
                        getActivity().startActivity(IntentHelper.prepare(ChatActivity.createRoomIntent(getActivity(), data1.getRoomid())));
                        break;

                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadingMore = true;
                loadTopicList();
            }
        }, topicBinding.recyclerView);
        topicBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingMore = false;
                loadTopicList();
            }
        });

        topicBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItem = layoutManager.findViewByPosition(firstPosition);
                float itemHeight = firstVisibleItem.getHeight();
                float top = firstVisibleItem.getTop();
                float scroll = firstPosition * itemHeight - top;
                int currentPosition = layoutManager.findLastVisibleItemPosition();
                // Fade the title bar background in while the first item scrolls away
                if (firstPosition == 0) {
                    // Worked example: an item 200 px tall with top at -50 gives 0.66 + 0.34 × 0.25
                    // = 0.745; top 0 gives 0.66 and top -200 gives 1.0.
                    float alpha = 0.66f + (1f - 0.66f) * (-top / itemHeight);
                    topicBinding.titleBar.getBgView().setAlpha(alpha);
                } else {
                    topicBinding.titleBar.getBgView().setAlpha(1f);
                }
            }
        });
        topicBinding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        topicBinding.titleBar.setRightImageResource(R.drawable.title_add);
        topicBinding.titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(PostTopicActivity.createIntent(getActivity()));
            }
        });
        topicBinding.titleBar.setRight2LayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(SearchForActivity.newIntent(getActivity()));
            }
        });
        // Shaking the device opens a random chat room
        shakeDetector.setListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Fires only above a force of 1.6 and while no random-room request is pending;
                // reset clears the reading so one shake does not fire twice.
                if (shakeDetector.getForce() > 1.6 && shakeEnabled) {
                    shakeDetector.reset();
                    vibrator.vibrate(300);
                    enterRandomRoom();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        });
    }

    /**
     * Both requests start together; the caption header and the list load independently.
     */
    protected void loadData() {
        loadMarquee();
        loadTopicList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Views exist only after onCreateView, so calls before then are ignored.
        if (topicBinding != null) {
            if (hidden) {
                headBinding.danmakuView.pause();
                shakeDetector.stop();
                shakeDetector.reset();
            } else {
                headBinding.danmakuView.resume();
                shakeDetector.start();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView, hence the null check.
        if (topicBinding != null) {
            // Resumes when the fragment becomes visible and pauses when it is swiped away, as
            // onHiddenChanged does.
            if (getUserVisibleHint()) {
                headBinding.danmakuView.resume();
            } else {
                headBinding.danmakuView.pause();
            }
        }
    }

    protected void initStatusBar() {
        StatusBarHelper.with(getActivity()).init();
    }

    @Override
    public void onResume() {
        // Restarts captions and shake sensing whenever the fragment comes back to the foreground;
        // onPause undoes both.
        headBinding.danmakuView.resume();
        shakeDetector.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        headBinding.danmakuView.pause();
        shakeDetector.stop();
        shakeDetector.reset();
        super.onPause();
    }

    private void loadMarquee() {
        ApiClient.getRetrofit().create(ApiService.ChatRoomApi.class)
                .getMarquee()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // Replies are cast to TopicMarqueeVO; any other reply type would fail this
                        // cast.
                        handleMarquee((TopicMarqueeVO) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        errorCount++;
                        // Retry after 3 seconds, at most until 5 failures in a row
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCount < 5) {
                                    SystemClock.sleep(3000);
                                    loadMarquee();
                                }
                            }
                        }).start();
                    }

                    public void handleMarquee(final TopicMarqueeVO vo) {
                        super.onNext(vo);
                        // A success clears the failure count so later errors get the full five
                        // retries again.
                        errorCount = 0;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply without a list adds nothing, and nothing else triggers
                                // another fetch.
                                if (vo.getList() == null) {
                                    return;
                                }
                                for (TopicVO topic : vo.getList()) {
                                    DanmakuData info = new DanmakuData();
                                    // Each topic becomes one caption, its room name wrapped in '#'
                                    // marks.
                                    info.text = "#" + topic.getChatroomname() + "#";
                                    info.tag = topic;
                                    headBinding.danmakuView.addItem(info);
                                }
                            }
                        }).start();

                    }
                });
    }

    private void loadTopicList() {
        // Load-more advances only while pages remain; for example with totalPages 3 and pageIndex
        // 3 the request returns early after dismissing the dialog.
        if (loadingMore) {
            if (pageIndex < totalPages) {
                pageIndex++;
                // Pull-to-refresh is turned off during a load-more so the two cannot run at once;
                // both callbacks turn it back on.
                topicBinding.swipeRefreshLayout.setEnabled(false);
            } else {
                getLoadingDialog().dismiss();
                return;
            }
        } else {
            // A refresh always starts over from page 1.
            pageIndex = 1;
        }
        ApiClient.getRetrofit().create(ApiService.ChatRoomApi.class)
                .getTopicList(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleTopicList((TopicListVO) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        topicBinding.swipeRefreshLayout.setRefreshing(false);
                        topicBinding.swipeRefreshLayout.setEnabled(true);
                        if (loadingMore) {
                            adapter.loadMoreFail();
                            // Undoes the increment so the next load-more asks for the same page
                            // again.
                            pageIndex--;
                        }
                        super.onError(e);
                    }

                    public void handleTopicList(final TopicListVO vo) {
                        getLoadingDialog().dismiss();
                        topicBinding.swipeRefreshLayout.setRefreshing(false);
                        topicBinding.swipeRefreshLayout.setEnabled(true);
                        super.onNext(vo);
                        if (loadingMore) {
                            adapter.loadMoreComplete();
                            adapter.addData(vo);
                        } else {
                            // Clearing first makes a refresh replace the old pages instead of
                            // adding to them.
                            adapter.setNewData(null);
                            adapter.setData(vo);
                        }
                        // The page count is taken from every reply, so a changed total on the
                        // server takes effect on the next request.
                        totalPages = vo.getTotalpage();
                        // On the last page the adapter is told there is no more; with fewer than 7
                        // entries the true flag makes BaseQuickAdapter hide the end footer.
                        if (pageIndex == totalPages) {
                            if (adapter.getData().size() < 7) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }

    private void enterRandomRoom() {
        // Cleared again on both success and error, so shaking works once the request ends.
        shakeEnabled = false;
        getLoadingDialog().show();
        ApiClient.getRetrofit()
                .create(ApiService.ChatRoomApi.class)
                .getRandomRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleMsgState((MsgStateVO) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        shakeEnabled = true;
                        getLoadingDialog().dismiss();
                        super.onError(e);
                    }

                    public void handleMsgState(MsgStateVO vo) {
                        shakeEnabled = true;
                        getLoadingDialog().dismiss();
                        super.onNext(vo);
                        // Only 200 opens a room, using the roomid field of the reply data; 500 is
                        // logged and any other code is ignored.
                        switch (vo.getCode()) {
                            case 200:
                                String roomid = vo.getData().get("roomid").getAsString();
                                startActivity(IntentHelper.prepare(ChatActivity.createRoomIntent(getActivity(), roomid)));
                                break;
                            case 500:
                                Log.e("error", "服务器异常");
                                break;
                        }
                    }
                });
    }
}
