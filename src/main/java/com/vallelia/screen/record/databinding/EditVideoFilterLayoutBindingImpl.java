/*
 * Finds the filter panel views and keeps the root's hidden state in step with the edit mode.
 * setEditMode records bit 0x1 and invalidateAll records bit 0x2. executeBindings swaps the bits
 * out under the lock before recomputing, so a change made while a bind is running is picked up on
 * the next pass.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.filter.EditVideoFilterLayout;

/**
 * Hides the filter panel unless editMode is FILTER. There are no observable fields, so only
 * setEditMode or invalidateAll trigger a rebind.
 */
public class EditVideoFilterLayoutBindingImpl extends EditVideoFilterLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the body layout and slot 2 the check box; slot 0 is the root, so mapBindings
        // is asked for 3 slots.
        sViewsWithIds.put(com.vallelia.screen.record.R.id.editVideoFilterBodyLayout, 1);
        sViewsWithIds.put(com.vallelia.screen.record.R.id.apply_filter_all, 2);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    public long mDirtyFlags = -1L;

    public EditVideoFilterLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EditVideoFilterLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class there are no observable local fields, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            , (LinearLayout) bindings[1]
            , (EditVideoFilterLayout) bindings[0]
            );
        this.editVideoFilterLayout.setTag(null);
        setRootTag(root);
        // The first pass runs with mEditMode null, and null != FILTER, so setHidden first receives
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted; setEditMode sends the same id to notifyPropertyChanged.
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
            // Set under the same lock that executeBindings uses to take and clear the flags.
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
        boolean editModeNOTFilterJavaLangObjectNull = false;

        // Example: setEditMode(ROTATE) leaves flags at 0x1, which passes the 0x3 mask; ROTATE !=
        // FILTER yields true, so setHidden gets true.
        if ((dirtyFlags & 0x3L) != 0) {
            editModeNOTFilterJavaLangObjectNull = (editMode) != (EditModeType.FILTER);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setHidden(this.editVideoFilterLayout, editModeNOTFilterJavaLangObjectNull);
        }
    }
}
