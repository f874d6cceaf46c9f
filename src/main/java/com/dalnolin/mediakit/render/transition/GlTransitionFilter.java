/*
 * Base for two-input transitions: a subclass names a fragment shader resource, and setup loads it
 * before delegating to the base setup. Each bind passes an optional second texture on unit 3 as
 * uTexture_1, plus the current progress as uProgress. Callers set the texture and progress before
 * drawing. Release deletes the stored second texture, so the filter owns whatever id setTexture
 * received.
 */
package com.dalnolin.mediakit.render.transition;

import android.content.res.Resources;
import android.opengl.GLES20;

import androidx.annotation.FloatRange;

import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.utils.ShaderUtil;

/**
 * 滤镜
 *
 */
public abstract class GlTransitionFilter extends GlFilter {
    private final Resources res;
    /**
     * -1 marks that no second texture is set; binding then skips unit 3 and sends only progress.
     */
    private int[] texture = new int[1];
    private float progress;

    public GlTransitionFilter(Resources res) {
        this.res = res;
        texture[0] = -1;
    }

    @Override
    public void onBindTexture(int textureId) {
        super.onBindTexture(textureId);

        if (texture[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glUniform1i(getHandle("uTexture_1"), 3);
        }

        // Sent whether or not a second texture is set.
        GLES20.glUniform1f(getHandle("uProgress"), progress);
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        if (texture[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Makes unit 0 active again after clearing unit 3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(1, texture, 0);
    }

    /**
     * The value is not clamped; the annotation only documents the expected 0 to 1 range.
     */
    public void setProgress(@FloatRange(from = 0, to = 1) float progress) {
        this.progress = progress;
    }

    public void setTexture(int textureId) {
        this.texture[0] = textureId;
    }

    @Override
    public void setup() {
        // The source is set first, so it is in place when the base setup runs.
        setFragmentShaderSource(ShaderUtil.loadShader(res, getFragmentShader()));
        super.setup();
    }

    public abstract int getFragmentShader();
}
