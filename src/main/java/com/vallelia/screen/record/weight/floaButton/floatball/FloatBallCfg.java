package com.vallelia.screen.record.weight.floaButton.floatball;

import android.graphics.drawable.Drawable;

/**
 * Look and first place of the floating ball: its size in pixels, its icon, the screen edge it
 * starts on, and whether it slides half off that edge once it has rested.
 */
public class FloatBallCfg {
    public final int mSize;
    public final Drawable mIcon;
    public final Gravity mGravity;
    public boolean mHideHalfLater = true;

    public enum Gravity {
        RIGHT_CENTER
    }

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        mSize = size;
        mIcon = icon;
        mGravity = gravity;
    }

    public void setHideHalfLater(boolean hideHalfLater) {
        mHideHalfLater = hideHalfLater;
    }
}
