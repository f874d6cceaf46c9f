/*
 * Draws the whole text block with the circle-scan fragment shader, sending the type given to the
 * constructor as the uType uniform each time vertices are bound, after the parent's own binding.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.dalnolin.mediakit.R;

public class GlCircleScanTextAnimProgram extends
        GlTextAnimProgram {
    //类型
    private int type;
    public GlCircleScanTextAnimProgram(Resources resources, int type) {
        super(resources, R.raw.base_vert, R.raw.text_animation_circle_scan_frag);
        this.type = type;
    }
    @Override
    public void onBindVertex() {
        super.onBindVertex();
        GLES20.glUniform1i(getHandle("uType"), type);
    }
}
