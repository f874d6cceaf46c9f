// Stand-in for CameraX (androidx.camera, not served; a device): a point to focus on.
package androidx.camera.core;

public class MeteringPoint {
}
