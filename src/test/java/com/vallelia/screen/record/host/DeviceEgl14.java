/*
 * Stands in for the device's EGL window surfaces, which Robolectric's EGL14 does not tell apart: a window
 * surface made on an encoder's input Surface passes each eglSwapBuffers to that encoder as one frame, at
 * the time set by eglPresentationTimeANDROID (DeviceEglExt). Nothing is rendered: the frame holds what the
 * swapping thread last latched from a SurfaceTexture (DeviceSurfaceTexture) or uploaded as a bitmap
 * (DeviceGlUtils), or nothing.
 */
package com.vallelia.screen.record.host;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(EGL14.class)
public class DeviceEgl14 extends ShadowEGL14 {
    private static final AtomicLong HANDLES = new AtomicLong(1000);
    private static final Map<Long, Surface> WINDOWS = new ConcurrentHashMap<>();
    static final Map<Long, Long> PRESENTATION_NS = new ConcurrentHashMap<>();

    @Implementation
    protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
        long handle = HANDLES.incrementAndGet();
        if (window instanceof Surface) WINDOWS.put(handle, (Surface) window);
        return ReflectionHelpers.callConstructor(EGLSurface.class, ClassParameter.from(long.class, handle));
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        Surface window = WINDOWS.get(surface.getNativeHandle());
        DeviceMediaCodec encoder = window == null ? null : DeviceMediaCodec.INPUT_SURFACES.get(window);
        if (encoder != null) {
            encoder.queueFrame(DeviceSurfaceTexture.LATCHED.get(), PRESENTATION_NS.getOrDefault(surface.getNativeHandle(), 0L) / 1000);
        }
        DeviceSurfaceTexture.LATCHED_SINCE_SWAP.set(false);
        return true;
    }

    @Implementation
    protected static boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        WINDOWS.remove(surface.getNativeHandle());
        PRESENTATION_NS.remove(surface.getNativeHandle());
        return true;
    }
}
