/*
 * Finds the five id-mapped views of the image list screen plus the RelativeLayout at the top and
 * hands them to the abstract binding. With no variables or observed fields, setVariable binds
 * nothing and executeBindings just clears the single dirty bit.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import com.vallelia.screen.record.R;

public class FragmentImgLayoutBindingImpl extends FragmentImgLayoutBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are array positions. The constructor reads them in field order, not
        // slot order: for example, imageRecyclerView comes from slot 4.
        sViewsWithIds.put(R.id.image_refreshLayout, 1);
        sViewsWithIds.put(R.id.img_pre_layout, 2);
        sViewsWithIds.put(R.id.img_pre_open, 3);
        sViewsWithIds.put(R.id.image_recyclerView, 4);
        sViewsWithIds.put(R.id.no_img_layout, 5);
    }
    public final android.widget.RelativeLayout mboundView0;

    public FragmentImgLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the top view at slot 0 plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentImgLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Slot 0 is the top view, kept only in this class.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets the only bit, so hasPendingBindings stays true until executeBindings
                // runs once.
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id gets true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so the pass only resets the dirty state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
