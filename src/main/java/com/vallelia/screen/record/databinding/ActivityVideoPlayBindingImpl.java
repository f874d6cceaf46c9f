/*
 * Locates the video play layout's root, PlayerView and ImageView, and passes the latter two to
 * ActivityVideoPlayBinding. There are no variables or observed fields, so a binding pass only
 * clears mDirtyFlags.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.vallelia.screen.record.R;

public class ActivityVideoPlayBindingImpl extends ActivityVideoPlayBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both child views are located by resource id into slots 1 and 2. Slot 0 is the root,
        // giving the 3 slots passed to mapBindings.
        sViewsWithIds.put(R.id.play_videoView, 1);
        sViewsWithIds.put(R.id.video_play_back, 2);
    }

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public ActivityVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: nothing is watched, which is why onFieldChange has no cases and
        // always returns false.
        super(bindingComponent, root, 0, (PlayerView) bindings[1], (ImageView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1, so hasPendingBindings reports true until the first pass
        // runs.
        invalidateAll();
    }

    public ActivityVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no views to update, clearing the flags under the lock is the whole pass;
            // afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

}
