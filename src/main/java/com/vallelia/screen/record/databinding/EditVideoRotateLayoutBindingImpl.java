/*
 * Finds the rotate panel's root and four image views and makes the root's hidden state follow
 * mEditMode. setEditMode and invalidateAll record dirty bits and request a rebind. executeBindings
 * takes and clears the bits under the lock, then calls setHidden with editMode != ROTATE whenever
 * either bit was set.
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
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.rotate.EditVideoRotateLayout;

/**
 * Hides the rotate panel unless editMode is ROTATE. There are no observable fields, so only
 * setEditMode or invalidateAll trigger a rebind.
 */
public class EditVideoRotateLayoutBindingImpl extends EditVideoRotateLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 hold the images in the same order the constructor passes them, with slot 0
        // for the root, so mapBindings is asked for 5 slots.
        sViewsWithIds.put(com.vallelia.screen.record.R.id.left_and_right_img, 1);
        sViewsWithIds.put(com.vallelia.screen.record.R.id.top_and_bottom_img, 2);
        sViewsWithIds.put(com.vallelia.screen.record.R.id.turn_lift_img, 3);
        sViewsWithIds.put(com.vallelia.screen.record.R.id.turn_right_img, 4);
    }
    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x2; bit 0x1
     * marks a mode change.
     */
    public long mDirtyFlags = -1L;

    public EditVideoRotateLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public EditVideoRotateLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (EditVideoRotateLayout) bindings[0]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            );
        this.editVideoRotateLayout.setTag(null);
        setRootTag(root);
        // Queues the first bind while mEditMode is null, so setHidden first receives true.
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
            // Stays true until executeBindings has cleared every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 6 is refused with false.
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
            // ORed so that a pending 0x2 from invalidateAll is kept.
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
        boolean editModeNOTRotateJavaLangObjectNull = false;

        // Example: setEditMode(ROTATE) leaves flags at 0x1, and ROTATE != ROTATE is false, so
        // setHidden receives false; any other mode, or null, gives true.
        if ((dirtyFlags & 0x3L) != 0) {
            editModeNOTRotateJavaLangObjectNull = (editMode) != (EditModeType.ROTATE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setHidden(this.editVideoRotateLayout, editModeNOTRotateJavaLangObjectNull);
        }
    }
}
