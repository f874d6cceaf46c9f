/*
 * A LinearLayout of four image buttons: horizontal flip, vertical flip, rotate left and rotate
 * right. findViews binds the buttons lazily, and most public methods call it first. The flip
 * handlers toggle their flag, retint their button (colorPrimary when on, white when off) and
 * report both flags together. The turn handlers step rotateValue by 90 degrees through 0, 90, 180
 * and 270 and report the new value. The setters below restore state from outside without calling
 * the listener.
 */
package com.vallelia.screen.record.weight.edit.video.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.vallelia.screen.record.R;

import org.jetbrains.annotations.NotNull;

public final class EditVideoRotateLayout
extends LinearLayout {
    /**
     * Slots: 0 horizontal flip, 1 vertical flip, 2 rotate left, 3 rotate right. The tint methods
     * depend on slots 0 and 1.
     */
    public ImageView[] rotateButtons = new ImageView[4];
    public OnRotateListener listener;
    public boolean leftAndRightFlipped;
    public boolean topAndBottomFlipped;
    /**
     * -1 means no rotation has been set yet, and setRotateValue treats it as 0 before stepping.
     */
    public int rotateValue = -1;

    public EditVideoRotateLayout(@NotNull Context context) {
        super(context);
    }

    public static void onLeftRightClick(EditVideoRotateLayout layout, View click) {
        // XOR with true toggles the flag. Both flags are sent, so the listener does not need to
        // remember the other axis.
        layout.leftAndRightFlipped = layout.leftAndRightFlipped ^ true;
        layout.updateLeftAndRightTint();
        OnRotateListener onRotateListener = layout.listener;
        if (onRotateListener != null) {
            onRotateListener.onFlipChanged(layout.leftAndRightFlipped, layout.topAndBottomFlipped);
        }
    }

    public static void onTopBottomClick(EditVideoRotateLayout layout, View click) {
        layout.topAndBottomFlipped = layout.topAndBottomFlipped ^ true;
        layout.updateTopAndBottomTint();
        OnRotateListener onRotateListener = layout.listener;
        if (onRotateListener != null) {
            onRotateListener.onFlipChanged(layout.leftAndRightFlipped, layout.topAndBottomFlipped);
        }
    }

    /**
     * Rotates left by 90 degrees and reports the wrapped angle. The button's tint never changes,
     * because rotation has no on or off state.
     */
    public static void onTurnLeftClick(EditVideoRotateLayout layout, View click) {
        layout.setRotateValue(false);
        OnRotateListener onRotateListener = layout.listener;
        if (onRotateListener != null) {
            onRotateListener.onRotateChanged(layout.rotateValue);
        }
    }

    public static void onTurnRightClick(EditVideoRotateLayout layout, View click) {
        layout.setRotateValue(true);
        OnRotateListener onRotateListener = layout.listener;
        if (onRotateListener != null) {
            onRotateListener.onRotateChanged(layout.rotateValue);
        }
    }

    /**
     * true steps right by adding 90, false steps left by subtracting 90, and both wrap around. For
     * example, turning left from the unset value -1 first gives 0, then -90 falls below 0 and
     * becomes 270. Turning right from 270 gives 360, which is above 270, so the result is 0. A
     * value stored through setRotateMode that is not a multiple of 90, such as 45, keeps its
     * offset: 45 turned right becomes 135.
     */
    private final void setRotateValue(boolean value) {
        this.findViews();
        int n = this.rotateValue;
        if (n == -1) {
            this.rotateValue = 0;
        }
        n = this.rotateValue;
        if (value) {
            this.rotateValue = n += 90;
            if (n > 270) {
                this.rotateValue = 0;
            }
        } else {
            this.rotateValue = n -= 90;
            if (n < 0) {
                this.rotateValue = 270;
            }
        }
    }

    /**
     * Slot 0 being null is the lazy-lookup flag. All four ids must be present, because the found
     * views are used without a null check.
     */
    public final void findViews() {
        ImageView imageView = this.rotateButtons[0];
        if (imageView == null) {
            this.rotateButtons[0] = this.findViewById(R.id.left_and_right_img);
            this.rotateButtons[1] = this.findViewById(R.id.top_and_bottom_img);
            this.rotateButtons[2] = this.findViewById(R.id.turn_lift_img);
            this.rotateButtons[3] = this.findViewById(R.id.turn_right_img);
            imageView = this.rotateButtons[0];
            imageView.setOnClickListener(click -> EditVideoRotateLayout.onLeftRightClick(this, click));
            imageView = this.rotateButtons[1];
            imageView.setOnClickListener(click -> EditVideoRotateLayout.onTopBottomClick(this, click));
            imageView = this.rotateButtons[2];
            imageView.setOnClickListener(click -> EditVideoRotateLayout.onTurnLeftClick(this, click));
            imageView = this.rotateButtons[3];
            imageView.setOnClickListener(click -> EditVideoRotateLayout.onTurnRightClick(this, click));
        }
    }

    /**
     * Shows the horizontal-flip state on button 0: colorPrimary when flipped, white otherwise.
     */
    public final void updateLeftAndRightTint() {
        this.findViews();
        if (this.leftAndRightFlipped) {
            ImageView imageView = this.rotateButtons[0];
            if (imageView != null) {
                imageView.setImageTintList(ContextCompat.getColorStateList(this.getContext(), R.color.colorPrimary));
            }
        } else {
            ImageView imageView = this.rotateButtons[0];
            if (imageView != null) {
                imageView.setImageTintList(ContextCompat.getColorStateList(this.getContext(), R.color.white));
            }
        }
    }

    public final void updateTopAndBottomTint() {
        this.findViews();
        if (this.topAndBottomFlipped) {
            ImageView imageView = this.rotateButtons[1];
            if (imageView != null) {
                imageView.setImageTintList(ContextCompat.getColorStateList(this.getContext(), R.color.colorPrimary));
            }
        } else {
            ImageView imageView = this.rotateButtons[1];
            if (imageView != null) {
                imageView.setImageTintList(ContextCompat.getColorStateList(this.getContext(), R.color.white));
            }
        }
    }

    /**
     * Restores the horizontal-flip state and its tint without notifying the listener, so the value
     * shown can be synced from saved edit settings.
     */
    public final void setLeftAndRightImgMode(boolean leftRightFlip) {
        this.findViews();
        this.leftAndRightFlipped = leftRightFlip;
        this.updateLeftAndRightTint();
    }

    public final void setListener(@NotNull OnRotateListener onRotateListener) {
        this.findViews();
        this.listener = onRotateListener;
    }

    /**
     * Stores the angle exactly as given, with no range check, no wrapping and no listener call.
     * The next turn steps from this value.
     */
    public final void setRotateMode(int rotate) {
        this.findViews();
        this.rotateValue = rotate;
    }

    public final void setTopAndBottomImgMode(boolean topBottomFlip) {
        this.findViews();
        this.topAndBottomFlipped = topBottomFlip;
        this.updateTopAndBottomTint();
    }

    public EditVideoRotateLayout(@NotNull Context context, @NotNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditVideoRotateLayout(@NotNull Context context, @NotNull AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * onFlipChanged always carries both flags, and onRotateChanged carries the angle after
     * wrapping.
     */
    public static interface OnRotateListener {
        public void onFlipChanged(boolean leftAndRight, boolean topAndBottom);

        public void onRotateChanged(int rotate);
    }
}
