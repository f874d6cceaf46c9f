/*
 * Base binding for a selectable media item that exposes four child views: the item image, a GIF
 * image, a video time label and a number label. It declares no variables, so the views are held
 * here only for direct use.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemSelectImgLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final ImageView gifImage;
    @NonNull
    public final TextView videoTimeText;
    @NonNull
    public final TextView numText;

    public ViewItemSelectImgLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView itemImage, ImageView gifImage, TextView videoTimeText, TextView numText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImage = itemImage;
        this.gifImage = gifImage;
        this.videoTimeText = videoTimeText;
        this.numText = numText;
    }
}
