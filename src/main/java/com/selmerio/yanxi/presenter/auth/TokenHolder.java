/*
 * Holds the access token and token type in one eagerly created instance; both start as empty
 * strings, so getAccessToken returns an empty string rather than null before anything is set.
 */
package com.selmerio.yanxi.presenter.auth;

/**
 * The login token of the running process, restored from UserManager at start.
 */
public final class TokenHolder {
    private static final TokenHolder instance = new TokenHolder();
    private String accessToken = "";
    private String tokenType = "";

    public static TokenHolder getInstance() {
        return instance;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
