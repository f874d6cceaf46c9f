/*
 * Holds the crop panel's views: six ratio icons and the EditVideoCutLayout they belong to. The
 * constructor sets each view once. mEditMode is the variable the layout's expressions read to
 * decide whether the panel shows. The abstract setMode is how the current edit mode reaches the
 * layout.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.cut.EditVideoCutLayout;

/**
 * The crop panel: its ratio icons and the panel itself, shown only in the CUT edit mode.
 */
public abstract class EditVideoCutLayoutBinding extends ViewDataBinding {
    public final ImageView cutFreeImg;
    public final ImageView cutRatio16Img;
    public final ImageView cutRatio3Img;
    public final ImageView cutRatio4Img;
    public final ImageView cutRatio9Img;
    public final ImageView cutSquareImg;
    public final EditVideoCutLayout editVideoCutLayout;
    /**
     * Not set by the constructor, so it is null until a mode is given.
     */
    public EditModeType mEditMode;

    public EditVideoCutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cutFreeImg,
                                     ImageView cutRatio16Img, ImageView cutRatio3Img, ImageView cutRatio4Img,
                                     ImageView cutRatio9Img, ImageView cutSquareImg, EditVideoCutLayout editVideoCutLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cutFreeImg = cutFreeImg;
        this.cutRatio16Img = cutRatio16Img;
        this.cutRatio3Img = cutRatio3Img;
        this.cutRatio4Img = cutRatio4Img;
        this.cutRatio9Img = cutRatio9Img;
        this.cutSquareImg = cutSquareImg;
        this.editVideoCutLayout = editVideoCutLayout;
    }

    /**
     * Implemented by a subclass. Call it again whenever the edit mode changes so the panel can
     * show or hide.
     */
    public abstract void setMode(EditModeType mode);
}
