/*
 * Holds one video-list row's views, each stored once by the constructor. It also holds the row's
 * VideoInfo and ItemCallback. Those two are not set by the constructor and arrive only through the
 * abstract setData and setCallback. Unlike the recycle-bin row, this class has no getters, so
 * callers read videoInfo and callback as plain fields.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.callback.ItemCallback;
import com.vallelia.screen.record.bean.VideoInfo;

/**
 * One row of the video list: the preview card (buttonOne), the four action icons and the texts,
 * with the row's video and its click callback.
 */
public abstract class ViewItemVideoLayoutBinding extends ViewDataBinding {
    public final ImageView buttonFour;
    public final ImageView buttonThree;
    public final ImageView buttonTwo;
    public final ImageView buttonFive;
    public final TextView nameView;
    public final ImageView thumbnailView;
    public final CardView buttonOne;
    public final TextView sizeView;
    public final TextView durationText;
    /**
     * Null after construction until setData is called.
     */
    public VideoInfo videoInfo;
    /**
     * Null after construction until setCallback is called. It holds what the row's clicks report
     * to.
     */
    public ItemCallback callback;

    public ViewItemVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView buttonFour,
                                      ImageView buttonThree, ImageView buttonTwo, ImageView buttonFive, TextView nameView,
                                      ImageView thumbnailView, CardView buttonOne, TextView sizeView, TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFour = buttonFour;
        this.buttonThree = buttonThree;
        this.buttonTwo = buttonTwo;
        this.buttonFive = buttonFive;
        this.nameView = nameView;
        this.thumbnailView = thumbnailView;
        this.buttonOne = buttonOne;
        this.sizeView = sizeView;
        this.durationText = durationText;
    }

    /**
     * Implemented by a subclass. Call it on each bind so the views show the row's current video.
     */
    public abstract void setData(VideoInfo data);

    /**
     * Implemented by a subclass. It sets where clicks on the card and the icons are sent.
     */
    public abstract void setCallback(ItemCallback callback);
}
