/*
 * Turns a single still image into an MPEG-4 video with only a video track. compose opens a muxer
 * on a file path or a content Uri, setupEncoder builds a surface-input encoder with an EGL drawing
 * surface, and a queue of frame timestamps is filled with one entry per second of the requested
 * duration. runPipelinesNoAudio then calls stepPipeline until the encoder reports end of stream or
 * cancel is called. Each step first moves all available encoder output into the muxer, then draws
 * the image once more onto the encoder surface at the next timestamp. When the timestamps run out,
 * end of input is signalled, and compose stops the muxer and releases the codec and surfaces.
 */
package com.dalnolin.mediakit.codec.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Size;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.compat.MediaMuxerFactory;
import com.dalnolin.mediakit.compat.MuxerFileAccessHelper;
import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.render.utils.CodecUtil;
import com.dalnolin.mediakit.render.utils.EglUtil;
import com.dalnolin.mediakit.render.utils.MediaBufferUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * 专门用于将单张图片渲染到 MediaCodec 编码器 Surface
 */
class Mp4ImageEngine extends CodecEngine {
    /**
     * Results of drainEncoder and queueEncoder; stepPipeline keeps calling either one while the
     * result is not DRAIN_STATE_NONE.
     */
    public static final int DRAIN_STATE_CONSUMED = 2;
    public static final int DRAIN_STATE_NONE = 0;
    public static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    private static final String TAG = "Mp4ImageEngine";
    private MediaCodec encoder;
    /**
     * 离屏EGL
     */
    private DecoderSurface decoderSurface;
    /**
     * 将OpenGL ES的绘图效果渲染到视频编码器的输入Surface上
     */
    private EncoderSurface encoderSurface;
    /**
     * Set once the last timestamp has been drawn and end of input signalled; after that
     * queueEncoder does nothing.
     */
    private boolean isDecoderEOS;
    /**
     * Set when the encoder emits its end-of-stream buffer; this ends the loop in
     * runPipelinesNoAudio.
     */
    private boolean isEncoderEOS;
    /**
     * Latest nonzero presentation time written to the muxer, in microseconds; progress is this
     * value divided by durationUs.
     */
    private long writtenPresentationTimeUs;
    private long durationUs;
    private final Logger logger;
    private final Context context;
    private Size imageResolution;
    private MuxRender muxRender;
    private final static long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;
    private ProgressCallback progressCallback;
    private final static long PROGRESS_INTERVAL_STEPS = 10;
    private final static double PROGRESS_UNKNOWN = -1.0;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private Bitmap bitmap;
    /**
     * Timestamps in microseconds still to be drawn, taken from the front in ascending order.
     */
    private LinkedList<Long> frameStack = new LinkedList<>();
    /**
     * 强制终止
     */
    private volatile boolean canceled;
    /**
     * Encoder output format, recorded once and handed to the muxer; drainEncoder refuses data
     * buffers until it is set.
     */
    private MediaFormat actualVideoOutputFormat;
    /**
     * Stays -1 until the first frame; each loadTexture call receives the current handle, and its
     * result replaces it.
     */
    private int textureId = -1;

    public Mp4ImageEngine(@NonNull Context context, @NonNull Uri imageUri,
                          @NonNull Logger logger) {
        this.context = context;
        this.logger = logger;
        // A content Uri is read through the content resolver; otherwise only the Uri path is read.
        // If it cannot be decoded, the bitmap is null and the next line throws NullPointerException.
        try {
            this.bitmap = CodecUtil.decodeImage(context, imageUri, null);
        } catch (IOException e) {
            logger.error(TAG, "Could not open image.", e);
        }
        this.imageResolution = new Size(bitmap.getWidth(), bitmap.getHeight());
    }

