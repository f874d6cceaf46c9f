/*
 * Describes an immutable playback-speed change: a time scale applied between a start and end time
 * in milliseconds. The nested Builder is the only way to create one, and its defaults are a scale
 * of 1, a start of 0 and an end of -1.
 */
package com.dalnolin.mediakit.render.models;

import androidx.annotation.FloatRange;

public class ScaleItem {

    /**
     * Multiplier for playback speed. The builder's annotation allows 0.125 to 8.
     */
    private final float timeScale;
    private final long startPositionMs;
    private final long endPositionMs;

    public long getEndPositionMs() {
        return endPositionMs;
    }

    public long getStartPositionMs() {
        return startPositionMs;
    }

    public float getTimeScale() {
        return timeScale;
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private ScaleItem(float timeScale, long startPositionMs, long endPositionMs) {
        this.timeScale = timeScale;
        this.startPositionMs = startPositionMs;
        this.endPositionMs = endPositionMs;
    }

    public static class Builder {

        private float timeScale = 1;
        private long startPositionMs = 0;
        private long endPositionMs = -1;

        public ScaleItem build() {
            return new ScaleItem(
                    timeScale,
                    startPositionMs,
                    endPositionMs
            );
        }

        public Builder setEndPositionMs(long endPositionMs) {
            this.endPositionMs = endPositionMs;
            return this;
        }

        public Builder setStartPositionMs(long startPositionMs) {
            this.startPositionMs = startPositionMs;
            return this;
        }

        /**
         * The range is checked only by lint. Any float, including 0 or a negative value, is stored
         * as given.
         */
        public Builder setTimeScale(@FloatRange(from = 0.125, to = 8) float timeScale) {
            this.timeScale = timeScale;
            return this;
        }
    }
}
