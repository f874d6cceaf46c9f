/*
 * Bundles everything needed to process one source clip: extractors for its video and audio, the
 * source URI and id, input size, duration and frame rate, rotation, flips and a transform,
 * time-scale and trim values, colour adjustments, mosaic regions, overlay bitmaps, extra audio,
 * video and text tracks, and a cache directory. The nested Builder gathers these through chained
 * setters, and build() hands every value to the private constructor, so a VideoItem can only be
 * created through the Builder. Fields are final, but the getters return the stored references
 * directly, so lists and arrays stay shared with whoever passed them in.
 */
package com.dalnolin.mediakit.codec.media;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.MediaExtractor;
import android.net.Uri;
import android.util.Pair;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.track.audio.AudioTrackItem;
import com.dalnolin.mediakit.codec.track.text.TextTrackItem;
import com.dalnolin.mediakit.codec.track.video.VideoTrackItem;
import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.filter.GlFilterType;

import java.util.List;

public final class VideoItem {
    private final String mediaId;
    private final Uri uri;

    /**
     * Video and audio samples come from separate extractor instances, set through
     * setVideoExtractor and setAudioExtractor; this class only holds them and never seeks or
     * releases them itself.
     */
    private final MediaExtractor videoExtractor;
    private final MediaExtractor audioExtractor;

    private final GlFilter filter;
    private final Size inputResolution;
    private final long durationUs;
    private final float fps;
    private final int rotation;
    private final boolean flipVertical;
    private final boolean flipHorizontal;
    /**
     * Each entry pairs a Float with the Range<Long> it applies to; the list is kept in the order
     * given and is null if setTimeScale was never called.
     */
    private final List<Pair<Float, Range<Long>>> scaleSegments;
    /**
     * trimStartUs defaults to 0 and trimEndUs to -1 unless setTrimUs supplies other values.
     */
    private final long trimStartUs;
    private final long trimEndUs;
    private final boolean mute;
    private final boolean isPitchChanged;
    private final Pair<Bitmap, Integer> background;
    private final Bitmap decoration;
    /**
     * Each entry pairs a GlFilterType with the Path outlines and the time Range it covers.
     */
    private final List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> mosaicSegments;
    /**
     * Nine values in the order adjustColor takes them, so colors[1] is contrast and colors[8] is
     * tint; null when adjustColor was never called.
     */
    private final float[] colors;
    /**
     * Five values from transform(): [0] scale, [1] translateX, [2] translateY, [3] rotation, [4]
     * anchorX; this float rotation is separate from the int rotation field.
     */
    private final float[] transform;
    private final List<AudioTrackItem> audioTrackItemList;
    private final List<VideoTrackItem> videoTrackItemList;
    private final List<TextTrackItem> textTrackItemList;
    private final String cacheDir;

    public MediaExtractor getAudioExtractor() {
        return audioExtractor;
    }

    public List<AudioTrackItem> getAudioTrackItemList() {
        return audioTrackItemList;
    }

