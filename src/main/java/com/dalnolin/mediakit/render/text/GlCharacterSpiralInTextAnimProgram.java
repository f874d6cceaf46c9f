/*
 * Brings characters in one at a time, each growing from nothing to full size while spinning two
 * turns about its centre and sliding along y into place. Tables indexed by the character index
 * modulo five give each character a start point and a speed.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.graphics.Matrix;

import com.dalnolin.mediakit.R;

public class GlCharacterSpiralInTextAnimProgram
        extends GlCharacterTextAnimProgram {
    //各文字开始动画的进度
    private static final float[] factor1 = {0.1f, 0.4f, 0.5f, 0.2f, 0.0f};
    //各文字的动画速度倍数
    private static final float[] factor2 = {2.0f, 1.5f, 1.2f, 1.8f, 1.0f};
    @Override
    public void characterTransform(Matrix matrix, float x, float y, int index, float curve) {
        matrix.reset();
        matrix.preTranslate(x, y);
        matrix.preScale(curve, curve);
        //720度自旋
        matrix.preRotate(curve * 720f);
        matrix.preTranslate(-x, -y);
    }
    @Override
    public float curve(int index, float progress) {
        int mod = index % factor1.length;
        //该文字尚未开始动画，不显示
        if (this.progress < factor1[mod]) {
            // A negative curve makes the base animate zero this character's vertices, so it is not
            // drawn this frame.
            return -1;
        }
        //放大到原始大小
        return Math.min((progress - factor1[mod]) / (1.0f - factor1[mod]) * factor2[mod], 1.0f);
    }
    @Override
    public void textTransform(Matrix matrix, float x, float y, int index, float curve) {
        matrix.reset();
        // The y offset 2 * (1 - curve) starts two units away and reaches 0 as curve reaches 1.
        matrix.preTranslate(0, 2f * (1.0f - curve));
    }
    public GlCharacterSpiralInTextAnimProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.base_frag);
    }
}
