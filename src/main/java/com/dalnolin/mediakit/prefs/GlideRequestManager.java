/*
 * Makes Glide's request manager hand out GlideRequestBuilder instances and keep its default
 * options as GlideRequestOptions. Overriding as() is what lets asBitmap, asDrawable and the load
 * overloads cast their inherited results, since those routes build their builder through as().
 */
package com.dalnolin.mediakit.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;

/**
 * Request manager that hands out {@link GlideRequestBuilder} instances.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder as(Class resourceClass) {
        // Builds the subclass directly instead of calling super, passing this manager and its
        // inherited glide and context.
        return new GlideRequestBuilder(this.glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    /**
     * Not an override; it exposes load(Integer) under a readable name with the narrowed return type.
     */
    public GlideRequestBuilder loadInteger(Integer bitmapResId) {
        return (GlideRequestBuilder) super.load(bitmapResId);
    }

    @Override
    public GlideRequestBuilder load(String url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // Options of another class are copied into a new GlideRequestOptions, so the manager never
        // stores a plain RequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }
}
