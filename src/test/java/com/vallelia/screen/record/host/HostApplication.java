/*
 * Not a device part, a fix for the host: Robolectric's native graphics runtime looks its JNI buffer
 * classes up on the first call that needs them, and two threads making that first call at once abort the
 * JVM (the app saves and converts frames on several threads). As the application is created, on the main
 * thread, this makes that first call once.
 */
package com.vallelia.screen.record.host;

import android.app.Application;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import java.nio.ByteBuffer;

@Implements(Application.class)
public class HostApplication extends ShadowApplication {
    private static boolean nativeBuffersLookedUp;

    @Implementation
    protected void onCreate() {
        if (!nativeBuffersLookedUp) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsFromBuffer(ByteBuffer.allocate(4));
            nativeBuffersLookedUp = true;
        }
    }
}
