/*
 * Renders a frame through a shader that also samples two lookup images decoded from drawables.
 * setup() uploads each image into a GL texture once. onBindTexture() binds them to units 3 and 4
 * and points inputImageTexture1 and inputImageTexture2 at them. onUnbindTexture() clears those
 * units. release() deletes the textures and marks the slots -1 again, so a later setup() can
 * rebuild them from the kept bitmaps.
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

public class GlValenciaFilter extends GlFilter {

    private Bitmap[] valenciamaps = new Bitmap[2];
    /**
     * Each entry is a GL texture name, or -1 while not uploaded.
     */
    private int[] texValenciamaps = new int[2];

    public GlValenciaFilter(Resources res){
        super(res,R.raw.base_vert,R.raw.magic_valencia_frag);
        valenciamaps[0] = BitmapFactory.decodeResource(res, R.drawable.valenciamap);
        valenciamaps[1] = BitmapFactory.decodeResource(res, R.drawable.valenciagradientmap);
        Arrays.fill(texValenciamaps, -1);
    }

    @Override
    public void onBindTexture(int textureId) {
        super.onBindTexture(textureId);
        for (int i=0;i<texValenciamaps.length;i++){
            if (texValenciamaps[i]!=-1){
                // Example: i=0 binds unit GL_TEXTURE3 for inputImageTexture1, and i=1 binds
                // GL_TEXTURE4 for inputImageTexture2.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,texValenciamaps[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (i+1)), 3 + i);
            }
        }

    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();
        for (int i=0;i<texValenciamaps.length;i++){
            if (texValenciamaps[i]!=-1){
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
                // Unit 0 is made active again so the base class's texture calls are not sent to a
                // lookup unit.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(2,texValenciamaps,0);
        // Resetting to -1 lets the next setup() upload both bitmaps again.
        Arrays.fill(texValenciamaps, -1);
    }

    @Override
    public void setup() {
        super.setup();
        for (int i=0;i<texValenciamaps.length;i++){
            if (texValenciamaps[i]==-1){
                texValenciamaps[i] = EglUtil.loadTexture(valenciamaps[i], -1, true);
            }
        }
    }
}
