/*
 * Splits a view's touches between a pinch-zoom detector and a tap and long-press detector, and
 * passes recognised gestures on to an optional ZoomGestureListener. Each event goes to the scale
 * detector first. While a pinch is in progress the gesture detector is skipped, so pinching
 * fingers do not also count as taps or long presses. The constructor builds both inner listeners
 * and their detectors around the shared callback field, which can be set or cleared at any time;
 * every forwarding path checks it for null and drops the gesture when it is unset. Replacing
 * either inner listener rebuilds its detector.
 */
package com.vallelia.screen.record.weight.camera;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ZoomTouchListener implements View.OnTouchListener {
    private final Context context;
    @NotNull
    public GestureDetector gestureDetector;
    @Nullable
    public ZoomGestureListener callback;
    @NotNull
    public GestureDetector.SimpleOnGestureListener gestureListener;
    @NotNull
    public ScaleGestureDetector scaleDetector;
    @NotNull
    public ScaleGestureDetector.OnScaleGestureListener scaleListener;

    public interface ZoomGestureListener {
        void onDoubleTap2(float x, float y);

        void onLongPress2(float x, float y);

        void onScale2(float scaleFactor);

        void onSingleTapConfirmed2(float x, float y);
    }

    public ZoomTouchListener(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(@NotNull ScaleGestureDetector detector) {
                Intrinsics.checkNotNullParameter(detector, "detector");
                // Ratio of the current finger span to the span at the previous handled scale
                // event, so values above 1 mean spreading and values below 1 mean pinching; a span
                // going from 200px to 220px gives 1.1, a relative step rather than a total zoom.
                float scaleFactor = detector.getScaleFactor();
                if (ZoomTouchListener.this.callback != null) {
                    ZoomGestureListener zoomGestureListener = ZoomTouchListener.this.callback;
                    Intrinsics.checkNotNull(zoomGestureListener);
                    zoomGestureListener.onScale2(scaleFactor);
                }
                // Returning true marks the event as handled, so the next factor is measured from
                // this event's span and does not add up from the pinch start.
                return true;
            }
        };
        this.gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(@NotNull MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (ZoomTouchListener.this.callback != null) {
                    ZoomGestureListener zoomGestureListener = ZoomTouchListener.this.callback;
                    Intrinsics.checkNotNull(zoomGestureListener);
                    zoomGestureListener.onDoubleTap2(e.getX(), e.getY());
                    return true;
                }
                return true;
            }

            @Override
            public void onLongPress(@NotNull MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (ZoomTouchListener.this.callback != null) {
                    ZoomGestureListener zoomGestureListener = ZoomTouchListener.this.callback;
                    Intrinsics.checkNotNull(zoomGestureListener);
                    zoomGestureListener.onLongPress2(e.getX(), e.getY());
                }
            }

            @Override
            public boolean onSingleTapConfirmed(@NotNull MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (ZoomTouchListener.this.callback != null) {
                    ZoomGestureListener zoomGestureListener = ZoomTouchListener.this.callback;
                    Intrinsics.checkNotNull(zoomGestureListener);
                    zoomGestureListener.onSingleTapConfirmed2(e.getX(), e.getY());
                    return true;
                }
                return true;
            }

            @Override
            public boolean onFling(@Nullable MotionEvent motionEvent, @NotNull MotionEvent e2, float velocityX, float velocityY) {
                Intrinsics.checkNotNullParameter(e2, "e2");
                return true;
            }
        };
        // Each detector is created after its listener so it is bound to the listener objects just
        // built above.
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        this.scaleDetector = new ScaleGestureDetector(context, this.scaleListener);
    }

    public static final ZoomGestureListener getCallback(ZoomTouchListener listener) {
        return listener.callback;
    }

    public final void setCallback(@Nullable ZoomGestureListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(@NotNull View v, @NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        // The scale detector must see every event, the down included, to track finger spans;
        // feeding it first lets isInProgress decide whether the tap detector gets this event.
        this.scaleDetector.onTouchEvent(event);
        if (this.scaleDetector.isInProgress()) {
            return true;
        }
        // Only reached when no pinch is running, which keeps a second finger from setting off taps
        // or long presses.
        this.gestureDetector.onTouchEvent(event);
        // Always true, so the view keeps receiving the full gesture even when no detector reacts.
        return true;
    }

    public final void setOnGestureListener(@NotNull GestureDetector.SimpleOnGestureListener simpleOnGestureListener) {
        Intrinsics.checkNotNullParameter(simpleOnGestureListener, "<set-?>");
        this.gestureListener = simpleOnGestureListener;
        // A detector keeps the listener it was built with, so a new one is created; any gesture
        // the old detector was tracking is dropped.
        this.gestureDetector = new GestureDetector(this.context, simpleOnGestureListener);
    }

    public final void setOnScaleGestureListener(@NotNull ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener) {
        Intrinsics.checkNotNullParameter(onScaleGestureListener, "<set-?>");
        this.scaleListener = onScaleGestureListener;
        // Rebuilt for the same reason as the gesture detector, which resets any pinch in progress.
        this.scaleDetector = new ScaleGestureDetector(this.context, onScaleGestureListener);
    }
}
