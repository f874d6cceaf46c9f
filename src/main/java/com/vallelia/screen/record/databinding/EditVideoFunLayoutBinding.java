/*
 * Holds the edit-function row: its LinearLayout and eight texts, each assigned once by the
 * constructor. mListener is the EditVideoActivity.EditActionListener that the texts' click
 * expressions call. It reaches the layout only through the abstract setHandler, so until that call
 * the texts have no listener to call.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.ui.activity.EditVideoActivity;

/**
 * The row of edit functions under the video; each text calls one method of the handler.
 */
public abstract class EditVideoFunLayoutBinding extends ViewDataBinding {
    public final LinearLayout funLayout;
    public final TextView mediaBGText;
    public final TextView mediaHDText;
    public final TextView mediaCutText;
    public final TextView mediaFilterText;
    public final TextView mediaFrameText;
    public final TextView mediaOverTurnText;
    public final TextView mediaRotateText;
    public final TextView mediaTrimText;
    /**
     * Not set by the constructor, and null until setHandler is called. It holds the listener under
     * a different name from the setter.
     */
    public EditVideoActivity.EditActionListener mListener;

    public EditVideoFunLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout funLayout,
                                     TextView mediaBGText, TextView mediaHDText, TextView mediaCutText,
                                     TextView mediaFilterText, TextView mediaFrameText, TextView mediaOverTurnText,
                                     TextView mediaRotateText, TextView mediaTrimText) {
        // The base class takes the binding component, the root view and the count of observed
        // local fields. The eight texts and their row are stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.funLayout = funLayout;
        this.mediaBGText = mediaBGText;
        this.mediaHDText = mediaHDText;
        this.mediaCutText = mediaCutText;
        this.mediaFilterText = mediaFilterText;
        this.mediaFrameText = mediaFrameText;
        this.mediaOverTurnText = mediaOverTurnText;
        this.mediaRotateText = mediaRotateText;
        this.mediaTrimText = mediaTrimText;
    }

    /**
     * Implemented by a subclass. The edit screen passes its listener here, after which each text's
     * click goes to its method on that listener.
     */
    public abstract void setHandler(EditVideoActivity.EditActionListener handler);
}
