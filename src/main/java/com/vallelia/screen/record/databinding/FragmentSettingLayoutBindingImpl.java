/*
 * Keeps the settings screen's views in step with a SettingViewModel and forwards taps to a
 * SettingFragment.ClickProxy. Setting the view model or the handler, or a change in any of
 * seventeen observed LiveData values, ORs a bit into dirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock, re-reads only the values whose
 * bit is set, and writes each one to its view. Edits in five text fields and toggles of three
 * switches flow back the other way, through InverseBindingListener fields that write into the same
 * LiveData. Taps go through sixteen ViewClickHandler objects, and the number each one carries
 * picks a ClickProxy call in _internalCallbackOnClick.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.ui.fragment.SettingFragment;
import com.vallelia.screen.record.ui.viewmodel.SettingViewModel;
import com.bratalia.base.EventLiveData;

/**
 * Binds the settings screen to SettingViewModel and routes row clicks to
 * SettingFragment.ClickProxy. Flags 0x1 to 0x10000 mark the 17 observed LiveData values, 0x20000
 * a new view model, 0x40000 a new handler, and 0x80000 a full rebind.
 */
public class FragmentSettingLayoutBindingImpl extends FragmentSettingLayoutBinding implements ViewClickHandler.OnClickListener {

    /**
     * There are no included layouts, so mapBindings creates no child bindings and
     * hasPendingBindings only has to look at this binding's own flags.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views found by id instead of by a binding
     * tag. Slots 33 to 44 are filled from here, slot 0 is the root, and the other slots come from
     * tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number must match the index the constructor reads: constraintLayout goes into
        // slot 33, which the super call casts from bindings[33], and so on up to version_layout in
        // slot 44. Changing a number here without changing the constructor gives the base class
        // the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.constraintLayout, 33);
        sViewsWithIds.put(R.id.setting_icon, 34);
        sViewsWithIds.put(R.id.course_text, 35);
        sViewsWithIds.put(R.id.textView, 36);
        sViewsWithIds.put(R.id.subsection_text, 37);
        sViewsWithIds.put(R.id.textView3, 38);
        sViewsWithIds.put(R.id.recording_preview, 39);
        sViewsWithIds.put(R.id.recording_hide_window, 40);
        sViewsWithIds.put(R.id.recording_shake_stop, 41);
        sViewsWithIds.put(R.id.path_layout, 42);
        sViewsWithIds.put(R.id.textView2, 43);
        sViewsWithIds.put(R.id.version_layout, 44);
    }

    /**
     * These three views are kept in this class and not passed to the base constructor. They come
     * from bindings[0], [18] and [25]; executeBindings sets entryText's visibility and spaceText's
     * text.
     */
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView entryText;
    public final android.widget.TextView spaceText;
    /**
     * One click listener per tapped view, created once in the constructor and attached on the full
     * rebind. The number in each name is the source id that _internalCallbackOnClick receives; the
     * order of the declarations has no effect.
     */
    public final android.view.View.OnClickListener clickAction14;
    public final android.view.View.OnClickListener clickAction2;
    public final android.view.View.OnClickListener clickAction3;
    public final android.view.View.OnClickListener clickAction15;
    public final android.view.View.OnClickListener clickAction12;
    public final android.view.View.OnClickListener clickAction1;
    public final android.view.View.OnClickListener clickAction13;
    public final android.view.View.OnClickListener clickAction10;
    public final android.view.View.OnClickListener clickAction6;
    public final android.view.View.OnClickListener clickAction11;
    public final android.view.View.OnClickListener clickAction4;
    public final android.view.View.OnClickListener clickAction8;
    public final android.view.View.OnClickListener clickAction16;
    public final android.view.View.OnClickListener clickAction7;
    public final android.view.View.OnClickListener clickAction9;
    public final android.view.View.OnClickListener clickAction5;
    /**
     * Copies the user's toggle of previewSwitch into getPreviewSubject. When the view model or its
     * LiveData is null, the change is dropped and the switch keeps a state the model does not
     * hold.
     */
    public InverseBindingListener recordSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPreviewSubject()
            boolean previewSwitch$showLog = previewSwitch.isChecked();
            // viewModel != null
            SettingViewModel viewModel = FragmentSettingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.getPreviewSubject() != null
                EventLiveData<Boolean> viewModelShowLog = viewModel.getPreviewSubject();
                if (viewModelShowLog != null) {
                    viewModelShowLog.setValue(previewSwitch$showLog);
                }
            }
        }
    };
    /**
     * Same pattern as recordSwitchListener, for floatHideSwitch and getHideWindowSubject. The
     * write lands on LiveData slot 8, so the change comes back as bit 0x100 and the switch is set
     * again to the state it already shows.
     */
    public InverseBindingListener hideWindowSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getHideWindowSubject()
            boolean floatHideSwitch$showLog = floatHideSwitch.isChecked();
            // viewModel != null
            SettingViewModel viewModel = FragmentSettingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.getHideWindowSubject() != null
                EventLiveData<Boolean> viewModelHideWindowSubject = viewModel.getHideWindowSubject();
                if (viewModelHideWindowSubject != null) {
                    viewModelHideWindowSubject.setValue(floatHideSwitch$showLog);
                }
            }
        }
    };
    /**
     * Write-back for shakeStopSwitch into getShakeStopSubject, observed on slot 16. Its change
     * sets bit 0x10000, which executeBindings tests through mask 0xb0000.
     */
    public InverseBindingListener shakeStopSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getShakeStopSubject()
            boolean shakeStopSwitch$showLog = shakeStopSwitch.isChecked();
            // viewModel != null
            SettingViewModel viewModel = FragmentSettingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.getShakeStopSubject() != null
                EventLiveData<Boolean> viewModelShakeStopSubject = viewModel.getShakeStopSubject();
                if (viewModelShakeStopSubject != null) {
                    viewModelShakeStopSubject.setValue(shakeStopSwitch$showLog);
                }
            }
        }
    };
    /**
     * Copies edits in textFour into getOrientationText. The same null rule as the switch listeners
     * applies: with no view model the edit stays only in the view.
     */
    public InverseBindingListener pathTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getOrientationText()
            String pathTextString = TextViewBindingAdapter.getTextString(FragmentSettingLayoutBindingImpl.this.textFour);
            // viewModel != null
            SettingViewModel viewModel = FragmentSettingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.getOrientationText() != null
                EventLiveData<String> viewModelPathSubject = viewModel.getOrientationText();
                if (viewModelPathSubject != null) {
                    viewModelPathSubject.setValue(pathTextString);
                }
            }
        }
    };
    /**
     * Write-back from textSeven into getSoundText, which is observed on slot 11 and returns as bit
     * 0x800. Each text change writes the whole current string, not just the edit.
     */
    public InverseBindingListener versionTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSoundText()
            String versionTextString = TextViewBindingAdapter.getTextString(FragmentSettingLayoutBindingImpl.this.textSeven);
            // viewModel != null
            SettingViewModel viewModel = FragmentSettingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.getSoundText() != null
                EventLiveData<String> viewModelVersionSubject = viewModel.getSoundText();
                if (viewModelVersionSubject != null) {
                    viewModelVersionSubject.setValue(versionTextString);
                }
            }
        }
    };
    /**
     * Write-back from textEight into getFpsText, observed on slot 2 and returning as bit 0x4. A
     * missing view model or LiveData drops the edit in the same way as the other listeners.
     */
    public InverseBindingListener courseTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getFpsText()
            String courseTextString = TextViewBindingAdapter.getTextString(FragmentSettingLayoutBindingImpl.this.textEight);
            // viewModel != null
            SettingViewModel viewModel = FragmentSettingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.getFpsText() != null
                EventLiveData<String> viewModelCourseSubject = viewModel.getFpsText();
                if (viewModelCourseSubject != null) {
                    viewModelCourseSubject.setValue(courseTextString);
                }
            }
        }
    };
    /**
     * Write-back from textTen into getSplitText, observed on slot 12. The change returns as bit
     * 0x1000, and mask 0xa1000 in executeBindings picks it up.
     */
    public InverseBindingListener subsectionTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSplitText()
            String subsectionTextString = TextViewBindingAdapter.getTextString(FragmentSettingLayoutBindingImpl.this.textTen);
            // viewModel != null
            SettingViewModel viewModel = FragmentSettingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.getSplitText() != null
                EventLiveData<String> viewModelSubsectionSubject = viewModel.getSplitText();
                if (viewModelSubsectionSubject != null) {
                    viewModelSubsectionSubject.setValue(subsectionTextString);
                }
            }
        }
    };
    /**
     * Write-back from textEleven into getResolutionText, observed on slot 4. The change returns as
     * bit 0x10.
     */
    public InverseBindingListener previewTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getResolutionText()
            String previewTextString = TextViewBindingAdapter.getTextString(FragmentSettingLayoutBindingImpl.this.textEleven);
            // viewModel != null
            SettingViewModel viewModel = FragmentSettingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.getResolutionText() != null
                EventLiveData<String> viewModelPreviewSubject = viewModel.getResolutionText();
                if (viewModelPreviewSubject != null) {
                    viewModelPreviewSubject.setValue(previewTextString);
                }
            }
        }
    };
    /**
     * Write-back from textTwelve into getCountdownText, observed on slot 13. The change returns as
     * bit 0x2000.
     */
    public InverseBindingListener hintTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCountdownText()
            String hintTextString = TextViewBindingAdapter.getTextString(FragmentSettingLayoutBindingImpl.this.textTwelve);
            // viewModel != null
            SettingViewModel viewModel = FragmentSettingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.getCountdownText() != null
                EventLiveData<String> viewModelHintSubject = viewModel.getCountdownText();
                if (viewModelHintSubject != null) {
                    viewModelHintSubject.setValue(hintTextString);
                }
            }
        }
    };
    /**
     * Pending work as a bit set. The value -1 marks everything dirty until the constructor's
     * invalidateAll replaces it with 0x80000. All reads and writes go through synchronized(this),
     * so a bit set between executeBindings' snapshot and its clear cannot be lost.
     */
    public long dirtyFlags = -1L;

    /**
     * Used at inflation. mapBindings walks root, fills a 45-slot array (slot 0 is the root, slots
     * 33 to 44 are found by id, the rest by binding tag) and hands it to the main constructor.
     */
    public FragmentSettingLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    public FragmentSettingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The number 17 is the count of LiveData slots this binding can observe, matching the
        // local ids 0 to 16 used in updateLiveDataRegistration and onFieldChange. The view
        // arguments must stay in the base class's parameter order, and each cast fails at
        // inflation if the layout puts another view type in that slot.
        super(bindingComponent, root, 17
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[28]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[39]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (android.widget.RelativeLayout) bindings[41]
            , (androidx.appcompat.widget.SwitchCompat) bindings[22]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // Clearing each tag removes the binding marker that mapBindings matched on, so the view's
        // tag is empty again once binding is set up.
        this.rowOne.setTag(null);
        this.iconOne.setTag(null);
        this.buyVipView.setTag(null);
        this.deviceInfoTextView.setTag(null);
        this.rowThree.setTag(null);
        this.rowFour.setTag(null);
        this.labelText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.entryText = (android.widget.TextView) bindings[18];
        this.entryText.setTag(null);
        this.spaceText = (android.widget.TextView) bindings[25];
        this.spaceText.setTag(null);
        this.rowFive.setTag(null);
        this.previewSwitch.setTag(null);
        this.floatHideSwitch.setTag(null);
        this.shakeStopSwitch.setTag(null);
        this.rowSix.setTag(null);
        this.rowSeven.setTag(null);
        this.textThree.setTag(null);
        this.textFour.setTag(null);
        this.textFive.setTag(null);
        this.rowEight.setTag(null);
        this.textSix.setTag(null);
        this.textSeven.setTag(null);
        this.textEight.setTag(null);
        this.textNine.setTag(null);
        this.rowNine.setTag(null);
        this.textTen.setTag(null);
        this.textEleven.setTag(null);
        this.rowTen.setTag(null);
        this.rowEleven.setTag(null);
        this.textTwelve.setTag(null);
        this.rowTwelve.setTag(null);
        this.rowThirteen.setTag(null);
        this.rowFourteen.setTag(null);
        // Stores this binding on the root view, so the binding can be looked up later from that
        // view.
        setRootTag(root);
        // The handlers are created before invalidateAll, so the rebind it schedules finds every
        // final listener field already set when it attaches them.
        this.clickAction14 = new ViewClickHandler(this, 14);
        this.clickAction2 = new ViewClickHandler(this, 2);
        this.clickAction3 = new ViewClickHandler(this, 3);
        this.clickAction15 = new ViewClickHandler(this, 15);
        this.clickAction12 = new ViewClickHandler(this, 12);
        this.clickAction1 = new ViewClickHandler(this, 1);
        this.clickAction13 = new ViewClickHandler(this, 13);
        this.clickAction10 = new ViewClickHandler(this, 10);
        this.clickAction6 = new ViewClickHandler(this, 6);
        this.clickAction11 = new ViewClickHandler(this, 11);
        this.clickAction4 = new ViewClickHandler(this, 4);
        this.clickAction8 = new ViewClickHandler(this, 8);
        this.clickAction16 = new ViewClickHandler(this, 16);
        this.clickAction7 = new ViewClickHandler(this, 7);
        this.clickAction9 = new ViewClickHandler(this, 9);
        this.clickAction5 = new ViewClickHandler(this, 5);
        // Starts the first pass with only the full-rebind bit set. executeBindings treats that bit
        // as covering every value, listener and text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the bit instead of ORing it. Bit 0x80000 is in every mask that
                // executeBindings tests, so any older bits would add nothing.
                dirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count. Any nonzero value reports pending work, including a
        // handler-only change for which executeBindings writes no view.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 16 and 3 are the same ids that setViewModel and setClickProxy announce through
        // notifyPropertyChanged. Any other id returns false, and a value of the wrong type throws
        // a ClassCastException.
        if (16 == variableId) {
            setViewModel((com.vallelia.screen.record.ui.viewmodel.SettingViewModel) variable);
        }
        else if (3 == variableId) {
            setClickProxy((com.vallelia.screen.record.ui.fragment.SettingFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.vallelia.screen.record.ui.viewmodel.SettingViewModel Variable) {
        // The field is written before the bit is set under the lock, so a pass that sees 0x20000
        // after taking the same lock also sees the new view model.
        this.viewModel = Variable;
        synchronized(this) {
            dirtyFlags |= 0x20000L;
        }
        // Tells observers of this binding that the variable with id 16 changed.
        notifyPropertyChanged(16);
        // A new view model makes the next pass re-read all seventeen LiveData and the two plain
        // getters, because every value mask in executeBindings includes 0x20000.
        super.requestRebind();
    }

    @Override
    public void setClickProxy(com.vallelia.screen.record.ui.fragment.SettingFragment.ClickProxy FragmentHandler) {
        this.clickHandler = FragmentHandler;
        synchronized(this) {
            // Bit 0x40000 appears in no mask in executeBindings, so a new handler changes no view.
            // The click listeners read clickHandler when a tap arrives, so the new handler takes
            // effect from the next tap.
            dirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each case sets the bit
        // 1 shifted left by that slot. For example, a change in getSplitText, registered on slot
        // 12, reaches onChangeFlag1000 and sets 0x1000. The next pass then matches mask 0xa1000
        // and rewrites textTen. A true return makes the library schedule that pass.
        switch (localFieldId) {
            case 0 :
                return onChangeFlag1((com.bratalia.base.EventLiveData) object, fieldId);
            case 1 :
                return onChangeFlag2((com.bratalia.base.EventLiveData) object, fieldId);
            case 2 :
                return onChangeFlag4((com.bratalia.base.EventLiveData) object, fieldId);
            case 3 :
                return onChangeFlag8((com.bratalia.base.EventLiveData) object, fieldId);
            case 4 :
                return onChangeFlag10((com.bratalia.base.EventLiveData) object, fieldId);
            case 5 :
                return onChangeFlag20((com.bratalia.base.EventLiveData) object, fieldId);
            case 6 :
                return onChangeFlag40((com.bratalia.base.EventLiveData) object, fieldId);
            case 7 :
                // Slots 7, 10 and 15 are cast to MutableLiveData and the others to EventLiveData.
                // Each cast must agree with the object that slot's getter returns, or the change
                // notification throws ClassCastException.
                return onChangeFlag80((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeFlag100((com.bratalia.base.EventLiveData) object, fieldId);
            case 9 :
                return onChangeFlag200((com.bratalia.base.EventLiveData) object, fieldId);
            case 10 :
                return onChangeFlag400((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeFlag800((com.bratalia.base.EventLiveData) object, fieldId);
            case 12 :
                return onChangeFlag1000((com.bratalia.base.EventLiveData) object, fieldId);
            case 13 :
                return onChangeFlag2000((com.bratalia.base.EventLiveData) object, fieldId);
            case 14 :
                return onChangeFlag4000((com.bratalia.base.EventLiveData) object, fieldId);
            case 15 :
                return onChangeFlag8000((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeFlag10000((com.bratalia.base.EventLiveData) object, fieldId);
        }
        // An unknown slot changes no flag and schedules no pass.
        return false;
    }
    /**
     * Each onChangeFlag method reacts only to fieldId 0, the id a LiveData change is reported
     * with, and then ORs its slot's bit under the lock. Any other field id leaves the flags alone
     * and returns false. Slot 0 here is getErrorMessage, which drives rowTen's visibility.
     */
    public final boolean onChangeFlag1(com.bratalia.base.EventLiveData<java.lang.Boolean> ViewModelLegalAndroid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, getOrientationText. Bit 0x2 leads to textFour being rewritten through mask 0xa0002.
     */
    public final boolean onChangeFlag2(com.bratalia.base.EventLiveData<java.lang.String> ViewModelPathSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag4(com.bratalia.base.EventLiveData<java.lang.String> ViewModelCourseSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, getRecordStatus. Bit 0x8 leads to iconOne's visibility being set again.
     */
    public final boolean onChangeFlag8(com.bratalia.base.EventLiveData<java.lang.Boolean> ViewModelRecordSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag10(com.bratalia.base.EventLiveData<java.lang.String> ViewModelPreviewSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag20(com.bratalia.base.EventLiveData<java.lang.String> ViewModelStatusSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag40(com.bratalia.base.EventLiveData<java.lang.String> ViewModelSpaceSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, getTimerValue. Bit 0x80 rewrites textThree, which has no text watcher and so never
     * writes back.
     */
    public final boolean onChangeFlag80(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTimerSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag100(com.bratalia.base.EventLiveData<java.lang.Boolean> ViewModelHideWindowSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag200(com.bratalia.base.EventLiveData<java.lang.String> ViewModelDeviceInfoSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, getResolutionList. Bit 0x400 drives rowEight's visibility.
     */
    public final boolean onChangeFlag400(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSupportCodec, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag800(com.bratalia.base.EventLiveData<java.lang.String> ViewModelVersionSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag1000(com.bratalia.base.EventLiveData<java.lang.String> ViewModelSubsectionSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag2000(com.bratalia.base.EventLiveData<java.lang.String> ViewModelHintSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag4000(com.bratalia.base.EventLiveData<java.lang.Boolean> ViewModelShowLog, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, getRecordingState. Bit 0x8000 rewrites textFive.
     */
    public final boolean onChangeFlag8000(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRecordingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, getShakeStopSubject. This is the only bit above 0xffff among the LiveData bits,
     * which is why its mask in executeBindings is 0xb0000.
     */
    public final boolean onChangeFlag10000(com.bratalia.base.EventLiveData<java.lang.Boolean> ViewModelShakeStopSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen in one locked step. Any change that arrives while views
            // are being written sets fresh bits and gets its own pass, instead of being wiped by
            // this one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The view model is read once, so every getter in this pass comes from the same object
        // even if setViewModel runs meanwhile.
        SettingViewModel viewModel = this.viewModel;
        boolean notEntryHidden;
        boolean notLegalAndroid;
        String subsectionValue;
        String previewValue;
        String statusValue;
        boolean shakeStopChecked;
        String recordingStateValue;
        String pathValue;
        String timerValue;
        String deviceInfoValue;
        String hintValue;
        Boolean recordValue;
        boolean hideWindowChecked;
        CompoundButton.OnCheckedChangeListener checkedChangeListener;
        String spaceValue;
        boolean showLogChecked;
        String courseValue;
        String versionValue;
        Boolean supportCodecValue;

        // 0xbffff covers every bit except 0x40000. A pass started only by a new click handler
        // therefore skips all reads and, through the else branch, writes nothing.
        if ((dirtyFlags & 0xbffffL) != 0L) {
            // Each block below tests its own bit plus 0x20000 and 0x80000. A single LiveData
            // change re-reads just that value, while a new view model or a full rebind re-reads
            // all of them. For example, 0x1 alone gives dirtyFlags & 0xa0001 = 1, so only
            // getErrorMessage is read, while 0x20000 alone matches every block.
            if ((dirtyFlags & 0xa0001L) != 0L) {
                LiveData<Boolean> viewModelLegalAndroid = viewModel != null ? viewModel.getErrorMessage() : null;
                // Registering on slot 0 replaces whatever LiveData that slot observed before. With
                // a null view model the slot is cleared, so the old view model's values stop
                // reaching this screen.
                updateLiveDataRegistration(0, viewModelLegalAndroid);
                // safeUnbox turns a missing value into false. With no view model, or no value yet,
                // notLegalAndroid is true and rowTen is passed true for visibility.
                notLegalAndroid = !ViewDataBinding.safeUnbox(viewModelLegalAndroid != null ? viewModelLegalAndroid.getValue() : null);
            } else {
                // Else-branch placeholders like this one are never written to a view, because each
                // setter further down tests the same mask as the block that computed its value.
                notLegalAndroid = false;
            }
            if ((dirtyFlags & 0xa0002L) != 0L) {
                LiveData<String> viewModelPathSubject = viewModel != null ? viewModel.getOrientationText() : null;
                updateLiveDataRegistration(1, viewModelPathSubject);
                pathValue = viewModelPathSubject != null ? viewModelPathSubject.getValue() : null;
            } else {
                pathValue = null;
            }
            if ((dirtyFlags & 0xa0004L) != 0L) {
                LiveData<String> viewModelCourseSubject = viewModel != null ? viewModel.getFpsText() : null;
                updateLiveDataRegistration(2, viewModelCourseSubject);
                courseValue = viewModelCourseSubject != null ? viewModelCourseSubject.getValue() : null;
            } else {
                courseValue = null;
            }
            if ((dirtyFlags & 0xa0008L) != 0L) {
                LiveData<Boolean> viewModelRecordSubject = viewModel != null ? viewModel.getRecordStatus() : null;
                updateLiveDataRegistration(3, viewModelRecordSubject);
                // recordValue stays a Boolean that may be null and is passed unchanged to
                // setVisible for iconOne.
                recordValue = viewModelRecordSubject != null ? viewModelRecordSubject.getValue() : null;
            } else {
                recordValue = null;
            }
            if ((dirtyFlags & 0xa0010L) != 0L) {
                LiveData<String> viewModelPreviewSubject = viewModel != null ? viewModel.getResolutionText() : null;
                updateLiveDataRegistration(4, viewModelPreviewSubject);
                previewValue = viewModelPreviewSubject != null ? viewModelPreviewSubject.getValue() : null;
            } else {
                previewValue = null;
            }
            if ((dirtyFlags & 0xa0020L) != 0L) {
                LiveData<String> viewModelStatusSubject = viewModel != null ? viewModel.getAppVersionText() : null;
                updateLiveDataRegistration(5, viewModelStatusSubject);
                statusValue = viewModelStatusSubject != null ? viewModelStatusSubject.getValue() : null;
            } else {
                statusValue = null;
            }
            if ((dirtyFlags & 0xa0040L) != 0L) {
                LiveData<String> viewModelSpaceSubject = viewModel != null ? viewModel.getFreeSpaceText() : null;
                updateLiveDataRegistration(6, viewModelSpaceSubject);
                spaceValue = viewModelSpaceSubject != null ? viewModelSpaceSubject.getValue() : null;
            } else {
                spaceValue = null;
            }
            if ((dirtyFlags & 0xa0080L) != 0L) {
                LiveData<String> viewModelTimerSubject = viewModel != null ? viewModel.getTimerValue() : null;
                updateLiveDataRegistration(7, viewModelTimerSubject);
                timerValue = viewModelTimerSubject != null ? viewModelTimerSubject.getValue() : null;
            } else {
                timerValue = null;
            }
            if ((dirtyFlags & 0xa0100L) != 0L) {
                LiveData<Boolean> viewModelHideWindowSubject = viewModel != null ? viewModel.getHideWindowSubject() : null;
                updateLiveDataRegistration(8, viewModelHideWindowSubject);
                // A null or missing value unboxes to false, so floatHideSwitch is set unchecked
                // until the LiveData holds true.
                hideWindowChecked = ViewDataBinding.safeUnbox(viewModelHideWindowSubject != null ? viewModelHideWindowSubject.getValue() : null);
            } else {
                hideWindowChecked = false;
            }
            if ((dirtyFlags & 0xa0200L) != 0L) {
                LiveData<String> viewModelDeviceInfoSubject = viewModel != null ? viewModel.getDeviceInfoText() : null;
                updateLiveDataRegistration(9, viewModelDeviceInfoSubject);
                deviceInfoValue = viewModelDeviceInfoSubject != null ? viewModelDeviceInfoSubject.getValue() : null;
            } else {
                deviceInfoValue = null;
            }
            // isLegacyAndroid and getSwitchListener are plain getters, not LiveData, so they
            // are re-read only when the view model is replaced or on a full rebind. A later change
            // inside the view model is not shown.
            if ((dirtyFlags & 0xa0000L) != 0L) {
                // Both values come from the same view model in the same step, so the visibility of
                // entryText and the switch listener always change together.
                boolean entryHidden;
                if (viewModel != null) {
                    entryHidden = viewModel.isLegacyAndroid();
                    checkedChangeListener = viewModel.getSwitchListener();
                } else {
                    entryHidden = false;
                    checkedChangeListener = null;
                }
                notEntryHidden = !entryHidden;
            } else {
                notEntryHidden = false;
                checkedChangeListener = null;
            }
            if ((dirtyFlags & 0xa0400L) != 0L) {
                LiveData<Boolean> viewModelSupportCodec = viewModel != null ? viewModel.getResolutionList() : null;
                updateLiveDataRegistration(10, viewModelSupportCodec);
                supportCodecValue = viewModelSupportCodec != null ? viewModelSupportCodec.getValue() : null;
            } else {
                supportCodecValue = null;
            }
            if ((dirtyFlags & 0xa0800L) != 0L) {
                LiveData<String> viewModelVersionSubject = viewModel != null ? viewModel.getSoundText() : null;
                updateLiveDataRegistration(11, viewModelVersionSubject);
                versionValue = viewModelVersionSubject != null ? viewModelVersionSubject.getValue() : null;
            } else {
                versionValue = null;
            }
            if ((dirtyFlags & 0xa1000L) != 0L) {
                LiveData<String> viewModelSubsectionSubject = viewModel != null ? viewModel.getSplitText() : null;
                updateLiveDataRegistration(12, viewModelSubsectionSubject);
                subsectionValue = viewModelSubsectionSubject != null ? viewModelSubsectionSubject.getValue() : null;
            } else {
                subsectionValue = null;
            }
            if ((dirtyFlags & 0xa2000L) != 0L) {
                LiveData<String> viewModelHintSubject = viewModel != null ? viewModel.getCountdownText() : null;
                updateLiveDataRegistration(13, viewModelHintSubject);
                hintValue = viewModelHintSubject != null ? viewModelHintSubject.getValue() : null;
            } else {
                hintValue = null;
            }
            // Slot 14, bit 0x4000. This is the LiveData that recordSwitchListener writes, so each
            // toggle of previewSwitch comes back here on the next pass.
            if ((dirtyFlags & 0xa4000L) != 0L) {
                LiveData<Boolean> viewModelShowLog = viewModel != null ? viewModel.getPreviewSubject() : null;
                updateLiveDataRegistration(14, viewModelShowLog);
                showLogChecked = ViewDataBinding.safeUnbox(viewModelShowLog != null ? viewModelShowLog.getValue() : null);
            } else {
                showLogChecked = false;
            }
            if ((dirtyFlags & 0xa8000L) != 0L) {
                LiveData<String> viewModelRecordingState = viewModel != null ? viewModel.getRecordingState() : null;
                updateLiveDataRegistration(15, viewModelRecordingState);
                recordingStateValue = viewModelRecordingState != null ? viewModelRecordingState.getValue() : null;
            } else {
                recordingStateValue = null;
            }
            // Bit 0x10000 combined with 0x20000 and 0x80000 gives the mask 0xb0000 used both here
            // and for the matching setChecked call.
            if ((dirtyFlags & 0xb0000L) != 0L) {
                LiveData<Boolean> viewModelShakeStopSubject = viewModel != null ? viewModel.getShakeStopSubject() : null;
                updateLiveDataRegistration(16, viewModelShakeStopSubject);
                shakeStopChecked = ViewDataBinding.safeUnbox(viewModelShakeStopSubject != null ? viewModelShakeStopSubject.getValue() : null);
            } else {
                shakeStopChecked = false;
            }
        } else {
            // No value bit is set. All locals get placeholders only for definite assignment; none
            // is written, because every setter below needs at least one bit from 0xbffff.
            recordingStateValue = null;
            deviceInfoValue = null;
            supportCodecValue = null;
            versionValue = null;
            timerValue = null;
            checkedChangeListener = null;
            showLogChecked = false;
            hideWindowChecked = false;
            shakeStopChecked = false;
            pathValue = null;
            courseValue = null;
            recordValue = null;
            spaceValue = null;
            hintValue = null;
            notLegalAndroid = false;
            notEntryHidden = false;
            previewValue = null;
            subsectionValue = null;
            statusValue = null;
        }
        // listeners are attached once, on the full rebind
        if ((dirtyFlags & 0x80000L) != 0L) {
            // This block runs only on the full rebind, so a new view model or handler does not
            // reattach listeners. The ViewClickHandler objects stay the same and look up
            // clickHandler per tap. rowOne sends source 1 (onVipAccountClick) and iconOne sends 2
            // (onVipManageClick).
            this.rowOne.setOnClickListener(clickAction1);
            this.iconOne.setOnClickListener(clickAction2);
            // buyVipView sends 15 (onBuyVipClick), rowThree sends 5 (onCourseClick), rowFour sends
            // 13 (onPrivacyClick) and labelText sends 16 (onRecoveryClick).
            this.buyVipView.setOnClickListener(clickAction15);
            this.rowThree.setOnClickListener(clickAction5);
            this.rowFour.setOnClickListener(clickAction13);
            this.labelText.setOnClickListener(clickAction16);
            // rowFive sends 14 (onAgreementClick). rowSix sends 6, which calls onOptionSelected
            // with 5, and rowSeven sends 12 (onFeedbackClick).
            this.rowFive.setOnClickListener(clickAction14);
            this.rowSix.setOnClickListener(clickAction6);
            this.rowSeven.setOnClickListener(clickAction12);
            // The inverse listener writes user edits back to getOrientationText. The setText at the
            // bottom of this method only touches the view when the text differs, so the echo from
            // that write-back does not restart the cycle.
            TextViewBindingAdapter.setTextWatcher(this.textFour, null, null, null, pathTextListener);
            // textSix gets a click listener, source 3 (onIcpClick), and no bound text.
            this.textSix.setOnClickListener(clickAction3);
            // Text watchers on textFour, textSeven, textEight, textTen, textEleven and textTwelve
            // push every edit into their LiveData. textThree, textFive, textNine,
            // deviceInfoTextView and spaceText only receive text.
            TextViewBindingAdapter.setTextWatcher(this.textSeven, null, null, null, versionTextListener);
            TextViewBindingAdapter.setTextWatcher(this.textEight, null, null, null, courseTextListener);
            // rowNine (10), rowEleven (11), rowTwelve (8), rowThirteen (9) and rowFourteen (7) all
            // end in onOptionSelected, with indices 3, 4, 1, 2 and 0.
            this.rowNine.setOnClickListener(clickAction10);
            TextViewBindingAdapter.setTextWatcher(this.textTen, null, null, null, subsectionTextListener);
            TextViewBindingAdapter.setTextWatcher(this.textEleven, null, null, null, previewTextListener);
            this.rowTen.setOnClickListener(clickAction4);
            this.rowEleven.setOnClickListener(clickAction11);
            TextViewBindingAdapter.setTextWatcher(this.textTwelve, null, null, null, hintTextListener);
            this.rowTwelve.setOnClickListener(clickAction8);
            this.rowThirteen.setOnClickListener(clickAction9);
            this.rowFourteen.setOnClickListener(clickAction7);
        }
        if ((dirtyFlags & 0xa0008L) != 0L) {
            // iconOne's visibility follows getRecordStatus, and the same view also taps through to
            // source 2.
            ImageBindingAdapter.setVisible(this.iconOne, recordValue);
        }
        if ((dirtyFlags & 0xa0200L) != 0L) {
            // deviceInfoTextView shows getDeviceInfoText and has no watcher, so it cannot write
            // back.
            TextViewBindingAdapter.setText(this.deviceInfoTextView, deviceInfoValue);
        }
        // entryText is shown when isLegacyAndroid is false, and also when there is no view model,
        // because the default there is false.
        if ((dirtyFlags & 0xa0000L) != 0L) {
            ImageBindingAdapter.setVisible(this.entryText, notEntryHidden);
            // All three switches share the view model's getSwitchListener. The adapter installs
            // one OnCheckedChangeListener per switch that calls it and then that switch's own
            // inverse listener. With a null listener from the view model, only the write-back
            // runs.
            CompoundButtonBindingAdapter.setListeners(this.previewSwitch, checkedChangeListener, recordSwitchListener);
            CompoundButtonBindingAdapter.setListeners(this.floatHideSwitch, checkedChangeListener, hideWindowSwitchListener);
            CompoundButtonBindingAdapter.setListeners(this.shakeStopSwitch, checkedChangeListener, shakeStopSwitchListener);
        }
        if ((dirtyFlags & 0xa0040L) != 0L) {
            // spaceText shows getFreeSpaceText from slot 6 and is updated only through mask
            // 0xa0040.
            TextViewBindingAdapter.setText(this.spaceText, spaceValue);
        }
        // setListeners runs earlier in the same pass. If setChecked here changes the switch state,
        // that change also reaches getSwitchListener and the inverse listener, which write back
        // the value just read.
        if ((dirtyFlags & 0xa4000L) != 0L) {
            // This switch shows getPreviewSubject, the same LiveData that recordSwitchListener writes
            // back. Setting the value it already holds does not re-fire the listener, so the
            // two-way loop settles.
            CompoundButtonBindingAdapter.setChecked(this.previewSwitch, showLogChecked);
        }
        // floatHideSwitch follows getHideWindowSubject. Its listeners are installed above under
        // mask 0xa0000.
        if ((dirtyFlags & 0xa0100L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.floatHideSwitch, hideWindowChecked);
        }
        // shakeStopSwitch follows getShakeStopSubject. A null value leaves it unchecked.
        if ((dirtyFlags & 0xb0000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.shakeStopSwitch, shakeStopChecked);
        }
        if ((dirtyFlags & 0xa0080L) != 0L) {
            // textThree shows getTimerValue. A null value is passed to setText as is.
            TextViewBindingAdapter.setText(this.textThree, timerValue);
        }
        if ((dirtyFlags & 0xa0002L) != 0L) {
            // textFour both shows and edits getOrientationText. This call is the forward half of
            // the pair whose inverse is pathTextListener.
            TextViewBindingAdapter.setText(this.textFour, pathValue);
        }
        if ((dirtyFlags & 0xa8000L) != 0L) {
            // textFive shows getRecordingState from slot 15 and is updated only through mask
            // 0xa8000.
            TextViewBindingAdapter.setText(this.textFive, recordingStateValue);
        }
        if ((dirtyFlags & 0xa0400L) != 0L) {
            // rowEight's visibility follows getResolutionList and is passed through as a Boolean
            // that may be null.
            ImageBindingAdapter.setVisible(this.rowEight, supportCodecValue);
        }
        if ((dirtyFlags & 0xa0800L) != 0L) {
            // textSeven shows getSoundText, paired with versionTextListener.
            TextViewBindingAdapter.setText(this.textSeven, versionValue);
        }
        if ((dirtyFlags & 0xa0004L) != 0L) {
            // textEight shows getFpsText, paired with courseTextListener.
            TextViewBindingAdapter.setText(this.textEight, courseValue);
        }
        if ((dirtyFlags & 0xa0020L) != 0L) {
            // textNine shows getAppVersionText and has no watcher, so it cannot write back.
            TextViewBindingAdapter.setText(this.textNine, statusValue);
        }
        if ((dirtyFlags & 0xa1000L) != 0L) {
            // textTen shows getSplitText, paired with subsectionTextListener.
            TextViewBindingAdapter.setText(this.textTen, subsectionValue);
        }
        if ((dirtyFlags & 0xa0010L) != 0L) {
            // textEleven shows getResolutionText, paired with previewTextListener.
            TextViewBindingAdapter.setText(this.textEleven, previewValue);
        }
        if ((dirtyFlags & 0xa0001L) != 0L) {
            // rowTen is shown when getErrorMessage is false or missing, and it also carries click
            // action 4.
            ImageBindingAdapter.setVisible(this.rowTen, notLegalAndroid);
        }
        if ((dirtyFlags & 0xa2000L) != 0L) {
            // textTwelve shows getCountdownText, paired with hintTextListener.
            TextViewBindingAdapter.setText(this.textTwelve, hintValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the number given to the ViewClickHandler that fired. Ids outside 1 to 16
        // fall to default and do nothing.
        switch(sourceId) {
            case 1: {
                // The handler is read once, so the null check and the call use the same reference
                // even if setClickProxy runs at the same time. With no handler set, the click
                // is ignored.
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onVipAccountClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onVipManageClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onIcpClick(callbackArg_0);
                }
                break;
            }
            // Source 4 comes from rowTen, the row whose visibility follows getErrorMessage.
            case 4: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onNotificationClick(callbackArg_0);
                }
                break;
            }
            // Source 5 comes from rowThree.
            case 5: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onCourseClick(callbackArg_0);
                }
                break;
            }
            // Cases 6 to 11 all call onOptionSelected and differ only in the index: 6 passes 5,
            // and 7 to 11 pass 0 to 4. For example, a tap on rowTwelve carries source 8, so
            // onOptionSelected receives 1.
            case 6: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onOptionSelected(callbackArg_0, 5);
                }
                break;
            }
            case 7: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onOptionSelected(callbackArg_0, 0);
                }
                break;
            }
            case 8: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onOptionSelected(callbackArg_0, 1);
                }
                break;
            }
            case 9: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onOptionSelected(callbackArg_0, 2);
                }
                break;
            }
            case 10: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onOptionSelected(callbackArg_0, 3);
                }
                break;
            }
            case 11: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onOptionSelected(callbackArg_0, 4);
                }
                break;
            }
            // Source 12 comes from rowSeven.
            case 12: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onFeedbackClick(callbackArg_0);
                }
                break;
            }
            // Source 13 comes from rowFour and source 14 from rowFive.
            case 13: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onPrivacyClick(callbackArg_0);
                }
                break;
            }
            case 14: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onAgreementClick(callbackArg_0);
                }
                break;
            }
            // Source 15 comes from buyVipView, and source 16 below comes from labelText.
            case 15: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onBuyVipClick(callbackArg_0);
                }
                break;
            }
            case 16: {
                SettingFragment.ClickProxy handler = clickHandler;
                if (handler != null) {
                    handler.onRecoveryClick(callbackArg_0);
                }
                break;
            }
            // Unknown ids are ignored without an error, and the click has no effect.
            default:
                break;
        }
    }
}
