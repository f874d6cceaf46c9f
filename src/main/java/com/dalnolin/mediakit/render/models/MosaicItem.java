/*
 * Describes a mosaic region as an immutable item: a filter type, a list of Paths that outline it,
 * and a start and end time in milliseconds. It is created only through the nested Builder, which
 * defaults to start 0 and end -1. The type and paths have no defaults and stay null unless set.
 * The path list is stored and returned by reference, so later changes to that list show through
 * the item.
 */
package com.dalnolin.mediakit.render.models;

import android.graphics.Path;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.render.filter.GlFilterType;

import java.util.List;

public class MosaicItem {

    private final GlFilterType type;
    private final List<Path> paths;
    private final long startPositionMs;
    private final long endPositionMs;

    public long getEndPositionMs() {
        return endPositionMs;
    }

    public List<Path> getPaths() {
        // Returns the same list the builder was given, not a copy.
        return paths;
    }

    public long getStartPositionMs() {
        return startPositionMs;
    }

    public GlFilterType getType() {
        return type;
    }

    /**
     * Private, so Builder.build() is the only way to create an item.
     */
    private MosaicItem(@NonNull GlFilterType type, @NonNull List<Path> paths, long startPositionMs, long endPositionMs) {
        this.type = type;
        this.paths = paths;
        this.startPositionMs = startPositionMs;
        this.endPositionMs = endPositionMs;
    }

    public static class Builder {

        private GlFilterType type;
        private List<Path> paths;
        private long startPositionMs = 0;
        /**
         * -1 is the default end. Nothing in this class interprets it.
         */
        private long endPositionMs = -1;

        public MosaicItem build() {
            // Each call builds a new item from the current builder values. Items built from the
            // same builder share the same path list.
            return new MosaicItem(
                    type,
                    paths,
                    startPositionMs,
                    endPositionMs
            );
        }

        public Builder setEndPositionMs(long endPositionMs) {
            this.endPositionMs = endPositionMs;
            return this;
        }

        public Builder setPaths(List<Path> paths) {
            this.paths = paths;
            return this;
        }

        public Builder setStartPositionMs(long startPositionMs) {
            this.startPositionMs = startPositionMs;
            return this;
        }

        public Builder setType(GlFilterType type) {
            this.type = type;
            return this;
        }
    }
}
