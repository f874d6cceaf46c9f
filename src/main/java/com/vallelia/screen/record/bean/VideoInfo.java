/*
 * Observable bean for one video entry with path, name, Uri, duration and size. All references
 * start null and duration starts at 0 until the setters run.
 */
package com.vallelia.screen.record.bean;

import android.net.Uri;

import com.bratalia.base.BaseObservableBean;

import org.jetbrains.annotations.Nullable;

public final class VideoInfo extends BaseObservableBean {
    @Nullable
    private String path;
    @Nullable
    private String name;
    @Nullable
    private Uri uri;
    /**
     * A long with no unit stated in this class; it stays 0 until setDuration is called.
     */
    private long duration;
    /**
     * Held as a String, so any numeric use requires parsing by the caller, and it may be null if
     * never set.
     */
    @Nullable
    private String size;

    public final long getDuration() {
        return this.duration;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    @Nullable
    public final String getSize() {
        return this.size;
    }

    @Nullable
    public final Uri getUri() {
        return this.uri;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setPath(@Nullable String path) {
        this.path = path;
    }

    public final void setSize(@Nullable String size) {
        this.size = size;
    }

    public final void setUri(@Nullable Uri uri) {
        this.uri = uri;
    }
}
