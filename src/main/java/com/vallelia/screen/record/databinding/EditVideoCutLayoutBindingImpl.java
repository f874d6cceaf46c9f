/*
 * Finds the cut panel's root and six ratio image views in the inflated layout and drives a single
 * value from the mode variable: the root's hidden state. setMode or invalidateAll sets a dirty bit
 * and requests a rebind. executeBindings later takes and clears the bits under the lock and
 * applies the result, so any bit set while a bind is running waits for the next pass.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.cut.EditVideoCutLayout;

/**
 * Binds the cut panel: editVideoCutLayout is hidden unless the mode variable is CUT. No observable
 * fields are watched, so only setMode or invalidateAll cause a rebind.
 */
public class EditVideoCutLayoutBindingImpl extends EditVideoCutLayoutBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is the root editVideoCutLayout, so
        // mapBindings fills 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cutFreeImg, 1);
        sViewsWithIds.put(R.id.cutSquareImg, 2);
        sViewsWithIds.put(R.id.cutRatio4Img, 3);
        sViewsWithIds.put(R.id.cutRatio3Img, 4);
        sViewsWithIds.put(R.id.cutRatio16Img, 5);
        sViewsWithIds.put(R.id.cutRatio9Img, 6);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2. Bit 0x1
     * means the mode changed and bit 0x2 means a full rebind.
     */
    public long mDirtyFlags = -1L;

    public EditVideoCutLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public EditVideoCutLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each cast index must
        // match the slot its id has in sViewsWithIds; for example, slot 5 (cutRatio16Img) is
        // passed second.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (EditVideoCutLayout) bindings[0]
            );
        this.editVideoCutLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit, and that loses nothing, because the
                // 0x2 pass recomputes everything the 0x1 pass would.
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
        if (6 == variableId) {
            setMode((EditModeType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMode(@Nullable EditModeType EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            // OR keeps a pending full rebind (0x2) from being lost.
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
        boolean editModeNOTCutJavaLangObjectNull = false;

        // The 0x3 mask covers both bits. Example: setMode(CUT) leaves flags at 0x1, 0x1 & 0x3 is
        // nonzero, CUT != CUT gives false, and setHidden receives false.
        if ((dirtyFlags & 0x3L) != 0) {
            // True for every mode but CUT, null included, so the panel stays hidden until editMode
            // is CUT.
            editModeNOTCutJavaLangObjectNull = (editMode) != (EditModeType.CUT);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setHidden(this.editVideoCutLayout, editModeNOTCutJavaLangObjectNull);
        }
    }
}
