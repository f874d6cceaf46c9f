/*
 * Binds an add item: one click handler with source id 1 is created in the constructor and attached
 * to the image view on the first full pass. A click forwards to whatever ItemCallback is stored
 * when the click happens, so replacing the callback needs no rebind.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.dalnolin.mediakit.callback.ItemCallback;

public class ViewEditVideoListItemAddLayoutBindingImpl extends ViewEditVideoListItemAddLayoutBinding implements ViewClickHandler.OnClickListener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, only the views that mapBindings finds without an id table fill the
        // array.
        sViewsWithIds = null;
    }
    public final android.widget.RelativeLayout mboundView0;
    public final android.view.View.OnClickListener mCallback2;

    public ViewEditVideoListItemAddLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the RelativeLayout at slot 0 and the ImageView at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ViewEditVideoListItemAddLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // It is built once with source id 1 and routes clicks back to _internalCallbackOnClick on
        // this binding.
        mCallback2 = new ViewClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the one executeBindings tests before attaching the listener.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 2 is the callback; other ids are ignored and return false.
        if (2 == variableId) {
            setCallback((ItemCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable ItemCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // executeBindings never tests this bit. That still works, because the listener reads
            // mCallback on each click rather than capturing it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full pass. Setting the callback later does not
        // re-attach it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The field is read once per click. While it is null, the click is dropped.
        ItemCallback callback = mCallback;
        if (callback != null) {
            callback.onClick(callbackArg_0);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
