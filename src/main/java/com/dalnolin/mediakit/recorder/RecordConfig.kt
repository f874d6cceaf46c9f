/*
 * Builds encoder settings for screen recording and registers output files with MediaStore.
 * createAudioConfig and createVideoConfig each take the first encoder that findCodecInfo finds for
 * AAC or AVC and pack fixed or derived values into AudioConfig and VideoConfig. For video, the
 * window size is rounded down to a multiple of 10, scaled by quality tier in computeVideoSize, and
 * given a bitrate from a descending table, starting at the tier's index. insertMediaUri creates a
 * MediaStore row under a DCIM subfolder, using RELATIVE_PATH from Android Q and an absolute DATA
 * path before it. The audioRecord field is shared state and is set and cleared only by
 * isMicrophoneAvailable.
 */
package com.dalnolin.mediakit.recorder

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.WindowManager
import android.view.WindowMetrics
import com.dalnolin.mediakit.recorder2.AudioConfig
import com.dalnolin.mediakit.recorder2.VideoConfig
import java.io.File
import kotlin.math.roundToInt

object RecordConfig {
    /**
     * Non-null only while isMicrophoneAvailable runs; its finally block releases the recorder and
     * resets this to null.
     */
    var audioRecord: AudioRecord? = null
    /**
     * Ordered from highest to lowest; computeVideoSize's level is the index where the bitrate
     * search starts.
     */
    private val bitrates = arrayOf(7130317, 4718592, 3670016)
    /**
     * Indexed directly by fpsIndex in createVideoConfig with no range check, so an index outside 0
     * to 5 throws ArrayIndexOutOfBoundsException.
     */
    private val frameRates = arrayOf(60, 50, 40, 30, 25, 20)
    private const val videoMimeType = MediaFormat.MIMETYPE_VIDEO_AVC
    private const val audioMimeType = MediaFormat.MIMETYPE_AUDIO_AAC
    /**
     * Built from the legacy external storage root; it is the DATA path before Android Q and what
     * getRecordDir returns.
     */
    private val recordDirPath = Environment.getExternalStorageDirectory().path + File.separator + Environment.DIRECTORY_DCIM +
            File.separator + "YiJianLuPing" + File.separator
    private val screenshotDirPath = Environment.getExternalStorageDirectory().path + File.separator +
            Environment.DIRECTORY_DCIM + File.separator + "YiJianLuPing" + File.separator + "LuPing_ScreenShot" + File.separator

    /**
     * An audioMode of 2 skips all checks and returns null; any other mode returns null only when
     * RECORD_AUDIO is denied, and otherwise an AAC config with the fixed values 64000, 44100, 1
     * and 16-bit PCM plus the mode passed through.
     */
    fun createAudioConfig(context: Context, audioMode: Int): AudioConfig? {
        var audioConfig: AudioConfig? = null
        //检查录音权限
        if (audioMode != 2) {
            if (PackageManager.PERMISSION_DENIED == context.packageManager.checkPermission(
                    Manifest.permission.RECORD_AUDIO,
                    context.packageName
                )
            ) {
                //没有录音权限
                return null
            }
            // findCodecInfo returns null when no encoder handles AAC, and the !! below then throws
            // NullPointerException.
            val codecInfo = findCodecInfo(audioMimeType)
            audioConfig = AudioConfig(
                codecInfo!!.name,
                audioMimeType,
                64000,
                44100,
                1,
                AudioFormat.ENCODING_PCM_16BIT,
                audioMode
            )
        }
        return audioConfig
    }

    /**
     * Walks every codec in list order, skips decoders, and returns the first encoder with a
     * supported type that matches ignoring case, or null after the last one.
     */
    private fun findCodecInfo(mimeType: String): MediaCodecInfo? {
        val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
        val count = codecInfos.size
        var index = 0
        while (true) {
            if (index >= count) {
                return null
            }
            val mediaCodecInfo = codecInfos[index]
            if (mediaCodecInfo.isEncoder) {
                val supportedTypes = mediaCodecInfo.supportedTypes
                val typeCount = supportedTypes.size
                var typeIndex = 0
                while (typeIndex < typeCount) {
                    if (supportedTypes[typeIndex].equals(mimeType, true)) {
                        return mediaCodecInfo
                    }
                    typeIndex++
                }
            }
            index++
        }
    }

