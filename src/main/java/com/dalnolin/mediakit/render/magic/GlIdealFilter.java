/*
 * Runs the ideal shader with two lookup images, ideal_map and vignette_map, which the constructor
 * decodes and setup uploads as textures. Around each draw they sit on units 3 and 4, read as
 * inputImageTexture1 and inputImageTexture2, with strength fixed at 1.0; release frees them and
 * returns their ids to -1.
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

public class GlIdealFilter extends GlFilter {
    private Bitmap[] idealmaps = new Bitmap[2];
    /**
     * Parallel to idealmaps by index; -1 means that map has no texture yet.
     */
    private int[] texIdealmap = new int[2];

    public GlIdealFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_ideal_frag);

        idealmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.ideal_map);
        idealmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.vignette_map);
        Arrays.fill(texIdealmap, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texIdealmap.length; i++) {
            if (texIdealmap[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texIdealmap[i]);
                // The unit is 3 + i and the uniform suffix 1 + i: slot 1 pairs unit 4 with
                // inputImageTexture2.
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
        GLES20.glUniform1f(getHandle("strength"), 1.0f);
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texIdealmap.length; i++) {
            if (texIdealmap[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(2,texIdealmap,0);
        // With the ids back at -1, setup can later rebuild both textures from the kept bitmaps.
        Arrays.fill(texIdealmap, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texIdealmap.length; i++) {
            if (texIdealmap[i] == -1) {
                texIdealmap[i] = EglUtil.loadTexture(idealmaps[i], -1, true);
            }
        }
    }
}
