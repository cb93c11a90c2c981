/*
 * Lists the members of a topic and opens a member's home page when a row is tapped. The member ids
 * and the room id arrive as intent extras set by createIntent. queryUserInfo joins the ids into
 * one request, turns each returned record into an EaseUser, and stores the users in the shared
 * list, in userMap, in App's user map and in local contacts. It then refreshes the adapter. The
 * query starts in initData, before initViews builds the adapter. The reply is delivered on the
 * main thread only after onCreate returns, so the adapter already exists by then.
 */
package com.selmerio.yanxi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ActivityGroupsListBinding;
import com.selmerio.yanxi.adapter.UserListAdapter;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.db.dao.ContactManager;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题的用户列表
 */

public class RoomUserListActivity extends BaseActivity {
    private String pageName;

    ActivityGroupsListBinding binding;

    /**
     * Backs the adapter and the item-click lookup; filled only by a successful query.
     */
    private List<EaseUser> users = new ArrayList<>();
    private List<String> userIds = new ArrayList<>();


    private UserListAdapter adapter;
    Map<String, EaseUser> userMap = new HashMap<>(); //该字段用于保留联网查询过的用户数据
    private String roomId;

    /**
     * The extra keys "userlist" and "roomId" must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, ArrayList<String> userid, String roomid) {
        Intent intent = new Intent(context, RoomUserListActivity.class);
        intent.putStringArrayListExtra("userlist", userid);
        intent.putExtra("roomId", roomid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_groups_list);
        userIds = getIntent().getStringArrayListExtra("userlist");
        roomId = getIntent().getStringExtra("roomId");


        initPageTag(); initData(); initViews(); onDataLoaded();
    }

    protected void initPageTag() {
        pageName = "onlineList";
    }

    protected void initData() {
        binding.titleBar.setTitle("话题成员");
        binding.titleBar.setLeftLayoutClickListener((v) -> finish());

        queryUserInfo(userIds);
    }

    protected void initViews() {
        adapter = new UserListAdapter(this, users);

        binding.listView.setAdapter(adapter);

        binding.listView.setOnItemClickListener((parent, view, position, id) -> {

            // The position indexes users, the same list the adapter shows.
            String userId = users.get(position).getUsername();

            // Opens the tapped member's home page for this room.
            startActivity(HomePagesActivy.Companion.createIntent(this, userId, roomId, "0"));

        });
    }

    protected void onDataLoaded() {

    }

    public void queryUserInfo(List<String> userIds) {
        getLoadingDialog().show();

        String userName = "";

        // Each id is followed by a comma, so ["a","b"] becomes "a,b," and an empty list sends an
        // empty string.
        for (int i = 0; i < userIds.size(); i++) {
            userName = userName + userIds.get(i) + ",";
        }

        ApiClient.getRetrofit()
                .create(ApiService.ChatRoomApi.class)
                .getUsersInfo(userName)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MsgStateVO>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        super.onError(e);

                    }

                    @Override
                    public void onNext(MsgStateVO msgStateVO) {
                        getLoadingDialog().dismiss();
                        super.onNext(msgStateVO);
                        switch (msgStateVO.getCode()) {
                            case 200:

                                JsonArray data = msgStateVO.getList();

                                if (data != null) {

                                    for (int i = 0; i < data.size(); i++) {
                                        JsonObject list1 = (JsonObject) data.get(i);


                                        String user = list1.get("user").getAsString();
                                        EaseUser easeUser = new EaseUser(user);
                                        easeUser.setAvatar(list1.get("headimg").getAsString());
                                        easeUser.setNick(list1.get("realname").getAsString());
                                        easeUser.setGender(list1.get("gender").getAsInt());
                                        // A repeated user id overwrites its map entry but is still
                                        // added to users a second time.
                                        userMap.put(user, easeUser);

                                        users.add(easeUser);
                                    }


                                }
                                // Merges the fetched users into the app-wide map, replacing
                                // entries with the same id.
                                App.getInstance().getUserMap().putAll(userMap);
                                new ContactManager(RoomUserListActivity.this).saveContactList
                                        (users); //本地联系人同步
                                adapter.notifyDataSetChanged();
                                break;
                            case 500:
                                Log.e("error", "服务器异常");

                                break;
                            default:
                        }
                    }
                });
    }
}
