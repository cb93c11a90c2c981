/*
 * Wraps a loading-screen binding. The constructor points the video view at a raw resource inside
 * the app's own package. The host then forwards start, pause and resume to the video, and passes
 * each progress value to setProgress.
 */
package com.selmerio.yanxi.view.helper;

import android.net.Uri;
import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.FragmentLoadingBinding;

/**
 * Drives the loading screen's views: the looping intro video behind it and the tap-to-continue
 * area, shown once a download reaches 100.
 */
public class LoadingPresenter {
    private final FragmentLoadingBinding binding;

    public LoadingPresenter(FragmentLoadingBinding binding) {
        this.binding = binding;
        String pkg = binding.getRoot().getContext().getPackageName();
        binding.videoView.setVideoURI(Uri.parse("android.resource://" + pkg + "/" + R.raw.welcome_video));
    }

    public void start() {
        binding.videoView.start();
    }

    public void resume() {
        binding.videoView.resume();
    }

    public void pause() {
        binding.videoView.pause();
    }

    public void setProgress(int progress) {
        // Only exactly 100 shows the area, so 99 and 101 both leave it hidden; INVISIBLE keeps its
        // space, so the layout does not shift when it appears.
        binding.clickView.setVisibility(progress == 100 ? View.VISIBLE : View.INVISIBLE);
    }
}
