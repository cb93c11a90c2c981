// Stand-in for Hyphenate's EMImageMessageBody: an image message, by its local file.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    public EMImageMessageBody(File file) { localUrl = file.getAbsolutePath(); }
    public String getLocalUrl() { return localUrl; }
}
