/*
 * Declares the abstract binding for a course banner item, holding the banner's image and title
 * views passed in by the constructor and a bindable callback field that subclasses fill through
 * setCallback.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.course.CourseBannerCallback;

public abstract class ViewItemCourseBannerLayoutBinding extends ViewDataBinding {
    /**
     * Set through setCallback and may stay null, in which case clicks do nothing in the shown
     * implementation.
     */
    @Bindable
    public CourseBannerCallback mCallback;
    @NonNull
    public final ImageView mBannerImage;
    @NonNull
    public final TextView mBannerTitle;

    public ViewItemCourseBannerLayoutBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.mBannerImage = imageView;
        this.mBannerTitle = textView;
    }

    public abstract void setCallback(@Nullable CourseBannerCallback callback);
}
