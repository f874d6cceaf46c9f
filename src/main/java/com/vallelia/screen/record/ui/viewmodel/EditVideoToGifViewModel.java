/*
 * Keeps the state of the video-to-GIF trim screen: a start and end value, the current position, a
 * processing flag and the time labels derived from them. setRange stores the range and, when both
 * ends are given, recomputes the clip length and three labels; seekTo moves the position and its
 * label. getStartMs and getEndMs throw if setRange stored a null. hasValidRange throws if
 * frameCountLiveData is still unset once its earlier checks pass.
 */
package com.vallelia.screen.record.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.prefs.DurationFormatter;
import com.bratalia.base.BaseViewModel;

public final class EditVideoToGifViewModel extends BaseViewModel {

    /**
     * Starts false and is exposed to callers as getIsPlaying.
     */
    public final MutableLiveData<Boolean> processingLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> currentFrameLiveData;

    public final MutableLiveData<String> currentTimeTextLiveData;

    public final MutableLiveData<Double> startSecondsLiveData;

    public final MutableLiveData<Double> endSecondsLiveData;

    public final MutableLiveData<String> sliderPositionLiveData;

    /**
     * Never set here; hasValidRange compares the end value against it.
     */
    public final MutableLiveData<Integer> frameCountLiveData = new MutableLiveData<>();

    public final MutableLiveData<Double> clipLengthSecondsLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> clipLengthTextLiveData;

    public final MutableLiveData<String> startTimeTextLiveData;

    public final MutableLiveData<String> endTimeTextLiveData;

    /**
     * Start and end begin at 0.0 so getStartMs and getEndMs work before any setRange call; the
     * label fields stay empty until setRange fills them.
     */
    public EditVideoToGifViewModel() {
        Boolean bool = Boolean.FALSE;
        this.processingLiveData.setValue(bool);

        MutableLiveData<Integer> liveData = new MutableLiveData<>();
        liveData.setValue(0);
        this.currentFrameLiveData = liveData;

        MutableLiveData<String> liveData2 = new MutableLiveData<>();
        liveData2.setValue("00:00");
        this.currentTimeTextLiveData = liveData2;

        MutableLiveData<Double> liveData3 = new MutableLiveData<>();
        liveData3.setValue(0.0);
        this.startSecondsLiveData = liveData3;

        MutableLiveData<Double> liveData4 = new MutableLiveData<>();
        liveData4.setValue(0.0);
        this.endSecondsLiveData = liveData4;

        this.sliderPositionLiveData = new MutableLiveData<>();
        this.clipLengthTextLiveData = new MutableLiveData<>();
        this.startTimeTextLiveData = new MutableLiveData<>();
        this.endTimeTextLiveData = new MutableLiveData<>();
    }

    public final MutableLiveData<String> getOutputTime() {
        return this.clipLengthTextLiveData;
    }

    public final MutableLiveData<String> getVideoDurationStart() {
        return this.startTimeTextLiveData;
    }

    public final MutableLiveData<String> getVideoDurationEnd() {
        return this.endTimeTextLiveData;
    }

    public final MutableLiveData<String> getEndTime() {
        return this.sliderPositionLiveData;
    }

    /**
     * Truncates the stored start value toward zero with no unit scaling, so 2.9 returns 2;
     * getEndMs does the same with the end value.
     */
    public final long getStartMs() {
        Double startSeconds = this.startSecondsLiveData.getValue();
        Intrinsics.checkNotNull(startSeconds);
        return (long) ((double) startSeconds);
    }

    public final long getEndMs() {
        Double endSeconds = this.endSecondsLiveData.getValue();
        Intrinsics.checkNotNull(endSeconds);
        return (long) ((double) endSeconds);
    }

    public final MutableLiveData<Integer> getProgress() {
        return this.currentFrameLiveData;
    }

    public final MutableLiveData<String> getStartTime() {
        return this.currentTimeTextLiveData;
    }

    public final MutableLiveData<Integer> getProgressMax() {
        return this.frameCountLiveData;
    }

    public final MutableLiveData<Double> getOutputVideoSeconds() {
        return this.clipLengthSecondsLiveData;
    }

    /**
     * True only when both ends are set, the start is not 0.0 and the end differs from the frame
     * count, compared as doubles. Example: start 2, end 10 and frame count 30 give true; a start
     * of 0 or an end of 30 gives false.
     */
    public final boolean hasValidRange() {
        Double startSeconds = this.startSecondsLiveData.getValue();
        if (startSeconds != null) {
            Double endSeconds = this.endSecondsLiveData.getValue();
            if (endSeconds != null) {
                if (!Intrinsics.areEqual(this.startSecondsLiveData.getValue(), 0.0)) {
                    Double endValue = this.endSecondsLiveData.getValue();
                    Integer frameCount = this.frameCountLiveData.getValue();
                    Intrinsics.checkNotNull(frameCount);
                    if (!Intrinsics.areEqual(endValue, frameCount.intValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final MutableLiveData<Boolean> getIsPlaying() {
        return this.processingLiveData;
    }

    /**
     * The position is narrowed to int for the progress value, while the label is formatted from
     * the full long.
     */
    public final void seekTo(long timeMs) {
        this.currentFrameLiveData.setValue((int) timeMs);
        this.currentTimeTextLiveData.setValue(DurationFormatter.instance.formatDuration(timeMs));
    }

    /**
     * Stores both values even when null, but recomputes the labels only when both are present, so
     * a call with a null keeps the old labels.
     */
    public final void setRange(Double startSeconds, Double endSeconds) {
        this.startSecondsLiveData.setValue(startSeconds);
        this.endSecondsLiveData.setValue(endSeconds);

        if (startSeconds != null && endSeconds != null) {
            // The length is taken from the raw doubles before truncation: start 1.5 and end 4.0
            // give 2.5, formatted from 2, while the start label is formatted from 1 and the end
            // label from 4.
            this.clipLengthSecondsLiveData.setValue(endSeconds - startSeconds);
            MutableLiveData<String> mutableLiveData = this.clipLengthTextLiveData;
            DurationFormatter instance = DurationFormatter.instance;
            Double clipLength = this.clipLengthSecondsLiveData.getValue();
            Intrinsics.checkNotNull(clipLength);
            mutableLiveData.setValue(instance.formatDuration((long) clipLength.doubleValue()));
            this.startTimeTextLiveData.setValue(instance.formatDuration((long) startSeconds.doubleValue()));
            this.endTimeTextLiveData.setValue(instance.formatDuration((long) endSeconds.doubleValue()));
        }
    }
}
