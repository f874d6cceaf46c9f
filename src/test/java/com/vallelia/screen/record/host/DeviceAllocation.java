/*
 * Stands in for a RenderScript allocation's memory, which the host does not keep: the bytes copied in,
 * or written by DeviceYuvToRgb, and copied out into a bitmap.
 */
package com.vallelia.screen.record.host;

import android.graphics.Bitmap;
import android.renderscript.Allocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(Allocation.class)
public class DeviceAllocation {
    byte[] data;

    @Implementation
    protected void copyFrom(byte[] bytes) {
        data = bytes.clone();
    }

    @Implementation
    protected void copyTo(Bitmap bitmap) {
        if (data != null) bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
    }
}
