/*
 * Filter that draws with base_vert and magic_warm_frag plus one light-layer image. The constructor
 * decodes warm_layer1, setup uploads it into a texture, and onBindTexture binds that texture on
 * unit 3 as inputImageTexture1 after the frame texture. onUnbindTexture clears the unit and
 * release deletes the texture. A -1 in texWarmlayers marks the layer as not yet uploaded.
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
 * Warm tone with one light layer, warm_layer1, on unit 3 as inputImageTexture1.
 */
public class GlWarmFilter extends GlFilter {

    private Bitmap warmlayer;
    private int[] texWarmlayers = new int[1];

    public GlWarmFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_warm_frag);
        warmlayer = BitmapFactory.decodeResource(resources, R.drawable.warm_layer1);
        Arrays.fill(texWarmlayers, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texWarmlayers.length; i++) {
            if (texWarmlayers[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texWarmlayers[i]);
                // With one layer the loop runs once, with i = 0, giving unit 3 and sampler
                // inputImageTexture1.
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texWarmlayers.length; i++) {
            if (texWarmlayers[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(1, texWarmlayers, 0);
        Arrays.fill(texWarmlayers, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texWarmlayers.length; i++) {
            // Uploading only into a -1 slot keeps a second setup call without release from
            // creating another texture.
            if (texWarmlayers[i] == -1) {
                texWarmlayers[i] = EglUtil.loadTexture(warmlayer, -1, true);
            }
        }
    }
}
