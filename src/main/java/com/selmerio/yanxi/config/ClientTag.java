/*
 * Keeps one fixed client tag string, set in the static initializer together with the singleton and
 * returned unchanged by getClientTag on every call.
 */
package com.selmerio.yanxi.config;

import org.jetbrains.annotations.NotNull;

public final class ClientTag {

    public static final ClientTag instance;

    @NotNull
    private static String clientTag;

    static {
        ClientTag tag = new ClientTag();
        instance = tag;
        clientTag = "MUTA_android";
    }

    private ClientTag() {
    }

    @NotNull
    public final String getClientTag() {
        return clientTag;
    }

}
