/*
 * Applies the inkwell shader with one lookup image: inkwellmap is decoded in the constructor,
 * uploaded by setup, bound on unit 3 as inputImageTexture1 around each draw and deleted by
 * release, with -1 marking an id that has no texture.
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

public class GlInkwellFilter extends GlFilter {

    private Bitmap inkwellmap;
    private int[] texInkwellmaps = new int[1];

    public GlInkwellFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_inkwell_frag);
        inkwellmap = BitmapFactory.decodeResource(resources, R.drawable.inkwellmap);
        Arrays.fill(texInkwellmaps, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texInkwellmaps.length; i++) {
            if (texInkwellmaps[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                // Binding is skipped while the id is -1, so drawing before setup leaves
                // inputImageTexture1 unset here.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texInkwellmaps[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
    }


        @Override
        public void onUnbindTexture() {
            super.onUnbindTexture();

            for (int i = 0; i < texInkwellmaps.length; i++) {
                if (texInkwellmaps[i] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    // Returns the active unit to 0 after unit 3 is cleared.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                }
            }
    }

    @Override
    public void release() {
        super.release();

        GLES20.glDeleteTextures(1, texInkwellmaps, 0);
        // Reset to -1 so a later setup re-uploads from the kept bitmap.
        Arrays.fill(texInkwellmaps, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texInkwellmaps.length; i++) {
            if (texInkwellmaps[i] == -1) {
                // Runs only for empty slots, so setup after setup does not create a second
                // texture.
                texInkwellmaps[i] = EglUtil.loadTexture(inkwellmap, -1, true);
            }
        }
    }
}
