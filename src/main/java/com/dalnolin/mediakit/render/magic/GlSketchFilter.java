/*
 * Runs the sketch shader and gives it the size of one output pixel in texture coordinates. That
 * size is taken from the resolution passed to setFrameSize(), so setFrameSize() must run before
 * the first onBindVertex(). Otherwise outputResolution is still null.
 */
package com.dalnolin.mediakit.render.magic;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Size;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;

import java.nio.FloatBuffer;

public class GlSketchFilter extends GlFilter {

    private Size outputResolution;

    public GlSketchFilter(Resources res) {
        super(res, R.raw.base_vert, R.raw.magic_sketch_frag);
    }

    @Override
    public void onBindVertex() {
        super.onBindVertex();
        // Example: a 1280x720 output gives (1/1280, 1/720), about (0.00078, 0.00139).
        FloatBuffer singleStepOffset = FloatBuffer.wrap(new float[] {
            1f / (float) outputResolution.getWidth(), 1f / (float) outputResolution.getHeight()
        });
        GLES20.glUniform2fv(getHandle("singleStepOffset"), 1, singleStepOffset);
    }

    @Override
    public void setFrameSize(Size frameSize, Size outputResolution) {
        super.setFrameSize(frameSize, outputResolution);
        this.outputResolution = outputResolution;
    }
}
