/*
 * Types text one character at a time. onDraw draws only the first ceil(progress times wordCount)
 * characters from indicesBuffer, six indices (two triangles) each. curve gives each character -1
 * before its slot, then 0 to 1 over the first half of its slot, while textTransform shifts by
 * wordVertices[4] minus x, scaled by 1 - progress.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.dalnolin.mediakit.R;

import java.nio.ShortBuffer;

/**
 * 逐字打字文本动画
 */

public class GlTyper2TextAnimProgram extends GlCharacterTextAnimProgram {

    private ShortBuffer indices;

    public GlTyper2TextAnimProgram(Resources res) {
        super(res, R.raw.base_vert, R.raw.base_frag);
    }

    @Override
    public float curve(int pos, float progress) {
        if (progress == 0) {
            return -1;
        }
        // With 4 characters at progress 0.3, current is 1, so pos 0 gets 1, pos 1 gets min(2 *
        // 0.2, 1) = 0.4, and pos 2 and 3 get -1.
        final int current = (int) (Math.floor(wordCount * progress));
        if (current < pos) {
            return -1;
        }
        if (current < pos + 1) {
            return Math.min(2 * (progress * wordCount - pos), 1);
        }
        return 1;
    }

    @Override
    public void textTransform(Matrix matrix, float x, float y, int pos, float progress) {
        matrix.reset();
        matrix.preTranslate((wordVertices[4] - x) * (1 - progress), 0);
    }

    @Override
    public void onDraw() {
        // At progress 0.3 with 4 characters, ceil(1.2) = 2 characters are drawn with 12 indices.
        final int count = (int) Math.ceil(progress * wordCount) * 6;
        // The copy buffer is only reallocated when indicesBuffer outgrows it, and is reused
        // otherwise.
        if (indices == null || indices.capacity() < indicesBuffer.capacity()) {
            indices = toShortBuffer(new short[indicesBuffer.capacity()]);
        }

        indices.position(0);
        for (int i = 0; i < count; i++) {
            indices.put(indicesBuffer.get(i));
        }
        // Rewound so glDrawElements reads the copied indices from the start.
        indices.position(0);

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, count, GLES20.GL_UNSIGNED_SHORT, indices);
    }
}
