/*
 * Renders a frame through a shader that samples three lookup images and a strength uniform. The
 * first image is decoded from the same drawable that GlRecordsFilter uses, but as its own bitmap.
 * The constructor decodes the bitmaps and setup() uploads any slot still at -1. onBindTexture()
 * binds the textures to units 3 to 5 with their sampler uniforms, then sets strength to 1.
 * onUnbindTexture() unbinds those units. release() deletes the textures and resets the slots.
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

public class GlVibrantFilter extends GlFilter {
    private Bitmap[] vibrantmaps = new Bitmap[3];
    /**
     * Each entry is a GL texture name, or -1 until setup() loads it.
     */
    private int[] texVibrantmaps = new int[3];

    public GlVibrantFilter(Resources res){
        super(res,R.raw.base_vert,R.raw.magic_vibrant_frag);
        vibrantmaps[0] = BitmapFactory.decodeResource(res, R.drawable.records_blowout);
        vibrantmaps[1] = BitmapFactory.decodeResource(res, R.drawable.overlay_map);
        vibrantmaps[2] = BitmapFactory.decodeResource(res, R.drawable.vibrant_map);
        Arrays.fill(texVibrantmaps, -1);
    }

    @Override
    public void onBindTexture(int textureId) {
        super.onBindTexture(textureId);

        for (int i=0;i<texVibrantmaps.length;i++){
            if (texVibrantmaps[i]!=-1){
                // Example: i=2 binds GL_TEXTURE5 and sets inputImageTexture3 to 5.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,texVibrantmaps[i]);
                GLES20.glUniform1i(getHandle("inputImageTexture" + (i+1)), 3 + i);
            }
        }

        //滤镜参数
        GLES20.glUniform1f(getHandle("strength"), 1);
    }

    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();
        for (int i=0;i<texVibrantmaps.length;i++){
            if (texVibrantmaps[i]!=-1){
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
                // Restores unit 0 as active after each cleared lookup unit.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }


    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(3,texVibrantmaps,0);
        // Back to -1 so setup() can upload again after a release.
        Arrays.fill(texVibrantmaps, -1);
    }

    @Override
    public void setup() {
        super.setup();
        for (int i=0;i<texVibrantmaps.length;i++){
            if (texVibrantmaps[i]==-1){
                texVibrantmaps[i] = EglUtil.loadTexture(vibrantmaps[i], -1, true);
            }
        }
    }
}
