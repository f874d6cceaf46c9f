/*
 * Draws a text item's background color as a filled rectangle. setup paints it once with
 * GlTextEffectPaint.drawBgColor and uploads it as a texture, onBindTexture binds that texture in
 * place of the one passed in, and release deletes it.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.util.Arrays;

public class GlTextAnimBgColorProgram extends GlTextAnimProgram {

    /**
     * Background texture id, with -1 meaning none is loaded; onBindTexture falls back to the given
     * texture while it is -1, and setup only builds it then.
     */
    private int[] texBgColor = new int[1];

    public GlTextAnimBgColorProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.base_frag);
        Arrays.fill(texBgColor, -1);
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texBgColor[0] != -1 ? texBgColor[0] : texId);
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(1, texBgColor, 0);
        Arrays.fill(texBgColor, -1);
    }

    @Override
    public void setup() {
        super.setup();
        if (texBgColor[0] == -1) {
            // setup needs textAnimItem set first, since the bitmap is drawn from its text item.
            final GlTextEffectPaint textPaint = new GlTextEffectPaint(textAnimItem.getTextItem());
            final Bitmap bitmap = textPaint.drawBgColor();

            texBgColor[0] = EglUtil.loadTexture(bitmap, texBgColor[0], true);
        }
    }

}
