/*
 * Plays queued DanmakuData as scrolling text items inside a FrameLayout. addItem appends to a
 * queue. A background RenderLoop thread wakes every syncTime ms and, once nextTime ms have passed,
 * posts a UI task. That task binds the head of the queue to a recycled or new DanmakuTextItem,
 * picks a random row, checks it against the items on screen, and starts the item if the spot is
 * accepted. start, stop, resume and pause switch mState under the view's lock, copy it into the
 * loop through syncLoopState and forward it to bound children. Attaching to a window starts
 * playback when autoStart is set, and detaching stops it. Stopped items come back through
 * recycleItem, and finishListener fires when the queue drains after something was placed.
 */
package com.selmerio.yanxi.widget.danmakus;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DanmakuView extends FrameLayout
{
    private int spareCount = 0;

    // 1 starting, 2 stopped, 3 running, 4 paused
    private int mState = 2;

    /**
     * Sleep per render-loop iteration; it is also copied into each bound item's data.
     */
    private long syncTime = 10; //ms

    /**
     * Minimum gap between placement attempts; the loop rereads it each iteration, so changes take
     * effect while running.
     */
    private long nextTime = 300; //ms

    /**
     * Copied into each bound item's data; init replaces the default with widthPixels / 2500, so a
     * 1080 px wide screen gives 0.432.
     */
    private float dimen = 0.3F;

    /**
     * When true, the placement check stops at the first other bound item, so any row is accepted.
     */
    private boolean overlap = false;

    /**
     * When false, any vertical overlap with a bound item rejects the row.
     */
    private boolean overlapLine = true;

    /**
     * When true, a row is rejected while the item on it has not yet moved margin pixels clear of
     * the right edge.
     */
    private boolean overlapItem = true;

    private boolean autoStart = true;

    private RenderLoop loopTask;

    private Random random = new Random();

    /**
     * Set whenever a pending item exists and cleared when the finish is reported, so the listener
     * fires once per drain.
     */
    private boolean finishPending = false;

    private float margin = 30;

    private DanmakuFinishListener finishListener;

    private View.OnClickListener mOnClickListener;

    /**
     * Copy-on-write list; addItem appends at the tail and bindNextItem removes the head on the UI
     * thread.
     */
    private List<? super DanmakuData> items;

    /**
     * Hidden views waiting for reuse; a set, so a view recycled twice is stored only once.
     */
    private Set<? super View> recycledItems;

    /**
     * Bound but not yet placed. It is kept across ticks while its row is rejected, so the queue
     * head waits instead of being dropped, and the state methods skip it.
     */
    private DanmakuTextItem pendingItem;


    public DanmakuView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        items = new CopyOnWriteArrayList<>();
        recycledItems = new HashSet<>();

        dimen =  getResources().getDisplayMetrics().widthPixels / 2500.0F;

    }

    @Override
    protected void onAttachedToWindow() {
        // start running.
        super.onAttachedToWindow();

        if (autoStart) {
            start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // stop running.
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Integer.MAX_VALUE / 2 is 2^30 - 1, the largest size a MeasureSpec can hold, so each
        // child measures to its natural width instead of being limited to this view's width.
        int spec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE / 2, MeasureSpec.AT_MOST);
        int c = getChildCount();
        for(int i = 0; i < c; i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    public int getState() {
        return mState;
    }

    public void start() {
        // From 1 nothing happens, from 3 the state is restored, and from 4 resume takes over.
        // Otherwise (stopped) bound children are started and a new RenderLoop thread is launched.
        synchronized (this) {

            int d = mState;
            mState = 1;

            switch (d) {
                case 1:

                    break;
                case 3:
                    mState = d;
                    break;
                case 4:
                    mState = d;
                    resume();
                    break;
                default:

                    int c = getChildCount();
                    for(int i = 0; i < c; i++) {
                        View v = getChildAt(i);

                        if (!v.equals(pendingItem) && v instanceof PlayableItem) {

                            PlayableItem item = (PlayableItem) v;

                            if (item.getInfo() != null) {
                                item.start();
                            }

                        }
                    }

                    // Set to running before the loop is built, so the loop starts in state 3.
                    mState = 3;
                    loopTask = new RenderLoop(mState);
                    new Thread(loopTask).start();

                    break;
            }
        }
    }

    public void stop() {

        synchronized (this) {
            int d = mState;
            // From 2 nothing happens. From 4 the view is first resumed, so children and the loop
            // pass through 3. It then falls through without a break to stop the loop and every
            // playing child.
            mState = 2;

            switch (d) {
                case 2:

                    break;
                case 4:
                    // reset paused state
                    mState = d;
                    resume();
                    mState = 2;
                default:
                    //stop render loop & stop playing items.

                    syncLoopState(mState);

                    int c = getChildCount();
                    for(int i = 0; i < c; i++) {
                        View v = getChildAt(i);
                        if (!v.equals(pendingItem) && v instanceof PlayableItem) {
                            PlayableItem item = (PlayableItem)v;
                            // Each item's stop clears its data and calls recycleItem, which hides
                            // it.
                            item.stop();
                        }
                    }

            }

        }


    }



    public void resume() {

        synchronized (this) {

            // From 1 the state is kept, from 2 start runs a full start, and from 3 nothing
            // happens. From 4 the loop gets 3 and each child is resumed.
            int d = mState;
            mState = 3;

            switch (d) {
                case 1:
                    mState = d;
                    break;
                case 2:
                    mState = d;
                    start();
                    break;
                case 3:
                    break;
                default:

                    syncLoopState(mState);

                    int c = getChildCount();
                    for(int i = 0; i < c; i++) {
                        View v = getChildAt(i);

                        if (!v.equals(pendingItem) && v instanceof PlayableItem) {
                            PlayableItem item = (PlayableItem)v;
                            item.resume();
                        }
                    }

                    break;
            }
        }

    }

    public void pause() {
        synchronized (this) {
            // From 2 the view stays stopped. From 1 or 3 the loop gets 4, so it keeps ticking but
            // posts no placement, and each child is paused.
            int d = mState;
            mState = 4;


            switch (d) {
                case 4:

                    break;
                case 2:
                    // do nothing
                    mState = d;
                    break;

                default:
                    syncLoopState(mState);
                    //pause render loop & pause playing items.
                    int c = getChildCount();
                    for(int i = 0; i < c; i++) {
                        View v = getChildAt(i);
                        if (!v.equals(pendingItem) && v instanceof PlayableItem) {
                            PlayableItem item = (PlayableItem)v;
                            item.pause();
                        }
                    }

                    break;
            }
        }

    }

    public void addItem(DanmakuData data) {
        items.add(data);
    }

    /**
     * The view stays a child and is measured and scanned, but GONE keeps it out of layout; its
     * null data makes the placement check ignore it.
     */
    public void recycleItem(View view) {
        // clear values.
        view.setOnClickListener(null);
        view.setTranslationX(0);
        view.setVisibility(View.GONE);
        recycledItems.add(view);
    }

    /**
     * Returns null when the queue is empty, which the placement task treats as the end of the
     * queue.
     */
    private DanmakuTextItem bindNextItem() {

        DanmakuTextItem holder = null;
        if (!items.isEmpty()) {
            holder = obtainItem();

            DanmakuData data = (DanmakuData) items.get(0);
            items.remove(0);

            data.state = 1;
            data.syncTime = getSyncTime();
            data.dimen = getDimen();

            holder.setInfo(data);
            holder.setText(data.text);

        }
        return holder;
    }

    /**
     * A new item is added as a child only when nothing is waiting for reuse. Either way it gets
     * the shared click listener and a left margin equal to this view's width, which puts it just
     * past the right edge, and it stays INVISIBLE until a row is accepted.
     */
    public DanmakuTextItem obtainItem() {
        DanmakuTextItem item;
        if (recycledItems.isEmpty()) {
            item = new DanmakuTextItem(getContext());
            item.setParentView(this);
            addView(item);
        } else {
            // re-use item.
            Iterator<? super View> iter = recycledItems.iterator();
            item = (DanmakuTextItem)iter.next();
            iter.remove();
        }

        item.setOnClickListener(mOnClickListener);
        // addView without parameters gives FrameLayout.LayoutParams, which extend
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        item.setTranslationX(0);
        // translations
        lp.leftMargin = getWidth();
        item.setVisibility(View.INVISIBLE);
        return item;
    }

    public long getNexTime() {
        return nextTime;
    }

    public void setNexTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public float getDimen() {
        return dimen;
    }

    public void setDimen(float dimen) {
        this.dimen = dimen;
    }

    public float getMargin() {
        return margin;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setOverlap(boolean overlap) {
        this.overlap = overlap;
    }

    public void setOverlapLine(boolean overlapLine) {
        this.overlapLine = overlapLine;
    }

    public void setOverlapItem(boolean overlapItem) {
        this.overlapItem = overlapItem;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setItemOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }

    public void setFinishListener(DanmakuFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * No effect before the first start, since loopTask is still null.
     */
    private void syncLoopState(int state) {
        if (loopTask != null) {
            loopTask.mState = state;
        }
    }

    /**
     * Runs on its own thread; mState is its copy of the view state, written from the view through
     * syncLoopState, and the loop ends after it reads 2.
     */
    public class RenderLoop implements Runnable {

        int mState;

        public RenderLoop(int initState) {
            this.mState = initState;
        }

        @Override
        public void run() {

            boolean running = true;
            long current = System.currentTimeMillis();
            long ctm = System.currentTimeMillis();
            long nextTime = getNexTime();

            while (running) {

                long time = System.currentTimeMillis();

                // With nextTime 300 and syncTime 10, a placement task is posted about once every
                // 30 iterations.
                if ((time - current) >= getNexTime()) {
                    current = time;

                    // While paused the tick is consumed without posting anything.
                    if (mState == 4) {
                        continue;
                    }

                    // on the UI thread: take the next item and place it at a free position
                    post(new Runnable() {
                        @Override
                        public void run() {

                            // An item rejected on an earlier tick is retried before any new data
                            // is taken.
                            if (pendingItem == null) {
                                pendingItem = bindNextItem();
                            }

                            if (pendingItem != null) {
                                finishPending = true;
                                pendingItem.setVisibility(INVISIBLE); //turn invisible
                                // select y/y2.
                                float y = random.nextFloat() * (getHeight() - pendingItem.getMeasuredHeight());
                                float y2 = y + pendingItem.getMeasuredHeight();
                                boolean isPosValid = y != y2;

                                int c = getChildCount();
                                for (int i = 0; i < c; i++) {
                                    // Every child is cast to DanmakuTextItem.
                                    DanmakuTextItem item = (DanmakuTextItem) getChildAt(i);

                                    float x1 = item.getX();
                                    float x2 = item.getX() + item.getMeasuredWidth();
                                    float y3 = item.getY();
                                    float y4 = item.getY() + item.getMeasuredHeight();

                                    if (!pendingItem.equals(item) && item.getInfo() != null) {

                                        // overlapping allowed: no further checks
                                        if (overlap) {
                                            break;
                                        }

                                        // compare for overlapping rows.
                                        if (y < y4 && y2 > y3) {

                                            if (!overlapLine) {
                                                isPosValid = false;
                                            }

                                            // With a width of 1080 and a margin of 30, an item on
                                            // the row whose right edge is at 1060 gives 1090 >
                                            // 1080 and rejects the row. Otherwise a paused item on
                                            // the row also rejects it.
                                            if (overlapItem && x2 + getMargin() > getWidth()) {
                                                // previous item has not fully entered the screen yet.
                                                isPosValid = false;
                                            } else if (item.getInfo() != null
                                                    && item.getInfo().state == 4) {
                                                isPosValid = false;
                                            }

                                        }

                                        if (!isPosValid) {
                                            break;
                                        }
                                    }
                                }

                                // An accepted item is placed at the right edge on row y and
                                // started. A rejected one stays pending and invisible and gets a
                                // new random row on the next tick.
                                if (isPosValid) {
                                    ((ViewGroup.MarginLayoutParams) pendingItem.getLayoutParams()).leftMargin = getWidth();
                                    pendingItem.setTranslationY(y);
                                    pendingItem.setTranslationX(0);
                                    pendingItem.setVisibility(VISIBLE);

                                    pendingItem.start();

                                    pendingItem = null;
                                }


                            } else {
                                // The queue is empty and nothing is pending, so the finish is
                                // reported once until another item is bound.
                                if (finishPending) {
                                    finishPending = false;
                                    if (finishListener != null) {
                                        finishListener.onFinish();
                                    }
                                }
                            }
                        }
                    });
                }

                // The sleep happens before the state check, so a stop takes effect within one
                // syncTime interval.
                SystemClock.sleep(getSyncTime());
                switch (mState) {
                    case 2:
                        running = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
