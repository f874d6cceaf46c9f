/*
 * Finds the ttItem layout and its text view by id inside a root card and keeps them without
 * binding any data. The ids map tells mapBindings to fill slots 1 and 2, invalidateAll sets one
 * dirty bit, and executeBindings just clears it. setVariable reports true for every id, and
 * onFieldChange never asks for a rebind.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.R;

public class ViewItemTtLayoutBindingImpl extends ViewItemTtLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the constructor: 1 is the RelativeLayout and 2 the
        // TextView.
        sViewsWithIds.put(R.id.tt_item, 1);
        sViewsWithIds.put(R.id.tt_item_text, 2);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    public long mDirtyFlags = -1L;

    public ViewItemTtLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root card at 0 and the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ViewItemTtLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 =  (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
	public void invalidateAll() {
        synchronized(this) {
                // With nothing bound, this bit only keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound in this layout, only the dirty state is reset
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
