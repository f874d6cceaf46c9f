// Stand-in for CameraX (androidx.camera, not served; a device): the zoom state of a bound camera.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMinZoomRatio();
}
