/*
 * Binds a card whose single image view passes clicks to an ItemCallback set on the binding. The
 * constructor takes the views found by mapBindings, wraps this object in a ViewClickHandler with
 * source id 1, and marks a full rebind. executeBindings then attaches that handler to the image.
 * Clicks arrive in _internalCallbackOnClick, which reads the current callback at that moment, so a
 * later callback swap takes effect without reattaching the listener. mDirtyFlags is guarded by
 * locking on this object and records what changed between a setter and the next executeBindings
 * pass.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.dalnolin.mediakit.callback.ItemCallback;

public class ViewItemBannerLayoutBindingImpl extends ViewItemBannerLayoutBinding implements ViewClickHandler.OnClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    // 0x1: callback changed, 0x2: full rebind
    public long mDirtyFlags = -1L;

    public ViewItemBannerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array to hold the root card at index 0 and the image at
        // index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ViewItemBannerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the binding tag that mapBindings used to find this view.
        this.bannerImage.setTag(null);
        this.mboundView0 =  (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickHandler(this, 1);
        // Sets the full-rebind bit so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
	public void invalidateAll() {
        synchronized(this) {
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
        // Id 2 is the callback variable; any other id returns false, which tells the caller this
        // layout has no such variable.
        if (2 == variableId) {
            setCallback((ItemCallback) variable);
            variableSet = true;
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
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 2 are told before the rebind is scheduled; the click listener
        // itself reads mCallback only when a click happens.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ItemCallback Callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = (Callback) != (null);
        // A click with no callback set is ignored.
        if (callbackJavaLangObjectNull) {
            Callback.onClick(callbackArg_0);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a bit set by another thread after this
            // point survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind reattaches the listener; because the listener reads mCallback on each
        // click, a callback change alone needs no view update.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bannerImage.setOnClickListener(mCallback1);
        }
    }
}
