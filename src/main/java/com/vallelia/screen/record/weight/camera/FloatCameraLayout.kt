/*
 * Shows a floating camera preview that acts as its own LifecycleOwner, so CameraX binds to this
 * view instead of to an activity. Attaching to a window moves the lifecycle to CREATED, window
 * visibility drives START/RESUME and PAUSE/STOP, and detaching destroys it, so the camera follows
 * the view. initViews must run once the child views exist: it finds them, wires the flip button
 * and calls startCamera. startCamera binds preview, still capture and analysis on the main thread
 * and then installs zoom and tap-to-focus gestures through CameraGestureHandler.
 */
package com.vallelia.screen.record.weight.camera

import androidx.camera.core.ZoomState
import androidx.lifecycle.LiveData

import com.google.common.util.concurrent.ListenableFuture
import com.vallelia.screen.record.R

class FloatCameraLayout : android.widget.RelativeLayout, androidx.lifecycle.LifecycleOwner {
    private var previewView: androidx.camera.view.PreviewView? = null
    /**
     * Replaced on every successful bind in startCamera, so callers that take a photo need to read
     * it after binding has finished.
     */
    var imageCapture: androidx.camera.core.ImageCapture? = null
    private val lifecycleRegistry = androidx.lifecycle.LifecycleRegistry(
        this
    )
    private var closeButton: android.widget.ImageView? = null
    private var enlargeButton: android.widget.ImageView? = null
    private var flipButton: android.widget.ImageView? = null
    private var cameraInfo: androidx.camera.core.CameraInfo? = null
    private var cameraControl: androidx.camera.core.CameraControl? = null
    /**
     * The front camera is used first; the flip button toggles between the two default selectors.
     */
    private var cameraSelector: androidx.camera.core.CameraSelector =
        androidx.camera.core.CameraSelector.DEFAULT_FRONT_CAMERA

    constructor(context: android.content.Context) : super(context)

    constructor(context: android.content.Context, attrs: android.util.AttributeSet) : super(
        context,
        attrs
    ) {

    }

    constructor(
        context: android.content.Context,
        attrs: android.util.AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

    }

    /**
     * The previewView null check makes repeat calls do nothing, so listeners are not wired twice
     * and the camera is not restarted.
     */
    fun initViews() {
        if (previewView == null) {
            previewView = findViewById(R.id.viewFinder)
            closeButton = findViewById(R.id.float_camera_close)
            enlargeButton = findViewById(R.id.float_camera_enlarge)
            flipButton = findViewById(R.id.float_camera_flip)
            flipButton?.setOnClickListener {
                // Toggles the lens, then startCamera unbinds everything and binds new use cases to
                // the other camera.
                cameraSelector =
                    if (cameraSelector == androidx.camera.core.CameraSelector.DEFAULT_FRONT_CAMERA)
                        androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA
                    else androidx.camera.core.CameraSelector.DEFAULT_FRONT_CAMERA
                startCamera()
            }

            startCamera()
        }
    }

    override val lifecycle: androidx.lifecycle.Lifecycle
        // 返回 lifecycleRegistry 对象
        get() = lifecycleRegistry


    /**
     * Waits for the ProcessCameraProvider future and does all binding in its listener on the main
     * executor.
     */
    private fun startCamera() {
        val cameraProviderFuture: ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> =
            androidx.camera.lifecycle.ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            // Used to bind the lifecycle of cameras to the lifecycle owner
            val cameraProvider: androidx.camera.lifecycle.ProcessCameraProvider =
                cameraProviderFuture.get() as androidx.camera.lifecycle.ProcessCameraProvider

            // Preview
            val preview = androidx.camera.core.Preview.Builder()
                .build()
                .also {
                    // previewView must already be set by initViews, or this throws inside the
                    // listener, outside the try block.
                    it.setSurfaceProvider(previewView!!.surfaceProvider)
                }
            imageCapture =
                androidx.camera.core.ImageCapture.Builder().setCaptureMode(androidx.camera.core.ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    .setFlashMode(androidx.camera.core.ImageCapture.FLASH_MODE_OFF).build()
            val imageAnalyzer: androidx.camera.core.ImageAnalysis =
                androidx.camera.core.ImageAnalysis.Builder().setTargetAspectRatio(androidx.camera.core.AspectRatio.RATIO_4_3)
                    .setBackpressureStrategy(androidx.camera.core.ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()

            try {
                // Clears the use cases from an earlier call, for example before a flip, so that
                // only the newly built set stays bound.
                cameraProvider.unbindAll()
                var cameraAllLoaded =
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalyzer)
                cameraControl = cameraAllLoaded.cameraControl
                cameraInfo = cameraAllLoaded.cameraInfo
                // Gestures are attached only after a successful bind, because they need the zoom
                // state from cameraInfo.
                attachZoomGesture()
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
        }, androidx.core.content.ContextCompat.getMainExecutor(context))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lifecycle stays at CREATED here; it reaches STARTED, and the camera becomes active,
        // only when onWindowVisibilityChanged reports VISIBLE.
        lifecycleRegistry.currentState = androidx.lifecycle.Lifecycle.State.CREATED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // DESTROYED ends the lifecycle that the bound use cases are tied to, so CameraX releases
        // them.
        lifecycleRegistry.currentState = androidx.lifecycle.Lifecycle.State.DESTROYED
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // 在窗口可见性改变时，根据窗口可见性来改变 lifecycleRegistry 的生命周期状态
        when (visibility) {
            android.view.View.VISIBLE -> {
                lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
                lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
            }
            android.view.View.GONE,
            android.view.View.INVISIBLE -> {
                // Only a lifecycle at STARTED or above is stepped down, so an invisible report
                // that comes before the first visible one leaves it at CREATED.
                if (lifecycleRegistry.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                    lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                    lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                }
            }
            else -> {}
        }
    }

