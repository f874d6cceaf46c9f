// Stand-in for CameraX (androidx.camera, not served; a device): base of the use cases bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
}
