/*
 * Transition whose only own behavior is naming transition_flueye_frag as the fragment shader
 * GlTransitionFilter loads.
 */
package com.dalnolin.mediakit.render.transition;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;

public class GlFlueyeFilter extends GlTransitionFilter {
    public GlFlueyeFilter(Resources res) {
        super(res);
    }

    @Override
    public int getFragmentShader() {
        return R.raw.transition_flueye_frag;
    }
}
