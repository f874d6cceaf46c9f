/*
 * Holds one media source as an immutable item: its uri, volume, trim window, placement on the
 * timeline, loop flag and a five-value transform. Items are made only through the nested Builder,
 * which starts from defaults: volume 1, trims and start at 0, ends at -1, no loop and an all-zero
 * transform. Items are only read through the getters. The transform array is passed along by
 * reference and never copied.
 */
package com.dalnolin.mediakit.render.models;

import android.net.Uri;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public class KItMediaItem {

    private final Uri uri;
    private final float volume;
    private final long trimStartMs;
    private final long trimEndMs;
    private final long startPositionMs;
    private final long endPositionMs;
    private final boolean loop;
    /**
     * Order is translationX, translationY, rotation, scaleX, scaleY, as in Builder.setTransform().
     */
    private final float[] transform;

    public long getEndPositionMs() {
        return endPositionMs;
    }

    public long getStartPositionMs() {
        return startPositionMs;
    }

    public float[] getTransform() {
        // Returns the stored array itself, so a caller that writes to it changes this item.
        return transform;
    }

    public long getTrimEndMs() {
        return trimEndMs;
    }

    public long getTrimStartMs() {
        return trimStartMs;
    }

    public Uri getUri() {
        return uri;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * Private so that Builder.build() is the only way to create an item.
     */
    private KItMediaItem(
            @NonNull Uri uri,
            float volume,
            long trimStartMs,
            long trimEndMs,
            long startPositionMs,
            long endPositionMs,
            boolean loop,
            @NonNull float[] transform
    ) {
        this.uri = uri;
        this.volume = volume;
        this.trimStartMs = trimStartMs;
        this.trimEndMs = trimEndMs;
        this.startPositionMs = startPositionMs;
        this.endPositionMs = endPositionMs;
        this.loop = loop;
        this.transform = transform;
    }

    public static class Builder {

        private Uri uri;
        private float volume = 1;
        private long trimStartMs = 0;
        /**
         * -1 is the default for both end values. Nothing here gives it a meaning.
         */
        private long trimEndMs = -1;
        private long startPositionMs = 0;
        private long endPositionMs = -1;
        private boolean loop = false;
        /**
         * This default array is handed to each item built before setTransform() is called, so
         * those items share one array.
         */
        private float[] transform = new float[]{
                0, // 横向位移，范围 [-1, 1]
                0, // 纵向位移，范围 [-1, 1]
                0, // 旋转角度，范围 [-360, 360]
                0, // 横向缩放，范围 [-1, 1]
                0  // 纵向缩放，范围 [-1, 1]
        };

        public KItMediaItem build() {
            // Copies the builder's current values, so the builder can be changed and built again.
            // The transform array is the exception, because it is shared.
            return new KItMediaItem(
                    uri,
                    volume,
                    trimStartMs,
                    trimEndMs,
                    startPositionMs,
                    endPositionMs,
                    loop,
                    transform
            );
        }

        public Builder setEndPositionMs(long endPositionMs) {
            this.endPositionMs = endPositionMs;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder setStartPositionMs(long startPositionMs) {
            this.startPositionMs = startPositionMs;
            return this;
        }

        public Builder setTransform(
                @FloatRange(from = -1, to = 1) float translationX,
                @FloatRange(from = -1, to = 1) float translationY,
                @FloatRange(from = -360, to = 360) float rotation,
                @FloatRange(from = -1, to = 1) float scaleX,
                @FloatRange(from = -1, to = 1) float scaleY
        ) {
            // Builds a fresh array, so items built earlier keep their old transform.
            transform = new float[]{
                    translationX,
                    translationY,
                    rotation,
                    scaleX,
                    scaleY
            };
            return this;
        }

        public Builder setTrimEndMs(long trimEndMs) {
            this.trimEndMs = trimEndMs;
            return this;
        }

        public Builder setTrimStartMs(long trimStartMs) {
            this.trimStartMs = trimStartMs;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        /**
         * The 0 to 2 range is only a lint annotation. The value is stored unchecked.
         */
        public Builder setVolume(@FloatRange(from = 0, to = 2) float volume) {
            this.volume = volume;
            return this;
        }
    }
}
