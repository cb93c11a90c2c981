/*
 * A scrolling pitch guide that turns the pitch lines held by PitchManager into horizontal bars,
 * placed by time on x and by pitch on y, and scrolls them past a fixed cursor line. setPitch
 * builds the bars, starts a Timer that moves scrollOffset forward and resets the view. The caller
 * then feeds playback time, sung pitch and volume to updateCursor, which moves the dot and marks
 * notes as matched. onDraw reads scrollOffset on the UI thread while the Timer thread writes it,
 * and it redraws itself every refreshInterval until pause; stopTimer ends the Timer.
 */
package com.renritec.audiolibrary.library.mylrc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.renritec.audiolibrary.R;
import com.renritec.audiolibrary.util.DensityUtil;
import com.renritec.audiolibrary.library.pitch.PitchLine;
import com.renritec.audiolibrary.library.pitch.PitchManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class YinZhunView extends View {
    private double viewWidth;
    private double viewHeight;
    private Context context;

    private Paint linePaint;
    private Paint rectPaint;
    private Path path;
    private List<PitchLine> pitchLines = new ArrayList<>();
    /**
     * Screen x of the cursor line in content coordinates; the constructor replaces this start
     * value with a quarter of the screen width.
     */
    private int cursorX = 180;
    private int cursorY = 300;
    /**
     * Offset saved by pause; resume rewinds scrollOffset to it, because the Timer keeps counting
     * while paused.
     */
    private int pausedOffset = 0;
    /**
     * Pixels scrolled so far; also the content x that maps to the left screen edge after
     * setScrollX.
     */
    private int scrollOffset;
    /**
     * Holds the same RectF objects as the PitchLines, in the same order, so onDraw can pair them
     * by index.
     */
    private List<RectF> noteRects = new ArrayList<>();
    private List<RectF> noteHighlightRects = new ArrayList<>();
    private int scrollStep;
    private int refreshInterval;
    private Paint circlePaint;
    private boolean isPause;
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private Rect bitmapBounds;
    private RectF bitmapRectF;
    /**
     * Pitch span that bar heights are divided by; it is never zero.
     */
    private int pitchRange;
    private int minPitch;
    private int maxPitch;
    private int recordMidi;
    private MediaPlayer player;
    private int cursorRadius = 24;
    private boolean drawAll;
private Timer timer;
private TimerTask refreshTask;

    public YinZhunView(Context context) {
        this(context, null);
    }

    public YinZhunView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YinZhunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.parseColor("#FFAA00"));

        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rectPaint.setStrokeWidth(8);
        rectPaint.setColor(Color.parseColor("#D9D9D9"));

        path = new Path();

        // Places the cursor a quarter of the way across the screen, e.g. 270 px on a 1080-px-wide
        // display.
        cursorX = getScreenWidthPixels() / 4;
        int visibleWidthSeconds = (getScreenWidthPixels() - cursorX);
        refreshInterval = 15;
        scrollStep = 1;

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#FFAA00"));
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The background bitmap is as wide as the cursor offset and 300 px tall, so it covers the
        // strip left of the cursor.
        bitmap = drawableToBitmap(cursorX, 300, getResources().getDrawable(R.drawable.shape_yinzhun_yellow_bg));
        bitmapBounds = new Rect();
        bitmapRectF = new RectF();
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.STROKE);
        bitmapPaint.setStrokeWidth(0);
        // The dot radius is set in dp here, so the 24 px field default only applies before
        // construction finishes.
        cursorRadius = DensityUtil.dp2px(context, 6);
        
    }

    // Advances the scroll offset by one pixel every refresh interval
    private void startTimer(){
        stopTimer();
        timer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                scrollOffset++;
            }
        };
        // Starts at once and repeats every 15 ms, which matches the 15 ms per pixel used to place
        // bars, keeping scroll in step with playback time.
        timer.schedule(refreshTask, 0, refreshInterval);
    }
    public void init() {
        // Rests the dot on the bottom edge, which is the resting place for silence or an unknown
        // pitch.
        cursorY = (int) viewHeight - cursorRadius;
        setScrollX(0);
        isPause = false;
        scrollOffset = 0;
        invalidate();
    }

    public void setPlayer(MediaPlayer player){
        this.player = player;
        Log.i("音准线", "播放器==" + (player != null));
    }
    /**
     * The argument is not read; the lines always come from the PitchManager singleton, so they
     * must be loaded there first and the list must be non-empty, or get(0) throws.
     */
    public void setPitch(String lrcId) {
        pitchLines.clear();
        noteRects.clear();
        noteHighlightRects.clear();
        List<PitchLine> list = PitchManager.getInstance().getPitchLines();
        pitchLines.addAll(list);
        minPitch = pitchLines.get(0).getPitch();
        maxPitch = pitchLines.get(0).getPitch();
        for (PitchLine pitchLine : pitchLines) {
            int pitch = pitchLine.getPitch();
            if (pitch < minPitch) minPitch = pitch;
            if (pitch > maxPitch) maxPitch = pitch;
        }
        Log.i("音准线", "最低最高的==" + minPitch + "==" + maxPitch);
        // When every note has the same pitch, max minus min would be zero and make the height
        // division fail, so a fixed span of 71 is used instead.
        if (minPitch == maxPitch) {
            pitchRange = 71;
        } else {
            pitchRange = maxPitch - minPitch;
        }
        for (PitchLine pitchLine : pitchLines) {
            double startSec = pitchLine.getStartTime();
            double endSec = pitchLine.getEndTime();
            // One pixel per 15 ms, shifted right to start at the cursor line
            double startX = (startSec * 1000) / 15 + cursorX;
            double endX = (endSec * 1000) / 15 + cursorX;
            Log.i("音准线", "线的开始和结束位置==" + (int)startX + "==" +(int)endX);
            // Height above the bottom edge grows with pitch: with viewHeight 208, min 60, range 10
            // and pitch 65, (200 * 9 / 10) + 2 = 182, so the bar top is at 26.
            int segmentHeight = (int) ((viewHeight - 4 * 2) * (pitchLine.getPitch() - minPitch + 4) / pitchRange) + 2;
            Log.i("音准线", "音高的标准大小==" + pitchLine.getPitch());
            Log.i("音准线", "view的高度==" + maxPitch + "==" + getHeight());
            RectF rect = new RectF((int) startX, (float) (viewHeight - segmentHeight), (int) endX, (float) (viewHeight - segmentHeight + DensityUtil.dp2px(context, 2)));
            // The highlight starts with zero width at the bar's left edge; onDraw widens it as the
            // cursor passes.
            RectF rectCopy = new RectF((int) startX, (float) (viewHeight - segmentHeight), (int) startX, (float) (viewHeight - segmentHeight + DensityUtil.dp2px(context, 2)));
            pitchLine.setNoteRect(rect);
            pitchLine.setHighlightRect(rectCopy);
            noteRects.add(rect);
            noteHighlightRects.add(rectCopy);
        }
        // This replaces any previous Timer, and the timer advances scrollOffset on its own
        // thread while onDraw reads it on the UI thread.
        startTimer();
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Bars and cursor set before the first layout had no height to scale by; they are placed
        // again now that it is known.
        if (oldh == 0 && !pitchLines.isEmpty()) {
            setPitch(null);
        }
    }

    /**
     * Does not invalidate; the self-repeating redraw in onDraw picks up the new cursorY. Every
     * note whose inclusive time span holds the current time is processed, so at a shared boundary
     * the later note sets the final cursorY.
     */
    public void updateCursor(long currentTimeMs, int midi, int rmsdb) {
        if (pitchLines == null) {
            return;
        }
        recordMidi = midi;
        // The time is kept in fractional seconds so only the note under the cursor is active.
        double currentTimeSec = currentTimeMs / 1000.0;
        for (PitchLine pitchLine : pitchLines) {
            double startSec = pitchLine.getStartTime();
            double endSec = pitchLine.getEndTime();
            if (startSec <= currentTimeSec) {
                if (endSec >= currentTimeSec) {
                    int noteMidi = pitchLine.getPitch();
                    int segmentHeight = (int) ((viewHeight - 4 * 2) * (pitchLine.getPitch() - minPitch + 4) / pitchRange) + 2;
                     // A sung pitch equal to the note puts the dot on the bar top; all terms are
                     // int, so with segment 182, midi 66 and note 65, 182 * 66 / 65 = 184 and
                     // cursorY = 208 - 184 = 24. A note pitch of 0 makes this division throw
                     // ArithmeticException.
                     cursorY = (int) (viewHeight - segmentHeight * midi / noteMidi);
                    if (cursorY < 0) {
                        cursorY = cursorRadius;
                    } else if (cursorY > viewHeight) {
                         cursorY = (int) viewHeight - cursorRadius;
                    }
                    // Negative midi or a volume under 5 is treated as silence and drops the dot to
                    // the bottom edge.
                    if (midi < 0 || rmsdb < 5) {
                        midi = 0;
                        cursorY = (int) viewHeight - cursorRadius;
                    }
                    pitchLine.setPointY(cursorY);
                    if (startSec <= currentTimeSec && endSec >= currentTimeSec) {
                        // A dot within 20 px of the bar top, or of the top plus 8, matches the
                        // note; this method only ever sets the flag to true.
                        if (Math.abs(cursorY - (int) pitchLine.getNoteRect().top) < 20
                                || Math.abs(cursorY - ((int) pitchLine.getNoteRect().top + 8)) < 20) {
                            pitchLine.setMatched(true);
                        }
                    }
                    Log.i("高度是多少==", "pointYelloY:" + cursorY + "==height:" + viewHeight + "==recordMidi:" + midi + "==volume:" + rmsdb);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes come from onSizeChanged, as the measured size is unknown in the constructor; this
        // reads them if a draw comes first.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
        }
        // Drawing at scrollOffset cancels the view's scrollX, so the background stays fixed on
        // screen while the bars move.
        canvas.drawBitmap(bitmap, scrollOffset, 0, bitmapPaint);
        if (noteRects.size() == 0) return;
        rectPaint.setColor(Color.parseColor("#D9D9D9"));
        for (RectF note : noteRects) {
            canvas.drawRect(note, rectPaint);
        }
        // cursorX + scrollOffset stays at screen x cursorX after scrolling, so the dot and line
        // look still.
        canvas.drawCircle(cursorX + scrollOffset, cursorY, cursorRadius, circlePaint);
        int index = 0;
        for (PitchLine pitchLine : pitchLines) {
            RectF rectMax = pitchLine.getNoteRect();
            if (drawAll || pitchLine.isMatched()) {
                float leftXMax = rectMax.left;
                float rightXMax = rectMax.right;
                float topYMax = rectMax.top;
                float bottomYMax = rectMax.bottom;
                int rectEndX = 0;
                // The highlight ends at the cursor while it is inside the bar, and at the bar's
                // end once the cursor has passed it: with left 500, right 600, cursorX 270 and
                // scrollOffset 280, the cursor is at 550, so 500 to 550 is filled.
                if (scrollOffset >= leftXMax - cursorX && scrollOffset <= rightXMax - cursorX) {
                    rectEndX = cursorX + scrollOffset;
                } else if (scrollOffset > rightXMax - cursorX) {
                    rectEndX = (int) rightXMax;
                }
                // Nothing is drawn before the cursor reaches the bar; a matched bar fills from its
                // left edge, even the part passed before the match.
                if (scrollOffset > (leftXMax - cursorX)) {
                    noteHighlightRects.get(index).set(leftXMax, topYMax, rectEndX, bottomYMax);
                    rectPaint.setColor(Color.parseColor("#FFAA00"));
                    canvas.drawRect(noteHighlightRects.get(index), rectPaint);
                }
            }
            index++;
        }
        canvas.drawLine(cursorX + scrollOffset, 0, cursorX + scrollOffset, (float) viewHeight, linePaint);
        // The redraw reschedules itself, so pause ends the loop and resume or init must call
        // invalidate to restart it.
        if (!isPause) {
            setScrollX(scrollOffset);
            postInvalidateDelayed(refreshInterval);
        }
    }

    /**
     * Only stops the redraw loop; the Timer goes on advancing scrollOffset in the background.
     */
    public void pause() {
        isPause = true;
        pausedOffset = scrollOffset;
    }

    public void resume() {
        isPause = false;
        scrollOffset = pausedOffset;
        invalidate();
    }
    /**
     * Can be called when no Timer exists; after cancel, a new Timer is needed, which startTimer
     * creates.
     */
    public void stopTimer(){
        if (timer != null){
            timer.cancel();
        }
        if (refreshTask != null){
            refreshTask.cancel();
        }
    }

    private int getScreenWidthPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        systemService.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * The drawable is stretched to the full width by height.
     */
    public static Bitmap drawableToBitmap(int width, int height, Drawable drawable) {
        Bitmap bitmap;
        // Drawables that are not opaque get ARGB_8888 to keep alpha; opaque ones use RGB_565,
        // which has no alpha and takes half the memory per pixel.
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
