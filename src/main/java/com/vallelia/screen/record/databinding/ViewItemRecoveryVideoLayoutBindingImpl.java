/*
 * Binds a video card: a thumbnail, an editable name, size and duration labels, and three clickable
 * views that share one ItemCallback. setData stores the VideoInfo, observes it as field 0 and
 * marks bit 0x1; setCallback stores the callback and marks 0x2. executeBindings reads the info
 * once, builds the labels from string resources plus the formatted values, and writes them to the
 * views. It attaches the listeners and the name text watcher only on a full rebind. Text typed
 * into nameEdit flows back into the same VideoInfo through nameEditandroidTextAttrChanged, so the
 * name moves in both directions.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.dalnolin.mediakit.callback.ItemCallback;
import com.dalnolin.mediakit.prefs.DurationFormatter;
import com.vallelia.screen.record.R;

public class ViewItemRecoveryVideoLayoutBindingImpl extends ViewItemRecoveryVideoLayoutBinding implements ViewClickHandler.OnClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    // 0x1: video info changed, 0x2: callback changed, 0x4: full rebind
    public long mDirtyFlags = -1L;

    public ViewItemRecoveryVideoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root card at 0 and seven child views at 1 to 7, passed to the base
        // constructor in the order that constructor expects rather than in index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ViewItemRecoveryVideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.selectText.setTag(null);
        this.mboundView0 =  (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.deleteText.setTag(null);
        this.playCard.setTag(null);
        this.nameEdit.setTag(null);
        this.thumbnail.setTag(null);
        this.sizeText.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ViewClickHandler(this, 3);
        mCallback1 = new ViewClickHandler(this, 1);
        mCallback2 = new ViewClickHandler(this, 2);
        invalidateAll();
    }

    @Override
	public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 12 takes the VideoInfo and id 2 the callback; any other id returns false.
        if (12 == variableId) {
            setData((com.vallelia.screen.record.bean.VideoInfo) variable);
        }
        else {
            if (2 != variableId) {
                return false;
            }
            setCallback((ItemCallback) variable);
        }
        return true;
    }

    @Override
    public void setData(@Nullable com.vallelia.screen.record.bean.VideoInfo VideoInfo) {
        // Swaps the object observed in slot 0, so whole-object changes on the new info mark bit
        // 0x1 and trigger a rebind.
        updateRegistration(0, VideoInfo);
        this.mVideoInfo = VideoInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable ItemCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideoInfo((com.vallelia.screen.record.bean.VideoInfo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVideoInfo(com.vallelia.screen.record.bean.VideoInfo VideoInfo, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ItemCallback Callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;

        // All three sources pass the clicked view to the same ItemCallback, so the view is the
        // only thing that tells the buttons apart for the receiver.
        switch(sourceId) {
            case 3: {
                callbackJavaLangObjectNull = (Callback) != (null);
                if (callbackJavaLangObjectNull) {
                    Callback.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                callbackJavaLangObjectNull = (Callback) != (null);
                if (callbackJavaLangObjectNull) {
                    Callback.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                callbackJavaLangObjectNull = (Callback) != (null);
                if (callbackJavaLangObjectNull) {
                    Callback.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoInfoName = null;
        // These defaults stay in place when videoInfo is null: duration 0, and name, path and size
        // null.
        long videoInfoDuration = 0;
        java.lang.String videoInfoSize = null;
        java.lang.String videoInfoPath = null;
        com.vallelia.screen.record.bean.VideoInfo videoInfo = mVideoInfo;
        java.lang.String durationLabel = null;
        java.lang.String formattedDuration = null;
        // true when videoInfo.size != null
        boolean videoInfoSizeNull = false;
        java.lang.String sizeLabel = null;

        if ((dirtyFlags & 0x5L) != 0) {
                if (videoInfo != null) {
                    // read videoInfo.duration
                    videoInfoDuration = videoInfo.getDuration();
                    // read videoInfo.name
                    videoInfoName = videoInfo.getName();
                    // read videoInfo.path
                    videoInfoPath = videoInfo.getPath();
                    // read videoInfo.size
                    videoInfoSize = videoInfo.getSize();
                }

                // Runs even when no info is set, in which case it formats a duration of 0.
                formattedDuration = DurationFormatter.instance.formatDuration(videoInfoDuration);
            videoInfoSizeNull = videoInfoSize != null;
            if((dirtyFlags & 0x5L) != 0) {
                if(videoInfoSizeNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // The label is the resource string followed directly by the formatted duration; no
            // separator is added here.
            durationLabel = durationText.getResources().getString(R.string.recorder_length_time) + formattedDuration;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // a missing size is shown as "0"
            java.lang.String sizeOrZero = videoInfoSizeNull ? videoInfoSize : java.lang.String.valueOf(0);
            // Example: a size of "12 MB" gives the resource text followed by "12 MB", while a null
            // size gives the resource text followed by "0".
            sizeLabel = sizeText.getResources().getString(R.string.file_size) + sizeOrZero;
        }
        // Listeners and the text watcher are attached only on a full rebind, so they are set after
        // construction or invalidateAll and not on every data change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.selectText.setOnClickListener(mCallback2);
            this.deleteText.setOnClickListener(mCallback3);
            this.playCard.setOnClickListener(mCallback1);
            // Registers nameEditandroidTextAttrChanged to hear each text change; the before, on
            // and after hooks are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so a
            // rebind caused by the user's own edit does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, videoInfoName);
            ImageBindingAdapter.loadImage(this.thumbnail, videoInfoPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, sizeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, durationLabel);
        }
    }

    /**
     * Fires on each edit of nameEdit and writes the text into the current info's name; when no
     * info is set, the edit stays only in the view.
     */
    public InverseBindingListener nameEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to videoInfo.name
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);
            com.vallelia.screen.record.bean.VideoInfo videoInfo = mVideoInfo;
            // videoInfo != null
            boolean videoInfoJavaLangObjectNull = (videoInfo) != (null);
            if (videoInfoJavaLangObjectNull) {
                videoInfo.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
}
