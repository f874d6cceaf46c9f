/*
 * Drives the edit-video screen from an EditVideoViewModel. Five LiveData values set visibility,
 * play state, seek progress and two text views, and the edit mode is forwarded into the included
 * sub-layout bindings. Setters and change callbacks OR bits into mDirtyFlags under the object's
 * lock and ask for a rebind. executeBindings then takes and clears the flags in one locked step,
 * runs only the blocks whose mask overlaps them, and finally executes each included binding.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all cascade to the ten included bindings
 * as well.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.EditModeType;

/**
 * Edit-video binding with 28 view slots and 15 observed fields (ten included bindings and five
 * view-model LiveData). It has three variables and four click callbacks routed through
 * _internalCallbackOnClick.
 */
public class ActivityEditVideoBindingImpl extends ActivityEditVideoBinding implements ViewClickHandler.OnClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are 28 slots. The first setIncludes places nine layouts inside slot 8
        // (mboundView8), filling slots 13–21. The second places the fun layout inside slot 9
        // (scrollView) at slot 22.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(8,
                new String[] {"edit_video_list_layout", "edit_video_clip_layout", "edit_video_cut_layout",
                "edit_video_filter_layout", "edit_video_rotate_layout", "edit_video_transition_layout",
                "edit_video_frame_layout", "edit_video_canvas_layout", "edit_video_bg_layout"},
                new int[] {13, 14, 15, 16, 17, 18, 19, 20, 21},
                new int[] {R.layout.edit_video_list_layout, R.layout.edit_video_clip_layout,
                R.layout.edit_video_cut_layout, R.layout.edit_video_filter_layout, R.layout.edit_video_rotate_layout,
                R.layout.edit_video_transition_layout, R.layout.edit_video_frame_layout,
                R.layout.edit_video_canvas_layout, R.layout.edit_video_bg_layout});
        sIncludes.setIncludes(9, new String[] {"edit_video_fun_layout"}, new int[] {22},
                new int[] {R.layout.edit_video_fun_layout});
        // These five ids take slots 23–27. Slots 1–12 are not listed here or in sIncludes, so
        // mapBindings finds them through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_video_top, 23);
        sViewsWithIds.put(R.id.surface, 24);
        sViewsWithIds.put(R.id.edit_gl_videoView, 25);
        sViewsWithIds.put(R.id.edit_video_bottom, 26);
        sViewsWithIds.put(R.id.edit_progress_layout, 27);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    public final android.widget.LinearLayout mboundView8;
    /**
     * Holds the included fun layout (slot 22). It is shown only when the edit mode is not NORMAL.
     */
    public final android.widget.HorizontalScrollView scrollView;
    // click listeners
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback4;

    public ActivityEditVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 28 is the slot count declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public ActivityEditVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observed local fields, one per case in onFieldChange. The casts that
        // follow must keep ActivityEditVideoBinding's constructor parameter order.
        super(bindingComponent, root, 15
            , (android.widget.RelativeLayout) bindings[10]
            , (com.dalnolin.mediakit.render.gl.GlMergeVideoView) bindings[25]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[1]
            , (com.vallelia.screen.record.databinding.EditVideoBgLayoutBinding) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (com.vallelia.screen.record.databinding.EditVideoCanvasLayoutBinding) bindings[20]
            , (com.vallelia.screen.record.databinding.EditVideoClipLayoutBinding) bindings[14]
            , (com.vallelia.screen.record.databinding.EditVideoCutLayoutBinding) bindings[15]
            , (com.vallelia.screen.record.weight.edit.video.cut.VideoCutView) bindings[3]
            , (com.vallelia.screen.record.databinding.EditVideoFilterLayoutBinding) bindings[16]
            , (com.vallelia.screen.record.databinding.EditVideoFrameLayoutBinding) bindings[19]
            , (com.vallelia.screen.record.databinding.EditVideoFunLayoutBinding) bindings[22]
            , (com.vallelia.screen.record.databinding.EditVideoListLayoutBinding) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.vallelia.screen.record.databinding.EditVideoRotateLayoutBinding) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.vallelia.screen.record.databinding.EditVideoTransitionLayoutBinding) bindings[18]
            , (com.vallelia.screen.record.weight.GestureExclusionView) bindings[24]
            , (com.vallelia.screen.record.weight.ScaleSeekBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Views found by tag have their tags cleared once mapped. The included bindings are
        // instead registered as children through setContainedBinding. Views found only by id, such
        // as glVideoView, keep their tags.
        this.editLayout.setTag(null);
        this.playImage.setTag(null);
        this.confirmButton.setTag(null);
        setContainedBinding(this.bgLayout);
        this.cancelText.setTag(null);
        setContainedBinding(this.canvasLayout);
        setContainedBinding(this.clipLayout);
        setContainedBinding(this.cutLayout);
        this.cutView.setTag(null);
        setContainedBinding(this.filterLayout);
        setContainedBinding(this.frameLayout);
        setContainedBinding(this.funLayout);
        setContainedBinding(this.listLayout);
        this.nextText.setTag(null);
        setContainedBinding(this.rotateLayout);
        this.applyText.setTag(null);
        setContainedBinding(this.transitionLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.scrollView = (android.widget.HorizontalScrollView) bindings[9];
        this.scrollView.setTag(null);
        this.seekBar.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ViewClickHandler(this, 3);
        mCallback1 = new ViewClickHandler(this, 1);
        mCallback2 = new ViewClickHandler(this, 2);
        mCallback4 = new ViewClickHandler(this, 4);
        // The field initializer set every bit. invalidateAll narrows that to 0x40000, which is in
        // every mask in executeBindings, so the first pass runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40000 is the all bit. It sits above the fifteen field bits (0x1–0x4000, where
                // bit = 1 << localFieldId) and the three variable bits (0x8000 view model, 0x10000
                // listener, 0x20000 handler).
                mDirtyFlags = 0x40000L;
        }
        // Each included binding keeps its own dirty flags, so each is invalidated separately. This
        // binding's executeBindings later executes them in turn.
        listLayout.invalidateAll();
        clipLayout.invalidateAll();
        cutLayout.invalidateAll();
        filterLayout.invalidateAll();
        rotateLayout.invalidateAll();
        transitionLayout.invalidateAll();
        frameLayout.invalidateAll();
        canvasLayout.invalidateAll();
        bgLayout.invalidateAll();
        funLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here, because executeBindings
        // runs them too.
        if (listLayout.hasPendingBindings()) {
            return true;
        }
        if (clipLayout.hasPendingBindings()) {
            return true;
        }
        if (cutLayout.hasPendingBindings()) {
            return true;
        }
        if (filterLayout.hasPendingBindings()) {
            return true;
        }
        if (rotateLayout.hasPendingBindings()) {
            return true;
        }
        if (transitionLayout.hasPendingBindings()) {
            return true;
        }
        if (frameLayout.hasPendingBindings()) {
            return true;
        }
        if (canvasLayout.hasPendingBindings()) {
            return true;
        }
        if (bgLayout.hasPendingBindings()) {
            return true;
        }
        if (funLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids 9, 18 and 3 are the same ones the matching setters pass to
        // notifyPropertyChanged. Any other id changes nothing and returns false.
        if (9 == variableId) {
            setViewModel((com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel) variable);
        }
        else if (18 == variableId) {
            setListener((com.vallelia.screen.record.ui.activity.EditVideoActivity.SeekBarActionListener) variable);
        }
        else if (3 == variableId) {
            setHandler((com.vallelia.screen.record.ui.activity.EditVideoActivity.EditActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same lifecycle owner as this one, so the LiveData
        // observation it sets up follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        listLayout.setLifecycleOwner(lifecycleOwner);
        clipLayout.setLifecycleOwner(lifecycleOwner);
        cutLayout.setLifecycleOwner(lifecycleOwner);
        filterLayout.setLifecycleOwner(lifecycleOwner);
        rotateLayout.setLifecycleOwner(lifecycleOwner);
        transitionLayout.setLifecycleOwner(lifecycleOwner);
        frameLayout.setLifecycleOwner(lifecycleOwner);
        canvasLayout.setLifecycleOwner(lifecycleOwner);
        bgLayout.setLifecycleOwner(lifecycleOwner);
        funLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8000 is in the masks of all five LiveData blocks and of listLayout. A new model
            // therefore has every LiveData fetched from it again and re-registered. A null model
            // unregisters them and leaves the values at their defaults: null texts and mode, false
            // enabled, 0 progress.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setListener(com.vallelia.screen.record.ui.activity.EditVideoActivity.SeekBarActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x10000 appears only in mask 0x50000. A new listener therefore reattaches the
            // seek-bar listener without re-reading any LiveData.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setHandler(com.vallelia.screen.record.ui.activity.EditVideoActivity.EditActionListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x20000 appears only in mask 0x60000, so of the bound views only funLayout receives
            // the new handler.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case sets bit 1 << localFieldId. Ids 2, 6, 9, 11 and 14 are the LiveData registered
        // in executeBindings: id 6 carries the getTitle LiveData and id 14 the getTime LiveData.
        // The other ten ids belong to included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeFunLayout((com.vallelia.screen.record.databinding.EditVideoFunLayoutBinding) object, fieldId);
            case 1 :
                return onChangeListLayout((com.vallelia.screen.record.databinding.EditVideoListLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelEditMode((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeBgLayout((com.vallelia.screen.record.databinding.EditVideoBgLayoutBinding) object, fieldId);
            case 4 :
                return onChangeCanvasLayout((com.vallelia.screen.record.databinding.EditVideoCanvasLayoutBinding) object, fieldId);
            case 5 :
                return onChangeCutLayout((com.vallelia.screen.record.databinding.EditVideoCutLayoutBinding) object, fieldId);
            case 6 :
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7 :
                return onChangeFilterLayout((com.vallelia.screen.record.databinding.EditVideoFilterLayoutBinding) object, fieldId);
            case 8 :
                return onChangeRotateLayout((com.vallelia.screen.record.databinding.EditVideoRotateLayoutBinding) object, fieldId);
            case 9 :
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 10 :
                return onChangeFrameLayout((com.vallelia.screen.record.databinding.EditVideoFrameLayoutBinding) object, fieldId);
            case 11 :
                return onChangeViewModelProgress((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 12 :
                return onChangeClipLayout((com.vallelia.screen.record.databinding.EditVideoClipLayoutBinding) object, fieldId);
            case 13 :
                return onChangeTransitionLayout((com.vallelia.screen.record.databinding.EditVideoTransitionLayoutBinding) object, fieldId);
            case 14 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            default :
                return false;
        }
    }
    public final boolean onChangeFunLayout(com.vallelia.screen.record.databinding.EditVideoFunLayoutBinding FunLayout, int fieldId) {
        // Only fieldId 0 sets the bit, and any other field id is reported unhandled. Every
        // onChange method below follows the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    // The layout bits (0x1 here, and 0x2, 0x8, 0x10, 0x20, 0x80, 0x100, 0x400,
                    // 0x1000, 0x2000 below) appear in no executeBindings mask. They only keep
                    // hasPendingBindings true until the next executeBindings clears them.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeListLayout(com.vallelia.screen.record.databinding.EditVideoListLayoutBinding ListLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEditMode(androidx.lifecycle.MutableLiveData ViewModelEditMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 hits mask 0x48004. The edit mode is re-read and all the visibility
                    // and mode forwarding that depends on it runs again.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBgLayout(com.vallelia.screen.record.databinding.EditVideoBgLayoutBinding BgLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCanvasLayout(com.vallelia.screen.record.databinding.EditVideoCanvasLayoutBinding CanvasLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCutLayout(com.vallelia.screen.record.databinding.EditVideoCutLayoutBinding CutLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x40 hits only mask 0x48040, which re-reads the getTitle LiveData and
                    // updates titleText.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFilterLayout(com.vallelia.screen.record.databinding.EditVideoFilterLayoutBinding FilterLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRotateLayout(com.vallelia.screen.record.databinding.EditVideoRotateLayoutBinding RotateLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x200 hits mask 0x48200, which re-reads enabled and sets playImage's
                    // play state.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFrameLayout(com.vallelia.screen.record.databinding.EditVideoFrameLayoutBinding FrameLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelProgress(androidx.lifecycle.MutableLiveData ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x800 hits mask 0x48800, which re-reads progress and moves the seek bar.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeClipLayout(com.vallelia.screen.record.databinding.EditVideoClipLayoutBinding ClipLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTransitionLayout(com.vallelia.screen.record.databinding.EditVideoTransitionLayoutBinding TransitionLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4000 hits mask 0x4c000, which re-reads the getTime LiveData and
                    // updates timeText.
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed in one locked step. Changes that arrive during this pass set
        // fresh bits for the next rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel viewModel = mViewModel;
        com.vallelia.screen.record.ui.activity.EditVideoActivity.SeekBarActionListener listener = mListener;
        com.vallelia.screen.record.ui.activity.EditVideoActivity.EditActionListener handler = mHandler;
        int viewModelProgressGetValue = 0;
        java.lang.String viewModelTimeGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        EditModeType viewModelEditModeGetValue = null;
        boolean viewModelEditModeNotCut = false;
        boolean viewModelEditModeNormal = false;
        boolean viewModelEditModeNotNormal = false;
        boolean viewModelEnabledGetValue = false;

        // 0x4ca44 is the union of the five LiveData masks. For example, if only 0x10000 (listener)
        // is set, 0x10000 & 0x4ca44 is 0, so no LiveData is fetched and only the 0x50000 block
        // runs below.
        if ((dirtyFlags & 0x4ca44L) != 0) {
            if ((dirtyFlags & 0x48004L) != 0) {
                LiveData viewModelEditMode = null;
                if (viewModel != null) {
                    viewModelEditMode = viewModel.getEditMode();
                }
                // Registering at a fixed local id moves the observer to the current LiveData, or
                // drops it when null. A later change to that LiveData then reaches onFieldChange
                // as id 2.
                updateLiveDataRegistration(2, viewModelEditMode);
                if (viewModelEditMode != null) {
                    viewModelEditModeGetValue = (EditModeType) viewModelEditMode.getValue();
                }
                // A null mode gives notCut true, normal false and notNormal true. editLayout is
                // then hidden, confirmButton, applyText and scrollView are shown, and cutView is
                // hidden.
                viewModelEditModeNotCut = viewModelEditModeGetValue != EditModeType.CUT;
                viewModelEditModeNormal = viewModelEditModeGetValue == EditModeType.NORMAL;
                viewModelEditModeNotNormal = viewModelEditModeGetValue != EditModeType.NORMAL;
            }
            if ((dirtyFlags & 0x48040L) != 0) {
                LiveData viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(6, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = (java.lang.String) viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x48200L) != 0) {
                LiveData viewModelEnabled = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getEnabled();
                }
                updateLiveDataRegistration(9, viewModelEnabled);
                // safeUnbox turns a missing LiveData or a null value into false.
                viewModelEnabledGetValue = ViewDataBinding.safeUnbox(viewModelEnabled != null ? (java.lang.Boolean) viewModelEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x48800L) != 0) {
                LiveData viewModelProgress = null;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getProgress();
                }
                updateLiveDataRegistration(11, viewModelProgress);
                // Likewise, a missing or null progress becomes 0.
                viewModelProgressGetValue = ViewDataBinding.safeUnbox(viewModelProgress != null ? (java.lang.Integer) viewModelProgress.getValue() : null);
            }
            if ((dirtyFlags & 0x4c000L) != 0) {
                LiveData viewModelTime = null;
                if (viewModel != null) {
                    viewModelTime = viewModel.getTime();
                }
                updateLiveDataRegistration(14, viewModelTime);
                if (viewModelTime != null) {
                    viewModelTimeGetValue = (java.lang.String) viewModelTime.getValue();
                }
            }
        }
        // This mask equals the one guarding the read above, and it lies inside 0x4ca44. The mode
        // values used here were therefore always computed in this same pass.
        if ((dirtyFlags & 0x48004L) != 0) {
            ImageBindingAdapter.setVisible(this.editLayout, viewModelEditModeNormal);
            ImageBindingAdapter.setVisible(this.confirmButton, viewModelEditModeNotNormal);
            // The raw mode, which may be null, is pushed into the included bindings here. They are
            // executed at the end of this method.
            this.bgLayout.setMode(viewModelEditModeGetValue);
            this.canvasLayout.setMode(viewModelEditModeGetValue);
            this.clipLayout.setMode(viewModelEditModeGetValue);
            this.cutLayout.setMode(viewModelEditModeGetValue);
            ImageBindingAdapter.setHidden(this.cutView, viewModelEditModeNotCut);
            this.filterLayout.setEditMode(viewModelEditModeGetValue);
            this.frameLayout.setEditMode(viewModelEditModeGetValue);
            this.rotateLayout.setEditMode(viewModelEditModeGetValue);
            ImageBindingAdapter.setVisible(this.applyText, viewModelEditModeNotNormal);
            this.transitionLayout.setEditMode(viewModelEditModeGetValue);
            ImageBindingAdapter.setVisible(this.scrollView, viewModelEditModeNotNormal);
        }
        // Listeners attach only when the all-bit is set. A new handler needs no re-attach because
        // _internalCallbackOnClick reads mHandler at click time. playImage toggles playback
        // (source 1, onPlayPauseClick); applyText saves (source 2).
        if ((dirtyFlags & 0x40000L) != 0) {
            this.playImage.setOnClickListener(mCallback1);
            this.cancelText.setOnClickListener(mCallback3);
            this.nextText.setOnClickListener(mCallback4);
            this.applyText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x48200L) != 0) {
            // viewModelEnabledGetValue was computed under the same mask, 0x48200.
            ImageBindingAdapter.setPlayState(this.playImage, viewModelEnabledGetValue);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            // 0x60000 is the all bit plus the handler bit.
            this.funLayout.setHandler(handler);
        }
        if ((dirtyFlags & 0x48000L) != 0) {
            // Runs on the all bit or a view-model change (0x48000), passing the whole model on.
            this.listLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x48800L) != 0) {
            // Progress is computed under the same mask, so a null value arrives here as 0.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, viewModelProgressGetValue);
        }
        if ((dirtyFlags & 0x50000L) != 0) {
            // Runs on the all bit or a listener change (0x50000). A null listener is passed on
            // unchanged.
            this.seekBar.setOnSeekBarChangeListener(listener);
        }
        if ((dirtyFlags & 0x4c000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelTimeGetValue);
        }
        if ((dirtyFlags & 0x48040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
        // Included bindings run after this binding's own views, so the mode, model and handler
        // pushed to them above take effect in this same pass.
        executeBindingsOn(listLayout);
        executeBindingsOn(clipLayout);
        executeBindingsOn(cutLayout);
        executeBindingsOn(filterLayout);
        executeBindingsOn(rotateLayout);
        executeBindingsOn(transitionLayout);
        executeBindingsOn(frameLayout);
        executeBindingsOn(canvasLayout);
        executeBindingsOn(bgLayout);
        executeBindingsOn(funLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.vallelia.screen.record.ui.activity.EditVideoActivity.EditActionListener handler = mHandler;

        // handler is read once from mHandler before the switch, so each case checks and calls the
        // same reference. A null handler makes the click do nothing, and an unknown source id
        // matches no case. Sources 3 and 4 call methods that take no view.
        switch(sourceId) {
            case 1: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onPlayPauseClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.cancelEdit();
                }
                break;
            }
            case 2: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onSaveClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.confirmEdit();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
