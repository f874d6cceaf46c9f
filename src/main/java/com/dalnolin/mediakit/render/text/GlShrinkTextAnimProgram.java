/*
 * Shrinks the text from 1.5 times to normal size by adding a progress-based scale after the
 * parent's scale, and draws it with the fade-in fragment shader.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.Matrix;

import com.dalnolin.mediakit.R;

public class GlShrinkTextAnimProgram
        extends GlTextAnimProgram {
    @Override
    public void scale(float[] matrix, float scaleX, float scaleY) {
        // Example: progress 0.4 gives an extra factor of 1.3 in x and y.
        super.scale(matrix, scaleX, scaleY);
        //从1.5变成1
        Matrix.scaleM(matrix, 0, 1.5f - 0.5f * progress, 1.5f - 0.5f * progress, 1f);
    }
    public GlShrinkTextAnimProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.text_animation_fade_in_frag);
    }
}
