/*
 * Shows one memory's details: the user's stored name and avatar, then the picture, counters,
 * creation time and a badge fetched by the id in the launch intent. onCreate binds the layout
 * first and then calls loadData, initView, bindListeners and afterInit in that order. The fetch
 * fills picUrl, which the picture and view-large taps read; until the fetch succeeds those taps do
 * nothing. Sharing briefly swaps in share-only views, captures the content layout to an image file
 * and hands its path to a share dialog.
 */
package com.selmerio.yanxi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.data.local.UserManager;
import com.selmerio.yanxi.databinding.MemoriesDetailsBinding;
import com.selmerio.yanxi.util.ShareInfo;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.util.ImageCompressUtilsKt;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.view.dialog.ShareDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.selmerio.base.view.statusbar.StatusBarHelper;

public class MemoriesDetailsActivity extends BaseActivity{
    private String pageName;

    MemoriesDetailsBinding binding;
    /**
     * Badge drawables chosen in showDetail. The five three-entry arrays are indexed by locklevel,
     * so locklevel must be 0 to 2; badgeContest holds the two contest variants at index 0 and 1.
     */
    private int [] badgeContest= new int[]{ R.drawable.memories_badge_biaocaicg, R.drawable.memories_badge_biaocaisb };
    private int [] badgeSong= new int[]{R.drawable.memories_badge_gequ1, R.drawable.memories_badge_gequ2, R.drawable.memories_badge_gequ3};
    private int [] badgePopularity= new int[]{R.drawable.memories_badge_renqi1, R.drawable.memories_badge_renqi2, R.drawable.memories_badge_renqi3};
    private int [] badgeSubmit= new int[]{R.drawable.memories_badge_tiaojiao1, R.drawable.memories_badge_tiaojiao2, R.drawable.memories_badge_tiaojiao3};
    private int [] badgeSnapshot= new int[] { R.drawable.memories_badge_xiangchucj1, R.drawable.memories_badge_xiangchucj2, R.drawable.memories_badge_xiangchucj3 };
    private int [] badgeInteract= new int[]{ R.drawable.memories_badge_hudong1, R.drawable.memories_badge_hudong2, R.drawable.memories_badge_hudong3 };
    private UserManager prefs;
    /**
     * Large (pic3x) image URL set by showDetail. It stays null if the request fails, so both image
     * taps check it before opening the big-image view.
     */
    private String picUrl;

