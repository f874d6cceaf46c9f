/*
 * Binds the preview screen's layout to a PreviewActivity.PreviewClickHandler and observes no data.
 * The constructor builds four click listeners tagged 1 to 4 and calls invalidateAll. The first
 * executeBindings then attaches them to the delete, play, share and back buttons. Each click
 * returns through _internalCallbackOnClick, which fetches the current handler and calls the
 * matching method, so replacing the handler needs no re-attachment.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.R;

public class ActivityPreviewBindingImpl extends ActivityPreviewBinding implements com.dalnolin.mediakit.callback.ViewClickHandler.OnClickListener  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 5 to 10 of the bindings array; slots 0 to 4 are not listed here and
     * are read by index in the constructor.
     */
    public static final android.util.SparseIntArray viewIdSparseIndex;

    static {
        includedLayouts = null; // no included layouts
        viewIdSparseIndex = new android.util.SparseIntArray();
        viewIdSparseIndex.put(R.id.pre_body, 5);
        viewIdSparseIndex.put(R.id.preview_layout, 6);
        viewIdSparseIndex.put(R.id.t1, 7);
        viewIdSparseIndex.put(R.id.preview_close, 8);
        viewIdSparseIndex.put(R.id.preview_img, 9);
        viewIdSparseIndex.put(R.id.preview_play_img, 10);

    }
    // views
    public final ConstraintLayout rootLayout;

    // variables
    public long dirtyFlags = 0xffffffffffffffffL;
    public final android.view.View.OnClickListener backClickListener;
    public final android.view.View.OnClickListener deleteClickListener;
    public final android.view.View.OnClickListener playClickListener;
    public final android.view.View.OnClickListener shareClickListener;

    public ActivityPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view){
        // 11 array slots, indices 0 to 10, matching the highest slot read below.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, includedLayouts, viewIdSparseIndex));
    }

    public ActivityPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (androidx.cardview.widget.CardView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.playButton.setTag(null);
        this.shareButton.setTag(null);
        this.backButton.setTag(null);
        setRootTag(root);
        // listeners
        this.backClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 1);
        this.deleteClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 2);
        this.playClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 4);
        this.shareClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 3);
        // Replaces the initial all-ones flags with 0x2 and schedules the pass that attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock so a bit set during the pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full invalidate attaches listeners; setHandler's bit 0x1 is not tested, since the
        // handler is looked up when a click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.playButton.setOnClickListener(playClickListener);
            this.shareButton.setOnClickListener(shareClickListener);
            this.backButton.setOnClickListener(backClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first pass clears the flags, and again after
            // setHandler.
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bit is assigned, not OR-ed, so any pending 0x1 is dropped; that is harmless
            // because executeBindings ignores it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The handler is the only variable; any other id returns false so the caller knows nothing
        // was set.
        if (3 == variableId) {
            setHandler((com.vallelia.screen.record.ui.activity.PreviewActivity.PreviewClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(com.vallelia.screen.record.ui.activity.PreviewActivity.PreviewClickHandler Handler) {
        this.handler = Handler;

        synchronized (this) {
            // Bit 0x1 schedules a pass, but executeBindings changes no view for it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null handler drops the click, and an unrecognised sourceId does nothing.
        switch(sourceId) {
            case 1:
            {
                // onBackClick
                com.vallelia.screen.record.ui.activity.PreviewActivity.PreviewClickHandler handler = this.handler;


                if (handler != null) {
                    handler.onBackClick(callbackArg_0);
                }
                break;
            }
            case 2:
            {
                // delete
                com.vallelia.screen.record.ui.activity.PreviewActivity.PreviewClickHandler handler = this.handler;


                if (handler != null) {
                    handler.delete(callbackArg_0);
                }
                break;
            }
            case 3:
            {
                // onShareClick
                com.vallelia.screen.record.ui.activity.PreviewActivity.PreviewClickHandler handler = this.handler;


                if (handler != null) {
                    handler.onShareClick(callbackArg_0);
                }
                break;
            }
            case 4:
            {
                // onPlayClick
                com.vallelia.screen.record.ui.activity.PreviewActivity.PreviewClickHandler handler = this.handler;


                if (handler != null) {
                    handler.onPlayClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
