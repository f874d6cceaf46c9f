/*
 * A GlFilter using mosaic_hexagon_frag that also supplies the output aspect ratio to the shader as
 * uRatio.
 */
package com.dalnolin.mediakit.render.mosaic;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Size;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;

public class GlMosaicHexagonFilter extends GlFilter {
    // fields
    private Size outputResolution;

    public GlMosaicHexagonFilter(Resources resources) {
        super(resources, R.raw.base_vert, R.raw.mosaic_hexagon_frag);
    }


    @Override
    public void onBindTexture(int texture) {
        super.onBindTexture(texture);

        // Needs setFrameSize to have run first. The 1.0f forces float division: 1920×1080 gives
        // about 1.778, where integer division would give 1.
        GLES20.glUniform1f(getHandle("uRatio"), 1.0f * outputResolution.getWidth() / outputResolution.getHeight());
    }

    @Override
    public void setFrameSize(Size frameSize, Size resolution) {
        super.setFrameSize(frameSize, resolution);

        outputResolution = resolution;
    }
}
