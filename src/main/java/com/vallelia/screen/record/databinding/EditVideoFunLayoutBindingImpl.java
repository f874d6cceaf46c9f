/*
 * Wires eight text buttons of the function bar to an EditActionListener. Each button gets its own
 * ViewClickHandler, built with this binding and a numeric id. A click comes back through
 * _internalCallbackOnClick, which switches on that id and calls the matching method on whatever
 * mListener holds at that moment. Listeners are attached to the views only on a full rebind (bit
 * 0x2), while setHandler just swaps mListener, so a new handler takes effect without reattaching
 * anything.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.vallelia.screen.record.ui.activity.EditVideoActivity;

public class EditVideoFunLayoutBindingImpl extends EditVideoFunLayoutBinding implements ViewClickHandler.OnClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id alone: all nine views, the root and eight texts, are reached
        // through their binding tags, which fills the 9 slots passed to mapBindings.
        sViewsWithIds = null;
    }
    /**
     * All bits are set until the constructor's invalidateAll sets 0x2; bit 0x1 marks a new
     * handler.
     */
    public long mDirtyFlags = -1L;
    /**
     * Each callback is created once and kept for the binding's life, so every full rebind
     * reattaches the same objects. The ids pair with views as 1 mediaCutText, 2 mediaTrimText, 3
     * mediaFilterText, 4 mediaRotateText, 5 mediaOverTurnText, 6 mediaFrameText, 7 mediaHDText and
     * 8 mediaBGText.
     */
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback8;

    public EditVideoFunLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public EditVideoFunLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast indexes follow the superclass parameter order: the root first, then the texts,
        // whose slots run 8, 7, 1, 3, 6, 5, 4, 2.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.funLayout.setTag(null);
        this.mediaBGText.setTag(null);
        this.mediaHDText.setTag(null);
        this.mediaCutText.setTag(null);
        this.mediaFilterText.setTag(null);
        this.mediaFrameText.setTag(null);
        this.mediaOverTurnText.setTag(null);
        this.mediaRotateText.setTag(null);
        this.mediaTrimText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ViewClickHandler(this, 6);
        mCallback7 = new ViewClickHandler(this, 7);
        mCallback4 = new ViewClickHandler(this, 4);
        mCallback5 = new ViewClickHandler(this, 5);
        mCallback2 = new ViewClickHandler(this, 2);
        mCallback3 = new ViewClickHandler(this, 3);
        mCallback1 = new ViewClickHandler(this, 1);
        mCallback8 = new ViewClickHandler(this, 8);
        // Queues the first bind, which attaches all eight click listeners.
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
        // Id 5 is the only variable accepted; any other id returns false.
        if (5 == variableId) {
            setHandler((EditVideoActivity.EditActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable EditVideoActivity.EditActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is set, but executeBindings acts only on 0x2, so this rebind changes no
            // view; the callbacks read mListener at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
        // Only a full rebind reaches here with 0x2 set; a handler change alone (0x1) skips
        // reattaching.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mediaBGText.setOnClickListener(mCallback8);
            this.mediaHDText.setOnClickListener(mCallback7);
            this.mediaCutText.setOnClickListener(mCallback1);
            this.mediaFilterText.setOnClickListener(mCallback3);
            this.mediaFrameText.setOnClickListener(mCallback6);
            this.mediaOverTurnText.setOnClickListener(mCallback5);
            this.mediaRotateText.setOnClickListener(mCallback4);
            this.mediaTrimText.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each case copies mListener into a local before the null check, so a concurrent
        // setHandler(null) cannot clear it between the check and the call. When no handler is set,
        // the click is dropped.
        switch (sourceId) {
            case 6: {
                // localize variables for thread safety
                EditVideoActivity.EditActionListener listener = mListener;
                if (listener != null) {
                    listener.onFrameClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                EditVideoActivity.EditActionListener listener = mListener;
                if (listener != null) {
                    // Id 7 is mediaHDText's handler, and it is routed to onCanvasClick.
                    listener.onCanvasClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                EditVideoActivity.EditActionListener listener = mListener;
                if (listener != null) {
                    listener.onRotateClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                EditVideoActivity.EditActionListener listener = mListener;
                if (listener != null) {
                    // Id 5 is mediaOverTurnText's handler, and it is routed to onInvertClick.
                    listener.onInvertClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                EditVideoActivity.EditActionListener listener = mListener;
                if (listener != null) {
                    // Id 2 is mediaTrimText's handler, and it is routed to onCropClick.
                    listener.onCropClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                EditVideoActivity.EditActionListener listener = mListener;
                if (listener != null) {
                    listener.onFilterClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                EditVideoActivity.EditActionListener listener = mListener;
                if (listener != null) {
                    listener.onCutClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                EditVideoActivity.EditActionListener listener = mListener;
                if (listener != null) {
                    listener.onBackgroundClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
