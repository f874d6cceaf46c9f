/*
 * Applies one lookup image in a shader pass: the constructor decodes emotion_map, setup uploads it
 * as a texture, each draw binds it on unit 3 beside the frame, and release deletes it. An id of -1
 * means not uploaded, and setup, bind, unbind and release all key off that value.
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

public class GlEmotionFilter extends GlFilter {

    private Bitmap emotionmap;
    private int[] texEmotionmaps = new int[1];

    public GlEmotionFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_emotion_frag);
        emotionmap = BitmapFactory.decodeResource(resources, R.drawable.emotion_map);
        Arrays.fill(texEmotionmaps, -1);
        
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);

        for (int i = 0; i < texEmotionmaps.length; i++) {
            if (texEmotionmaps[i] != -1) {
                // Extra maps begin at unit 3; slot i is read through inputImageTexture(i+1), so
                // slot 0 is unit 3 as inputImageTexture1.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texEmotionmaps[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (1 + i)), 3 + i);
            }
        }
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();

        for (int i = 0; i < texEmotionmaps.length; i++) {
            if (texEmotionmaps[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                // Leaves unit 0 active after unbinding.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(1, texEmotionmaps, 0);
        // Back to -1 so a later setup uploads the kept bitmap again instead of using a deleted id.
        Arrays.fill(texEmotionmaps, -1);
    }

    @Override
    public void setup() {
        super.setup();

        for (int i = 0; i < texEmotionmaps.length; i++) {
            if (texEmotionmaps[i] == -1) {
                texEmotionmaps[i] = EglUtil.loadTexture(emotionmap, -1, true);
            }
        }
    }
}
