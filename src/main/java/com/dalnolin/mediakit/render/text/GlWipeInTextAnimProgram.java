/*
 * Text animation that draws with the wipe-in fragment shader and passes it a direction chosen at
 * construction.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.dalnolin.mediakit.R;

/**
 * 擦除入场效果
 *
 */
public class GlWipeInTextAnimProgram extends GlTextAnimProgram {
    private int direction;

    public GlWipeInTextAnimProgram(Resources res, int direction) {
        super(res, R.raw.base_vert, R.raw.text_animation_wipe_in_frag);
        this.direction = direction;
    }

    @Override
    public void onBindVertex() {
        super.onBindVertex();
        // Sent on every vertex bind, after the base bindings, as the shader's direction uniform.
        GLES20.glUniform1i(getHandle("direction"), direction);
    }
}
