/*
 * Base binding for the video play screen: holds its PlayerView and back ImageView as final fields,
 * set once by the subclass constructor, and declares no bindable variables.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

public abstract class ActivityVideoPlayBinding extends ViewDataBinding {

    public ActivityVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount, PlayerView playerView, ImageView videoPlayBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.videoPlayBack = videoPlayBack;
    }
    public final PlayerView playerView;
    public final ImageView videoPlayBack;

}
