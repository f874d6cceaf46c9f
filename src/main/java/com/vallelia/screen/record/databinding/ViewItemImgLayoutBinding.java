/*
 * Base binding for an image list item that exposes the still image view, the GIF view, and the
 * current ImgInfo and ItemCallback. The subclass implements both setters, which store the value
 * and schedule a rebind of these views.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.callback.ItemCallback;
import com.vallelia.screen.record.bean.ImgInfo;

public abstract class ViewItemImgLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView gifView;

    public ImgInfo mImgInfo;
    public ItemCallback mCallback;

    public ViewItemImgLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, ImageView gifView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.gifView = gifView;
    }

    public abstract void setCallback(@Nullable ItemCallback ItemCallback);
    public abstract void setImgInfo(@Nullable ImgInfo ImgInfo);
}
