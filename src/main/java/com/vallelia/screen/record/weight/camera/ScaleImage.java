/*
 * Turns a drag on this image into offsets from the point where the finger first went down and
 * hands them to a listener. On a press it records that point and reports a "cam_zoom_click" event
 * through UMPostUtils. On each move it gives the listener the distance from that point along with
 * the raw event. It takes every non-null touch event and asks its parent not to intercept, so
 * enclosing scrolling containers cannot take over the gesture.
 */
package com.vallelia.screen.record.weight.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.umlibrary.UMPostUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScaleImage extends AppCompatImageView {
    /**
     * Down point in view-local pixels, set on ACTION_DOWN and used as the origin for every later
     * move; it is not reset on release, so a move without a fresh down measures from the previous
     * press.
     */
    public float downX;
    public float downY;
    @Nullable
    public OnScaledListener onScaledListener;

    public ScaleImage(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Nullable
    public final OnScaledListener getOnScaledListener() {
        return this.onScaledListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A null event goes straight to the superclass and skips the parent request.
        if (motionEvent == null) {
            return super.onTouchEvent(motionEvent);
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // Stops ancestors from intercepting the rest of this gesture, so move events keep
            // arriving here even when a parent would treat them as a scroll.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; up, cancel and other actions fall through
        // and are only consumed.
        if (action == 0) {
            UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
            Context applicationContext = getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            uMPostUtils.onEvent(applicationContext, "cam_zoom_click");
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        } else if (action == 2) {
            OnScaledListener onScaledListener = this.onScaledListener;
            if (onScaledListener != null) {
                // Offsets add up from the down point rather than being per-move steps: a down at
                // (100, 200) and then a move to (130, 180) reports dx 30 and dy -20.
                onScaledListener.onScaled(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY, motionEvent);
            }
        }
        // Returning true for every event keeps the whole gesture stream coming to this view.
        return true;
    }

    public final void setOnScaledListener(@Nullable OnScaledListener onScaledListener) {
        this.onScaledListener = onScaledListener;
    }

    public interface OnScaledListener {
        void onScaled(float dx, float dy, MotionEvent motionEvent);
    }
}
