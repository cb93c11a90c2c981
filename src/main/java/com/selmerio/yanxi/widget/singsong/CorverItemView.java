/*
 * Builds one list row from the layout_corver_item layout, showing an avatar, a user name, info
 * text, a like count, a play toggle, a top marker and a strip of colored buttons. Callers set it
 * up through the chained setters, each of which returns the view, and they also call setPosition
 * so that clicks can report which row was tapped. Click handling starts only once
 * setOnCorverClickListener has been called. The liked and playing flags are kept on the view, so
 * the click handlers report whatever state the setters or the listener's answer last left there.
 */
package com.selmerio.yanxi.widget.singsong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.widget.likeimageview.LikeImageView;
import com.selmerio.yanxi.widget.singsong.callback.SingSongListener;

import java.util.List;

public class CorverItemView extends RelativeLayout {

    private ImageView headImage;
    private LinearLayout zanLayout, playLayout;
    private LikeImageView favourButton;
    private TextView usernameText, zanNumText, infoText;
    private ImageView topIcon, playerIcon;

    private Context context;

    /**
     * Cached state that the click handlers read. setLiked and setPlaying change it, and the play
     * click also replaces isPlaying with the listener's answer.
     */
    private boolean isPlaying;
    private boolean isLiked;

    /**
     * Row index passed to every SingSongListener callback. It is read when the click happens, so
     * calling setPosition again after binding still takes effect.
     */
    private int position;

    private SingSongListener clickListener;
    private PlayStateListener playStateListener;
    private LikeStateListener likeStateListener;

    private LinearLayout rightButtonContainer;
    private RelativeLayout commonItemLayout;

    public CorverItemView(Context context) {
        super(context);
        init(context);
    }

