/*
 * Finds the frame panel views and drives one value from mEditMode: the root's hidden flag. Changes
 * go through setEditMode or invalidateAll, which mark dirty bits and request a rebind.
 * executeBindings takes and clears the bits under the lock and, when either bit is set, passes
 * editMode != FRAME to setHidden.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.frame.EditVideoFrameLayout;

/**
 * Hides the frame panel unless editMode is FRAME. There are no observable fields, so only
 * setEditMode or invalidateAll trigger a rebind.
 */
public class EditVideoFrameLayoutBindingImpl extends EditVideoFrameLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is in slot 1, the check box in slot 2 and the root in slot 0; the
        // constructor casts must use these slots.
        sViewsWithIds.put(com.vallelia.screen.record.R.id.frame_recyclerView, 1);
        sViewsWithIds.put(com.vallelia.screen.record.R.id.apply_frame_all, 2);
    }
    public long mDirtyFlags = -1L;

    public EditVideoFrameLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EditVideoFrameLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order (check box, root, RecyclerView), so the
        // slot indexes appear as 2, 0, 1.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            , (EditVideoFrameLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.editVideoFrameLayout.setTag(null);
        setRootTag(root);
        // mEditMode is still null here and null != FRAME, so the first bind passes true to
        // setHidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, because the 0x2 pass recomputes everything a pending
                // 0x1 would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setEditMode((EditModeType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditMode(@Nullable EditModeType EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            // Bit 0x1 marks the mode as changed, and super.requestRebind schedules
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditModeType editMode = mEditMode;
        boolean editModeNOTFrameJavaLangObjectNull = false;

        // Example: setEditMode(FRAME) followed by a bind gives flags 0x1; FRAME != FRAME is false,
        // so setHidden receives false.
        if ((dirtyFlags & 0x3L) != 0) {
            editModeNOTFrameJavaLangObjectNull = (editMode) != (EditModeType.FRAME);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setHidden(this.editVideoFrameLayout, editModeNOTFrameJavaLangObjectNull);
        }
    }
}
