/*
 * Finds the four child views of a select-item card by id and marks a single full-rebind bit, with
 * no variables to bind. sViewsWithIds maps each view id to its slot in the bindings array, and
 * mapBindings fills that array from the layout. setVariable accepts every id and returns true,
 * onFieldChange never reports a change, and executeBindings only clears the dirty flags.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.R;

public class ViewItemSelectImgLayoutBindingImpl extends ViewItemSelectImgLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 must match the casts passed to the base constructor; slot 0 is the root
        // card.
        sViewsWithIds.put(R.id.select_item_img, 1);
        sViewsWithIds.put(R.id.select_img_gif, 2);
        sViewsWithIds.put(R.id.select_video_time, 3);
        sViewsWithIds.put(R.id.select_num, 4);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    public long mDirtyFlags = -1L;

    public ViewItemSelectImgLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root card plus the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ViewItemSelectImgLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 =  (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
	public void invalidateAll() {
        synchronized(this) {
                // With nothing bound, this bit only makes hasPendingBindings report true until the
                // next executeBindings.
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
        // Returns true for every id, so setting any variable reports success even though nothing
        // is stored.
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