    fun insertMediaUri(context: Context, isVideo: Boolean, name: String): Uri? {
        try {
            val resolver: ContentResolver = context.contentResolver
            val contentValues = ContentValues()
            // The last piece after splitting on "." becomes the MIME subtype, so "clip.mp4" gives
            // "video/mp4", while a name with no dot uses the whole name.
            val split = name.split(".")
            if (isVideo) {
                // From Android Q the row is placed by a path relative to shared storage; earlier
                // versions take the absolute file path in DATA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.put(
                        MediaStore.Video.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + File.separator + "YiJianLuPing"
                    )
                    // 路径
                } else {
                    contentValues.put(
                        MediaStore.Video.Media.DATA, recordDirPath + name
                    )
                    // 路径
                }
                contentValues.put(
                    MediaStore.Video.Media.DISPLAY_NAME,
                    name
                )
                contentValues.put(
                    MediaStore.Video.Media.MIME_TYPE,
                    "video/" + split[split.lastIndex]
                )
                contentValues.put(MediaStore.Video.Media.TITLE, name)
                contentValues.put(MediaStore.Video.Media.TITLE, name)
                // DATE_MODIFIED is stored in seconds, hence the division of the millisecond clock
                // by 1000.
                contentValues.put(
                    MediaStore.Video.Media.DATE_MODIFIED,
                    System.currentTimeMillis() / 1000
                )
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //判断Android版本号
                    val uri: Uri =
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    resolver.insert(uri, contentValues)
                } else {
                    resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                }
            }

            // Reached only when isVideo is false; it follows the video steps with the screenshot
            // subfolder and an image MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + "YiJianLuPing" + File.separator + "LuPing_ScreenShot"
                )
                // 路径
            } else {
                contentValues.put(
                    MediaStore.Images.Media.DATA, screenshotDirPath + name
                )
                // 路径
            }

            contentValues.put(
                MediaStore.Images.Media.DISPLAY_NAME,
                name
            )
            contentValues.put(
                MediaStore.Images.Media.MIME_TYPE,
                "image/" + split[split.lastIndex]
            )
            contentValues.put(
                MediaStore.Images.Media.TITLE, name
            )
            contentValues.put(
                MediaStore.Images.Media.DATE_MODIFIED,
                System.currentTimeMillis() / 1000
            )
            contentValues.put(
                MediaStore.Images.Media.TITLE, name
            )
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //判断Android版本号
                val uri: Uri =
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                resolver.insert(uri, contentValues)
            } else {
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getScreenshotDir(): String {
        return screenshotDirPath
    }

    fun getRecordDir(): String {
        return recordDirPath
    }

    private fun getVideoCapabilities2(mediaCodecInfo: MediaCodecInfo): MediaCodecInfo.VideoCapabilities {
        return mediaCodecInfo.getCapabilitiesForType(videoMimeType).videoCapabilities
    }

    /**
     * In non-portrait orientation the aligned height is passed as the width, so the shorter side
     * of a landscape window reaches computeVideoSize as its width. sizeMode 0 and 1 keep the
     * computed width and height order, sizeMode 2 swaps them, and any other mode keeps the 720 x
     * 1280 defaults; 0 passes 128 and the others 16.
     */
    fun createVideoConfig(
        context: Context,
        quality: Int,
        sizeMode: Int,
        fpsIndex: Int
    ): VideoConfig? {
        val orientation: Int = context.resources.configuration.orientation
        val codecInfo = findCodecInfo(videoMimeType)
        val videoCapabilities: MediaCodecInfo.VideoCapabilities =
            getVideoCapabilities2(codecInfo!!)

        var windowManager: WindowManager =
            context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        var rawWidth: Int = 0
        var rawHeight: Int = 0
        // From Android R the size comes from the current window bounds; earlier versions read the
        // default display's real size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics: WindowMetrics = windowManager.currentWindowMetrics
            val bounds: Rect = metrics.bounds
            rawWidth = bounds.width()
            rawHeight = bounds.height()
        } else {
            val localDisplay = windowManager.defaultDisplay
            var point = Point()
            localDisplay.getRealSize(point)
            rawWidth = point.x
            rawHeight = point.y
        }
        // 尺寸向下取整到10的倍数
        var width = rawWidth
        var alignedWidth = width - width.rem(10)
        val alignedHeight =  rawHeight - rawHeight.rem(10)
        val videoSize: Array<Int>
        // Example in portrait at 1080 x 2400 with quality 1: the ratio is 2400 / 1080 = 2.222, the
        // height is round(2.222 x 720) = 1600, and the result is [720, 1600, 1].
        if (orientation != Configuration.ORIENTATION_UNDEFINED && orientation != Configuration.ORIENTATION_PORTRAIT) {
            videoSize = computeVideoSize(
                quality,
                alignedHeight.toDouble(),
                alignedWidth.toDouble(),
                videoCapabilities
            )
        } else {
            videoSize = computeVideoSize(
                quality,
                alignedWidth.toDouble(),
                alignedHeight.toDouble(),
                videoCapabilities
            )
        }

        var resultWidth = 720
        var resultHeight = 1280
        var iBitRate = 16
        if (sizeMode == 0) {
            resultWidth = videoSize[0]
            resultHeight = videoSize[1]
            iBitRate = 128
        } else if (sizeMode == 1) {
            resultWidth = videoSize[0]
            resultHeight = videoSize[1]
            iBitRate = 16
        } else if (sizeMode == 2) {
            resultWidth = videoSize[1]
            resultHeight = videoSize[0]
            iBitRate = 16
        }
        val fps = frameRates[fpsIndex]
        // 从档位对应的码率开始，选取编码器支持的第一个码率
        var videoBitrate = 4718592
        // Level 0 tries all three entries, level 1 the last two, and level 2 only the last.
        for (bitrateIndex in videoSize[2] until bitrates.size) {
            if (videoCapabilities.bitrateRange.contains(bitrates[bitrateIndex])) {
                videoBitrate = bitrates[bitrateIndex]
                break
            }
        }
        val videoConfig = VideoConfig(
            resultWidth,
            resultHeight,
            videoBitrate,
            fps,
            2,
            iBitRate,
            codecInfo.name,
            videoMimeType,
            null
        )
        Log.e("VideoConfig", videoConfig.toString())
        return videoConfig
    }

    /**
     * Returns [width, height, level]. Quality 0 keeps the given size at level 0; quality 1 and 2
     * fix the width at 720 and 540; any other value uses 480 at level 2. The height follows the
     * height-to-width ratio, rounded.
     */
    private fun computeVideoSize(
        quality: Int,
        width: Double,
        height: Double,
        videoCapabilities: MediaCodecInfo.VideoCapabilities
    ): Array<Int> {
        val ratio = height / width
        var baseWidth: Int
        var scaledHeight: Int
        val level: Int
        if (quality == 0) {
            scaledHeight = height.toInt()
            baseWidth = width.toInt()
            level = 0
        } else if (quality == 1) {
            scaledHeight = (ratio * 720).roundToInt()
            baseWidth = 720
            level = 1
        } else if (quality == 2) {
            scaledHeight = (ratio * 540).roundToInt()
            baseWidth = 540
            level = 2
        } else {
            scaledHeight = (ratio * 480).roundToInt()
            baseWidth = 480
            level = 2
        }
        // Odd values lose one so both sides are even; for example 1080 x 2400 at width 480 gives
        // 1066.67, which rounds to 1067 and then becomes 1066.
        if (scaledHeight % 2 != 0) {
            scaledHeight--
        }
        if (baseWidth % 2 != 0) {
            baseWidth--
        }
        return arrayOf(baseWidth, scaledHeight, level)
    }

    /**
     * This probes the microphone by opening, starting and stopping a recorder. An exception is
     * printed, and the microphone is then reported unavailable.
     */
    fun isMicrophoneAvailable(): Boolean {
        // Set false when a new recorder is not in the stopped state, yet startRecording is still
        // tried below.
        var isMicphoneAvailable: Boolean = true
        try {
            val minBufferSize: Int =
                AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            audioRecord = AudioRecord(1, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize)
            if (audioRecord!!.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                isMicphoneAvailable = false
            }
            audioRecord!!.startRecording()
            // If recording did not start, the recorder is stopped and false is returned; the
            // finally block still releases it.
            if (audioRecord!!.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord!!.stop()
                return false
            }
            audioRecord!!.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            isMicphoneAvailable = false
        } finally {
            audioRecord?.release()
            audioRecord = null
        }
        return isMicphoneAvailable
    }
}
