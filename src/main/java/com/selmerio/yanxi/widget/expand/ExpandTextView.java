/*
 * A vertical LinearLayout that inflates a text view and an arrow icon, and shows the text cut to a
 * line limit. Tapping either the icon or the text expands it to unlimited lines, and a second tap
 * collapses it again. Both click handlers flip the same isExpand flag. They move the icon below
 * the text when expanded or back to the right edge when collapsed, then report the new state to
 * the registered listener. setText registers a one-shot pre-draw check that shows the icon only
 * when the laid-out text exceeds the limit, and it reapplies the line limit that matches the
 * current state.
 */
package com.selmerio.yanxi.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.util.AnimationUtils;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;

/**
 * 可以展开收起的TextView
 */
public class ExpandTextView extends LinearLayout {

    private Context context;
    private TextView contentText;
    private ImageView expandIcon;
    /**
     * Collapsed line limit, read from the styled attribute with a default of 3. It stays 0 when
     * the view is built with the Context-only constructor; then no limit is applied at init and
     * setText always hides the icon.
     */
    private int showLines;
    private boolean isExpand;
    private OnExpandChangeListener expandListener;

    public ExpandTextView(Context context) {
        super(context);
        initView(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView applies showLines to the
        // inflated text view.
        readAttributes(attrs);
        initView(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text,
                this);
        contentText = (TextView) findViewById(R.id.tv_contentText);
        // Skipped when showLines is 0, so the Context-only constructor leaves the text unlimited.
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        expandIcon = findViewById(R.id.iv_jiantou);
        // Expanding lifts the line limit and rotates the icon open; collapsing rotates it closed,
        // restores showLines, resets the icon drawable and realigns it. The listener always
        // receives isExpand as it stands after the flip.
        expandIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isExpand) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    AnimationUtils.rotateOpen(context, expandIcon);
                    setExpand(true);
                    //展开时，需要修改图标的位置，放在TextView的右下角
                    alignIconBelowText();

                } else {
                    AnimationUtils.rotateClose(context, expandIcon);
                    contentText.setMaxLines(showLines);
                    expandIcon.setImageDrawable(context.getResources()
                            .getDrawable(R.mipmap.fra_home_bottom));
                    setExpand(false);
                    alignIconRight();
                }
                if (expandListener != null) {
                    expandListener.onExpandChanged(isExpand());
                }
            }
        });
        // Same toggle as the icon, so tapping the text itself also expands or collapses it.
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isExpand) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    AnimationUtils.rotateOpen(context, expandIcon);
                    setExpand(true);
                    //展开时，需要修改图标的位置，放在TextView的右下角
                    alignIconBelowText();

                } else {
                    AnimationUtils.rotateClose(context, expandIcon);
                    contentText.setMaxLines(showLines);
                    expandIcon.setImageDrawable(context.getResources()
                            .getDrawable(R.mipmap.fra_home_bottom));
                    setExpand(false);
                    alignIconRight();
                }
                if (expandListener != null) {
                    expandListener.onExpandChanged(isExpand());
                }
            }
        });

    }

    /**
     * 将图标放到TextView的下方
     */
    private void alignIconBelowText() {
        // Edits the icon's existing params in place, so the cast requires its parent in the
        // inflated layout to be a RelativeLayout, and earlier rules stay in force alongside BELOW.
        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) expandIcon.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_contentText);//下面
        expandIcon.setLayoutParams(layoutParams);
    }

    /**
     * 用新的布局参数替换原来的规则，图标右对齐并留出右边距
     */
    private void alignIconRight() {
        // Fresh params discard the BELOW rule added on expand, so the icon returns to the right
        // edge; the right margin is 10.0 passed through BannerLayoutHelper.DEFAULT.dpToPx.
        RelativeLayout.LayoutParams expandIconLayoutParams
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        expandIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//右对齐
        expandIconLayoutParams.setMargins(0, 0, BannerLayoutHelper.DEFAULT.dpToPx(context, 10.0F), 0);
        expandIcon.setLayoutParams(expandIconLayoutParams);
    }

    // 如果别人也要用这个textview，那么他也初始化了这个textview，那么我把真实的这个textview返给他。
    public TextView getContentText() {
        return contentText;
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            // Index 0 is the first entry of the ExpandTextView styleable; the finally block
            // recycles the TypedArray even if reading throws.
            showLines = attributes.getInt(0, 3);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * 设置显示文本
     *
     * @param text
     */
    public void setText(String text) {
        Log.i("监听行数==", text);
        // 需要监听当前textView的行数，根据行数修改和隐藏这个图标
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    // Registered before the text is set, so the check runs on the first pre-draw
                    // after the new text has been laid out, when getLineCount reflects it.
                    @Override
                    public boolean onPreDraw() {
                        //避免循环回调，这儿先注销一下。
                        contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Removing the listener first makes the check run once per setText call
                        // instead of before every frame.
                        int linCount = contentText.getLineCount();
                        Log.i("监听行数==$linCount", isExpand + "是否扩展");
                        // Example with showLines 3: five lines keep the icon visible and reapply
                        // the limit that matches isExpand, so an expanded view stays expanded when
                        // its text is replaced. Two lines hide the icon with GONE.
                        if (showLines > 0 && linCount > showLines) {  //！！！在这里做判断。
                            //for 点击以后还原效果
                            if (isExpand) {
                                contentText.setMaxLines(Integer.MAX_VALUE);
                                AnimationUtils.rotateOpen(context, expandIcon);
                            } else {
                                contentText.setMaxLines(showLines);
                                AnimationUtils.rotateClose(context, expandIcon);
                            }
                            expandIcon.setVisibility(View.VISIBLE);
                        } else {
                            expandIcon.setVisibility(View.GONE);
                        }
                        // Returning true lets the current draw pass go ahead.
                        return true;
                    }
                }
        );
        contentText.setText(text);
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications.
     */
    public void setExpandStatusListener(
            OnExpandChangeListener expandStatusListener) {
        this.expandListener = expandStatusListener;
    }

    public interface OnExpandChangeListener {
        void onExpandChanged(boolean isExpand);
    }
}
