/*
 * Declares the binding surface for the video-to-GIF editing screen. It holds fifteen non-null view
 * references, including a range seek bar, a frame preview strip and a GL video view, plus four
 * nullable variables: the view model, click handler, trim-range listener and progress listener.
 * Views are fixed at construction, and variables change only through abstract setters that a
 * concrete subclass implements. This class provides getters only for the view model and the click
 * handler.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import com.vallelia.screen.record.ui.activity.EditVideoToGifActivity;
import com.vallelia.screen.record.ui.viewmodel.EditVideoToGifViewModel;
import com.vallelia.screen.record.weight.edit.video.clip.PreFrameView;
import com.vallelia.screen.record.weight.edit.video.clip.RangeSeekBar;

public abstract class ActivityEditVideoToGifBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout clipControlLayout;

    @NonNull
    public final LinearLayout editGifBottom;

    /**
     * Holds a PreFrameView despite the field name; refer to it by type when changing the layout.
     */
    @NonNull
    public final PreFrameView frameLayout;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final RangeSeekBar rangeSeekBar;

    @NonNull
    public final GlMergeVideoView videoView;

    @NonNull
    public final LinearLayout videoViewTime;

    @NonNull
    public final ImageView editVideoToGifBack;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout editVideoToGifTop;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final FrameLayout surface;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final TextView endText;

    @NonNull
    public final TextView startText;

    @Nullable
    public EditVideoToGifViewModel mViewModel;

    @Nullable
    public EditVideoToGifActivity.EditorClickHandler mClickHandler;

    /**
     * Assigned through setSeekListener.
     */
    @Nullable
    public EditVideoToGifActivity.TrimRangeListener mSeekListener;

    /**
     * Assigned through setPlayListener, whose parameter is a ProgressSeekListener, so the field,
     * setter and type names do not line up.
     */
    @Nullable
    public EditVideoToGifActivity.ProgressSeekListener mPlayHandler;

    /**
     * Each view argument is stored once and never reassigned. _localFieldCount is passed through
     * as the number of observable slots the concrete binding tracks.
     */
    public ActivityEditVideoToGifBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout clipControlLayout, LinearLayout editGifBottom, PreFrameView frameLayout, ImageView playButton, RangeSeekBar rangeSeekBar, GlMergeVideoView videoView, LinearLayout videoViewTime, ImageView editVideoToGifBack, TextView titleText, RelativeLayout editVideoToGifTop, TextView timeText, FrameLayout surface, SeekBar progressBar, TextView endText, TextView startText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clipControlLayout = clipControlLayout;
        this.editGifBottom = editGifBottom;
        this.frameLayout = frameLayout;
        this.playButton = playButton;
        this.rangeSeekBar = rangeSeekBar;
        this.videoView = videoView;
        this.videoViewTime = videoViewTime;
        this.editVideoToGifBack = editVideoToGifBack;
        this.titleText = titleText;
        this.editVideoToGifTop = editVideoToGifTop;
        this.timeText = timeText;
        this.surface = surface;
        this.progressBar = progressBar;
        this.endText = endText;
        this.startText = startText;
    }

    @Nullable
    public EditVideoToGifViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The concrete binding decides how each assignment reaches the views; this class only stores
     * the view model and click handler values that the getters return.
     */
    public abstract void setViewModel(@Nullable EditVideoToGifViewModel viewModel);

    public abstract void setClickHandler(@Nullable EditVideoToGifActivity.EditorClickHandler clickHandler);
    @Nullable
    public EditVideoToGifActivity.EditorClickHandler getClickHandler() {
        return mClickHandler;
    }

    public abstract void setSeekListener(@Nullable EditVideoToGifActivity.TrimRangeListener seekListener);

    public abstract void setPlayListener(@Nullable EditVideoToGifActivity.ProgressSeekListener playListener);
}
