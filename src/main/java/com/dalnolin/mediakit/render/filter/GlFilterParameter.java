/*
 * Value holders that carry settings for GL filters. Each nested subclass of the base type stores
 * its constructor arguments in private fields, exposes them through getters and formats them in
 * toString, while the base toString returns "NA" for a parameter with no data. None of the classes
 * offers setters, so primitive values stay fixed once constructed. Bitmaps and lists are kept as
 * the references the caller passed. Only the scale parameter does work in its constructor, turning
 * a sparse list of speed items into a contiguous timeline.
 */
package com.dalnolin.mediakit.render.filter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.render.models.KItMediaItem;
import com.dalnolin.mediakit.render.models.MosaicItem;
import com.dalnolin.mediakit.render.models.ScaleItem;
import com.dalnolin.mediakit.render.models.TextItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Not abstract, so it can be created directly as an empty parameter that carries no values of its
 * own.
 */
public class GlFilterParameter {

    /**
     * Generic wrapper for a single value of any type; toString joins "v: " with the value through
     * string concatenation, so a null value prints as "v: null".
     */
    public static class GlFilterCommonParameter<T> extends GlFilterParameter {
        private T value;

        public GlFilterCommonParameter(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        @NonNull
        @Override
        public String toString() {
            return "v: " + value;
        }
    }

    /**
     * Integer rectangle given by its top-left corner x, y and its width and height, stored exactly
     * as passed without any range checks.
     */
    public static class GlFilterCropParameter extends GlFilterParameter {
        private int x, y, width, height;

        public GlFilterCropParameter(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        @NonNull
        @Override
        public String toString() {
            return "x: " + x + ", y: " + y + ", width: " + width + ", height: " + height;
        }
    }

    /**
     * Time window in milliseconds; start and end are stored as given, and nothing here checks that
     * start comes before end.
     */
    public static class GlFilterClipParameter extends GlFilterParameter {
        private long startPositionMs, endPositionMs;

        public GlFilterClipParameter(long startPositionMs, long endPositionMs) {
            this.startPositionMs = startPositionMs;
            this.endPositionMs = endPositionMs;
        }

        public long getEndPositionMs() {
            return endPositionMs;
        }

        public long getStartPositionMs() {
            return startPositionMs;
        }

        @NonNull
        @Override
        public String toString() {
            return "startPositionMs: " + startPositionMs + ", endPositionMs: " + endPositionMs;
        }
    }

    /**
     * Output width, height and bitrate for a compress step, stored unchanged from the constructor.
     */
    public static class GlFilterCompressParameter extends GlFilterParameter {
        private int width, height, bitrate;

        public GlFilterCompressParameter(int width, int height, int bitrate) {
            this.width = width;
            this.height = height;
            this.bitrate = bitrate;
        }

        public int getBitrate() {
            return bitrate;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        @NonNull
        @Override
        public String toString() {
            return "width: " + width + ", height: " + height + ", bitrate: " + bitrate;
        }
    }

    /**
     * Pairs a background bitmap with a blur level; the bitmap is held by reference, so anything
     * done to that Bitmap object elsewhere is seen through this parameter too.
     */
    public static class GlFilterBackgroundParameter extends GlFilterParameter {
        private Bitmap background;
        private int blurLevel;

        public GlFilterBackgroundParameter(Bitmap background, int blurLevel) {
            this.background = background;
            this.blurLevel = blurLevel;
        }

        public Bitmap getBackground() {
            return background;
        }

        public int getBlurLevel() {
            return blurLevel;
        }

        @NonNull
        @Override
        public String toString() {
            return "background: " + background + ", blurLevel: " + blurLevel;
        }
    }

    /**
     * Holds a single decoration bitmap by reference; toString prints the bitmap's default object
     * string, not its pixels.
     */
    public static class GlFilterDecorationParameter extends GlFilterParameter {
        private Bitmap decoration;

        public GlFilterDecorationParameter(Bitmap decoration) {
            this.decoration = decoration;
        }

        public Bitmap getDecoration() {
            return decoration;
        }

        @NonNull
        @Override
        public String toString() {
            return "decoration: " + decoration;
        }
    }

    /**
     * Rotation and scale about a pivot point: an angle plus separate horizontal and vertical scale
     * factors. toString labels scaleW and scaleH as width and height.
     */
    public static class GlFilterTransformParameter extends GlFilterParameter {
        private float pivotX, pivotY;
        private float angle, scaleW, scaleH;

        public GlFilterTransformParameter(float pivotX, float pivotY, float angle, float scaleW, float scaleH) {
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            this.angle = angle;
            this.scaleW = scaleW;
            this.scaleH = scaleH;
        }

        public float getAngle() {
            return angle;
        }

        public float getPivotX() {
            return pivotX;
        }

        public float getPivotY() {
            return pivotY;
        }

        public float getScaleH() {
            return scaleH;
        }

        public float getScaleW() {
            return scaleW;
        }

        @NonNull
        @Override
        public String toString() {
            return "pivotX: " + pivotX + ", pivotY: " + pivotY + ", angle: " + angle + ", width: " + scaleW + ", height: " + scaleH;
        }
    }

    public static class GlFilterColorParameter extends GlFilterParameter {
        private float brightness;//亮度
        private float contrast;//对比度
        private float saturation;//饱和度
        private float temperature;//色温,改变照片中颜色的偏向，类似白平衡的作用
        private float tone;//色调
        private float highlight;//高光
        private float shadow;//阴影
        private float fade;//褪色
        private float sharp;// 锐化

