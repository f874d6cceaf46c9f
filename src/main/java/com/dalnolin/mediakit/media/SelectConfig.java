package com.dalnolin.mediakit.media;

import android.os.Bundle;

/**
 * What ImageSelector.startSelect/startSelectForResult hand to the picker: media type
 * (MediaMimeType), how many may be picked, single select, and the callback that gets the picked
 * MediaData list. Video size (MB) and duration (ms) bounds of 0 mean no bound.
 */
public class SelectConfig {
    public int mediaType;
    public int maxCount = 1;
    public int minCount = 1;
    public boolean singleSelect;
    public boolean showCamera;
    public boolean crop;
    public ListCallback callback;
    public Bundle extra;
    public long maxSize;
    public long minDuration;
    public long maxDuration;

    public SelectConfig mimeType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public SelectConfig maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public SelectConfig minCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    public SelectConfig setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
        return this;
    }

    public SelectConfig showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public SelectConfig crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public SelectConfig callback(ListCallback callback) {
        this.callback = callback;
        return this;
    }

    public SelectConfig extra(Bundle extra) {
        this.extra = extra;
        return this;
    }
}
