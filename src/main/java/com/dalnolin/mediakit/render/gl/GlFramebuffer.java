/*
 * Owns one offscreen render target: a framebuffer object whose color attachment is an RGBA texture
 * of the size given to setup. setup builds both, enable binds the framebuffer for drawing,
 * getTexName hands the texture to a later pass, and release deletes both. setup must come before
 * enable, and all calls belong on the thread whose GL context created the names.
 */
package com.dalnolin.mediakit.render.gl;

import android.opengl.GLES20;

import com.dalnolin.mediakit.render.utils.EglUtil;

/**
 * An offscreen framebuffer with one RGBA texture that later passes read through getTexName.
 */
public class GlFramebuffer {
    private int width;
    private int height;
    private int framebufferName;
    private int texName;

    /**
     * Allocates a w x h target, dropping the one set up before.
     */
    public void setup(int width, int height) {
        release();
        this.width = width;
        this.height = height;
        int[] args = new int[1];
        GLES20.glGenFramebuffers(1, args, 0);
        framebufferName = args[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferName);

        GLES20.glGenTextures(1, args, 0);
        texName = args[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texName);
        EglUtil.setupSampler(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_NEAREST);
        // Null pixel data only reserves storage for the draws to fill, e.g. 1280 x 720 x 4 =
        // 3,686,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texName, 0);

        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Bindings are reset to 0 first; on failure the names are deleted and zeroed, while width
        // and height keep the new size.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            release();
            throw new IllegalStateException("Framebuffer incomplete: " + status);
        }
    }

    public void enable() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferName);
    }

    public void release() {
        if (texName != 0) GLES20.glDeleteTextures(1, new int[]{texName}, 0);
        if (framebufferName != 0) GLES20.glDeleteFramebuffers(1, new int[]{framebufferName}, 0);
        texName = framebufferName = 0;
    }

    public int getTexName() {
        return texName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
