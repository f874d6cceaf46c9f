/*
 * Stands in for the device's bitmap upload into a GL texture: GL is not rendered here, so the uploading
 * thread's next swap carries the bitmap's pixels (RGBA, see DeviceEgl14), as it carries a frame latched
 * from a SurfaceTexture. A frame latched since the last swap stays: a lookup or mask image uploaded while
 * a video frame is drawn does not replace it.
 */
package com.vallelia.screen.record.host;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(GLUtils.class)
public class DeviceGlUtils {
    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        if (DeviceSurfaceTexture.LATCHED_SINCE_SWAP.get()) return;
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        DeviceSurfaceTexture.LATCHED.set(pixels.array());
    }
}
