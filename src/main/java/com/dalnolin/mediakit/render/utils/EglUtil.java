package com.dalnolin.mediakit.render.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Texture and pixel helpers for the GL thread.
 */
public class EglUtil {
    public static final int NO_TEXTURE = -1;

    /**
     * Uploads img into the texture usedTexId, or into a new texture when usedTexId is -1, and
     * returns the texture name. With recycle the bitmap is recycled after the upload.
     */
    public static int loadTexture(Bitmap img, int usedTexId, boolean recycle) {
        int[] textures = new int[1];
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            setupSampler(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_LINEAR);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            textures[0] = usedTexId;
        }
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        if (recycle) {
            img.recycle();
        }
        return textures[0];
    }

    /**
     * Deletes every texture in the array that is not -1 and marks its slot -1.
     */
    public static void releaseTexture(int[] textures) {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] != NO_TEXTURE) {
                GLES20.glDeleteTextures(1, textures, i);
                textures[i] = NO_TEXTURE;
            }
        }
    }

    /**
     * Sets the filters of the texture bound to target, with edges clamped.
     */
    public static void setupSampler(int target, int mag, int min) {
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, mag);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, min);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Reads the given area of the bound framebuffer into a bitmap, turned upright (GL rows start
     * at the bottom).
     */
    public static Bitmap savePixels(int x, int y, int w, int h) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        buffer.rewind();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        Matrix flip = new Matrix();
        flip.setScale(1, -1);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, w, h, flip, false);
        if (upright != bitmap) bitmap.recycle();
        return upright;
    }

    /**
     * Saves the given area of the bound framebuffer as a JPEG file at path.
     */
    public static void savePixels(int x, int y, int w, int h, String path) {
        Bitmap bitmap = savePixels(x, y, w, h);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + path, e);
        } finally {
            bitmap.recycle();
        }
    }
}
