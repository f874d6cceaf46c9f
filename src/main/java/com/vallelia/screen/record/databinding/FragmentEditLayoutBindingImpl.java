/*
 * Finds the nine id-mapped views of the edit screen plus the NestedScrollView at the top, and
 * hands them to the abstract binding. No variables are declared, so setVariable binds nothing and
 * executeBindings only clears the dirty bit. The binding gives callers view references but pushes
 * no data into them.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import com.vallelia.screen.record.R;

public class FragmentEditLayoutBindingImpl extends FragmentEditLayoutBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These values are slots in the bindings array. Note that R.id.edit_tt_item lands in slot
        // 3, which fills the editTtItemLayout field, and R.id.adtext lands in slot 5 for adText.
        sViewsWithIds.put(R.id.edit_tt_item_card, 1);
        sViewsWithIds.put(R.id.edit_tt_item_father, 2);
        sViewsWithIds.put(R.id.edit_tt_item, 3);
        sViewsWithIds.put(R.id.edit_tt_item_banner, 4);
        sViewsWithIds.put(R.id.adtext, 5);
        sViewsWithIds.put(R.id.edit_video, 6);
        sViewsWithIds.put(R.id.edit_img, 7);
        sViewsWithIds.put(R.id.edit_gif, 8);
        sViewsWithIds.put(R.id.edit_compress, 9);
    }
    /**
     * The top view sits at slot 0 and is kept here because the superclass has no field for it.
     */
    public final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentEditLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: slot 0 for the top view plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentEditLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, so onFieldChange has nothing to handle and
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because there is no variable that needs its own bit.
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
        // No variables exist here, so nothing is stored and the method returns true for whatever
        // id it is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the bits is the whole pass, so hasPendingBindings returns false after the first
        // rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
