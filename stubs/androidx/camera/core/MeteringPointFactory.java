// Stand-in for CameraX (androidx.camera, not served; a device): makes focus points from view coordinates.
package androidx.camera.core;

public class MeteringPointFactory {
    public final MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint();
    }
}
