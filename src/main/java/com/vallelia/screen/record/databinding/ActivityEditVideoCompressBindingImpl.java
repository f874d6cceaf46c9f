package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.ui.activity.EditVideoCompressActivity;
import com.vallelia.screen.record.ui.viewmodel.EditVideoCompressViewModel;

public class ActivityEditVideoCompressBindingImpl extends ActivityEditVideoCompressBinding implements ViewClickHandler.OnClickListener {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // 初始化视图索引映射
        sViewsWithIds = new SparseIntArray();
        // Views with ids land in slots 12 to 16 of the bindings array. The constructor reads slots
        // 0 to 11 for the views whose text, progress or listeners are bound.
        sViewsWithIds.put(R.id.edit_video_compress_top, 12);
        sViewsWithIds.put(R.id.edit_video_compress_back, 13);
        sViewsWithIds.put(R.id.surface, 14);
        sViewsWithIds.put(R.id.edit_gl_compress_videoView, 15);
        sViewsWithIds.put(R.id.edit_compress_bottom_layout, 16);
    }

    /**
     * These four labels have no field in the base class; they are kept here because
     * executeBindings writes text into them.
     */
    public final TextView mOldVideoSizeLabel;
    public final TextView startSizeLabel;
    public final TextView endSizeLabel;
    public final TextView valueText;
    /**
     * Created once in the constructor and never replaced, which is why executeBindings attaches
     * them only on a full pass.
     */
    public final View.OnClickListener mCallback15;
    public final View.OnClickListener mCallback16;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with 0x8000
     * alone.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    /**
     * Inflation path: mapBindings fills a 17-slot array, indices 0 to 16, which the other
     * constructor unpacks by fixed index.
     */
    public ActivityEditVideoCompressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivityEditVideoCompressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 10 is the local field count and matches LiveData slots 0 to 9. Slot positions
        // are fixed: bindings[10] is the bottom seek bar, [1] the confirm button and [2] the
        // center play icon. Changing any cast or index wires the wrong view.
        super(bindingComponent, root, 10
            , (SeekBar) bindings[10]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[2]
            , (GlMergeVideoView) bindings[15]
            , (ImageView) bindings[13]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[12]
            , (FrameLayout) bindings[14]
            , (SeekBar) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (SeekBar) bindings[8]
            );
        // Clears the binding markers from views that were located by tag, so their tags are left
        // empty afterwards.
        this.bottomSeekBar.setTag(null);
        this.editCompressCenterPlayIcon.setTag(null);
        this.editVideoCompressConfirm.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText = (TextView) bindings[11];
        this.valueText.setTag(null);
        this.startSizeLabel = (TextView) bindings[6];
        this.startSizeLabel.setTag(null);
        this.endSizeLabel = (TextView) bindings[7];
        this.endSizeLabel.setTag(null);
        this.mOldVideoSizeLabel = (TextView) bindings[9];
        this.mOldVideoSizeLabel.setTag(null);
        this.thumbnailSeekBar.setTag(null);
        this.videoCompressEndDuration.setTag(null);
        this.videoCompressLeftDuration.setTag(null);
        this.videoCompressSeekBar.setTag(null);
        // Links this binding to the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // listeners
        this.mCallback15 = new ViewClickHandler(this, 1);
        this.mCallback16 = new ViewClickHandler(this, 2);
        // Called last, so the first pass sees every field and callback already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the flag. 0x8000 alone is enough because every mask tested
            // in executeBindings contains it, so the next pass recomputes every value and
            // reattaches every listener.
            mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a source or variable change that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // compress percent, 1 time text, 2 size label, 3 resolution index, 4 progress, 5
        // resolution text, 6 slider, 7 file size, 8 end time text, 9 size text. The handler for
        // slot n sets bit 1 << n; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onMaxChanged((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onMessageChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onPlayingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onEndSeekChanged((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onStartSeekChanged((MutableLiveData<Integer>) object, fieldId);
            case 5 :
                return onStatusTextChanged((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onStartLabelChanged((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onEndLabelChanged((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onEndTextChanged((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onShowTextChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change reported for a LiveData, marks the slot dirty.
     * Returning true makes ViewDataBinding request a rebind, while other ids return false and
     * trigger nothing.
     */
    public final boolean onMaxChanged(MutableLiveData<Integer> MaxLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onMessageChanged(MutableLiveData<String> MessageLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Despite its name, this handler serves slot 2, the size-label LiveData, whose value drives
     * the center play icon.
     */
    public final boolean onPlayingChanged(MutableLiveData<Boolean> PlayingLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onEndSeekChanged(MutableLiveData<Integer> EndSeekLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onStartSeekChanged(MutableLiveData<Integer> StartSeekLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onStatusTextChanged(MutableLiveData<String> StatusTextLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onStartLabelChanged(MutableLiveData<String> StartLabelLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onEndLabelChanged(MutableLiveData<String> EndLabelLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onEndTextChanged(MutableLiveData<String> EndTextLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onShowTextChanged(MutableLiveData<String> ShowTextLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids leave every field and flag unchanged and report false to the
        // caller.
        boolean variableSet = true;
        if (15 == variableId) {
            setLeftSeekListener((EditVideoCompressActivity.QualitySeekListener) variable);
        }
        else if (7 == variableId) {
            setViewModel((EditVideoCompressViewModel) variable);
        }
        else if (1 == variableId) {
            setCompressSeekListener((EditVideoCompressActivity.ProgressSeekListener) variable);
        }
        else if (4 == variableId) {
            setRightSeekListener((EditVideoCompressActivity.TimelineSeekListener) variable);
        }
        else if (3 == variableId) {
            setClickHandler((EditVideoCompressActivity.ExportController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeftSeekListener(@Nullable EditVideoCompressActivity.QualitySeekListener LeftSeekListener) {
        this.mLeftSeekListener = LeftSeekListener;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable EditVideoCompressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setCompressSeekListener(@Nullable EditVideoCompressActivity.ProgressSeekListener CompressSeekListener) {
        this.mCompressSeekListener = CompressSeekListener;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setRightSeekListener(@Nullable EditVideoCompressActivity.TimelineSeekListener RightSeekListener) {
        this.mRightSeekListener = RightSeekListener;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable EditVideoCompressActivity.ExportController ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied into locals so the whole pass works from one set of values even if
        // a setter runs meanwhile.
        EditVideoCompressActivity.QualitySeekListener leftSeekListener = mLeftSeekListener;
        EditVideoCompressViewModel viewModel = mViewModel;
        EditVideoCompressActivity.ProgressSeekListener compressSeekListener = mCompressSeekListener;
        EditVideoCompressActivity.TimelineSeekListener rightSeekListener = mRightSeekListener;
        MutableLiveData<Integer> viewModelCompressPercentLiveData = null;
        Integer viewModelCompressPercentLiveDataGetValue = null;
        int safeUnboxViewModelCompressPercentLiveDataGetValue = 0;
        MutableLiveData<String> viewModelTimeTextLiveData = null;
        String viewModelTimeTextLiveDataGetValue = null;
        MutableLiveData<Boolean> viewModelSizeLabelLiveData = null;
        Boolean viewModelSizeLabelLiveDataGetValue = null;
        boolean safeUnboxViewModelSizeLabelLiveDataGetValue = false;
        MutableLiveData<Integer> viewModelResolutionIndexLiveData = null;
        Integer viewModelResolutionIndexLiveDataGetValue = null;
        int safeUnboxViewModelResolutionIndexLiveDataGetValue = 0;
        MutableLiveData<Integer> viewModelProgressLiveData = null;
        Integer viewModelProgressLiveDataGetValue = null;
        int safeUnboxViewModelProgressLiveDataGetValue = 0;
        MutableLiveData<String> viewModelResolutionTextLiveData = null;
        String viewModelResolutionTextLiveDataGetValue = null;
        MutableLiveData<String> viewModelSliderLiveData = null;
        String viewModelSliderLiveDataGetValue = null;
        String startSizeLabelText = null;
        MutableLiveData<String> viewModelFileSizeLiveData = null;
        String viewModelFileSizeLiveDataGetValue = null;
        String endSizeLabelText = null;
        MutableLiveData<String> viewModelEndTimeTextLiveData = null;
        String viewModelEndTimeTextLiveDataGetValue = null;
        MutableLiveData<String> viewModelSizeTextLiveData = null;
        String viewModelSizeTextLiveDataGetValue = null;

        // 0x8bff covers the ten LiveData bits, the view-model bit and the full-pass bit. A change
        // that only swaps a listener or the click handler skips every view-model read.
        if ((dirtyFlags & 0x8bffL) != 0) {
            // Each block mask is one LiveData bit plus 0x800 and 0x8000. For example, a change
            // reported for slot 0 sets 0x1, which matches 0x8801, so only this block reruns.
            if ((dirtyFlags & 0x8801L) != 0) {

                    // With a null view model the LiveData local stays null; registering null then
                    // drops any earlier observer held in slot 0.
                    if (viewModel != null) {
                        // read viewModel.compressPercentLiveData
                        viewModelCompressPercentLiveData = viewModel.getCompressPercentLiveData();
                    }
                    // This registration routes later changes of the LiveData to onFieldChange with
                    // localFieldId 0, which requests the next pass.
                    updateLiveDataRegistration(0, viewModelCompressPercentLiveData);


                    // The value is read only after registration. If it is null, the safeUnbox
                    // below yields 0, so bottomSeekBar's max becomes 0.
                    if (viewModelCompressPercentLiveData != null) {
                        // read viewModel.compressPercentLiveData.getValue()
                        viewModelCompressPercentLiveDataGetValue = viewModelCompressPercentLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.compressPercentLiveData.getValue())
                    safeUnboxViewModelCompressPercentLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelCompressPercentLiveDataGetValue);
            }
            // Slot 1 (mask 0x8802): the time text that is written into videoCompressLeftDuration.
            if ((dirtyFlags & 0x8802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeTextLiveData
                        viewModelTimeTextLiveData = viewModel.getTimeTextLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelTimeTextLiveData);


                    if (viewModelTimeTextLiveData != null) {
                        // read viewModel.timeTextLiveData.getValue()
                        viewModelTimeTextLiveDataGetValue = viewModelTimeTextLiveData.getValue();
                    }
            }
            // Slot 2 (mask 0x8804): a Boolean for the play icon. safeUnbox turns a null value into
            // false.
            if ((dirtyFlags & 0x8804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sizeLabelLiveData
                        viewModelSizeLabelLiveData = viewModel.getSizeLabelLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelSizeLabelLiveData);


                    if (viewModelSizeLabelLiveData != null) {
                        // read viewModel.sizeLabelLiveData.getValue()
                        viewModelSizeLabelLiveDataGetValue = viewModelSizeLabelLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.sizeLabelLiveData.getValue())
                    safeUnboxViewModelSizeLabelLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelSizeLabelLiveDataGetValue);
            }
            // Slot 3 (mask 0x8808): the resolution index that becomes videoCompressSeekBar's
            // progress. A null value becomes 0.
            if ((dirtyFlags & 0x8808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resolutionIndexLiveData
                        viewModelResolutionIndexLiveData = viewModel.getResolutionIndexLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelResolutionIndexLiveData);


                    if (viewModelResolutionIndexLiveData != null) {
                        // read viewModel.resolutionIndexLiveData.getValue()
                        viewModelResolutionIndexLiveDataGetValue = viewModelResolutionIndexLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.resolutionIndexLiveData.getValue())
                    safeUnboxViewModelResolutionIndexLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelResolutionIndexLiveDataGetValue);
            }
            // Slot 4 (mask 0x8810): the progress that is written into thumbnailSeekBar. A null
            // value becomes 0.
            if ((dirtyFlags & 0x8810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressLiveData
                        viewModelProgressLiveData = viewModel.getProgressLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelProgressLiveData);


                    if (viewModelProgressLiveData != null) {
                        // read viewModel.progressLiveData.getValue()
                        viewModelProgressLiveDataGetValue = viewModelProgressLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressLiveData.getValue())
                    safeUnboxViewModelProgressLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelProgressLiveDataGetValue);
            }
            // Slot 5 (mask 0x8820): the resolution text shown in mOldVideoSizeLabel.
            if ((dirtyFlags & 0x8820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resolutionTextLiveData
                        viewModelResolutionTextLiveData = viewModel.getResolutionTextLiveData();
                    }
                    updateLiveDataRegistration(5, viewModelResolutionTextLiveData);


                    if (viewModelResolutionTextLiveData != null) {
                        // read viewModel.resolutionTextLiveData.getValue()
                        viewModelResolutionTextLiveDataGetValue = viewModelResolutionTextLiveData.getValue();
                    }
            }
            // Slot 6 (mask 0x8840). The label joins the compress_start string with the slider
            // value, adding no separator. Java concatenation writes a null value as the text
            // "null".
            if ((dirtyFlags & 0x8840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sliderLiveData
                        viewModelSliderLiveData = viewModel.getSliderLiveData();
                    }
                    updateLiveDataRegistration(6, viewModelSliderLiveData);


                    if (viewModelSliderLiveData != null) {
                        // read viewModel.sliderLiveData.getValue()
                        viewModelSliderLiveDataGetValue = viewModelSliderLiveData.getValue();
                    }


                    startSizeLabelText = startSizeLabel.getResources().getString(R.string.compress_start) + viewModelSliderLiveDataGetValue;
            }
            // Slot 7 (mask 0x8880). The label joins the compress_end string with the file-size
            // value in the same way, so a null value also appears as "null".
            if ((dirtyFlags & 0x8880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fileSizeLiveData
                        viewModelFileSizeLiveData = viewModel.getFileSizeLiveData();
                    }
                    updateLiveDataRegistration(7, viewModelFileSizeLiveData);


                    if (viewModelFileSizeLiveData != null) {
                        // read viewModel.fileSizeLiveData.getValue()
                        viewModelFileSizeLiveDataGetValue = viewModelFileSizeLiveData.getValue();
                    }


                    endSizeLabelText = endSizeLabel.getResources().getString(R.string.compress_end) + viewModelFileSizeLiveDataGetValue;
            }
            // Slot 8 (mask 0x8900): the end time text for videoCompressEndDuration.
            if ((dirtyFlags & 0x8900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endTimeTextLiveData
                        viewModelEndTimeTextLiveData = viewModel.getEndTimeTextLiveData();
                    }
                    updateLiveDataRegistration(8, viewModelEndTimeTextLiveData);


                    if (viewModelEndTimeTextLiveData != null) {
                        // read viewModel.endTimeTextLiveData.getValue()
                        viewModelEndTimeTextLiveDataGetValue = viewModelEndTimeTextLiveData.getValue();
                    }
            }
            // Slot 9 (mask 0x8a00): the size text for valueText.
            if ((dirtyFlags & 0x8a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sizeTextLiveData
                        viewModelSizeTextLiveData = viewModel.getSizeTextLiveData();
                    }
                    updateLiveDataRegistration(9, viewModelSizeTextLiveData);


                    if (viewModelSizeTextLiveData != null) {
                        // read viewModel.sizeTextLiveData.getValue()
                        viewModelSizeTextLiveDataGetValue = viewModelSizeTextLiveData.getValue();
                    }
            }
        }
        // Writes happen in a second phase, after all reads, and each write is guarded by the same
        // mask as the block that computed its value.
        if ((dirtyFlags & 0x8801L) != 0) {

            this.bottomSeekBar.setMax(safeUnboxViewModelCompressPercentLiveDataGetValue);
        }
        // Runs when the compress listener changes or on a full pass; a null listener detaches the
        // one attached before.
        if ((dirtyFlags & 0x9000L) != 0) {

            this.bottomSeekBar.setOnSeekBarChangeListener(compressSeekListener);
        }
        // Only on a full pass, because both callbacks are fixed objects. mCallback16 goes to the
        // play icon and mCallback15 to the confirm button.
        if ((dirtyFlags & 0x8000L) != 0) {

            this.editCompressCenterPlayIcon.setOnClickListener(mCallback16);
            this.editVideoCompressConfirm.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x8804L) != 0) {

            // The icon's state comes from slot 2, so a change to that LiveData updates the icon
            // through onPlayingChanged.
            ImageBindingAdapter.setPlayState(this.editCompressCenterPlayIcon, safeUnboxViewModelSizeLabelLiveDataGetValue);
        }
        if ((dirtyFlags & 0x8a00L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, viewModelSizeTextLiveDataGetValue);
        }
        if ((dirtyFlags & 0x8840L) != 0) {

            TextViewBindingAdapter.setText(this.startSizeLabel, startSizeLabelText);
        }
        if ((dirtyFlags & 0x8880L) != 0) {

            TextViewBindingAdapter.setText(this.endSizeLabel, endSizeLabelText);
        }
        if ((dirtyFlags & 0x8820L) != 0) {

            TextViewBindingAdapter.setText(this.mOldVideoSizeLabel, viewModelResolutionTextLiveDataGetValue);
        }
        if ((dirtyFlags & 0x8810L) != 0) {

            // SeekBarBindingAdapter.setProgress calls setProgress only when the value differs from
            // the current progress, so an unchanged value fires no seek-bar callbacks.
            SeekBarBindingAdapter.setProgress(this.thumbnailSeekBar, safeUnboxViewModelProgressLiveDataGetValue);
        }
        if ((dirtyFlags & 0xa000L) != 0) {

            this.thumbnailSeekBar.setOnSeekBarChangeListener(rightSeekListener);
        }
        if ((dirtyFlags & 0x8900L) != 0) {

            TextViewBindingAdapter.setText(this.videoCompressEndDuration, viewModelEndTimeTextLiveDataGetValue);
        }
        if ((dirtyFlags & 0x8802L) != 0) {

            TextViewBindingAdapter.setText(this.videoCompressLeftDuration, viewModelTimeTextLiveDataGetValue);
        }
        if ((dirtyFlags & 0x8808L) != 0) {

            SeekBarBindingAdapter.setProgress(this.videoCompressSeekBar, safeUnboxViewModelResolutionIndexLiveDataGetValue);
        }
        // Runs when the left listener changes (bit 0x400) or on a full pass.
        if ((dirtyFlags & 0x8400L) != 0) {

            this.videoCompressSeekBar.setOnSeekBarChangeListener(leftSeekListener);
        }
    }

    /**
     * Receives clicks from the two fixed callbacks. The handler is read at click time, so the
     * latest setClickHandler value applies without a rebind, and while it is null the click is
     * ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        EditVideoCompressActivity.ExportController clickHandler = mClickHandler;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



            // Ids 1 and 2 are the ids the callbacks were created with: 2 comes from the center
            // play icon and 1 from the confirm button. Any other id does nothing.
            switch(sourceId) {
                case 2: {

                    clickHandler.onPlayPauseClick(callbackArg_0);
                    break;
                }
                case 1: {

                    clickHandler.onExportClick(callbackArg_0);
                    break;
                }
            }
        }
    }
}
