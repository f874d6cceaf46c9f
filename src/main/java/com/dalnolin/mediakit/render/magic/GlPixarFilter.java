/*
 * Applies the pixar shader with one lookup image: pixar_curves is decoded in the constructor,
 * uploaded by setup, bound on unit 3 as inputImageTexture1 around each draw with strength fixed at
 * 1.0, and deleted by release.
 */
package com.dalnolin.mediakit.render.magic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.util.Arrays;

public class GlPixarFilter extends GlFilter {

    private Bitmap pixarcurves;
    /**
     * Texture id for pixarcurves; -1 means not uploaded, the value every method here tests.
     */
    private int[] texPixarcurves = new int[1];

    public GlPixarFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_pixar_frag);
        pixarcurves = BitmapFactory.decodeResource(resources, R.drawable.pixar_curves);
        Arrays.fill(texPixarcurves, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texPixarcurves.length; i++) {
            if (texPixarcurves[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texPixarcurves[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
        // Written on every bind, even when no curve texture was bound.
        GLES20.glUniform1f(getHandle("strength"), 1.0f);
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texPixarcurves.length; i++) {
            if (texPixarcurves[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                // Leaves unit 0 active after unit 3 is cleared.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(1, texPixarcurves, 0);
        // Reset so a later setup re-uploads from the kept bitmap.
        Arrays.fill(texPixarcurves, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texPixarcurves.length; i++) {
            if (texPixarcurves[i] == -1) {
                // Only a -1 slot loads, so calling setup twice in a row uploads once.
                texPixarcurves[i] = EglUtil.loadTexture(pixarcurves, -1, true);
            }
        }
    }
}
