// Stand-in for Hyphenate's EMError: the disconnect reasons the app tells apart.
package com.hyphenate;

public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206, USER_REMOVED = 207, SERVER_SERVICE_RESTRICTED = 305;
}
