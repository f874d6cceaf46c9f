/*
 * Captures one frame of the default display through a MediaProjection and saves it as a PNG.
 * attach must come first, because start reads the stored context. start then reads the real screen
 * size and builds the file path; on Android Q and later it also gets a MediaStore uri and output
 * stream. It then calls startCapture, which mirrors the screen into an ImageReader through a
 * virtual display, and 250 ms later processCapturedImage hands the frame to SaveTask. SaveTask
 * builds the bitmap off the main thread, shows the GlobalScreenshot animation through progress
 * updates and writes the file. The saving flag blocks a new start until the frame is handed off.
 */
package com.dalnolin.mediakit.screenshot

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.dalnolin.mediakit.recorder.AppExecutors
import com.dalnolin.mediakit.recorder.RecordConfig
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.lang.ref.SoftReference
import java.text.SimpleDateFormat
import java.util.Calendar

class ScreenshotManager {
    private var mediaProjection: MediaProjection? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var screenWidth = 0
    private var screenHeight = 0
    private var fileUri: Uri? = null
    private var filePath: String? = null
    private var callback: SaveCallback? = null
    /**
     * Soft reference: once the context is collected, the !! in start and in onProgressUpdate
     * throws a NullPointerException.
     */
    private var contextRef: SoftReference<Context>? = null
    private var outputStream: OutputStream? = null
    /**
     * True from start until processCapturedImage runs or start fails early; while it is set, start
     * returns at once.
     */
    private var saving = false
    /**
     * Retries acquireImage has used for the current capture.
     */
    private var retryCount = 0
    /**
     * Handler() binds to the looper of the thread that first calls getInstance, since the
     * singleton is built there.
     */
    private val handler = Handler()

    /**
     * onSaved carries the task's result together with the path and uri chosen in start. onCancel
     * follows the end of the animation, and onError reports failures.
     */
    interface SaveCallback {
        fun onSaved(success: Boolean, path: String?, uri: Uri?)
        fun onCancel()
        fun onError()
    }

