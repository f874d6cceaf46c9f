/*
 * Shows the clip editor layout only while mode is EditModeType.CLIP. setMode, called directly or
 * through setVariable with id 6, keeps the mode, sets bit 1 and requests a rebind. executeBindings
 * then computes whether the mode differs from CLIP and passes that to
 * ImageBindingAdapter.setHidden on the root layout.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.clip.EditVideoClipLayout;
import com.vallelia.screen.record.weight.edit.video.clip.PreFrameView;
import com.vallelia.screen.record.weight.edit.video.clip.RangeSeekBar;

public class EditVideoClipLayoutBindingImpl extends EditVideoClipLayoutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The five children are located by id into slots 1 to 5. Slot 0 is the root
        // EditVideoClipLayout, giving the 6 slots passed to mapBindings.
        sViewsWithIds.put(R.id.leftDurationText, 1);
        sViewsWithIds.put(R.id.cut_text, 2);
        sViewsWithIds.put(R.id.rightDurationText, 3);
        sViewsWithIds.put(R.id.edit_frame_view, 4);
        sViewsWithIds.put(R.id.ran_seek_bar, 5);
    }

    public long mDirtyFlags = -1L;

    public EditVideoClipLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: the mode is a plain variable rather than observed data, so
        // onFieldChange never matches a slot.
        super(bindingComponent, root, 0, (TextView) bindings[2], (PreFrameView) bindings[4], (EditVideoClipLayout) bindings[0], (TextView) bindings[1], (RangeSeekBar) bindings[5], (TextView) bindings[3]);
        this.editVideoClipLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public EditVideoClipLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 2 for a full invalidation, so the constructor's first pass applies the
            // visibility even before any setMode call.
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
        // Any id other than 6 returns false and leaves mode as it was.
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
            // The flag snapshot is taken and cleared under the lock, so a concurrent setMode is
            // not lost; it sets 1 again for the next pass.
            mDirtyFlags = 0;
        }
        boolean layoutHidden = false;
        EditModeType modeCopy = mode;

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: mode CLIP gives false, so the layout is shown; mode BG, CANVAS or null
            // gives true, so it is hidden. A binding pass before any setMode call therefore hides
            // the layout.
            layoutHidden = EditModeType.CLIP != modeCopy;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setHidden(this.editVideoClipLayout, layoutHidden);
        }
    }

}
