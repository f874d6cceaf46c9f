/*
 * Holds the transition panel's root, its RecyclerView and the apply-to-all check box, each found
 * once when the layout is bound, plus the edit mode variable. setEditMode is abstract, so a
 * subclass decides how the mode reaches the views.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.transition.EditVideoTransitionLayout;

public abstract class EditVideoTransitionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox applyTransitionAll;
    @NonNull
    public final EditVideoTransitionLayout editVideoTransitionLayout;
    @NonNull
    public final RecyclerView transitionRecyclerView;
    public EditModeType mEditMode;

    public EditVideoTransitionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox applyTransitionAll, EditVideoTransitionLayout editVideoTransitionLayout, RecyclerView transitionRecyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyTransitionAll = applyTransitionAll;
        this.editVideoTransitionLayout = editVideoTransitionLayout;
        this.transitionRecyclerView = transitionRecyclerView;
    }

    public abstract void setEditMode(@Nullable EditModeType editMode);
}