        /**
         * All nine arguments are floats in the same order as the fields above, so swapping two of
         * them still compiles; every caller has to keep this exact positional order.
         */
        public GlFilterColorParameter(float brightness, float contrast, float saturation,
                                      float temperature, float tone, float highlight,
                                      float shadow, float fade, float sharp) {
            this.brightness = brightness;
            this.contrast = contrast;
            this.saturation = saturation;
            this.temperature = temperature;
            this.tone = tone;
            this.highlight = highlight;
            this.shadow = shadow;
            this.fade = fade;
            this.sharp = sharp;
        }

        public float getBrightness() {
            return brightness;
        }

        public float getContrast() {
            return contrast;
        }

        public float getFade() {
            return fade;
        }

        public float getHighlight() {
            return highlight;
        }

        public float getSaturation() {
            return saturation;
        }

        public float getShadow() {
            return shadow;
        }

        public float getSharp() {
            return sharp;
        }

        public float getTemperature() {
            return temperature;
        }

        public float getTone() {
            return tone;
        }

        @NonNull
        @Override
        public String toString() {
            return "brightness: " + brightness + ", contrast: " + contrast +
                ", saturation: " + saturation + "temperature: " + temperature +
                ", tone: " + tone + ", highlight: " + highlight +
                "shadow: " + shadow + ", fade: " + fade + ", sharp: " + sharp;
        }
    }

    /**
     * Master volume plus a list of media items held as the caller's own reference. toString prints
     * only the items, not the volume, and needs a non-null list.
     */
    public static class GlFilterMediaParameter extends GlFilterParameter {
        private float masterVolume;
        private List<KItMediaItem> mediaItems;

        public GlFilterMediaParameter(float masterVolume, List<KItMediaItem> mediaItems) {
            this.masterVolume = masterVolume;
            this.mediaItems = mediaItems;
        }

        public float getMasterVolume() {
            return masterVolume;
        }

        public List<KItMediaItem> getMediaItems() {
            return mediaItems;
        }

        @NonNull
        @Override
        public String toString() {
            return Arrays.toString(mediaItems.toArray());
        }
    }

    /**
     * Wraps a list of text items by reference; toString prints each item through its own toString
     * and needs a non-null list.
     */
    public static class GlFilterTextParameter extends GlFilterParameter {
        private List<TextItem> textItems;

        public GlFilterTextParameter(List<TextItem> textItems) {
            this.textItems = textItems;
        }

        public List<TextItem> getTextItems() {
            return textItems;
        }

        @Override
        public String toString() {
            return Arrays.toString(textItems.toArray());
        }
    }

    public static class GlFilterScaleParameter extends GlFilterParameter {
        private List<ScaleItem> scaleSegments;

        /**
         * items must be non-null. Gaps are measured only against the previous item in list order,
         * so the input is read as a timeline in that order. An empty input yields an empty list.
         * Any other input always ends with a 1x segment that starts at the last item's end and has
         * end position -1.
         */
        public GlFilterScaleParameter(List<ScaleItem> items) {
            // Fill gaps before, between and after the given items with 1x segments
            List<ScaleItem> segments = new ArrayList<>();
            // For items 1000-2000 ms at 2x and 3000-4000 ms at 0.5x, the loop emits 0-1000 at 1x,
            // then the first item, then 2000-3000 at 1x, then the second item. The tail step below
            // adds 4000 to -1 at 1x.
            for (int i = 0; i < items.size(); i++) {
                ScaleItem segment = items.get(i);
                // Only the first item can get a lead-in segment, and only when it starts after 0
                // ms.
                if (i == 0 && segment.getStartPositionMs() > 0) {
                    segments.add(new ScaleItem.Builder()
                        .setStartPositionMs(0)
                        .setEndPositionMs(segment.getStartPositionMs())
                        .setTimeScale(1.0f).build());
                } else if (i > 0 && segment.getStartPositionMs() != items.get(i - 1).getEndPositionMs()) {
                    // Any mismatch between this start and the previous item's end inserts a 1x
                    // segment from that end to this start. Items that touch exactly get nothing
                    // between them.
                    segments.add(new ScaleItem.Builder()
                        .setStartPositionMs(items.get(i - 1).getEndPositionMs())
                        .setEndPositionMs(segment.getStartPositionMs())
                        .setTimeScale(1.0f).build());
                }
                // The caller's own item is added unchanged after any filler, which keeps the
                // timeline in order.
                segments.add(segment);
            }
            // This guard keeps an empty input empty, since there is no last item to extend from.
            if (items.size() > 0) {
                segments.add(new ScaleItem.Builder()
                    .setStartPositionMs(items.get(items.size() - 1).getEndPositionMs())
                    .setEndPositionMs(-1)
                    .setTimeScale(1.0f).build());
            }
            // The list built here is new, so later changes to the caller's list do not reach it,
            // though the ScaleItem objects themselves are shared.
            this.scaleSegments = segments;
        }

        public List<ScaleItem> getScaleSegments() {
            return scaleSegments;
        }

        @Override
        @NonNull
        public String toString() {
            return Arrays.toString(scaleSegments.toArray());
        }
    }

    /**
     * Holds mosaic items by reference, without the gap filling that the scale parameter applies.
     */
    public static class GlFilterMosaicParameter extends GlFilterParameter {
        private List<MosaicItem> mosaicSegments;

        public GlFilterMosaicParameter(List<MosaicItem> mosaicSegments) {
            this.mosaicSegments = mosaicSegments;
        }

        public List<MosaicItem> getMosaicSegments() {
            return mosaicSegments;
        }

        @Override
        @NonNull
        public String toString() {
            return Arrays.toString(mosaicSegments.toArray());
        }
    }

    /**
     * Fallback text for the base type, which has no data; every subclass shown here overrides it.
     */
    @NonNull
    @Override
    public String toString() {
        return "NA";
    }
}
