/*
 * Transition whose only own behavior is naming transition_fadecolor_frag as the fragment shader
 * GlTransitionFilter loads.
 */
package com.dalnolin.mediakit.render.transition;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;

//颜色渐变
public class GlFadeColorFilter extends GlTransitionFilter {
    public GlFadeColorFilter(Resources res) {
        super(res);
    }

    @Override
    public int getFragmentShader() {
        return R.raw.transition_fadecolor_frag;
    }
}
