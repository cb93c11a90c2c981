/*
 * Lists the signed-in user's song works page by page in a RecyclerView under a profile header.
 * Depending on the type extra, tapping a work shares it, opens it or picks it, and works can also
 * be edited or deleted. onCreate reads the extras, then runs initData, initView, initListeners and
 * loadFirstPage in that order; initListeners needs the adapter and header binding that initView
 * creates. Swipe refresh and the adapter's load-more callback both set loadingMore and call
 * loadSongs, which keeps the page counter and feeds results into SongAdapter. The adapter's
 * isEmpty flag then decides whether the empty layout or the header is shown.
 */
package com.selmerio.yanxi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.fenbenex.rxbus.RxBus;
import com.selmerio.base.util.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.selmerio.base.adapter.DataBindingQuickAdapter;
import com.selmerio.base.adapter.DataBindingViewHolder;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ActivityMySongBinding;
import com.selmerio.yanxi.databinding.ActivityMySongHeadBinding;
import com.selmerio.yanxi.databinding.ActivityMySongItemBinding;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.base.IntentHelper;
import com.selmerio.yanxi.config.UpdateSongKey;
import com.selmerio.yanxi.data.DataManager;
import com.selmerio.yanxi.data.local.UserManager;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.entity.net.MySongVO;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.view.dialog.ConfirmDialog;
import com.selmerio.yanxi.view.dialog.ShareDialog2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

public class MySongActivity extends BaseActivity {
    private String pageName;

    ActivityMySongBinding binding;
    ActivityMySongHeadBinding headBinding;

    private UserManager userPrefs;
    private SongAdapter adapter;
    /**
     * Read from the "showEdit" extra in onCreate; neither createIntent overload puts that extra,
     * so through them it stays true and the header edit button is shown whenever the list has
     * data.
     */
    private boolean showEdit = true;
    /**
     * Set by the refresh and load-more listeners just before loadSongs, and read again in the
     * response callbacks, so it marks which kind of request is in flight.
     */
    private boolean loadingMore = false;
    private boolean listEnded = false;
    /**
     * One-based page number sent to the server; a refresh resets it to 1 and each load-more moves
     * it forward by one.
     */
    private int page = 1;
    /**
     * Selects the behaviour: 0 shares a tapped work and hides the bottom layout, 1 opens it in a
     * web page, 2 posts it on RxBus and closes; any other value behaves like 1.
     */
    private int mType;
    private String userId;
    private int chatType;


    /**
     * Puts pk 0, so a later onNewIntent through this intent opens no play page.
     */
    public static Intent createIntent(Context context, int type,String userId,int chatType) {
        Intent intent = new Intent(context, MySongActivity.class);
        // With SINGLE_TOP, an intent sent while this activity is already on top is delivered to
        // onNewIntent instead of creating a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("pk",0);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        intent.putExtra("chatType", chatType);
        return intent;
    }

