/*
 * Shows the canvas editor layout only while mode is EditModeType.CANVAS. setMode, called directly
 * or through setVariable with id 6, records the mode, sets bit 1 and asks for a rebind.
 * executeBindings then turns the mode into a hidden flag and applies it to the root layout through
 * ImageBindingAdapter.setHidden.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.canvas.EditVideoCanvasLayout;

public class EditVideoCanvasLayoutBindingImpl extends EditVideoCanvasLayoutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four images are located by id into slots 1 to 4. Slot 0 is the root
        // EditVideoCanvasLayout, giving the 5 slots passed to mapBindings.
        sViewsWithIds.put(R.id.canvasCurrentImg, 1);
        sViewsWithIds.put(R.id.canvasSquareImg, 2);
        sViewsWithIds.put(R.id.canvas9Img, 3);
        sViewsWithIds.put(R.id.canvas16Img, 4);
    }

    public long mDirtyFlags = -1L;

    public EditVideoCanvasLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[1], (ImageView) bindings[2], (EditVideoCanvasLayout) bindings[0]);
        this.editVideoCanvasLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public EditVideoCanvasLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 2, the full-invalidation bit. Together with setMode's 1 it makes up the 0x3
            // mask that executeBindings tests.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted; every other id returns false without touching mode.
        if (6 == variableId) {
            setMode((EditModeType) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMode(EditModeType Mode) {
        this.mode = Mode;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock means a mode change that lands during the pass is kept as a
            // new bit and bound on the next pass.
            mDirtyFlags = 0;
        }
        boolean layoutHidden = false;
        EditModeType modeCopy = mode;

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: mode CANVAS gives false, so the layout is shown; mode BG, CLIP or null
            // gives true, so it is hidden.
            layoutHidden = EditModeType.CANVAS != modeCopy;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setHidden(this.editVideoCanvasLayout, layoutHidden);
        }
    }

}
