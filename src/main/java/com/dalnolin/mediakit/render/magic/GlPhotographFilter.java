/*
 * Runs the photograph shader with five lookup images decoded in the constructor:
 * photograph_curves, photograph_overlay_map_new, vignette_map_new, photograph_blow_out and
 * photograph_map. Setup uploads each as a texture, every draw binds slot i on unit 3 + i as
 * inputImageTexture(i+1), unbind clears those units, and release deletes all five and resets their
 * ids to -1.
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

public class GlPhotographFilter extends GlFilter {

    private Bitmap[] photographmaps = new Bitmap[5];
    /**
     * Index-matched to photographmaps; -1 marks a slot with no texture.
     */
    private int[] texPhotographs = new int[5];

    public GlPhotographFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_photograph_frag);

        photographmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.photograph_curves);
        photographmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.photograph_overlay_map_new);
        photographmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.vignette_map_new);
        photographmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.photograph_blow_out);
        photographmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.photograph_map);
        Arrays.fill(texPhotographs, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texPhotographs.length; i++) {
            if (texPhotographs[i] != -1) {
                // Five slots fill units 3 through 7, e.g. photograph_map at slot 4 sits on unit 7
                // as inputImageTexture5; OpenGL ES 2.0 guarantees only 8 fragment texture units, 0
                // to 7, so another slot has no guaranteed unit.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texPhotographs[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texPhotographs.length; i++) {
            if (texPhotographs[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // The count 5 must match the array length.
        GLES20.glDeleteTextures(5, texPhotographs, 0);
        Arrays.fill(texPhotographs, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texPhotographs.length; i++) {
            if (texPhotographs[i] == -1) {
                texPhotographs[i] = EglUtil.loadTexture(photographmaps[i], -1, true);
            }
        }
    }
}
