package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of the course screen, under the one-letter names that CourseActivity reads: b is the
 * toolbar, and d, f, h, j, l, n are the clickable rows (course video, find video, hide window,
 * install, lock task, open window), each with the icon before it in c, e, g, i, k, m.
 */
public abstract class ActivityCourseBinding extends ViewDataBinding {
    public final AppBarLayout a;
    public final Toolbar b;
    public final ImageView c;
    public final RelativeLayout d;
    public final ImageView e;
    public final RelativeLayout f;
    public final ImageView g;
    public final RelativeLayout h;
    public final ImageView i;
    public final RelativeLayout j;
    public final ImageView k;
    public final RelativeLayout l;
    public final ImageView m;
    public final RelativeLayout n;

    public ActivityCourseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout a, Toolbar b,
                                 ImageView c, RelativeLayout d, ImageView e, RelativeLayout f, ImageView g,
                                 RelativeLayout h, ImageView i, RelativeLayout j, ImageView k, RelativeLayout l,
                                 ImageView m, RelativeLayout n) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }
}
