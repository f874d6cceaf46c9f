/*
 * Filter built by GlFilter from raw resources base_vert and maigc_nostalgia_frag, adding no state
 * or hooks.
 */
package com.dalnolin.mediakit.render.magic;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;

public class GlNostalgiaFilter extends GlFilter {

    public GlNostalgiaFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.maigc_nostalgia_frag);
    }
}
