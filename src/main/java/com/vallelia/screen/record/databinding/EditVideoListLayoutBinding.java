/*
 * Holds the video list panel's root and RecyclerView plus three variables: edit mode, list
 * listener and view model. Only the listener and the view model get abstract setters here. The
 * subclass rebinds from the view model's LiveData rather than from mEditMode.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.ui.activity.EditVideoActivity;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.edit.video.list.EditVideoListLayout;

public abstract class EditVideoListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EditVideoListLayout editVideoListLayout;
    @NonNull
    public final RecyclerView viewListRecyclerView;
    public EditModeType mEditMode;
    /**
     * Passed to the root's setListener on each bind whose flags cover the listener.
     */
    public EditVideoActivity.VideoListActionListener mListener;
    /**
     * Source of the mode and video list LiveData. When it is null, the bind passes a null list to
     * setData and true to setHidden.
     */
    public EditVideoViewModel mViewModel;

    public EditVideoListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditVideoListLayout editVideoListLayout, RecyclerView viewListRecyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editVideoListLayout = editVideoListLayout;
        this.viewListRecyclerView = viewListRecyclerView;
    }

    public abstract void setListener(@Nullable EditVideoActivity.VideoListActionListener listener);

    public abstract void setViewModel(@Nullable EditVideoViewModel viewModel);
}
