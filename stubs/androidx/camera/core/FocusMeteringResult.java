// Stand-in for CameraX (androidx.camera, not served; a device): the outcome of a focus request.
package androidx.camera.core;

public final class FocusMeteringResult {
}
