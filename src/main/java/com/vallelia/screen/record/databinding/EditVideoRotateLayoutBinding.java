/*
 * Holds the rotate panel's root and its four image views, each looked up once when the layout is
 * bound, along with the edit mode variable. The subclass implements setEditMode so that the root
 * is hidden for any mode other than ROTATE, null included.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.rotate.EditVideoRotateLayout;

public abstract class EditVideoRotateLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EditVideoRotateLayout editVideoRotateLayout;
    @NonNull
    public final ImageView leftAndRightImg;
    @NonNull
    public final ImageView topAndBottomImg;
    @NonNull
    public final ImageView turnLiftImg;
    @NonNull
    public final ImageView turnRightImg;
    /**
     * Starts null, so until setEditMode is called the subclass treats the panel as not in ROTATE
     * mode.
     */
    public EditModeType mEditMode;

    public EditVideoRotateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditVideoRotateLayout editVideoRotateLayout, ImageView leftAndRightImg, ImageView topAndBottomImg
        , ImageView turnLiftImg, ImageView turnRightImg
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editVideoRotateLayout = editVideoRotateLayout;
        this.leftAndRightImg = leftAndRightImg;
        this.topAndBottomImg = topAndBottomImg;
        this.turnLiftImg = turnLiftImg;
        this.turnRightImg = turnRightImg;
    }

    public abstract void setEditMode(@Nullable EditModeType editMode);
}
