/*
 * Draws the text unchanged with the base vertex and fragment shaders and no animation-specific
 * behaviour.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;

public class GlNoneTextAnimProgram extends GlTextAnimProgram {
    public GlNoneTextAnimProgram(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.base_frag);
    }
}
