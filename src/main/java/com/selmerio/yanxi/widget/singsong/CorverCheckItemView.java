/*
 * Row view for a cover entry in a list. It shows an avatar, username, pin badge, info text and
 * score, plus a play toggle and a right-side strip of action buttons. While playing, the main row
 * shifts left by the strip's width to reveal the strip, either instantly or animated. The caller
 * sets the position and the Integer tag on the common item before calling
 * setOnCorverClickListener. That listener decides the new play state, and the other listeners are
 * told about the state change and about button taps.
 */
package com.selmerio.yanxi.widget.singsong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.util.AnimationUtils;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.view.singsong.model.CheckButton;
import com.selmerio.yanxi.widget.image2.CircleImageView;
import com.selmerio.yanxi.widget.singsong.callback.SingSongListener;

import java.util.List;

public class CorverCheckItemView extends RelativeLayout {
    private Context context;
    private CircleImageView headImage;
    private TextView usernameView;
    private ImageView topBadge;
    private TextView infoView;
    private LinearLayout rightLayout;
    private TextView scoreView;

    public interface OnRightButtonClickListener {
        void onRightButtonClick(CheckButton checkButton);
    }

    public interface OnPlayStateChangeListener {
        void onPlayingChanged(boolean isPlaying);
    }

    private OnRightButtonClickListener rightButtonListener;
    private OnPlayStateChangeListener changeButtonListener;

    public CorverCheckItemView(Context context) {
        super(context);
        init(context);
    }

