// Stand-in for Hyphenate's PathUtil: the IM client's image folder, under the app's files folder.
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;
import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    public static PathUtil getInstance() { return INSTANCE; }
    public File getImagePath() {
        File dir = new File(EMClient.getInstance().getContext().getFilesDir(), "hyphenate/image");
        dir.mkdirs();
        return dir;
    }
}
