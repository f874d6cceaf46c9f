/*
 * GL filter that draws a background pass with the Gaussian blur fragment shader. It samples either
 * a caller's bitmap, uploaded into its own texture on unit 3, or the incoming texture when no
 * bitmap is set. setBackground stores the choice and setup uploads the bitmap. setFrameSize
 * records the sizes that onBindTexture turns into one-pixel sampling steps, and readyToDraw tells
 * callers whether anything was configured.
 */
package com.dalnolin.mediakit.render.gl;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE3;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Size;

import androidx.annotation.IntRange;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.util.Arrays;

public class GlBackFilter extends GlFilter {
    private Bitmap background;
    /**
     * -1 means no blur level has been set; the shader receives the value clamped to 0.
     */
    private int blurLevel = -1;
    private Size inputResolution, outputResolution;
    private int[] texBackground = new int[1];

    public GlBackFilter(Resources res) {
        super(res, R.raw.base_vert, R.raw.blur_gaussian_frag);
        Arrays.fill(texBackground, -1);
    }

    /**
     * True when drawing from the incoming texture rather than from an uploaded bitmap.
     */
    public boolean flipping() {
        return background == null;
    }

    public Size getSize() {
        // Reports the bitmap's pixel size when one is set; otherwise it returns the input frame
        // size from setFrameSize, which is null before that call.
        if (background != null) return new Size(background.getWidth(), background.getHeight());
        return inputResolution;
    }

    @Override
    public void onBindTexture(int texId) {
        if (texBackground[0] != -1) {
            glActiveTexture(GL_TEXTURE3);
            glBindTexture(GLES20.GL_TEXTURE_2D, texBackground[0]);
            glUniform1i(getHandle("sTexture"), 3);
        } else {
            super.onBindTexture(texId);
        }

        glUniform1i(getHandle("uBlurLevel"), Math.max(blurLevel, 0));
        // Each offset is one output pixel in texture coordinates, for example 1/1080 ≈ 0.000926
        // for a 1080-wide output. outputResolution must be set by setFrameSize before drawing.
        glUniform1f(getHandle("uWidthOffset"), 1f / outputResolution.getWidth());
        glUniform1f(getHandle("uHeightOffset"), 1f / outputResolution.getHeight());
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();
        if (texBackground[0] != -1) {
            glActiveTexture(GL_TEXTURE3);
            glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Unit 0 is made active again so that later binds by other code land on the default
            // unit.
            glActiveTexture(GL_TEXTURE0);
        }
    }

    public boolean readyToDraw() {
        return background != null || blurLevel >= 0;
    }

    @Override
    public void release() {
        super.release();
        EglUtil.releaseTexture(texBackground);
    }

    public void setBackground(Bitmap background) {
        // Clearing the level means a null bitmap passed here leaves readyToDraw false.
        this.blurLevel = -1;
        this.background = background;
    }

    public void setBackground(Bitmap bitmap, @IntRange(from = 0, to = 25) int blurLevel) {
        this.blurLevel = blurLevel;
        this.background = bitmap;
    }

    @Override
    public void setFrameSize(Size input, Size output) {
        super.setFrameSize(input, output);
        this.inputResolution = input;
        this.outputResolution = output;
    }

    @Override
    public void setup() {
        super.setup();
        if (background != null) {
            // The bitmap is uploaded only here, so setup must follow setBackground before a new
            // bitmap reaches the GPU.
            texBackground[0] = EglUtil.loadTexture(background, -1, false);
        } else {
            EglUtil.releaseTexture(texBackground);
        }
    }
}
