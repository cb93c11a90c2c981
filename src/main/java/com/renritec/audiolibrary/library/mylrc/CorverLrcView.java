/*
 * Draws timed lyric lines on a canvas, highlights the line whose time range holds the
 * MediaPlayer's position, and scrolls so that line moves to a fixed slot. Each onDraw finds the
 * current line with getCurrentPosition, lays the lines out with drawLrc, sets the scroll from
 * currentIndex, lastIndex and mode, and then redraws itself 100 ms later, so the view animates for
 * as long as it keeps drawing. Mode 0 spaces lines by dividerHeight and colors the current line;
 * any other mode enlarges the current line, shows countdown dots, and paints a highlight that
 * grows across the line as it plays. Drags scroll the view directly, flings run through a
 * Scroller, and lifting the finger or ending a fling returns the scroll to scrollTarget. Callers
 * load lines with loadLrc, attach a player with setPlayer and call init before playback; onFinish
 * stops the drawing loop.
 */
package com.renritec.audiolibrary.library.mylrc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.renritec.audiolibrary.R;
import com.renritec.audiolibrary.util.DisplayUtil;

import java.util.List;

/*
基于canvas绘制
*/
public class CorverLrcView extends View {


    public void setHighLineColor(int highLineColor) {
        this.highLineColor = highLineColor;
    }


    public void setLrcColor(int lrcColor) {
        this.lrcColor = lrcColor;
    }


    /**
     * Zero selects the evenly spaced layout; any other value selects the layout with dots and the
     * growing highlight, and doubles the scroll step per line in onDraw.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Starts at zero unless the lrcCorverMode attribute supplies a value.
     */
    private int mode = 0;

    //大小
    private float textSizeBig;
    private float textSizeNormal;
    private float dividerHeight;
    private float lineHeight;
    /**
     * Pixel sizes used only to center the three countdown dots; reading getContext() here works
     * because field initializers run after the View constructor has stored the context.
     */
    private final int dotSize = DisplayUtil.dp2px(getContext(), 8.0F);
    private final int dotGap = DisplayUtil.dp2px(getContext(), 4.0F);
    /**
     * Filled from the measured size on the first draw that finds either value still zero.
     */
    private int width = 0;
    private int height = 0;
    //颜色
    private int highLineColor;
    private int lrcColor;

    /**
     * currentIndex is the line being sung; lastIndex is the line the scroll last settled on, and
     * the 500 ms glide starts from it.
     */
    private int currentIndex = 0;
    private int lastIndex = 0;

    private Paint normalPaint;
    private Paint highPaint;
    private Paint dotPaint;
    private Paint dimDotPaint;//暗淡的lrcDotView

    private boolean isFinish;

    private List<LrcBean> list;

    private MediaPlayer player;


    private GestureDetector mGestureDetector;//手势追踪
    /**
     * Changed by drags and used as the start position of a fling; the fling itself changes only
     * this value, not the view's scroll.
     */
    private float mOffset;//y轴移动偏移
    private boolean isFlinging;//是否处于fling状态
    private boolean isTouching;//是否触摸中
    private Scroller mScroller;//平滑滚动
    /**
     * Recomputed on every draw; touch release and the end of a fling snap the scroll back to it.
     */
    private double scrollTarget;//滑动目标

    /**
     * Replaces the lines shown and returns the same list; a null or empty result makes onDraw show
     * the placeholder text and turns off touch handling.
     */
    public List<LrcBean> loadLrc(String data) {
        list = LrcParser.parse(data);
        return list;
    }

    public CorverLrcView(Context context) {
        this(context, null);
    }

