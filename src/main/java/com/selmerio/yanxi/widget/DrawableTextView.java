package com.selmerio.yanxi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * Draws the right compound drawable right after the text rather than at the view's far edge.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //在draw的时候来调整位置和大小
    @Override
    protected void onDraw(Canvas canvas) {
        //compound drawable是文字上下左右的Drawable 从0 到3
        Drawable drawable = getCompoundDrawables()[2];
        if (drawable != null) {
            TextPaint paint = getPaint();
            // Falls back to the hint so an empty field still places the drawable after the hint
            // text; an empty text with a null hint measures as an empty string.
            String text = getText().toString().isEmpty() ? (getHint() == null ? "" : getHint().toString()) : getText().toString();
            float wordWidth = paint.measureText(text);
            float textWidth = wordWidth + getCompoundDrawablePadding(); //文字宽度
            //原始Drawable的大小
            Rect originBounds = drawable.getBounds();
            float left = 0;
            // If text plus padding would push the drawable past the view's width, the drawable is
            // pinned to the right edge instead of following the text.
            if (textWidth > getWidth() - (originBounds.right - originBounds.left)) {
                //不留间隙
                left = getWidth() - (originBounds.right - originBounds.left);
            } else {
                //紧挨着
                left = textWidth;
            }
            int right = (int) (left + originBounds.right - originBounds.left);
            // The drawable is drawn 5px below the top, keeping its original height; only the
            // horizontal position changes.
            drawable.setBounds((int) left, 5, right, originBounds.height() + 5);
            canvas.save();
            drawable.draw(canvas);
            canvas.restore();
        }
        // The drawable is painted before the text, so the text draws on top where they overlap.
        super.onDraw(canvas);
    }
}
