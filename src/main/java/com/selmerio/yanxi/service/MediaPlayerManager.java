/*
 * Process-wide singleton that owns one MediaPlayer and the playlist, and receives play, pause,
 * skip and seek requests from the UI, notification, media session and media-button receiver. init
 * must run first: it builds the player, focus helper and main-looper handler and loads the
 * playlist from the SongList table. A state field (IDLE, PREPARED, PLAYING, PAUSED) gates every
 * transport call, and the current index lives in PlayModeSettings rather than in a field, so play,
 * next, previous and reloadPlaylist share it there. Each change goes out to registered
 * PlayerListeners, PlayerNotificationManager and PlaybackHistory.
 */
package com.selmerio.yanxi.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerio.yanxi.AppHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.constant.PlayMode;
import com.selmerio.yanxi.dao.Music;
import com.selmerio.yanxi.litepal.SongList;
import com.selmerio.yanxi.net.FileDownloader;
import com.selmerio.yanxi.settings.PlayModeSettings;
import com.selmerio.yanxi.util.DBUtil;
import com.selmerio.yanxi.widget.notification.PlayerNotificationManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

public class MediaPlayerManager {

    private static MediaPlayerManager instance;
    private Context mContext;

    private MediaPlayer mediaPlayer;
    private Handler handler;
    private AudioFocusHelper audioFocusHelper;
    /**
     * Song last loaded by play; progressTicker and seekTo read it, and reloadPlaylist uses its pk
     * to find its new index after the list is rebuilt.
     */
    private Music currentSong;
    private List<SongList> dbSongs = new ArrayList<>();
    /**
     * Null until init; reloadPlaylist clears and refills it from the database, so its element
     * objects are replaced on each reload.
     */
    private List<Music> playlist;

    private final List<PlayerListener> listeners = new ArrayList<>();
    private boolean autoResume;
    /**
     * Assigned only in play, playUrl, resume, pauseAndMaybeAbandonFocus and stop.
     */
    private int state = IDLE;
    public int songSheetId = -1;//当前歌单id

    private static final int IDLE = 0, PREPARED = 1, PLAYING = 2, PAUSED = 3;

