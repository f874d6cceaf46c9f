/*
 * Wraps a MediaCodec video encoder that takes its input from a Surface and passes its output to a
 * MuxRender. setup must run first, creating the codec and the surface that getSurface returns;
 * then start, repeated drainEncoder calls, signalEOS to end input, and release. drainEncoder
 * returns 0 when idle, 1 for format or configuration events and 2 after a data buffer, and it
 * registers the output format with the muxer once before any sample.
 */
package com.dalnolin.mediakit.codec.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.render.utils.MediaBufferUtil;

import java.io.IOException;

public class VideoEncoder {

    private Surface           surface;
    private MediaCodec        encoder;
    private boolean           encoderStarted;
    private MediaFormat       actualOutputFormat;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private boolean           isEncoderEOS;
    private long              writtenPresentationTimeUs;
    private MuxRender         muxRender;
    private Logger            logger;

    public VideoEncoder(@NonNull MuxRender muxRender, @NonNull Logger logger) {
        this.muxRender = muxRender;
        this.logger = logger;
    }

    /**
     * Every branch returns, so each call handles a single output event and the loop never repeats.
     */
    public int drainEncoder() {
        if (isEncoderEOS) return 0;
        for ( ; ; ) {
            int result = MediaBufferUtil.dequeueOutputBuffer(encoder, bufferInfo, 0);
            if (result == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return 0;
            } else if (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // ignore
                return 1;
            } else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A second format change is treated as an error, and a data buffer arriving before
                // any format also throws.
                if (actualOutputFormat != null) {
                    throw new RuntimeException("Video output format changed twice.");
                }
                actualOutputFormat = encoder.getOutputFormat();
                muxRender.setOutputFormat(SampleType.VIDEO, actualOutputFormat);
                muxRender.onSetOutputFormat();
                return 1;
            } else {
                if (actualOutputFormat == null) {
                    throw new RuntimeException("Could not determine actual output format.");
                }
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // Encoder is drained.
                    isEncoderEOS = true;
                    // The end-of-stream buffer is cleared to size 0, so it is released but never
                    // written.
                    bufferInfo.set(0, 0, 0, bufferInfo.flags);
                }
                // Codec configuration buffers are released without writing; the muxer already has
                // the output format.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    MediaBufferUtil.releaseOutputBuffer(encoder, result, false);
                    return 1;
                }
                if (bufferInfo.size > 0) {
                    muxRender.writeSampleData(SampleType.VIDEO, MediaBufferUtil.getOutputBuffer(encoder, result), bufferInfo);
                    // A zero time is not recorded, so the last nonzero written time is kept.
                    if (bufferInfo.presentationTimeUs != 0) {
                        writtenPresentationTimeUs = bufferInfo.presentationTimeUs;
                    }
                }
                MediaBufferUtil.releaseOutputBuffer(encoder, result, false);
                return 2;
            }
        }
    }

    public Surface getSurface() {
        return surface;
    }

    public long getWrittenPresentationTimeUs() {
        return writtenPresentationTimeUs;
    }

    public boolean isFinished() {
        return isEncoderEOS;
    }

    public void release() {
        if (encoder != null) {
            if (encoderStarted) encoder.stop();
            encoder.release();
            encoderStarted = false;
            encoder = null;
        }
    }

    public void setup(@NonNull MediaFormat outputFormat) {
        try {
            encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start,
        // which is why it is made here.
        surface = encoder.createInputSurface();
    }

    /**
     * Ends surface input; the encoder then emits an end-of-stream buffer, which drainEncoder
     * detects.
     */
    public void signalEOS() {
        if (encoder != null) encoder.signalEndOfInputStream();
    }

    public void start() {
        if (encoderStarted) return;
        encoder.start();
        encoderStarted = true;
    }
}
