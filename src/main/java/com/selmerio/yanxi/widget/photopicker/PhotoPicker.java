package com.selmerio.yanxi.widget.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPicker {

    public static class PhotoPickerBuilder {
        private Bundle extras = new Bundle();
        /**
         * One Intent and one Bundle per builder: each getIntent merges the current extras into the
         * same Intent, so earlier settings carry over to later starts.
         */
        private Intent intent = new Intent();

        /**
         * Starting activity to preview selected photos.
         *
         * @param activity Activity.
         */
        public void start(@android.support.annotation.NonNull Activity activity, int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }

        /**
         * Starting activity to preview selected photos.
         *
         * @param activity Activity.
         */
        public void start(@android.support.annotation.NonNull Activity activity) {
            // The caller's onActivityResult has to check for request code 666.
            start(activity, 666);
        }


        /**
         * Getting intent to jump to {@link PhotoPreviewActivity}.
         *
         * @param context Context.
         * @return Intent.
         */
        public Intent getIntent(@android.support.annotation.NonNull Context context) {
            intent.setClass(context, PhotoPreviewActivity.class);
            intent.putExtras(extras);
            return intent;
        }

        /**
         * Set photo lists.
         *
         * @param photoUris All photo uri strings.
         * @return PhotoPickerBuilder.
         */
        public PhotoPickerBuilder setPhotos(ArrayList<String> photoUris) {
            // The keys "photos", "current_item" and "show_delete" are the only link to the preview
            // screen's extras; renaming one breaks that link.
            extras.putStringArrayList("photos", photoUris);
            return this;
        }

        /**
         * Set previewing the position of photo.
         *
         * @param currentItem The first position of previewing photo.
         * @return PhotoPickerBuilder.
         */
        public PhotoPickerBuilder setCurrentItem(int currentItem) {
            // Position within the list given to setPhotos.
            extras.putInt("current_item", currentItem);
            return this;
        }

        /**
         * Sets whether the delete button is shown.
         *
         * @param isShow Whether to display the deletion button.
         * @return PhotoPickerBuilder
         */
        public PhotoPickerBuilder setShowDelete(boolean isShow) {
            extras.putBoolean("show_delete", isShow);
            return this;
        }
    }
}
