/*
 * Transition whose only own behavior is naming transition_pixelize_frag as the fragment shader
 * GlTransitionFilter loads.
 */
package com.dalnolin.mediakit.render.transition;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;

public class GlPixelizeFilter extends GlTransitionFilter {
    public GlPixelizeFilter(Resources res) {
        super(res);
    }

    @Override
    public int getFragmentShader() {
        return R.raw.transition_pixelize_frag;
    }
}