    /**
     * Holds its own reader, display, stream and path, so a later capture cannot change them.
     */
    inner class SaveTask(
        private val reader: ImageReader?, private val display: VirtualDisplay?,
        private val stream: OutputStream?, private val path: String?, private val uri: Uri?
    ) : AsyncTask<Image, Bitmap?, Boolean>() {
        /**
         * Runs on the main thread after publishProgress, so the overlay window is created there.
         * An exception here is reported through onError while the file write goes on in the
         * background.
         */
        override fun onProgressUpdate(vararg values: Bitmap?) {
            super.onProgressUpdate(*values)
            try {
                val screenshotAnimation = GlobalScreenshot(contextRef!!.get()!!)
                screenshotAnimation.showScreenshot(
                    values[0]!!,
                    object : GlobalScreenshot.AnimationListener {
                        override fun onStart() {}
                        // The animation's end is passed on as onCancel, whatever value it carries.
                        override fun onResult(isClick: Boolean) {
                            callback?.onCancel()
                        }
                    }, true, true
                )
            } catch (e: Exception) {
                Log.e("ScreenshotManage", "onProgressUpdate:" + e.localizedMessage)
                callback?.onError()
            }
        }

        override fun doInBackground(vararg params: Image): Boolean {
            try {
                if (params.isEmpty()) return false
                val image = params[0]
                val width = image.width
                val height = image.height
                val planes = image.planes
                val buffer = planes[0].buffer
                val pixelStride = planes[0].pixelStride
                val rowStride = planes[0].rowStride
                // Rows may be padded; copy the padded buffer, then crop to the real size.
                val rowPadding = rowStride - pixelStride * width
                var bitmap = Bitmap.createBitmap(
                    width + rowPadding / pixelStride,
                    height,
                    Bitmap.Config.ARGB_8888
                )
                bitmap.copyPixelsFromBuffer(buffer)
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height)
                // Once the pixels are copied, the image and its single-image reader are no longer
                // needed.
                image.close()
                reader?.close()
                // Published before compressing, so the animation plays while the PNG is written.
                publishProgress(bitmap)
                display?.release()
                // The MediaStore stream from start takes precedence; the file path is used only
                // when there is no stream.
                stream?.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, it)
                    it.flush()
                    it.close()
                } ?: path?.let {
                    FileOutputStream(File(it)).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
                        fos.flush()
                        fos.close()
                    }
                }
                return true
            } catch (e: Exception) {
                Log.e("ScreenshotManage", "doInBackground:" + e.localizedMessage)
                e.printStackTrace()
            }
            // Any exception, including a failed write, makes the result false.
            return false
        }

        override fun onPostExecute(aBoolean: Boolean) {
            super.onPostExecute(aBoolean)
            // path and uri are reported even when the result is false.
            callback?.onSaved(aBoolean, path, uri)
        }
    }

    /**
     * The reader must exist first, because the virtual display renders into its surface. The 250
     * ms delay gives the display time to render a frame.
     */
    fun startCapture() {
        createImageReader()
        createVirtualDisplay()
        handler.postDelayed({ processCapturedImage() }, 250)
    }

    private fun processCapturedImage() {
        val image = acquireImage()
        // No frame arrived after the retries, so this releases what start and startCapture opened
        // and reports onError.
        if (image == null) {
            virtualDisplay?.release()
            imageReader?.close()
            runCatching { outputStream?.close() }
            callback?.onError()
        } else {
            // Passes the current reader, display, stream, path and uri to the task, so the fields
            // can be reset below for the next capture.
            SaveTask(imageReader, virtualDisplay, outputStream, filePath, fileUri)
                .executeOnExecutor(AppExecutors.getInstance().executor(), image)
        }
        // The display and stream are released above or owned by the task from here on.
        virtualDisplay = null
        outputStream = null
        saving = false
    }

    /**
     * Must be called before start, which reads the context from this reference.
     */
    fun attach(context: Context, shotListener: SaveCallback) {
        callback = shotListener
        contextRef = SoftReference(context)
    }

    @SuppressLint("WrongConstant")
    fun createImageReader() {
        // Screen-sized RGBA reader that holds at most one image; start must set screenWidth and
        // screenHeight first.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1)
    }

    fun start(mediaProjection: MediaProjection) {
        if (saving) return
        saving = true
        val context = contextRef!!.get()!!
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        // Real metrics include the system bars, so the capture covers the whole screen.
        display.getRealMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        this.mediaProjection = mediaProjection
        val fileName = buildFileName()
        val dir = RecordConfig.getScreenshotDir()
        // filePath is always built; on Q and later the stream is written instead, and the path is
        // only reported back.
        filePath = dir + fileName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileUri = RecordConfig.insertMediaUri(context, false, fileName)
            // Each early return clears saving, so a failed start does not block later ones.
            if (fileUri == null) {
                saving = false
                callback?.onError()
                return
            }
            val resolver = context.contentResolver
            // Opened here and closed by SaveTask after writing, or by processCapturedImage when no
            // frame arrives.
            outputStream = resolver.openOutputStream(fileUri!!, "rw")
            if (outputStream == null) {
                saving = false
                callback!!.onError()
                return
            }
        }
        startCapture()
    }

    // Tries up to three more times when no frame is ready yet.
    fun acquireImage(): Image? {
        // acquireNextImage returns null when no new frame is queued.
        val image = imageReader!!.acquireNextImage()
        if (image == null && retryCount < 3) {
            retryCount++
            return acquireImage()
        }
        // retryCount is reset on every return, so each capture starts counting from zero. An
        // image got on the last try is kept.
        retryCount = 0
        return image
    }

    private fun createVirtualDisplay() {
        // AUTO_MIRROR makes the virtual display show the default display's content, rendered into
        // the reader's surface at the system density.
        virtualDisplay = mediaProjection!!.createVirtualDisplay(
            "idoScreenshotDisplay",
            screenWidth, screenHeight, Resources.getSystem().displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            imageReader!!.surface, null, null
        )
    }

    fun buildFileName(): String {
        // Local time to the second, dot-separated, followed by .png.
        val format = SimpleDateFormat("yyyy.MM.dd.HH.mm.ss")
        val cal = Calendar.getInstance()
        return format.format(cal.time) + ".png"
    }

    companion object {
        @Volatile
        private var instance: ScreenshotManager? = null
        fun getInstance(): ScreenshotManager {
            if (instance == null) {
                synchronized(ScreenshotManager::class.java) {
                    if (instance == null) {
                        instance = ScreenshotManager()
                    }
                }
            }
            return instance!!
        }
    }
}
