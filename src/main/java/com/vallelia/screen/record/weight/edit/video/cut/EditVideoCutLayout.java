/*
 * A LinearLayout strip of six crop-mode image buttons for video editing. findViews, which
 * setListener calls, looks up the six child ImageViews once, stores them in cutButtons and wires
 * each one to a static click handler. Each handler highlights its own button by passing its slot
 * index to setBg, then reports the matching VideoCutView.CutMode to the registered
 * OnCutModeListener. The index a handler passes to setBg must match the slot findViews stored that
 * button in. Until setListener or findViews runs, no button has a click handler.
 */
package com.vallelia.screen.record.weight.edit.video.cut;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.vallelia.screen.record.R;

import org.jetbrains.annotations.NotNull;

public final class EditVideoCutLayout
extends LinearLayout {
    /**
     * Slot order is the shared index used by findViews, the handlers and setBg: 0 free, 1 square,
     * 2 4:3, 3 3:4, 4 16:9, 5 9:16.
     */
    public ImageView[] cutButtons = new ImageView[6];
    /**
     * Can be null, because every handler checks it first; a click before setListener still changes
     * the highlight but reports nothing.
     */
    public OnCutModeListener listener;

    public EditVideoCutLayout(@NotNull Context context) {
        super(context);
    }

    /**
     * The handlers are static and take the layout explicitly, and findViews binds them through
     * lambdas that capture this. Slot 0 is the free-mode button.
     */
    public static void onFreeClick(EditVideoCutLayout layout, View click) {
        layout.setBg(0);
        OnCutModeListener onCutModeListener = layout.listener;
        if (onCutModeListener != null) {
            onCutModeListener.onCutModeSelected(VideoCutView.CutMode.FREE);
        }
    }

    public static void onSquareClick(EditVideoCutLayout layout, View click) {
        layout.setBg(1);
        OnCutModeListener onCutModeListener = layout.listener;
        if (onCutModeListener != null) {
            onCutModeListener.onCutModeSelected(VideoCutView.CutMode.SQUARE);
        }
    }

    public static void onRatio43Click(EditVideoCutLayout layout, View click) {
        layout.setBg(2);
        OnCutModeListener onCutModeListener = layout.listener;
        if (onCutModeListener != null) {
            onCutModeListener.onCutModeSelected(VideoCutView.CutMode.RATIO_4_3);
        }
    }

    public static void onRatio34Click(EditVideoCutLayout layout, View click) {
        layout.setBg(3);
        OnCutModeListener onCutModeListener = layout.listener;
        if (onCutModeListener != null) {
            onCutModeListener.onCutModeSelected(VideoCutView.CutMode.RATIO_3_4);
        }
    }

    public static void onRatio169Click(EditVideoCutLayout layout, View click) {
        layout.setBg(4);
        OnCutModeListener onCutModeListener = layout.listener;
        if (onCutModeListener != null) {
            onCutModeListener.onCutModeSelected(VideoCutView.CutMode.RATIO_16_9);
        }
    }

    public static void onRatio916Click(EditVideoCutLayout layout, View click) {
        layout.setBg(5);
        OnCutModeListener onCutModeListener = layout.listener;
        if (onCutModeListener != null) {
            onCutModeListener.onCutModeSelected(VideoCutView.CutMode.RATIO_9_16);
        }
    }

    /**
     * Tints the button at index select with colorPrimary and every other button white, skipping
     * null slots. For example, select 2 makes slot 2 primary and slots 0, 1, 3, 4 and 5 white. An
     * index outside 0 to 5 leaves every button white, and before findViews has run every slot is
     * null, so nothing changes.
     */
    private final void setBg(int select) {
        int length = this.cutButtons.length;
        for (int i = 0; i < length; ++i) {
            ColorStateList colorStateList;
            ImageView imageView;
            if (i == select) {
                imageView = this.cutButtons[i];
                if (imageView == null) continue;
                colorStateList = ContextCompat.getColorStateList(this.getContext(), R.color.colorPrimary);
            } else {
                imageView = this.cutButtons[i];
                if (imageView == null) continue;
                colorStateList = ContextCompat.getColorStateList(this.getContext(), R.color.white);
            }
            imageView.setImageTintList(colorStateList);
        }
    }

    /**
     * A null slot 0 marks that the lookup has not happened yet, so repeated calls neither search
     * the hierarchy again nor rebind listeners. All six ids must exist among the children, because
     * the found views get click listeners without a null check.
     */
    public final void findViews() {
        ImageView imageView = this.cutButtons[0];
        if (imageView == null) {
            this.cutButtons[0] = this.findViewById(R.id.cutFreeImg);
            this.cutButtons[1] = this.findViewById(R.id.cutSquareImg);
            this.cutButtons[2] = this.findViewById(R.id.cutRatio4Img);
            this.cutButtons[3] = this.findViewById(R.id.cutRatio3Img);
            this.cutButtons[4] = this.findViewById(R.id.cutRatio16Img);
            this.cutButtons[5] = this.findViewById(R.id.cutRatio9Img);
            imageView = this.cutButtons[0];
            imageView.setOnClickListener(click -> EditVideoCutLayout.onFreeClick(this, click));
            imageView = this.cutButtons[1];
            imageView.setOnClickListener(click -> EditVideoCutLayout.onSquareClick(this, click));
            imageView = this.cutButtons[2];
            imageView.setOnClickListener(click -> EditVideoCutLayout.onRatio43Click(this, click));
            imageView = this.cutButtons[3];
            imageView.setOnClickListener(click -> EditVideoCutLayout.onRatio34Click(this, click));
            imageView = this.cutButtons[4];
            imageView.setOnClickListener(click -> EditVideoCutLayout.onRatio169Click(this, click));
            imageView = this.cutButtons[5];
            imageView.setOnClickListener(click -> EditVideoCutLayout.onRatio916Click(this, click));
        }
    }

    /**
     * findViews runs first so the buttons are wired by the time a listener is stored. A later call
     * replaces the previous listener.
     */
    public final void setListener(@NotNull OnCutModeListener onCutModeListener) {
        this.findViews();
        this.listener = onCutModeListener;
    }

    public EditVideoCutLayout(@NotNull Context context, @NotNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditVideoCutLayout(@NotNull Context context, @NotNull AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Receives the mode chosen by the user, and is called once per button click.
     */
    public static interface OnCutModeListener {
        public void onCutModeSelected(VideoCutView.CutMode mode);
    }
}
