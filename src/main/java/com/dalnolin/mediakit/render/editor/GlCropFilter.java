package com.dalnolin.mediakit.render.editor;

import android.opengl.GLES20;
import android.util.Size;

import com.dalnolin.mediakit.render.filter.GlFilter;

/**
 * Draws the rectangle x, y, width, height (input pixels, y from the top) of the frame over the
 * whole target. Callers scale the result back to the crop's own aspect with getWidth/getHeight.
 */
public class GlCropFilter extends GlFilter {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform vec4 uCropRect;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "gl_Position = uMVPMatrix * aPosition;\n" +
            "vTextureCoord = uCropRect.xy + aTextureCoord.xy * uCropRect.zw;\n" +
            "}\n";

    private final int x, y, width, height;
    /**
     * Left, bottom, width and height in texture coordinates; the whole frame until setFrameSize.
     */
    private final float[] cropRect = {0f, 0f, 1f, 1f};

    public GlCropFilter(int x, int y, int width, int height) {
        super(VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void setFrameSize(Size frameSize, Size layoutSize) {
        super.setFrameSize(frameSize, layoutSize);
        // Texture rows run upward, so the crop's bottom edge gives its v origin.
        cropRect[0] = (float) x / frameSize.getWidth();
        cropRect[1] = 1f - (float) (y + height) / frameSize.getHeight();
        cropRect[2] = (float) width / frameSize.getWidth();
        cropRect[3] = (float) height / frameSize.getHeight();
    }

    @Override
    public void onBindTexture(int texName) {
        super.onBindTexture(texName);
        GLES20.glUniform4fv(getHandle("uCropRect"), 1, cropRect, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
