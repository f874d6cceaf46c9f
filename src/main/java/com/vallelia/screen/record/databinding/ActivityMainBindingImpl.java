/*
 * Binds the main screen's layout to a MainViewModel and a MainActivity.ClickHandler. Setters and
 * LiveData callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits and clears them under the lock. It then reads the three LiveData
 * values the bits call for, re-registers observers on them, and writes text, visibility and click
 * listeners to the views. Two text watchers push edits in firstText and thirdText back into the
 * view model's LiveData, closing a two-way loop, while clicks come back through
 * _internalCallbackOnClick by source id.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.vallelia.screen.record.R;

/**
 * Implements the click callback interface so the four ViewClickHandler listeners built in the
 * constructor can route their clicks back into this object.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding implements com.dalnolin.mediakit.callback.ViewClickHandler.OnClickListener  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps layout view ids to slots 9 to 18 of the bindings array; slots 0 to 8 are not listed
     * here and are the views whose tags the constructor clears.
     */
    public static final android.util.SparseIntArray viewIdSparseIndex;

    static {
        includedLayouts = null;
        viewIdSparseIndex = new android.util.SparseIntArray();
        viewIdSparseIndex.put(R.id.main_appbar, 9);
        viewIdSparseIndex.put(R.id.title, 10);
        viewIdSparseIndex.put(R.id.tabs, 11);
        viewIdSparseIndex.put(R.id.view_pager, 12);
        viewIdSparseIndex.put(R.id.cameraIcon, 13);
        viewIdSparseIndex.put(R.id.cameraText, 14);
        viewIdSparseIndex.put(R.id.main_record_layout, 15);
        viewIdSparseIndex.put(R.id.main_record_img, 16);
        viewIdSparseIndex.put(R.id.paintIcon, 17);
        viewIdSparseIndex.put(R.id.paintText, 18);
    }
    // views
    public final LinearLayout clickableLayout;
    // variables
    public long dirtyFlags = -1L;
    /**
     * Two-way half for firstText: once attached as a text watcher in executeBindings, it copies
     * the view's text into viewModel.getStatusText(). Setting that LiveData fires onTitleChanged,
     * so the value comes back to firstText on a later pass.
     */
    public androidx.databinding.InverseBindingListener titleChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String title = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstText);
            //  Set to ViewModel
            com.vallelia.screen.record.ui.viewmodel.MainViewModel viewModel = ActivityMainBindingImpl.this.viewModel;
            // Edits made before a view model is set, or while getStatusText() returns null, are
            // dropped rather than stored anywhere.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> title_ = viewModel.getStatusText();
                if (title_ != null) {
                    title_.setValue(((java.lang.String) (title)));
                }
            }
        }
    };
    /**
     * The same round trip for thirdText, feeding getStorageText(), which executeBindings reads
     * under bit 0x2.
     */
    public androidx.databinding.InverseBindingListener subtitleChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String subtitle = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(thirdText);
            //  Set to ViewModel
            com.vallelia.screen.record.ui.viewmodel.MainViewModel viewModel = ActivityMainBindingImpl.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> subtitle_ = viewModel.getStorageText();
                if (subtitle_ != null) {
                    subtitle_.setValue(((java.lang.String) (subtitle)));
                }
            }
        }
    };
    public final ConstraintLayout rootLayout;
    // listeners
    public final android.view.View.OnClickListener fourthClickListener;
    public final android.view.View.OnClickListener secondClickListener;
    public final android.view.View.OnClickListener thirdClickListener;
    public final android.view.View.OnClickListener firstClickListener;

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 19 is the size of the bindings array: slot 0 is the root and the highest index used
        // below is 18.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, includedLayouts, viewIdSparseIndex));
    }

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // 3 is the number of observed LiveData fields, matching local ids 0, 1 and 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.material.appbar.AppBarLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (com.google.android.material.tabs.TabLayout) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (androidx.viewpager.widget.ViewPager) bindings[12]);
        this.menuImage.setTag(null);
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.firstText.setTag(null);
        this.firstBar.setTag(null);
        this.secondBar.setTag(null);
        this.thirdText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (LinearLayout) bindings[6];
        this.clickableLayout.setTag(null);
        setRootTag(root);
        // listeners
        fourthClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 4);
        secondClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 2);
        thirdClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 3);
        firstClickListener = new com.dalnolin.mediakit.callback.ViewClickHandler(this, 1);
        // Replaces the initial -1 with 0x40 and schedules the first full pass, so no view shows
        // view model state until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: bits that a setter or LiveData callback sets after
        // this point survive into the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        boolean viewModelTitleIsNull = false;
        boolean viewModelCountAtLeastThree = false;
        java.lang.String viewModelSubtitleValue = null;
        java.lang.String viewModelTitleValue = null;
        com.vallelia.screen.record.ui.viewmodel.MainViewModel viewModel = this.viewModel;

        // 0x57 is 0x40|0x10|0x4|0x2|0x1, so a full invalidate, a new view model or any of the
        // three LiveData changes means at least one value must be re-read.
        if ((dirtyFlags & 0x57) != 0) {


            // 0x51 covers a full invalidate, a new view model or a count change; re-registering
            // slot 0 moves the observation to whichever LiveData is current, or to none if it is
            // null.
            if (((dirtyFlags & 0x51) != 0)) {
                // read viewModel.count
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;
                if (viewModel != null) {
                    viewModelCount = viewModel.getCurrentPage();
                }
                // observe field 0: viewModel.count
                updateLiveDataRegistration(0, viewModelCount);


                // safeUnbox turns a missing LiveData or a null value into 0, which gives false;
                // for example a value of 2 gives false and 3 gives true.
                viewModelCountAtLeastThree = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null) >= 3;


            }
            // 0x52 covers a full invalidate, a new view model or a change to the storage text.
            if (((dirtyFlags & 0x52) != 0)) {

                // read viewModel.subtitle
                androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getStorageText();
                }
                // observe field 1: viewModel.subtitle
                updateLiveDataRegistration(1, viewModelSubtitle);


                // With no LiveData the value stays null and is still passed to setText for
                // thirdText below.
                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = viewModelSubtitle.getValue();
                }

            }
            // 0x54 covers a full invalidate, a new view model or a status text change; this one
            // value drives both secondLayout and firstText.
            if (((dirtyFlags & 0x54) != 0)) {

                // read viewModel.title
                androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getStatusText();
                }
                // observe field 2: viewModel.title
                updateLiveDataRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                }
                // True when there is no view model, no LiveData or a null value, not only when the
                // stored value itself is null.
                viewModelTitleIsNull = !(viewModelTitleValue != null);
            }
        }
        // batch finished


        if ((dirtyFlags & 0x40) != 0) {
            // Listeners and text watchers are attached only after invalidateAll (bit 0x40).
            // setHandler's bit 0x8 is tested by no block here, because the click callbacks read
            // this.handler at click time.
            this.menuImage.setOnClickListener(firstClickListener);

            // Only the inverse listener is supplied, so every edit of firstText calls
            // titleChangeListener and nothing else.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(firstText, null, null, null, titleChangeListener);

            this.firstBar.setOnClickListener(secondClickListener);
            this.secondBar.setOnClickListener(fourthClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdText, null, null, null, subtitleChangeListener);

            this.clickableLayout.setOnClickListener(thirdClickListener);


        }
        if ((dirtyFlags & 0x51) != 0) {
            // Passes the count >= 3 result computed above, which is false when there is no view
            // model.
            ImageBindingAdapter.setVisible(this.firstLayout, viewModelCountAtLeastThree);
        }
        if ((dirtyFlags & 0x54) != 0) {


            // secondLayout follows whether the status text exists, while firstText below shows
            // that same text.
            ImageBindingAdapter.setHidden(this.secondLayout, viewModelTitleIsNull);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, viewModelTitleValue);


        }
        if ((dirtyFlags & 0x52) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, viewModelSubtitleValue);
        }
    }

    // everything is dirty, ready for update
    @Override
    public void invalidateAll() {
        // The bit is set rather than OR-ed in: every mask in executeBindings contains 0x40, so
        // this one bit makes the next pass redo everything whatever else was pending.
        synchronized (this) {
            dirtyFlags = 0x40;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setter
            // or observed LiveData change.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id this layout does not declare returns false, telling the caller the variable was
        // not applied.
        if (3 == variableId) {
            setHandler((com.vallelia.screen.record.ui.activity.MainActivity.ClickHandler) variable);
        } else if (14 == variableId) {
            setViewModel((com.vallelia.screen.record.ui.viewmodel.MainViewModel) variable);
        } else if (19 == variableId) {
            // setView only stores rootView; it sets no dirty bit and requests no rebind, and no
            // expression in executeBindings reads it.
            setView((android.view.View) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(com.vallelia.screen.record.ui.activity.MainActivity.ClickHandler Handler) {

        this.handler = Handler;
        synchronized (this) {
            // 0x8 is in none of the masks executeBindings tests, so this schedules a pass that
            // changes no view.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(com.vallelia.screen.record.ui.viewmodel.MainViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in the 0x51, 0x52 and 0x54 masks, so a new view model makes all three
            // LiveData be re-read and re-observed.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setView(android.view.View View) {

        this.rootView = View;
    }

    // dispatch changes of the observed LiveData fields
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 count, 1 storage text, 2
        // status text); an unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0:
                return onCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onSubtitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets the bit; any other id returns false and leaves dirtyFlags unchanged. Bit
     * 0x1 selects the count block and the firstLayout visibility.
     */
    public final boolean onCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCount, int fieldId ) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 selects the storage text read and the thirdText update.
     */
    public final boolean onSubtitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelstring, int fieldId ) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 selects the status text read, the secondLayout state and the firstText update.
     */
    public final boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelstring, int fieldId ) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // this.handler is read on each click, so a handler set later applies at once; with no
        // handler the click is ignored, and an unknown sourceId does nothing.
        switch(sourceId) {
            case 1: {
                // onNotificationClick
                com.vallelia.screen.record.ui.activity.MainActivity.ClickHandler handler = this.handler;


                if (handler != null) {
                    handler.onNotificationClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // onCameraClick
                com.vallelia.screen.record.ui.activity.MainActivity.ClickHandler handler = this.handler;


                if (handler != null) {
                    handler.onCameraClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // onRecordClick
                com.vallelia.screen.record.ui.activity.MainActivity.ClickHandler handler = this.handler;


                if (handler != null) {
                    handler.onRecordClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // onFloatingBoardClick
                com.vallelia.screen.record.ui.activity.MainActivity.ClickHandler handler = this.handler;


                if (handler != null) {
                    handler.onFloatingBoardClick(callbackArg_0);
                }
                break;
            }
        }
    }

}
