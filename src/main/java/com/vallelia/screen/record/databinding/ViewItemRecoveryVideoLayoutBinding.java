/*
 * Holds one recycle-bin row's views: two action texts, the preview card, the thumbnail and three
 * info texts. It also holds the row's VideoInfo and its ItemCallback. The constructor only stores
 * the views. The video and the callback arrive through the abstract setData and setCallback.
 * getData and getCallback hand back the mVideoInfo and mCallback fields as they stand.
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
 * One row of the recycle bin: preview card, thumbnail, editable name, size, duration, and the
 * restore (selectText) and delete texts, with the row's video and its click callback.
 */
public abstract class ViewItemRecoveryVideoLayoutBinding extends ViewDataBinding {
    public final TextView selectText;
    public final TextView deleteText;
    public final CardView playCard;
    public final TextView nameEdit;
    public final ImageView thumbnail;
    public final TextView sizeText;
    public final TextView durationText;
    /**
     * Null after construction until a video is given.
     */
    public VideoInfo mVideoInfo;
    /**
     * Null after construction until a callback is given.
     */
    public ItemCallback mCallback;

    public ViewItemRecoveryVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              TextView selectText, TextView deleteText, CardView playCard,
                                              TextView nameEdit, ImageView thumbnail, TextView sizeText,
                                              TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectText = selectText;
        this.deleteText = deleteText;
        this.playCard = playCard;
        this.nameEdit = nameEdit;
        this.thumbnail = thumbnail;
        this.sizeText = sizeText;
        this.durationText = durationText;
    }

    /**
     * Returns the field directly, so it is null until a video has been set.
     */
    public VideoInfo getData() {
        return mVideoInfo;
    }

    /**
     * Implemented by a subclass. The row's holder passes the video shown in this row.
     */
    public abstract void setData(VideoInfo data);

    /**
     * Returns the field directly, so it is null until a callback has been set.
     */
    public ItemCallback getCallback() {
        return mCallback;
    }

    /**
     * Implemented by a subclass. It gives the row the callback that its clicks report to.
     */
    public abstract void setCallback(ItemCallback callback);
}
