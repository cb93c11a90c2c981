/*
 * Turns a 40 dp volume icon into a 200 dp bar with a SeekBar tied to the system music stream.
 * Tapping the icon reads the current volume and widens the main container over 500 ms. When that
 * animation ends, a main-looper Handler gets a message that collapses the bar 3 s later. Each
 * SeekBar change writes the stream volume and restarts that 3 s timer. The expanded flag is shared
 * by the click handler, both animations and the handler, and it becomes true only after the
 * widening animation has finished.
 */
package com.selmerio.yanxi.widget.singsong;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.selmerio.yanxi.R;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;

public class VolumeButton extends RelativeLayout {

    private RelativeLayout volumeContainer;
    private RelativeLayout mainContainer;
    private SeekBar volumeSeekBar;
    private ImageView volumeIcon;

    private View inflatedView;

    /**
     * Set to true at the end of expand's animation and back to false by collapse's animation or by
     * the timer message, so it stays false while the bar is still widening.
     */
    private boolean expanded = false;

    private int collapsedWidth;
    private int expandedWidth;

    // 音量相关
    private int maxVolume;
    private AudioManager mAudioManager;
    private int currentVolume;

    public VolumeButton(Context context) {
        super(context);
        init(context);
    }

    public VolumeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the parent attaches the layout directly, so no addView call is
        // needed.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_volume_button, this);
        volumeContainer = (RelativeLayout) inflatedView.findViewById(R.id.rl_volume);
        volumeSeekBar = (SeekBar) inflatedView.findViewById(R.id.seekBar);
        volumeIcon = (ImageView) inflatedView.findViewById(R.id.iv_volume_button);
        mainContainer = (RelativeLayout) inflatedView.findViewById(R.id.rl_main_parent);

        collapsedWidth = BannerLayoutHelper.DEFAULT.dpToPx(context, 40);
        expandedWidth = BannerLayoutHelper.DEFAULT.dpToPx(context, 200);

        initAudio(context);
        // The SeekBar listener is added after initAudio sets the first progress, so that first
        // setProgress does not write the volume back or start the collapse timer.
        bindListeners();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    private void initAudio(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The SeekBar range is 0 to the stream's maximum, so a progress value is a stream volume
        // step with no scaling.
        volumeSeekBar.setMax(maxVolume);
        getCurrentVolume();
    }

    // 获取当前音量
    public void getCurrentVolume() {
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(volumeSeekBar != null) {
            // setProgress triggers onProgressChanged when the value changes, which writes the
            // volume back and restarts the collapse timer.
            volumeSeekBar.setProgress(currentVolume);
        }
    }

    // 收起
    public void collapseIfExpanded() {
        if(expanded) {
            collapse();
        }
    }

    // 设置系统当前音量
    public void setCurrentVolume(int volume) {
        if(mAudioManager != null) {
            // The progress change triggers the listener, which already sets this volume, so the
            // call after it sets the same value again. Flags of 0 mean no system volume panel
            // appears.
            volumeSeekBar.setProgress(volume);
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Whenever one of these keys reaches this view, the bar is re-read from the system volume
        // and the key is consumed. All other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                getCurrentVolume();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                getCurrentVolume();
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                getCurrentVolume();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void bindListeners() {
        volumeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during an animation or while expanded are ignored, because expand has no
                // guard of its own.
                if(!expanded) {
                    getCurrentVolume();
                    expand();
                }
            }
        });
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                // This fires for programmatic changes as well as drags, because fromUser is not
                // checked.
                resetCollapseTimer();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void expand() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsedWidth, expandedWidth);
        valueAnimator.setDuration(500);//设置动画的持续时间
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                volumeIcon.setVisibility(View.GONE);
                volumeContainer.setVisibility(VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = true;
                // Message code 1 is the same code resetCollapseTimer removes, so a later SeekBar
                // change replaces this pending collapse instead of adding a second one.
                Message message = collapseHandler.obtainMessage(1);
                collapseHandler.sendMessageDelayed(message, 3000);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                // Changing the width in the existing LayoutParams does nothing until requestLayout
                // runs, which is why it is called on every frame.
                mainContainer.getLayoutParams().width = curValue;
                mainContainer.requestLayout();//请求重新布局
            }
        });
        valueAnimator.start();
    }

    private void collapse() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(expandedWidth, collapsedWidth);
        valueAnimator.setDuration(500);//设置动画的持续时间
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                volumeIcon.setVisibility(View.VISIBLE);
                expanded = false;
                // volumeContainer is hidden only after the width has shrunk back to 40 dp, so the
                // bar stays visible while it narrows.
                volumeContainer.setVisibility(GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                mainContainer.getLayoutParams().width = curValue;
                mainContainer.requestLayout();//请求重新布局
            }
        });
        valueAnimator.start();
    }

    /**
     * The Handler runs on the main looper, so collapse and its view changes always run on the UI
     * thread. When expanded is false, a message does nothing, so timer resets sent while collapsed
     * are harmless.
     */
    private Handler collapseHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(expanded) {
                expanded = false;
                collapse();
            }

        }
    };

    public void resetCollapseTimer() {
        collapseHandler.removeMessages(1);
        Message message = collapseHandler.obtainMessage(1);
        collapseHandler.sendMessageDelayed(message, 3000);
    }
}
