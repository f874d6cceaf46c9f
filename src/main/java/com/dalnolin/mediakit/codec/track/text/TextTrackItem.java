/*
 * Holds an immutable description of a text overlay track: its text, typeface, colours, shadow,
 * stroke, background, padding and entry animation. It also carries the uri, trim, position, loop,
 * transform and master-track values that are passed to VideoTrackItem. Instances come only from
 * the nested Builder, whose fields start at defaults and are copied into the private constructor
 * by build(). TextTrackDecoder reads the getters to build the drawn text and to time its animation
 * against the end position.
 */
package com.dalnolin.mediakit.codec.track.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.track.video.VideoTrackItem;
import com.dalnolin.mediakit.render.text.GlTextAnimationType;

/**
 * A class implementing text item.
 */
public class TextTrackItem extends VideoTrackItem {

    private final boolean ratioToScreen;
    /**
     * Scaled by 10 in TextTrackDecoder before drawing, so the builder default of 20 becomes 200 in
     * the TextItem.
     */
    private final float size;
    private final int color;
    private final Typeface typeface;

    private final String typefaceName;
    private final String text;
    private final boolean hasShadow;
    private final int shadowColor;
    private final float shadowRadius;
    /**
     * Selects which GlTextAnimProgram TextTrackDecoder creates through GlTextAnimProgramFactory;
     * the builder default is NONE.
     */
    private final GlTextAnimationType animation;
    /**
     * Length of the animation in milliseconds. TextTrackDecoder divides by it to step progress per
     * 30 fps frame and to turn a seek position into progress, so 2000 gives 60 frames to reach
     * full progress.
     */
    private final long animationDurationMs;
    private final boolean hasStroke;
    private final int strokeColor;
    private final float strokeWidth;
    private final boolean hasBgColor;
    private final int bgColor;
    private final float spacePadding;

    /**
     * Private, so only Builder.build() creates instances. The last eight parameters go to
     * VideoTrackItem unchanged, and the text-style values are stored exactly as given.
     */
    private TextTrackItem(final boolean ratioToScreen, final float size, final int color,
                          @NonNull final Typeface typeface, @NonNull final String typefaceName, @NonNull final String text,
                          final boolean hasShadow, final int shadowColor, final float shadowRadius, @NonNull final GlTextAnimationType animation,
                          final long animationDurationMs, final boolean hasStroke, final int strokeColor, final float strokeWidth,
                          final boolean hasBgColor, final int bgColor, final float spacePadding,
                          @NonNull final Uri uri, final long trimStartUs, final long trimEndUs, final long startPositionUs,
                          final long endPositionUs, final boolean loop, @NonNull final float[] transform, final boolean masterTrack) {
        super(uri, trimStartUs, trimEndUs, startPositionUs, endPositionUs, loop, transform, masterTrack);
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
    }

    public boolean isRatioToScreen() {
        return ratioToScreen;
    }

    public float getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getTypefaceName() {
        return typefaceName;
    }

    public String getText() {
        return text;
    }

