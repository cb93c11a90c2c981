/*
 * Moves its own XML background onto a child view added first, so the background is drawn behind
 * the inflated bar and can be faded through getBgView without fading the contents. The inflated
 * binding is exposed for direct access, and the setters only change binding views or bgView.
 */
package com.selmerio.yanxi.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.TitleBarWidgetBinding;

/**
 * Title bar over widget_title_bar: back group on the left, title, two action groups on the right
 * (the first one's picture and word from the bar's android:src and android:text in the screen layout; with a
 * picture, a tap on the word acts as one on the picture),
 * a bottom line, and a background view behind them that can fade on its own.
 */
public class TitleBar extends FrameLayout {
    private final TitleBarWidgetBinding binding;
    private final View bgView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reports 0 unless the spec is exact, so the background drawable's size never sets the
        // bar's height.
        bgView = new View(context) { @Override protected void onMeasure(int w, int h) { setMeasuredDimension(resolveSize(0, w), resolveSize(0, h)); } };
        bgView.setBackground(getBackground());
        setBackground(null);
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_title_bar, this, true);
        // Index 0 reads android:src and index 1 reads android:text, following the order of this
        // array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        binding.imgAction.setImageDrawable(a.getDrawable(0));
        binding.tvAction.setText(a.getText(1));
        if (a.hasValue(0)) {
            // Setting a click listener on imgAction makes it clickable; until then, taps on the
            // word are dropped.
            binding.tvAction.setOnClickListener(v -> { if (binding.imgAction.isClickable()) binding.imgAction.performClick(); });
        }
        // The TypedArray must be recycled once read; both values have already been applied to the
        // views.
        a.recycle();
        // Outside an Activity context the back group has no default action until
        // setLeftLayoutClickListener gives it one, which also replaces the default.
        if (context instanceof Activity) {
            binding.laBack.setOnClickListener(v -> ((Activity) context).onBackPressed());
        }
    }

    public TitleBarWidgetBinding getBinding() {
        return binding;
    }

    public View getBgView() {
        return bgView;
    }

    public void initTitle() {
        // Clears the title and hides singerIcon, returning the bar to an empty title.
        binding.tvTitle.setText("");
        binding.singerIcon.setVisibility(GONE);
    }

    public void setTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }

    public void setTitleSize(int sp) {
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLineShow(boolean show) {
        binding.laLine.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBackGroudBg(int resId) {
        bgView.setBackgroundResource(resId);
    }

    public void setLeftImageResource(int resId) {
        binding.imgBack.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        binding.imgAction.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        binding.laBack.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        binding.laAction.setOnClickListener(listener);
    }

    public void setRight2LayoutClickListener(OnClickListener listener) {
        binding.laAction2.setOnClickListener(listener);
        // Also shows the second picture, which the other listener setters leave as it is.
        binding.imgAction2.setVisibility(VISIBLE);
    }
}
