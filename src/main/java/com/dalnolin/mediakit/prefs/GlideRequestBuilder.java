package com.dalnolin.mediakit.prefs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalnolin.mediakit.a3.f;
import com.dalnolin.mediakit.a3.l;
import com.dalnolin.mediakit.d3.j;
import com.dalnolin.mediakit.k3.o;
import com.dalnolin.mediakit.t3.e;
import com.dalnolin.mediakit.x2.g;
import com.dalnolin.mediakit.x2.h;
import com.dalnolin.mediakit.x2.i;
import com.bumptech.glide.Glide;

/**
 * Request builder whose chained calls return this type.
 */
public class GlideRequestBuilder extends g implements Cloneable {
    /**
     * Passes the manager, transcode class and context straight to the parent; this class adds no
     * fields.
     */
    public GlideRequestBuilder(Glide glide, h requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every override narrows the return type so chained calls stay GlideRequestBuilder. The cast
     * throws ClassCastException if the parent ever returns a builder of a different type, so new
     * overrides must keep this pattern.
     */
    @Override
    public GlideRequestBuilder n0(e requestListener) {
        return (GlideRequestBuilder) super.n0(requestListener);
    }

    @Override
    public GlideRequestBuilder b(com.dalnolin.mediakit.t3.a options){
        return (GlideRequestBuilder) super.b(options);
    }

    @Override
    public GlideRequestBuilder e() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public GlideRequestBuilder clone(){
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder g(Class clazz){
        return (GlideRequestBuilder) super.g(clazz);
    }

    @Override
    public GlideRequestBuilder h(j strategy){
        return (GlideRequestBuilder) super.h(strategy);
    }

    @Override
    public GlideRequestBuilder i(o downsampleStrategy){
        return (GlideRequestBuilder) super.i(downsampleStrategy);
    }

    /**
     * B0 through F0 take the model to load: a bitmap, a URI, an integer resource, any object, or a
     * string URL.
     */
    @Override
    public GlideRequestBuilder B0(Bitmap bitmap) {
        return (GlideRequestBuilder) super.B0(bitmap);
    }

    @Override
    public GlideRequestBuilder C0(Uri uri) {
        return (GlideRequestBuilder) super.C0(uri);
    }

    @Override
    public GlideRequestBuilder D0(Integer integer) {
        return (GlideRequestBuilder) super.D0(integer);
    }

    @Override
    public GlideRequestBuilder E0(Object object) {
        return (GlideRequestBuilder) super.E0(object);
    }

    @Override
    public GlideRequestBuilder F0(String url) {
        return (GlideRequestBuilder) super.F0(url);
    }

    @Override
    public GlideRequestBuilder O() {
        return (GlideRequestBuilder) super.O();
    }

    @Override
    public GlideRequestBuilder P() {
        return (GlideRequestBuilder) super.P();
    }

    @Override
    public GlideRequestBuilder Q() {
        return (GlideRequestBuilder) super.Q();
    }

    @Override
    public GlideRequestBuilder R() {
        return (GlideRequestBuilder) super.R();
    }

    @Override
    public GlideRequestBuilder W(int width, int height) {
        return (GlideRequestBuilder) super.W(width, height);
    }

    @Override
    public GlideRequestBuilder X(int value) {
        return (GlideRequestBuilder) super.X(value);
    }

    @Override
    public GlideRequestBuilder Y(com.dalnolin.mediakit.x2.e priority) {
        return (GlideRequestBuilder) super.Y(priority);
    }

    @Override
    public GlideRequestBuilder d0(com.dalnolin.mediakit.a3.g option, Object argument) {
        return (GlideRequestBuilder) super.d0(option, argument);
    }

    @Override
    public GlideRequestBuilder e0(f signature) {
        return (GlideRequestBuilder) super.e0(signature);
    }

    @Override
    public GlideRequestBuilder f0(float sizeMultiplier) {
        return (GlideRequestBuilder) super.f0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder g0(boolean flag) {
        return (GlideRequestBuilder) super.g0(flag);
    }

    @Override
    public GlideRequestBuilder h0(Resources.Theme theme) {
        return (GlideRequestBuilder) super.h0(theme);
    }

    @Override
    public GlideRequestBuilder i0(l transformation) {
        return (GlideRequestBuilder) super.i0(transformation);
    }

    /**
     * Transition options are chained like the rest and keep the narrowed type.
     */
    @Override
    public GlideRequestBuilder J0(i transitionOptions) {
        return (GlideRequestBuilder) super.J0(transitionOptions);
    }

    @Override
    public GlideRequestBuilder m0(boolean flag){
        return (GlideRequestBuilder) super.m0(flag);
    }
}