    /**
     * The id goes into the "piId" extra, which loadData reads back and passes to loadDetail.
     */
    public static Intent createIntent (Context context, String id){
        Intent intent = new Intent(context,MemoriesDetailsActivity.class);
        intent.putExtra("piId",id);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_memories_details);
        StatusBarHelper.setTranslucent(getWindow());
        // The binding must exist before loadData, because loadData writes to its views and starts
        // the detail request.
        loadData(); initView(); bindListeners(); afterInit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Translucency is applied again whenever focus changes, as well as once in onCreate.
        StatusBarHelper.setTranslucent(getWindow());
    }

    protected void loadData() {
        pageName = "picDetail";
        prefs=UserManager.getInstance(getActivity());
        // An empty string is the default when no stored value exists, so the name text is then
        // blank.
        String Headimg = prefs.getString("Headimg", "");
        String Realname = prefs.getString("Realname", "");

        binding.nameText.setText(Realname);

        ImageLoader.loadAvatar(this, binding.headImage, Headimg);
        String piId = getIntent().getStringExtra("piId");
        loadDetail(piId);
    }

    public void initView() {
        // The share-only views are hidden by alpha rather than visibility, so they keep their
        // place in the layout and shareScreenshot can reveal them just by changing alpha.
        binding.shareLogo.setAlpha(0);
        binding.shareCode.setAlpha(0);
        binding.shareText.setAlpha(0);
    }

    protected void bindListeners() {

        binding.backButton.setOnClickListener(v -> {
            finish();
        });
        binding.viewLargeButton.setOnClickListener(v -> {
            if (picUrl != null && !"".equals(picUrl)) {
                MemoriesBigImageActivity.start(this, picUrl);
            }
        });
        binding.pictureImage.setOnClickListener(v -> {
            if (picUrl != null && !"".equals(picUrl)) {
                MemoriesBigImageActivity.start(this, picUrl);
            }
        });
        binding.shareButton.setOnClickListener((v) -> shareScreenshot());
    }

    protected void afterInit() {

    }

    private void shareScreenshot() {
        // swap the on-screen controls for the share-only views while the screenshot is taken
        binding.titleBar.setAlpha(0);
        binding.shareButton.setAlpha(0);
        binding.shareLogo.setAlpha(1);
        binding.shareCode.setAlpha(1);
        binding.shareText.setAlpha(1);
        // The capture must run between the two alpha swaps. The views are restored straight
        // afterwards, before the dialog opens.
        String imgPath = ImageCompressUtilsKt.convertView(binding.contentLayout, ImageUtilsKt.newPath(this));
        binding.titleBar.setAlpha(1);
        binding.shareButton.setAlpha(1);
        binding.shareLogo.setAlpha(0);
        binding.shareCode.setAlpha(0);
        binding.shareText.setAlpha(0);
        // The captured image path travels in the lyrics field, and the title and description are
        // left empty.
        ShareInfo share = new ShareInfo();
        share.setLyrics(imgPath);
        share.setTitle("");
        share.setDescription("");
        ShareDialog shareDialog = new ShareDialog(this, share);
        shareDialog.showDialog();
    }

    /**
     * Shows the loading dialog, then runs the request on an io thread and delivers results on the
     * main thread, tied to the activity lifecycle through bindToLifecycle. Both success and error
     * dismiss the dialog.
     */
    private void loadDetail(String piId) {
        getLoadingDialog().show();
        ApiClient.getRetrofit().create(ApiService.MemoriesApi.class).getMemoryDetail(piId )
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onNext(Object data) {
                        showDetail((MsgStateVO)data );
                    }
                    @Override
                    public void onError(Throwable t) {
                        // On failure picUrl keeps its previous value, so the image taps still do
                        // nothing after a failed first load.
                        super.onError(t);
                        getLoadingDialog().dismiss();
                    }

                    public void showDetail(MsgStateVO msgStateVO ) {
                        super.onNext(msgStateVO);
                        getLoadingDialog().dismiss();

                        // Every key read here must be present in the response data, because each
                        // value is read without a check.
                        int illpos = msgStateVO.getData().get("illpos").getAsInt();
                        int dateDays = msgStateVO.getData().get("date_days").getAsInt();
                        int locklevel = msgStateVO.getData().get("locklevel").getAsInt();
                        float getalong = msgStateVO.getData().get("getalong").getAsFloat();
                        int intimatecount = msgStateVO.getData().get("intimatecount").getAsInt();
                        String createTime = msgStateVO.getData().get("create_time").getAsString();
                        String pic2x = msgStateVO.getData().get("pic2x").getAsString();
                        String pic3x = msgStateVO.getData().get("pic3x").getAsString();
                        // The inline picture uses the pic2x URL, while the pic3x URL is kept for
                        // the full-screen view.
                        picUrl = pic3x;
                        ImageLoader.load(MemoriesDetailsActivity.this, binding.pictureImage, pic2x);

                        binding.daysText.setText(dateDays + "");
                        // Appending "" turns the numbers into text; a float getalong such as 3
                        // shows as "3.0".
                        binding.getAlongText.setText(getalong + "");
                        binding.intimacyText.setText(intimatecount + "");
                        binding.timeText.setText(createTime);
                        // Badge choice by illpos: 0 to 2 gives badgeContest[0], and 3 to 5 gives
                        // badgeContest[1]. Values 6 to 10 pick an array indexed by locklevel; for
                        // example illpos 7 with locklevel 2 gives badgeInteract[2]. A negative
                        // illpos or one above 10 leaves the badge image unchanged.
                        if (illpos < 0 || illpos >= 3) {
                           if (illpos >= 3 && illpos < 6) {
                            binding.badgeImage.setImageResource(badgeContest[1]);
                        } else if (illpos == 6) {
                            binding.badgeImage.setImageResource(badgeSnapshot[locklevel]);
                        } else if (illpos == 7) {
                            binding.badgeImage.setImageResource(badgeInteract[locklevel]);
                        } else if (illpos == 8) {
                            binding.badgeImage.setImageResource(badgeSubmit[locklevel]);
                        } else if (illpos == 9) {
                            binding.badgeImage.setImageResource(badgeSong[locklevel]);
                        } else if (illpos == 10) {
                            binding.badgeImage.setImageResource(badgePopularity[locklevel]);
                        }
                        } else {
                            binding.badgeImage.setImageResource(badgeContest[0]);
                        }
                    }
                });
    }
}
