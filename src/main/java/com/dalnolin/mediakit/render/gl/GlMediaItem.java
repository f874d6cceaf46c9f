/*
 * Immutable description of one clip in an edit, assembled by the nested Builder: each setter
 * stores one value and returns the builder for chaining, and build copies them all into the item's
 * final fields. Nothing is checked, so the id and URIs stay null unless set, the role defaults to
 * TYPE_NORMAL and the config defaults to an empty GlFilterConfig. The config reference itself is
 * shared, and GlFilterConfig.getConfigs returns its live map, so edits to that map after build
 * still show in the item.
 */
package com.dalnolin.mediakit.render.gl;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalnolin.mediakit.render.filter.GlFilterConfig;

/**
 * One clip (video or image) of an edit: its id, source, thumbnail, role and filter config.
 */
public class GlMediaItem {
    /**
     * A header plays before and a tailer after all normal items.
     */
    public enum GlMediaType {
        TYPE_NORMAL,
        TYPE_HEADER,
        TYPE_TAILER
    }

    private final String mediaId;
    private final Uri mediaUri;
    private final Uri iconUri;
    private final Bitmap iconBitmap;
    private final GlMediaType mediaType;
    private final GlFilterConfig config;

    /**
     * Reads the builder at build time, so setter calls made on the same builder afterwards affect
     * only items built later.
     */
    private GlMediaItem(Builder builder) {
        mediaId = builder.mediaId;
        mediaUri = builder.mediaUri;
        iconUri = builder.iconUri;
        iconBitmap = builder.iconBitmap;
        mediaType = builder.mediaType;
        config = builder.config;
    }

    public String getMediaId() {
        return mediaId;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public Uri getIconUri() {
        return iconUri;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public GlMediaType getMediaType() {
        return mediaType;
    }

    public GlFilterConfig getConfig() {
        return config;
    }

    public static class Builder {
        private String mediaId;
        private Uri mediaUri;
        private Uri iconUri;
        private Bitmap iconBitmap;
        private GlMediaType mediaType = GlMediaType.TYPE_NORMAL;
        // Items built without a config get an empty one, as the export reads it unchecked.
        private GlFilterConfig config = new GlFilterConfig.Builder().build();

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setMediaUri(Uri mediaUri) {
            this.mediaUri = mediaUri;
            return this;
        }

        public Builder setIconUri(Uri iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public Builder setIconBitmap(Bitmap iconBitmap) {
            this.iconBitmap = iconBitmap;
            return this;
        }

        public Builder setMediaType(GlMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * Passing null replaces the empty default and leaves the built item's config null.
         */
        public Builder setConfig(GlFilterConfig config) {
            this.config = config;
            return this;
        }

        public GlMediaItem build() {
            return new GlMediaItem(this);
        }
    }
}
