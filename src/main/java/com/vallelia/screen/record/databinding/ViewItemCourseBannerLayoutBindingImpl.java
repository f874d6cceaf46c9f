/*
 * Binds a card-based banner item. The constructor casts the three mapped views, wraps this object
 * in two click handlers with ids 1 and 2, and marks everything dirty. executeBindings then
 * attaches handler 2 to the image and handler 1 to the title, and each click routes back through
 * _internalCallbackOnClick to whichever callback is current. mDirtyFlags is the shared state and
 * is guarded by synchronizing on this.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.dalnolin.mediakit.course.CourseBannerCallback;

public class ViewItemCourseBannerLayoutBindingImpl extends ViewItemCourseBannerLayoutBinding implements ViewClickHandler.OnClickListener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CardView mboundView0;
    /**
     * Bit 1 marks a callback change and bit 2 a full rebind; executeBindings acts only on bit 2.
     */
    public long mDirtyFlags;
    @Nullable
    public final View.OnClickListener mcallback1;
    @Nullable
    public final View.OnClickListener mcallback2;

    @Override // com.dalnolin.mediakit.callback.ViewClickHandler.OnClickListener
    public final void _internalCallbackOnClick(int i, View view) {
        CourseBannerCallback callback;
        if (i != 1) {
            if (i == 2 && (callback = this.mCallback) != null) {
                callback.onClick(view);
                return;
            }
            return;
        }
        CourseBannerCallback bannerCallback = this.mCallback;
        if (bannerCallback != null) {
            bannerCallback.onClick(view);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Only variable id 2 is handled here; a value of another type under that id fails the cast
        // with a ClassCastException.
        if (2 != i) {
            return false;
        }
        setCallback((CourseBannerCallback) obj);
        return true;
    }

    public ViewItemCourseBannerLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a flag set while binding runs is
            // kept for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((j & 2) != 0) {
            this.mBannerImage.setOnClickListener(this.mcallback2);
            this.mBannerTitle.setOnClickListener(this.mcallback1);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public ViewItemCourseBannerLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // objArr comes from mapBindings over three views: index 0 is the root card, 1 the title
        // and 2 the image.
        super(dataBindingComponent, view, 0, (ImageView) objArr[2], (TextView) objArr[1]);
        // The -1 is overwritten by invalidateAll at the end of the constructor, which leaves only
        // bit 2 set and requests a rebind.
        this.mDirtyFlags = -1L;
        this.mBannerImage.setTag(null);
        this.mBannerTitle.setTag(null);
        CardView cardView = (CardView) objArr[0];
        this.mboundView0 = cardView;
        cardView.setTag(null);
        setRootTag(view);
        this.mcallback1 = new ViewClickHandler(this, 1);
        this.mcallback2 = new ViewClickHandler(this, 2);
        invalidateAll();
    }

    @Override // com.vallelia.screen.record.databinding.ViewItemCourseBannerLayoutBinding
    public void setCallback(@Nullable CourseBannerCallback callback) {
        this.mCallback = callback;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
