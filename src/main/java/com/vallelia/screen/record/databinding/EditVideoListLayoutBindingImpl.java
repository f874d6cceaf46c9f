/*
 * Binds editVideoListLayout to an EditVideoViewModel. setViewModel and setListener set bits and
 * request a rebind, while LiveData changes arrive through onFieldChange and set their own bits.
 * executeBindings then re-reads only what those bits select, re-registering observers on whichever
 * LiveData the current view model returns. A full rebind (0x20) lies inside every mask, so it
 * refreshes data, listener and visibility together.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.ui.activity.EditVideoActivity;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.edit.video.list.EditVideoListLayout;

import java.util.ArrayList;

/**
 * Binds editVideoListLayout's data, listener and visibility (shown only in NORMAL mode) from the view model's LiveData.
 * Local field slot 0 watches the mode LiveData and slot 1 the list LiveData.
 */
public class EditVideoListLayoutBindingImpl extends EditVideoListLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView needs an id; the root is slot 0, which gives the 2 slots that
        // mapBindings allocates.
        sViewsWithIds.put(com.vallelia.screen.record.R.id.view_list_recyclerView, 1);
    }

    public EditVideoListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public EditVideoListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 here reserves the observer slots that updateLiveDataRegistration fills.
        super(bindingComponent, root, 2
            , (EditVideoListLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.editVideoListLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in all three masks in executeBindings, so the first pass sets the data,
                // the listener and the hidden state.
                mDirtyFlags = 0x20L;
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
        // Three ids are accepted: 6 for the edit mode, 20 for the view model and 13 for the
        // listener; any other id returns false.
        if (6 == variableId) {
            setEditMode((EditModeType) variable);
        }
        else if (20 == variableId) {
            setViewModel((EditVideoViewModel) variable);
        }
        else if (13 == variableId) {
            setListener((EditVideoActivity.VideoListActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEditMode(@Nullable EditModeType EditMode) {
        this.mEditMode = EditMode;
    }
    @Override
    public void setViewModel(@Nullable EditVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 alone redoes both LiveData lookups, because a new view model may return
            // different LiveData objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable EditVideoActivity.VideoListActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x10 affects only the setListener call (mask 0x30).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Dispatches on the observer slot: 0 for the mode and 1 for the list. Unknown
                // slots return false, so no rebind follows.
                return onChangeViewModelMode((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelList((MutableLiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelMode(MutableLiveData ViewModelMode, int fieldId) {
        // LiveData changes come in with field id 0; any other id is left unhandled and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelList(MutableLiveData ViewModelList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditVideoViewModel viewModel = mViewModel;
        EditVideoActivity.VideoListActionListener listener = mListener;
        ArrayList viewModelListGetValue = null;
        boolean viewModelModeGetValueNORMALJavaLangObjectNullViewModelModeGetValueNORMALJavaLangObjectNullDec = false;

        // 0x2b is the union of the mode mask 0x29 and the list mask 0x2a.
        if ((dirtyFlags & 0x2bL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                LiveData viewModelModeLiveData = null;
                if (viewModel != null) {
                    viewModelModeLiveData = viewModel.getEditModeLive();
                }
                // Moves observer slot 0 onto the current LiveData; with a null view model it
                // passes null and stops observing.
                updateLiveDataRegistration(0, viewModelModeLiveData);
                EditModeType viewModelModeGetValue = viewModelModeLiveData != null
                        ? (EditModeType) viewModelModeLiveData.getValue() : null;
                // A null mode, whether from a missing view model or an unset LiveData, counts as
                // not NORMAL, so setHidden receives true.
                viewModelModeGetValueNORMALJavaLangObjectNullViewModelModeGetValueNORMALJavaLangObjectNullDec = (viewModelModeGetValue) != (EditModeType.NORMAL);
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                LiveData viewModelListLiveData = null;
                if (viewModel != null) {
                    viewModelListLiveData = viewModel.getVideoInfosLive();
                }
                updateLiveDataRegistration(1, viewModelListLiveData);
                if (viewModelListLiveData != null) {
                    // Stays null when there is no LiveData, so setData then receives null.
                    viewModelListGetValue = (ArrayList) viewModelListLiveData.getValue();
                }
            }
        }

        // Example: a posted list sets 0x2, and 0x2 & 0x2a is nonzero, so setData runs. 0x2 & 0x29
        // and 0x2 & 0x30 are both zero, so the listener and visibility are left untouched.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.editVideoListLayout.setData(viewModelListGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The listener comes from the mListener snapshot taken at the start of the bind.
            this.editVideoListLayout.setListener(listener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            ImageBindingAdapter.setHidden(this.editVideoListLayout, viewModelModeGetValueNORMALJavaLangObjectNullViewModelModeGetValueNORMALJavaLangObjectNullDec);
        }
    }
    // dirty bits: 0x1 mode live data, 0x2 list live data, 0x8 view model, 0x10 listener, 0x20 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
