/*
 * Grows the text from half size to full size by adding a progress-based scale after the parent's
 * scale, and draws it with the fade-in fragment shader.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.Matrix;

import com.dalnolin.mediakit.R;

public class GlEnlargeTextAnimProgram
        extends GlTextAnimProgram {
    @Override
    public void scale(float[] matrix, float scaleX, float scaleY) {
        // Example: progress 0.2 gives an extra factor of 0.6 in x and y.
        super.scale(matrix, scaleX, scaleY);
        //从0.5变成1
        Matrix.scaleM(matrix, 0, 0.5f * progress + 0.5f, 0.5f * progress + 0.5f, 1f);
    }
    public GlEnlargeTextAnimProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.text_animation_fade_in_frag);
    }
}
