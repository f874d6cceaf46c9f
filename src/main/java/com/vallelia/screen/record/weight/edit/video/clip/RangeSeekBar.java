/*
 * Keeps a selected range inside an absolute range and lets the user drag either end. On
 * ACTION_DOWN the thumb nearer the touch is chosen. Each later event turns the touch x into a
 * value and clamps it by the absolute range and by min_cut_time from the other end. It then
 * redraws and reports both values, the masked action and the moved thumb to the listener. Values
 * map linearly onto the width between two thumb-wide margins.
 */
package com.vallelia.screen.record.weight.edit.video.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two thumbs over the frame strip choosing a range of a video, in milliseconds. The thumbs never
 * come closer than min_cut_time; the listener hears every touch with its MotionEvent action
 * (1 = released).
 */
public final class RangeSeekBar extends View {
    public enum Thumb { MIN, MAX }

    public interface OnRangeSeekBarChangeListener {
        /**
         * isMin equals thumb == MIN; action is the masked MotionEvent action, so ACTION_UP marks
         * the end of a drag.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, double minValue, double maxValue, int action, boolean isMin, Thumb thumb);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; also the inset at each end of the track.
     */
    private final float thumbWidth;
    private double absoluteMin;
    private double absoluteMax;
    private double selectedMin;
    private double selectedMax;
    private long min_cut_time;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public void setRangeValues(long min, long max) {
        // Resets the selection to the whole range.
        absoluteMin = selectedMin = min;
        absoluteMax = selectedMax = max;
        invalidate();
    }

    public void setSelectedValues(double min, double max) {
        // Clamps to the absolute range only; the min_cut_time gap is kept only while dragging.
        selectedMin = Math.max(absoluteMin, min);
        selectedMax = Math.min(absoluteMax, max);
        invalidate();
    }

    public void setMin_cut_time(long minCutTime) {
        min_cut_time = minCutTime;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float valueToX(double value) {
        double span = absoluteMax - absoluteMin;
        // A zero or negative span maps every value to the left margin.
        double ratio = span <= 0 ? 0 : (value - absoluteMin) / span;
        // Example: width 300, thumbWidth 12, range 0..10000: value 5000 gives 12 + 0.5 * 276 =
        // 150.
        return (float) (thumbWidth + ratio * (getWidth() - 2 * thumbWidth));
    }

    private double xToValue(float x) {
        double width = getWidth() - 2 * thumbWidth;
        // Clamped to 0..1, so touches beyond the margins give the absolute ends.
        double ratio = width <= 0 ? 0 : Math.min(1, Math.max(0, (x - thumbWidth) / width));
        return absoluteMin + ratio * (absoluteMax - absoluteMin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no usable range the touch is not consumed.
        if (!isEnabled() || absoluteMax <= absoluteMin) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            // Ties go to MIN, so when both thumbs sit together the min thumb moves.
            pressedThumb = Math.abs(x - valueToX(selectedMin)) <= Math.abs(x - valueToX(selectedMax)) ? Thumb.MIN : Thumb.MAX;
            if (getParent() != null) {
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Events after a release, before a new DOWN, are ignored.
        if (pressedThumb == null) {
            return false;
        }
        double value = xToValue(event.getX());
        // A thumb stops min_cut_time short of the other one.
        if (pressedThumb == Thumb.MIN) {
            // Example: selectedMax 8000, min_cut_time 2000, drag to 7000 gives 6000; if
            // selectedMax - min_cut_time falls below absoluteMin, absoluteMin wins.
            selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - min_cut_time));
        } else {
            selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + min_cut_time));
        }
        invalidate();
        // Saved before the reset so the listener still learns which thumb the UP belonged to.
        Thumb thumb = pressedThumb;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressedThumb = null;
        }
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action, thumb == Thumb.MIN, thumb);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        float height = getHeight();
        paint.setColor(0x99000000);
        // Dims the track outside the selection, up to the outer edges of the thumbs.
        canvas.drawRect(0, 0, left - thumbWidth, height, paint);
        canvas.drawRect(right + thumbWidth, 0, getWidth(), height, paint);
        paint.setColor(Color.WHITE);
        // Thumbs sit outside the selection: the min one left of its value, the max one right of
        // its value.
        canvas.drawRect(left - thumbWidth, 0, left, height, paint);
        canvas.drawRect(right, 0, right + thumbWidth, height, paint);
        // Top and bottom borders, a quarter of a thumb width thick.
        canvas.drawRect(left, 0, right, thumbWidth / 4, paint);
        canvas.drawRect(left, height - thumbWidth / 4, right, height, paint);
    }
}
