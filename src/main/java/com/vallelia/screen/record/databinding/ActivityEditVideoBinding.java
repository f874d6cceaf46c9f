/*
 * Holds the edit-video screen's views and ten included-layout bindings as final fields, each
 * assigned once from the constructor. It also holds three mutable variables (view model, seek-bar
 * listener, edit-action handler) whose setters a subclass implements. ActivityEditVideoBindingImpl
 * passes views from its mapped slot array in this constructor's parameter order. Its setters flag
 * each change for its executeBindings. Only the handler has a getter here.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import com.vallelia.screen.record.ui.activity.EditVideoActivity;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.GestureExclusionView;
import com.vallelia.screen.record.weight.ScaleSeekBar;
import com.vallelia.screen.record.weight.edit.video.cut.VideoCutView;

public abstract class ActivityEditVideoBinding extends ViewDataBinding {

    public final RelativeLayout editLayout;
    public final GlMergeVideoView glVideoView;
    public final ImageView playImage;
    public final LinearLayout progressLayout;
    public final ImageView confirmButton;
    /**
     * The subclass's executeBindings forwards the edit mode into this binding and the other
     * included bindings. bg, canvas, clip and cut get it through setMode, and filter, frame,
     * rotate and transition through setEditMode. listLayout gets the view model and funLayout gets
     * the handler instead.
     */
    public final EditVideoBgLayoutBinding bgLayout;
    public final LinearLayout bottomLayout;
    public final TextView cancelText;
    public final EditVideoCanvasLayoutBinding canvasLayout;
    public final EditVideoClipLayoutBinding clipLayout;
    public final EditVideoCutLayoutBinding cutLayout;
    public final VideoCutView cutView;
    public final EditVideoFilterLayoutBinding filterLayout;
    public final EditVideoFrameLayoutBinding frameLayout;
    public final EditVideoFunLayoutBinding funLayout;
    public final EditVideoListLayoutBinding listLayout;
    public final TextView nextText;
    public final EditVideoRotateLayoutBinding rotateLayout;
    public final TextView applyText;
    public final RelativeLayout topLayout;
    public final EditVideoTransitionLayoutBinding transitionLayout;
    public final GestureExclusionView gestureView;
    public final ScaleSeekBar seekBar;
    public final TextView timeText;
    public final TextView titleText;
    /**
     * Written by the subclass's setViewModel, which also sets a dirty bit. Assigning the field
     * directly skips that bit, so no LiveData would be re-read until some other bit triggers a
     * pass.
     */
    public EditVideoViewModel mViewModel;
    /**
     * The subclass's executeBindings hands this straight to seekBar.setOnSeekBarChangeListener
     * whenever the listener or the all bit is dirty.
     */
    public EditVideoActivity.SeekBarActionListener mListener;
    /**
     * The subclass reads this at click time for every click source and also pushes it into
     * funLayout. While it is null, clicks do nothing.
     */
    public EditVideoActivity.EditActionListener mHandler;

    /**
     * The parameter order is the contract with the subclass, which casts each mapped slot into the
     * matching position. Reordering parameters without changing those casts would put views in the
     * wrong fields or fail a cast.
     */
    public ActivityEditVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout editLayout, GlMergeVideoView glVideoView, ImageView playImage, LinearLayout progressLayout, ImageView confirmButton, EditVideoBgLayoutBinding bgLayout
        , LinearLayout bottomLayout, TextView cancelText, EditVideoCanvasLayoutBinding canvasLayout, EditVideoClipLayoutBinding clipLayout
        , EditVideoCutLayoutBinding cutLayout, VideoCutView cutView, EditVideoFilterLayoutBinding filterLayout, EditVideoFrameLayoutBinding frameLayout
        , EditVideoFunLayoutBinding funLayout, EditVideoListLayoutBinding listLayout, TextView nextText, EditVideoRotateLayoutBinding rotateLayout
        , TextView applyText, RelativeLayout topLayout, EditVideoTransitionLayoutBinding transitionLayout, GestureExclusionView gestureView
        , ScaleSeekBar seekBar, TextView timeText, TextView titleText) {
        // _localFieldCount is the number of observable fields the subclass tracks;
        // ActivityEditVideoBindingImpl passes 15.
        super(_bindingComponent, _root, _localFieldCount);
        this.editLayout = editLayout;
        this.glVideoView = glVideoView;
        this.playImage = playImage;
        this.progressLayout = progressLayout;
        this.confirmButton = confirmButton;
        this.bgLayout = bgLayout;
        this.bottomLayout = bottomLayout;
        this.cancelText = cancelText;
        this.canvasLayout = canvasLayout;
        this.clipLayout = clipLayout;
        this.cutLayout = cutLayout;
        this.cutView = cutView;
        this.filterLayout = filterLayout;
        this.frameLayout = frameLayout;
        this.funLayout = funLayout;
        this.listLayout = listLayout;
        this.nextText = nextText;
        this.rotateLayout = rotateLayout;
        this.applyText = applyText;
        this.topLayout = topLayout;
        this.transitionLayout = transitionLayout;
        this.gestureView = gestureView;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(EditVideoViewModel viewModel);

    public abstract void setListener(EditVideoActivity.SeekBarActionListener listener);

    public abstract void setHandler(EditVideoActivity.EditActionListener handler);
    /**
     * Returns whatever was last stored, which is null until setHandler has run.
     */
    public EditVideoActivity.EditActionListener getHandler() {
        return mHandler;
    }
}
