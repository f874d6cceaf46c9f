package com.dalnolin.mediakit.render.editor;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.utils.EglUtil;

/**
 * Draws the decoration (frame) bitmap instead of the texture it is given. The bitmap is uploaded
 * on the GL thread at the next draw after setBackground.
 */
public class GlDecorationFilter extends GlFilter {
    private Bitmap decoration;
    private boolean changed;
    private final int[] texDecoration = {EglUtil.NO_TEXTURE};

    public GlDecorationFilter(Resources res) {
        super(res, R.raw.base_vert, R.raw.base_frag);
    }

    /**
     * Null removes the decoration. The bitmap is kept, not recycled.
     */
    public void setBackground(Bitmap decoration) {
        this.decoration = decoration;
        changed = true;
    }

    public boolean readyToDraw() {
        return decoration != null;
    }

    @Override
    public void onBindTexture(int texName) {
        if (changed) {
            texDecoration[0] = EglUtil.loadTexture(decoration, texDecoration[0], false);
            changed = false;
        }
        super.onBindTexture(texDecoration[0]);
    }

    @Override
    public void release() {
        super.release();
        EglUtil.releaseTexture(texDecoration);
        // A later setup and draw uploads the bitmap again.
        changed = decoration != null;
    }
}