    public Pair<Bitmap, Integer> getBackground() {
        return background;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * Returns the array itself, so writes through it change this item's colour values.
     */
    public float[] getColors() {
        return colors;
    }

    public Bitmap getDecoration() {
        return decoration;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public GlFilter getFilter() {
        return filter;
    }

    public boolean getFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean getFlipVertical() {
        return flipVertical;
    }

    public float getFps() {
        return fps;
    }

    public Size getInputResolution() {
        return inputResolution;
    }

    public String getMediaId() {
        return mediaId;
    }

    public List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> getMosaicSegments() {
        return mosaicSegments;
    }

    public boolean getMute() {
        return mute;
    }

    public boolean getPitchChanged() {
        return isPitchChanged;
    }

    public int getRotation() {
        return rotation;
    }

    public List<Pair<Float, Range<Long>>> getScaleSegments() {
        return scaleSegments;
    }

    public List<TextTrackItem> getTextTrackItemList() {
        return textTrackItemList;
    }

    public float[] getTransform() {
        return transform;
    }

    public long getTrimEndUs() {
        return trimEndUs;
    }

    public long getTrimStartUs() {
        return trimStartUs;
    }

    public Uri getUri() {
        return uri;
    }

    public MediaExtractor getVideoExtractor() {
        return videoExtractor;
    }

    public List<VideoTrackItem> getVideoTrackItemList() {
        return videoTrackItemList;
    }

    /**
     * Private so only Builder.build() can call it; each argument is assigned directly with no
     * copying or checking, so a Builder field left unset is stored as null.
     */
    private VideoItem(@NonNull String mediaId, @NonNull Uri uri, @NonNull MediaExtractor audioExtractor, @NonNull MediaExtractor videoExtractor,
                      @NonNull GlFilter filter, @NonNull Size inputResolution, long durationUs, float fps, int rotation,
                      boolean flipVertical, boolean flipHorizontal, List<Pair<Float, Range<Long>>> scaleSegments, long trimStartUs,
                      long trimEndUs, boolean mute, boolean isPitchChanged, @NonNull Pair<Bitmap, Integer> background,
                      @NonNull Bitmap decoration, @NonNull List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> masaicSegments,
                      @NonNull float[] colors, @NonNull float[] transform, @NonNull List<AudioTrackItem> audioTrackItemList,
                      @NonNull List<VideoTrackItem> videoTrackItemList, @NonNull List<TextTrackItem> textTrackItemList,
                      @NonNull String cacheDir) {
        this.mediaId = mediaId;
        this.uri = uri;
        this.audioExtractor = audioExtractor;
        this.videoExtractor = videoExtractor;
        this.filter = filter;
        this.inputResolution = inputResolution;
        this.durationUs = durationUs;
        this.fps = fps;
        this.rotation = rotation;
        this.flipVertical = flipVertical;
        this.flipHorizontal = flipHorizontal;
        this.scaleSegments = scaleSegments;
        this.trimStartUs = trimStartUs;
        this.trimEndUs = trimEndUs;
        this.mute = mute;
        this.isPitchChanged = isPitchChanged;
        this.background = background;
        this.decoration = decoration;
        this.mosaicSegments = masaicSegments;
        this.colors = colors;
        this.transform = transform;
        this.audioTrackItemList = audioTrackItemList;
        this.videoTrackItemList = videoTrackItemList;
        this.textTrackItemList = textTrackItemList;
        this.cacheDir = cacheDir;
    }

    /**
     * Mutable collector whose setters each return this so calls can be chained. Unless set,
     * rotation is 0, both flips, mute and pitch change are false, durationUs and fps are 0, and
     * every object field is null.
     */
    public static final class Builder {
        private MediaExtractor videoExtractor;
        private MediaExtractor audioExtractor;

        private String mediaId;
        private Uri uri;

        private GlFilter filter;
        private Size inputResolution;
        private long durationUs;
        private float fps;
        private int rotation = 0;
        private boolean flipVertical = false;
        private boolean flipHorizontal = false;
        private List<Pair<Float, Range<Long>>> scaleSegments;
        private long trimStartUs = 0L;
        /**
         * Stays -1 unless setTrimUs replaces it; build() passes the value through unchanged.
         */
        private long trimEndUs = -1;
        private boolean mute = false;
        private boolean isPitchChanged = false;
        private Pair<Bitmap, Integer> background;
        private Bitmap decoration;
        private List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> mosaicSegments;
        private float[] colors;
        private float[] transform;

        private List<AudioTrackItem> audioTrackItemList;
        private List<VideoTrackItem> videoTrackItemList;
        private List<TextTrackItem> textTrackItemList;

        private String cacheDir;

        /**
         * Each call replaces the stored list instead of appending, so calling twice keeps only the
         * second list; addText and addVideo behave the same.
         */
        public Builder addMusic(@NonNull List<AudioTrackItem> audioTrackItemList) {
            this.audioTrackItemList = audioTrackItemList;
            return this;
        }

        public Builder addText(@NonNull List<TextTrackItem> textTrackItemList) {
            this.textTrackItemList = textTrackItemList;
            return this;
        }

        public Builder addVideo(@NonNull List<VideoTrackItem> videoTrackItemList) {
            this.videoTrackItemList = videoTrackItemList;
            return this;
        }

        /**
         * Allocates a fresh nine-element array on each call, so a later call fully overwrites
         * earlier values rather than adjusting single entries.
         */
        public Builder adjustColor(float t, float contrast, float saturation, float sharpness, float brightness, float shadow,
                                   float highlight, float temperature, float tint) {
            this.colors = new float[]{t, contrast, saturation, sharpness, brightness, shadow, highlight, temperature, tint};
            return this;
        }

        /**
         * Can be called more than once. Items built earlier keep the array they got, because
         * adjustColor and transform swap in new arrays, but a list passed to a setter is shared,
         * so changing that list later shows in every item built from it.
         */
        public VideoItem build() {
            return new VideoItem(mediaId, uri, audioExtractor, videoExtractor, filter, inputResolution, durationUs, fps, rotation, flipVertical,
                    flipHorizontal, scaleSegments, trimStartUs, trimEndUs, mute, isPitchChanged, background, decoration, mosaicSegments,
                    colors, transform, audioTrackItemList, videoTrackItemList, textTrackItemList, cacheDir);
        }

        public Builder setAudioExtractor(@NonNull MediaExtractor audioExtractor) {
            this.audioExtractor = audioExtractor;
            return this;
        }

        public Builder setBackground(@NonNull Pair<Bitmap, Integer> background) {
            this.background = background;
            return this;
        }

        public Builder setCacheDir(@NonNull String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setDecoration(@NonNull Bitmap deco) {
            this.decoration = deco;
            return this;
        }

        public Builder setDurationUs(long durationUs) {
            this.durationUs = durationUs;
            return this;
        }

        public Builder setFilter(@NonNull GlFilter filter) {
            this.filter = filter;
            return this;
        }

        public Builder setFlipHorizontal(boolean flipHorizontal) {
            this.flipHorizontal = flipHorizontal;
            return this;
        }

        public Builder setFlipVertical(boolean flipVertical) {
            this.flipVertical = flipVertical;
            return this;
        }

        public Builder setFps(float fps) {
            this.fps = fps;
            return this;
        }

        public Builder setInputResolution(@NonNull Size inputResolution) {
            this.inputResolution = inputResolution;
            return this;
        }

        public Builder setMediaId(@NonNull String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * The list is stored as given and becomes the item's mosaicSegments.
         */
        public Builder setMosaic(@NonNull List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> pair) {
            this.mosaicSegments = pair;
            return this;
        }

        public Builder setMute(boolean isMute) {
            this.mute = isMute;
            return this;
        }

        public Builder setPitchChanged(boolean isChanged) {
            this.isPitchChanged = isChanged;
            return this;
        }

        /**
         * Sets the int rotation field, distinct from the float rotation slot that transform()
         * writes.
         */
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setTimeScale(@NonNull List<Pair<Float, Range<Long>>> scaleSegments) {
            this.scaleSegments = scaleSegments;
            return this;
        }

        /**
         * Sets both ends together with no check that startUs is below endUs; setTrimUs(2_000_000,
         * 5_000_000) stores exactly those two values.
         */
        public Builder setTrimUs(long startUs, long endUs) {
            this.trimStartUs = startUs;
            this.trimEndUs = endUs;
            return this;
        }

        public Builder setUri(@NonNull Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setVideoExtractor(@NonNull MediaExtractor videoExtractor) {
            this.videoExtractor = videoExtractor;
            return this;
        }

        /**
         * Like adjustColor, allocates a new five-element array on each call; transform(2f, 10f,
         * 0f, 90f, 0.5f) yields {2, 10, 0, 90, 0.5}.
         */
        public Builder transform(float scale, float translateX, float translateY, float rotation, float anchorX) {
            this.transform = new float[]{scale, translateX, translateY, rotation, anchorX};
            return this;
        }
    }
}
