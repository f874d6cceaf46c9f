/*
 * Adds pinch zoom to ImageViewTouchBase: each touch goes to a ScaleGestureDetector, whose scale
 * steps are multiplied into the user matrix around the pinch focus and then applied. When scaling
 * is off, touches are left unconsumed and go to the views behind.
 */
package com.vallelia.screen.record.weight.edit.img.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** ImageViewTouchBase with pinch zoom, which setScaleEnabled turns on or off. */
public class ImageViewTouch extends ImageViewTouchBase {
    private boolean scaleEnabled = true;
    private final ScaleGestureDetector scaleDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so postScale compounds it
                // (1.1 then 1.1 gives 1.21); scaling about the focus keeps the point between the
                // fingers fixed on screen.
                suppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Consumes every event, even ones the detector ignores, so the rest of the gesture keeps
        // coming here.
        return true;
    }
}
