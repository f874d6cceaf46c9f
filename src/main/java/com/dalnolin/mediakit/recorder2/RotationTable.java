/*
 * Fixed lookup from an orientation index, 0 to 3, to the rotation in degrees that is passed as the
 * recorder's orientation hint. ScreenRecorder2 reads it only once, through its lazy orientation.
 */
package com.dalnolin.mediakit.recorder2;

import android.util.SparseIntArray;

/**
 * 屏幕方向索引对应的旋转角度
 */
public abstract class RotationTable {
    /**
     * Shared mutable instance: getRotationMap returns this same object, so a change made by any
     * caller affects every reader.
     */
    public static final SparseIntArray rotationMap;

    static {
        SparseIntArray array = new SparseIntArray();
        array.append(0, 90);
        array.append(1, 0);
        array.append(2, 270);
        array.append(3, 180);
        rotationMap = array;
    }

    public static final SparseIntArray getRotationMap() {
        return rotationMap;
    }
}
