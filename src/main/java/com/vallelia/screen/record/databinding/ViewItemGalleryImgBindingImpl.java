/*
 * Shows the image at an ImgInfo's path in a zoomable PhotoView inside a RelativeLayout root.
 * setImgInfo stores the info, registers it as observed field 0 and schedules a rebind. Later
 * whole-object changes on that info come back through onFieldChange and onChangeImgInfo, which
 * mark the same dirty bit. executeBindings clears the flags under the lock and, when either bit is
 * set, passes the current path to ImageBindingAdapter.loadImage.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;

public class ViewItemGalleryImgBindingImpl extends ViewItemGalleryImgBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final RelativeLayout mboundView0;
    // 0x1: image info changed, 0x2: full rebind
    public long mDirtyFlags = -1L;

    public ViewItemGalleryImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ViewItemGalleryImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // The 1 reserves one observed-field slot, which the ImgInfo registration uses at index 0.
        super(bindingComponent, root, 1
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            );
        this.photoView.setTag(null);
        this.mboundView0 =  (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
	public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 12 is the ImgInfo variable; any other id is rejected with false.
        if (12 == variableId) {
            setImgInfo((com.vallelia.screen.record.bean.ImgInfo) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImgInfo(@Nullable com.vallelia.screen.record.bean.ImgInfo ImgInfo) {
        // Replaces any earlier registration in slot 0, so changes on a previously set ImgInfo no
        // longer mark this binding dirty.
        updateRegistration(0, ImgInfo);
        this.mImgInfo = ImgInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
    private boolean onChangeImgInfo(com.vallelia.screen.record.bean.ImgInfo ImgInfo, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind; a specific property id
            // returns false and leaves the view as it is.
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
        java.lang.String imgInfoPath = null;
        com.vallelia.screen.record.bean.ImgInfo imgInfo = mImgInfo;

        // Mask 0x3 covers both the info bit and the full-rebind bit, so the first pass after
        // construction also loads the image. Example: after invalidateAll the flags are 0x2, and
        // 0x2 & 0x3 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
                if (imgInfo != null) {
                    // read imgInfo.path
                    imgInfoPath = imgInfo.getPath();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null ImgInfo passes a null path to loadImage.
            ImageBindingAdapter.loadImage(this.photoView, imgInfoPath);
        }
    }
}
