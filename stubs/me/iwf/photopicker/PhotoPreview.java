// Stand-in for PhotoPicker 0.9 PhotoPreview: opens the app's me.iwf.photopicker.PhotoPreviewActivity with the extras it reads.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {
    public static final int REQUEST_CODE = 666;

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private final Intent intent = new Intent();

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photoPaths) {
            intent.putStringArrayListExtra("photos", photoPaths);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            intent.putExtra("current_item", currentItem);
            return this;
        }

        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            intent.putExtra("show_delete", showDeleteButton);
            return this;
        }

        public void start(Activity activity) {
            // The library opens its own PhotoPagerActivity here. This stub opens the class named
            // by string, which has to be declared in the app.
            activity.startActivityForResult(intent.setClassName(activity, "me.iwf.photopicker.PhotoPreviewActivity"), REQUEST_CODE);
        }
    }
}
