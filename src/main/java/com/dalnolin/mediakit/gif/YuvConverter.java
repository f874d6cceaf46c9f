/*
 * Converts YUV frames to ARGB bitmaps with RenderScript's YUV-to-RGB intrinsic. The constructor
 * creates the RenderScript context and the script. convert builds a one-dimensional byte input and
 * a width-by-height RGBA output on first use, then copies the frame in, runs the intrinsic and
 * copies the result into a new Bitmap. release destroys all of these and must come after the last
 * convert.
 */
package com.dalnolin.mediakit.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public class YuvConverter {
    public RenderScript renderScript;
    public ScriptIntrinsicYuvToRGB yuvToRgb;
    public Type.Builder inputTypeBuilder;
    public Allocation inputAllocation;
    public Type.Builder outputTypeBuilder;
    public Allocation outputAllocation;

    public YuvConverter(Context context){
        renderScript = RenderScript.create(context);
        yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
    }

    public Bitmap convert(byte[] input, int width, int height) {
        // Allocations are created once, sized by the first frame
        if (inputTypeBuilder == null) {
            // Because the allocations are kept, every later call must pass the same input length
            // and the same width and height.
            inputTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript)).setX(input.length);
            inputAllocation = Allocation.createTyped(renderScript, inputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            outputTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(width).setY(height);
            outputAllocation = Allocation.createTyped(renderScript, outputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
        }

        inputAllocation.copyFrom(input);
        yuvToRgb.setInput(inputAllocation);
        yuvToRgb.forEach(outputAllocation);

        // A new bitmap is returned on every call, so frames never share pixel memory.
        Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        outputAllocation.copyTo(bmpout);
        return bmpout;
    }

    /**
     * Destroys the RenderScript allocations, script and context. The converter cannot be used afterwards.
     */
    public void release() {
        if (inputAllocation != null) {
            inputAllocation.destroy();
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
        }
        yuvToRgb.destroy();
        renderScript.destroy();
    }
}
