package com.dalnolin.mediakit.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalnolin.mediakit.q3.j;
import com.dalnolin.mediakit.q3.m;
import com.dalnolin.mediakit.t3.f;
import com.dalnolin.mediakit.x2.h;
import com.bumptech.glide.Glide;

/**
 * Request manager that hands out {@link GlideRequestBuilder} instances.
 */
public class GlideRequestManager extends h {
    public GlideRequestManager(Glide glide, j lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder a(Class resourceClass) {
        // The casts in the methods below hold only if the parent creates its builders through this
        // method.
        return new GlideRequestBuilder(this.a, this, resourceClass, b);
    }

    @Override
    public GlideRequestBuilder b() {
        return (GlideRequestBuilder) super.b();
    }

    @Override
    public GlideRequestBuilder k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public GlideRequestBuilder q(Bitmap bitmap) {
        return (GlideRequestBuilder) super.q(bitmap);
    }

    @Override
    public GlideRequestBuilder r(Uri uri) {
        return (GlideRequestBuilder) super.r(uri);
    }

    /**
     * Not an override; it exposes s under a readable name with the narrowed return type.
     */
    public GlideRequestBuilder loadInteger(Integer bitmapResId) {
        return (GlideRequestBuilder) super.s(bitmapResId);
    }

    @Override
    public GlideRequestBuilder t(String url) {
        return (GlideRequestBuilder) super.t(url);
    }

    @Override
    public void y(f requestOptions) {
        // Options of any other type are merged into a fresh GlideRequestOptions first, so the
        // stored options are always of this type.
        if (requestOptions instanceof GlideRequestOptions) {
            super.y(requestOptions);
        } else {
            super.y(new GlideRequestOptions().b(requestOptions));
        }
    }
}
