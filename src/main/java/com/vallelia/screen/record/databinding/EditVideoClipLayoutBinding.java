/*
 * Base binding for the video clip editor. It holds the cut and two duration TextViews, the
 * PreFrameView, the RangeSeekBar and the root EditVideoClipLayout, plus the EditModeType that
 * setMode turns into the layout's visibility.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.clip.EditVideoClipLayout;
import com.vallelia.screen.record.weight.edit.video.clip.PreFrameView;
import com.vallelia.screen.record.weight.edit.video.clip.RangeSeekBar;

public abstract class EditVideoClipLayoutBinding extends ViewDataBinding {

    public EditVideoClipLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cutText, PreFrameView editFrameView, EditVideoClipLayout editVideoClipLayout, TextView leftDurationText, RangeSeekBar ranSeekBar, TextView rightDurationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cutText = cutText;
        this.editFrameView = editFrameView;
        this.editVideoClipLayout = editVideoClipLayout;
        this.leftDurationText = leftDurationText;
        this.ranSeekBar = ranSeekBar;
        this.rightDurationText = rightDurationText;
    }
    public final TextView cutText;
    public final PreFrameView editFrameView;
    public final EditVideoClipLayout editVideoClipLayout;
    public final TextView leftDurationText;
    public final RangeSeekBar ranSeekBar;
    public final TextView rightDurationText;
    /**
     * Read by executeBindings, but only setMode marks it dirty. Writing the field directly does
     * not by itself schedule a rebind.
     */
    public EditModeType mode;

    public abstract void setMode(EditModeType Mode);

}