    public long getWrittenPresentationTimeUs() {
        return this.writtenPresentationTimeUs;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    /**
     * 转出视频
     *
     * @param durationMs 视频时长（毫秒），每秒生成一帧
     */
    @Override
    public void compose(Uri uri, final String outputPath, VideoFormatMimeType formatMimeType, long durationMs) throws IOException {
        ParcelFileDescriptor fileDescriptor = null;
        try {
            // On Android O and later with no path, output goes to the Uri's file descriptor,
            // opened in "rwt" mode so that any existing content is truncated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && outputPath == null) {
                fileDescriptor = context.getContentResolver().openFileDescriptor(uri, "rwt");
                MuxerFileAccessHelper.prepare();
                this.muxRender = new MuxRender(MediaMuxerFactory.create(fileDescriptor.getFileDescriptor(),
                        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4), this.logger);
            } else {
                // An existing file at the path is deleted before the muxer creates it anew.
                File outputFile = new File(outputPath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                this.muxRender = new MuxRender(new MediaMuxer(outputPath,
                        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4), this.logger);
            }
            // Bit rate is derived from the image's width and height, and the frame size equals the
            // image size.
            MediaFormat videoFormat = CodecUtil.createVideoFormat(formatMimeType.getFormat(),
                    CodecUtil.calcBitRate(this.imageResolution.getWidth(), this.imageResolution.getHeight()),
                    this.imageResolution);

            setupEncoder(videoFormat);
            // Frame count is the whole number of seconds, with at least two frames; spacing is the
            // duration divided by that count. For 3000 ms: 3 frames at 0, 1,000,000 and 2,000,000
            // µs. For 500 ms the count is 0, so two frames at 0 and 500,000 µs.
            this.durationUs = durationMs * 1000;
            final int size = (int) (this.durationUs / 1000000L);
            for (int i = 0; i < Math.max(size, 2); i++) {
                this.frameStack.addLast(i * (this.durationUs / Math.max(size, 1)));
            }

            runPipelinesNoAudio();
            muxRender.stop();
            // Closed and cleared here so the finally block does not close it a second time.
            if (fileDescriptor != null) {
                fileDescriptor.close();
                fileDescriptor = null;
            }
        } finally {
            // The encoder and the surfaces are released even if composing throws. A failure here
            // is logged and not rethrown.
            try {
                if (encoder != null) {
                    encoder.release();
                    encoder = null;
                }
                if (decoderSurface != null) {
                    decoderSurface.release();
                }
                if (encoderSurface != null) {
                    encoderSurface.release();
                }
                // Also released when a step failed before the muxer's own stop.
                if (muxRender != null) {
                    muxRender.stop();
                }
            } catch (RuntimeException e) {
                logger.error(TAG, "Could not shutdown codecs and mediaMuxer pipeline.", e);
            }
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    logger.error(TAG, "Could not close output file descriptor.", e);
                }
            }
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Finished means the encoder has output its end-of-stream buffer, not merely that input has
     * ended.
     */
    public boolean isFinished() {
        return isEncoderEOS;
    }

    public void runPipelinesNoAudio() {
        // With no positive duration no fraction can be formed, so unknown progress is reported
        // once and no further progress follows.
        if (this.durationUs <= 0) {
            if (this.progressCallback != null) this.progressCallback.onProgress(PROGRESS_UNKNOWN);
        }
        long loopCount = 0;
        // Ends when the encoder reaches end of stream or cancel was called; after a cancel the
        // remaining frames are not drawn.
        while (!canceled && !isFinished()) {
            stepPipeline();
            loopCount++;
            // Progress is reported every 10 steps. For example, 2,000,000 µs written of 3,000,000
            // gives about 0.67; the value is capped at 1.0 and is exactly 1.0 once finished.
            if (this.durationUs > 0 && (loopCount % PROGRESS_INTERVAL_STEPS) == 0L) {
                double progress = isFinished() ? 1.0 : Math.min(1.0, (double) getWrittenPresentationTimeUs() / durationUs);
                if (this.progressCallback != null) this.progressCallback.onProgress(progress);
            }
        }
    }

    /**
     * 设置转码过程回调
     */
    @Override
    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Drains all encoder output available now, then draws at most one frame, because queueEncoder
     * always returns DRAIN_STATE_NONE. Returns true only if draining produced something; with no
     * encoder nothing happens.
     */
    public boolean stepPipeline() {
        boolean busy = false;
        if (encoder != null) {
            while (drainEncoder() != DRAIN_STATE_NONE) busy = true;
            while (queueEncoder() != DRAIN_STATE_NONE) busy = true;
            return busy;
        }
        return busy;
    }

    private int drainEncoder() {
        if (isEncoderEOS) return DRAIN_STATE_NONE;

        // Zero timeout: the call does not wait, and INFO_TRY_AGAIN_LATER ends this drain round.
        int outputBufferIndex = MediaBufferUtil.dequeueOutputBuffer(encoder, this.bufferInfo, 0);
        if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            return DRAIN_STATE_NONE;
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // The muxer receives the format exactly once; a second format change, or a data buffer
            // arriving before any format, throws.
            if (this.actualVideoOutputFormat != null) {
                throw new RuntimeException("Video output format changed twice.");
            }
            this.actualVideoOutputFormat = encoder.getOutputFormat();
            muxRender.setOutputFormat(SampleType.VIDEO, this.actualVideoOutputFormat);
            muxRender.onSetOutputFormat();
            return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        } else {
            if (this.actualVideoOutputFormat == null) {
                throw new RuntimeException("Could not determine actual output format.");
            }

            // The end-of-stream buffer sets the finished flag, and its size is zeroed so that
            // nothing from it reaches the muxer.
            if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                this.isEncoderEOS = true;
                this.bufferInfo.set(0, 0, 0, this.bufferInfo.flags);
            }

            // Codec config data is released without being written; the muxer already has the
            // output format set above.
            if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                MediaBufferUtil.releaseOutputBuffer(encoder, outputBufferIndex, false);
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            }

