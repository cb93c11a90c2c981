/*
 * Holds the string names for key-value settings storage in three singleton holders, one per
 * storage file: AppPrefs uses the "config" file, PrefKeys the "user" file and Live2dPrefs the
 * "live2d" file. Each holder's static block creates its instance and fills every name during class
 * initialization, and callers then read names through the holder's getters. A key name is
 * meaningful only together with the file name from the same holder, so key strings need to be
 * unique within a holder but not across holders.
 */
package com.selmerio.yanxi.config;

import org.jetbrains.annotations.NotNull;

// SharedPreferences file names and keys
public final class Preferences {
    /**
     * Has no state of its own; all names sit in the nested holders, and the private constructor
     * keeps this the only instance.
     */
    public static final Preferences instance = new Preferences();

    private Preferences() {
    }

    /**
     * Names for the "config" file. The fields are static and not final, but they are private and
     * written only in the static block, so each getter returns the same string for as long as the
     * class is loaded.
     */
    public static final class AppPrefs {
        public static final AppPrefs instance;
        /**
         * These private final constants have no getters, so only code inside AppPrefs can read
         * them.
         */
        private static final String OLD_VERSION = "oldVersion";
        private static final String showUpdate = "show_update";

        @NotNull
        private static String version;
        @NotNull
        private static String songId;
        @NotNull
        private static String appFirst;
        private static final String updatePreferences = "update_preferences";
        @NotNull
        private static String FILE_NAME;

        private static final String isChange = "is_change";

        @NotNull
        private static String clientId;
        private static final String tempVersion = "tempVersion";
        @NotNull
        private static String settingPush;

        @NotNull
        private static String settingAutoPlayMobile;
        @NotNull
        private static String settingAutoPlay;
        @NotNull
        private static String singerId;
        @NotNull
        private static String singerSize;

        static {
            // The instance and every name are set in one class initializer, so another thread
            // touching instance or a getter waits until initialization ends and never sees an
            // unset name.
            AppPrefs prefs = new AppPrefs();
            instance = prefs;
            FILE_NAME = "config";
            // The stored key is exactly the text assigned here, so changing any of these strings
            // leaves values already saved under the old key unreachable through the new one.
            appFirst = "app_firsr";
            clientId = "clientid";
            version = "version";
            settingPush = "setting_push";
            settingAutoPlay = "setting_auto_play";
            settingAutoPlayMobile = "setting_auto_play_mobile";
            singerSize = "singersize";
            singerId = "singer_id";
            songId = "songId";
        }

        private AppPrefs() {
        }

        /**
         * Use together with a key getter from this same holder; looking up an AppPrefs key in
         * another holder's file will not find the value stored here.
         */
        @NotNull
        public final String getFileName() {
            return FILE_NAME;
        }

        @NotNull
        public final String getAppFirst() {
            return appFirst;
        }

        @NotNull
        public final String getClientId() {
            return clientId;
        }

        @NotNull
        public final String getVersion() {
            return version;
        }

        @NotNull
        public final String getSettingPush() {
            return settingPush;
        }

        @NotNull
        public final String getSettingAutoPlay() {
            return settingAutoPlay;
        }

        @NotNull
        public final String getSettingAutoPlayMobile() {
            return settingAutoPlayMobile;
        }

        @NotNull
        public final String getSingerSize() {
            return singerSize;
        }

        @NotNull
        public final String getSingerId() {
            return singerId;
        }

        @NotNull
        public final String getSongId() {
            return songId;
        }
    }

    /**
     * Names for the "user" file, covering the token, profile and flag keys. It follows the same
     * pattern as AppPrefs: private static fields written once in the static block and read through
     * getters on the singleton.
     */
    public static final class PrefKeys {
        public static final PrefKeys instance;
        @NotNull
        private static String intro;
        @NotNull
        private static String mobile;
        @NotNull
        private static String expiresIn;
        @NotNull
        private static String uid;
        @NotNull
        private static String tokenType;
        @NotNull
        private static String yanxiHead;
        @NotNull
        private static String FILE_NAME;
        @NotNull
        private static String birth;

        @NotNull
        private static String yanxiGender;
        @NotNull
        private static String yanxiId;
        @NotNull
        private static String vType;
        @NotNull
        private static String position;
        @NotNull
        private static String accessToken;

        /**
         * Holds the same text as FILE_NAME ("user"). This is allowed because one names the file
         * and the other names a key inside that file, and nothing here compares the two.
         */
        @NotNull
        private static String USER;
        @NotNull
        private static String vTypeName;
        @NotNull
        private static String userSearchNotesList;
        @NotNull
        private static String isLogin;
        @NotNull
        private static String realname;
        @NotNull
        private static String gender;
        @NotNull
        private static String headImg;

        @NotNull
        private static String vTypeIcon;
        @NotNull
        private static String yanxiRealname;
        @NotNull
        private static String isFirst;

        static {
            // Creating the instance and assigning the names in one initializer means no getter can
            // run before all of these assignments finish.
            PrefKeys keys = new PrefKeys();
            instance = keys;
            FILE_NAME = "user";
            accessToken = "access_token";
            tokenType = "token_type";
            expiresIn = "expires_in";
            headImg = "head_img";
            realname = "realname";
            intro = "intro";
            USER = "user";
            uid = "uid";
            gender = "gender";
            mobile = "mobile";
            isLogin = "is_login";
            birth = "birth";
            vType = "v_type";
            vTypeName = "v_type_name";
            vTypeIcon = "v_type_icon";
            position = "position";
            userSearchNotesList = "user_search_notes_list";
            yanxiId = "yanxi_id";
            yanxiRealname = "yanxi_realname";
            yanxiHead = "yanxi_head";
            yanxiGender = "yanxi_gender";
            isFirst = "is_first";

        }

