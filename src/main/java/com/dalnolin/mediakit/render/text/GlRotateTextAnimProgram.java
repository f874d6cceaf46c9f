/*
 * Spins the whole text block about the z axis on top of the parent's rotation; setProgress folds
 * progress into five cycles, so the text turns five full times as progress goes from 0 to 1.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.Matrix;

import com.dalnolin.mediakit.R;

public class GlRotateTextAnimProgram
        extends GlTextAnimProgram {
    @Override
    public void rotate(float[] matrix, float degree) {
        super.rotate(matrix, degree);
        Matrix.rotateM(matrix, 0, 360 * progress, 0, 0, 1);
    }
    @Override
    public void setProgress(float progress) {
        //进度放大5倍后取小数部分，循环旋转
        float cycle = 5 * progress;
        // Example: progress 0.5 gives cycle 2.5, stores 0.5 and turns the text 180 degrees.
        this.progress = cycle - (float) Math.floor(cycle);
    }
    public GlRotateTextAnimProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.base_frag);
    }
}
