/*
 * Presents a trim range over a video using a strip of preview frames, a two-thumb range seek bar
 * and three duration labels. setData loads the video into the frame strip, spans the bar from 0 to
 * the video duration and selects the stored cut range, treating a non-positive right cut as the
 * full length. Each bar change is forwarded to the listener as a range, plus a seek time when the
 * action is 1. The labels are then reformatted with DurationFormatter.
 */
package com.vallelia.screen.record.weight.edit.video.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolin.mediakit.prefs.DurationFormatter;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.EditVideoInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class EditVideoClipLayout extends RelativeLayout {
    public TextView leftDurationText;
    public TextView rightDurationText;
    public TextView cutText;
    public PreFrameView frameView;
    public RangeSeekBar rangeSeekBar;
    @Nullable
    public ClipListener listener;
    /**
     * Total length from the last setData call. The right label always shows this value rather than
     * the selected end.
     */
    public long videoDuration;

    public EditVideoClipLayout(@NotNull Context context) {
        super(context);
    }

    public EditVideoClipLayout(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
    }

    public EditVideoClipLayout(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up children once, with leftDurationText as the guard. setData calls this and
     * setListener does not, so bar events only reach the listener after initViews or setData has
     * run.
     */
    public final void initViews() {
        if (leftDurationText == null) {
            leftDurationText = findViewById(R.id.leftDurationText);
            rightDurationText = findViewById(R.id.rightDurationText);
            cutText = findViewById(R.id.cut_text);
            frameView = findViewById(R.id.edit_frame_view);
            rangeSeekBar = findViewById(R.id.ran_seek_bar);

            Objects.requireNonNull(rangeSeekBar).setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar bar, double minValue, double maxValue, int action, boolean isMin, RangeSeekBar.Thumb thumb) {
                    // Only when the action value is 1 is the moved thumb's position sent as a seek
                    // time. The range and the labels update on every action.
                    if (action == 1) {
                        // The long cast truncates fractions, so 1234.9 becomes 1234.
                        long time = thumb == RangeSeekBar.Thumb.MIN ? (long) minValue : (long) maxValue;
                        ClipListener listener = EditVideoClipLayout.this.listener;
                        if (listener != null) {
                            listener.onProgressChanged(time);
                        }
                    }
                    ClipListener listener = EditVideoClipLayout.this.listener;
                    if (listener != null) {
                        listener.onRangeChanged(minValue, maxValue);
                    }

                    notifyDurationChanged(minValue, maxValue);
                }
            });
        }
    }

    /**
     * The null guard applies to the boxed parameters; the seek bar callback autoboxes its doubles,
     * so it never passes null. Example: min 2000 and max 7500 make the cut label show the
     * formatted 5500 and the left label 2000.
     */
    public final void notifyDurationChanged(Double minValue, Double maxValue) {
        if (minValue == null || maxValue == null) {
            return;
        }
        TextView textView = cutText;
        if (textView != null) {
            textView.setText(DurationFormatter.instance.formatDuration((long) (maxValue - minValue)));
        }
        TextView textView2 = leftDurationText;
        if (textView2 != null) {
            textView2.setText(DurationFormatter.instance.formatDuration((long) minValue.doubleValue()));
        }
        TextView textView3 = rightDurationText;
        if (textView3 != null) {
            textView3.setText(DurationFormatter.instance.formatDuration(videoDuration));
        }
    }

    /**
     * The URI is used in preference to the path, and if both are absent requireNonNull throws. A
     * null info leaves the views untouched.
     */
    public final void setData(@Nullable EditVideoInfo info) {
        initViews();

        if (info != null) {
            if (info.getUri() != null) {
                Objects.requireNonNull(frameView).setVideo(Objects.requireNonNull(info.getUri()));
            } else {
                Objects.requireNonNull(frameView).setVideo(Objects.requireNonNull(info.getPath()));
            }
            Objects.requireNonNull(rangeSeekBar).setRangeValues(0L, info.getVideoDuration());
            videoDuration = info.getVideoDuration();
            // Example: with a duration of 30000 and a stored right cut of 0, the selection runs up
            // to 30000. A stored right cut of 12000 selects up to 12000.
            double end = info.getInfoConfig().getCut_right_duration() <= 0 ? videoDuration : info.getInfoConfig().getCut_right_duration();
            Objects.requireNonNull(rangeSeekBar).setSelectedValues(info.getInfoConfig().getCut_left_duration(), end);
            notifyDurationChanged(info.getInfoConfig().getCut_left_duration(), end);
        }
    }

    /**
     * Stores the listener without touching views. It is read at event time, so it may be set
     * before or after setData.
     */
    public final void setListener(@NotNull ClipListener listener) {
        this.listener = listener;
    }

    public interface ClipListener {
        void onProgressChanged(long time);

        void onRangeChanged(double leftValue, double rightValue);
    }
}
