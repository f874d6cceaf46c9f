/*
 * Describes an immutable text overlay: the text and its typeface, size and color, optional shadow,
 * stroke and background, an animation with its duration, a time window, a loop flag and a
 * five-value transform. The nested Builder is the only way to create one. It supplies defaults for
 * every field except the typeface, typeface name and text, which stay null until set. Each has*
 * flag is stored separately from its color and size values; build() does not link or check them.
 * The transform array is passed by reference, and toString() prints every field for logging.
 */
package com.dalnolin.mediakit.render.models;

import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.dalnolin.mediakit.render.text.GlTextAnimationType;

import java.util.Arrays;

public class TextItem {

    /**
     * Defaults to true in the builder. This class only carries the flag and does not use it with
     * size.
     */
    private final boolean ratioToScreen;
    private final float size;
    private final int color;
    private final Typeface typeface;
    /**
     * Kept next to the Typeface object. This class does not derive one from the other.
     */
    private final String typefaceName;
    private final String text;
    private final boolean hasShadow;
    /**
     * Kept even when hasShadow is false, so turning the flag on again brings back the previous
     * color.
     */
    private final int shadowColor;
    private final float shadowRadius;
    private final GlTextAnimationType animation;
    /**
     * Length of the text animation. The builder default is 2000, even when the animation is NONE.
     */
    private final long animationDurationMs;
    private final boolean hasStroke;
    private final int strokeColor;
    /**
     * The builder's lint annotation allows 0 to 9. The value is stored unchecked.
     */
    private final float strokeWidth;
    private final boolean hasBgColor;
    private final int bgColor;
    private final float spacePadding;
    private final long startPositionMs;
    private final long endPositionMs;
    private final boolean loop;
    /**
     * Order is translationX, translationY, rotation, scaleX, scaleY, matching
     * Builder.setTransform().
     */
    private final float[] transform;

    public GlTextAnimationType getAnimation() {
        return animation;
    }

