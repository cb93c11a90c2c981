/*
 * Builds one row of a song list from the layout_mysong_item layout, with a round cover image, a
 * play/pause control, a song-info block and a row of management buttons. setPlaying maps an int
 * state to what is visible: 0 shows the info block, 1 shows the start icon, 2 shows the pause
 * icon. Taps on the cover or the control ask a SongItemButtonListener what to do, apply the answer
 * through setPlaying, and pass the new state to a PlayStateListener. Before calling out, each tap
 * recomputes the row index from the enclosing AdapterView or RecyclerView, so recycled rows report
 * their current position.
 */
package com.selmerio.yanxi.widget.singsong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.view.singsong.model.ManageButton;
import com.selmerio.yanxi.widget.image2.CircleImageView;

import java.util.List;

public class MySongItemView extends RelativeLayout {

    private CircleImageView headImage, controlMusicImage, userHeadImage;
    private TextView zanNumText, listenerNumText, usernameText, songNameText;
    private RelativeLayout songInfoLayout;
    private LinearLayout buttonContainer, userInfoLayout;

    private Context context;

    /**
     * Besides the three listed values, setPlaying accepts other ints but leaves visibility
     * unchanged for them.
     */
    private int playState;//0是正常态，1显示开始图标，2显示暂停图标
    private int position;
    /**
     * Only its initializer assigns it in this class, so state 0 shows the info block.
     */
    private boolean showSongInfo = true;

    private int offsetLarge;
    private int offsetSmall;

    private SongItemClickListener buttonListener;
    private SongItemButtonListener mysongClickListener;

    private PlayStateListener playStateListener;

    public MySongItemView(Context context) {
        super(context);
        init(context);
    }

