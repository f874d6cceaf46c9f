/*
 * Turns a decoder frame held in a texture into an ordinary draw. The constructor picks the
 * samplerExternalOES fragment shader when the target is GL_TEXTURE_EXTERNAL_OES and GlFilter's
 * default shader otherwise. draw(int, float[]) stores the SurfaceTexture matrix and hands off to
 * GlFilter's draw with no framebuffer. The overridden hooks upload that matrix and bind the
 * texture to unit 0 on the stored target.
 */
package com.dalnolin.mediakit.render.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalnolin.mediakit.render.filter.GlFilter;

/**
 * Copies a decoder frame from its external (OES) texture, applying the SurfaceTexture transform
 * to the texture coordinates.
 */
public class GlPreviewFilter extends GlFilter {
    /**
     * uSTMatrix maps the quad's 0..1 texture coordinates into the valid, possibly flipped or
     * cropped, region of the decoder's buffer.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "gl_Position = uMVPMatrix * aPosition;\n" +
            "vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private final int texTarget;
    private float[] stMatrix;

    public GlPreviewFilter(int texTarget) {
        super(VERTEX_SHADER, texTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES ? FRAGMENT_SHADER_OES : DEFAULT_FRAGMENT_SHADER);
        this.texTarget = texTarget;
    }

    /**
     * Draws the frame of texName into the bound framebuffer; stMatrix comes from
     * SurfaceTexture.getTransformMatrix.
     */
    public void draw(int texName, float[] stMatrix) {
        // Kept in a field because the onTransform hook, not this method, uploads it; the array
        // must hold 16 floats.
        this.stMatrix = stMatrix;
        draw(texName, (GlFramebuffer) null);
    }

    @Override
    public void onTransform() {
        super.onTransform();
        GLES20.glUniformMatrix4fv(getHandle("uSTMatrix"), 1, false, stMatrix, 0);
    }

    @Override
    public void onBindTexture(int texName) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(texTarget, texName);
        GLES20.glUniform1i(getHandle("sTexture"), 0);
    }

    @Override
    public void onUnbindTexture() {
        GLES20.glBindTexture(texTarget, 0);
    }
}
