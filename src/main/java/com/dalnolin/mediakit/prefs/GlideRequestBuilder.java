/*
 * Narrows the return type of Glide's RequestBuilder so chained calls keep this subclass. Each
 * override forwards to the superclass and casts the returned builder. The casts hold only while
 * the superclass returns the receiver or a copy of the same runtime class. GlideRequestManager.as
 * creates the instances, and its asBitmap, asDrawable and load methods cast their results to this
 * type.
 */
package com.dalnolin.mediakit.prefs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.Priority;

/**
 * Request builder whose chained calls return this type.
 */
public class GlideRequestBuilder extends RequestBuilder implements Cloneable {
    /**
     * Arguments are forwarded unchanged; GlideRequestManager.as passes its Glide, itself, the
     * requested resource class and its context.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder listener(RequestListener requestListener) {
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    /**
     * Merges the given options into this builder's own options.
     */
    @Override
    public GlideRequestBuilder apply(BaseRequestOptions options){
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public GlideRequestBuilder centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    /**
     * The cast assumes the superclass copy keeps the runtime class, as Object.clone does.
     */
    @Override
    public GlideRequestBuilder clone(){
        return (GlideRequestBuilder) super.clone();
    }

    /**
     * The class names the resource type to decode into.
     */
    @Override
    public GlideRequestBuilder decode(Class clazz){
        return (GlideRequestBuilder) super.decode(clazz);
    }

    @Override
    public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy){
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder downsample(DownsampleStrategy downsampleStrategy){
        return (GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    /**
     * The load overloads take the model to load: a bitmap, a URI, an integer resource, any object, or a
     * string URL.
     */
    @Override
    public GlideRequestBuilder load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public GlideRequestBuilder load(Integer integer) {
        return (GlideRequestBuilder) super.load(integer);
    }

    /**
     * Java picks the overload by static type, so this catch-all runs only for arguments not
     * declared as Bitmap, Uri, Integer or String.
     */
    @Override
    public GlideRequestBuilder load(Object object) {
        return (GlideRequestBuilder) super.load(object);
    }

    @Override
    public GlideRequestBuilder load(String url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    public GlideRequestBuilder optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder optionalCircleCrop() {
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestBuilder optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    /**
     * Width and height set the target size in pixels that Glide loads at.
     */
    @Override
    public GlideRequestBuilder override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    /**
     * Takes the id of a drawable resource that is shown while the load runs.
     */
    @Override
    public GlideRequestBuilder placeholder(int value) {
        return (GlideRequestBuilder) super.placeholder(value);
    }

    @Override
    public GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public GlideRequestBuilder set(Option option, Object argument) {
        return (GlideRequestBuilder) super.set(option, argument);
    }

    @Override
    public GlideRequestBuilder signature(Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    /**
     * Loads at this fraction of the target size.
     */
    @Override
    public GlideRequestBuilder sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder skipMemoryCache(boolean flag) {
        return (GlideRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestBuilder theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }

    @Override
    public GlideRequestBuilder transform(Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder transition(TransitionOptions transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public GlideRequestBuilder useAnimationPool(boolean flag){
        return (GlideRequestBuilder) super.useAnimationPool(flag);
    }
}
