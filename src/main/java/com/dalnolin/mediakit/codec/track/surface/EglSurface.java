/*
 * Builds an offscreen EGL environment: a pbuffer surface of the given size with an OpenGL ES 2
 * context, optionally sharing objects with another context. The constructor runs the whole setup
 * and, if any step throws, releases what was created and rethrows, so no half-built instance is
 * returned. makeCurrent binds the surface and context to the calling thread for GL work; release
 * unbinds and destroys them and may be called more than once.
 */
package com.dalnolin.mediakit.codec.track.surface;

import android.opengl.EGL14;

import androidx.annotation.Nullable;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * 基于 pbuffer 的离屏 EGL 环境
 */
@SuppressWarnings("all")
public class EglSurface {
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    /**
     * Attribute key paired with the value 2 in the context attribute list to request an ES 2
     * context.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public EglSurface(@Nullable EGLContext sharedContext, int width, int height) {
        // Sentinels first, so release and the catch block see defined values however early setup
        // fails.
        eglDisplay = EGL10.EGL_NO_DISPLAY;
        eglContext = EGL10.EGL_NO_CONTEXT;
        eglSurface = EGL10.EGL_NO_SURFACE;
        try {
            eglSetup(sharedContext, width, height);
        } catch (RuntimeException e) {
            // eglDisplay is null only when eglInitialize failed, and then cleanup is skipped;
            // otherwise any null handle is swapped for its sentinel before release.
            if (eglDisplay != null) {
                if (eglContext == null) {
                    eglContext = EGL10.EGL_NO_CONTEXT;
                }
                if (eglSurface == null) {
                    eglSurface = EGL10.EGL_NO_SURFACE;
                }
                release();
            }
            throw e;
        }
    }

    private void checkEglError(String msg) {
        // EGL reports the error of the last call on this thread; anything but success becomes an
        // exception with the code in hex.
        int error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    private void eglSetup(@Nullable EGLContext sharedContext, int width, int height) {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL10 display");
        }

        if (!egl.eglInitialize(eglDisplay, null)) {
            eglDisplay = null;
            throw new RuntimeException("unable to initialize EGL10");
        }

        // Choose EGL config
        int[] configAttribList = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only one config is requested, and the first match is used for both context and surface.
        if (!egl.eglChooseConfig(eglDisplay, configAttribList, configs, configs.length, numConfigs)) {
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }

        // Configure context for OpenGL ES 2.0.
        int[] contextAttribList = {
                EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };

        eglContext = egl.eglCreateContext(
                eglDisplay,
                configs[0],
                sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext,
                contextAttribList
        );
        checkEglError("eglCreateContext");
        if (eglContext == null) {
            throw new RuntimeException("null context");
        }

        int[] surfaceAttribList = {
                EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE
        };

        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttribList);
        checkEglError("eglCreatePbufferSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }
    }

    public EGLContext eglContext() {
        return eglContext;
    }

    public void makeCurrent() {
        // The same pbuffer serves for drawing and reading.
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public void release() {
        if (eglDisplay != EGL10.EGL_NO_DISPLAY) {
            // The context is unbound before the surface and context are destroyed and the display
            // terminated.
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
            egl.eglDestroyContext(eglDisplay, eglContext);
            egl.eglTerminate(eglDisplay);
        }
        // Resetting to sentinels makes a second release skip the teardown.
        eglDisplay = EGL10.EGL_NO_DISPLAY;
        eglContext = EGL10.EGL_NO_CONTEXT;
        eglSurface = EGL10.EGL_NO_SURFACE;
    }
}
