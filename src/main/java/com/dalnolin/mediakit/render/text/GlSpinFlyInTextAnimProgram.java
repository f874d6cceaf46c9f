/*
 * Animates each character spinning and growing into place. curve runs earlier characters faster,
 * and characterTransform turns that progress into two full turns plus a scale up from zero, both
 * around the point in wordVertices[0] and wordVertices[1].
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.graphics.Matrix;

import com.dalnolin.mediakit.R;

/**
 * 旋转飞入特效
 */

public class GlSpinFlyInTextAnimProgram extends GlCharacterTextAnimProgram {

    public GlSpinFlyInTextAnimProgram(Resources res) {
        super(res, R.raw.base_vert, R.raw.base_frag);
    }

    @Override
    public float curve(int pos, float progress) {
        // With wordCount 4, pos 0 runs at 3 times speed and reaches 1 at progress 1/3, while pos 3
        // runs at 1.5 times and reaches 1 at 2/3; min caps each at 1.
        return Math.min(progress * ((wordCount - pos) * 1f / wordCount * 2f + 1f), 1f);
    }

    @Override
    public void characterTransform(Matrix matrix, float x, float y, int pos, float progress) {
        matrix.reset();
        matrix.preRotate(720 * progress, wordVertices[0], wordVertices[1]);
        matrix.preScale(progress, progress, wordVertices[0], wordVertices[1]);
    }
}