    /**
     * Once posted it reposts itself every 300 ms whatever the state; only
     * pauseAndMaybeAbandonFocus removes it, and resume removes it and posts it again.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Only while PLAYING are listeners given duration and position in milliseconds and the
            // song's stored progress updated.
            if (isPlaying()) {
                for (PlayerListener listener : listeners) {
                    listener.onProgress(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
                }
                currentSong.setCurrentProgress(mediaPlayer.getCurrentPosition());
            }
            handler.postDelayed(progressTicker, 300);
        }
    };

    private MediaPlayerManager() {
    }

    /**
     * Created on first call; init must follow before other methods, since the player, handler and
     * playlist start out null.
     */
    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                instance = new MediaPlayerManager();
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so this long-lived singleton holds no activity.
        mContext = context.getApplicationContext();
        playlist = new ArrayList<>();
        audioFocusHelper = new AudioFocusHelper(mContext);
        mediaPlayer = new MediaPlayer();
        // The main looper makes progressTicker run on the UI thread whichever thread calls init.
        handler = new Handler(Looper.getMainLooper());
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (PlayerListener listener : listeners) {
                    listener.onCompleted();
                }
                // Listeners hear onCompleted before the play mode picks and loads the next track.
                MediaPlayerManager.this.onTrackCompleted();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Resuming only from PREPARED means a prepared callback arriving while playing or
                // paused does not restart playback.
                if (isPrepared()) {
                    MediaPlayerManager.this.resume();
                }
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (PlayerListener listener : listeners) {
                    // The buffering percentage, 0 to 100, is forwarded through onCode.
                    listener.onCode(percent);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("播放器报错了================", "what=" + what + " extra=" + extra);
                // Returning true marks the error handled, so MediaPlayer does not call the
                // completion listener afterwards.
                return true;
            }
        });
        // Loading at startup lets getCurrentIndex, next and togglePlayPause find songs before any
        // addSong.
        reloadPlaylist();
    }

    public void addListener(PlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds or refreshes a song by pk, stores it and a SongList row tagged with songSheetId, then
     * plays it. Example: with pks [5,7,9], adding pk 7 replaces index 1 and plays index 1; adding
     * pk 3 appends it and plays index 3.
     */
    public void addSong(Music music, boolean replace) {
        boolean exist = false;
        int index = 0;
        if (playlist != null && (playlist.size() > 0)) {
            for (int i = 0; i < playlist.size(); i++) {
                if (music.getPk() == playlist.get(i).getPk()) {
                    playlist.remove(i);
                    playlist.add(i, music);
                    index = i;
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                playlist.add(music);
                index = playlist.size() - 1;
            }
        } else {
            // On an empty list index stays 0, the position just filled.
            playlist.add(music);
        }
        DBUtil.getInstance(mContext).insertMusic(music);
        SongList songlist = new SongList();
        songlist.setSong_sheetId((long) songSheetId);
        songlist.setPk(music.getPk());
        songlist.setCover_intro(music.getCover_intro());
        songlist.setCover_name(music.getCover_name());
        songlist.setCover_cover(music.getCover_cover());
        songlist.setSinger(music.getComposer());
        songlist.setSongname(music.getCover_name());
        songlist.setPlay_url(music.getCover_addr());
        if (replace) {
            // replace=true stores the row with level 1 through insertSort.
            songlist.setLevel(1);
            DBUtil.getInstance(mContext).insertSort(songlist);
        } else {
            DBUtil.getInstance(mContext).insert(songlist);
        }
        play(index);
    }

    /**
     * Wraps out-of-range indexes: -1 becomes the last song and size becomes 0, which lets next and
     * previous step past the ends. prepare runs synchronously, so this blocks until the source is
     * ready, and it leaves state PREPARED; sound starts only when resume is called.
     */
    public void play(int index) {
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        if (index < 0) {
            index = playlist.size() - 1;
        } else if (index >= playlist.size()) {
            index = 0;
        }
        saveCurrentIndex(index);
        currentSong = getCurrentSong();
        try {
            mediaPlayer.reset();
            // The last path segment of the url names the cache file: for a url ending in /b.mp3
            // and song name Song, the file is SONG_CACHE_DIR plus Song_b.mp3.
            String[] names = currentSong.getCover_addr().split("/");
            File file = new File(AppHelper.SONG_CACHE_DIR + currentSong.getCover_name() + "_" + names[names.length - 1]);
            // Without a cached copy the url is streamed and FileDownloader is given the same url
            // and name parts.
            if (file == null || !file.exists()) {
                mediaPlayer.setDataSource(currentSong.getCover_addr());
                FileDownloader.downloadMusic("" + currentSong.getCover_addr(), "" + currentSong.getCover_name(), "" + names[names.length - 1], true);
            } else {
                mediaPlayer.setDataSource(file.getAbsolutePath());
            }
            // 通知监听者加载歌曲
            for (PlayerListener listener : listeners) {
                listener.onLoaded(currentSong);
            }
            mediaPlayer.prepare();
            currentSong.setDuration(mediaPlayer.getDuration());
            state = PREPARED;
            PlayerNotificationManager.getInstance().startForeground(currentSong);
            PlaybackHistory.getInstance().updateMetadata(currentSong);
            PlaybackHistory.getInstance().updatePlaybackState();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbSongs = DataSupport.findAll(SongList.class);
    }

    /**
     * Reloads the current song from a new url and id without changing the index; currentSong must
     * not be null, since it is written to first.
     */
    public void playUrl(String url, int id) {
        currentSong.setCover_addr(url);
        currentSong.setSingerId(id);
        try {
            mediaPlayer.reset();
            String[] names = currentSong.getCover_addr().split("/");
            File file = new File(AppHelper.SONG_CACHE_DIR + currentSong.getCover_name() + "_" + names[names.length - 1]);
            if (file == null || !file.exists()) {
                mediaPlayer.setDataSource(currentSong.getCover_addr());
                FileDownloader.downloadMusic("" + currentSong.getCover_addr(), "" + currentSong.getCover_name(), "" + names[names.length - 1], true);
            } else {
                mediaPlayer.setDataSource(file.getAbsolutePath());
            }
             //通知监听者加载歌曲
            for (PlayerListener listener : listeners) {
                listener.onLoaded(currentSong);
            }
            mediaPlayer.prepare();
            currentSong.setDuration(mediaPlayer.getDuration());
            state = PREPARED;
            PlayerNotificationManager.getInstance().startForeground(currentSong);
            PlaybackHistory.getInstance().updateMetadata(currentSong);
            PlaybackHistory.getInstance().updatePlaybackState();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * From IDLE, play only prepares the current track and leaves state PREPARED; it does not start
     * sound.
     */
    public void togglePlayPause() {
        if (isPrepared()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPaused()) {
            resume();
        } else {
            play(getCurrentIndex());
        }
    }

    /**
     * Only PREPARED or PAUSED can start; without focus the call returns with state, notification
     * and listeners untouched.
     */
    public void resume() {
        if (!isPrepared() && !isPaused()) {
            return;
        }
        // request focus
        if (audioFocusHelper.requestFocus()) {
            mediaPlayer.start();
            state = PLAYING;
            // Removing before posting keeps a single ticker chain, even when resume runs while one
            // is already scheduled.
            handler.removeCallbacks(progressTicker);
            handler.post(progressTicker);
        } else {
            return;
        }
        PlayerNotificationManager.getInstance().startForeground(getCurrentSong());
        PlaybackHistory.getInstance().updatePlaybackState();
        for (PlayerListener listener : listeners) {
            listener.onPlayStart();
        }
    }

    public void pause() {
        pauseAndMaybeAbandonFocus(true);
    }

    /**
     * pause passes true; AudioFocusHelper passes false on a transient loss so focus can come back.
     */
    public void pauseAndMaybeAbandonFocus(boolean giveUpAudioFocus) {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = PAUSED;
        handler.removeCallbacks(progressTicker);
        PlayerNotificationManager.getInstance().updateNotification(getCurrentSong());
        PlaybackHistory.getInstance().updatePlaybackState();
        if (giveUpAudioFocus) {
            audioFocusHelper.abandonFocus();
        }
        for (PlayerListener listener : listeners) {
            listener.onCancel();
        }
    }

    /**
     * pause acts only from PLAYING, so stopping from PREPARED or PAUSED just resets the player,
     * and focus is abandoned only when stopping from PLAYING.
     */
    public void stop() {
        if (!isIdle()) {
            pause();
            // After reset the player needs a new data source and prepare, which play supplies.
            mediaPlayer.reset();
            state = IDLE;
            for (PlayerListener listener : listeners) {
                listener.onRetry();
            }
        }
    }

    /**
     * Leaves the player state and saved index alone; getCurrentIndex resets that index to 0 on its
     * next call because the list is empty.
     */
    public void clearPlaylist() {
        playlist.clear();
        DBUtil.getInstance(mContext).clearPlayList();
        PlayerNotificationManager.getInstance().cancelAll();
    }

    /**
     * Chooses the next track by play mode: SHUFFLE reloads and picks a random index in [0, size),
     * SINGLE replays the current index, and other modes reload and advance by one, with play
     * wrapping size to 0.
     */
    public void onTrackCompleted() {
        if (playlist.isEmpty()) {
            return;
        }
        PlayMode playMode = PlayMode.fromCode(PlayModeSettings.getPlayModeCode());
        switch (playMode) {
            case SHUFFLE:
                reloadPlaylist();
                int index = new Random().nextInt(playlist.size());
                play(index);
                break;
            case SINGLE:
                play(getCurrentIndex());
                break;
            default:
                reloadPlaylist();
                play(getCurrentIndex() + 1);
                break;
        }
    }

    /**
     * Unlike track completion, SINGLE here advances to the next song.
     */
    public void next() {
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        // Reloading before the mode switch makes the random range and the wrap use the current
        // database size.
        reloadPlaylist();
        PlayMode playMode = PlayMode.fromCode(PlayModeSettings.getPlayModeCode());
        switch (playMode) {
            case SHUFFLE:
                play(new Random().nextInt(playlist.size()));
                break;
            case SINGLE:
                play(getCurrentIndex() + 1);
                break;
            default:
                play(getCurrentIndex() + 1);
                break;
        }
    }

    /**
     * Every mode steps back one; from index 0, play wraps to the last song.
     */
    public void previous() {
        if (playlist.isEmpty()) {
            return;
        }
        reloadPlaylist();
        PlayMode playMode = PlayMode.fromCode(PlayModeSettings.getPlayModeCode());
        switch (playMode) {
            case SHUFFLE:
                play(getCurrentIndex() - 1);
                break;
            case SINGLE:
                play(getCurrentIndex() - 1);
                break;
            default:
                play(getCurrentIndex() - 1);
                break;
        }
    }

    /**
     * Ignored unless PLAYING or PAUSED; listeners get the requested position at once instead of
     * waiting for the next tick.
     */
    public void seekTo(int progress) {
        if (isPlaying() || isPaused()) {
            mediaPlayer.seekTo(progress);
            PlaybackHistory.getInstance().updatePlaybackState();
            for (PlayerListener listener : listeners) {
                listener.onProgress(currentSong.getDuration(), progress);
            }
        }
    }

    /**
     * Cycles LOOP to SINGLE to SHUFFLE to LOOP, shows a toast naming the new mode and saves its
     * code.
     */
    public void switchPlayMode() {
        PlayMode playMode = PlayMode.fromCode(PlayModeSettings.getPlayModeCode());
        switch (playMode) {
            case SINGLE:
                playMode = PlayMode.SHUFFLE;
                showToast(R.string.mode_shuffle);
                break;
            case LOOP:
                playMode = PlayMode.SINGLE;
                showToast(R.string.mode_one);
                break;
            case SHUFFLE:
                playMode = PlayMode.LOOP;
                showToast(R.string.mode_loop);
                break;
        }
        PlayModeSettings.savePlayModeCode(playMode.value());
    }

    public long getCurrentPosition() {
        return (isPlaying() || isPaused()) ? mediaPlayer.getCurrentPosition() : 0;
    }

    public Music getCurrentSong() {
        // getCurrentIndex turns an out-of-range saved index into 0, so this returns null only for
        // a null or empty list.
        return playlist == null || playlist.isEmpty() ? null : playlist.get(getCurrentIndex());
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public List<Music> getPlaylist() {
        return playlist;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    public boolean isPrepared() {
        return state == PREPARED;
    }

    public boolean isIdle() {
        return state == IDLE;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /**
     * The saved index can outlive a shorter playlist; for example, saved 5 with 3 songs returns 0
     * and stores 0 back.
     */
    public int getCurrentIndex() {
        int index = PlayModeSettings.getSavedIndex();
        if (index < 0 || index >= playlist.size()) {
            index = 0;
            PlayModeSettings.saveIndex(0);
        }
        return index;
    }

    private void saveCurrentIndex(int index) {
        PlayModeSettings.saveIndex(index);
    }

    /**
     * Rebuilds the list in SongList table order and saves the index where the current song's pk
     * now sits, so the current song stays current after rows are added or removed; if its pk is
     * gone, the saved index is left unchanged.
     */
    public void reloadPlaylist() {
        dbSongs = DataSupport.findAll(SongList.class);
        playlist.clear();
        for (int i = 0; i < dbSongs.size(); i++) {
            SongList dbSong = dbSongs.get(i);
            Music song = new Music();
            song.setComposer(dbSong.getSinger());
            song.setPk(dbSong.getPk());
            song.setCover_name(dbSong.getCover_name());
            song.setCover_intro(dbSong.getCover_intro());
            song.setCover_addr(dbSong.getPlay_url());
            song.setCover_cover(dbSong.getCover_cover());
            playlist.add(song);
            if (currentSong != null) {
                if (dbSong.getPk() == currentSong.getPk()) {
                    PlayModeSettings.saveIndex(i);
                }
            }
        }
    }

    /**
     * Shows a short, horizontally centred toast built from the common_toast layout with the given
     * string resource, using the application context.
     */
    public void showToast(int id) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        TextView toastText = (TextView) view.findViewById(R.id.common_toast_tv);
        toastText.setText(mContext.getString(id));
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