    public CorverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with a null root means the layout's own root params are dropped, and addView
        // then gives it this view's default params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_corver_item, null);
        headImage = (ImageView) rootView.findViewById(R.id.iv_corver_item_head);
        zanLayout = (LinearLayout) rootView.findViewById(R.id.ll_zan);
        favourButton = (LikeImageView) rootView.findViewById(R.id.btn_favour);
        zanNumText = (TextView) rootView.findViewById(R.id.tv_item_zan_num);
        playLayout = (LinearLayout) rootView.findViewById(R.id.ll_play);
        playerIcon = (ImageView) rootView.findViewById(R.id.iv_player);
        usernameText = (TextView) rootView.findViewById(R.id.tv_corver_item_username);
        topIcon = (ImageView) rootView.findViewById(R.id.iv_zhiding);
        infoText = (TextView) rootView.findViewById(R.id.tv_info);
        rightButtonContainer = (LinearLayout) rootView.findViewById(R.id.ll_right);
        commonItemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_common_item);
        addView(rootView);
    }

    @SuppressLint("ResourceAsColor")
    public void setRightButton(List<String> strs) {
        // A null or empty list returns before removeAllViews, so any buttons already in place stay
        // on screen.
        if(strs == null || strs.size() == 0) {
            return;
        }
        rightButtonContainer.removeAllViews();
        for(int i = 0; i < strs.size(); i++) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            // The WRAP_CONTENT width is replaced by a fixed 58 dp, while the height still fills
            // the container.
            layoutParams.width = BannerLayoutHelper.DEFAULT.dpToPx(context, 58);
            TextView button = new TextView(context);
            button.setTextSize(14);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setText(strs.get(i));
            // The color depends on how many labels there are. One label is green; two are orange
            // then red; three are green, orange, red. With four or more, no branch matches and the
            // buttons keep the TextView's default background.
            if(strs.size() == 1) {
                button.setBackground(context.getResources().getDrawable(R.color.green_84e17e));
            } else if(strs.size() == 2) {
                if(i == 0) {
                    button.setBackground(context.getResources().getDrawable(R.color.orange_ffaa00));
                }else {
                    button.setBackground(context.getResources().getDrawable(R.color.red_ed0000));
                }
            }else if(strs.size() == 3) {
                if(i == 0) {
                    button.setBackground(context.getResources().getDrawable(R.color.green_84e17e));
                }else if(i == 1) {
                    button.setBackground(context.getResources().getDrawable(R.color.orange_ffaa00));
                }else if(i == 2) {
                    button.setBackground(context.getResources().getDrawable(R.color.red_ed0000));
                }
            }
            rightButtonContainer.addView(button, layoutParams);
        }

    }

    // 设置当前位置
    public void setPosition(int pos) {
        position = pos;
    }

    public RelativeLayout getRlCommonItem() {
        return commonItemLayout;
    }

    // 设置喜欢状态
    public CorverItemView setLiked(boolean liked) {
        isLiked = liked;
        if (isLiked) {
            favourButton.setImageResource(R.drawable.bf_dianzan_c);
        } else {
            favourButton.setImageResource(R.drawable.bf_dianzan_b);
        }
        return this;
    }

    // 设置点赞的数目
    public CorverItemView setZanNum(Long zanNum) {
        // Negative counts are clamped, so -3 is shown as "0".
        if (zanNum < 0L) {
            zanNum = 0L;
        }
        zanNumText.setText(zanNum + "");
        return this;
    }

    // 设置播放状态
    public CorverItemView setPlaying(boolean play) {
        isPlaying = play;
        if (isPlaying) {
            playerIcon.setImageResource(R.mipmap.icon_circle_play_starting);
        } else {
            playerIcon.setImageResource(R.mipmap.icon_circle_play_pauseing);
        }
        return this;
    }

    // 设置头像url
    public CorverItemView setHeadUrl(String url) {
        ImageUtilsKt.imageLoadCircleCrop(context, url,
                headImage, R.mipmap.fra_home_photo_default, R.mipmap.fra_home_photo_default);
        return this;
    }

    // 设置封面者用户名
    public CorverItemView setUsername(String username) {
        if (usernameText != null && username != null) {
            usernameText.setText(username);
        }
        return this;
    }

    // 是否设置置顶
    public CorverItemView setTopVisible(boolean visible) {
        if (visible) {
            topIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, so the row does not shift when the
            // marker is hidden.
            topIcon.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    // 设置信息文字
    public CorverItemView setInfo(String info) {
        // Null or empty text is ignored, and the previous info text stays.
        if (!TextUtils.isEmpty(info)) {
            infoText.setText(info);
        }
        return this;
    }

    // 封面监听
    public void setOnCorverClickListener(SingSongListener listener) {
        clickListener = listener;
        // The view's own click handlers are attached here and nowhere else, so taps do nothing
        // before this is called.
        bindClickListeners();
    }

    private void bindClickListeners() {
        zanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the cached liked flag without flipping it. The heart image changes
                    // only when the caller calls setLiked.
                    clickListener.onResultChanged(isLiked, position);
                }
            }
        });
        playLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The listener's return value becomes the new state. For example, if isPlaying
                    // is false and the listener returns true, the icon switches to the starting
                    // image and playStateListener receives true. When no SingSongListener is set,
                    // nothing happens, not even the icon change.
                    isPlaying = clickListener.onStateChanged(isPlaying, position);
                    if (isPlaying) {
                        playerIcon.setImageResource(R.mipmap.icon_circle_play_starting);
                    } else {
                        playerIcon.setImageResource(R.mipmap.icon_circle_play_pauseing);
                    }
                    if (playStateListener != null) {
                        playStateListener.onPlayStateChanged(isPlaying);
                    }
                }
            }
        });
        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // A tap on the avatar reports the row through onScrollStart.
                    clickListener.onScrollStart(position);
                }
            }
        });
        usernameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // A tap on the user name reports the row through onScrollEnd.
                    clickListener.onScrollEnd(position);
                }
            }
        });
    }
    public void setLikeStateListener(LikeStateListener listener) {
        likeStateListener = listener;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    public interface LikeStateListener {
    }

    public interface PlayStateListener {
        void onPlayStateChanged(boolean isPlaying);
    }
}
