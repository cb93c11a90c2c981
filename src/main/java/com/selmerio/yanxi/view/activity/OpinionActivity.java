/*
 * Collects a complaint (type 1 or 2) or a suggestion (type 3) with text, one of two reason buttons
 * and optional pictures, then posts it to the server. A submit click checks the text and shows the
 * loading dialog. If the image adapter holds more than one item, pending images (state 1) are
 * compressed on an io thread and uploaded through UploadManager. Each successful upload writes its
 * URL back onto the item and sets state 2. submitOpinion sends the request only once no item is
 * still in state 1, passing the URLs as img1, img2 and so on. Two RxBus subscriptions on this
 * class's name as tag open the picker and add picked images to the adapter.
 */
package com.selmerio.yanxi.view.activity;

import com.selmerio.yanxi.util.PutObject;
import com.selmerio.yanxi.util.UploadManager;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.util.ImageCompressUtilsKt;
import com.selmerio.yanxi.AppHelper;
import com.selmerio.yanxi.util.RxPermissionsUtilsKt;
import com.selmerio.base.view.statusbar.StatusBarHelper;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.fenbenex.rxbus.RxBus;
import cn.fenbenex.rxbus.RxEvent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.adapter.OpinionImageAdapter;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.data.local.UserManager;
import com.selmerio.yanxi.databinding.OpinionBinding;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.util.PhotoPicker;
import com.selmerio.yanxi.utils.SrcUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交建议
 */
public class OpinionActivity extends BaseActivity {
    /**
     * Set to "userComplaint" for type 1 and "topicComplaint" for type 2; it stays null for type 3
     * or any other type.
     */
    private String pageName;
    OpinionBinding binding;

    OpinionImageAdapter adapter;
    /* mType：1表示投诉，2表示举报话题，3表示建议 */
    private int mType = 1;
    /**
     * initData replaces this default with the "cid" extra, which is null when the launching intent
     * has none; submitComplaint sends it as the complaint target.
     */
    private String cid = "";
    private UserManager userManager;
    /**
     * Compressed upload jobs for the current attempt; cleared at the start of each image upload
     * and handed whole to UploadManager.
     */
    private ArrayList<PutObject> uploadFiles;
    /**
     * Rebuilt by every submitOpinion call from the items in state 2, so a retry never carries URLs
     * from an earlier map.
     */
    private Map<String, String> imageParams;

