/*
 * Draws the whole text with the open-effect fragment shader, sending the type given to the
 * constructor as the type uniform each time vertices are bound, after the parent's own binding.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.dalnolin.mediakit.R;

public class GlOpenTextAnimProgram
        extends GlTextAnimProgram {
    //类型
    private int type;
    public GlOpenTextAnimProgram(Resources resources, int type) {
        super(resources, R.raw.base_vert, R.raw.text_animation_open_frag);
        this.type = type;
    }
    @Override
    public void onBindVertex() {
        super.onBindVertex();
        GLES20.glUniform1i(getHandle("type"), type);
    }
}
