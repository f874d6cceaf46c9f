/*
 * Binds a preview layout to a PreviewActivity.PreviewClickHandler and observes no data.
 * Construction maps eleven view slots, passes the typed views to ActivityPreviewBinding, creates
 * four click listeners with source ids 1 to 4, and calls invalidateAll. The first executeBindings
 * attaches those listeners to the delete, play, share and back buttons. Clicks then reach
 * _internalCallbackOnClick, which forwards each one to the handler current at that moment.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.R;

public class ActivityPreviewBindingLandImpl extends ActivityPreviewBinding implements com.dalnolin.mediakit.callback.ViewClickHandler.OnClickListener  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 5 to 10; slots 0 to 4 come from views not listed here and are read by
     * index in the constructor.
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

    public ActivityPreviewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 11 is the array size, covering slots 0 through 10.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, includedLayouts, viewIdSparseIndex));
    }

    public ActivityPreviewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // Zero observed fields, so no LiveData is registered and onFieldChange always returns
        // false.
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
        this.shareClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 3);
        this.playClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 4);
        this.backClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 1);
        this.deleteClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 2);
        // Sets flags to 0x2 and schedules the first pass; until it runs, the buttons have no
        // listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a bit set mid-pass for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only when invalidateAll's bit 0x2 is present; they never need
        // re-attaching, since each callback reads the handler per click.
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
            // True until the first executeBindings clears the flags, and again after setHandler
            // sets 0x1.
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 discards any other pending bit; the only other bit, 0x1, has no effect
            // in executeBindings anyway.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // Only id 3 is accepted; every other id reports false.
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
            // Bit 0x1 requests a rebind without changing any view, because the new handler is
            // picked up on the next click.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // click callbacks of the four listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The handler is copied to a local once per click; when it is null the click is ignored,
        // and an id outside 1 to 4 falls through silently.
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
