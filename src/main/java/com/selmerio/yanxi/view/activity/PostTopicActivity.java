/*
 * Lets the user create a chat topic with a cover image, a member limit, a name and a description,
 * then opens the new room. A cover is picked, compressed and then cropped through two RxBus
 * subscriptions tagged with this class's name; the crop result sets path and clears any earlier
 * uploaded URL. On create, onClick fills a default cover if none was chosen, reads and checks the
 * form into fields, and calls submitTopic. submitTopic uploads the cover only when no URL is held
 * yet, then createChatRoom posts the topic. On code 200 it saves the room through App, starts
 * ChatActivity and finishes.
 */
package com.selmerio.yanxi.view.activity;

import com.selmerio.yanxi.util.PutObject;
import com.selmerio.yanxi.util.UploadManager;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.util.ImageCompressUtilsKt;
import com.selmerio.yanxi.util.BitmapUtils;
import com.selmerio.yanxi.util.RxPermissionsUtilsKt;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.fenbenex.rxbus.RxBus;
import cn.fenbenex.rxbus.RxEvent;

import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ActivityPostTopicBinding;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.base.IntentHelper;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.entity.IMChatRoom;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.util.PhotoPicker;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.view.c.TopicCountPopup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import com.selmerio.base.view.statusbar.StatusBarHelper;

/**
 * 发起新的话题页
 */
public class PostTopicActivity extends BaseActivity implements View.OnClickListener {
    private String pageName;

    ActivityPostTopicBinding binding;
    /**
     * Local file of the cover to upload; set by the crop event or by the default-cover step in
     * onClick.
     */
    private String path;
    /**
     * Offers the member-limit choices from buildMaxUserOptions and writes the chosen number into
     * tvMaxUsers.
     */
    TopicCountPopup topicCountPopup;
    /**
     * Scratch file that is compressed into, cropped in place, or written with the default cover.
     */
    private String tempImagePath;
    private int maxUsers;
    private String topicDescription;
    private String topicName;

    public static Intent createIntent(Context context) {
        return new Intent(context, PostTopicActivity.class);
    }

