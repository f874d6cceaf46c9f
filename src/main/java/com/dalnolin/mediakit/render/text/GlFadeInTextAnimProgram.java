/*
 * Draws the text with the base vertex shader and the fade-in fragment shader, adding no behaviour
 * of its own to the parent.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;

public class GlFadeInTextAnimProgram
        extends GlTextAnimProgram {
    public GlFadeInTextAnimProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.text_animation_fade_in_frag);
    }
}
