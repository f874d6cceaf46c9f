/*
 * Binds the course screen's layout without any data. The static table maps fourteen view ids to
 * slots 1–14 of a 15-slot array, and slot 0 holds the root ConstraintLayout. The constructor casts
 * those slots into the ActivityCourseBinding fields. Nothing is observed, so the dirty flag only
 * records that a rebind was asked for, and executeBindings just clears it.
 */
package com.vallelia.screen.record.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.vallelia.screen.record.R;

public class ActivityCourseBindingImpl extends ActivityCourseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match a cast in the three-argument constructor, because
        // mapBindings puts the view whose id maps to n into bindings[n].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.course_appbar, 1);
        sViewsWithIds.put(R.id.course_toolbar, 2);
        sViewsWithIds.put(R.id.install_layout, 3);
        sViewsWithIds.put(R.id.install_img, 4);
        sViewsWithIds.put(R.id.open_window_layout, 5);
        sViewsWithIds.put(R.id.open_window_img, 6);
        sViewsWithIds.put(R.id.hide_window_layout, 7);
        sViewsWithIds.put(R.id.hide_window_img, 8);
        sViewsWithIds.put(R.id.lock_task_layout, 9);
        sViewsWithIds.put(R.id.lock_task_img, 10);
        sViewsWithIds.put(R.id.find_video_layout, 11);
        sViewsWithIds.put(R.id.find_video_img, 12);
        sViewsWithIds.put(R.id.course_video_layout, 13);
        sViewsWithIds.put(R.id.course_video_img, 14);
    }
    // views
    public final ConstraintLayout mboundView0;

    public ActivityCourseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the slot count: the root at slot 0 plus the fourteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The casts that follow go in ActivityCourseBinding's
        // constructor parameter order, not slot order, which is why 14 and 13 come before 12 and
        // 11.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (Toolbar) bindings[2]
            , (ImageView) bindings[14]
            , (RelativeLayout) bindings[13]
            , (ImageView) bindings[12]
            , (RelativeLayout) bindings[11]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[9]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapBindings has used it to find the view; setRootTag then
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so it replaces the all-ones starting value with
        // the single bit 0x1. hasPendingBindings then reports true until executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to mark dirty, so every change notification is
        // reported as unhandled.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
