/*
 * Holds one fixed key string, "update_song", set in the static initializer alongside the singleton
 * and returned unchanged by getUpdateSong.
 */
package com.selmerio.yanxi.config;

import org.jetbrains.annotations.NotNull;

public final class UpdateSongKey {

    public static final UpdateSongKey instance;
    @NotNull
    private static String updateSong;

    static {
        UpdateSongKey key = new UpdateSongKey();
        instance = key;
        updateSong = "update_song";
    }

    private UpdateSongKey() {
    }

    @NotNull
    public final String getUpdateSong() {
        return updateSong;
    }

}
