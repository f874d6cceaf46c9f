/*
 * Applies the nashville shader with one lookup image: nashvillemap is decoded in the constructor,
 * setup uploads it, each draw binds it on unit 3 as inputImageTexture1, and release deletes it,
 * with -1 marking a slot that holds no texture.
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

public class GlNashvilleFilter extends GlFilter {
    private Bitmap nashvillemap;
    /**
     * Texture id for nashvillemap, or -1 before setup and after release.
     */
    private int[] texNashvillemaps = new int[1];

    public GlNashvilleFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_nashville_frag);

        nashvillemap = BitmapFactory.decodeResource(resources, R.drawable.nashvillemap);
        Arrays.fill(texNashvillemaps, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texNashvillemaps.length; i++) {
            if (texNashvillemaps[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texNashvillemaps[i]);
                // The sampler uniform gets the unit number, 3, not the texture id.
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texNashvillemaps.length; i++) {
            if (texNashvillemaps[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                // Unit 0 is made active again once unit 3 is cleared.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(1, texNashvillemaps, 0);
        // After the reset, setup can upload the kept bitmap again.
        Arrays.fill(texNashvillemaps, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texNashvillemaps.length; i++) {
            if (texNashvillemaps[i] == -1) {
                // Only empty slots load, so setup does nothing while the texture exists.
                texNashvillemaps[i] = EglUtil.loadTexture(nashvillemap, -1, true);
            }
        }
    }
}
