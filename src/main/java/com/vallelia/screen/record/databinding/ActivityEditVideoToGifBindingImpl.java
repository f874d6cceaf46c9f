/*
 * Binds the video-to-GIF editor layout to an EditVideoToGifViewModel, two listener objects and a
 * click handler, keeping one dirty bit per input in mDirtyFlags. Setters and LiveData change
 * callbacks only set bits and request a rebind. executeBindings then takes and clears the bits
 * under the lock, re-registers the nine LiveData observers by slot, and refreshes just the views
 * whose masks match. Clicks on playButton and titleText reach _internalCallbackOnClick through
 * ViewClickHandler ids, and the click handler is looked up only when a click arrives. titleText is
 * enabled only while the output seconds value lies above 1950 and at most 20000.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.ui.activity.EditVideoToGifActivity;
import com.vallelia.screen.record.ui.viewmodel.EditVideoToGifViewModel;

/**
 * Implements ViewClickHandler.OnClickListener so the two ViewClickHandler objects can call back
 * into this binding with their numeric id.
 */
public class ActivityEditVideoToGifBindingImpl extends ActivityEditVideoToGifBinding implements ViewClickHandler.OnClickListener {

    /**
     * Null, so mapBindings gets no included-layout information for this layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts views that are found by id alone into slots 11 to 18 of the bindings array. Slots 0
        // to 10 hold the root and the views picked up by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edit_video_gif_top, 11);
        sViewsWithIds.put(R.id.edit_video_gif_back, 12);
        sViewsWithIds.put(R.id.surface, 13);
        sViewsWithIds.put(R.id.edit_gl_gif_videoView, 14);
        sViewsWithIds.put(R.id.edit_gif_bottom_layout, 15);
        sViewsWithIds.put(R.id.edit_progress_layout, 16);
        sViewsWithIds.put(R.id.cut_layout, 17);
        sViewsWithIds.put(R.id.edit_gif_frame_view, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Visible only while the output seconds value is below 20000, which is the exact opposite of
     * timeText's visibility.
     */
    @NonNull
    public final android.widget.TextView durationText;
    /**
     * Shows viewModel.videoDurationStart.
     */
    @NonNull
    public final android.widget.TextView titleText2;
    /**
     * Shows viewModel.videoDurationEnd.
     */
    @NonNull
    public final android.widget.TextView sizeText;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    /**
     * Set on titleText with ViewClickHandler id 1, which _internalCallbackOnClick sends to
     * onSaveClick.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    // dirty flags
    public long mDirtyFlags = -1L;

    public ActivityEditVideoToGifBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 19 covers every slot index from 0 to 18, for tagged views and id-only
        // views alike.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivityEditVideoToGifBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of LiveData observer slots, 0 to 8, shared by
        // updateLiveDataRegistration and onFieldChange. Each cast picks a view out by its slot.
        super(bindingComponent, root, 9
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (com.vallelia.screen.record.weight.edit.video.clip.PreFrameView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (com.vallelia.screen.record.weight.edit.video.clip.RangeSeekBar) bindings[9]
            , (com.dalnolin.mediakit.render.gl.GlMergeVideoView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings read to find these views.
        this.playButton.setTag(null);
        this.rangeSeekBar.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        // rootLayout and the three text views below are declared in this class rather than the
        // base, so they are assigned here after super returns.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durationText = (android.widget.TextView) bindings[10];
        this.durationText.setTag(null);
        this.titleText2 = (android.widget.TextView) bindings[6];
        this.titleText2.setTag(null);
        this.sizeText = (android.widget.TextView) bindings[8];
        this.sizeText.setTag(null);
        this.progressBar.setTag(null);
        this.startText.setTag(null);
        this.endText.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback4 = new ViewClickHandler(this, 2);
        // mCallback4 on the line above gets id 2, for playButton. These ids are what
        // _internalCallbackOnClick switches on, so they must match its cases.
        mCallback5 = new ViewClickHandler(this, 1);
        // Replaces the -1 start value of mDirtyFlags with 0x2000. The first executeBindings
        // therefore sets the click listeners and reads every LiveData.
        invalidateAll();
    }

    /**
     * Bit 0x2000 means rebind everything. Every mask tested in executeBindings includes it, so
     * assigning it alone refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Only schedules the work; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, even one that no view update tests. After setClickHandler alone,
            // for instance, the 0x400 bit makes this true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a variable id to its typed setter and returns false for any other id. A value of the
     * wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setPlayListener((com.vallelia.screen.record.ui.activity.EditVideoToGifActivity.ProgressSeekListener) variable);
        }
        else if (3 == variableId) {
            setClickHandler((com.vallelia.screen.record.ui.activity.EditVideoToGifActivity.EditorClickHandler) variable);
        }
        else if (10 == variableId) {
            setSeekListener((com.vallelia.screen.record.ui.activity.EditVideoToGifActivity.TrimRangeListener) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.vallelia.screen.record.ui.viewmodel.EditVideoToGifViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stored in mPlayHandler. Bit 0x200 makes executeBindings attach it to progressBar as its
     * OnSeekBarChangeListener.
     */
    @Override
    public void setPlayListener(@Nullable com.vallelia.screen.record.ui.activity.EditVideoToGifActivity.ProgressSeekListener PlayListener) {
        this.mPlayHandler = PlayListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x400 drives no view update, because _internalCallbackOnClick reads mClickHandler when a
     * click arrives. A new handler therefore takes effect on the very next click.
     */
    @Override
    public void setClickHandler(@Nullable com.vallelia.screen.record.ui.activity.EditVideoToGifActivity.EditorClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x800 makes executeBindings attach this listener to rangeSeekBar.
     */
    @Override
    public void setSeekListener(@Nullable com.vallelia.screen.record.ui.activity.EditVideoToGifActivity.TrimRangeListener SeekListener) {
        this.mSeekListener = SeekListener;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 is in every LiveData mask, so a new view model makes executeBindings re-read and
     * re-register all nine LiveData fields from it. With null, every value falls back to 0, false
     * or null.
     */
    @Override
    public void setViewModel(@Nullable com.vallelia.screen.record.ui.viewmodel.EditVideoToGifViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration, and slot n maps to dirty bit
     * 1 shifted left by n. For example, slot 0 (progressMax) is 0x1 and slot 8 (outputTime) is
     * 0x100. The cases must stay in step with those registrations. Returning true lets
     * ViewDataBinding request a rebind; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressMax((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelEndTime((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelIsPlaying((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelStartTime((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelProgress((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelVideoDurationStart((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeViewModelVideoDurationEnd((MutableLiveData) object, fieldId);
            case 7 :
                return onChangeViewModelOutputVideoSeconds((MutableLiveData) object, fieldId);
            case 8 :
                return onChangeViewModelOutputTime((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole LiveData value, sets the bit. Any other id returns
     * false and causes no rebind. The eight handlers below follow the same pattern with their own
     * bits.
     */
    public final boolean onChangeViewModelProgressMax(MutableLiveData ViewModelProgressMax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEndTime(MutableLiveData ViewModelEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsPlaying(MutableLiveData ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelStartTime(MutableLiveData ViewModelStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelProgress(MutableLiveData ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelVideoDurationStart(MutableLiveData ViewModelVideoDurationStart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelVideoDurationEnd(MutableLiveData ViewModelVideoDurationEnd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelOutputVideoSeconds(MutableLiveData ViewModelOutputVideoSeconds, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelOutputTime(MutableLiveData ViewModelOutputTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits in one locked step. A change that arrives while the views are
     * being updated then sets fresh bits for another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local, so the whole pass uses one consistent set even if a
        // setter runs meanwhile.
        EditVideoToGifActivity.ProgressSeekListener playListener = mPlayHandler;
        EditVideoToGifActivity.TrimRangeListener seekListener = mSeekListener;
        EditVideoToGifViewModel viewModel = mViewModel;
        int viewModelProgressMaxValue = 0;
        String viewModelEndTimeValue = null;
        boolean viewModelIsPlayingValue = false;
        String viewModelStartTimeValue = null;
        int viewModelProgressValue = 0;
        String viewModelVideoDurationStartValue = null;
        String viewModelVideoDurationEndValue = null;
        double viewModelOutputVideoSecondsValue = 0.0;
        boolean outputOverMax = false;
        boolean outputAtLeastMax = false;
        boolean outputNotOverMax = false;
        boolean outputBelowMax = false;
        boolean outputOverMin = false;
        boolean saveEnabled = false;
        String viewModelOutputTimeValue = null;

        // 0x31ff matches any LiveData bit, the view model bit 0x1000 or the full-rebind bit
        // 0x2000. A change to a listener alone skips every LiveData read.
        if ((dirtyFlags & 0x31ffL) != 0) {

                if ((dirtyFlags & 0x3001L) != 0) {
                        // read viewModel.progressMax
                        LiveData viewModelProgressMax = null;
                        if (viewModel != null) {
                            viewModelProgressMax = viewModel.getProgressMax();
                        }
                    // Registration runs even when the LiveData is null. Swapping in a new view
                    // model, or null, therefore moves or drops the observer held in slot 0.
                    updateLiveDataRegistration(0, viewModelProgressMax);

                        // safeUnbox turns a missing LiveData or a null value into 0, so
                        // progressBar's max becomes 0 in that case.
                        viewModelProgressMaxValue = safeUnbox((viewModelProgressMax != null) ? (Integer) viewModelProgressMax.getValue() : null);
                }
                if ((dirtyFlags & 0x3002L) != 0) {
                        // read viewModel.endTime
                        LiveData viewModelEndTime = null;
                        if (viewModel != null) {
                            viewModelEndTime = viewModel.getEndTime();
                        }
                    updateLiveDataRegistration(1, viewModelEndTime);

                        if (viewModelEndTime != null) {
                            viewModelEndTimeValue = (String) viewModelEndTime.getValue();
                        }
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                        // read viewModel.isPlaying
                        LiveData viewModelIsPlaying = null;
                        if (viewModel != null) {
                            viewModelIsPlaying = viewModel.getIsPlaying();
                        }
                    updateLiveDataRegistration(2, viewModelIsPlaying);

                        // A missing or null isPlaying value becomes false.
                        viewModelIsPlayingValue = safeUnbox((viewModelIsPlaying != null) ? (Boolean) viewModelIsPlaying.getValue() : null);
                }
                if ((dirtyFlags & 0x3008L) != 0) {
                        // read viewModel.startTime
                        LiveData viewModelStartTime = null;
                        if (viewModel != null) {
                            viewModelStartTime = viewModel.getStartTime();
                        }
                    updateLiveDataRegistration(3, viewModelStartTime);

                        if (viewModelStartTime != null) {
                            viewModelStartTimeValue = (String) viewModelStartTime.getValue();
                        }
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                        // read viewModel.progress
                        LiveData viewModelProgress = null;
                        if (viewModel != null) {
                            viewModelProgress = viewModel.getProgress();
                        }
                    updateLiveDataRegistration(4, viewModelProgress);

                        viewModelProgressValue = safeUnbox((viewModelProgress != null) ? (Integer) viewModelProgress.getValue() : null);
                }
                if ((dirtyFlags & 0x3020L) != 0) {
                        // read viewModel.videoDurationStart
                        LiveData viewModelVideoDurationStart = null;
                        if (viewModel != null) {
                            viewModelVideoDurationStart = viewModel.getVideoDurationStart();
                        }
                    updateLiveDataRegistration(5, viewModelVideoDurationStart);

                        if (viewModelVideoDurationStart != null) {
                            viewModelVideoDurationStartValue = (String) viewModelVideoDurationStart.getValue();
                        }
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                        // read viewModel.videoDurationEnd
                        LiveData viewModelVideoDurationEnd = null;
                        if (viewModel != null) {
                            viewModelVideoDurationEnd = viewModel.getVideoDurationEnd();
                        }
                    updateLiveDataRegistration(6, viewModelVideoDurationEnd);

                        if (viewModelVideoDurationEnd != null) {
                            viewModelVideoDurationEndValue = (String) viewModelVideoDurationEnd.getValue();
                        }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                        // read viewModel.outputVideoSeconds
                        LiveData viewModelOutputVideoSeconds = null;
                        if (viewModel != null) {
                            viewModelOutputVideoSeconds = viewModel.getOutputVideoSeconds();
                        }
                    updateLiveDataRegistration(7, viewModelOutputVideoSeconds);

                        // A missing value becomes 0.0, which fails the lower bound below and so
                        // disables saving. Worked values: 20000 gives outputOverMax false and
                        // outputAtLeastMax true, 25000 makes both true, and 1000 makes both false.
                        viewModelOutputVideoSecondsValue = safeUnbox((viewModelOutputVideoSeconds != null) ? (Double) viewModelOutputVideoSeconds.getValue() : null);

                        outputOverMax = viewModelOutputVideoSecondsValue > 20000.0;
                        outputAtLeastMax = viewModelOutputVideoSecondsValue >= 20000.0;
                        outputNotOverMax = !outputOverMax;
                        outputBelowMax = !outputAtLeastMax;
                    // 0x8000: the lower bound still has to be checked, 0x4000: it does not
                    if ((dirtyFlags & 0x3080L) != 0) {
                        // These two bits live only in the local copy and are never written back to
                        // mDirtyFlags, so they cannot leak into the next pass.
                        if (outputNotOverMax) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x3100L) != 0) {
                        // read viewModel.outputTime
                        LiveData viewModelOutputTime = null;
                        if (viewModel != null) {
                            viewModelOutputTime = viewModel.getOutputTime();
                        }
                    updateLiveDataRegistration(8, viewModelOutputTime);

                        if (viewModelOutputTime != null) {
                            viewModelOutputTimeValue = (String) viewModelOutputTime.getValue();
                        }
                }
        }
        // Skipped when the value is above 20000, which leaves outputOverMin false.
        if ((dirtyFlags & 0x8000L) != 0) {
                outputOverMin = viewModelOutputVideoSecondsValue > 1950.0;
        }
        if ((dirtyFlags & 0x3080L) != 0) {
                // The save button is enabled only for values above 1950 and at most 20000. For
                // example, 2000 enables it, 1950 does not because the test is strict, 20000 does,
                // and 20000.5 does not.
                saveEnabled = outputNotOverMax ? outputOverMin : false;
        }
        // batch finished
        if ((dirtyFlags & 0x2000L) != 0) {
            // The callback objects are final, so they are attached only on a full rebind.
            this.playButton.setOnClickListener(mCallback4);
            this.titleText.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            // Refreshed when isPlaying changes, or on a view model change or full rebind.
            ImageBindingAdapter.setPlayState(this.playButton, viewModelIsPlayingValue);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
            // Bit 0x800 or a full rebind reattaches it. A view model change does not touch this
            // listener.
            this.rangeSeekBar.setOnRangeSeekBarChangeListener(seekListener);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            this.titleText.setEnabled(saveEnabled);
            // timeText, which shows outputTime, is visible at 20000 and above; durationText is
            // visible below 20000. Exactly one of the two is shown for any value.
            ImageBindingAdapter.setVisible(this.timeText, outputAtLeastMax);
            ImageBindingAdapter.setVisible(this.durationText, outputBelowMax);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, viewModelOutputTimeValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(this.titleText2, viewModelVideoDurationStartValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setText(this.sizeText, viewModelVideoDurationEndValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // setMax runs before setProgress. Otherwise, when both change in one pass, SeekBar
            // would clamp the new progress to the old max. For example, with old max 100, new max
            // 500 and progress 300, the progress would stay at 300 instead of becoming 100.
            this.progressBar.setMax(viewModelProgressMaxValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            SeekBarBindingAdapter.setProgress(this.progressBar, viewModelProgressValue);
        }
        if ((dirtyFlags & 0x2200L) != 0) {
            // Bit 0x200 or a full rebind reattaches the listener.
            this.progressBar.setOnSeekBarChangeListener(playListener);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            TextViewBindingAdapter.setText(this.startText, viewModelStartTimeValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            TextViewBindingAdapter.setText(this.endText, viewModelEndTimeValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ClickHandler != null
        boolean clickHandlerNotNull = false;
        // ClickHandler
        com.vallelia.screen.record.ui.activity.EditVideoToGifActivity.EditorClickHandler clickHandler = mClickHandler;



        // Read once into a local. With no handler set, clicks are simply dropped.
        clickHandlerNotNull = (clickHandler) != (null);
        if (clickHandlerNotNull) {



            switch(sourceId) {
                // Id 1 comes from mCallback5 on titleText.
                case 1: {

                    clickHandler.onSaveClick(callbackArg_0);
                    break;
                }
                // Id 2 comes from mCallback4 on playButton.
                case 2: {

                    clickHandler.onPlayClick(callbackArg_0);
                    break;
                }
            }
        }
    }
}
