package com.dalnolin.mediakit.render.color;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Size;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;

/**
 * Sharpens (positive) or softens (negative) the frame; 0 leaves it unchanged, range -1..1.
 */
public class GlColorSharpFilter extends GlFilter {
    private float sharpness;
    private Size frameSize;

    public GlColorSharpFilter(Resources res) {
        super(res, R.raw.base_vert, R.raw.color_adjust_sharp_frag);
    }

    public void adjustColorSharp(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public void setFrameSize(Size frameSize, Size layoutSize) {
        super.setFrameSize(frameSize, layoutSize);
        // The pass runs at input resolution, so one texel is one input pixel.
        this.frameSize = frameSize;
    }

    @Override
    public void onBindTexture(int texName) {
        super.onBindTexture(texName);
        GLES20.glUniform1f(getHandle("uSharpness"), sharpness);
        GLES20.glUniform1f(getHandle("uWidthOffset"), 1f / frameSize.getWidth());
        GLES20.glUniform1f(getHandle("uHeightOffset"), 1f / frameSize.getHeight());
    }
}
