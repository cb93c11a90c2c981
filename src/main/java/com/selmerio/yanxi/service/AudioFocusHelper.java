/*
 * Holds audio focus for music playback and reacts to focus changes by pausing, ducking or resuming
 * the shared MediaPlayerManager. requestFocus and abandonFocus register and release this object as
 * the focus listener, and onAudioFocusChange then drives the player, with resumeOnGain remembering
 * whether a loss paused it.
 */
package com.selmerio.yanxi.service;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private boolean resumeOnGain; // when we regain focus, should we resume playback?

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Requests audio focus. Returns whether request was successful or not. */
    public boolean requestFocus() {
        // Asks for permanent focus on the music stream; any result other than granted returns
        // false.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    /** Abandons audio focus. */
    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    // On regaining focus, playback resumes only if it was paused by a focus loss
    @Override
    public void onAudioFocusChange(int focusChange) {
        System.out.println("focusChange-"+focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                System.out.println("AudioManager.AUDIOFOCUS_GAIN");
                if (resumeOnGain){
                    MediaPlayerManager.getInstance().resume();
                }
                // Volume returns to full on every gain, undoing the halving applied when focus was
                // lost with ducking allowed.
                MediaPlayerManager.getInstance().getMediaPlayer().setVolume(1.0f, 1.0f);
                resumeOnGain = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                System.out.println("AudioManager.AUDIOFOCUS_GAIN");
                MediaPlayerManager.getInstance().pause();
                resumeOnGain = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                System.out.println("AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
                // A transient loss pauses without abandoning focus, so the system can hand focus
                // back with a gain callback.
                MediaPlayerManager.getInstance().pauseAndMaybeAbandonFocus(false);
                resumeOnGain = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                System.out.println("AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                // Ducking halves the volume and leaves resumeOnGain unchanged.
                MediaPlayerManager.getInstance().getMediaPlayer().setVolume(0.5f, 0.5f);
                break;
            default:
                break;
        }
    }
}
