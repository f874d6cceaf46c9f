/*
 * Base binding for the video background editor. It holds the apply-all CheckBox, the background
 * RecyclerView, the root EditVideoBgLayout and the SeekBar, plus the current EditModeType, which
 * subclasses use through setMode to decide the layout's visibility.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.weight.edit.video.bg.EditVideoBgLayout;

public abstract class EditVideoBgLayoutBinding extends ViewDataBinding {

    public EditVideoBgLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox applyAllCheckBox, RecyclerView bgRecyclerView, EditVideoBgLayout editVideoBgLayout, SeekBar vagueSeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyAllCheckBox = applyAllCheckBox;
        this.bgRecyclerView = bgRecyclerView;
        this.editVideoBgLayout = editVideoBgLayout;
        this.vagueSeekBar = vagueSeekBar;
    }
    public final CheckBox applyAllCheckBox;
    public final RecyclerView bgRecyclerView;
    public final EditVideoBgLayout editVideoBgLayout;
    public final SeekBar vagueSeekBar;
    /**
     * setMode stores this value and sets a dirty bit. Assigning the public field directly sets
     * none, so no rebind follows from that alone.
     */
    public EditModeType mode;

    public abstract void setMode(EditModeType Mode);

}
