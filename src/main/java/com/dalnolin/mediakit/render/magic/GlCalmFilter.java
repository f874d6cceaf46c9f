/*
 * Filter that draws with base_vert and magic_calm_frag plus two mask images. The constructor
 * decodes calm_mask1 and calm_mask2 into bitmaps, setup uploads each into a texture, and
 * onBindTexture exposes them to the shader on units 3 and 4 beside the frame texture.
 * onUnbindTexture clears those units and release deletes the textures. The two arrays share index
 * i, and -1 in texCalmmasks marks a mask not yet uploaded.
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

/**
 * Muted, cool tone with two masks: calm_mask1 (unit 3) and calm_mask2 (unit 4).
 */
public class GlCalmFilter extends GlFilter {

    private Bitmap[] calmmasks = new Bitmap[2];
    private int[] texCalmmasks = new int[2];

    public GlCalmFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_calm_frag);

        calmmasks[0] = BitmapFactory.decodeResource(resources, R.drawable.calm_mask1);
        calmmasks[1] = BitmapFactory.decodeResource(resources, R.drawable.calm_mask2);
        Arrays.fill(texCalmmasks, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        // Mask i goes to unit 3 + i and sampler inputImageTexture(1 + i), e.g. i = 1 binds unit 4
        // to inputImageTexture2.
        for (int i = 0; i < texCalmmasks.length; i++) {
            if (texCalmmasks[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texCalmmasks[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texCalmmasks.length; i++) {
            if (texCalmmasks[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                // Returns the active unit to 0 so later texture calls don't land on a mask unit.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(2, texCalmmasks, 0);
        Arrays.fill(texCalmmasks, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texCalmmasks.length; i++) {
            if (texCalmmasks[i] == -1) {
                texCalmmasks[i] = EglUtil.loadTexture(calmmasks[i], -1, true);
            }
        }
    }
}
