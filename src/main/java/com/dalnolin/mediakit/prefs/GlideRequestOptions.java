package com.dalnolin.mediakit.prefs;

import android.content.res.Resources;

import com.dalnolin.mediakit.a3.g;
import com.dalnolin.mediakit.a3.l;
import com.dalnolin.mediakit.d3.j;
import com.dalnolin.mediakit.k3.o;
import com.dalnolin.mediakit.t3.f;
import com.dalnolin.mediakit.x2.e;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideRequestOptions extends f implements Cloneable {


    /**
     * Holds no state of its own; every option value lives in the parent.
     */
    public GlideRequestOptions() { }

    /**
     * Each override below only casts the parent's result to narrow the return type, so chained
     * calls keep this type. The cast holds only while the parent returns an instance of this
     * class; a new override must follow the same pattern.
     */
    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    public GlideRequestOptions W(int width, int height) {
        return (GlideRequestOptions) super.W(width, height);
    }

    @Override
    public GlideRequestOptions X(int value) {
        return (GlideRequestOptions) super.X(value);
    }

    @Override
    public GlideRequestOptions Y(e priority) {
        return (GlideRequestOptions) super.Y(priority);
    }

    @Override
    public GlideRequestOptions d0(g option, Object arg) {
        return (GlideRequestOptions) super.d0(option, arg);
    }

    @Override
    public GlideRequestOptions e0(com.dalnolin.mediakit.a3.f signature) {
        return (GlideRequestOptions) super.e0(signature);
    }

    @Override
    public GlideRequestOptions f0(float value) {
        return (GlideRequestOptions) super.f0(value);
    }

    @Override
    public GlideRequestOptions g0(boolean value) {
        return (GlideRequestOptions) super.g0(value);
    }

    @Override
    public GlideRequestOptions h0(Resources.Theme theme) {
        return (GlideRequestOptions) super.h0(theme);
    }

    @Override
    public GlideRequestOptions i0(l transformation) {
        return (GlideRequestOptions) super.i0(transformation);
    }

    @Override
    public GlideRequestOptions m0(boolean value) {
        return (GlideRequestOptions) super.m0(value);
    }

    @Override
    public GlideRequestOptions b(com.dalnolin.mediakit.t3.a options){
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    /**
     * Clones are cast too, so copies can still be chained as this type.
     */
    @Override
    public GlideRequestOptions clone(){
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions g(Class clazz){
        return (GlideRequestOptions) super.g(clazz);
    }

    @Override
    public GlideRequestOptions h(j strategy){
        return (GlideRequestOptions) super.h(strategy);
    }

    @Override
    public GlideRequestOptions i(o downsampleStrategy){
        return (GlideRequestOptions) super.i(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }
}
