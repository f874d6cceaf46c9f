/*
 * Stands in for RenderScript's YUV to RGB intrinsic, which the host does not execute: forEach converts the
 * NV21 bytes of the input allocation (BT.601, video range) into RGBA in the output allocation, alpha 255.
 */
package com.vallelia.screen.record.host;

import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicYuvToRGB;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(ScriptIntrinsicYuvToRGB.class)
public class DeviceYuvToRgb {
    private Allocation input;

    @Implementation
    protected void setInput(Allocation input) {
        this.input = input;
    }

    @Implementation
    protected void forEach(Allocation output) {
        byte[] nv21 = ((DeviceAllocation) Shadow.extract(input)).data;
        int width = output.getType().getX(), height = output.getType().getY();
        byte[] rgba = new byte[width * height * 4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int chroma = width * height + (y / 2) * width + (x / 2) * 2;
                float luma = 1.164f * ((nv21[y * width + x] & 0xff) - 16);
                int v = (nv21[chroma] & 0xff) - 128, u = (nv21[chroma + 1] & 0xff) - 128;
                int at = (y * width + x) * 4;
                rgba[at] = clamp(luma + 1.596f * v);
                rgba[at + 1] = clamp(luma - 0.813f * v - 0.391f * u);
                rgba[at + 2] = clamp(luma + 2.018f * u);
                rgba[at + 3] = (byte) 255;
            }
        }
        ((DeviceAllocation) Shadow.extract(output)).data = rgba;
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
