package com.dalnolin.mediakit.render.editor;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.gl.GlFramebuffer;

/**
 * Draws a texture moved, turned and scaled by the user's transform. draw(tex, mvp) composes the
 * transform onto the caller's matrix; draw(tex, framebuffer) onto this filter's own.
 */
public class GlTransformFilter extends GlFilter {
    private float translateX, translateY;
    private float rotation;
    private float scaleX = 1f, scaleY = 1f;
    private float[] mvpMatrix;

    /**
     * Offset in normalized device units (the frame spans -1..1).
     */
    public void translate(float x, float y) {
        translateX = x;
        translateY = y;
    }

    /**
     * Counter-clockwise angle in degrees.
     */
    public void rotate(float degree) {
        rotation = degree;
    }

    /**
     * A factor of 0 stands for "not set" (the callers' default transform is all zeros) and keeps
     * the size.
     */
    public void scale(float x, float y) {
        scaleX = x == 0 ? 1f : x;
        scaleY = y == 0 ? 1f : y;
    }

    public void draw(int texName, float[] mvpMatrix) {
        this.mvpMatrix = mvpMatrix;
        super.draw(texName, null);
        this.mvpMatrix = null;
    }

    @Override
    public void draw(int texName, GlFramebuffer target) {
        super.draw(texName, target);
    }

    @Override
    public void onTransform() {
        float[] matrix = new float[16];
        if (mvpMatrix != null) {
            System.arraycopy(mvpMatrix, 0, matrix, 0, 16);
        } else {
            System.arraycopy(MVPMatrix, 0, matrix, 0, 16);
            Matrix.scaleM(matrix, 0, aspect, 1, 1);
        }
        Matrix.translateM(matrix, 0, translateX, translateY, 0);
        if (rotation != 0) {
            if (mvpMatrix == null) {
                Matrix.scaleM(matrix, 0, 1f / aspect, 1, 1);
            }
            Matrix.rotateM(matrix, 0, rotation, 0, 0, 1);
            if (mvpMatrix == null) {
                Matrix.scaleM(matrix, 0, aspect, 1, 1);
            }
        }
        Matrix.scaleM(matrix, 0, scaleX, scaleY, 1);
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, matrix, 0);
    }
}