    public CorverLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CorverLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each size and color falls back to a resource value when the layout does not set it;
        // recycle frees the array once all are read.
        TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.CorverLrcView);
        dividerHeight = ts.getDimension(R.styleable.CorverLrcView_lrcCorverDividerHeight, getResources().getDimension(R.dimen.lrc_divider_height));
        textSizeBig = ts.getDimension(R.styleable.CorverLrcView_lrcCorverTextSizeBig, getResources().getDimension(R.dimen.lrc_text_size));
        textSizeNormal = ts.getDimension(R.styleable.CorverLrcView_lrcCorverTextSizeNormal, getResources().getDimension(R.dimen.lrc_text_size));
        highLineColor = ts.getColor(R.styleable.CorverLrcView_hignLineColor, getResources().getColor(R.color.colorAccent));
        lrcColor = ts.getColor(R.styleable.CorverLrcView_lrcColor, getResources().getColor(android.R.color.darker_gray));
        mode = ts.getInt(R.styleable.CorverLrcView_lrcCorverMode, mode);
        ts.recycle();

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(lrcColor);
        normalPaint.setTextSize(textSizeNormal);
        normalPaint.setTextAlign(Paint.Align.CENTER);

        highPaint = new Paint();
        highPaint.setAntiAlias(true);
        highPaint.setColor(highLineColor);
        highPaint.setTextSize(textSizeNormal);
        highPaint.setTextAlign(Paint.Align.CENTER);

        dotPaint = new Paint();
        dotPaint.setColor(highLineColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setTextSize(24);


        dimDotPaint = new Paint();
        dimDotPaint.setColor(getResources().getColor(R.color.touming));
        dimDotPaint.setStyle(Paint.Style.FILL);
        dimDotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setTextSize(24);


        // Ascent is negative, so subtracting it gives the full height of a normal-size line, the
        // row height used by the non-zero modes and by getLineOffset.
        float ascent = normalPaint.ascent();
        lineHeight = normalPaint.descent() - ascent;
        // With long press off, a finger held still before dragging still produces scroll events.
        mGestureDetector = new GestureDetector(getContext(), gestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        mScroller = new Scroller(getContext());
    }


    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onDraw(Canvas canvas) {
        // Cached on the first draw, since the measured size is not known in the constructor.
        if (width == 0 || height == 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }
        if (null == list || list.size() == 0) {
            canvas.drawText("暂无歌词", width / 2, height / 2, normalPaint);
            return;
        }


        // Runs before the player check: with no player the call throws inside getCurrentPosition,
        // which catches it and posts the next redraw, so the view keeps polling until setPlayer is
        // called.
        getCurrentPosition();

        if (isFinish) {//如果播放完成则不画歌词
            return;
        }

        //如果媒体没有初始化完成则不画歌词
        if (player == null) {
            return;
        }


        // Playback position in milliseconds, passed to drawLrc and used for the scroll below.
        int position = player.getCurrentPosition();
        drawLrc(canvas, position);
        final double high = list.get(currentIndex).getStart();
        // More than 500 ms into the current line the scroll jumps to that line's slot, one divider
        // height per line in mode 0 and two otherwise. Before that it moves linearly from lastIndex:
        // in mode 1, 250 ms in from line 2 to line 3 with a divider of 40 gives 160 + 0.5 * 80 = 200.
        double step = mode == 0 ? dividerHeight : dividerHeight + dividerHeight;
        if (position - high > 500) {
            scrollTarget = currentIndex * step;
        } else {
            double base = lastIndex * step;
            double ratio = (position - high) / 500.;
            double diff = ratio * ((currentIndex - lastIndex) * step);
            scrollTarget = base + diff;
        }
        // While a finger is down the drag owns the scroll, so only the target is updated.
        if (!isTouching) {

            setScrollY((int) scrollTarget);

        }
        // lastIndex catches up only when the scroll sits exactly on the current line's slot, as it
        // does after the 500 ms jump, so the next glide starts from there.
        if (getScrollY() == currentIndex * step)
            lastIndex = currentIndex;

        // The early returns above, on empty lyrics or after onFinish, skip this post and end the
        // loop until something else invalidates the view.
        postInvalidateDelayed(100);


    }

    /**
     * The next draw still updates currentIndex but returns before drawing or posting; init clears
     * the flag.
     */
    public void onFinish() {
        isFinish = true;
    }

    private void drawLrc(Canvas canvas, int position) {
        if (mode == 0) {
            int length = list.size();
            for (int j = 0; j < length; j++) {
                if (j == currentIndex) {
                    canvas.drawText(list.get(j).getLrc(), width / 2, 35 + dividerHeight + (dividerHeight) * j, highPaint);
                } else {
                    canvas.drawText(list.get(j).getLrc(), width / 2, 35 + dividerHeight + (dividerHeight) * j, normalPaint);
                }
            }
        } else {
            // When the first line starts at 3 s or later, the dots count down by playback
            // position: for a first line at 5000 ms there are three bright dots before 3000, the
            // third is dimmed from 3000, two dots with the second dimmed from 4000, and one dim
            // dot from 5000.
            double startTime = list.get(0).getStart();
            if (startTime >= 3000) {
                double timeSpot0 = startTime - 1000;
                double timeSpot1 = startTime - 2000;
                if (position < timeSpot1) {
                    // Dot k is centered at width / 2 - (2 * dotSize + 2 * dotGap) / 2 + k *
                    // (dotSize + dotGap) with a 10 px radius; with width 1080, dotSize 24 and
                    // dotGap 12 the dots fall at 504, 540 and 576, so the middle one is centered.
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 0, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 1 + dotGap, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 2 + dotGap * 2, dividerHeight, 10, dotPaint);


                } else if (position >= timeSpot1 && position < timeSpot0) {
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 0, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 1 + dotGap, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 2 + dotGap * 2, dividerHeight, 10, dimDotPaint);

                } else if (position >= timeSpot0 && position < startTime) {

                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 0, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 1 + dotGap, dividerHeight, 10, dimDotPaint);

                } else if (position >= startTime) {

                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 0, dividerHeight, 10, dimDotPaint);
                }
            } else {
                // Otherwise the same sequence runs in one-second steps of wall-clock time since
                // init; this.startTime is needed because the local startTime above hides the
                // field.
                long cutterTime = System.currentTimeMillis();
                if (0 <= cutterTime - this.startTime && cutterTime - this.startTime < 1000) {
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 0, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 1 + dotGap, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 2 + dotGap * 2, dividerHeight, 10, dotPaint);


                } else if (1000 <= cutterTime - this.startTime && cutterTime - this.startTime < 2000) {
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 0, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 1 + dotGap, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 2 + dotGap * 2, dividerHeight, 10, dimDotPaint);

                } else if (2000 <= cutterTime - this.startTime && cutterTime - this.startTime < 3000) {
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 0, dividerHeight, 10, dotPaint);
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 1 + dotGap, dividerHeight, 10, dimDotPaint);

                } else if (cutterTime - this.startTime >= 3000) {
                    canvas.drawCircle(width / 2 - (dotSize * 2 + dotGap * 2) / 2 + dotSize * 0, dividerHeight, 10, dimDotPaint);
                }
            }


            // Row j has its baseline at dividerHeight + (dividerHeight + lineHeight) * (j + 1);
            // the shared normalPaint has its size set again for every line, so only the current
            // row is drawn large.
            for (int j = 0; j < list.size(); j++) {
                if (currentIndex == j) {
                    normalPaint.setTextSize(textSizeBig);
                    canvas.drawText(list.get(j).getLrc(), width / 2, dividerHeight + (dividerHeight + lineHeight) + (lineHeight + dividerHeight) * j, normalPaint);

                } else {
                    normalPaint.setTextSize(textSizeNormal);
                    canvas.drawText(list.get(j).getLrc(), width / 2, dividerHeight + (dividerHeight + lineHeight) + (lineHeight + dividerHeight) * j, normalPaint);
                }

            }
            highPaint.setTextSize(textSizeBig);
            highPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            highPaint.ascent();
            highPaint.descent();
            String textForShader = list.get(currentIndex).getLrc();
            int textShaderWidth = (int) highPaint.measureText(textForShader);
            int textShaderWidthStart = (width - textShaderWidth) / 2;
            LrcBean lrcBean = list.get(currentIndex);
            double startTime1 = lrcBean.getStart();
            // The overlay width grows with the share of the line's time already played; for a line
            // from 10000 to 14000 ms, at 11000 ms over text 400 px wide this gives 100 px.
            int maskWidth = (int) ((position - startTime1) * 1. / (lrcBean.getEnd() - startTime1) * (textShaderWidth));
            // Nothing is painted before the line starts, once the share passes the full text
            // width, or while the user is touching.
            if (maskWidth > 0 && maskWidth <= textShaderWidth && !isTouching) {
                try {
                    // The bitmap is only maskWidth wide, so the full line drawn centered inside it
                    // is cut off at the played portion; placed at the line's left edge with its
                    // top one row up, its inner baseline of lineHeight + dividerHeight lands on
                    // the row's own baseline.
                    Bitmap bitmap = Bitmap.createBitmap(maskWidth, (int) lineHeight + 85, Bitmap.Config.ARGB_8888);
                    new Canvas(bitmap).drawText(textForShader, textShaderWidth / 2, lineHeight + dividerHeight, highPaint);
                    canvas.drawBitmap(bitmap, textShaderWidthStart, dividerHeight + (dividerHeight + lineHeight) + (lineHeight + dividerHeight) * (currentIndex - 1), null);
                } catch (Exception e) {
                    // A failed bitmap only drops the overlay for this frame.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Offset that centers line index: half the view height minus index * (lineHeight +
     * dividerHeight); with height 1000, lineHeight 50 and divider 40, index 3 gives 500 - 270 =
     * 230. The value is cached on the line, with Float.MIN_VALUE read as not yet computed, so
     * later height changes do not alter it.
     */
    private float getLineOffset(int index) {
        if (list.get(index).getOffset() == Float.MIN_VALUE) {//未计算过当前句子偏移量
            float offset = getHeight() / 2;
            for (int i = 1; i <= index; i++) {
                //当前句前的每一句
                offset -= (lineHeight + lineHeight) / 2 + dividerHeight;

            }
            list.get(index).setOffset(offset);
        }
        return list.get(index).getOffset();
    }

    /**
     * 初始化歌词配置
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)//调用了setScrollY 方法此方法最低支持api14
    public void init() {
        // Resets state for a new song: starts the wall-clock countdown used when the first line
        // begins before 3 s, stops any fling, returns the scroll to the top and invalidates to
        // restart the draw loop.
        isFinish = false;
        isFlinging = false;
        currentIndex = 0;
        lastIndex = 0;
        setScrollY(0);
        startTime = System.currentTimeMillis();
        mScroller.forceFinished(true);
        invalidate();
    }


    /**
     * Wall-clock milliseconds at the last init, read by the short-intro countdown in drawLrc.
     */
    private long startTime;

    /**
     * 根据时间获取当前唱到的哪一句
     *
     */
    private void getCurrentPosition() {
        // Before the first line's start the index is 0, and after the last line's start it is the
        // last line; otherwise the first line with start <= time < end wins, and a time in a gap
        // keeps the previous index, e.g. lines at 0-2000 and 3000-5000 ms leave it unchanged at
        // 2500.
        try {
            int currentTime = player.getCurrentPosition();
            if (currentTime < list.get(0).getStart()) {
                currentIndex = 0;
            } else if (currentTime > list.get(list.size() - 1).getStart()) {
                currentIndex = list.size() - 1;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (currentTime >= list.get(i).getStart() && currentTime < list.get(i).getEnd()) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure reading the player, a null player included, leaves the index as it was
            // and schedules another draw.
            postInvalidateDelayed(100);
        }


    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a fling runs, its position only feeds mOffset and triggers redraws.
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            invalidate();
        }
        // Once the fling has finished, the scroll is put back on the playback target.
        if (isFlinging && mScroller.isFinished()) {
            isFlinging = false;
            setScrollY((int) scrollTarget);
        }
    }

    private SimpleOnGestureListener gestureListener = new SimpleOnGestureListener() {
        // Returning true on down is what lets the detector deliver the following scroll and fling
        // events.
        public boolean onDown(MotionEvent e) {
            if (hasLyrics()) {
                isTouching = true;
                invalidate();
                return true;
            } else {
                return super.onDown(e);
            }
        }

        ;

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (hasLyrics()) {
                // distanceY is the finger's last movement reversed, so the content follows the
                // finger.
                mOffset += distanceY;
                scrollBy(0, (int) distanceY);
                invalidate();
                return true;
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }

        ;

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (hasLyrics()) {
                // The fling is bounded between the last line's offset and the first line's, both
                // from getLineOffset.
                mScroller.fling(0, (int) mOffset,
                        0, (int) velocityY,
                        0, 0,
                        (int) getLineOffset(list.size() - 1),
                        (int) getLineOffset(0));
                isFlinging = true;
                return true;
            } else {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (hasLyrics()) {

            }
            return super.onSingleTapConfirmed(e);
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Releasing or cancelling snaps back to scrollTarget unless a fling is already running, in
        // which case computeScroll snaps when it ends; the event still goes to the detector
        // afterwards so flings are recognized.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            if (hasLyrics() && !isFlinging) {
                setScrollY((int) scrollTarget);

            }

        }

        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Touch gestures are handled only when lines are loaded.
     */
    private boolean hasLyrics() {
        return list != null && list.size() != 0;
    }
}
