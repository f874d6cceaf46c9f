/*
 * Runs the lomo shader with two lookup images, lomomap_new and vignette_map, decoded once in the
 * constructor. Setup uploads them as textures, each draw binds them on units 3 and 4 as
 * inputImageTexture1 and inputImageTexture2 with strength 1.0, unbind clears both units, and
 * release deletes them and resets the ids to -1.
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

public class GlLomoFilter extends GlFilter {

    private Bitmap[] lomomaps = new Bitmap[2];
    /**
     * Index-matched to lomomaps; -1 stands for no uploaded texture.
     */
    private int[] texLomos = new int[2];

    public GlLomoFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_lomo_frag);

        lomomaps[0] = BitmapFactory.decodeResource(resources, R.drawable.lomomap_new);
        lomomaps[1] = BitmapFactory.decodeResource(resources, R.drawable.vignette_map);
        Arrays.fill(texLomos, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texLomos.length; i++) {
            if (texLomos[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texLomos[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
        // Set on every bind, whether or not the maps were uploaded.
        GLES20.glUniform1f(getHandle("strength"), 1.0f);
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texLomos.length; i++) {
            if (texLomos[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // The delete count follows the array length, so adding a map needs no change here.
        GLES20.glDeleteTextures(texLomos.length, texLomos, 0);
        Arrays.fill(texLomos, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texLomos.length; i++) {
            if (texLomos[i] == -1) {
                // Slot i uploads lomomaps[i], so both arrays must keep the same length.
                texLomos[i] = EglUtil.loadTexture(lomomaps[i], -1, true);
            }
        }
    }
}
