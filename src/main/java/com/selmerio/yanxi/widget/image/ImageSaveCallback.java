/*
 * The result of saving an image: the saved path, or a failure.
 */
package com.selmerio.yanxi.widget.image;

public interface ImageSaveCallback {

    void onSaved(String fullPath);

    void onFailed();
}
