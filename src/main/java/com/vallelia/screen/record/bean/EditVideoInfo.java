/*
 * Observable bean describing one video in the editing flow, keyed by an immutable non-null id.
 * Source fields (uri, path, duration, mediaItem, filter config) sit on the outer object, while
 * per-clip edit settings live in a nested EditVideoInfoConfig. That config starts as a fresh
 * default instance and can be swapped but never set to null. The outer videoDuration and the
 * config's videoDuration are separate fields; setting one does not update the other.
 */
package com.vallelia.screen.record.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlMediaItem;
import com.bratalia.base.BaseObservableBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditVideoInfo extends BaseObservableBean {
    /**
     * Final and checked in the constructor, so it cannot change or be null after construction.
     */
    @NotNull
    private final String id;
    private boolean inverted;

    @Nullable
    private Uri uri;
    private long videoDuration;
    
    @Nullable
    private GlFilterConfig mediaGlFilterConfig;
    
    @Nullable
    private GlMediaItem mediaItem;
    
    /**
     * Never null: the constructor creates a default config and setInfoConfig rejects null.
     */
    @NotNull
    private EditVideoInfoConfig infoConfig;
    
    @Nullable
    private String path;
    /**
     * Defaults to false; exposed through isSelect()/setSelect() rather than get-style names.
     */
    private boolean isSelect;

    public EditVideoInfo(@NotNull String id) {
        super();
        // Rejects a null id before any field is assigned, so a bad call never leaves a half-built
        // object.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        // Each instance gets its own config, so edits to one video's settings are not shared with
        // another.
        this.infoConfig = new EditVideoInfoConfig();
    }

    @NotNull
    public final String getId() {
        return this.id;
    }
    @NotNull
    public final EditVideoInfoConfig getInfoConfig() {
        return this.infoConfig;
    }

    public final boolean getInverted() {
        return this.inverted;
    }

    @Nullable
    public final GlFilterConfig getMediaGlFilterConfig() {
        return this.mediaGlFilterConfig;
    }

    @Nullable
    public final GlMediaItem getMediaItem() {
        return this.mediaItem;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    @Nullable
    public final Uri getUri() {
        return this.uri;
    }

    public final long getVideoDuration() {
        return this.videoDuration;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setInfoConfig(@NotNull EditVideoInfoConfig infoConfig) {
        // Kotlin's null check on the setter parameter; passing null throws instead of clearing the
        // config.
        Intrinsics.checkNotNullParameter(infoConfig, "<set-?>");
        this.infoConfig = infoConfig;
    }

    public final void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public final void setMediaGlFilterConfig(@Nullable GlFilterConfig mediaGlFilterConfig) {
        this.mediaGlFilterConfig = mediaGlFilterConfig;
    }

    public final void setMediaItem(@Nullable GlMediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public final void setPath(@Nullable String path) {
        this.path = path;
    }

    public final void setSelect(boolean select) {
        this.isSelect = select;
    }

    public final void setUri(@Nullable Uri uri) {
        this.uri = uri;
    }

    /**
     * Updates only this object's duration; infoConfig.videoDuration keeps its own value.
     */
    public final void setVideoDuration(long duration) {
        this.videoDuration = duration;
    }

    /**
     * Mutable edit settings for one video, reached through the outer infoConfig field. Every field
     * starts at its Java default (0, false or null) except rotateMode.
     */
    public static final class EditVideoInfoConfig {
        /**
         * Stored as double, unlike the long videoDuration below, so the two cut values can hold
         * fractional amounts.
         */
        private double cut_left_duration;
        private double cut_right_duration;
        private long videoDuration;
        @Nullable
        private GlFilterType filterMode;
        @Nullable
        private GlFilterType transitionMode;
        @Nullable
        private Rect tailorRect;
        /**
         * Starts at -1 rather than 0, so a config whose rotation was never set can be told apart
         * from one set to 0.
         */
        private int rotateMode = -1;
        private boolean rotateImageHorizontal;
        private boolean rotateImageVertical;
        private int frameModeImgRID;
        /**
         * A float despite the Mode name; defaults to 0f.
         */
        private float canvasMode;
        @Nullable
        private Bitmap bgBitmap;
        private boolean bgLive;
        private int bgVague;

        @Nullable
        public final Bitmap getBgBitmap() {
            return this.bgBitmap;
        }

        public final boolean getBgLive() {
            return this.bgLive;
        }

        public final int getBgVague() {
            return this.bgVague;
        }

        public final float getCanvasMode() {
            return this.canvasMode;
        }

        public final double getCut_left_duration() {
            return this.cut_left_duration;
        }

        public final double getCut_right_duration() {
            return this.cut_right_duration;
        }

        @Nullable
        public final GlFilterType getFilterMode() {
            return this.filterMode;
        }

        public final int getFrameModeImgRID() {
            return this.frameModeImgRID;
        }


        public final boolean getRotateImageHorizontal() {
            return this.rotateImageHorizontal;
        }

        public final boolean getRotateImageVertical() {
            return this.rotateImageVertical;
        }

        public final int getRotateMode() {
            return this.rotateMode;
        }

        @Nullable
        public final Rect getTailorRect() {
            return this.tailorRect;
        }

        @Nullable
        public final GlFilterType getTransitionMode() {
            return this.transitionMode;
        }

        public final long getVideoDuration() {
            return this.videoDuration;
        }

        public final void setBgBitmap(@Nullable Bitmap bitmap) {
            this.bgBitmap = bitmap;
        }

        public final void setBgLive(boolean bgLive) {
            this.bgLive = bgLive;
        }

        public final void setBgVague(int bgVague) {
            this.bgVague = bgVague;
        }

        public final void setCanvasMode(float canvasMode) {
            this.canvasMode = canvasMode;
        }

        public final void setCut_left_duration(double duration) {
            this.cut_left_duration = duration;
        }

        public final void setCut_right_duration(double duration) {
            this.cut_right_duration = duration;
        }

        public final void setFilterMode(@Nullable GlFilterType glFilterType) {
            this.filterMode = glFilterType;
        }

        public final void setFrameModeImgRID(int rid) {
            this.frameModeImgRID = rid;
        }

        public final void setRotateImageHorizontal(boolean horizontal) {
            this.rotateImageHorizontal = horizontal;
        }

        public final void setRotateImageVertical(boolean vertical) {
            this.rotateImageVertical = vertical;
        }

        public final void setRotateMode(int rotate) {
            this.rotateMode = rotate;
        }

        public final void setTailorRect(@Nullable Rect rect) {
            this.tailorRect = rect;
        }

        public final void setTransitionMode(@Nullable GlFilterType glFilterType) {
            this.transitionMode = glFilterType;
        }

        public final void setVideoDuration(long duration) {
            this.videoDuration = duration;
        }

        @Override
        @NotNull
        public String toString() {
            // Lists every field except bgLive and bgVague, so those two do not appear in logged
            // output.
            return "EditVideoInfoConfig(cut_left_duration=" + this.cut_left_duration + ", cut_right_duration=" + this.cut_right_duration + ", videoDuration=" + this.videoDuration + ", filterMode=" + this.filterMode + ", transitionMode=" + this.transitionMode + ", tailorRect=" + this.tailorRect + ", rotateMode=" + this.rotateMode + ", rotateImageHorizontal=" + this.rotateImageHorizontal + ", rotateImageVertical=" + this.rotateImageVertical + ", frameModeImgRID=" + this.frameModeImgRID + ", canvasMode=" + this.canvasMode + ", bgBitmap=" + this.bgBitmap + ")";
        }
    }
}
