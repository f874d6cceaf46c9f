/*
 * Stands in for a RenderScript allocation's memory, which the host does not keep: the bytes copied in,
 * or the RGBA written by DeviceYuvToRgb, and copied out into a bitmap.
 */
package com.vallelia.screen.record.host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Allocation.class)
public class DeviceAllocation {
    byte[] data;

    @Implementation
    protected void copyFrom(byte[] bytes) {
        data = bytes.clone();
    }

    /** RGBA bytes into the bitmap's colours. */
    @Implementation
    protected void copyTo(Bitmap bitmap) {
        if (data == null) return;
        int[] colours = new int[bitmap.getWidth() * bitmap.getHeight()];
        for (int i = 0; i < colours.length && i * 4 + 3 < data.length; i++) {
            colours[i] = Color.argb(data[i * 4 + 3] & 0xff, data[i * 4] & 0xff, data[i * 4 + 1] & 0xff, data[i * 4 + 2] & 0xff);
        }
        bitmap.setPixels(colours, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
