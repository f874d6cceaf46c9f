/*
 * Keeps the state of the video-compress screen: the chosen resolution, a target bitrate driven by
 * a 0..100 slider, the playback position, and the size labels derived from them. loadVideo reads
 * the source bitrate into originalSize and picks a starting target. updateTargetSize moves that
 * target, refreshSizeText turns target and duration into labels, and buildCompressConfig passes
 * resolution and target to the shared filterBuilder. durationMs starts null and must be set before
 * loadVideo, refreshSizeText, estimateSize or updateProgress, since each of them fails a not-null
 * check otherwise.
 */
package com.vallelia.screen.record.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import com.dalnolin.mediakit.prefs.DurationFormatter;
import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.prefs.MediaUtils;
import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.bratalia.base.BaseViewModel;

import java.math.BigDecimal;

public final class EditVideoCompressViewModel extends BaseViewModel {

    public GlFilterConfig.Builder filterBuilder = new GlFilterConfig.Builder();

    /**
     * Total length in milliseconds; nothing here sets it, so it stays null until a caller does.
     */
    public final MutableLiveData<Long> durationMs = new MutableLiveData<>();

    public final MutableLiveData<String> endTimeTextLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> sliderLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> fileSizeLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> sizeLabelLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> timeTextLiveData;

    public final MutableLiveData<Integer> resolutionIndexLiveData;

    public final MutableLiveData<String> resolutionTextLiveData;

    public final MutableLiveData<Integer> compressPercentLiveData;

    public String path;

    public final MutableLiveData<String> sizeTextLiveData;

    /**
     * Holds the value from getVideoBitrate in loadVideo; updateTargetSize uses it as the slider's
     * upper end.
     */
    public long originalSize;

    /**
     * Bitrate handed to the export: exactly 1048576 at slider 0 or below, otherwise interpolated
     * toward originalSize.
     */
    public long targetSize;

    /**
     * Gives observers 00:00, index 0 (360p in both mapping tables) and percent 0 before a video
     * loads; durationMs and sizeTextLiveData stay empty.
     */
    public EditVideoCompressViewModel() {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        liveData.setValue("00:00");
        this.timeTextLiveData = liveData;
        MutableLiveData<Integer> liveData2 = new MutableLiveData<>();
        liveData2.setValue(0);
        this.resolutionIndexLiveData = liveData2;
        MutableLiveData<String> liveData3 = new MutableLiveData<>();
        liveData3.setValue("");
        this.resolutionTextLiveData = liveData3;
        MutableLiveData<Integer> liveData4 = new MutableLiveData<>();
        liveData4.setValue(0);
        this.compressPercentLiveData = liveData4;
        this.path = "";
        this.sizeTextLiveData = new MutableLiveData<>();
    }

    public final MutableLiveData<Integer> getCompressPercentLiveData() {
        return this.compressPercentLiveData;
    }

    public final MutableLiveData<String> getSizeTextLiveData() {
        return this.sizeTextLiveData;
    }

    public final MutableLiveData<String> getEndTimeTextLiveData() {
        return this.endTimeTextLiveData;
    }

    public final MutableLiveData<String> getFileSizeLiveData() {
        return this.fileSizeLiveData;
    }

    public final MutableLiveData<String> getSliderLiveData() {
        return this.sliderLiveData;
    }

    /**
     * Passes the slider percent and the video length to MediaEditor.scaleByPercent;
     * updateTimelineProgress formats the result as a duration.
     */
    public final long estimateSize(int progressPercent) {
        MediaEditor instance = MediaEditor.instance;
        Long startMs = this.durationMs.getValue();
        Intrinsics.checkNotNull(startMs);
        return instance.scaleByPercent(progressPercent, (long) startMs);
    }

    public final MutableLiveData<Integer> getResolutionIndexLiveData() {
        return resolutionIndexLiveData;
    }

    public final MutableLiveData<String> getResolutionTextLiveData() {
        return resolutionTextLiveData;
    }

    /**
     * The chosen size is the shorter side; the ratio is the longer side over the shorter, so both
     * must be nonzero. Example: 1920x1080 at index 3 gives a ratio of 1.7778, scaledDim
     * round(1280.0)=1280 and primaryDim 720, so a landscape source passes (1280, 720). Odd sides
     * lose one: 1280x720 at index 1 passes (852, 478).
     */
    public final GlFilterConfig buildCompressConfig(int srcWidth, int srcHeight) {
        boolean isPortrait = srcWidth < srcHeight;
        Integer resolutionIndex = this.resolutionIndexLiveData.getValue();
        int targetLongSide;
        // Index 0, a null index or any value outside 1..5 falls through to 360; keep this table in
        // step with the labels in selectResolution.
        if (resolutionIndex != null && resolutionIndex == 5) {
            targetLongSide = 2340;
        } else if (resolutionIndex != null && resolutionIndex == 4) {
            targetLongSide = 1080;
        } else if (resolutionIndex != null && resolutionIndex == 3) {
            targetLongSide = 720;
        } else if (resolutionIndex != null && resolutionIndex == 2) {
            targetLongSide = 540;
        } else if (resolutionIndex != null && resolutionIndex == 1) {
            targetLongSide = 480;
        } else {
            targetLongSide = 360;
        }
        // At least 1, because the longer side is divided by the shorter; a square source gives
        // 1.0, so both sides equal the chosen size.
        double scaleRatio = isPortrait ? ((double) srcHeight) / ((double) srcWidth) : ((double) srcWidth) / ((double) srcHeight);
        int scaledDim = MathKt.roundToInt(((double) targetLongSide) * scaleRatio);
        int primaryDim = (int) (((double) scaledDim) / scaleRatio);

        // encoders need even dimensions
        if (scaledDim % 2 != 0) --scaledDim;
        if (primaryDim % 2 != 0) --primaryDim;

        // Portrait sources pass the shorter side as width, so the output keeps the source
        // orientation.
        if (isPortrait) {
            // The third argument is whatever targetSize updateTargetSize last set, narrowed to
            // int.
            this.filterBuilder.setCompress(primaryDim, scaledDim, (int) this.targetSize);
        } else {
            this.filterBuilder.setCompress(scaledDim, primaryDim, (int) this.targetSize);
        }
        GlFilterConfig config = this.filterBuilder.build();

        Intrinsics.checkNotNullExpressionValue(config, "build(...)");
        return config;
    }