    //手势缩放-------------------------------
    private fun attachZoomGesture() {
        // cameraInfo is set by startCamera right before this call.
        val zoomState = cameraInfo!!.zoomState
        // Each bind installs a new touch listener whose handler holds the zoom state of the camera
        // that was just bound.
        val listener = ZoomTouchListener(context)
        listener.setCallback(CameraGestureHandler(zoomState, this))
        previewView!!.setOnTouchListener(listener)
    }

    /**
     * Reads zoom from the LiveData captured at bind time but fetches CameraControl from the layout
     * on each gesture, so the control always belongs to the current bind.
     */
    class CameraGestureHandler(
        private val zoomState: LiveData<ZoomState>,
        private val fragment: FloatCameraLayout?
    ) :
        ZoomTouchListener.ZoomGestureListener {

        override fun onDoubleTap2(focusX: Float, focusY: Float) {
            // A double tap resets any zoom above the minimum to linear 0; at the minimum it jumps
            // to linear 0.5, the midpoint of the range.
            if (zoomState.value!!.zoomRatio > zoomState.value!!.minZoomRatio) {
                getCameraControl(fragment!!)!!.setLinearZoom(0f)
            } else {
                getCameraControl(fragment!!)!!.setLinearZoom(0.5f)
            }
        }

        override fun onLongPress2(focusX: Float, focusY: Float) {
        }

        override fun onScale2(scaleFactor: Float) {
            zoomState.value?.let { state ->
                val currentZoomRatio = state.zoomRatio
                // Scales the current ratio by the pinch factor; for example 2.0 with a factor of
                // 1.1 requests 2.2.
                getCameraControl(fragment!!)!!.setZoomRatio(currentZoomRatio * scaleFactor)
            }
        }

        /**
         * Turns view coordinates into a metering point and asks for autofocus there, cancelled
         * automatically after 3 seconds.
         */
        override fun onSingleTapConfirmed2(x: Float, y: Float) {
            val factory = getPreviewView(fragment!!)!!.meteringPointFactory
            val point = factory.createPoint(x, y)
            val action = androidx.camera.core.FocusMeteringAction.Builder(point, androidx.camera.core.FocusMeteringAction.FLAG_AF)
                .setAutoCancelDuration(3, java.util.concurrent.TimeUnit.SECONDS)
                .build()
            val future = getCameraControl(
                fragment
            )!!.startFocusAndMetering(action)
            future.addListener(
                { checkFocusResult(future) },
                androidx.core.content.ContextCompat.getMainExecutor(fragment.context)
            )
        }

        /**
         * Runs once the focus future has completed, so get() returns at once; an exception from a
         * failed or cancelled focus is only printed.
         */
        private fun checkFocusResult(future: ListenableFuture<androidx.camera.core.FocusMeteringResult>) {
            try {
                val result = future.get() as androidx.camera.core.FocusMeteringResult
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Give the nested handler access to the layout's private preview view and camera control.
     */
    companion object {
        private fun getPreviewView(fragment: FloatCameraLayout): androidx.camera.view.PreviewView? {
            return fragment!!.previewView
        }

        private fun getCameraControl(fragment: FloatCameraLayout): androidx.camera.core.CameraControl? {
            return fragment!!.cameraControl
        }
    }
}
