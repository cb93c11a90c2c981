// Stand-in for Hyphenate's EMMessageListener: told of each message added to a local conversation.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;
import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
