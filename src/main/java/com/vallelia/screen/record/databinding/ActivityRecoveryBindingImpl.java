/*
 * Binds the recovery screen's layout, which has no variables or observed data. The constructor
 * fetches six views by slot through mapBindings and viewIdSparseIndex, passes them to
 * ActivityRecoveryBinding, and calls invalidateAll. executeBindings only clears the pending flag,
 * so the binding's role is typed access to the views.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.vallelia.screen.record.R;

public class ActivityRecoveryBindingImpl extends ActivityRecoveryBinding {
    public static final IncludedLayouts includedLayouts;
    /**
     * Slots 1 to 6 here, with slot 0 as the root, give the array size of 7 used by the first
     * constructor.
     */
    public static final SparseIntArray viewIdSparseIndex;

    static {
        includedLayouts = null;
        viewIdSparseIndex = new SparseIntArray();
        viewIdSparseIndex.put(R.id.select_img_appbar, 1);
        viewIdSparseIndex.put(R.id.recovery_toolbar, 2);
        viewIdSparseIndex.put(R.id.recovery_title, 3);
        viewIdSparseIndex.put(R.id.recovery_clear, 4);
        viewIdSparseIndex.put(R.id.recovery_video_recyclerView, 5);
        viewIdSparseIndex.put(R.id.recovery_no_video_layout, 6);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1;

    public ActivityRecoveryBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includedLayouts, viewIdSparseIndex));
    }

    public ActivityRecoveryBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // Zero observed fields, so there is nothing for onFieldChange to dispatch.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[3]
                , (Toolbar) bindings[2]
                , (RecyclerView) bindings[5]
                , (AppBarLayout) bindings[1]
        );
        // Slot 0 is the root ConstraintLayout; its tag is cleared before setRootTag ties the root
        // view to this binding.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit that hasPendingBindings reports until executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No view depends on any value, so a pass consists only of clearing the flags under the
        // lock.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
