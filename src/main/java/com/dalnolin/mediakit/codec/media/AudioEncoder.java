/*
 * Encodes PCM queued by AudioEncodeChannel and passes the encoded samples to MuxRender. The
 * constructor sets the stream's speed factor: setRate when isAffectInPitch is set, otherwise
 * setSpeed. setup and then start must run before the channel feeds data and drainEncoder is
 * polled. drainEncoder returns 0 when nothing is ready, 1 after a format, buffer or config event,
 * and 2 after handling an output buffer.
 */
package com.dalnolin.mediakit.codec.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioEncoder {
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private final float timeScale;
    private final AudioEncodeChannel audioChannel;
    private final boolean isAffectInPitch;
    private final MuxRender muxRender;
    private MediaCodec encoder;
    private MediaFormat actualOutputFormat;
    private boolean encoderStarted, isEncoderEOS;
    private long writtenPresentationTimeUs;
    private boolean addPrimingDelay;

    public AudioEncoder(@NonNull MuxRender muxRender,
                        float timeScale,
                        boolean isAffectInPitch,
                        SonicAudioProcessor stream) {
        this.muxRender = muxRender;
        this.timeScale = timeScale;
        this.isAffectInPitch = isAffectInPitch;
        if (isAffectInPitch) {
            stream.setRate(timeScale);
        } else {
            stream.setSpeed(timeScale);
        }


        audioChannel = new AudioEncodeChannel(stream);
    }

    public int drainEncoder(long timeoutUs) {
        if (isEncoderEOS) return 0;

        // The output format must arrive before any data, because the muxer needs it to add the
        // audio track.
        int result = encoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return 0;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // The muxer's audio format is set only once, so a second change throws.
                if (actualOutputFormat != null) {
                    throw new RuntimeException("Audio output format changed twice.");
                }
                actualOutputFormat = encoder.getOutputFormat();
                addPrimingDelay = MediaFormat.MIMETYPE_AUDIO_AAC.equals(actualOutputFormat.getString(MediaFormat.KEY_MIME));
                muxRender.setOutputFormat(SampleType.AUDIO, actualOutputFormat);
                return 1;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return 1;
        }

        if (actualOutputFormat == null) {
            throw new RuntimeException("Could not determine actual output format.");
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            isEncoderEOS = true;
            // The end-of-stream buffer's size is zeroed, so nothing is written for it, though it
            // is still released below.
            bufferInfo.set(0, 0, 0, bufferInfo.flags);
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // Codec config data, which should be passed by MediaFormat.
            encoder.releaseOutputBuffer(result, false);
            return 1;
        }

        if (bufferInfo.size > 0) {
            ByteBuffer encodedDataBuffer = encoder.getOutputBuffer(result);
            muxRender.writeSampleData(SampleType.AUDIO, encodedDataBuffer, bufferInfo);
            // Keeps the last written timestamp for getWrittenPresentationTimeUs.
            writtenPresentationTimeUs = bufferInfo.presentationTimeUs;
        }
        encoder.releaseOutputBuffer(result, false);
        return 2;
    }

    public AudioEncodeChannel getAudioChannel() {
        return audioChannel;
    }

    public long getWrittenPresentationTimeUs() {
        // Multiplies by timeScale, e.g. 10_000_000 µs written at a timeScale of 2.0 returns
        // 20_000_000.
        return (long) (writtenPresentationTimeUs * timeScale);
    }

    public boolean isFinished() {
        return isEncoderEOS;
    }

    public void release() {
        if (encoder != null) {
            // stop is called only on a codec that was started. Setting the field to null makes
            // repeated calls do nothing.
            if (encoderStarted) encoder.stop();
            encoder.release();
            encoderStarted = false;
            encoder = null;
        }
    }

    public void setup(@NonNull MediaFormat format) {
        try {
            encoder = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
        // CONFIGURE_FLAG_ENCODE makes the codec an encoder. The channel gets the same codec so it
        // can fill its input buffers.
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        audioChannel.setupEncoderChannel(encoder);
    }

    public void start() {
        if (!encoderStarted) {
            encoder.start();
            encoderStarted = true;
        }
    }
}