    /**
     * Remote URL of the uploaded cover, kept so a later retry of submitTopic skips the upload;
     * cleared whenever a new cover is cropped.
     */
    private String uploadedImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_post_topic);
        // The order matters: initData builds topicCountPopup before initViews registers its
        // listener and click handler.
        initPageTag(); initData(); initViews(); onDataLoaded();
    }

    protected void initPageTag() {
        pageName = "addTopic";
    }

    protected void initData() {
        topicCountPopup = new TopicCountPopup(this, buildMaxUserOptions());
    }

    protected void initViews() {
        StatusBarHelper.with(this).statusBarDarkFont(true).init();
        StatusBarHelper.setTranslucent(getWindow());
        binding.titleBar.setTitle(getResources().getString(R.string.tab_post_topic));
        binding.titleBar.setLeftLayoutClickListener((v) -> finish());
        binding.titleBar.setLeftImageResource(R.drawable.title_finish);

        binding.etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the running length against a 200 limit, for example typing 15 characters
                // shows "15/200".
                binding.tvDescriptionCount.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens the popup at the bottom centre of the ll_topic view.
        binding.llMaxUsers.setOnClickListener((v) -> topicCountPopup.showAtLocation((View) findViewById(R.id.ll_topic),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0));

        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .tag(getClass().getName())
                .onNext(new Consumer<RxEvent<ArrayList<String>>>() {
                    @Override
                    public void accept(RxEvent<ArrayList<String>> rxEvent) {
                        // Only the first picked file is used.
                        String filePath = rxEvent.getContent().get(0);

                        tempImagePath = ImageUtilsKt.newPath(getApplication());
                        // The picked file is left untouched; its compressed copy goes to a fresh
                        // temp path.
                        ImageCompressUtilsKt.imageCompress(filePath, tempImagePath);

                        //切割图片
                        Uri uri = Uri.fromFile(new File(tempImagePath));
                        // Source and output are the same uri, so the crop overwrites the
                        // compressed file that the second subscription then shows.
                        PhotoPicker.cropImage(getActivity(), uri, uri, 300, 300, 1, 1);
                    }
                }).create();
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .code(234)
                .tag(getClass().getName())
                .onNext(new Consumer<RxEvent<Uri>>() {
                    @Override
                    public void accept(RxEvent<Uri> rxEvent) {
                        // The cropped file becomes the cover to upload.
                        path = tempImagePath;
                        // Clearing the URL forces submitTopic to upload the new cover instead of
                        // reusing an older one.
                        uploadedImageUrl = null;
                        binding.coverPlaceholder.setVisibility(View.GONE);
                        binding.coverHint.setVisibility(View.GONE);
                        ImageLoader.load(getActivity(), binding.ivCover, path);
                    }
                }).create();
        // The selected number is written into tvMaxUsers, which onClick later parses as the member
        // limit.
        topicCountPopup.setOnCountSelectedListener((number) -> binding.tvMaxUsers.setText(number));

        binding.llCreate.setOnClickListener(this);
        binding.llCamera.setOnClickListener(this);
    }

    protected void onDataLoaded() {

    }

    /**
     * Builds the member-limit choices 3 through 40 inclusive, which is 38 entries.
     */
    private ArrayList<Integer> buildMaxUserOptions() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 3; i < 41; i++) {
            list.add(i);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_camera:
                // Checks the results against 0, the value of PackageManager.PERMISSION_GRANTED;
                // both permissions must be granted before the picker opens, otherwise they are
                // requested and the user must tap again.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0) {
                    PhotoPicker.pickImage(this, 1, true, true);
                } else {
                    RxPermissionsUtilsKt.onPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.ll_create:
                // When no cover was cropped, the bundled default drawable is saved as a JPEG and
                // compressed into a new path, so path always names a file before submitTopic runs.
                if (TextUtils.isEmpty(path)) {
                    tempImagePath = ImageUtilsKt.newPath(getApplication());
                    BitmapUtils.saveJpeg(((BitmapDrawable) getResources().getDrawable(R.drawable.upload_def_bg)).getBitmap(), tempImagePath);
                    path = ImageUtilsKt.newPath(this);
                    ImageCompressUtilsKt.imageCompress(tempImagePath, path);
                }
                // The label must hold only digits for this parse to succeed.
                maxUsers = Integer.parseInt(binding.tvMaxUsers.getText().toString());
                // The three form values are copied into fields because submitTopic and the upload
                // callback read them from there rather than from parameters.
                topicDescription = binding.etDescription.getText().toString();
                topicName = binding.etTopicName.getText().toString();
                // Each failed check shows a dialog and leaves the switch before submitTopic is
                // reached.
                if ("".equals(topicName)) {
                    showErrorDialog("话题名不能为空");
                    break;
                }
                if ("".equals(topicDescription)) {
                    showErrorDialog("请输入简单话题描述");
                    break;
                }

                submitTopic();

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to PhotoPicker, which started both the pick and the crop requests.
        PhotoPicker.onActivityResult(this, requestCode, resultCode, data);
    }

    private void submitTopic() {

        // 尚未上传过图片时先上传，再创建话题
        if (TextUtils.isEmpty(uploadedImageUrl) && !TextUtils.isEmpty(path)) {
            // The object key is "chatroom/android/" plus a random UUID plus ".jpg", so each upload
            // gets its own name.
            UploadManager.upload(
                    new PutObject(
                            "chatroom/android/" + UUID.randomUUID().toString() + ".jpg", path))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PutObject>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(PutObject uploadFile) {
                    // When the upload's state is not SUCCESS, neither the room is created nor a
                    // message shown; only onError tells the user.
                    if (uploadFile.getState() == PutObject.State.SUCCESS) {
                        // The URL is stored before the room is created, so a server error that
                        // follows can be retried without uploading again.
                        uploadedImageUrl = uploadFile.getUrl();
                        createChatRoom(topicName, topicDescription, maxUsers, uploadedImageUrl);

                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(getApplication(), "头像上传失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // Reached when a URL from an earlier attempt is already held.
            createChatRoom(topicName, topicDescription, maxUsers, uploadedImageUrl);
        }


    }

    private void createChatRoom(String topicName, String topicDescription, int maxUsers, String
            chatroomimg) {
        // The loading dialog is dismissed in both onError and onNext.
        getLoadingDialog().show();
        ApiClient.getRetrofit()
                .create(ApiService.ChatRoomApi.class)
                .createChatRoom(topicName, topicDescription, maxUsers, chatroomimg)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MsgStateVO>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        super.onError(e);
                        Toast.makeText(getApplication(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(MsgStateVO msgStateVO) {
                        getLoadingDialog().dismiss();
                        super.onNext(msgStateVO);
                        Log.e(getClass().getSimpleName() + "msgPosTopic-> ", msgStateVO.getCode() +
                                "" +
                                "##" + msgStateVO.getMsg());

                        switch (msgStateVO.getCode()) {
                            case 200:
                                // On success the data object must carry roomid, chatroomimg,
                                // chatroomname, maxusers and description; these build the local
                                // IMChatRoom record.
                                String roomid = msgStateVO.getData().get("roomid").getAsString();

                                IMChatRoom localChatRoom = new IMChatRoom();
                                localChatRoom.setRoomid(roomid);
                                localChatRoom.setChatroomimg(msgStateVO.getData().get("chatroomimg").getAsString());
                                localChatRoom.setChatroomname(msgStateVO.getData().get("chatroomname").getAsString());
                                localChatRoom.setMaxusers(msgStateVO.getData().get("maxusers").getAsInt());
                                localChatRoom.setDescription(msgStateVO.getData().get("description").getAsString());
                                App.getInstance().saveChatRoom(localChatRoom);

                                // Finishing after the chat opens keeps this form out of the back
                                // stack.
                                startActivity(IntentHelper.prepare(ChatActivity.createRoomIntent(PostTopicActivity.this.getActivity(), roomid)));

                                finish();

                                break;
                            case 420:
                                // For code 420 the server's own message is shown in a dialog; the
                                // other codes show fixed toasts.
                                showErrorDialog(msgStateVO.getMsg());
                                break;
                            case 60001:
                                Toast.makeText(getApplication(), "参数不全", Toast.LENGTH_SHORT).show();
                                break;
                            case 70001:
                                Toast.makeText(getApplication(), "环信创建失败", Toast.LENGTH_SHORT).show();
                                break;
                            case 500:
                                Toast.makeText(getApplication(), "服务器异常", Toast.LENGTH_SHORT).show();
                            default:
                                break;
                        }
                    }
                });
    }


    /**
     * Shows a cancelable dialog whose single positive button only dismisses it.
     */
    public void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface
                .OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int
                    whichButton) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
