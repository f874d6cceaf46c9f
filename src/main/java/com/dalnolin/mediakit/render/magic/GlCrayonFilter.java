/*
 * Runs a crayon fragment shader over the frame, supplying a one-texel step from the output size
 * and a fixed strength each time vertex data is bound.
 */
package com.dalnolin.mediakit.render.magic;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Size;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;

import java.nio.FloatBuffer;

public class GlCrayonFilter extends GlFilter {
    private Size outputResolution;

    public GlCrayonFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_crayon_frag);
    }

    @Override
    public void onBindVertex() {
        super.onBindVertex();

        // For a 1280x720 output the step is (1/1280, 1/720) ≈ (0.00078, 0.00139); setFrameSize
        // must run before this, since outputResolution is null until then.
        GLES20.glUniform2fv(getHandle("singleStepOffset"), 1,
                FloatBuffer.wrap(new float[]{1.0f / outputResolution.getWidth(), 1.0f / outputResolution.getHeight()}));
        GLES20.glUniform1f(getHandle("strength"), 2.0f);
    }

    @Override
    public void setFrameSize(Size size, Size outputResolution) {
        super.setFrameSize(size, outputResolution);
        this.outputResolution = outputResolution;
    }
}
