/*
 * Gathers app-wide helpers in one object whose fields are computed when it is first touched. Every
 * storage directory is created under the app's files area at that moment, so the app context must
 * already be available. Besides the paths, it makes unique upload keys, reads the package version,
 * checks foreground state, and keeps a flag and a per-singer song cache shared across screens.
 */
package com.selmerio.yanxi

import android.app.ActivityManager
import android.content.Context
import com.selmerio.base.AppContext
import com.selmerio.yanxi.dao.Music
import java.io.File
import java.util.UUID

/** App-wide directories (each ends with a separator and exists), upload keys, version and small shared state. */
object AppHelper {
    private fun dir(name: String): String {
        val context = AppContext.get()
        // Uses external app storage, or internal files when that is unavailable and
        // getExternalFilesDir gives null. mkdirs makes any missing parents, and its result is
        // ignored. For example, "video" yields .../files/video/ with a trailing separator, so
        // callers append file names directly.
        return File(context.getExternalFilesDir(null) ?: context.filesDir, name).apply { mkdirs() }.path + File.separator
    }

    /**
     * All of these are created together when AppHelper is first used, not on demand.
     */
    @JvmField val VIDEO_DIR = dir("video")
    @JvmField val VIDEO_CACHE_DIR = dir("video_cache")
    @JvmField val VIDEO_TEMPLATE_DIR = dir("video_template")
    @JvmField val CACHE_MP4_DIR = dir("cache_mp4")
    @JvmField val FINAL_MP4_DIR = dir("final_mp4")
    @JvmField val SHARE_VIDEO_DIR = dir("share_video")
    @JvmField val MIX_VIDEO_IMAGES_DIR = dir("mix_video_images")
    @JvmField val EDIT_IMAGES_DIR = dir("edit_images")
    @JvmField val CACHE_DOWN_BG_DIR = dir("cache_down_bg")
    @JvmField val CACHE_DOWN_MP3_DIR = dir("cache_down_mp3")
    @JvmField val PLAYER_MP3_DIR = dir("player_mp3")
    @JvmField val MIX_MP3_DIR = dir("mix_mp3")
    @JvmField val MY_PCM_DIR = dir("my_pcm")
    @JvmField val DECODE_PCM_DIR = dir("decode_pcm")
    @JvmField val CORVER_DIR = dir("corver")
    @JvmField val CORVER_CACHE_DIR = dir("corver_cache")
    @JvmField val SONG_CACHE_DIR = dir("song_cache")
    @JvmField val MUSIC_CACHE_DIR = dir("music_cache")
    @JvmField val MUSIC_COVER_DIR = dir("music_cover")
    @JvmField val MUSIC_DOWNLOAD_DIR = dir("music_download")
    @JvmField val DOWNLOAD_DIR = dir("download")
    @JvmField val IMAGE_CACHE_DIR = dir("image_cache")

    /** A fresh object key for an upload into folder. */
    @JvmStatic @JvmOverloads fun uploadKey(folder: String, suffix: String = ".jpg") = "$folder/${UUID.randomUUID()}$suffix"
    @JvmStatic fun getCommunityPublishUploadKey() = uploadKey("community", ".jpg")
    @JvmStatic fun getCommunityPublishUploadKeyGIF() = uploadKey("community", ".gif")
    @JvmStatic fun getSongPvUploadKey() = uploadKey("song_pv", ".jpg")
    @JvmStatic fun getHeadImgUploadKey() = uploadKey("head_img", ".jpg")
    @JvmStatic fun generateAiChatImagePath() = uploadKey("ai_chat", ".jpg")

    /**
     * Flags 0 asks for the basic package data only, which is all the version getters read.
     */
    private fun packageInfo() = AppContext.get().let { it.packageManager.getPackageInfo(it.packageName, 0) }
    @JvmStatic fun getVersionCode() = packageInfo().versionCode
    @JvmStatic fun getVersionName(): String = packageInfo().versionName

    /** True when none of this app's processes is in the foreground. */
    @JvmStatic fun isBackground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches only the process whose name equals the package name, and counts it as visible
        // only at foreground importance. A null process list counts as background.
        return am.runningAppProcesses?.none { it.processName == context.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND } ?: true
    }

    private var stateFlag = false
    @JvmStatic fun getStateFlag() = stateFlag
    @JvmStatic fun setStateFlag(flag: Boolean) { stateFlag = flag }

    /** Last song fetched for each singer, so re-selecting a singer can reuse its cover: a copy, as the player goes on changing the song it plays. */
    private val singers = HashMap<Int?, Music>()
    /**
     * A second song by the same singer replaces the first one stored.
     */
    @JvmStatic fun saveSinger(music: Music) { singers[music.singerId] = Music(music.id, music.pk, music.cover_name, music.cover_intro, music.cover_cover, music.create_time, music.mv_orisinger, music.singerId, music.composer, music.cover_addr, music.cover_xmlpath, music.songlrc) }
    @JvmStatic fun loadSinger(singerId: Int): Music? = singers[singerId]
}