        private PrefKeys() {
        }

        /**
         * Pair with the key getters below; every key in this holder is stored in the file named
         * here.
         */
        @NotNull
        public final String getFileName() {
            return FILE_NAME;
        }

        @NotNull
        public final String getAccessToken() {
            return accessToken;
        }

        @NotNull
        public final String getTokenType() {
            return tokenType;
        }

        @NotNull
        public final String getExpiresIn() {
            return expiresIn;
        }

        @NotNull
        public final String getHeadImg() {
            return headImg;
        }

        @NotNull
        public final String getRealname() {
            return realname;
        }

        @NotNull
        public final String getIntro() {
            return intro;
        }

        /**
         * Returns the key, not the file name, even though both strings currently read "user".
         * Swapping this with getFileName gives the same text today, but the results diverge as
         * soon as either string is changed.
         */
        @NotNull
        public final String getUser() {
            return USER;
        }

        @NotNull
        public final String getUid() {
            return uid;
        }

        @NotNull
        public final String getGender() {
            return gender;
        }

        @NotNull
        public final String getMobile() {
            return mobile;
        }

        @NotNull
        public final String getIsLogin() {
            return isLogin;
        }

        @NotNull
        public final String getBirth() {
            return birth;
        }

        @NotNull
        public final String getVType() {
            return vType;
        }

        @NotNull
        public final String getVTypeName() {
            return vTypeName;
        }

        @NotNull
        public final String getVTypeIcon() {
            return vTypeIcon;
        }

        @NotNull
        public final String getPosition() {
            return position;
        }

        @NotNull
        public final String getUserSearchNotesList() {
            return userSearchNotesList;
        }

        @NotNull
        public final String getYanxiId() {
            return yanxiId;
        }

        @NotNull
        public final String getYanxiRealname() {
            return yanxiRealname;
        }

        @NotNull
        public final String getYanxiHead() {
            return yanxiHead;
        }

        @NotNull
        public final String getYanxiGender() {
            return yanxiGender;
        }

        @NotNull
        public final String getIsFirst() {
            return isFirst;
        }
    }

    /**
     * Names for the "live2d" file, holding the sync value, limit, score, tap-count, time and
     * model-index keys. It uses the same pattern as the other holders.
     */
    public static final class Live2dPrefs {
        public static final Live2dPrefs instance;
        /**
         * These private final constants have no getters and can be read only inside Live2dPrefs.
         */
        private static final String syncStartActivity = "sync_start_Activity";
        private static final String syncCheckIn = "sync_chaeck_in";
        @NotNull
        private static String syncTapCount;
        @NotNull
        private static String FILE_NAME;
        @NotNull
        private static String syncShowValue;
        @NotNull
        private static String syncValue;
        @NotNull
        private static String appLive2dTime;
        @NotNull
        private static String syncUplimit;
        @NotNull
        private static String syncDownlimit;
        @NotNull
        private static String live2dModelIndex;
        @NotNull
        private static String syncScore;
        @NotNull
        private static String syncState;
        @NotNull
        private static String syncCacheValue;
        @NotNull
        private static String syncDeltaValue;

        static {
            // Instance and names are assigned in one class initializer, so every getter sees the
            // complete set.
            Live2dPrefs prefs = new Live2dPrefs();
            instance = prefs;
            FILE_NAME = "live2d";
            syncState = "sync_state";
            syncValue = "sync_value";
            syncScore = "sync_score";
            syncUplimit = "sync_uplimit";
            syncDownlimit = "sync_downlimit";
            syncDeltaValue = "sync_delta_value";
            syncCacheValue = "sync_cache_value";
            syncShowValue = "sync_show_value";
            syncTapCount = "sync_tap_count";
            appLive2dTime = "app_live2d_time";
            live2dModelIndex = "live2d_model_index";
        }

        private Live2dPrefs() {
        }

        /**
         * The keys below are read from this file; their strings do not need to differ from keys in
         * the other two holders.
         */
        @NotNull
        public final String getFileName() {
            return FILE_NAME;
        }

        @NotNull
        public final String getSyncState() {
            return syncState;
        }

        @NotNull
        public final String getSyncValue() {
            return syncValue;
        }

        @NotNull
        public final String getSyncScore() {
            return syncScore;
        }

        @NotNull
        public final String getSyncUplimit() {
            return syncUplimit;
        }

        @NotNull
        public final String getSyncDownlimit() {
            return syncDownlimit;
        }

        @NotNull
        public final String getSyncDeltaValue() {
            return syncDeltaValue;
        }

        @NotNull
        public final String getSyncCacheValue() {
            return syncCacheValue;
        }

        @NotNull
        public final String getSyncShowValue() {
            return syncShowValue;
        }

        @NotNull
        public final String getSyncTapCount() {
            return syncTapCount;
        }

        @NotNull
        public final String getAppLive2dTime() {
            return appLive2dTime;
        }

        @NotNull
        public final String getLive2dModelIndex() {
            return live2dModelIndex;
        }
    }
}
