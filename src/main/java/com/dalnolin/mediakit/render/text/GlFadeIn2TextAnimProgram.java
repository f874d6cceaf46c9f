/*
 * Adds a per-stroke alpha mask to the character animation. setup paints each stroke rectangle of
 * the current item into a bitmap the size of the text, giving each rectangle the next alpha from a
 * fixed table, and uploads the bitmap as a texture. During drawing the texture is bound on unit 3
 * as sTextureAlpha for the fade-in-2 shader, and release deletes it. setup reads the size and
 * stroke bounds of textAnimItem, so an item must already be set.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.util.Arrays;

public class GlFadeIn2TextAnimProgram
        extends GlCharacterTextAnimProgram {
    //关联纹理
    private int[] texChars = new int[1];
    //各笔画的透明度
    private static final int[] alphas = {25, 55, 0, 55, 155, 25, 0, 200, 55, 155};
    @Override
    public void onBindTexture(int texIndex) {
        super.onBindTexture(texIndex);

        if (texChars[0] != -1) {
            // Unit 3 is used so the mask does not replace the texture the parent binds.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texChars[0]);
            GLES20.glUniform1i(getHandle("sTextureAlpha"), 3);
        }
    }
    @Override
    public void onUnbindTexture() {
        super.onUnbindTexture();
        if (texChars[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Unit 0 is made active again so later texture calls act on the default unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }
    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(1, texChars, 0);
        // Reset to -1 after deletion so a later bind does not use the freed name.
        Arrays.fill(texChars, -1);
    }
    @Override
    public void setup() {
        super.setup();
        //创建字形bitmap
        Bitmap bitmap = Bitmap.createBitmap(
                textAnimItem.getTextWidth(),
                textAnimItem.getTextHeight(),
                Bitmap.Config.ARGB_8888);
        //填充bitmap
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        //填充模式
        paint.setStyle(Paint.Style.FILL);
        // Strokes come four floats at a time; stroke k takes alphas[k % 10], so the 11th stroke
        // reuses the first value.
        for (int i = 0; i < textAnimItem.getStrokeBounds().length; i += 4) {
            //画笔透明度
            paint.setAlpha(alphas[(i / 4) % alphas.length]);
            //填充笔画区域
            canvas.drawRect(
                    new RectF(textAnimItem.getStrokeBounds()[i],
                            textAnimItem.getStrokeBounds()[i + 1],
                            textAnimItem.getStrokeBounds()[i + 2],
                            textAnimItem.getStrokeBounds()[i + 3]
                    ),
                    paint);
        }
        // The current name is passed in, -1 on first setup, and the returned name is kept.
        texChars[0] = EglUtil.loadTexture(bitmap, texChars[0], true);
    }
    public GlFadeIn2TextAnimProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.text_animation_fade_in_2_frag);
        // Starts with no texture, so binding before setup leaves unit 3 alone.
        Arrays.fill(texChars, -1);
    }
}