    public MySongItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The layout is inflated without a parent and then added, so its root gets this view's
        // default layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_mysong_item, null);
        headImage = (CircleImageView) rootView.findViewById(R.id.ci_head);
        songInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_song_info);
        zanNumText = (TextView) rootView.findViewById(R.id.tv_zan_num);
        listenerNumText = (TextView) rootView.findViewById(R.id.tv_listener_num);
        controlMusicImage = (CircleImageView) rootView.findViewById(R.id.iv_control_music);
        songNameText = (TextView) rootView.findViewById(R.id.tv_item_songname);
        userInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_info);
        userHeadImage = (CircleImageView) rootView.findViewById(R.id.ci_user_head);
        usernameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        buttonContainer = (LinearLayout) rootView.findViewById(R.id.ll_button);

        addView(rootView);

        offsetLarge = BannerLayoutHelper.DEFAULT.dpToPx(context, 14);
        offsetSmall = BannerLayoutHelper.DEFAULT.dpToPx(context, 7);

    }

    public void setButtonList(List<ManageButton> buttonList) {
        buttonContainer.removeAllViews();
        for (ManageButton button : buttonList) {
            View layout = View.inflate(context, R.layout.layout_button_manage, null);
            TextView buttonName = (TextView) layout.findViewById(R.id.tv_button_name);
            TextView numText = (TextView) layout.findViewById(R.id.tv_num);
            // A zero or negative count hides the badge with INVISIBLE, which keeps the badge's
            // space so button widths stay the same.
            if (button.getManageNum() > 0) {
                numText.setVisibility(View.VISIBLE);
                numText.setText(button.getManageNum() + "");
            } else {
                numText.setVisibility(View.INVISIBLE);
            }
            if (button.getButtonName() != null) {
                buttonName.setText(button.getButtonName());
                buttonName.setTag(button.getButtonName());
            }
            // Enabled buttons get the selector background and a listener tied to this
            // ManageButton. Disabled ones get a fixed background and grey-white text, and have no
            // click listener.
            if (button.isCanClick()) {
                buttonName.setEnabled(true);
                buttonName.setBackground(context.getResources().getDrawable(R.drawable.selector_selfcircle_bg));
                // ButtonClickListener reads buttonListener at click time, so setButtonListener can
                // be called before or after this.
                buttonName.setOnClickListener(new ButtonClickListener(button));
            } else {
                buttonName.setBackground(context.getResources().getDrawable(R.drawable.icon_button_bg_selfcircle_true));
                buttonName.setEnabled(false);
                buttonName.setTextColor(context.getResources().getColor(R.color.white_d2));
            }
            buttonContainer.addView(layout);
        }
    }

    public void setButtonListener(SongItemClickListener l) {
        buttonListener = l;
    }

    public void setPlaying(int play) {
        playState = play;
        if (playState == 0) {
            controlMusicImage.setVisibility(View.GONE);
            if (showSongInfo) {
                songInfoLayout.setVisibility(View.VISIBLE);
            } else {
                songInfoLayout.setVisibility(View.GONE);
            }
        } else if (playState == 1) {
            songInfoLayout.setVisibility(View.GONE);
            controlMusicImage.setVisibility(View.VISIBLE);
            controlMusicImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_corver_mysong_start));
        } else if (playState == 2) {
            songInfoLayout.setVisibility(View.GONE);
            controlMusicImage.setVisibility(View.VISIBLE);
            controlMusicImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_corver_mysong_pause));
        }
    }

    public void setMysongClickListener(SongItemButtonListener l) {
        mysongClickListener = l;
        // Click handlers for the cover and the control are attached only here.
        bindClickListeners();
    }

    private void bindClickListeners() {
        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mysongClickListener != null) {
                    position = resolvePosition(v);
                    // A true answer forces state 2, the pause icon. A false answer goes back to
                    // the state-0 layout but leaves playState unchanged and does not notify
                    // playStateListener.
                    if (mysongClickListener.onPlayRequested(position)) {
                        playState = 2;
                        setPlaying(playState);
                        if (playStateListener != null) {
                            playStateListener.onPlayStateChanged(playState);
                        }
                    } else {
                        controlMusicImage.setVisibility(View.GONE);
                        if (showSongInfo) {
                            songInfoLayout.setVisibility(View.VISIBLE);
                        } else {
                            songInfoLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        controlMusicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mysongClickListener != null) {
                    position = resolvePosition(v);
                    // The listener picks the next state from the current one. For example, current
                    // 2 could return 1, which shows the start icon; that same value then goes to
                    // playStateListener.
                    int state = mysongClickListener.resolveNextState(playState, position);
                    setPlaying(state);
                    if (playStateListener != null) {
                        playStateListener.onPlayStateChanged(state);
                    }
                }
            }
        });
    }

    /**
     * Walks up the parents until it meets an AdapterView or a RecyclerView. child tracks the view
     * directly under the current parent, so if this row is wrapped in a FrameLayout inside a
     * RecyclerView, the FrameLayout is what gets looked up. An invalid lookup result, or a chain
     * that reaches a non-View parent such as the window root, falls back to the stored position.
     */
    private int resolvePosition(View v) {
        View child = this;
        for (ViewParent p = getParent(); p instanceof View; child = (View) p, p = p.getParent()) {
            if (p instanceof AdapterView) {
                // AdapterView can resolve any descendant, so the tapped view itself is passed in.
                int pos = ((AdapterView<?>) p).getPositionForView(v);
                return pos != AdapterView.INVALID_POSITION ? pos : position;
            }
            if (p instanceof RecyclerView) {
                // RecyclerView resolves only its direct children, which is why the walk keeps
                // child instead of using v.
                int pos = ((RecyclerView) p).getChildAdapterPosition(child);
                return pos != RecyclerView.NO_POSITION ? pos : position;
            }
        }
        return position;
    }

    public void setPLayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public interface SongItemButtonListener {
        boolean onPlayRequested(int songPosition);

        int resolveNextState(int playState, int songPosition);
    }

    public interface SongItemClickListener {
        void onButtonClick(ManageButton button);
    }

    public interface PlayStateListener {
        void onPlayStateChanged(int state);
    }

    private class ButtonClickListener implements OnClickListener {
        private ManageButton button;

        public ButtonClickListener(ManageButton button) {
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            if (buttonListener != null) {
                buttonListener.onButtonClick(button);
            }
        }
    }
}
