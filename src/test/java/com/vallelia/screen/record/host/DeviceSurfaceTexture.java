/*
 * Stands in for the device's SurfaceTexture frame queue, which Robolectric lacks: a frame a decoder
 * renders to a Surface made on the texture (a Surface is named after its texture, see of) makes the
 * texture report a frame available (on the listener's handler, as the device does), and updateTexImage
 * latches it, with its time stamp. GL is not rendered here, so what the
 * latching thread draws next is that frame (see DeviceEgl14), or a bitmap it uploads (DeviceGlUtils).
 */
package com.vallelia.screen.record.host;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(SurfaceTexture.class)
public class DeviceSurfaceTexture extends ShadowSurfaceTexture {
    /** The frame each thread's next swap carries: what it last latched into a texture, or a bitmap it uploaded. */
    static final ThreadLocal<byte[]> LATCHED = new ThreadLocal<>();
    /** Whether the thread latched a frame since its last swap: a bitmap uploaded meanwhile (a lookup, a mask) does not replace it. */
    static final ThreadLocal<Boolean> LATCHED_SINCE_SWAP = ThreadLocal.withInitial(() -> false);

    private static final Map<String, WeakReference<SurfaceTexture>> BY_NAME = new ConcurrentHashMap<>();

    @RealObject private SurfaceTexture texture;
    private byte[] pending;
    private long pendingTimeUs;
    private byte[] current;
    private long currentTimeUs;

    @Implementation
    protected void nativeInit(boolean isDetached, int texName, boolean singleBufferMode, WeakReference<SurfaceTexture> weakSelf) {
        BY_NAME.put(texture.toString(), new WeakReference<>(texture));
    }

    /** The texture a Surface was made on, if any. */
    static DeviceSurfaceTexture of(Surface surface) {
        WeakReference<SurfaceTexture> texture = BY_NAME.get(String.valueOf(ReflectionHelpers.<String>getField(surface, "mName")));
        return texture == null || texture.get() == null ? null : (DeviceSurfaceTexture) Shadow.extract(texture.get());
    }

    void frameArrived(byte[] frame, long timeUs) {
        synchronized (this) {
            pending = frame;
            pendingTimeUs = timeUs;
        }
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }

    @Implementation
    protected synchronized void updateTexImage() {
        if (pending != null) {
            current = pending;
            currentTimeUs = pendingTimeUs;
            pending = null;
        }
        LATCHED.set(current);
        LATCHED_SINCE_SWAP.set(true);
    }

    @Implementation
    protected synchronized long getTimestamp() {
        return currentTimeUs * 1000;
    }
}
