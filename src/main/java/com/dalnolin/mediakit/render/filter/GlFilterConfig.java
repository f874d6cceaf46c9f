package com.dalnolin.mediakit.render.filter;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The filters and editor settings of one media item, each type with its parameter, in the order
 * they were set.
 */
public class GlFilterConfig {
    private final Map<GlFilterType, GlFilterParameter> configs;

    private GlFilterConfig(Map<GlFilterType, GlFilterParameter> configs) {
        this.configs = configs;
    }

    /**
     * The live map; changes to it change this config.
     */
    public Map<GlFilterType, GlFilterParameter> getConfigs() {
        return configs;
    }

    public static class Builder {
        private final Map<GlFilterType, GlFilterParameter> configs;

        public Builder() {
            configs = new LinkedHashMap<>();
        }

        /**
         * Starts from a copy of configs.
         */
        public Builder(Map<GlFilterType, GlFilterParameter> configs) {
            this.configs = new LinkedHashMap<>(configs);
        }

        public Builder setCompress(int width, int height, int bitrate) {
            configs.put(GlFilterType.EDITOR_COMPRESS, new GlFilterParameter.GlFilterCompressParameter(width, height, bitrate));
            return this;
        }

        public Builder setClipRange(long startPositionMs, long endPositionMs) {
            configs.put(GlFilterType.EDITOR_CLIP, new GlFilterParameter.GlFilterClipParameter(startPositionMs, endPositionMs));
            return this;
        }

        public Builder setCropRect(int x, int y, int width, int height) {
            configs.put(GlFilterType.EDITOR_CROP, new GlFilterParameter.GlFilterCropParameter(x, y, width, height));
            return this;
        }

        /**
         * type is one of the MAGIC_* filters; it carries no parameter.
         */
        public Builder setMagic(GlFilterType type) {
            configs.put(type, new GlFilterParameter());
            return this;
        }

        /**
         * type is one of the TRANSITION_* filters; it carries no parameter.
         */
        public Builder setTransition(GlFilterType type) {
            configs.put(type, new GlFilterParameter());
            return this;
        }

        /**
         * Degrees, e.g. 90.
         */
        public Builder setRotation(int rotation) {
            configs.put(GlFilterType.EDITOR_ROTATE, new GlFilterParameter.GlFilterCommonParameter<>(rotation));
            return this;
        }

        public Builder setDecoration(Bitmap decoration) {
            configs.put(GlFilterType.EDITOR_DECORATION, new GlFilterParameter.GlFilterDecorationParameter(decoration));
            return this;
        }

        /**
         * Output width over height.
         */
        public Builder setCanvas(float ratio) {
            configs.put(GlFilterType.EDITOR_CANVAS, new GlFilterParameter.GlFilterCommonParameter<>(ratio));
            return this;
        }

        /**
         * Background made from the frame itself, blurred by blurLevel (0..25).
         */
        public Builder setLiveground(int blurLevel) {
            return setBackground(null, blurLevel);
        }

        public Builder setBackground(Bitmap background, int blurLevel) {
            configs.put(GlFilterType.EDITOR_BACKGROUND, new GlFilterParameter.GlFilterBackgroundParameter(background, blurLevel));
            return this;
        }

        public Builder setFlipHorizontal(boolean flip) {
            configs.put(GlFilterType.EDITOR_FLIP_HORIZONTAL, new GlFilterParameter.GlFilterCommonParameter<>(flip));
            return this;
        }

        public Builder setFlipVertical(boolean flip) {
            configs.put(GlFilterType.EDITOR_FLIP_VERTICAL, new GlFilterParameter.GlFilterCommonParameter<>(flip));
            return this;
        }

        public GlFilterConfig build() {
            return new GlFilterConfig(configs);
        }
    }
}
