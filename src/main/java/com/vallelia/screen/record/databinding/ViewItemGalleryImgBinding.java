/*
 * Base binding for a gallery item that holds the PhotoView and the ImgInfo last set. The subclass
 * receives the views and the count of observed fields through the constructor, and implements
 * setImgInfo to rebind.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.vallelia.screen.record.bean.ImgInfo;

public abstract class ViewItemGalleryImgBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView photoView;

    public ImgInfo mImgInfo;

    public ViewItemGalleryImgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PhotoView photoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
    }

    public abstract void setImgInfo(@Nullable ImgInfo ImgInfo);
}
