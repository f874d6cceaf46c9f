/*
 * Base binding for the video canvas editor. It holds four ImageView choices (current, square, 9
 * and 16) and the root EditVideoCanvasLayout, plus the EditModeType that setMode uses to decide
 * whether the layout is visible.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.canvas.EditVideoCanvasLayout;

public abstract class EditVideoCanvasLayoutBinding extends ViewDataBinding {

    public EditVideoCanvasLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView canvas16Img, ImageView canvas9Img, ImageView canvasCurrentImg, ImageView canvasSquareImg, EditVideoCanvasLayout editVideoCanvasLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.canvas16Img = canvas16Img;
        this.canvas9Img = canvas9Img;
        this.canvasCurrentImg = canvasCurrentImg;
        this.canvasSquareImg = canvasSquareImg;
        this.editVideoCanvasLayout = editVideoCanvasLayout;
    }
    public final ImageView canvas16Img;
    public final ImageView canvas9Img;
    public final ImageView canvasCurrentImg;
    public final ImageView canvasSquareImg;
    public final EditVideoCanvasLayout editVideoCanvasLayout;
    /**
     * Changing this field directly sets no dirty bit; only setMode also marks it dirty and
     * requests a rebind.
     */
    public EditModeType mode;

    public abstract void setMode(EditModeType Mode);

}
