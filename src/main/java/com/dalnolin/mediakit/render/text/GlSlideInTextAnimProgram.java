package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.utils.AspectUtil;

/**
 * A text animation that slides in from left, right, top, or bottom of screen
 */

public class GlSlideInTextAnimProgram extends GlTextAnimProgram {

    /**
     * 0 slides in from the left, 1 from the right, 2 and 3 along y; any other value adds no
     * offset.
     */
    private int direction;

    public GlSlideInTextAnimProgram(Resources res, int direction) {
        super(res, R.raw.base_vert, R.raw.text_animation_fade_in_frag);
        this.direction = direction;
    }

    @Override
    public void onTransform() {
        final float[] mvpMatrix = new float[16];
        System.arraycopy(MVPMatrix, 0, mvpMatrix, 0, 16);

        float[] transform = textAnimItem.getTextItem().getTransform();

        // This flip stands in for the one the base aspect applies, which the override below leaves
        // out.
        Matrix.scaleM(mvpMatrix, 0, 1, -1, 1);

        translate(mvpMatrix, transform[0], transform[1]);

        aspect(mvpMatrix);

        rotate(mvpMatrix, transform[2]);

        scale(mvpMatrix, transform[3], transform[4]);

        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0);
    }

    @Override
    public void aspect(float[] mvpMatrix) {
        final float[] aspect = AspectUtil.getScaleAspectFit(0, inputResolution, outputResolution);
        Matrix.scaleM(mvpMatrix, 0, aspect[0], aspect[1], 1);
    }

    @Override
    public void translate(float[] mvpMatrix, float x, float y) {
        // The aspect scale comes after this, so the item's offset is given in its final units:
        // the base's net offset, x times aspect and y, with y negated for the flip before this.
        Matrix.translateM(mvpMatrix, 0, x * aspect, -y, 0);
        // The offset is 1 at progress 0 and shrinks linearly to 0 at progress 1, e.g. direction 0
        // at progress 0.25 shifts by -0.75.
        if (direction == 0) {
            Matrix.translateM(mvpMatrix, 0, -(1 - progress), 0, 0);
        } else if (direction == 1) {
            Matrix.translateM(mvpMatrix, 0, 1 - progress, 0, 0);
        } else if (direction == 2) {
            Matrix.translateM(mvpMatrix, 0, 0, -(1 - progress), 0);
        } else if (direction == 3) {
            Matrix.translateM(mvpMatrix, 0, 0, 1 - progress, 0);
        }
    }
}
