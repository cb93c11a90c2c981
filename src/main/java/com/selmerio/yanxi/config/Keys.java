/*
 * Holds string key constants, grouped by feature into nested holders for songs, comments,
 * fragments, the forum and text input. Each holder has a private constructor and one INSTANCE, and
 * exposes its keys as public static fields and again through instance getters that read those
 * fields, so both routes give the same current value. The fields are not final, so an assignment
 * anywhere changes the key seen through both routes from then on.
 */
package com.selmerio.yanxi.config;

/**
 * 键值配置类
 * <p>
 * 所有可用的键值使用常量配置
 */
public final class Keys {

    /**
     * Keys holds nothing else; every key lives in a nested holder.
     */
    public static final Keys INSTANCE = new Keys();

    private Keys() {
    }

    /**
     * Song keys. Only the string values act as keys: renaming a field leaves the key alone, while
     * editing a string such as "corver_song" makes a different key.
     */
    public static final class SongKeys {

        public static String searchName = "select_search_name";
        public static String type = "select_type";
        public static String songPk = "song_pk";
        public static String songPush = "song_push";
        public static String songIn = "song_in";
        public static String songListIn = "songList_in";
        public static String homeIn = "isHomeIn";
        public static String songInfo = "song_info";
        public static String songTz = "song_tz";
        public static final SongKeys INSTANCE = new SongKeys();
        private static final String source = "source";
        public static String selectPosition = "select_position";
        public static String coverSong = "corver_song";
        public static String coverKid = "corver_kid";
        public static String sidLastTime = "sid_lasttime";

        private SongKeys() {
        }

        /**
         * Like every getter here, this reads the static field at call time, so it returns any
         * value assigned after class loading, not a copy.
         */
        public final String getSearchName() {
            return SongKeys.searchName;
        }


        public final String getType() {
            return SongKeys.type;
        }


        public final String getSongPk() {
            return SongKeys.songPk;
        }


        public final String getSongPush() {
            return SongKeys.songPush;
        }


        public final String getSongIn() {
            return SongKeys.songIn;
        }


        public final String getSongListIn() {
            return SongKeys.songListIn;
        }


        public final String getHomeIn() {
            return SongKeys.homeIn;
        }


        public final String getSongInfo() {
            return SongKeys.songInfo;
        }


        public final String getSongTz() {
            return SongKeys.songTz;
        }


        public final String getSelectPosition() {
            return SongKeys.selectPosition;
        }


        public final String getCoverSong() {
            return SongKeys.coverSong;
        }


        public final String getCoverKid() {
            return SongKeys.coverKid;
        }


        public final String getSidLastTime() {
            return SongKeys.sidLastTime;
        }


    }

    /**
     * Comment keys. INSTANCE is declared before the key fields, which works only because the
     * private constructor reads none of them.
     */
    public static final class CommentKeys {

        public static final CommentKeys INSTANCE = new CommentKeys();


        public static String commentItem = "comment_item";
        public static String commentObject = "comment_object";

        public final String getCommentItem() {
            return CommentKeys.commentItem;
        }


        public final String getCommentObject() {
            return CommentKeys.commentObject;
        }


        private CommentKeys() {
        }
    }

    /**
     * Every value here has a "fragment_" prefix; for example pkId is "fragment_pk_id", a different
     * key from ForumKeys.pk, which is plain "pk".
     */
    public static final class FragmentKeys {

        public static final FragmentKeys INSTANCE = new FragmentKeys();

        public static String showType = "fragment_show_type";
        public static String fragmentType = "fragment_type";
        public static String titleText = "fragment_title_text";
        public static String uidUser = "fragment_uid_user";
        public static String pkId = "fragment_pk_id";

        public final String getShowType() {
            return FragmentKeys.showType;
        }


        public final String getFragmentType() {
            return FragmentKeys.fragmentType;
        }


        public final String getTitleText() {
            return FragmentKeys.titleText;
        }


        public final String getUidUser() {
            return FragmentKeys.uidUser;
        }


        public final String getPkId() {
            return FragmentKeys.pkId;
        }


        private FragmentKeys() {
        }
    }

    /**
     * ForumKeys.type is "type" while SongKeys.type is "select_type", so the two getType methods
     * return different keys and cannot stand in for each other.
     */
    public static final class ForumKeys {

        public static final ForumKeys INSTANCE = new ForumKeys();

        public static String type = "type";
        public static String pk = "pk";
        public static String fid = "fid";
        public static String forum = "forum";

        public final String getType() {
            return ForumKeys.type;
        }


        public final String getPk() {
            return ForumKeys.pk;
        }


        public final String getFid() {
            return ForumKeys.fid;
        }


        public final String getForum() {
            return ForumKeys.forum;
        }


        private ForumKeys() {
        }
    }

    /**
     * Fields are declared without values and assigned in the static block below, so inside that
     * block each is still null until its own line runs.
     */
    public static final class InputKeys {

        public static String action;
        public static String title;
        public static String textHint;
        public static String textOrigin;
        public static String toast;
        public static String maxLength;
        public static String maxLine;
        public static String showCount;
        public static String showClean;
        public static final InputKeys INSTANCE;


        public final String getTitle() {
            return InputKeys.title;
        }


        public final String getAction() {
            return InputKeys.action;
        }


        public final String getTextHint() {
            return InputKeys.textHint;
        }


        public final String getTextOrigin() {
            return InputKeys.textOrigin;
        }


        public final String getToast() {
            return InputKeys.toast;
        }


        public final String getMaxLength() {
            return InputKeys.maxLength;
        }


        public final String getMaxLine() {
            return InputKeys.maxLine;
        }


        public final String getShowCount() {
            return InputKeys.showCount;
        }


        public final String getShowClean() {
            return InputKeys.showClean;
        }


        private InputKeys() {
        }

        static {
            // INSTANCE is created before any key is assigned; this works only because the
            // constructor reads no field. Any getter called after class initialization sees the
            // assigned strings.
            INSTANCE = new InputKeys();
            title = "title";
            action = "action";
            textHint = "text_hint";
            textOrigin = "text_origin";
            toast = "toast";
            maxLength = "max_length";
            maxLine = "max_line";
            showCount = "show_count";
            showClean = "show_clean";
        }
    }
}
