/*
 * Declares the binding surface for the video compression editing screen. It holds twelve non-null
 * view references that are fixed at construction and five nullable variables: the view model,
 * three seek listeners and a click handler. The concrete subclass unpacks the inflated views into
 * the constructor. It also implements the abstract setters, so each assignment stores the value
 * and schedules a rebind instead of touching views directly.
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
import com.vallelia.screen.record.ui.activity.EditVideoCompressActivity;
import com.vallelia.screen.record.ui.viewmodel.EditVideoCompressViewModel;

public abstract class ActivityEditVideoCompressBinding extends ViewDataBinding {

    @NonNull
    public final SeekBar bottomSeekBar;

    @NonNull
    public final LinearLayout editCompressBottomLayout;

    @NonNull
    public final ImageView editCompressCenterPlayIcon;

    @NonNull
    public final GlMergeVideoView editGlCompressVideoView;

    @NonNull
    public final ImageView editVideoCompressBack;

    @NonNull
    public final TextView editVideoCompressConfirm;

    @NonNull
    public final RelativeLayout editVideoCompressTop;

    @NonNull
    public final FrameLayout surface;

    @NonNull
    public final SeekBar thumbnailSeekBar;

    @NonNull
    public final TextView videoCompressEndDuration;

    @NonNull
    public final TextView videoCompressLeftDuration;

    @NonNull
    public final SeekBar videoCompressSeekBar;

    /**
     * Attached by the subclass to videoCompressSeekBar; a null value detaches the previous
     * listener on the next rebind.
     */
    @Nullable
    public EditVideoCompressActivity.QualitySeekListener mLeftSeekListener;

    /**
     * Supplies every LiveData the layout observes. While it is null, bound seek bars receive 0,
     * the play icon receives false and bound texts receive null.
     */
    @Nullable
    public EditVideoCompressViewModel mViewModel;

    /**
     * Attached by the subclass to bottomSeekBar when rebinding.
     */
    @Nullable
    public EditVideoCompressActivity.ProgressSeekListener mCompressSeekListener;

    /**
     * Attached by the subclass to thumbnailSeekBar when rebinding.
     */
    @Nullable
    public EditVideoCompressActivity.TimelineSeekListener mRightSeekListener;

    /**
     * Read when a click happens rather than during a rebind, so changing it takes effect at once.
     * While it is null, export and play/pause clicks do nothing.
     */
    @Nullable
    public EditVideoCompressActivity.ExportController mClickHandler;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the subclass passes
     * 10, one per view-model LiveData it registers.
     */
    public ActivityEditVideoCompressBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar bottomSeekBar, LinearLayout editCompressBottomLayout, ImageView editCompressCenterPlayIcon, GlMergeVideoView editGlCompressVideoView, ImageView editVideoCompressBack, TextView editVideoCompressConfirm, RelativeLayout editVideoCompressTop, FrameLayout surface, SeekBar thumbnailSeekBar, TextView videoCompressEndDuration, TextView videoCompressLeftDuration, SeekBar videoCompressSeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSeekBar = bottomSeekBar;
        this.editCompressBottomLayout = editCompressBottomLayout;
        this.editCompressCenterPlayIcon = editCompressCenterPlayIcon;
        this.editGlCompressVideoView = editGlCompressVideoView;
        this.editVideoCompressBack = editVideoCompressBack;
        this.editVideoCompressConfirm = editVideoCompressConfirm;
        this.editVideoCompressTop = editVideoCompressTop;
        this.surface = surface;
        this.thumbnailSeekBar = thumbnailSeekBar;
        this.videoCompressEndDuration = videoCompressEndDuration;
        this.videoCompressLeftDuration = videoCompressLeftDuration;
        this.videoCompressSeekBar = videoCompressSeekBar;
    }

    /**
     * Each implementation stores the value, sets its own dirty bit and requests a rebind, so views
     * change in the next binding pass, not inside the setter call.
     */
    public abstract void setLeftSeekListener(@Nullable EditVideoCompressActivity.QualitySeekListener leftSeekListener);

    public abstract void setViewModel(@Nullable EditVideoCompressViewModel viewModel);

    public abstract void setCompressSeekListener(@Nullable EditVideoCompressActivity.ProgressSeekListener compressSeekListener);

    public abstract void setRightSeekListener(@Nullable EditVideoCompressActivity.TimelineSeekListener rightSeekListener);

    public abstract void setClickHandler(@Nullable EditVideoCompressActivity.ExportController clickHandler);
    @Nullable
    public EditVideoCompressActivity.ExportController getClickHandler() {
        return mClickHandler;
    }
}
