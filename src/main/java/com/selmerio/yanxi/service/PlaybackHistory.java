/*
 * Wraps the MediaSessionCompat that exposes playback to the system: transport controls and media
 * buttons go to MediaPlayerManager, and the manager pushes state and track metadata back through
 * updatePlaybackState and updateMetadata. attachService must run before either update, since it
 * creates the session from the service.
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

public class PlaybackHistory {

    private static PlaybackHistory instance;
    
    private MediaSessionCompat mediaSession;
    private MediaPlayerService mediaPlayerService;

    private MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {

        // Play and pause both call togglePlayPause, so the manager's state rather than the
        // requested action decides the result.
        @Override
        public void onPlay() {
            MediaPlayerManager.getInstance().togglePlayPause();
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
            // The position is cast to int milliseconds for MediaPlayer.seekTo.
            MediaPlayerManager.getInstance().seekTo((int) pos);
        }
    };

    private PlaybackHistory() {
    }

    public static PlaybackHistory getInstance() {
        if (instance == null) {
            synchronized (PlaybackHistory.class) {
                instance = new PlaybackHistory();
            }
        }
        return instance;
    }

    public void attachService(MediaPlayerService service) {
        mediaPlayerService = service;
        initMediaSession();
    }

    private void initMediaSession() {
        mediaSession = new MediaSessionCompat(mediaPlayerService, "MediaPlayerSessionManager");
        // These flags ask the session to take media buttons and transport controls, and setActive
        // makes it eligible to receive them.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(sessionCallback);
        mediaSession.setActive(true);
    }

    public void updatePlaybackState() {
        // PLAYING and PREPARED report STATE_PLAYING; PAUSED and IDLE report STATE_PAUSED.
        int state = MediaPlayerManager.getInstance().isPlaying() || MediaPlayerManager.getInstance()
                .isPrepared()
                ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        // The position comes from getCurrentPosition, which is 0 unless playing or paused; speed
        // 1.0 lets controllers advance it on their own.
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(state, MediaPlayerManager.getInstance().getCurrentPosition(), 1.0f)
                .build();

        mediaSession.setPlaybackState(playbackState);
    }

    public void updateMetadata(Music song) {
        if (song == null) {
            mediaSession.setMetadata(null);
            return;
        }
        Bitmap cover = BitmapLoader.getInstance().getCover(song);
        // A bundled drawable stands in when no cover is loaded, so the session always has artwork.
        if(cover==null){
            cover = BitmapFactory.decodeResource(mediaPlayerService.getResources(),R.drawable.maye_zhanwei);
        }
        // Title and album both use the song name, and duration is the value play stored after
        // prepare.
        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getCover_name())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getMv_orisinger())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getCover_name())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, song.getCover_intro())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover);

        if (mediaSession != null) {
            mediaSession.setMetadata(metadata.build());
        }
    }
}
