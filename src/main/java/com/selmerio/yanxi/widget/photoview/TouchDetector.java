/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureCallback, picking
 * an implementation by platform API level. The three detectors stack by inheritance: the scale
 * detector feeds each event to a ScaleGestureDetector and then to the multi-pointer layer. The
 * multi-pointer layer tracks which finger is active and then hands off to the base drag/fling
 * logic, which reads coordinates through overridable getActiveX/getActiveY. All layers share
 * lastTouchX/lastTouchY, so when the active pointer switches, the drag baseline moves with it. The
 * listener must be set before events arrive; create does this.
 */
package com.selmerio.yanxi.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

abstract class TouchDetector {
    GestureCallback listener;

    public static TouchDetector create(Context context, GestureCallback listener) {
        TouchDetector detector;

        // Below API 5 only single-pointer drag and fling are supported, API 5 to 7 add
        // active-pointer tracking, and 8 or above adds pinch scaling.
        if (Build.VERSION.SDK_INT < 5) {
            detector = new DragFlingTouchDetector(context);
        } else if (Build.VERSION.SDK_INT < 8) {
            detector = new MultiPointerTouchDetector(context);
        } else {
            detector = new ScaleTouchDetector(context);
        }
        // Assigned after construction, which is safe because the scale listener reads this field
        // only when a callback fires.
        detector.listener = listener;

        return detector;
    }

    public abstract boolean onTouchEvent(MotionEvent ev);

    public abstract boolean isInProgress();

    /**
     * Single-pointer drag and fling detection; it is also the base that the multi-pointer and
     * scale detectors delegate to.
     */
    private static class DragFlingTouchDetector extends TouchDetector {
        final float touchSlop;
        final float minFlingVelocity;

        float lastTouchX;
        float lastTouchY;
        private boolean isDragging;
        private VelocityTracker mVelocityTracker;

        public DragFlingTouchDetector(Context context) {
            ViewConfiguration config = ViewConfiguration.get(context);
            // Both thresholds come from ViewConfiguration already scaled for screen density, in
            // pixels per second and pixels.
            minFlingVelocity = config.getScaledMinimumFlingVelocity();
            touchSlop = config.getScaledTouchSlop();
        }

        @Override
        public boolean isInProgress() {
            // This layer never scales, so it never reports a gesture in progress.
            return false;
        }

        float getActiveX(MotionEvent ev) {
            return ev.getX();
        }

        float getActiveY(MotionEvent ev) {
            return ev.getY();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 触摸开始，给手势追踪器添加事件
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);

                    lastTouchX = getActiveX(ev);
                    lastTouchY = getActiveY(ev);
                    // Each new gesture must cross the slop again before any drag is reported.
                    isDragging = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    final float x = getActiveX(ev);
                    final float y = getActiveY(ev);
                    // lastTouch is not advanced until dragging starts, so before that the delta is
                    // measured from the down point and the slop test is cumulative.
                    final float dx = x - lastTouchX, dy = y - lastTouchY;

                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is larger than
                        // touch slop
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (isDragging) {
                        // The first reported delta includes the whole distance travelled while
                        // inside the slop.
                        listener.onDrag(dx, dy);
                        lastTouchX = x;
                        lastTouchY = y;

                        // 让手势检测器处理这次事件
                        if (mVelocityTracker != null) {
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    // 触摸取消，则将手势检测器回收
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // 如果处于拖动，则将最后的位置记录下来，并让手势检测器处理这次事件
                    if (isDragging) {
                        if (mVelocityTracker != null) {
                            lastTouchX = getActiveX(ev);
                            lastTouchY = getActiveY(ev);

                            mVelocityTracker.addMovement(ev);
                            // 1000 gives velocity in pixels per second, the same unit as
                            // minFlingVelocity.
                            mVelocityTracker.computeCurrentVelocity(1000);

                            final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker
                                    .getYVelocity();

                            // Fling only if the velocity is above the minimum
                            // fling velocity
                            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                                // Velocities are negated before dispatch. For example, vX=-1200
                                // and vY=300 with a minimum of 50 give max(1200, 300) ≥ 50, so
                                // onFling receives 1200 and -300.
                                listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                            }
                        }
                    }

                    // 回收手势检测器
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    break;
                }
            }

            // Always consumes the event so the view keeps receiving the rest of the gesture.
            return true;
        }
    }

    @TargetApi(5)
    private static class MultiPointerTouchDetector extends DragFlingTouchDetector {
        /**
         * -1 means no pointer is active. The index is recomputed on every event because a
         * pointer's index can change while its id stays the same.
         */
        private int mActivePointerId = -1;
        private int activePointerIndex = 0;

        public MultiPointerTouchDetector(Context context) {
            super(context);
        }

        /**
         * getX(int) throws for an invalid index, for example -1 from findPointerIndex, and the
         * first pointer is used in that case.
         */
        @Override
        float getActiveX(MotionEvent ev) {
            try {
                return ev.getX(activePointerIndex);
            } catch (Exception e) {
                return ev.getX();
            }
        }

        @Override
        float getActiveY(MotionEvent ev) {
            try {
                return ev.getY(activePointerIndex);
            } catch (Exception e) {
                return ev.getY();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            final int action = ev.getAction();

            // The mask strips the pointer-index bits so that secondary-pointer actions match their
            // cases.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mActivePointerId = -1;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Extracts which pointer index went up from the high bits of the action.
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // Only the first two pointers are considered: if index 0 lifts, index 1
                        // takes over, otherwise index 0 does.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mActivePointerId = ev.getPointerId(newPointerIndex);
                        // Rebasing the last position on the new finger keeps the next MOVE from
                        // producing a jump equal to the distance between the fingers.
                        lastTouchX = ev.getX(newPointerIndex);
                        lastTouchY = ev.getY(newPointerIndex);
                    }
                    break;
            }

            // Must run before super.onTouchEvent, because the base class reads coordinates through
            // getActiveX/getActiveY using this index.
            activePointerIndex = ev.findPointerIndex(mActivePointerId != -1 ? mActivePointerId : 0);
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Helper class to use the "scale" gesture on devices running API 8 or
     * above.
     */
    @TargetApi(8)
    private static class ScaleTouchDetector extends MultiPointerTouchDetector {

        private final ScaleGestureDetector scaleDetector;

        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, and returning true makes the
                // detector measure the next factor from this point.
                listener.onScale2(detector.getScaleFactor(), detector.getFocusX(),
                        detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true accepts the pinch, so onScale calls follow.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };

        public ScaleTouchDetector(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean isInProgress() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Every event goes to both the scale detector and the drag/fling layers, so a pinch
            // can also produce drag callbacks.
            scaleDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }

    /**
     * onDrag receives pixel deltas, onScale2 receives a relative factor with the focus point, and
     * onFling receives the release point with negated velocities in pixels per second.
     */
    public interface GestureCallback {
        void onDrag(float dx, float dy);

        void onScale2(float newScale, float focusX, float focusY);

        void onFling(float startX, float startY, float velocityX, float velocityY);
    }
}
