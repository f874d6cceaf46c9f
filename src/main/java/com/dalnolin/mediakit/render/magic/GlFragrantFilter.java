/*
 * Applies the fragrant shader with one lookup image: fragrant_map is decoded in the constructor,
 * turned into a texture by setup, bound on unit 3 as inputImageTexture1 around each draw, and
 * deleted by release.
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

public class GlFragrantFilter extends GlFilter {
    private Bitmap fragrant;
    /**
     * Holds the uploaded texture id, or -1 before setup and after release; every loop below tests
     * that value.
     */
    private int[] texFragrants = new int[1];

    public GlFragrantFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_fragrant_frag);
        fragrant = BitmapFactory.decodeResource(resources, R.drawable.fragrant_map);
        Arrays.fill(texFragrants, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texFragrants.length; i++) {
            if (texFragrants[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texFragrants[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texFragrants.length; i++) {
            if (texFragrants[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                // Restores unit 0 as the active unit once unit 3 is cleared.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();

        GLES20.glDeleteTextures(1, texFragrants, 0);
        // The decoded bitmap stays in the field, so after this reset the next setup can upload it
        // again.
        Arrays.fill(texFragrants, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texFragrants.length; i++) {
            // Skips slots that already hold a texture, so repeated setup calls upload nothing new.
            if (texFragrants[i] == -1) {
                texFragrants[i] = EglUtil.loadTexture(fragrant, -1, true);
            }
        }
    }
}
