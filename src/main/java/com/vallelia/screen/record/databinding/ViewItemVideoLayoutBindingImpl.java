/*
 * Binds a VideoInfo to a card item layout. Its name and size go to two text views, its path goes
 * to a thumbnail loader, and five image buttons forward their clicks to an ItemCallback. Setters
 * and field-change notifications record pending work as bits in mDirtyFlags (0x1 data, 0x2
 * callback, 0x4 everything) and request a rebind. executeBindings later takes and clears those
 * bits under the same lock and updates only the views the bits call for. Text typed into the name
 * view flows back into the bound VideoInfo through nameInverseListener.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.dalnolin.mediakit.callback.ItemCallback;
import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.VideoInfo;

public class ViewItemVideoLayoutBindingImpl extends ViewItemVideoLayoutBinding implements ViewClickHandler.OnClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The time view is only looked up by id and has no binding expression; its slot 9 in the
        // bindings array is passed to the superclass as the last view.
        sViewsWithIds.put(R.id.video_time, 9);
    }
    // views
    public final androidx.cardview.widget.CardView cardView;
    /**
     * Attached to nameView only during a full rebind (bit 0x4). On each text change it writes the
     * current text back with setName, and it does nothing while no VideoInfo is bound.
     */
    public InverseBindingListener nameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of videoInfo.name
            java.lang.String name = TextViewBindingAdapter.getTextString(nameView);
            VideoInfo videoInfo = ViewItemVideoLayoutBindingImpl.this.videoInfo;

            if (videoInfo != null) {
                videoInfo.setName(name);
            }
        }
    };
    /**
     * Each listener wraps this object with its own source id from 1 to 5, which
     * _internalCallbackOnClick switches on; all five end in the same callback.onClick.
     */
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback1;
    // dirtyFlag
    public  long mDirtyFlags = -1L;

    public ViewItemVideoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 10 is the number of view slots, indexes 0 to 9, that mapBindings fills from the root
        // and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ViewItemVideoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.buttonFour.setTag(null);
        this.buttonThree.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonFive.setTag(null);
        this.nameView.setTag(null);
        this.thumbnailView.setTag(null);
        this.buttonOne.setTag(null);
        this.sizeView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ViewClickHandler(this, 4);
        mCallback2 = new ViewClickHandler(this, 2);
        mCallback5 = new ViewClickHandler(this, 5);
        mCallback3 = new ViewClickHandler(this, 3);
        mCallback1 = new ViewClickHandler(this, 1);
        // mDirtyFlags starts at -1L, with every bit set, and this call narrows it to 0x4. Without
        // it, executeBindings would find no bits set, and no button would ever get a listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x4 alone already makes both blocks of
                // executeBindings run: the value block tests the mask 0x5, which includes 0x4.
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
        boolean variableSet = true;
        // Ids 12 and 2 match the ids that setData and setCallback pass to notifyPropertyChanged;
        // any other id is reported as not set.
        if (12 == variableId) {
            setData((com.vallelia.screen.record.bean.VideoInfo) variable);
        }
        else if (2 == variableId) {
            setCallback((ItemCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.vallelia.screen.record.bean.VideoInfo VideoInfo) {
        // Slot 0 routes this VideoInfo's change events to case 0 of onFieldChange, so later
        // property changes mark the data dirty again.
        updateRegistration(0, VideoInfo);
        this.videoInfo = VideoInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable ItemCallback Callback) {
        // Bit 0x2 is tested by no block in executeBindings. A new callback still takes effect
        // because the click path reads this.callback at click time.
        this.callback = Callback;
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
                return onVideoInfoChanged((com.vallelia.screen.record.bean.VideoInfo) object, fieldId);
        }
        return false;
    }
    private boolean onVideoInfoChanged(com.vallelia.screen.record.bean.VideoInfo VideoInfo, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the data bit; any other field id returns false and requests
            // nothing.
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits, which the next pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoInfoName = null;
        java.lang.String videoInfoSize = null;
        java.lang.String videoInfoPath = null;
        boolean videoInfoSizeJavaLangObjectNull = false;
        java.lang.String videoInfoSizeJavaLangStringVideoInfoSize = null;
        android.content.res.Resources viewRes = null;
        java.lang.String videoInfoSizeJavaLangObjectNullViewSizeResourcesGetStringRString = null;
        java.lang.String videoInfoSizeJavaLangStringVideoInfoSizeLong = null;
        com.vallelia.screen.record.bean.VideoInfo videoInfo = this.videoInfo;

        // True after setData, a field change or invalidateAll. For example, flags of 0x2 from
        // setCallback alone skip this block and both view-updating blocks below.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no VideoInfo bound, all three values stay null: the name is cleared,
                // loadImage gets a null path and the size text falls back to "0".
                if (videoInfo != null) {
                    // read videoInfo.name
                    videoInfoName = videoInfo.getName();
                    // read videoInfo.size
                    videoInfoSize = videoInfo.getSize();
                    // read videoInfo.path
                    videoInfoPath = videoInfo.getPath();
                }


                // read videoInfo.size != null
                videoInfoSizeJavaLangObjectNull = (videoInfoSize) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(videoInfoSizeJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (videoInfo.size) != (null) ? 
                videoInfoSizeJavaLangStringVideoInfoSize = ((videoInfoSizeJavaLangObjectNull) ? (videoInfoSize) : ("0"));


                // read sizeView.getResources()
                viewRes = sizeView.getResources();
                // read sizeView.getResources().getString(R.string.file_size)
                videoInfoSizeJavaLangObjectNullViewSizeResourcesGetStringRString = viewRes.getString(R.string.file_size);


                // read sizeView.getResources().getString(R.string.file_size) + ((videoInfo.size) != (null) ? (videoInfo.size) : "0")
                videoInfoSizeJavaLangStringVideoInfoSizeLong = (((videoInfoSizeJavaLangObjectNullViewSizeResourcesGetStringRString)) + ((videoInfoSizeJavaLangStringVideoInfoSize)));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners and the text watcher are attached only when 0x4 is set, so once per
            // invalidateAll rather than on each data change.
            this.buttonFour.setOnClickListener(mCallback4);
            this.buttonThree.setOnClickListener(mCallback3);
            this.buttonTwo.setOnClickListener(mCallback2);
            this.buttonFive.setOnClickListener(mCallback5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameView, null, null, null, nameInverseListener);
            this.buttonOne.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, videoInfoName);
            ImageBindingAdapter.loadImage(this.thumbnailView, videoInfoPath);
            // Example: with a file_size string S and a size of "12 MB" the text is S + "12 MB";
            // with a null size it is S + "0".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeView, videoInfoSizeJavaLangStringVideoInfoSizeLong);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The field is read at click time, so a callback set after binding is used, and a
                // null callback turns the click into a no-op.
                ItemCallback callback = this.callback;
                if (callback != null) {
                    callback.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                ItemCallback callback = this.callback;
                if (callback != null) {
                    callback.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                ItemCallback callback = this.callback;
                if (callback != null) {
                    callback.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                ItemCallback callback = this.callback;
                if (callback != null) {
                    callback.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                ItemCallback callback = this.callback;
                if (callback != null) {
                    callback.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
