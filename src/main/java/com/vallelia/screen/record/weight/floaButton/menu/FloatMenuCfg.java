package com.vallelia.screen.record.weight.floaButton.menu;

/**
 * Size of the menu beside the ball: its width and the size of each item, in pixels.
 */
public class FloatMenuCfg {
    public final int mSize;
    public final int mItemSize;

    public FloatMenuCfg(int size, int itemSize) {
        mSize = size;
        mItemSize = itemSize;
    }
}