    /**
     * type picks the form (1 or 2 complaint, 3 suggestion) and id becomes cid, which only the
     * complaint request uses.
     */
    public static Intent newIntent(Context context, int type, String id) {
        Intent intent = new Intent(context, OpinionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cid", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the init calls below, because initView and initEvent read
        // views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_opinions);
        StatusBarHelper.setTranslucent(getWindow());
        // initData must run first: initView reads mType and binds the adapter, and both are set
        // there.
        initData(); initView(); initEvent(); loadData();

        Utils.init(this);
    }

    protected void initData() {
        userManager = UserManager.getInstance(getActivity());
        // A missing extra falls back to 1, the complaint form.
        mType = getIntent().getIntExtra("type", 1);
        switch (mType) {
            case 1:
                pageName = "userComplaint";
                break;
            case 2:
                pageName = "topicComplaint";
                break;
            default:
                break;
        }
        cid = getIntent().getStringExtra("cid");
        uploadFiles = new ArrayList<>();
        imageParams = new HashMap<>();
        adapter = new OpinionImageAdapter(getActivity());
    }

    public void initView() {
        // Picked images are laid out four per row.
        binding.rvImages.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        binding.rvImages.setAdapter(adapter);

        // Only type 3 gets the suggestion labels; 1, 2 and any other value show the complaint
        // labels.
        if (mType == 3) {
            binding.titleBar.setTitle(getResources().getString(R.string.tab_suggest));
            binding.rbTypeFirst.setText("问题");
            binding.rbTypeSecond.setText("建议");
            binding.etContent.setHint("不管是不懂的还是不爽的都可以告诉我哦，嫣汐会努力变得更好的");
            binding.tvTypeLabel.setText("反馈类型");
        } else {
            binding.titleBar.setTitle(getResources().getString(R.string.tab_opinion));
            binding.rbTypeFirst.setText("发送令人反感的内容");
            binding.rbTypeSecond.setText("其他");
            binding.etContent.setHint("输入投诉内容，我们将为您不断改进");
            binding.tvTypeLabel.setText("投诉原因");
        }
    }

    public void initEvent() {
        binding.titleBar.setLeftImageResource(R.drawable.title_finish);
        binding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it gets the first
                // message.
                String desc = binding.etContent.getText().toString().trim();
                if (desc == null || "".equals(desc)) {
                    showDialog("你还没填描述内容哦", false);
                } else if (!SrcUtil.INSTANCE.StringFilter(desc)) {
                    showDialog("你还没填具体描述哦", false);
                } else {
                    // The dialog is dismissed only by the upload handlers or the request
                    // observers.
                    getLoadingDialog().show();
                    // More than one adapter item sends the submission through the image upload
                    // path; otherwise the form is sent at once with no images.
                    if (adapter.getItems().size() > 1) {
                        uploadSelectedImages();
                    } else {
                        submitOpinion();
                    }
                }
            }
        });

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 140, for example "37/140"; it only
                // displays the count.
                binding.tvCount.setText(s.length() + "/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //监听图片选择按钮
        RxBus.get().with(this).code(1).tag(OpinionActivity.class.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .onNext(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onPermissionEvent((RxEvent) o);
                    }

                    public void onPermissionEvent(RxEvent event) {
                        int store = ActivityCompat.checkSelfPermission(OpinionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int camera = ActivityCompat.checkSelfPermission(OpinionActivity.this, Manifest.permission.CAMERA);
                        if (store == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED) {
                            // The picker may return only the remaining room, getMaxSize minus
                            // getSize; for example a maximum of 6 with 2 items allows 4 more.
                            PhotoPicker.pickImage(getActivity(), adapter.getMaxSize() - adapter.getSize(), true, true);
                        } else {
                            // This branch only asks for the permissions and does not open the
                            // picker, so the user must trigger the event again after granting
                            // them.
                            RxPermissionsUtilsKt.onPermissions(OpinionActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                }).create();

        //监听图片选择事件
        RxBus.get().with(this).tag(OpinionActivity.class.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .onNext(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onImagesSelected((RxEvent<ArrayList<String>>) o);
                    }

                    public void onImagesSelected(RxEvent<ArrayList<String>> event) {
                        // The adapter is told the whole data set changed, so the grid redraws
                        // after the new paths are added.
                        adapter.addImages(event.getContent());
                        adapter.notifyDataSetChanged();
                    }
                }).create();


        // The listener below unchecks every other button in this list when the clicked one ends up
        // checked; clicking a checked button does not clear it.
        final ArrayList<RadioButton> aqc = new ArrayList<>();
        aqc.add(binding.rbTypeFirst);
        aqc.add(binding.rbTypeSecond);
        // 两个选项互斥
        View.OnClickListener typeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton rb = (RadioButton) view;
                if (rb.isChecked()) {
                    for (RadioButton btn : aqc) {
                        if (btn.getId() != rb.getId()) {
                            btn.setChecked(false);
                        }
                    }
                }
            }
        };
        binding.rbTypeFirst.setOnClickListener(typeListener);
        binding.rbTypeSecond.setOnClickListener(typeListener);
    }

    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are handed to PhotoPicker along with the request and result codes.
        PhotoPicker.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    private void uploadSelectedImages() {
        // Clearing first keeps jobs from a failed earlier attempt from being uploaded twice.
        uploadFiles.clear();
        // Filtering, compressing and building jobs run on an io thread because of subscribeOn;
        // onNext and onComplete run on the main thread and fill uploadFiles there.
        Observable.fromIterable(adapter.getItems())
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) {
                        return matchesPending((OpinionImageAdapter.ImageItem) o);
                    }

                    // 状态1：待上传
                    public boolean matchesPending(OpinionImageAdapter.ImageItem item) {
                        // State 1 means not yet uploaded; items already in state 2 from an earlier
                        // attempt are skipped and their URLs reused.
                        return item.getState() == 1;
                    }
                }).map(new Function() {
            @Override
            public Object apply(Object o) {
                return toUploadFile((OpinionImageAdapter.ImageItem) o);
            }

            // Each image is compressed to a new output path, and that compressed copy is what gets
            // uploaded. The PutObject keeps its item in tag so the result can write the URL back
            // onto that same item.
            public PutObject toUploadFile(OpinionImageAdapter.ImageItem tag) {
                String inputPath = tag.getFile();
                // Each call gets a fresh output path, so the picked file itself is never
                // overwritten by compression.
                String outputPath = ImageUtilsKt.newPath(getApplication());
                // 压缩图片
                ImageCompressUtilsKt.imageCompress(inputPath, outputPath);
                // The upload key is built from the "suggest/android" prefix, and the compressed
                // copy at outputPath is what gets sent.
                PutObject uploadFile = new PutObject(AppHelper.uploadKey("suggest/android"), outputPath);
                uploadFile.setTag(tag);
                return uploadFile;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        addUploadFile((PutObject) o);
                    }

                    public void addUploadFile(PutObject uploadFile) {
                        uploadFiles.add(uploadFile);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A compression or mapping error ends the stream, so the dialog is
                        // dismissed here and nothing is submitted.
                        getLoadingDialog().dismiss();
                        Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // An empty list means every image already had a URL from a previous
                        // attempt, so the form is sent straight away.
                        if (uploadFiles.isEmpty()) {
                            submitOpinion();
                        } else {
                            onImagesUploaded();
                        }
                    }
                });
    }

    private void onImagesUploaded() {
        // Results come back one PutObject at a time on the main thread, each carrying its adapter
        // item in its tag.
        UploadManager
                .uploadAll(uploadFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onUploadResult((PutObject) o);
                    }

                    public void onUploadResult(PutObject uploadFile) {
                        // A result other than SUCCESS leaves its item in state 1, which later
                        // blocks submitOpinion and is caught in onComplete.
                        if (uploadFile.getState() == PutObject.State.SUCCESS) {
                            OpinionImageAdapter.ImageItem tag = (OpinionImageAdapter.ImageItem) uploadFile.getTag();
                            tag.setUrl(uploadFile.getUrl());
                            // 状态2：上传成功
                            tag.setState(2);

                            // Called after every success, but submitOpinion returns early while
                            // any item is still in state 1. With three pending images, the first
                            // two successes return early and the third sends the form.
                            submitOpinion();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getLoadingDialog().dismiss();
                        Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // Any item still in state 1 after all uploads means at least one failed.
                        // The dialog is closed and the form is not sent; the next submit uploads
                        // only those items again.
                        for (OpinionImageAdapter.ImageItem i : adapter.getItems()) {
                            if (i.getState() == 1) {
                                getLoadingDialog().dismiss();
                                Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                });
    }

    private void submitOpinion() {
        imageParams.clear();
        // Keys are numbered in item order among uploaded images, so two uploaded items give img1
        // and img2.
        for (OpinionImageAdapter.ImageItem i : adapter.getItems()) {
            if (i.getState() == 2) {
                imageParams.put("img" + (imageParams.size() + 1), i.getUrl());
            }
            // 仍有图片未上传完成
            if (i.getState() == 1) {
                // A pending item stops the whole submission before any request is made, even when
                // earlier items already filled imageParams.
                return;
            }
        }

        // Type 3 goes to the feedback endpoint; every other type is sent as a complaint.
        if (mType == 3) {
            submitSuggestion();
        } else {
            submitComplaint();
        }
    }

    private void submitSuggestion() {
        // Formats are manufacturer&model, the SDK level followed by "#", and width*height, for
        // example "1080*1920".
        String device = DeviceUtils.getManufacturer() + "&" + DeviceUtils.getModel();
        String system = DeviceUtils.getSDKVersion() + "#";
        String resolution = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
        String network = "";
        NetworkUtils.NetworkType nt = NetworkUtils.getNetworkType();
        // Each listed network type is sent by its constant name; any type not listed leaves
        // network empty.
        switch (nt) {
            case NETWORK_NO:
                network = "NETWORK_NO";
                break;
            case NETWORK_UNKNOWN:
                network = "NETWORK_UNKNOWN";
                break;
            case NETWORK_WIFI:
                network = "NETWORK_WIFI";
                break;
            case NETWORK_4G:
                network = "NETWORK_4G";
                break;
            case NETWORK_3G:
                network = "NETWORK_3G";
                break;
            case NETWORK_2G:
                network = "NETWORK_2G";
                break;
            default:
                break;
        }
        String appVersion = AppUtils.getAppVersionName(this);
        // The server version comes from the UserManager store under "version", with "0.0.0" when
        // it is absent.
        String serverVersion = userManager.getString("version", "0.0.0");

        // "0" means the first button, "1" the second, and an empty string is sent if neither is
        // checked.
        String question = "";
        if (binding.rbTypeFirst.isChecked()) {
            question = "0";
        } else if (binding.rbTypeSecond.isChecked()) {
            question = "1";
        }
        ApiClient.getRetrofit()
                .create(ApiService.ChatRoomApi.class)
                .feedback(question, binding.etContent.getText().toString(), imageParams, "Android", device, system, resolution, network, appVersion, serverVersion)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before delegating, so a failed request never
                        // leaves the screen blocked.
                        getLoadingDialog().dismiss();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((MsgStateVO) o);
                    }

                    public void handleResponse(MsgStateVO result) {
                        getLoadingDialog().dismiss();
                        super.onNext(result);
                        // Only code 200 shows the thank-you dialog that closes the screen on OK;
                        // any other code shows the server's message and keeps the form for another
                        // try.
                        switch (result.getCode()) {
                            case 200:
                                showDialog("谢谢反馈，我会催技术大大尽快处理的！", true);
                                break;
                            default:
                                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }

    private void submitComplaint() {
        String reason = "";
        if (binding.rbTypeFirst.isChecked()) {
            reason = "0";
        } else if (binding.rbTypeSecond.isChecked()) {
            reason = "1";
        }

        ApiClient.getRetrofit()
                .create(ApiService.ChatRoomApi.class)
                .complaint(mType, cid, reason, binding.etContent.getText().toString(), imageParams)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((MsgStateVO) o);
                    }

                    public void handleResponse(MsgStateVO result) {
                        getLoadingDialog().dismiss();
                        super.onNext(result);
                        // As with feedback, only code 200 leads to a dialog that finishes the
                        // activity; other codes toast the server message.
                        switch (result.getCode()) {
                            case 200:
                                showDialog("我们将尽快处理你的投诉", true);
                                break;
                            default:
                                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }

    /**
     * With finishOnConfirm true, the OK button also closes the activity. Because the dialog is
     * cancelable, dismissing it another way leaves the activity open even after a successful
     * submit.
     */
    public void showDialog(String msg, final boolean finishOnConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishOnConfirm) {
                    finish();
                }
            }
        });
        builder.create().show();
    }
}
