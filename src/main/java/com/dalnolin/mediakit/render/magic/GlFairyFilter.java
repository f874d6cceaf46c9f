/*
 * Runs the fairy shader with two lookup images, fairy_map and vignette_map_new, decoded once in
 * the constructor and uploaded as textures by setup. Each draw binds them on units 3 and 4 as
 * inputImageTexture1 and inputImageTexture2 and sets strength to 1.0; release deletes both and
 * marks them -1 so setup can upload them again.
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

public class GlFairyFilter extends GlFilter {

    private Bitmap[] fairymaps = new Bitmap[2];
    /**
     * Index i here matches index i in fairymaps; -1 marks a slot with no uploaded texture.
     */
    private int[] texFairymaps = new int[2];

    public GlFairyFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_fairy_frag);

        fairymaps[0] = BitmapFactory.decodeResource(resources, R.drawable.fairy_map);
        fairymaps[1] = BitmapFactory.decodeResource(resources, R.drawable.vignette_map_new);
        Arrays.fill(texFairymaps, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texFairymaps.length; i++) {
            if (texFairymaps[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texFairymaps[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
        // Fixed at 1.0 and written again on every bind.
        GLES20.glUniform1f(getHandle("strength"), 1.0f);
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texFairymaps.length; i++) {
            if (texFairymaps[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // The count 2 covers both slots of texFairymaps.
        GLES20.glDeleteTextures(2, texFairymaps, 0);
        Arrays.fill(texFairymaps, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texFairymaps.length; i++) {
            // Only empty slots are uploaded, so calling setup twice without release keeps the
            // existing textures.
            if (texFairymaps[i] == -1) {
                texFairymaps[i] = EglUtil.loadTexture(fairymaps[i], -1, true);
            }
        }
    }
}
