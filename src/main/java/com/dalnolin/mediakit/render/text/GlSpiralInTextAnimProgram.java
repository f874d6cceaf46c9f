/*
 * Makes the text spiral in by adding to the item's own rotation and scale a turn of progress times
 * 360 degrees and a uniform scale by progress.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.Matrix;

import com.dalnolin.mediakit.R;

/**
 * 卷入文本贴纸特效
 */

public class GlSpiralInTextAnimProgram extends GlTextAnimProgram {
    public GlSpiralInTextAnimProgram(Resources res) {
        super(res, R.raw.base_vert, R.raw.base_frag);
    }

    @Override
    public void rotate(float[] mvpMatrix, float deg) {
        super.rotate(mvpMatrix, deg);
        Matrix.rotateM(mvpMatrix, 0, progress * 360, 0, 0, 1);
    }

    @Override
    public void scale(float[] mvpMatrix, float scaleWidth, float scaleHeight) {
        super.scale(mvpMatrix, scaleWidth, scaleHeight);
        // At progress 0 this collapses the text to a point, and at 1 it leaves the item's scale
        // unchanged.
        Matrix.scaleM(mvpMatrix, 0, progress, progress, 1);
    }
}
