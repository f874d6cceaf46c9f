/*
 * Wraps an Android SurfaceTexture on an external OES texture name. A producer renders frames into
 * it, the listener signals each new frame, updateTexImage latches the newest one into the texture,
 * and getTransformMatrix fills the 4x4 matrix that GlPreviewFilter.draw expects.
 */
package com.dalnolin.mediakit.render.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

/**
 * A SurfaceTexture on an external (OES) texture that a decoder or player renders into.
 */
public class GlSurfaceTexture {
    private final SurfaceTexture surfaceTexture;

    public GlSurfaceTexture(int texName) {
        surfaceTexture = new SurfaceTexture(texName);
    }

    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener) {
        surfaceTexture.setOnFrameAvailableListener(listener);
    }

    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Must run on the thread where the texture's GL context is current.
     */
    public void updateTexImage() {
        surfaceTexture.updateTexImage();
    }

    public void getTransformMatrix(float[] mtx) {
        surfaceTexture.getTransformMatrix(mtx);
    }

    public void release() {
        surfaceTexture.release();
    }
}
