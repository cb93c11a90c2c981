/*
 * Shows the user's own home page: the stored name, avatar, gender icon and editable intro, plus a
 * four-column grid of app shortcuts loaded from the server. The title bar's right button switches
 * between settings and save. Focusing the intro or finishing an avatar crop shows save, and a
 * successful save brings back settings. A picked image arrives through an RxBus event, is
 * compressed into cropPath and cropped there. The crop-result event then sets path and clears
 * avatarUrl, which makes uploadAvatar upload the file before calling saveProfile. Without a new
 * crop, saving sends the existing avatar URL with the intro text.
 */
package com.selmerio.yanxi.view.activity;

import com.selmerio.yanxi.util.PutObject;
import com.selmerio.yanxi.util.UploadManager;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.util.ImageCompressUtilsKt;
import com.selmerio.yanxi.util.RxPermissionsUtilsKt;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.fenbenex.rxbus.RxBus;
import cn.fenbenex.rxbus.RxEvent;

import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.adapter.AppIconAdapter;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.data.local.UserManager;
import com.selmerio.yanxi.databinding.MyHomeBinding;
import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.entity.MyAppIcon;
import com.selmerio.yanxi.entity.net.MyAppIconVO;
import com.selmerio.yanxi.entity.net.UserInfoVO;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.util.PhotoPicker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.selmerio.base.view.statusbar.StatusBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyHomeActivity extends BaseActivity {
    private String pageName;
    MyHomeBinding binding;
    private RecyclerView.LayoutManager mLayoutManager;
    private AppIconAdapter adapter;
    /**
     * Remote avatar URL. It is cleared when a new crop arrives; a null or empty value with a set
     * path is what makes uploadAvatar upload first.
     */
    private String avatarUrl;
    /**
     * File the picked image is compressed into; the crop then writes back into the same file.
     */
    private String cropPath;
    /**
     * Local cropped avatar file waiting for upload. Only the crop-result event sets it.
     */
    private String path;
    private UserManager prefs;
    public static Intent createIntent(Context context) {
        return new Intent(context, MyHomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this , R.layout.activity_my_home);
         StatusBarHelper.setTranslucent(getWindow());
         // The binding must exist before loadData fills it. afterInit runs last and starts the
         // icon request, after initView has attached the adapter.
         loadData(); initView(); bindListeners(); afterInit();
    }
    protected void loadData() {
        pageName = "myStaff";
        prefs=UserManager.getInstance(getActivity());
        prefs.getString("user", "");
        avatarUrl = prefs.getString("Headimg", "");
        String Realname = prefs.getString("Realname", "");
         int Gender = prefs.getInt("Gender", 0);
        String Intro = prefs.getString("Intro", "");

        binding.nameText.setText(Realname);
        ImageLoader.loadAvatar(this,binding.avatarImage,avatarUrl);
        // An empty stored intro leaves the field's layout default in place.
        if (!"".equals(Intro)) {
            binding.introEdit.setText(Intro);
        }
        // Gender 0 and 1 both show the boy drawable and 2 shows the girl drawable; any other value
        // leaves the icon unchanged.
        switch (Gender) {
            case 0:
                binding.genderImage.setImageDrawable(getResources().getDrawable(R.drawable.boy));
                break;
            case 1:
                binding.genderImage.setImageDrawable(getResources().getDrawable(R.drawable.boy));
                break;
            case 2:
                binding.genderImage.setImageDrawable(getResources().getDrawable(R.drawable.girl));
                break;
        }

    }

    public void initView() {
        // Four columns, scrolling vertically, not reversed.
        mLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        adapter = new AppIconAdapter(this);
        binding.appList.setLayoutManager(mLayoutManager);
        binding.appList.setAdapter(adapter);

    }

    protected void bindListeners() {
        binding.titleBar.setLeftLayoutClickListener(v -> finish());
        // Losing focus without saving swaps back to the settings button but keeps the edited text
        // in the field.
        binding.introEdit.setOnFocusChangeListener((v, focus) -> {
            if (focus) {
                showSaveButton();
            } else {
                showSettingButton();
            }
        });
        binding.avatarImage.setOnClickListener(v -> {
            // The picker opens only when both storage and camera permission are already granted;
            // otherwise this tap just asks for them.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                            PhotoPicker.pickImage(MyHomeActivity.this, 1, true, true);
            } else {
                RxPermissionsUtilsKt.onPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        // Handles the picked-image event sent under this class's tag. It uses the first path only,
        // so the list must not be empty. The image is compressed into a fresh file, and the crop
        // uses that file as both source and destination.
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .tag(getClass().getName())
                .onNext((Consumer<RxEvent<ArrayList<String>>>) event -> {
                    List<String> list = event.getContent();
                    String path = list.get(0);
                    cropPath = ImageUtilsKt.newPath(getApplication());
                    ImageCompressUtilsKt.imageCompress(path, cropPath);
                    Uri destUri = Uri.fromFile(new File(cropPath));
                    PhotoPicker.cropImage(getActivity(), destUri, destUri,300, 300, 1, 1);
                }).create();
        // Handles the crop-result event (code 234). The event's Uri is not read; the avatar shown
        // is taken from cropPath instead.
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .code(234)
                .tag(getClass().getName())
                .onNext((Consumer<RxEvent<Uri>>) event -> {
                    showSaveButton();
                    // Clearing the URL here is what makes uploadAvatar upload the new file instead
                    // of resending the old URL.
                    avatarUrl = null;     // reset url
                    path = cropPath;
                    ImageLoader.loadAvatar(
                            getActivity(),
                            binding.avatarImage,
                            path);
                }).create();
        // The page opens with the settings button until the intro gains focus or a crop finishes.
        showSettingButton();
    }

    protected void afterInit() {
        loadAppIcons();
    }

    /**
     * With a new local crop and no remote URL, the file is uploaded and saveProfile runs only
     * after a successful upload. Otherwise the profile is saved at once with the current URL and
     * intro.
     */
    private void uploadAvatar() {
        if (TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(path)) {
            PutObject uploadFile = new PutObject(
                    "userheadimg/android/" + UUID.randomUUID().toString() + ".jpg",
                    path);

            UploadManager.upload(uploadFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PutObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(PutObject uploadFile) {
                            // Only an emission in the SUCCESS state stores the returned URL and
                            // saves the profile; emissions in any other state are ignored.
                            if (uploadFile.getState() == PutObject.State.SUCCESS) {
                                avatarUrl = uploadFile.getUrl();
                                saveProfile(avatarUrl,  binding.introEdit.getText().toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only a short toast is shown. avatarUrl stays null, so the
                            // next save tries the upload again.
                            Toast.makeText(getApplication(), "头像上传失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            saveProfile(avatarUrl, binding.introEdit.getText().toString());
        }
    }

    private void showSaveButton() {
        binding.titleBar.setRightImageResource(R.drawable.btn_title_save);
        // In this mode the right button saves, uploading the avatar first when needed.
        binding.titleBar.setRightLayoutClickListener(v -> uploadAvatar());
    }

    private void showSettingButton() {
        binding.titleBar.setRightImageResource(R.drawable.shezhi);
        binding.titleBar.setRightLayoutClickListener(v ->
                startActivity(SettingActivity.newIntent(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every activity result to PhotoPicker, so that it can handle the picker and crop
        // results.
        PhotoPicker.onActivityResult(this, requestCode, resultCode, intent);
    }

    public void saveProfile(String avatarUrl, String introduction) {
        // Shows the loading dialog for the update request; both the error path and the response
        // path dismiss it.
        getLoadingDialog().show();
        ApiClient.getRetrofit()
                .create(ApiService.UserInfoApi.class)
                .updateUserInfo(this.avatarUrl, introduction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()){
                    @Override
                    public void onNext(Object data) {
                        onProfileSaved((UserInfoVO) data);
                    }
                    @Override
                    public void onError(Throwable t) {
                        getLoadingDialog().dismiss();
                        super.onError(t);
                    }

                    public void onProfileSaved(UserInfoVO resp) {
                        getLoadingDialog().dismiss();
                        super.onNext(resp);
                        // Code 500 is only logged. Code 200 brings back the settings button and
                        // clears the intro's focus. When the response has a non-empty user id, it
                        // also refreshes the stored profile and the cached contact. Any other code
                        // changes nothing beyond closing the dialog.
                        switch (resp.getCode()) {
                            case 500:
                                Log.e("error", "服务器异常");
                                break;
                            case 200:
                                showSettingButton();
                                binding.introEdit.clearFocus();
                                String user =resp.getData().getUser();
                                 if (user != null && !"".equals(user)) {
                                     EaseUser chatUser =new EaseUser(user) ;
                                     chatUser.setAvatar(resp.getData().getHeadimg());
                                     chatUser.setNick(resp.getData().getRealname());
                                     chatUser.setGender(resp.getData().getGender());
                                     // Writing the returned fields back means the next loadData
                                     // shows the saved name, avatar, intro and gender.
                                     prefs.edit()
                                                .putUserInfo(resp.getData().getUser(),resp.getData().getRealname(),resp.getData().getHeadimg(),resp.getData().getIntro(),resp.getData().getGender()).commit();
                                        // The contact entry is replaced in the in-memory map and
                                        // also passed to saveContact.
                                        App.getInstance().getContacts().put(user, chatUser);
                                        App.getInstance().saveContact(chatUser);
                                 }
                        }
                    }
                });
    }

    private void loadAppIcons() {
        // Rebuilds the grid from scratch: it clears the adapter, adds three fixed entries, then
        // adds every small app of every group in response order. For example, groups of 2 and 3
        // apps give 3 + 5 = 8 tiles. A null list leaves only the three fixed entries.
        getLoadingDialog().show();
        ApiClient.getRetrofit()
                .create(ApiService.AppIconApi.class)
                .getMyAppIcons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onNext(Object data) {
                        onIconsLoaded((MyAppIconVO) data);
                    }
                    @Override
                    public void onError(Throwable t) {
                        getLoadingDialog().dismiss();
                        super.onError(t);
                    }

                    public void onIconsLoaded(MyAppIconVO resp) {
                        getLoadingDialog().dismiss();
                        super.onNext(resp);
                        adapter.clear();
                        adapter.addItem(buildAppBean(0, "", "我的作品", "appuri://my_song"));
                        adapter.addItem(buildAppBean(0, "", "我的回忆", "appuri://my_recall"));
                        adapter.addItem(buildAppBean(0, "", "我的动态", "appuri://my_circle_friends"));
                        if (resp.getList() != null) {
                            for (int i = 0; i < resp.getList().size(); i++) {
                                // Each group's small-app list must be non-null, because its size
                                // is read without a check.
                                for (int j = 0; j < resp.getList().get(i).getSmallapp().size(); j++) {
                                    MyAppIcon.SmallappBean bean = new MyAppIcon.SmallappBean();
                                    bean.setApptype(resp.getList().get(i).getSmallapp().get(j).getApptype());
                                    bean.setSmall_appicon(resp.getList().get(i).getSmallapp().get(j).getSmall_appicon());
                                    bean.setSmall_appname(resp.getList().get(i).getSmallapp().get(j).getSmall_appname());
                                    bean.setSmall_appurl(resp.getList().get(i).getSmallapp().get(j).getSmall_appurl());
                                    adapter.addItem(bean);
                                }
                            }
                        }
                        // The grid is refreshed once, after every item has been added.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private MyAppIcon.SmallappBean buildAppBean(int type, String icon, String name, String url) {
        MyAppIcon.SmallappBean bean = new MyAppIcon.SmallappBean();
        bean.setApptype(type);
        bean.setSmall_appicon(icon);
        bean.setSmall_appname(name);
        bean.setSmall_appurl(url);
        return bean;
    }

}