    public static Intent createIntent(Context context, int type,String userId,int chatType,int pk) {
        Intent intent = new Intent(context, MySongActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("pk",pk);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        intent.putExtra("chatType", chatType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.activity_my_song);
        mType = getIntent().getIntExtra("type", 0);
        userId = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", 0);
        showEdit = getIntent().getBooleanExtra("showEdit", true);
        initData(); initView(); initListeners(); loadFirstPage();
    }

    protected void initData() {
        // Maps the type to a page name; a value outside 0 to 2 falls back to "myWorks".
        switch (mType) {
            case 0:
                pageName = "sendWorks";
                break;
            case 1:
                pageName = "myWorks";
                break;
            case 2:
                pageName = "PYQWorks";
                break;
            default:
                pageName = "myWorks";
                break;
        }

        userPrefs = UserManager.getInstance(getActivity());

    }

    protected void initView() {
        // Created with no data, so isEmpty is still true at the check below and the header and
        // edit button start hidden until the first successful load.
        adapter = new SongAdapter(null);
        // Inflated against the RecyclerView's parent with attach false, so it gets that parent's
        // layout params but is only attached once it is added as the adapter header.
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_my_song_head, (ViewGroup) binding.recyclerView.getParent(), false);

        userPrefs.getString("user","");
        String head = userPrefs.getString("Headimg","");
        String name = userPrefs.getString("Realname","");
        int sex = userPrefs.getInt("Gender",0);
        ImageLoader.loadAvatar(MySongActivity.this,headBinding.avatarImage,head);
        headBinding.nameText.setText(name);
        // Gender 0 and 1 both show the boy drawable and 2 shows the girl drawable; any other value
        // leaves the image as the layout defines it.
        switch (sex) {
            case 0://未知
                headBinding.genderImage.setImageDrawable(getResources().getDrawable(R.drawable.boy));
                break;
            case 1://男
                headBinding.genderImage.setImageDrawable(getResources().getDrawable(R.drawable.boy));
                break;
            case 2://女
                headBinding.genderImage.setImageDrawable(getResources().getDrawable(R.drawable.girl));
                break;
        }
        if (adapter.isEmpty){
            headBinding.headerLayout.setVisibility(View.GONE);
            headBinding.editButton.setVisibility(View.GONE);
        }else {
            headBinding.headerLayout.setVisibility(View.VISIBLE);
            if (showEdit){
                headBinding.editButton.setVisibility(View.VISIBLE);
            }else {
                headBinding.editButton.setVisibility(View.GONE);
            }
        }

        adapter.addHeaderView(headBinding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        if (mType==0||mType==2){
            binding.bottomLayout.setVisibility(View.GONE);
        }
    }
    protected void initListeners() {
        headBinding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag alone changes nothing on screen; notifyDataSetChanged rebinds
                // every row so bindItem shows or hides each row's edit layout.
                adapter.editMode = !adapter.editMode;
                adapter.notifyDataSetChanged();
                if (adapter.editMode){
                    headBinding.editButton.setText("取消");
                }else {
                    headBinding.editButton.setText("编辑");
                }

            }
        });
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks this as a refresh so loadSongs resets page to 1 and the result replaces
                // the list instead of being appended.
                loadingMore = false;
                loadSongs();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadingMore = true;
                loadSongs();
            }
        },binding.recyclerView);
        binding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 is the share picker, so tapping the empty view does nothing there; for
                // other types it leads to recording, or to login first, in which case this screen
                // closes.
                if (mType!=0) {
                    // 检测有没有登录
                    if (App.getInstance().isLoggedIn()) {
                        Intent i = RecordSelectActivity.Companion.newIntent(MySongActivity.this);
                        IntentHelper.prepare(i);
                        startActivity(i);
                    } else {
                        startActivity(IntentHelper.prepare(LoginActivity.Companion.createIntent(getActivity(), "", 0)));
                        finish();
                    }
                }
            }
        });
    }

    protected void loadFirstPage() {
        loadSongs();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A pk of 0, or a missing extra, means no work to play; a nonzero pk such as 42 opens
        // ApiClient.baseUrl + "play.html?id=42" in a WebActivity.
        int pk = intent.getIntExtra("pk",0);
        if (pk!=0){
            final String url = ApiClient.baseUrl + "play.html?id="+pk;
            LogUtil.e(url);
            startActivity(WebActivity.Companion.createIntent(getActivity(), url, new java.util.HashMap<String, String>(), true));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadSongs() {
        // When the list has been marked ended, a load-more request is dropped and only the loading
        // dialog is dismissed.
        if (loadingMore) {
            if (listEnded) {
                getLoadingDialog().dismiss();
                return;
            }
            // The page is advanced before the request so the call below asks for the next page;
            // onError steps it back so a retry asks for the same page again.
            page++;
            // Swipe refresh is turned off while a page is appended so a refresh cannot reset page
            // mid-request; both the success and error paths turn it back on.
            binding.refreshLayout.setEnabled(false);
        } else
            page = 1;
        ApiClient.getRetrofit().create(ApiService.AppIconApi.class)
                .getMySongs(page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleSongs((MySongVO) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                        // Only a failed load-more has moved the page forward, so only then is it
                        // restored and the adapter told to show its retry state.
                        if (loadingMore) {
                            adapter.loadMoreFail();
                            page--;
                        }
                    }

                    public void handleSongs(MySongVO songs) {
                        super.onNext(songs);
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                        // A non-null list, even an empty one, marks the adapter as having data; a
                        // null list ends load-more when appending, or marks the adapter empty on a
                        // refresh.
                        if (songs.getList() != null) {
                            adapter.isEmpty = false;
                            if (loadingMore) {
                                adapter.loadMoreComplete();
                                adapter.addData(songs.getList());
                            } else {
                                adapter.setNewData(songs.getList());
                            }
                        } else {
                            if(loadingMore){
                                adapter.loadMoreEnd(true);
                            }else {
                                adapter.isEmpty = true;
                            }
                        }
                        // Stops further load-more once the last page has arrived: with totalpage
                        // 3, the response for page 3 ends paging here even though its list was
                        // appended.
                        if(page==songs.getTotalpage()){
                            adapter.loadMoreEnd(true);
                        }
                        // Shows the empty layout or the header and edit button to match the
                        // result; the edit button also follows showEdit.
                        if (adapter.isEmpty){
                            binding.emptyLayout.setVisibility(View.VISIBLE);
                            headBinding.headerLayout.setVisibility(View.GONE);
                            headBinding.editButton.setVisibility(View.GONE);
                        }else {
                            binding.emptyLayout.setVisibility(View.GONE);
                            headBinding.headerLayout.setVisibility(View.VISIBLE);
                            if (showEdit){
                                headBinding.editButton.setVisibility(View.VISIBLE);
                            }else {
                                headBinding.editButton.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void deleteSong(int pk) {
        ApiClient.getRetrofit().create(ApiService.AppIconApi.class)
                .deleteSong(pk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleDeleted((MsgStateVO) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                    public void handleDeleted(MsgStateVO state) {
                        super.onNext(state);
                        // The local list is changed only after the server answers; the first item
                        // whose pk matches is removed and the loop stops, so one tap removes at
                        // most one row.
                        Iterator<MySongVO.ListBean> iterator = adapter.getData().iterator();
                        while (iterator.hasNext()) {
                            MySongVO.ListBean song = iterator.next();
                            if (song.getPk() == pk) {
                                iterator.remove();
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
    }

    private void shareWork(MySongVO.ListBean song, String userId,int chatType){
        ShareDialog2 shareDialog2 = new ShareDialog2(getActivity(),song,userId,chatType);
        shareDialog2.show();
        // The listener is attached after show; it only runs when the dialog reports a share, so it
        // has to be set before the user acts.
        shareDialog2.setOnShareListener(new ShareDialog2.OnShareListener() {
            @Override
            public void onShare() {
                // The message body is the work's name and the recipient is the userId this
                // activity was opened with; the custom attributes carry the link, cover, maker and
                // name of the work.
                final EMMessage message =
                        EMMessage.createTxtSendMessage(song.getCover_name(), MySongActivity.this.userId);
                message.setAttribute("type", "works");
                message.setAttribute("url", song.getRelateurl());
                message.setAttribute("imageURL", song.getCover_cover());
                message.setAttribute("userName", song.getCover_maker());
                message.setAttribute("worksName", song.getCover_name());
                message.setAttribute("em_is_works", true);
                // chatType 2 sends to a group and 3 to a chat room; any other value keeps the
                // message's default chat type.
                if (chatType == 2) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                } else if (chatType == 3) {
                    message.setChatType(EMMessage.ChatType.ChatRoom);
                }
                UserManager userPrefs = UserManager.getInstance(getActivity());
                String nickName = userPrefs.getString("Realname", "");
                String avatarURL = userPrefs.getString("Headimg", "");
                message.setAttribute("avatarURL", avatarURL);
                message.setAttribute("nickName", nickName);

                EMClient.getInstance().chatManager().sendMessage(message);
                // Closes the picker once the message is handed to the chat SDK.
                finish();
            }
        });
    }

    class SongAdapter extends DataBindingQuickAdapter {
        /**
         * Toggled by the header edit button; bindItem reads it for every row.
         */
        public boolean editMode;
        /**
         * Starts true so the header stays hidden before the first load; loadSongs' success handler
         * updates it.
         */
        public boolean isEmpty = true;
        public SongAdapter(List<MySongVO.ListBean> data) {
            super(R.layout.activity_my_song_item, data);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MySongVO.ListBean song = (MySongVO.ListBean) SongAdapter.this.mData.get(position);
                    switch (mType) {
                        case 0:
                            shareWork(song,userId,chatType);
                            break;
                        case 1:
                            startActivity(WebActivity.Companion.createIntent(getActivity(), song.getRelateurl(), new java.util.HashMap<String, String>(), true));
                            break;
                        case 2:
                            // Hands the chosen work to whoever subscribed to this RxBus tag, then
                            // closes this picker.
                            RxBus.get().post("pyq_select_update_works",song);
                            finish();
                            break;
                        default:
                            startActivity(WebActivity.Companion.createIntent(getActivity(), song.getRelateurl(), new java.util.HashMap<String, String>(), true));
                            break;
                    }
                }
            });
            setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.delete_button:

                            ConfirmDialog dialog = new ConfirmDialog(MySongActivity.this, 1, "确定删除作品？");
                            dialog.setCancelable(true);
                            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onDismiss() {

                                }

                                @Override
                                public void onConfirm() {
                                    // The work is looked up only when the user confirms, using the
                                    // position from the tap.
                                    MySongVO.ListBean song = (MySongVO.ListBean) SongAdapter.this.mData.get(position);
                                    deleteSong(song.getPk());
                                }
                            });
                            dialog.show();
                            break;
                        case R.id.edit_button:
                            MySongVO.ListBean song = (MySongVO.ListBean) SongAdapter.this.mData.get(position);
                            // Clears any cached song edit stored under the update-song key before
                            // the edit screen opens for this work's pk.
                            DataManager.getInstance().getCacheMap().remove(UpdateSongKey.instance.getUpdateSong());
                            Intent intent = RecordEditSongActivity.Companion.createIntent(getActivity(),song.getPk(),true);
                            startActivity(intent);
                            break;
                    }
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem((DataBindingViewHolder) helper, (MySongVO.ListBean) item);
        }

        protected void bindItem(DataBindingViewHolder helper, MySongVO.ListBean song) {

            ActivityMySongItemBinding b = (ActivityMySongItemBinding) helper.getBinding();
            b.nameText.setText(song.getCover_name());
            b.timeText.setText(song.getCover_stime());

            // The numbers are turned into strings by concatenation, because setText with an int
            // would be read as a string resource id.
            b.rankText.setText(""+song.getSrank());
            b.playCountText.setText(""+song.getPlaytimes());
            b.commentCountText.setText(""+song.getRemarker_count());
            ImageLoader.load(getActivity(),b.coverImage,song.getCover_cover());
            // Registers the edit and delete buttons as child views so their taps reach
            // onItemChildClick with the row position.
            helper.addOnClickListener(b.editButton.getId())
                    .addOnClickListener(b.deleteButton.getId());

            if (editMode){
                b.editLayout.setVisibility(View.VISIBLE);
            }else {
                b.editLayout.setVisibility(View.GONE);
            }
        }
    }

}
