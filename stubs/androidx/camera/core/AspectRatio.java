// Stand-in for CameraX (androidx.camera, not served; a device): the aspect ratio constant that is asked for.
package androidx.camera.core;

public final class AspectRatio {
    public static final int RATIO_4_3 = 0;

    private AspectRatio() {
    }
}
