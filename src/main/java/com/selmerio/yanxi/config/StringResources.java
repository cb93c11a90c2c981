/*
 * Holds one fixed message string, set in the static block together with the singleton and returned
 * by getMessage.
 */
package com.selmerio.yanxi.config;

import org.jetbrains.annotations.NotNull;

public final class StringResources {

    public static final StringResources instance;

    static {
        StringResources resources = new StringResources();
        instance = resources;
        message = "请先绑定手机号";
    }
    /**
     * The declaration has no initializer, so the value written by the earlier static block
     * survives. An initializer added here would run after that block and replace the message.
     */
    @NotNull
    private static String message;

    private StringResources() {
    }

    @NotNull
    public final String getMessage() {
        return message;
    }

}
