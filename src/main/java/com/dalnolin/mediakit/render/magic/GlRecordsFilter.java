/*
 * Renders a frame through a shader that also samples five lookup images, which the constructor
 * decodes from drawables. Texture slots start at -1. setup() uploads each bitmap to a GL texture.
 * onBindTexture() binds them to units 3 to 7 and sets their sampler uniforms and strength.
 * onUnbindTexture() clears those units. release() deletes the textures and resets the slots to -1,
 * so the kept bitmaps can be uploaded again by a later setup().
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

public class GlRecordsFilter extends GlFilter {
    /**
     * Decoded once and held for the object's life, so each setup() after release() can rebuild
     * textures without decoding again.
     */
    private Bitmap[] recordsmaps = new Bitmap[5];
    /**
     * Each entry is a GL texture name, or -1 while its bitmap is not uploaded.
     */
    private int[] texRecords = new int[5];



    public GlRecordsFilter(Resources res){
        super(res,R.raw.base_vert,R.raw.magic_records_frag);
        recordsmaps[0] = BitmapFactory.decodeResource(res, R.drawable.records_process);
        recordsmaps[1] = BitmapFactory.decodeResource(res, R.drawable.records_blowout);
        recordsmaps[2] = BitmapFactory.decodeResource(res, R.drawable.records_contrast);
        recordsmaps[3] = BitmapFactory.decodeResource(res, R.drawable.records_luma);
        recordsmaps[4] = BitmapFactory.decodeResource(res, R.drawable.records_screen);
        Arrays.fill(texRecords, -1);
    }

    @Override
    public void onBindTexture(int textureId) {
        super.onBindTexture(textureId);

        for (int i=0;i<texRecords.length;i++){
            if (texRecords[i]!=-1){
                // Unit numbers start at 3 above the base frame's unit. Example: i=0 binds
                // GL_TEXTURE3 and sets inputImageTexture1 to 3, and i=4 binds GL_TEXTURE7 and sets
                // inputImageTexture5 to 7.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,texRecords[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (i+1)), 3 + i);
            }
        }

        //滤镜参数
        GLES20.glUniform1f(getHandle("strength"), 1);
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();
        for (int i=0;i<texRecords.length;i++){
            if (texRecords[i]!=-1){
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
                // Leaves unit 0 active after each cleared unit, so later texture calls act on the
                // frame's unit.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(5,texRecords,0);
        // Back to -1 so the next setup() reuploads every slot.
        Arrays.fill(texRecords, -1);
    }

    @Override
    public void setup() {
        super.setup();
        for (int i=0;i<texRecords.length;i++){
            // Only empty slots are loaded, so calling setup() twice does not create duplicate
            // textures.
            if (texRecords[i]==-1){
                texRecords[i] = EglUtil.loadTexture(recordsmaps[i], -1, true);
            }
        }
    }
}
