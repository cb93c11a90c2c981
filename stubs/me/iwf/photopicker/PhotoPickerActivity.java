// Stand-in for PhotoPicker 0.9 PhotoPickerActivity: a grid of the MediaStore images (and a camera tile); tapping selects up to
// the maximum, and the done bar returns the file paths under KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageCaptureManager;

public class PhotoPickerActivity extends Activity {
    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ArrayList<String> mSelected = new ArrayList<>();
    private int mMax;
    private boolean mShowCamera;
    private TextView mDone;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private ImageCaptureManager mCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        mShowCamera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        ArrayList<String> original = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (original != null) mSelected = new ArrayList<>(original);
        mCapture = new ImageCaptureManager(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDone = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mDone.setPadding(pad, pad, pad, pad);
        mDone.setGravity(Gravity.END);
        mDone.setOnClickListener(v -> finishWith(mSelected));
        root.addView(mDone);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return new RecyclerView.ViewHolder(image) {};
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                int index = position - (mShowCamera ? 1 : 0);
                if (index < 0) {
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    image.setImageResource(android.R.drawable.ic_menu_camera);
                    image.setColorFilter(null);
                    image.setOnClickListener(v -> takePhoto());
                    return;
                }
                String path = mPhotos.get(index);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(PhotoPickerActivity.this).load(path).apply(RequestOptions.centerCropTransform()).into(image);
                image.setColorFilter(mSelected.contains(path) ? 0x88000000 : Color.TRANSPARENT);
                image.setOnClickListener(v -> toggle(path));
            }

            @Override
            public int getItemCount() {
                return mPhotos.size() + (mShowCamera ? 1 : 0);
            }
        };
        grid.setAdapter(mAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
        String read = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(read) != PackageManager.PERMISSION_GRANTED) requestPermissions(new String[]{read}, 1);
        else loadPhotos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        loadPhotos();
    }

    /**
     * This stub lists every MediaStore image in one grid, with no album folder switch or photo
     * preview, both of which the library's picker has.
     */
    private void loadPhotos() {
        new Thread(() -> {
            ArrayList<String> found = new ArrayList<>();
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) found.add(cursor.getString(0));
            } catch (RuntimeException ignored) {
            }
            runOnUiThread(() -> {
                mPhotos.clear();
                mPhotos.addAll(found);
                mAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void toggle(String path) {
        if (mMax <= 1) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        // Once the maximum is reached, further taps on unselected photos are ignored silently,
        // where the library's picker shows a toast.
        if (!mSelected.remove(path) && mSelected.size() < mMax) mSelected.add(path);
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + mMax + ")");
    }

    private void takePhoto() {
        try {
            startActivityForResult(mCapture.dispatchTakePictureIntent(), 1);
        } catch (IOException | RuntimeException ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1 || resultCode != RESULT_OK || mCapture.getCurrentPhotoPath() == null) return;
        mCapture.galleryAddPic();
        String path = mCapture.getCurrentPhotoPath();
        mPhotos.add(0, path);
        mAdapter.notifyDataSetChanged();
        toggle(path);
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        finish();
    }
}
