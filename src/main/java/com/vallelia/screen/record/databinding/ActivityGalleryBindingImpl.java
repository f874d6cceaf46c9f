/*
 * Wires the gallery's edit, share and delete buttons to the current ToolbarActionHandler through
 * three ViewClickHandler ids. No LiveData is observed, so the only dirty bits are 0x1 for a new
 * handler and 0x2 for a full rebind. executeBindings attaches the click listeners on a full
 * rebind. _internalCallbackOnClick reads mHandler when a click arrives and calls onEditClick,
 * onShareClick or delete by id.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.vallelia.screen.record.R;

public class ActivityGalleryBindingImpl extends ActivityGalleryBinding implements ViewClickHandler.OnClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 8 hold views found by id alone. Slots 0 to 3 are the root and the three
        // tagged buttons.
        sViewsWithIds.put(R.id.gallery_appbar, 4);
        sViewsWithIds.put(R.id.gallery_toolbar, 5);
        sViewsWithIds.put(R.id.gallery_title, 6);
        sViewsWithIds.put(R.id.gallery_viewPager, 7);
        sViewsWithIds.put(R.id.relativeLayout, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public ActivityGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 9 covers slot indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (com.vallelia.screen.record.weight.GalleryViewPager) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Clears the tags that mapBindings read to find these views.
        this.deleteButton.setTag(null);
        this.shareButton.setTag(null);
        this.editButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback4 = new ViewClickHandler(this, 3);
        // The ids are 3 for mCallback4 on deleteButton, 1 for mCallback2 on editButton, and 2 for
        // mCallback3 on shareButton. Each id must match a case in _internalCallbackOnClick.
        mCallback2 = new ViewClickHandler(this, 1);
        mCallback3 = new ViewClickHandler(this, 2);
        // mDirtyFlags' all-ones initializer runs after super returns and before this body, so this
        // call overwrites it with just 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable does not belong to this
        // layout.
        if (3 == variableId) {
            setHandler((com.vallelia.screen.record.ui.activity.GalleryActivity.ToolbarActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.vallelia.screen.record.ui.activity.GalleryActivity.ToolbarActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No view update tests 0x1, because the handler is read per click. Its only effect is
            // that hasPendingBindings reports true until the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observer calls in, and returning false requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits together under the lock, so bits set during the pass wait for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The listener objects never change, so they are set on a full rebind only; a new handler
        // does not need this step.
        if ((dirtyFlags & 0x2L) != 0) {
            this.deleteButton.setOnClickListener(mCallback4);
            this.shareButton.setOnClickListener(mCallback3);
            this.editButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Handler
        com.vallelia.screen.record.ui.activity.GalleryActivity.ToolbarActionHandler handler = mHandler;
        // Handler != null
        boolean handlerNotNull = false;



        // Read once into a local. With no handler set, the click is ignored.
        handlerNotNull = (handler) != (null);
        if (handlerNotNull) {



            switch(sourceId) {
                case 1: {

                    // Id 1 comes from mCallback2 on editButton.
                    handler.onEditClick(callbackArg_0);
                    break;
                }
                case 2: {

                    // Id 2 comes from mCallback3 on shareButton.
                    handler.onShareClick(callbackArg_0);
                    break;
                }
                case 3: {

                    // Id 3 comes from mCallback4 on deleteButton.
                    handler.delete(callbackArg_0);
                    break;
                }
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
