/*
 * Shows the background editor layout only while mode is EditModeType.BG. setMode, called directly
 * or through setVariable with id 6, stores the mode, sets bit 1 and requests a rebind.
 * executeBindings then recomputes the hidden flag and passes it to ImageBindingAdapter.setHidden
 * on the root layout.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.bg.EditVideoBgLayout;

public class EditVideoBgLayoutBindingImpl extends EditVideoBgLayoutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three children are located by id into slots 1 to 3. Slot 0 is the root
        // EditVideoBgLayout, giving the 4 slots passed to mapBindings.
        sViewsWithIds.put(R.id.bg_recyclerView, 1);
        sViewsWithIds.put(R.id.vagueSeekBar, 2);
        sViewsWithIds.put(R.id.apply_bg_all, 3);
    }

    public long mDirtyFlags = -1L;

    public EditVideoBgLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[3], (RecyclerView) bindings[1], (EditVideoBgLayout) bindings[0], (SeekBar) bindings[2]);
        this.editVideoBgLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public EditVideoBgLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full invalidation and 1 marks a mode change. Both are in the 0x3
            // mask, so either one makes executeBindings apply the visibility.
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
        // Any other id returns false and leaves mode unchanged.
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
            // Flags are copied and zeroed under the lock, so a setMode call made during the pass
            // sets bit 1 again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean bgLayoutHidden = false;
        EditModeType modeCopy = mode;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null mode counts as not BG. Example: mode null or CLIP gives true (hidden); mode
            // BG gives false (shown).
            bgLayoutHidden = EditModeType.BG != modeCopy;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setHidden(this.editVideoBgLayout, bgLayoutHidden);
        }
    }

}
