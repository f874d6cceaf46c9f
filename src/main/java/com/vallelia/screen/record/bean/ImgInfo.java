/*
 * Observable bean for one image entry with a path, name, Uri and GIF flag. There is no constructor
 * beyond the default, so all references start null and isGif starts false until the setters fill
 * them.
 */
package com.vallelia.screen.record.bean;

import android.net.Uri;

import com.bratalia.base.BaseObservableBean;

import org.jetbrains.annotations.Nullable;

public final class ImgInfo extends BaseObservableBean {
    @Nullable
    private String path;
    @Nullable
    private String name;
    @Nullable
    private Uri uri;
    /**
     * Defaults to false; read through isGif() and written through setGif(), following Kotlin's
     * naming for is-prefixed booleans.
     */
    private boolean isGif;

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    @Nullable
    public final Uri getUri() {
        return this.uri;
    }

    public final boolean isGif() {
        return this.isGif;
    }

    public final void setGif(boolean gif) {
        this.isGif = gif;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setPath(@Nullable String path) {
        this.path = path;
    }

    public final void setUri(@Nullable Uri uri) {
        this.uri = uri;
    }
}
