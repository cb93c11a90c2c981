/*
 * Shows one memory image full screen from a path or URL passed in the "path" extra, and saves it
 * to local storage on request. start is the entry point that sets the extra. initView loads the
 * image and creates the ImageSaver, and initListener then attaches a callback to it, so those two
 * must run in that order. The save button first asks for storage permissions. The result returns
 * through onRequestPermissionsResult to PermissionHandler, whose granted callback starts the
 * download.
 */
package com.selmerio.yanxi.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.databinding.ShowBigMemoriesBinding;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.widget.image.ImageSaveCallback;
import com.selmerio.yanxi.widget.image.ImageSaver;
import com.selmerio.yanxi.widget.image.StoragePaths;
import com.selmerio.yanxi.util.permission.PermissionHandler;

import com.selmerio.base.view.statusbar.StatusBarHelper;

public class MemoriesBigImageActivity extends BaseActivity {
    ShowBigMemoriesBinding binding;
    private String imgPath;

    /**
     * The path is passed as an extra and read back in initView under the same "path" key.
     */
    public static void start(final Activity activity, String path) {
        Intent intent = new Intent(activity, MemoriesBigImageActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_big_memories);
        StatusBarHelper.setTranslucent(getWindow());
        initData(); initView(); initListener(); initOther();


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Translucency is applied again on every focus change, for example after a dialog closes
        // or the user returns to the screen.
        StatusBarHelper.setTranslucent(getWindow());
    }

    protected void initData() {

    }

    public void initView() {
        // The saver is created here so that initListener, which runs next, can attach its
        // callback.
        imageSaver = new ImageSaver(this);
        // Without the extra, imgPath stays null and no image is loaded.
        if (getIntent().getStringExtra("path") != null) {
            imgPath = getIntent().getStringExtra("path");
            ImageLoader.load(this, binding.bigImage, imgPath);
        }
    }

    protected void initListener() {
        binding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        imageSaver.setCallback(new ImageSaveCallback() {
            @Override
            public void onSaved(final String message) {
                // ImageSaver.downloadImageTo calls this on its executor thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MemoriesBigImageActivity.this, "图片下载成功" + "地址为：\n" + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailed() {

            }
        });
    }

    protected void initOther() {

    }

    private ImageSaver imageSaver;


    private void saveImage() {
        // Both storage permissions are requested together under request code 1, and the outcome
        // arrives in one of the two callbacks below.
        PermissionHandler.requestPermissions(this, 1, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionHandler.PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        //以最后一个斜杠为分割线截取图片路径（图片路径）
                        int index = imgPath.lastIndexOf("/");
                        //fileName为图片名称
                        String fileName = imgPath.substring(index + 1, imgPath.length());
                        // The image is saved into a "Memories" image directory, named after the
                        // last path segment; for example, a/b/c.jpg gives c.jpg. A path without a
                        // slash keeps its whole text as the name, because lastIndexOf returns -1
                        // and the substring starts at 0.
                        imageSaver.downloadImageTo(imgPath, StoragePaths.getImageDir("Memories", MemoriesBigImageActivity.this), fileName);
                    }

                    @Override
                    public void onPermissionDenied() {
                        // When permission is denied, the user is sent to the settings screen
                        // instead of the save going ahead.
                        PermissionHandler.openSettings(MemoriesBigImageActivity.this);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is forwarded so that PermissionHandler can call the granted or denied
        // callback that saveImage registered.
        PermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
