/*
 * A GlFilter whose program pairs the base vertex shader with the mosaic_rect_frag fragment shader.
 */
package com.dalnolin.mediakit.render.mosaic;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;

public class GlMosaicRectFilter extends GlFilter {
    public GlMosaicRectFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.mosaic_rect_frag);
    }
}