    public final MutableLiveData<Integer> getProgressLiveData() {
        return this.progressLiveData;
    }

    public final MutableLiveData<String> getTimeTextLiveData() {
        return this.timeTextLiveData;
    }

    public final MutableLiveData<Long> getDurationMsLiveData() {
        return this.durationMs;
    }

    /**
     * Above 1048576 the slider starts at 100, so targetSize equals the source bitrate; otherwise
     * it starts at 0 and targetSize becomes 1048576. Example: a source bitrate of 5000000 gives
     * percent 100 and target 5000000.
     */
    public final void loadVideo(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        MediaUtils mediaUtils = MediaUtils.instance;
        this.originalSize = mediaUtils.getVideoBitrate(path);
        if (originalSize > 1024L * 1024L) {
            this.compressPercentLiveData.setValue(100);
            updateTargetSize(100);
        } else {
            this.compressPercentLiveData.setValue(0);
            updateTargetSize(0);
        }
        refreshSizeText();
    }

    /**
     * Returns false only when the index is 0 and targetSize is exactly 1048576. A null index
     * counts as changed.
     */
    public final boolean hasChanges() {
        Integer value = this.resolutionIndexLiveData.getValue();
        return value == null || value != 0 || this.targetSize != 1024L * 1024L;
    }

    public final MutableLiveData<Boolean> getSizeLabelLiveData() {
        return this.sizeLabelLiveData;
    }

    public final void updateTargetSize(int progress) {
        long minBytes = 1024L * 1024L;
        double baseBytes = 1144576;

        // interpolate between the base value and the original one
        if (progress > 0) {
            // Example: originalSize 4000000 and progress 50 give (4000000-1144576)*0.5+1144576 =
            // 2572288; progress 100 returns originalSize itself.
            this.targetSize = (long) ((originalSize - baseBytes) * (progress / 100.0) + baseBytes);
        } else {
            // Zero and negative progress both give exactly 1048576, the value hasChanges treats as
            // unchanged.
            this.targetSize = minBytes;
        }
    }

    /**
     * Example: targetSize 2000000 and duration 60000 give 15000000 bytes, which is 14.305 after
     * the second division and shows as 14.31MB under half-up rounding (mode 4) to two places.
     */
    public final void refreshSizeText() {
        Long duration = this.durationMs.getValue();
        Intrinsics.checkNotNull(duration);
        // bits per second times milliseconds, converted to megabytes
        this.fileSizeLiveData.setValue(new BigDecimal(this.targetSize * duration.longValue()
                / 8000.0
                / 1.048576E6d).setScale(2, 4).toString() + "MB");
        // This label formats targetSize itself, not the estimated file size.
        sizeTextLiveData.setValue(MediaUtils.instance.formatFileSize(this.targetSize));
    }

    /**
     * Stores the index first and derives the label from it; 0 and any value outside 1..5 show
     * 360p.
     */
    public final void selectResolution(int position) {
        this.resolutionIndexLiveData.setValue(position);
        Integer value = this.resolutionIndexLiveData.getValue();
        if (value != null && value == 5) {
            this.resolutionTextLiveData.setValue("2k");
        } else if (value != null && value == 4) {
            this.resolutionTextLiveData.setValue("1080p");
        } else if (value != null && value == 3) {
            this.resolutionTextLiveData.setValue("720p");
        } else if (value != null && value == 2) {
            this.resolutionTextLiveData.setValue("540p");
        } else if (value != null && value == 1) {
            this.resolutionTextLiveData.setValue("480p");
        } else {
            this.resolutionTextLiveData.setValue("360p");
        }
    }

    /**
     * Progress comes from MediaEditor.percentOf of the position and the total length, and the
     * label is formatted from the position itself.
     */
    public final void updateProgress(long currentMs) {
        MutableLiveData<Integer> mutableLiveData = this.progressLiveData;
        MediaEditor instance = MediaEditor.instance;
        Long ms = this.durationMs.getValue();
        Intrinsics.checkNotNull(ms);
        mutableLiveData.setValue(instance.percentOf(currentMs, (long) ms));
        this.timeTextLiveData.setValue(DurationFormatter.instance.formatDuration(currentMs));
    }

    /**
     * The bitrate slider: progress 0..100 sets targetSize, the bitrate the export gets.
     */
    public final void onProgressChanged(int progress) {
        // Only the target changes here; the size labels keep their old text until refreshSizeText
        // runs.
        updateTargetSize(progress);
    }

    /**
     * Unlike updateProgress, this stores the slider percent itself as progress and derives the
     * time label from it through estimateSize.
     */
    public final void updateTimelineProgress(int progress) {
        timeTextLiveData.setValue(DurationFormatter.instance.formatDuration(estimateSize(progress)));
        progressLiveData.setValue(progress);
    }
}
