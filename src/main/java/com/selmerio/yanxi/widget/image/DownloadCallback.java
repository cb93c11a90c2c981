/*
 * The result of a file download: the finished file, or a failure.
 */
package com.selmerio.yanxi.widget.image;

import java.io.File;

public interface DownloadCallback {

    void onSuccess(File file);

    void onFailure();

}
