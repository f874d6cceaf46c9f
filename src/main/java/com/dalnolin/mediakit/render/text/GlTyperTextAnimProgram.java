/*
 * Reveals text over time by drawing a growing prefix of the inherited index list with
 * GL_TRIANGLES, copying that prefix into a scratch buffer kept between frames.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.dalnolin.mediakit.R;

import java.nio.ShortBuffer;

public class GlTyperTextAnimProgram extends GlCharacterTextAnimProgram {

    private ShortBuffer indices;

    public GlTyperTextAnimProgram(Resources res) {
        super(res, R.raw.base_vert, R.raw.base_frag);
    }

    @Override
    public void onDraw() {
        // Six indices form two triangles per counted unit; for example, progress 0.5 with
        // wordCount 5 gives ceil(2.5)=3, so 18 indices.
        final int charCount = (int) Math.ceil(progress * wordCount) * 6;
        // Reallocates only when the buffer is missing or smaller than the source, so later frames
        // reuse it.
        if (indices == null || indices.capacity() < indicesBuffer.capacity()) {
            indices = toShortBuffer(new short[indicesBuffer.capacity()]);
        }

        indices.position(0);
        for (int i = 0; i < charCount; i++) {
            indices.put(indicesBuffer.get(i));
        }
        indices.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, charCount, GLES20.GL_UNSIGNED_SHORT, indices);
    }
}
