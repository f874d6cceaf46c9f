/*
 * Gives the character animation a flickering per-stroke mask. setup fills each stroke rectangle of
 * the current item with an alpha taken in turn from a fixed table, on a bitmap the size of the
 * text, and uploads it as a texture. Binding puts that texture on unit 3 as sTextureAlpha for the
 * fault-twinkle shader, and release deletes it. textAnimItem must be set before setup, which reads
 * its size and stroke bounds.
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

public class GlFaultTwinkleTextAnimProgram
        extends GlCharacterTextAnimProgram {
    //关联纹理
    private int[] texChars = new int[1];
    //各笔画的透明度
    private static final int[] alphas = {84, 154, 65, 106, 183, 35, 93, 160, 203, 75};
    @Override
    public void onBindTexture(int texIndex) {
        super.onBindTexture(texIndex);
        // Binding is skipped while the name is -1, which is the case before setup and after
        // release.
        if (texChars[0] != -1) {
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
        // Marked -1 after deletion so bind and unbind ignore the freed name.
        Arrays.fill(texChars, -1);
    }
    @Override
    public void setup() {
        super.setup();
        Bitmap bitmap = Bitmap.createBitmap(
                textAnimItem.getTextWidth(),
                textAnimItem.getTextHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Stroke k, four floats per stroke, gets alphas[k % 10]; the twelfth stroke gets the
        // second value again.
        for (int i = 0; i < textAnimItem.getStrokeBounds().length; i += 4) {
            paint.setAlpha(alphas[(i / 4) % alphas.length]);
            canvas.drawRect(
                    new RectF(textAnimItem.getStrokeBounds()[i],
                            textAnimItem.getStrokeBounds()[i + 1],
                            textAnimItem.getStrokeBounds()[i + 2],
                            textAnimItem.getStrokeBounds()[i + 3]
                    ),
                    paint);
        }
        // The previous name, -1 on first setup, is passed in and the returned name replaces it.
        texChars[0] = EglUtil.loadTexture(bitmap, texChars[0], true);
    }
    public GlFaultTwinkleTextAnimProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.text_animation_fault_twinkle_frag);
        // No texture exists until setup runs.
        Arrays.fill(texChars, -1);
    }
}
