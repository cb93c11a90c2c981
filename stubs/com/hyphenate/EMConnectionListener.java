// Stand-in for Hyphenate's EMConnectionListener: connection state of the IM client.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();
    void onDisconnected(int error);
}
