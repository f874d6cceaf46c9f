/*
 * Moves processed PCM from the SonicAudioProcessor into the encoder's input buffers, giving each
 * buffer a timestamp from the running total of audio queued so far. feedEncoder decides whether
 * any data is ready and, by the stream's rate, which path reads it. Both paths read up to 1024
 * interleaved shorts per buffer. Once the stream is at EOF and empty, an end-of-stream input is
 * queued and feeding stops. setupEncoderChannel must be called before the first feedEncoder.
 */
package com.dalnolin.mediakit.codec.media;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ShortBuffer;

public class AudioEncodeChannel {
    private static final int BUFFER_CAPACITY = 1024;
    private static final int BYTES_PER_SHORT = 2;
    private static final long MICROSECS_PER_SEC = 1000000;
    private MediaCodec encoder;
    /**
     * Includes the buffer being queued, so each timestamp marks the buffer's end. At 44100 Hz
     * stereo, the first 1024 shorts get 11609 µs.
     */
    private long totalDataDurationUs = 0;
    /**
     * Cleared once the end-of-stream input is queued. After that, feedEncoder returns false
     * without touching the encoder.
     */
    private boolean isPendingFeeding = true;
    private static final int BYTE_PER_SAMPLE = 2;

    private SonicAudioProcessor stream;

    public AudioEncodeChannel(SonicAudioProcessor stream) {
        this.stream = stream;
    }

    /**
     * 是否完成Encoder数据的Buffer流程
     */
    private boolean FastOrNormalTimeBufferProcess(int encodeBuffIndex) {
        // 创建Short数组的默认长度
        int bufferCapacity = BUFFER_CAPACITY;

        // 每次读取的最小长度
        int bytesPerSample = 8;

        // 当前流内可读的采样数(每声道采样数 × 通道数)
        int sampleReadable = stream.samplesAvailable() * stream.getNumChannels();

        if (sampleReadable > 0) {
            // 设置buffer数量,最大为1024
            bufferCapacity = Math.min(sampleReadable, bufferCapacity);
            // Reads at least 8 shorts even when fewer are readable. For example, 5 readable shorts
            // still give a buffer of 8.
            bytesPerSample = Math.max(bufferCapacity, bytesPerSample);
            return readStreamDataAndQueueToEncoder(bytesPerSample, encodeBuffIndex);
        } else if (stream.isEOF() && sampleReadable == 0) {
            return finalizeEncoderQueue(encodeBuffIndex);
        }

        // No data and no EOF yet: the dequeued input buffer is not queued on this call.
        return false;
    }

    private boolean finalizeEncoderQueue(int encodeBuffIndex) {
        isPendingFeeding = false;
        return queueInputBufferInEncoder(null, encodeBuffIndex);
    }

    /**
     * Returns true after queuing data and false after queuing end-of-stream.
     */
    private boolean queueInputBufferInEncoder(short[] buffer, int encodeBuffIndex) {
        if (buffer != null) {
            ShortBuffer encoderBuffer = encoder.getInputBuffer(encodeBuffIndex).asShortBuffer();
            ((Buffer) encoderBuffer).clear();
            encoderBuffer.put(buffer);
            long dataDurationUs = sampleCountToDurationUs(buffer.length, stream.getSampleRate(), stream.getNumChannels());
            totalDataDurationUs += dataDurationUs;
            // Size is in bytes: two per short.
            encoder.queueInputBuffer(encodeBuffIndex, 0, buffer.length * BYTES_PER_SHORT, totalDataDurationUs, 0);
            stream.setTotalDataDurationUs(totalDataDurationUs);
            return true;
        }
        encoder.queueInputBuffer(encodeBuffIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        return false;
    }

    private boolean readStreamDataAndQueueToEncoder(int bufferCapacity, int encodeBuffIndex) {
        short[] buffer = new short[bufferCapacity];
        // The second argument counts frames, so the number of shorts is divided by the channel
        // count.
        stream.readShortFromStream(buffer, bufferCapacity / stream.getNumChannels());
        return queueInputBufferInEncoder(buffer, encodeBuffIndex);
    }

    private boolean slowTimeBufferProcess(int encodeBuffIndex) {
        // 每次读取的最小长度
        int bytesPerSample = 8;

        // 当前流内可读的采样数(每声道采样数 × 通道数)
        int sampleReadable = stream.samplesAvailable() * stream.getNumChannels();

        if (sampleReadable > 0) {
            // 设置buffer数量,最大为1024
            bytesPerSample = Math.max(Math.min(sampleReadable, BUFFER_CAPACITY), bytesPerSample);
            return readStreamDataAndQueueToEncoder(bytesPerSample, encodeBuffIndex);
        } else if (stream.isEOF() && sampleReadable == 0) {
            return finalizeEncoderQueue(encodeBuffIndex);
        }
        return false;
    }

    public boolean feedEncoder(long timeoutUs) {
        // && binds tighter, so this stops when EOS is already queued, or when the stream has not
        // ended and holds no samples.
        if (!isPendingFeeding || !stream.isEOF() && stream.samplesAvailable() == 0) {
            stream.setBusy(false);
            return false;
        }


        // Below rate 1.0, feeding waits until at least 1024 interleaved shorts have built up. The
        // slow path then always fills a full 1024-short buffer before EOF.
        if (!stream.isEOF() && stream.getRate() < 1.0f && stream.samplesAvailable() > 0 && stream.samplesAvailable() * stream.getNumChannels() < 1024) {
            stream.setBusy(false);
            return false;
        }


        // A negative index means no input buffer is free within the timeout.
        int encoderBuffIndex = encoder.dequeueInputBuffer(timeoutUs);
        if (encoderBuffIndex < 0) {
            return false;
        }


        if (stream.getRate() < 1.0f) {
            return slowTimeBufferProcess(encoderBuffIndex);
        } else {
            return FastOrNormalTimeBufferProcess(encoderBuffIndex);
        }
    }

    public void setupEncoderChannel(MediaCodec encoder) {
        this.encoder = encoder;
    }

    /**
     * Float arithmetic truncated to long, e.g. 1024 samples at 44100 Hz stereo gives 11609 µs.
     */
    public long sampleCountToDurationUs(long sampleCount, int sampleRate, int channelCount) {
        // One sample takes (1 / sampleRate) second.
        // sampleCount counts the samples of all channels together, so the number of seconds
        // is sampleCount / (sampleRate * channelCount).
        // To convert the seconds to microseconds, multiply by MICROSECS_PER_SEC (10^6).
        return (long) ((1.0f * sampleCount) * 1e6f / (sampleRate * 1.0f * channelCount));
    }
}
