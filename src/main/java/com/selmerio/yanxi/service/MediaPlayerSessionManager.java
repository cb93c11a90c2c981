/*
 * Connects the app's media player to an Android MediaSessionCompat, so media buttons and transport
 * controls can drive playback and see what is playing. init must run first: it stores the service
 * and builds the session, and both update methods rely on that session. Commands from controllers
 * go to the callback, which forwards play, pause, skip, stop and seek to the MediaPlayerManager
 * singleton. updatePlaybackState and updateMetaData push that manager's state and a Music item's
 * fields back into the session.
 */
package com.selmerio.yanxi.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.dao.Music;
import com.selmerio.yanxi.util.BitmapLoader;

/**
 * 播放会话管理器
 */
public class MediaPlayerSessionManager {

    private static final String TAG = "MediaPlayerSessionManager";

    /**
     * Action mask published with every playback state; controllers use it to decide which controls
     * to offer, so each callback override needs its bit here.
     */
    private static final long MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    private MediaPlayerService playService;

    private MediaSessionCompat mediaSession;

    /**
     * Each handler delegates straight to MediaPlayerManager and does not update the session's
     * state itself.
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            // Both play and pause requests go through togglePlayPause; a play request toggles only
            // when the manager is not already playing.
            if (!MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().togglePlayPause();
            }
        }

        @Override
        public void onPause() {
            MediaPlayerManager.getInstance().togglePlayPause();
        }

        @Override
        public void onSkipToNext() {
            MediaPlayerManager.getInstance().next();
        }

        @Override
        public void onSkipToPrevious() {
            MediaPlayerManager.getInstance().previous();
        }

        @Override
        public void onStop() {
            MediaPlayerManager.getInstance().stop();
        }

        @Override
        public void onSeekTo(long pos) {
            // The position arrives as a long and is narrowed to int.
            MediaPlayerManager.getInstance().seekTo((int) pos);
        }
    };

    private static MediaPlayerSessionManager instance;

    private MediaPlayerSessionManager() {
    }

    /**
     * Creates the shared instance lazily on first call; init must still be called before either
     * update method.
     */
    public static MediaPlayerSessionManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerSessionManager.class) {
                instance = new MediaPlayerSessionManager();
            }
        }
        return instance;
    }

    /**
     * init
     */
    public void init(MediaPlayerService playService) {
        this.playService = playService;
        setupMediaSession();
    }

    private void setupMediaSession() {
        // The service serves as the Context the session is created with, and TAG is its debug tag.
        mediaSession = new MediaSessionCompat(playService, TAG);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(callback);
        // The session must be active to receive media button events.
        mediaSession.setActive(true);
    }

    public void updatePlaybackState() {
        // A player that is prepared but not playing is still reported as STATE_PLAYING; only when
        // neither holds is it PAUSED.
        int state = MediaPlayerManager.getInstance().isPlaying()
                || MediaPlayerManager.getInstance().isPrepared()
                ? PlaybackStateCompat.STATE_PLAYING
                : PlaybackStateCompat.STATE_PAUSED;
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(state, MediaPlayerManager.getInstance().getCurrentPosition(), 1)
                .build();
        mediaSession.setPlaybackState(playbackState);
    }

    public void updateMetaData(Music music) {
        // A null track clears the metadata controllers show.
        if (music == null) {
            mediaSession.setMetadata(null);
            return;
        }
        Bitmap thumb = BitmapLoader.getInstance().getCover(music);
        // Falls back to a bundled drawable when the loader returns no cover, so the album art
        // always has a bitmap.
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(playService.getResources(), R.drawable.maye_zhanwei);
        }
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // The cover name fills both title and album, and the cover intro is used as album artist.
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getCover_name())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getMv_orisinger())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.getCover_name())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, music.getCover_intro())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, thumb);
        if (mediaSession != null) {
            mediaSession.setMetadata(builder.build());
        }
    }
}