    public boolean isHasShadow() {
        return hasShadow;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public GlTextAnimationType getAnimation() {
        return animation;
    }

    public long getAnimationDurationMs() {
        return animationDurationMs;
    }

    public boolean isHasStroke() {
        return hasStroke;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isHasBgColor() {
        return hasBgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public float getSpacePadding() {
        return spacePadding;
    }

    /**
     * These overrides return the VideoTrackItem values unchanged and add no behaviour of their
     * own.
     */
    @Override
    public Uri getUri() {
        return super.getUri();
    }

    @Override
    public long getTrimStartUs() {
        return super.getTrimStartUs();
    }

    @Override
    public long getTrimEndUs() {
        return super.getTrimEndUs();
    }

    @Override
    public long getStartPositionUs() {
        return super.getStartPositionUs();
    }

    @Override
    public long getEndPositionUs() {
        return super.getEndPositionUs();
    }

    @Override
    public boolean isLoop() {
        return super.isLoop();
    }

    /**
     * Builder.setTransform builds this array in the order translationX, translationY, rotation,
     * scaleX, scaleY, and TextTrackDecoder reads indices 0 to 4 in that order.
     */
    @Override
    public float[] getTransform() {
        return super.getTransform();
    }

    @Override
    public boolean isMasterTrack() {
        return super.isMasterTrack();
    }

    /**
     * Lists only the text-style fields, with the text and typeface name in single quotes; the uri,
     * trim, position, loop, transform and master-track values from the base class are left out.
     */
    @Override
    public String toString() {
        return "TextTrackItem{" +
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
                '}';
    }

    /**
     * Mutable builder whose setters each return the builder for chaining. build() can be called
     * more than once, and each call gives a new item.
     */
    public static class Builder {
        /**
         * Defaults: ratio-to-screen on, size 20, white text, shadow, stroke and background off
         * with transparent colours, shadow radius 5, no stroke width and padding 20.
         */
        private boolean ratioToScreen = true;
        private float size = 20f;
        private int color = Color.WHITE;
        /**
         * Typeface, typefaceName, text and uri have no default and stay null unless set; build()
         * passes them on as they are.
         */
        private Typeface typeface;
        private String typefaceName;
        private String text;
        private boolean hasShadow = false;
        private int shadowColor = Color.TRANSPARENT;
        private float shadowRadius = 5;
        private GlTextAnimationType animation = GlTextAnimationType.NONE;
        /**
         * The default animation length of 2000 ms gives TextTrackDecoder 60 frames at 30 fps to
         * reach full progress.
         */
        private long animationDurationMs = 2000;
        private boolean hasStroke = false;
        private int strokeColor = Color.TRANSPARENT;
        private float strokeWidth = 0;
        private boolean hasBgColor = false;
        private int bgColor = Color.TRANSPARENT;
        private float spacePadding = 20;

        private Uri uri;
        private long trimStartUs = 0L;
        /**
         * Both end values default to -1 and reach VideoTrackItem as they are. TextTrackDecoder
         * compares frame timestamps against the end position that the item returns.
         */
        private long trimEndUs = -1L;
        private long startPositionUs = 0L;
        private long endPositionUs = -1L;
        private boolean loop = false;
        /**
         * The default transform is five zeros, in the same order that setTransform writes.
         */
        private float[] transform = { 0, 0, 0, 0, 0 };
        /**
         * Not initialised, so it defaults to false.
         */
        private boolean masterTrack;

        public Builder setRatioToScreen(boolean ratioToScreen) {
            this.ratioToScreen = ratioToScreen;
            return this;
        }

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setTypefaceName(String typefaceName) {
            this.typefaceName = typefaceName;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setHasShadow(boolean hasShadow) {
            this.hasShadow = hasShadow;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setAnimation(GlTextAnimationType animation) {
            this.animation = animation;
            return this;
        }

        public Builder setAnimationDurationMs(long animationDurationMs) {
            this.animationDurationMs = animationDurationMs;
            return this;
        }

        public Builder setHasStroke(boolean hasStroke) {
            this.hasStroke = hasStroke;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setHasBgColor(boolean hasBgColor) {
            this.hasBgColor = hasBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setSpacePadding(float spacePadding) {
            this.spacePadding = spacePadding;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTrimStartUs(long trimStartUs) {
            this.trimStartUs = trimStartUs;
            return this;
        }

        public Builder setTrimEndUs(long trimEndUs) {
            this.trimEndUs = trimEndUs;
            return this;
        }

        public Builder setStartPositionUs(long startPositionUs) {
            this.startPositionUs = startPositionUs;
            return this;
        }

        public Builder setEndPositionUs(long endPositionUs) {
            this.endPositionUs = endPositionUs;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /**
         * The FloatRange annotations are lint hints only; values outside these ranges are stored
         * without any runtime check.
         */
        public Builder setTransform(
                @FloatRange(from = -1.0, to = 1.0) float translationX,
                @FloatRange(from = -1.0, to = 1.0) float translationY,
                @FloatRange(from = -360.0, to = 360.0) float rotation,
                @FloatRange(from = -1.0, to = 1.0) float scaleX,
                @FloatRange(from = -1.0, to = 1.0) float scaleY
        ) {
            // A new array is allocated on every call, so a later setTransform does not change the
            // array handed to an item that was already built.
            this.transform = new float[] {translationX, translationY, rotation, scaleX, scaleY};
            return this;
        }

        public Builder setMasterTrack(boolean masterTrack) {
            this.masterTrack = masterTrack;
            return this;
        }

        /**
         * Copies the current builder values into a new TextTrackItem. The builder keeps its
         * values, so it can be reused to make similar items.
         */
        public TextTrackItem build() {
            return new TextTrackItem(
                    ratioToScreen, size, color, typeface, typefaceName, text, hasShadow, shadowColor, shadowRadius,
                    animation, animationDurationMs, hasStroke, strokeColor, strokeWidth, hasBgColor, bgColor, spacePadding,
                    uri, trimStartUs, trimEndUs, startPositionUs, endPositionUs, loop, transform, masterTrack
            );
        }
    }

}
