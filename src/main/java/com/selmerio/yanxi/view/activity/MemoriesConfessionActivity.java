/*
 * Shows one confession memory: the user's avatar and name, a thumbnail, the day count, the
 * get-along value, intimacy, the creation time and a badge chosen by position. createIntent packs
 * an IllustraData as a Serializable "data" extra. initData reads that extra back and passes it to
 * bindData. Tapping the picture or the view-large button opens MemoriesBigImageActivity with the
 * large image URL. The share button renders the content area to an image file for ShareDialog.
 */
package com.selmerio.yanxi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.model.shared.Live2dPreferences;
import com.selmerio.yanxi.data.local.UserManager;
import com.selmerio.yanxi.databinding.MemoriesDetailsBinding;
import com.selmerio.yanxi.entity.net.SayEventVO.Data.IllustraData;
import com.selmerio.yanxi.util.ShareInfo;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.util.ImageCompressUtilsKt;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.view.dialog.ShareDialog;

import com.selmerio.base.view.statusbar.StatusBarHelper;

public class MemoriesConfessionActivity extends BaseActivity {
    private String pageName;
    /**
     * The data travels as a Serializable extra under "data", and bindData dereferences it, so the
     * caller has to pass a non-null value.
     */
    public static Intent createIntent(Context context, IllustraData data) {
        Intent intent = new Intent(context, MemoriesConfessionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        return intent;
    }

    MemoriesDetailsBinding binding;
    private UserManager userPrefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_memories_details);
        StatusBarHelper.setTranslucent(getWindow());
        initData(); initView(); initListener(); initOther();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarHelper.setTranslucent(getWindow());
    }

    protected void initData() {
        pageName = "picDetail";
        userPrefs = UserManager.getInstance(getActivity());
        String headimg = userPrefs.getString("Headimg", "");
        String nickName = userPrefs.getString("Realname", "");

        binding.nameText.setText(nickName);
        ImageLoader.loadAvatar(this, binding.headImage, headimg);

        // The extra written by createIntent is cast back to IllustraData here.
        bindData((IllustraData) getIntent().getSerializableExtra("data"));
    }

    public void initView() {
        // The share logo, code and text stay invisible but keep their layout space until
        // shareImage briefly shows them for the capture.
        binding.shareLogo.setAlpha(0);

        binding.shareCode.setAlpha(0);
        binding.shareText.setAlpha(0);
    }

    protected void initListener() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.pictureContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageUrl is set from pic3x in bindData, so a null or empty value means there is
                // no large image to open.
                if (imageUrl != null && !"".equals(imageUrl)) {
                    MemoriesBigImageActivity.start(MemoriesConfessionActivity.this, imageUrl);
                }
            }
        });
        binding.viewLargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrl != null && !"".equals(imageUrl)) {
                    MemoriesBigImageActivity.start(MemoriesConfessionActivity.this, imageUrl);
                }
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
    }

    protected void initOther() {

    }

    private String imageUrl;

    // 分享图片
    private void shareImage() {
        // The title bar and share button are hidden and the share views are shown, so the capture
        // contains the branding but none of the controls.
        binding.titleBar.setAlpha(0);
        binding.shareButton.setAlpha(0);
        binding.shareLogo.setAlpha(1);

        binding.shareCode.setAlpha(1);
        binding.shareText.setAlpha(1);


        // The capture happens synchronously, before the views below are restored, so the user
        // never sees the capture-only layout.
        String imagePath = ImageCompressUtilsKt.convertView(binding.contentLayout, ImageUtilsKt.newPath(this));

        binding.titleBar.setAlpha(1);
        binding.shareButton.setAlpha(1);
        binding.shareLogo.setAlpha(0);


        binding.shareCode.setAlpha(0);
        binding.shareText.setAlpha(0);


        ShareInfo shareModel = new ShareInfo();
        shareModel.setLyrics(imagePath);
        shareModel.setTitle("");
        shareModel.setDescription("");

        ShareDialog shareDialog = new ShareDialog(this, shareModel);
        shareDialog.showDialog();
    }

    /**
     * Index 0 is used for positions 0 to 2 and index 1 for positions 3 to 5.
     */
    private int[] badgeDrawables = {R.drawable.memories_badge_biaocaicg, R.drawable.memories_badge_biaocaisb};

    private void bindData(IllustraData data) {
        int pos = data.getIllpos();
        int dateDays = data.getDate_days();
        data.getLocklevel();
        int getAlong = (int) data.getGetalong();
        int intimateCount = data.getIntimatecount();
        String createTime = data.getCreate_time();
        // The pic2x image is shown here, while the pic3x URL is kept for the full-screen view.
        String urlSmall = data.getPic2x();
        imageUrl = data.getPic3x();
        ImageLoader.load(this, binding.pictureImage, urlSmall);
        Live2dPreferences syncPreferences = CacheAccessorsKt.getLive2dPreferences(getActivity());
        // A stored "sync_show_value" takes priority over the data's intimacy count. For example, a
        // stored 80 shows 80 even when the data says 75, and without a stored value the data's
        // count is shown.
        int exactValue = syncPreferences.getInt("sync_show_value", intimateCount);
        binding.daysText.setText(dateDays + "");
        binding.getAlongText.setText(getAlong + "");
        binding.intimacyText.setText(exactValue + "");
        binding.timeText.setText(createTime);

        // For example, pos 4 picks the second badge, while a negative pos or one of 6 or more
        // leaves the badge image as the layout defines it.
        if (pos >= 0 && pos < 3) {
            binding.badgeImage.setImageResource(badgeDrawables[0]);
        } else if (pos >= 3 && pos < 6) {
            binding.badgeImage.setImageResource(badgeDrawables[1]);
        }

    }
}
