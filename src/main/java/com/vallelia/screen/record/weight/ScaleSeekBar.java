/*
 * A seek bar that draws circle markers at the boundaries between consecutive time segments, with
 * optional labels under them. setTimeList stores the segment durations and sums them into
 * totalDuration. onDraw then accumulates the durations, maps each running total to an x position
 * through timeToPixel and draws a marker at the vertical centre. A label is drawn from textList
 * under each marker only when showText is on and textList has the same size as timeList. Each
 * constructor sets textOffset to 30 dp and showTopOfThumb to true, then builds the paints.
 */
package com.vallelia.screen.record.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dalnolin.mediakit.prefs.ScreenUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScaleSeekBar extends AppCompatSeekBar {
    public Paint rulerPaint;
    public int rulerColor = -1;
    /**
     * Used both as the marker circle's radius in onDraw and, halved, as a shift in timeToPixel.
     */
    public int rulerWidth = 8;

    public Paint textPaint;
    public int textOffset;
    public ArrayList textList = new ArrayList();
    /**
     * Sum of timeList, recomputed only in setTimeList. Changing the list's contents later does not
     * update it.
     */
    public long totalDuration;
    public ArrayList timeList = new ArrayList();
    /**
     * Running total used only inside onDraw, and reset at the start of every draw.
     */
    public long cumulativeTime;
    public boolean showText;
    public boolean showTopOfThumb;

    public ScaleSeekBar(@NotNull Context context) {
        super(context);
        ScreenUtils screenUtils = ScreenUtils.INSTANCE;
        Context context2 = getContext();
        this.textOffset = screenUtils.dp2px(context2, 30.0f);
        this.showTopOfThumb = true;
        initPaints();
    }

    public final void initPaints() {
        this.rulerPaint = new Paint();
        Paint paint = this.rulerPaint;
        Objects.requireNonNull(paint);
        paint.setStrokeWidth(2.0f);
        Paint paint2 = this.rulerPaint;
        Objects.requireNonNull(paint2);
        paint2.setColor(this.rulerColor);
        Paint paint3 = this.rulerPaint;
        Objects.requireNonNull(paint3);
        paint3.setAntiAlias(true);
        this.textPaint = new Paint(4);
        Paint paint4 = this.textPaint;
        Objects.requireNonNull(paint4);
        paint4.setAntiAlias(true);
        Paint paint5 = this.textPaint;
        Objects.requireNonNull(paint5);
        paint5.setTextSize(50.0f);
        Paint paint6 = this.textPaint;
        Objects.requireNonNull(paint6);
        paint6.setColor(-4868684);
        // The track is drawn as one piece rather than split around the thumb.
        setSplitTrack(false);
    }

    // Maps a time offset to an x position along the track
    public final int timeToPixel(long j) {
        // The time is first converted to a progress value, truncated to an int, and then scaled to
        // the track width between the paddings. The thumb offset is added twice and half the
        // marker width is subtracted. For example, max 100, j 30 and total 120 give progress 25.
        // With a 1000 px track, that is 250 px, and a thumb offset of 20 with rulerWidth 8 adds
        // 36, giving 286.
        double max = (double) getMax();
        double d = (double) j;
        double d2 = this.totalDuration;
        int i = (int) (max * (d / d2));
        return (int) ((((double) i) * ((double) (getWidth() - getPaddingLeft() - getPaddingRight()))) / getMax() + ((getThumbOffset() * 2) - (this.rulerWidth / 2)));
    }

    @Override
    public synchronized void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
        // At least two segments are needed because a marker goes only between segments.
        if (getWidth() > 0 && this.timeList.size() > 1 && this.showTopOfThumb) {
            this.cumulativeTime = 0;
            int height = getHeight() / 2;
            // The last duration is skipped, so no marker is drawn at the end of the bar. For
            // example, [10, 20, 30] gives markers at 10 and 30 out of a total of 60.
            int size = this.timeList.size() - 1;
            for (int i = 0; i < size; i++) {
                long j = this.cumulativeTime;
                Object obj = this.timeList.get(i);
                this.cumulativeTime = j + ((Number) obj).longValue();
                float timeToPixel = (float) timeToPixel(this.cumulativeTime);
                float f = (float) height;
                float f2 = (float) this.rulerWidth;
                Paint paint = this.rulerPaint;
                Objects.requireNonNull(paint);
                canvas.drawCircle(timeToPixel, f, f2, paint);
                // Label i belongs to the boundary after segment i, so the final label in textList
                // is never drawn.
                if (this.showText && this.textList.size() == this.timeList.size()) {
                    Paint paint2 = this.textPaint;
                    Objects.requireNonNull(paint2);
                    float measureText = paint2.measureText((String) this.textList.get(i));
                    // The text is centred on the marker's x position and placed textOffset pixels
                    // below the centre line.
                    canvas.drawText((String) this.textList.get(i), timeToPixel - (measureText / 2), f + ((float) this.textOffset), this.textPaint);
                }
            }
        }
    }

    public final void setRulerColor(int i) {
        this.rulerColor = i;
        Paint paint = this.rulerPaint;
        // Before initPaints runs there is no paint, and only the field is stored. initPaints later
        // reads rulerColor from it.
        if (paint != null) {
            paint.setColor(i);
            invalidate();
        }
    }

    public final void setRulerWidth(int i) {
        this.rulerWidth = i;
        invalidate();
    }

    public final void setShowText(boolean z) {
        this.showText = z;
        invalidate();
    }

    public final void setShowTopOfThumb(boolean z) {
        this.showTopOfThumb = z;
        invalidate();
    }

    public final void setTextList(@NotNull ArrayList<String> textList) {
        this.textList = textList;
        invalidate();
    }

    /**
     * The caller's list is stored directly, not copied. The sum is taken once here, so
     * totalDuration matches the list only as it was at this call.
     */
    public final void setTimeList(@NotNull ArrayList<Long> timeList) {
        this.timeList = timeList;
        this.totalDuration = 0;
        for (Long longValue : timeList) {
            this.totalDuration += longValue.longValue();
        }
        invalidate();
    }

    public ScaleSeekBar(@NotNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ScreenUtils screenUtils = ScreenUtils.INSTANCE;
        Context context2 = getContext();
        this.textOffset = screenUtils.dp2px(context2, 30.0f);
        this.showTopOfThumb = true;
        initPaints();
    }

    public ScaleSeekBar(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        ScreenUtils screenUtils = ScreenUtils.INSTANCE;
        Context context2 = getContext();
        this.textOffset = screenUtils.dp2px(context2, 30.0f);
        this.showTopOfThumb = true;
        initPaints();
    }
}
