/*
 * Stands in for the device's EGL presentation-time extension: the time stamp of the next frame swapped on
 * a window surface (see DeviceEgl14).
 */
package com.vallelia.screen.record.host;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EGLExt.class)
public class DeviceEglExt {
    @Implementation
    protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long nsecs) {
        DeviceEgl14.PRESENTATION_NS.put(surface.getNativeHandle(), nsecs);
        return true;
    }
}