            if (this.bufferInfo.size > 0) {
                muxRender.writeSampleData(SampleType.VIDEO,
                        MediaBufferUtil.getOutputBuffer(encoder, outputBufferIndex), this.bufferInfo);
                // A zero timestamp, as on the first frame, leaves the progress time unchanged.
                if (this.bufferInfo.presentationTimeUs != 0L) {
                    this.writtenPresentationTimeUs = this.bufferInfo.presentationTimeUs;
                }
            }
            MediaBufferUtil.releaseOutputBuffer(encoder, outputBufferIndex, false);
            return DRAIN_STATE_CONSUMED;
        }
    }

    private int queueEncoder() {
        if (isDecoderEOS) return DRAIN_STATE_NONE;

        // Empty queue: end of input is signalled exactly once through the input surface, after
        // which the encoder ends its output with an end-of-stream buffer.
        if (this.frameStack.isEmpty()) {
            isDecoderEOS = true;
            encoder.signalEndOfInputStream();
        } else {
            Long presentationTimeUs = this.frameStack.removeFirst();
            // 加载纹理句柄
            textureId = EglUtil.loadTexture(bitmap, textureId, false);
            decoderSurface.drawImage(textureId, true, true, true, presentationTimeUs);
            encoderSurface.setPresentationTime(presentationTimeUs * 1000);
            encoderSurface.swapBuffers();
        }
        return DRAIN_STATE_NONE;
    }

    /**
     * 创建 VideoEncoder
     */
    private void setupEncoder(@NonNull MediaFormat format) throws IOException {
        try {
            String mimeType = format.getString(MediaFormat.KEY_MIME);
            // The input surface can only be created after configure and before start, so this
            // order is required. Making its EGL context current lets the GL drawing setup and the
            // later per-frame draws on this thread render into it.
            this.encoder = MediaCodec.createEncoderByType(mimeType);
            this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoderSurface = new EncoderSurface(encoder.createInputSurface(), EGL14.EGL_NO_CONTEXT);
            encoderSurface.makeCurrent();
            this.encoder.start();
            decoderSurface = new DecoderSurface(context.getResources(), this.logger);
            decoderSurface.setup();
            // Input and output resolution both equal the image, so it is drawn unscaled, flipped
            // vertically.
            decoderSurface.setInputResolution(this.imageResolution);
            decoderSurface.setOutputResolution(this.imageResolution);
            decoderSurface.setFlipVertical(true);
        } catch (MediaCodec.CodecException exception) {
            // 去掉 profile 和 level 后重试，仍失败则缩小分辨率重试
            try {
                // The format's entries are read by reflection through the non-public getMap method
                // and copied without profile and level. Only Integer, Float, Long and String
                // values are carried over; other value types are dropped.
                Method method = MediaFormat.class.getDeclaredMethod("getMap");
                method.setAccessible(true);
                Map<String, Object> map = (Map<String, Object>) method.invoke(format);
                MediaFormat newVideoFormat = new MediaFormat();
                if (map != null) {
                    for (String key : (Set<String>) map.keySet()) {
                        if (!key.equals(MediaFormat.KEY_PROFILE) && !key.equals(MediaFormat.KEY_LEVEL)) {
                            Object value = map.get(key);
                            if (value instanceof Integer) {
                                newVideoFormat.setInteger(key, (Integer) value);
                            } else if (value instanceof Float) {
                                newVideoFormat.setFloat(key, (Float) value);
                            } else if (value instanceof Long) {
                                newVideoFormat.setLong(key, (Long) value);
                            } else if (value instanceof String) {
                                newVideoFormat.setString(key, (String) value);
                            }
                        }
                    }
                }

                try {
                    if (encoder != null) {
                        this.encoder.release();
                        this.encoder = null;
                    }
                    // Second attempt with the reduced format; any earlier encoder is released
                    // first.
                    this.encoder = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
                    this.encoder.configure(newVideoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    encoderSurface = new EncoderSurface(encoder.createInputSurface(), EGL14.EGL_NO_CONTEXT);
                    encoderSurface.makeCurrent();
                    this.encoder.start();
                } catch (MediaCodec.CodecException exc2) {
                    // Third attempt: the original format keeps profile and level but takes its
                    // width and height from getScaledSize, using AVC when no MIME type is set. A
                    // CodecException here reaches the caller.
                    String mimeType = format.getString(MediaFormat.KEY_MIME);
                    int width = format.getInteger(MediaFormat.KEY_WIDTH);
                    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    Size scaledSize = CodecUtil.getScaledSize(mimeType == null ? VideoFormatMimeType.AVC.getFormat() : mimeType, width, height);
                    format.setInteger(MediaFormat.KEY_WIDTH, scaledSize.getWidth());
                    format.setInteger(MediaFormat.KEY_HEIGHT, scaledSize.getHeight());

                    if (encoder != null) {
                        this.encoder.release();
                        this.encoder = null;
                    }
                    this.encoder = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
                    this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    encoderSurface = new EncoderSurface(encoder.createInputSurface(), EGL14.EGL_NO_CONTEXT);
                    encoderSurface.makeCurrent();
                    this.encoder.start();
                }
                // Output resolution comes from the format, so after scaling the image is drawn
                // into the smaller frame.
                decoderSurface = new DecoderSurface(context.getResources(), this.logger);
                decoderSurface.setup();
                decoderSurface.setInputResolution(this.imageResolution);
                decoderSurface.setOutputResolution(new Size(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT)));
                decoderSurface.setFlipVertical(true);
            } catch (NoSuchMethodException e) {
                // Reflection failures are reported as IOException, the exception type that compose
                // declares.
                throw new IOException("Could not configure video encoder.", e);
            } catch (IllegalAccessException e) {
                throw new IOException("Could not configure video encoder.", e);
            } catch (InvocationTargetException e) {
                throw new IOException("Could not configure video encoder.", e);
            }
        }
    }
}
