/*
 * Holds every view of the settings tab as a final field. It also holds two variables the layout
 * reads: the SettingViewModel and SettingFragment's ClickProxy. The constructor takes the views in
 * one fixed order and assigns each to the field of the same name. Neither variable is set there.
 * They arrive through the abstract setViewModel and setClickProxy, so expressions that use them
 * have nothing to read until those calls. The fields are a mix of RelativeLayout rows, TextViews,
 * ImageViews, one ConstraintLayout and three SwitchCompat toggles.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.ui.fragment.SettingFragment;
import com.vallelia.screen.record.ui.viewmodel.SettingViewModel;

/**
 * Views of the settings tab, its view model and its click proxy. avatarImage, buyVipView,
 * previewSwitch and floatHideSwitch are the names SettingFragment reads.
 */
public abstract class FragmentSettingLayoutBinding extends ViewDataBinding {
    /**
     * The fields follow the constructor's parameter order one to one. Adding or removing a view
     * means changing the field, the parameter and the assignment at the same place, or every later
     * argument lands in the wrong field.
     */
    public final RelativeLayout rowOne;
    public final ImageView iconOne;
    public final RelativeLayout buyVipView;
    public final TextView deviceInfoTextView;
    public final ConstraintLayout constraintLayout;
    public final RelativeLayout rowThree;
    public final TextView courseText;
    public final RelativeLayout rowFour;
    public final TextView labelText;
    public final RelativeLayout pathLayout;
    public final RelativeLayout rowFive;
    /**
     * previewSwitch is one of three SwitchCompat fields, with floatHideSwitch and shakeStopSwitch.
     * Their checked state is held by the views themselves, not by this class.
     */
    public final SwitchCompat previewSwitch;
    public final RelativeLayout recordingHideWindow;
    public final RelativeLayout recordingPreview;
    public final SwitchCompat floatHideSwitch;
    public final RelativeLayout recordingShakeStop;
    public final SwitchCompat shakeStopSwitch;
    public final RelativeLayout rowSix;
    public final RelativeLayout rowSeven;
    public final TextView textThree;
    public final TextView textFour;
    /**
     * avatarImage is the only ImageView besides iconOne.
     */
    public final ImageView avatarImage;
    public final TextView textFive;
    public final RelativeLayout rowEight;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final RelativeLayout rowNine;
    public final TextView textTen;
    public final TextView textEleven;
    public final RelativeLayout rowTen;
    public final TextView subsectionText;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final RelativeLayout versionLayout;
    public final RelativeLayout rowEleven;
    public final TextView textTwelve;
    public final RelativeLayout rowTwelve;
    public final RelativeLayout rowThirteen;
    public final RelativeLayout rowFourteen;
    /**
     * Both variables are null after construction. The constructor only stores views.
     */
    public SettingViewModel viewModel;
    /**
     * This field is filled through setClickProxy, a setter whose name differs from the field's.
     * Search for both names when changing either.
     */
    public SettingFragment.ClickProxy clickHandler;

    public FragmentSettingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rowOne, ImageView iconOne, RelativeLayout buyVipView, TextView deviceInfoTextView
            , ConstraintLayout constraintLayout, RelativeLayout rowThree, TextView courseText, RelativeLayout rowFour
            , TextView labelText, RelativeLayout pathLayout, RelativeLayout rowFive, SwitchCompat previewSwitch
            , RelativeLayout recordingHideWindow, RelativeLayout recordingPreview, SwitchCompat floatHideSwitch, RelativeLayout recordingShakeStop
            , SwitchCompat shakeStopSwitch, RelativeLayout rowSix, RelativeLayout rowSeven, TextView textThree
            , TextView textFour, ImageView avatarImage, TextView textFive, RelativeLayout rowEight
            , TextView textSix, TextView textSeven, TextView textEight, TextView textNine
            , RelativeLayout rowNine, TextView textTen, TextView textEleven, RelativeLayout rowTen
            , TextView subsectionText, TextView textView, TextView textView2, TextView textView3
            , RelativeLayout versionLayout, RelativeLayout rowEleven, TextView textTwelve, RelativeLayout rowTwelve
            , RelativeLayout rowThirteen, RelativeLayout rowFourteen) {
        // The base class takes the binding component, the root view and the count of observed
        // local fields. Every later line only copies a parameter into its field.
        super(_bindingComponent, _root, _localFieldCount);
        this.rowOne = rowOne;
        this.iconOne = iconOne;
        this.buyVipView = buyVipView;
        this.deviceInfoTextView = deviceInfoTextView;
        this.constraintLayout = constraintLayout;
        this.rowThree = rowThree;
        this.courseText = courseText;
        this.rowFour = rowFour;
        this.labelText = labelText;
        this.pathLayout = pathLayout;
        this.rowFive = rowFive;
        this.previewSwitch = previewSwitch;
        this.recordingHideWindow = recordingHideWindow;
        this.recordingPreview = recordingPreview;
        this.floatHideSwitch = floatHideSwitch;
        this.recordingShakeStop = recordingShakeStop;
        this.shakeStopSwitch = shakeStopSwitch;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.textThree = textThree;
        this.textFour = textFour;
        this.avatarImage = avatarImage;
        this.textFive = textFive;
        this.rowEight = rowEight;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.rowNine = rowNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.rowTen = rowTen;
        this.subsectionText = subsectionText;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.versionLayout = versionLayout;
        this.rowEleven = rowEleven;
        this.textTwelve = textTwelve;
        this.rowTwelve = rowTwelve;
        this.rowThirteen = rowThirteen;
        this.rowFourteen = rowFourteen;
    }

    /**
     * Implemented by a subclass. The settings fragment passes its view model here so the layout
     * can read its values.
     */
    public abstract void setViewModel(SettingViewModel viewModel);

    /**
     * Implemented by a subclass. It supplies the handler behind the rows' clicks, which is stored
     * as clickHandler.
     */
    public abstract void setClickProxy(SettingFragment.ClickProxy clickProxy);
}
