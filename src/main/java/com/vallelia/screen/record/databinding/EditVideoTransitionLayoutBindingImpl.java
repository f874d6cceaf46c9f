/*
 * Binds a transition-picker layout to an edit-mode value and hides the top view unless the mode is
 * INTERLUDE. The constructor collects the views into an array by id and passes them to the
 * superclass, then marks every binding dirty so the first pass always runs. setEditMode stores the
 * value, sets bit 0x1 and asks for a rebind. executeBindings takes and clears the dirty bits under
 * the lock and applies visibility when bit 0x1 or 0x2 is set.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.vallelia.screen.record.R;

public class EditVideoTransitionLayoutBindingImpl extends EditVideoTransitionLayoutBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot in the array that the second constructor reads: slot 1 goes to the
        // RecyclerView and slot 2 to the CheckBox.
        sViewsWithIds.put(R.id.transition_recyclerView, 1);
        sViewsWithIds.put(R.id.apply_transition_all, 2);
    }

    public EditVideoTransitionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: the top view at slot 0 plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EditVideoTransitionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (com.vallelia.screen.record.weight.edit.video.transition.EditVideoTransitionLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.editVideoTransitionLayout.setTag(null);
        setRootTag(root);
        // This sets bit 0x2, so the first executeBindings applies visibility even if setEditMode
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces any pending bits with 0x2 alone, which the
                // 0x3 mask in executeBindings still matches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is edit mode; any other id is ignored and reported as not set.
        if (6 == variableId) {
            setEditMode((com.vallelia.screen.record.bean.EditModeType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditMode(com.vallelia.screen.record.bean.EditModeType EditMode) {
        // The field is written before the dirty bit, so a pass triggered by this bit reads the new
        // mode.
        this.mEditMode = EditMode;
        synchronized(this) {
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
            // The bits are copied and cleared in one locked step, so a setEditMode that lands
            // during the pass raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean editModeTypeInterluDeGetVal = false;
        com.vallelia.screen.record.bean.EditModeType editMode = mEditMode;

        if ((dirtyFlags & 0x3L) != 0) {
            // Enum identity compare. A null editMode is not INTERLUDE, so the layout stays
            // hidden.
            editModeTypeInterluDeGetVal = (editMode != (com.vallelia.screen.record.bean.EditModeType.INTERLUDE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, INTERLUDE gives false and the layout is shown, while any other mode
            // gives true and the layout is hidden.
            ImageBindingAdapter.setHidden(this.editVideoTransitionLayout, editModeTypeInterluDeGetVal);
        }
    }
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editMode
        flag 1 (0x2L): null
    flag mapping end*/
}
