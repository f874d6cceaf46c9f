/*
 * Binds an image list card: the ImgInfo path loads into imageView, the GIF view stays hidden
 * unless the info reports a GIF, and clicks on imageView go to the ItemCallback. Both setters
 * store their value, set their own dirty bit and schedule a rebind. ImgInfo is also observed as
 * field 0, so whole-object changes mark it dirty again. executeBindings takes and clears the flags
 * under the lock, then updates only the views whose inputs changed. The click listener is a
 * ViewClickHandler with source id 1 that reads mCallback at click time.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.dalnolin.mediakit.callback.ItemCallback;

public class ViewItemImgLayoutBindingImpl extends ViewItemImgLayoutBinding implements ViewClickHandler.OnClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    // 0x1: image info changed, 0x2: callback changed, 0x4: full rebind
    public long mDirtyFlags = -1L;

    public ViewItemImgLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root card at 0, imageView at 1 and gifView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ViewItemImgLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.imageView.setTag(null);
        this.gifView.setTag(null);
        this.mboundView0 =  (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ViewClickHandler(this, 1);
        invalidateAll();
    }

    @Override
	public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, which both the image mask 0x5 and the listener check
                // include.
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
        // Id 12 sets the image info and id 2 the callback; any other id returns false and leaves
        // the binding unchanged.
        if (12 == variableId) {
            setImgInfo((com.vallelia.screen.record.bean.ImgInfo) variable);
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
    public void setImgInfo(@Nullable com.vallelia.screen.record.bean.ImgInfo ImgInfo) {
        updateRegistration(0, ImgInfo);
        this.mImgInfo = ImgInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable ItemCallback Callback) {
        // No view reads the callback directly; the click handler picks up the new value on the
        // next click.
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
                return onChangeImgInfo((com.vallelia.screen.record.bean.ImgInfo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeImgInfo(com.vallelia.screen.record.bean.ImgInfo ImgInfo, int fieldId) {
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
        boolean callbackJavaLangObjectNull = (Callback) != (null);
        // A click before any callback is set does nothing.
        if (callbackJavaLangObjectNull) {
            Callback.onClick(callbackArg_0);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imgInfoPath = null;
        com.vallelia.screen.record.bean.ImgInfo imgInfo = mImgInfo;
        boolean imgInfoNotGif = false;
        boolean imgInfoIsGif = false;

        // Mask 0x5 is the info bit plus the full-rebind bit, so a callback change alone (0x2) does
        // not reload the image.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null ImgInfo the path stays null and isGif stays false, so the GIF view
                // ends up hidden.
                if (imgInfo != null) {
                    // read imgInfo.isGif()
                    imgInfoIsGif = imgInfo.isGif();
                    // read imgInfo.path
                    imgInfoPath = imgInfo.getPath();
                }
            // The value is inverted because setHidden hides the view on true, so gifView is shown
            // only when isGif is true.
            imgInfoNotGif = imgInfoIsGif ? false : true;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindingAdapter.loadImage(this.imageView, imgInfoPath);
            ImageBindingAdapter.setHidden(this.gifView, imgInfoNotGif);
        }
        // The listener is attached only on a full rebind; later callback swaps are read at click
        // time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageView.setOnClickListener(mCallback3);
        }
    }
}
