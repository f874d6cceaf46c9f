package com.dalnolin.mediakit.render.magic;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;

/**
 * Soft pink tone. R has no sakura shader of its own; the otherwise unused magic_blackcat_frag is
 * this filter's program.
 */
public class GlSakuraFilter extends GlFilter {

    public GlSakuraFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.magic_blackcat_frag);
    }
}
