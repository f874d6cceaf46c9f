/*
 * Holds the filter panel's root, its body layout and the apply-to-all check box, each found once
 * when the layout is bound, plus the edit mode variable. The subclass stores editMode in mEditMode
 * and passes to setHidden on the root whether the mode differs from FILTER.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.filter.EditVideoFilterLayout;

/**
 * Holds the filter panel views found in the layout. The implementation ties editVideoFilterLayout's enabled
 * state to editMode.
 */
public abstract class EditVideoFilterLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox applyFilterAll;
    @NonNull
    public final LinearLayout editVideoFilterBodyLayout;
    @NonNull
    public final EditVideoFilterLayout editVideoFilterLayout;
    /**
     * Null until setEditMode runs; executeBindings reads it to choose the root's hidden state.
     */
    public EditModeType mEditMode;

    public EditVideoFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox applyFilterAll, LinearLayout editVideoFilterBodyLayout, EditVideoFilterLayout editVideoFilterLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyFilterAll = applyFilterAll;
        this.editVideoFilterBodyLayout = editVideoFilterBodyLayout;
        this.editVideoFilterLayout = editVideoFilterLayout;
    }

    public abstract void setEditMode(@Nullable EditModeType editMode);
}
