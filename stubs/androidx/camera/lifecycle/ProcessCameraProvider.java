// Stand-in for CameraX (androidx.camera, not served; a device): the camera provider. It binds use cases to one camera that gives no frames: zoom stays at 1x, and zoom and focus requests complete at once.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    /**
     * Completes at once here; CameraX may complete it later, once it has initialized.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * Does nothing here; CameraX unbinds every bound use case.
     */
    public void unbindAll() {
    }

    /**
     * Ignores the owner, selector and use cases, whereas CameraX throws IllegalArgumentException
     * when no camera matches the selector.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        ZoomState zoom = new ZoomState() {
            public float getZoomRatio() {
                return 1f;
            }

            public float getMinZoomRatio() {
                return 1f;
            }
        };
        MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(zoom);
        CameraControl control = new CameraControl() {
            public ListenableFuture<Void> setLinearZoom(float linearZoom) {
                return Futures.immediateFuture(null);
            }

            public ListenableFuture<Void> setZoomRatio(float ratio) {
                return Futures.immediateFuture(null);
            }

            public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
                return Futures.immediateFuture(new FocusMeteringResult());
            }
        };
        return new Camera() {
            public CameraControl getCameraControl() {
                return control;
            }

            public CameraInfo getCameraInfo() {
                return () -> (LiveData<ZoomState>) zoomState;
            }
        };
    }
}
