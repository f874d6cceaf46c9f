/*
 * Makes each character rock by rotating its quad about its centre; setProgress folds overall
 * progress into five repeating cycles, which the base animate passes unchanged as curve, and
 * odd-indexed characters tilt the opposite way to even ones.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.graphics.Matrix;

import com.dalnolin.mediakit.R;

public class GlCharacterShakingTextAnimProgram
        extends GlCharacterTextAnimProgram {
    @Override
    public void characterTransform(Matrix matrix, float x, float y, int index, float curve) {
        matrix.reset();
        matrix.preTranslate(x, y);
        matrix.preRotate(toDegree(index, curve));
        matrix.preTranslate(-x, -y);
    }
    @Override
    public void setProgress(float progress) {
        //进度放大5倍后取小数部分，循环摇晃
        float cycle = 5 * progress;
        // Example: progress 0.34 gives cycle 1.7 and stores 0.7; progress 1.0 gives 5.0 and wraps
        // to 0.
        this.progress = cycle - (float) Math.floor(cycle);
    }
    //计算旋转角度
    private float toDegree(int index, float curve) {
        //旋转角度
        float rotateDegree = 0;
        // Only the first 60% of each cycle tilts by 15 degrees, so every cycle ends with an
        // upright pause.
        if (curve > 0 && curve < 0.6) {
            rotateDegree = 15;
        }
        if ((index & 1) != 0) {
            //奇数文字反向摆动
            rotateDegree = -rotateDegree;
        }
        return rotateDegree;
    }
    public GlCharacterShakingTextAnimProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.base_frag);
    }
}
