/*
 * Holds the preview layout's views as final fields, which the constructor sets once. It also holds
 * the click handler that the layout's expressions call. handler is not set by the constructor. The
 * abstract setHandler is how the screen gives the handler to the layout.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.ui.activity.PreviewActivity;

/**
 * Views of the preview screen (portrait and land layouts) and its click handler variable.
 */
public abstract class ActivityPreviewBinding extends ViewDataBinding {
    public final FrameLayout preBody;
    public final ImageView previewClose;
    public final ImageView deleteButton;
    public final ImageView playButton;
    public final ImageView previewImage;
    public final RelativeLayout previewLayout;
    public final ImageView previewPlayImg;
    public final ImageView shareButton;
    public final TextView t1;
    public final CardView backButton;
    /**
     * Left null by the constructor, and holds a value only after a handler is given.
     */
    public PreviewActivity.PreviewClickHandler handler;

    public ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout preBody,
                                  ImageView previewClose, ImageView deleteButton, ImageView playButton,
                                  ImageView previewImage, RelativeLayout previewLayout, ImageView previewPlayImg,
                                  ImageView shareButton, TextView t1, CardView backButton) {
        // The base class takes the binding component, the root view and the count of observed
        // local fields. The views that follow arrive as parameters and are only stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.preBody = preBody;
        this.previewClose = previewClose;
        this.deleteButton = deleteButton;
        this.playButton = playButton;
        this.previewImage = previewImage;
        this.previewLayout = previewLayout;
        this.previewPlayImg = previewPlayImg;
        this.shareButton = shareButton;
        this.t1 = t1;
        this.backButton = backButton;
    }

    /**
     * Implemented by a subclass. The preview screen calls it to connect the layout's clicks to its
     * handler.
     */
    public abstract void setHandler(PreviewActivity.PreviewClickHandler handler);
}