    public CorverCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent and then added as this view's single child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_corver_check_item, null);
        headImage = view.findViewById(R.id.iv_corver_item_head);
        playLayout =  view.findViewById(R.id.ll_play);
        playerIcon =  view.findViewById(R.id.iv_player);
        usernameView = view.findViewById(R.id.tv_corver_item_username);
        topBadge = view.findViewById(R.id.iv_zhiding);
        infoView = view.findViewById(R.id.tv_info);
        rightLayout = view.findViewById(R.id.ll_right);
        commonItem = view.findViewById(R.id.rl_common_item);
        scoreView = view.findViewById(R.id.tv_fenshu);
        this.addView(view);
    }

    @SuppressLint("ResourceAsColor")
    public void setRightButton(List<CheckButton> list) {
        // A null or empty list returns early and leaves any existing buttons in place.
        if(list==null||list.size()==0){return;}
        rightLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {

            ViewGroup.LayoutParams lpView = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each button is a fixed 58dp wide and fills the strip's height.
            lpView.width = BannerLayoutHelper.DEFAULT.dpToPx(this.context, 58);
            TextView textView = new TextView(this.context);
            textView.setTextSize(14);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            String buttonName = list.get(i).getButtonName();
            // Four-character names are split onto two lines after the second character. For
            // example, "ABCD" becomes "AB\nCD".
            if (buttonName.length() == 4) {
                String substring = buttonName.substring(0, 2);
                buttonName=buttonName.replace(substring,substring+"\n");
            }
            textView.setText(buttonName);
            // Colours depend on the list size: one button is green, two are orange then red, three
            // are green, orange, red. Four or more get no background.
            if (list.size() == 1) {
                textView.setBackground(this.context.getResources().getDrawable(R.color.green_84e17e));
            } else if (list.size() == 2) {
                if (i == 0) {
                    textView.setBackground(this.context.getResources().getDrawable(R.color.orange_ffaa00));
                } else {
                    textView.setBackground(this.context.getResources().getDrawable(R.color.red_ed0000));
                }
            } else if (list.size() == 3) {
                if (i == 0){
                    textView.setBackground(this.context.getResources().getDrawable(R.color.green_84e17e));
                }else if (i == 1) {
                    textView.setBackground(this.context.getResources().getDrawable(R.color.orange_ffaa00));
                } else if (i==2){
                    textView.setBackground(this.context.getResources().getDrawable(R.color.red_ed0000));
                }
            }
            rightLayout.addView(textView, lpView);
            // The tag keeps the unsplit name, even when the displayed text has a line break.
            textView.setTag(list.get(i).getButtonName());
            textView.setOnClickListener(new RightButtonClickListener(list.get(i)));
        }
    }

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    private RelativeLayout commonItem;

    public RelativeLayout getRlCommonItem() {
        return commonItem;
    }

    /**
     * Shows the score followed by a fixed unit suffix.
     */
    public void setTvFenshu(long scoreResult) {
        scoreView.setText(scoreResult+"分");
    }

    private class RightButtonClickListener implements OnClickListener {
        private final CheckButton item;

        public RightButtonClickListener(CheckButton item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after the buttons were built still
            // receives clicks.
            if (rightButtonListener != null) {
                rightButtonListener.onRightButtonClick(item);
            }
        }
    }

    private boolean isPlaying;

    /**
     * 设置item的播放状态
     *
     * @param isPlaying
     */
    public CorverCheckItemView setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (this.isPlaying) {
            playerIcon.setImageResource(R.mipmap.icon_circle_play_starting);
            setX(true);
        } else {
            playerIcon.setImageResource(R.mipmap.icon_circle_play_pauseing);
            setX(false);
        }
        return this;
    }

    public CorverCheckItemView setHeadImage(String url) {
        ImageUtilsKt.imageLoadCircleCrop(context, url, headImage,R.mipmap.fra_home_photo_default, R.mipmap.fra_home_photo_default);
        return this;
    }

    public CorverCheckItemView setUsername(String username) {
        if (usernameView != null && username != null) {
            usernameView.setText(username);
        }
        return this;
    }

    public CorverCheckItemView setTopVisible(boolean visible) {
        if (visible) {
            topBadge.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the row's layout does not shift.
            topBadge.setVisibility(INVISIBLE);
        }
        return this;
    }

    public CorverCheckItemView setInfo(String info) {
        infoView.setText(info);
        return this;
    }

    private SingSongListener corverClickListener;

    /**
     * Listeners are bound at this point, so position and the common item's tag must already be
     * set.
     */
    public void setOnCorverClickListener(SingSongListener corverClickListener) {
        this.corverClickListener = corverClickListener;
        bindListeners();
    }

    private ImageView playerIcon;
    private LinearLayout playLayout;

    private void bindListeners() {
        // The tag must hold an Integer; the play click is bound only when it equals the current
        // position.
        if((int)commonItem.getTag()==position){
            playLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (corverClickListener != null) {
                        // The callback receives the current state and position and returns the new
                        // state, which drives the animation and the state-change listener.
                        isPlaying = corverClickListener.onStateChanged(isPlaying, position);
                        if (isPlaying) {
                            animatePlayState(true);
                        } else {
                            animatePlayState(false);
                        }
                        if (changeButtonListener != null) {
                            changeButtonListener.onPlayingChanged(isPlaying);
                        }
                    }
                }
            });
        }

        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (corverClickListener != null) {
                    // position is read when the click happens, so later setPosition calls change
                    // what the callbacks receive.
                    corverClickListener.onScrollStart(position);
                }
            }
        });

        usernameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (corverClickListener != null) {
                    corverClickListener.onScrollEnd(position);
                }
            }
        });
    }

    /**
     * 无动画效果
     *
     * @param isPlaying
     */
    private void setX(boolean isPlaying) {
        // Measuring with UNSPECIFIED gives the strip's natural width even while it is GONE and has
        // never been laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        rightLayout.measure(w, h);
        int height = rightLayout.getMeasuredHeight();
        int width = rightLayout.getMeasuredWidth();
        if (isPlaying) {
            // A row that is already shifted is left where it is.
            if (commonItem.getTranslationX() == 0) {
                commonItem.setTranslationX(-width);
            }
            rightLayout.setVisibility(VISIBLE);
        } else {
            float translationX = commonItem.getTranslationX();
            rightLayout.setVisibility(GONE);
            // Only a left-shifted row is moved back, so a row already at rest is not touched.
            if (translationX < 0) {
                commonItem.setTranslationX(0);
            }
        }
    }

    /**
     * 移动动画效果
     *
     * @param isPlaying
     */
    public void animatePlayState(boolean isPlaying) {
        // Public entry point that both records the new state and animates; it is also called from
        // the play click.
        this.isPlaying = isPlaying;
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        rightLayout.measure(w, h);
        int height = rightLayout.getMeasuredHeight();
        int width = rightLayout.getMeasuredWidth();
        if (isPlaying) {
            // playing
            playerIcon.setImageResource(R.mipmap.icon_circle_play_starting);
            // The row moves left by the strip's width while the strip slides in from that same
            // width.
            AnimationUtils.translateOutX(context, commonItem, -width);
            AnimationUtils.showAndTranslateIn(context, rightLayout, width);
        } else {
            playerIcon.setImageResource(R.mipmap.icon_circle_play_pauseing);
            // pause
            float translationX = commonItem.getTranslationX();
            // The reverse animation runs only when the row is currently shifted left, so pausing
            // an unshifted row changes only the icon.
            if (translationX < 0) {
                AnimationUtils.translateInX(context, commonItem, -width);
                AnimationUtils.translateOutXAndHide(context, rightLayout, width);
            }
        }
    }

    public void setRightButtonListener(OnRightButtonClickListener listener) {
        this.rightButtonListener = listener;
    }

    public void setChangeButtonListener(OnPlayStateChangeListener listener) {
        changeButtonListener = listener;
    }
}
