/*
 * Holds the frame panel's root, its RecyclerView and the apply-to-all check box, each found once
 * when the layout is bound, plus the edit mode variable. Callers change the mode through
 * setEditMode, which the subclass turns into a dirty bit and a rebind.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.frame.EditVideoFrameLayout;

/**
 * Holds the frame panel views. The implementation hides editVideoFrameLayout unless editMode is FRAME.
 */
public abstract class EditVideoFrameLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox applyFrameAll;
    @NonNull
    public final EditVideoFrameLayout editVideoFrameLayout;
    @NonNull
    public final RecyclerView frameRecyclerView;
    /**
     * Null until setEditMode runs; the subclass compares it to FRAME on each bind.
     */
    public EditModeType mEditMode;

    public EditVideoFrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox applyFrameAll, EditVideoFrameLayout editVideoFrameLayout, RecyclerView frameRecyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyFrameAll = applyFrameAll;
        this.editVideoFrameLayout = editVideoFrameLayout;
        this.frameRecyclerView = frameRecyclerView;
    }

    public abstract void setEditMode(@Nullable EditModeType editMode);
}
