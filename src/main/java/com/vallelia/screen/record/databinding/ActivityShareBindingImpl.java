/*
 * Binds the share screen's views to a ShareViewModel and sends their clicks to a
 * ShareActivity.ShareClickHandler. Setting the view model, or an emission from any of its five
 * observed LiveData values, sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the object's lock and refreshes only the views whose mask
 * matches. Each of the seven ViewClickHandler objects carries a number that comes back to
 * _internalCallbackOnClick, which calls the matching listener method. The invalidateAll call in
 * the constructor makes the first pass read every value and attach the click listeners.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.vallelia.screen.record.BR;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.ui.activity.ShareActivity;
import com.vallelia.screen.record.ui.viewmodel.ShareViewModel;

/**
 * Serves as the OnClickListener target of its own ViewClickHandler instances, so every wired click
 * ends in _internalCallbackOnClick.
 */
public class ActivityShareBindingImpl extends ActivityShareBinding implements ViewClickHandler.OnClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views located by resource id go into binding slots 13 to 17. Slots 0 to 12 hold the
        // tagged views, giving the 18 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_appbar, 13);
        sViewsWithIds.put(R.id.share_toolbar, 14);
        sViewsWithIds.put(R.id.linearLayout2, 15);
        sViewsWithIds.put(R.id.share_preview_play_layout, 16);
        sViewsWithIds.put(R.id.share_tt_body, 17);
    }

    /**
     * Slots 0 and 8 are not among the views handed to the superclass constructor, so they are kept
     * here.
     */
    public final ConstraintLayout rootLayout;
    public final LinearLayout shareLayout;

    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback2;
    /**
     * Bits 0 to 4 (1, 2, 4, 8, 16) mark the five LiveData slots, 32 the view model, 64 the
     * listener and 128 a full invalidation. Every read and write of this field happens inside
     * synchronized (this).
     */
    public long mDirtyFlags = -1L;

    public ActivityShareBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills an 18-element array, placing each view by its binding
        // tag or by the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public ActivityShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observed local fields and matches slots 0 to 4 in onFieldChange.
        // Each cast requires its slot to hold that view type, or the constructor throws
        // ClassCastException.
        super(bindingComponent, root, 5, (CardView) bindings[10], (CardView) bindings[9], (CardView) bindings[11], (LinearLayout) bindings[15], (AppBarLayout) bindings[13], (Button) bindings[12], (TextView) bindings[5], (ImageView) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[16], (ImageView) bindings[7], (TextView) bindings[6], (TextView) bindings[1], (Toolbar) bindings[14], (RelativeLayout) bindings[17], (CardView) bindings[2]);
        // Clears the tag that mapBindings used to locate each view, so the view's tag is free
        // after binding.
        this.firstCardView.setTag(null);
        this.secondCardView.setTag(null);
        this.thirdCardView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareLayout = (LinearLayout) bindings[8];
        this.shareLayout.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.firstImageView.setTag(null);
        this.secondImageView.setTag(null);
        this.thirdImageView.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        this.fourthCardView.setTag(null);
        setRootTag(root);
        // The number given to each handler is the sourceId that _internalCallbackOnClick switches on.
        this.mCallback6 = new ViewClickHandler(this, 6);
        this.mCallback4 = new ViewClickHandler(this, 4);
        this.mCallback3 = new ViewClickHandler(this, 3);
        this.mCallback1 = new ViewClickHandler(this, 1);
        this.mCallback7 = new ViewClickHandler(this, 7);
        this.mCallback5 = new ViewClickHandler(this, 5);
        this.mCallback2 = new ViewClickHandler(this, 2);
        // Replaces the initial -1 with 128, so the first executeBindings runs every branch,
        // including the one-time click wiring.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 128 instead of OR-ing drops any pending bits, which loses nothing: 0x80 is
            // part of every mask in executeBindings, so all values are re-read anyway.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the flags. A pending 64 from setListener
            // counts here too, even though it changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 17 and 3 are the same ids that setViewModel and setListener pass to
        // notifyPropertyChanged. Any other id returns false and stores nothing.
        if (17 == variableId) {
            setViewModel((ShareViewModel) variable);
        } else if (3 == variableId) {
            setListener((ShareActivity.ShareClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ShareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 32 appears in every LiveData mask, so a new view model makes executeBindings
            // re-read and re-register all five LiveData, which moves the observers off the old
            // model's values.
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setListener(ShareActivity.ShareClickHandler Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Bit 64 is in no mask in executeBindings. The click callbacks read this.mListener at
            // click time, so a new listener needs no view update.
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 file name, 1 file size,
        // 2 share type, 3 is-image, 4 video path. A true result tells the base class to schedule a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onLiveData0Changed((MutableLiveData<String>) object, fieldId);
            case 1:
                return onLiveData1Changed((MutableLiveData<String>) object, fieldId);
            case 2:
                return onLiveData2Changed((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onLiveData3Changed((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onLiveData4Changed((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onLiveData0Changed(MutableLiveData<String> LiveData0, int fieldId) {
        // Only a whole-value change (BR._all) marks slot 0 dirty. Any other field id returns
        // false, so no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLiveData1Changed(MutableLiveData<String> LiveData1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLiveData2Changed(MutableLiveData<Boolean> LiveData2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLiveData3Changed(MutableLiveData<Boolean> LiveData3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLiveData4Changed(MutableLiveData<String> LiveData4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change that arrives while views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model every LiveData below is null and its registration is dropped. The
        // texts are then set to null, and firstCardHidden becomes true.
        ShareViewModel viewModel = this.mViewModel;
        String titleValue = null;
        String infoValue = null;
        Boolean thirdCardHidden = null;
        boolean firstCardHidden = false;
        Boolean shareHidden = null;
        String imagePath = null;
        // 0xbf is every bit except the listener's 64, so a listener-only change skips all reads.
        // Example: a file-size emission sets 2. Both 2 & 0xbf and 2 & 0xa2 are nonzero, while
        // 0xa1, 0xa4, 0xa8 and 0xb0 give zero, so only firstTextView gets new text.
        if ((dirtyFlags & 0xbfL) != 0) {
            // Each mask is 0x80 | 0x20 | its slot bit; for example, 0xa1 = 128 + 32 + 1. The value
            // is therefore re-read on a full invalidation, a new view model, or its own emission.
            if ((dirtyFlags & 0xa1L) != 0) {
                LiveData<String> titleLiveData = viewModel != null ? viewModel.getFileName() : null;
                // Moves the slot-0 observer onto this LiveData, or removes it when the LiveData is
                // null. This observer is what later drives onLiveData0Changed.
                updateLiveDataRegistration(0, titleLiveData);
                if (titleLiveData != null) {
                    titleValue = titleLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                LiveData<String> infoLiveData = viewModel != null ? viewModel.getFileSize() : null;
                updateLiveDataRegistration(1, infoLiveData);
                if (infoLiveData != null) {
                    infoValue = infoLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                LiveData<Boolean> thirdCardHiddenLiveData = viewModel != null ? viewModel.getShareType() : null;
                updateLiveDataRegistration(2, thirdCardHiddenLiveData);
                if (thirdCardHiddenLiveData != null) {
                    // A null value stays null here. safeUnbox then reads it as false, so
                    // firstCardHidden becomes true while the LiveData holds no value.
                    thirdCardHidden = thirdCardHiddenLiveData.getValue();
                }
                // the first (compress) and third (edit) cards are shown alternately: a compressed
                // file (shareType false) offers edit, any other offers compress
                firstCardHidden = !safeUnbox(thirdCardHidden);
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                LiveData<Boolean> shareHiddenLiveData = viewModel != null ? viewModel.isImage() : null;
                updateLiveDataRegistration(3, shareHiddenLiveData);
                if (shareHiddenLiveData != null) {
                    shareHidden = shareHiddenLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                LiveData<String> imagePathLiveData = viewModel != null ? viewModel.getVideoPath() : null;
                updateLiveDataRegistration(4, imagePathLiveData);
                if (imagePathLiveData != null) {
                    imagePath = imagePathLiveData.getValue();
                }
            }
        }
        // These view updates use the same masks as the reads above, so a view is touched only in a
        // pass where the value feeding it was re-read.
        if ((dirtyFlags & 0xa4L) != 0) {
            ImageBindingAdapter.setHidden(this.firstCardView, firstCardHidden);
            ImageBindingAdapter.setHidden(this.thirdCardView, thirdCardHidden);
        }
        // Only invalidateAll sets 128, so these listeners are attached once, in the constructor's
        // pass. The numbers pair views with listener methods: first card 5 compress, second card 4
        // gif, third card 6 edit video, action button 7 share, third image 3 rename, second text 1
        // close, fourth card 2 play.
        if ((dirtyFlags & 0x80L) != 0) {
            this.firstCardView.setOnClickListener(this.mCallback5);
            this.secondCardView.setOnClickListener(this.mCallback4);
            this.thirdCardView.setOnClickListener(this.mCallback6);
            this.actionButton.setOnClickListener(this.mCallback7);
            this.thirdImageView.setOnClickListener(this.mCallback3);
            this.secondTextView.setOnClickListener(this.mCallback1);
            this.fourthCardView.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // A single isImage value hides or shows shareLayout and secondImageView together.
            ImageBindingAdapter.setHidden(this.shareLayout, shareHidden);
            ImageBindingAdapter.setHidden(this.secondImageView, shareHidden);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            // Reloads only on a path emission, a new view model or a full invalidation; the other
            // four LiveData do not trigger a reload.
            ImageBindingAdapter.loadImage(this.firstImageView, imagePath);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            TextViewBindingAdapter.setText(this.firstTextView, infoValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // Each case reads mListener once into a local and skips the call when it is null.
                // Clicks that come before setListener, or after it is given null, therefore do
                // nothing.
                ShareActivity.ShareClickHandler listener = this.mListener;
                if (listener != null) {
                    listener.onCloseClick(view);
                }
                break;
            }
            case 2: {
                ShareActivity.ShareClickHandler listener = this.mListener;
                if (listener != null) {
                    listener.onPlayClick(view);
                }
                break;
            }
            case 3: {
                ShareActivity.ShareClickHandler listener = this.mListener;
                if (listener != null) {
                    listener.onRenameClick(view);
                }
                break;
            }
            case 4: {
                ShareActivity.ShareClickHandler listener = this.mListener;
                if (listener != null) {
                    listener.onGifClick(view);
                }
                break;
            }
            case 5: {
                ShareActivity.ShareClickHandler listener = this.mListener;
                if (listener != null) {
                    listener.onCompressClick(view);
                }
                break;
            }
            case 6: {
                ShareActivity.ShareClickHandler listener = this.mListener;
                if (listener != null) {
                    listener.onEditVideoClick(view);
                }
                break;
            }
            case 7: {
                ShareActivity.ShareClickHandler listener = this.mListener;
                if (listener != null) {
                    listener.onShareClick(view);
                }
                break;
            }
            // sourceId values outside 1 to 7 are ignored.
            default:
                break;
        }
    }
}