    public long getAnimationDurationMs() {
        return animationDurationMs;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getColor() {
        return color;
    }

    public long getEndPositionMs() {
        return endPositionMs;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getSize() {
        return size;
    }

    public float getSpacePadding() {
        return spacePadding;
    }

    public long getStartPositionMs() {
        return startPositionMs;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public String getText() {
        return text;
    }

    public float[] getTransform() {
        // Returns the stored array itself, so changes made by callers show through this item.
        return transform;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getTypefaceName() {
        return typefaceName;
    }

    public boolean isHasBgColor() {
        return hasBgColor;
    }

    public boolean isHasShadow() {
        return hasShadow;
    }

    public boolean isHasStroke() {
        return hasStroke;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isRatioToScreen() {
        return ratioToScreen;
    }

    @Override
    public String toString() {
        // The transform array goes through Arrays.toString() so its values are printed. The text
        // and typeface name are wrapped in single quotes so empty strings and spaces are visible.
        return "TextItem{" +
                "ratioToScreen=" + ratioToScreen +
                ", size=" + size +
                ", color=" + color +
                ", typeface=" + typeface +
                ", typefaceName='" + typefaceName + '\'' +
                ", text='" + text + '\'' +
                ", hasShadow=" + hasShadow +
                ", shadowColor=" + shadowColor +
                ", shadowRadius=" + shadowRadius +
                ", animation=" + animation +
                ", animationDurationMs=" + animationDurationMs +
                ", hasStroke=" + hasStroke +
                ", strokeColor=" + strokeColor +
                ", strokeWidth=" + strokeWidth +
                ", hasBgColor=" + hasBgColor +
                ", bgColor=" + bgColor +
                ", spacePadding=" + spacePadding +
                ", startPositionMs=" + startPositionMs +
                ", endPositionMs=" + endPositionMs +
                ", loop=" + loop +
                ", transform=" + Arrays.toString(transform) +
                '}';
    }

    private TextItem(
            boolean ratioToScreen,
            float size,
            @ColorInt int color,
            @NonNull Typeface typeface,
            @NonNull String typefaceName,
            @NonNull String text,
            boolean hasShadow,
            @ColorInt int shadowColor,
            float shadowRadius,
            @NonNull GlTextAnimationType animation,
            long animationDurationMs,
            boolean hasStroke,
            @ColorInt int strokeColor,
            float strokeWidth,
            boolean hasBgColor,
            @ColorInt int bgColor,
            float spacePadding,
            long startPositionMs,
            long endPositionMs,
            boolean loop,
            @NonNull float[] transform
    ) {
        this.ratioToScreen = ratioToScreen;
        this.size = size;
        this.color = color;
        this.typeface = typeface;
        this.typefaceName = typefaceName;
        this.text = text;
        this.hasShadow = hasShadow;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.animation = animation;
        this.animationDurationMs = animationDurationMs;
        this.hasStroke = hasStroke;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.hasBgColor = hasBgColor;
        this.bgColor = bgColor;
        this.spacePadding = spacePadding;
        this.startPositionMs = startPositionMs;
        this.endPositionMs = endPositionMs;
        this.loop = loop;
        this.transform = transform;
    }

    public static class Builder  {

        private boolean ratioToScreen = true;
        private float size = 20;
        @ColorInt
        private int color = 0xFFFFFFFF;
        private Typeface typeface;
        private String typefaceName;
        private String text;
        private boolean hasShadow = false;
        @ColorInt
        private int shadowColor = 0;
        private float shadowRadius = 5;
        /**
         * NONE is the default, so text does not animate unless an animation is set.
         */
        private GlTextAnimationType animation = GlTextAnimationType.NONE;
        private long animationDurationMs = 2000;
        private boolean hasStroke = false;
        @ColorInt
        private int strokeColor = 0;
        private float strokeWidth = 0;
        private boolean hasBgColor = false;
        @ColorInt
        private int bgColor = 0;
        private float spacePadding = 0;
        private long startPositionMs = 0;
        /**
         * -1 is the default end, as in the other timeline models. This class gives it no meaning.
         */
        private long endPositionMs = -1;
        private boolean loop = false;
        /**
         * This default array is shared by every item built before setTransform() is called.
         */
        private float[] transform = new float[]{
                0, // 横向位移，范围 [-1, 1]
                0, // 纵向位移，范围 [-1, 1]
                0, // 旋转角度，范围 [-360, 360]
                0, // 横向缩放，范围 [-1, 1]
                0  // 纵向缩放，范围 [-1, 1]
        };

        public TextItem build() {
            // Passes the current builder values through one by one. Building again after changing
            // one setter gives a separate item, but it keeps the shared transform array unless
            // setTransform() ran in between.
            return new TextItem(
                    ratioToScreen,
                    size,
                    color,
                    typeface,
                    typefaceName,
                    text,
                    hasShadow,
                    shadowColor,
                    shadowRadius,
                    animation,
                    animationDurationMs,
                    hasStroke,
                    strokeColor,
                    strokeWidth,
                    hasBgColor,
                    bgColor,
                    spacePadding,
                    startPositionMs,
                    endPositionMs,
                    loop,
                    transform
            );
        }

        public Builder setAnimation(GlTextAnimationType animation) {
            this.animation = animation;
            return this;
        }

        public Builder setAnimationDurationMs(long animationDurationMs) {
            this.animationDurationMs = animationDurationMs;
            return this;
        }

        public Builder setBgColor(@ColorInt int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setEndPositionMs(long endPositionMs) {
            this.endPositionMs = endPositionMs;
            return this;
        }

        public Builder setHasBgColor(boolean hasBgColor) {
            this.hasBgColor = hasBgColor;
            return this;
        }

        public Builder setHasShadow(boolean hasShadow) {
            this.hasShadow = hasShadow;
            return this;
        }

        public Builder setHasStroke(boolean hasStroke) {
            this.hasStroke = hasStroke;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder setRatioToScreen(boolean ratioToScreen) {
            this.ratioToScreen = ratioToScreen;
            return this;
        }

        public Builder setShadowColor(@ColorInt int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setSpacePadding(float spacePadding) {
            this.spacePadding = spacePadding;
            return this;
        }

        public Builder setStartPositionMs(long startPositionMs) {
            this.startPositionMs = startPositionMs;
            return this;
        }

        public Builder setStrokeColor(@ColorInt int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(@FloatRange(from = 0, to = 9) float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTransform(
                @FloatRange(from = -1, to = 1) float translationX,
                @FloatRange(from = -1, to = 1) float translationY,
                @FloatRange(from = -360, to = 360) float rotation,
                @FloatRange(from = -1, to = 1) float scaleX,
                @FloatRange(from = -1, to = 1) float scaleY
        ) {
            // Makes a new array each time, so items built earlier keep their own values.
            transform = new float[]{
                    translationX,
                    translationY,
                    rotation,
                    scaleX,
                    scaleY
            };
            return this;
        }

        /**
         * The builder does not check whether the typeface and the typeface name agree.
         */
        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setTypefaceName(String typefaceName) {
            this.typefaceName = typefaceName;
            return this;
        }
    }
}
