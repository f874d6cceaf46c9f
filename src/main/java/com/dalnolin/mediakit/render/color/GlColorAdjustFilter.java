/*
 * Applies the colour adjustments through the color_adjust_frag shader: adjustColor only stores
 * eight values and makes no GL call, and onBindTexture, which GlFilter.draw runs after
 * glUseProgram, uploads them as uniforms on every draw, so a change shows at the next draw.
 */
package com.dalnolin.mediakit.render.color;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;

/**
 * The editor's colour adjustments. Every value is 0 for "unchanged" and runs from -1 to 1.
 */
public class GlColorAdjustFilter extends GlFilter {
    private float brightness, contrast, saturation, temperature, tone, highlight, shadow, fade;

    public GlColorAdjustFilter(Resources res) {
        super(res, R.raw.base_vert, R.raw.color_adjust_frag);
    }

    public void adjustColor(float brightness, float contrast, float saturation, float temperature,
                            float tone, float highlight, float shadow, float fade) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.temperature = temperature;
        this.tone = tone;
        this.highlight = highlight;
        this.shadow = shadow;
        this.fade = fade;
    }

    @Override
    public void onBindTexture(int texName) {
        // The base call binds the texture to unit 0 and points sTexture at it; the uniforms below
        // then go to the program draw already made current.
        super.onBindTexture(texName);
        // getHandle caches each location; a name the shader lacks gives -1, and GL ignores uploads
        // there.
        GLES20.glUniform1f(getHandle("uBrightness"), brightness);
        GLES20.glUniform1f(getHandle("uContrast"), contrast);
        GLES20.glUniform1f(getHandle("uSaturation"), saturation);
        GLES20.glUniform1f(getHandle("uTemperature"), temperature);
        GLES20.glUniform1f(getHandle("uTone"), tone);
        GLES20.glUniform1f(getHandle("uHighlight"), highlight);
        GLES20.glUniform1f(getHandle("uShadow"), shadow);
        GLES20.glUniform1f(getHandle("uFade"), fade);
    }
}
