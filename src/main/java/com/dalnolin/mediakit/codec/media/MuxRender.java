/*
 * Wraps a MediaMuxer so that encoder output can be written before the muxer has started. Callers
 * add tracks with setOutputFormat, then call onSetOutputFormat to start the muxer. Samples written
 * before the start are copied into one growing direct buffer, with a SampleInfo for each, and are
 * replayed in arrival order once it starts. Both writing and starting synchronize on the instance,
 * so no sample can arrive between the start and the replay.
 */
package com.dalnolin.mediakit.codec.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.logger.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Buffers samples if they arrive before the output format is determined.
 */
public class MuxRender {

    private static final String TAG = "MuxRender";
    /**
     * Least initial capacity of the pre-start sample buffer; it at least doubles when a sample does
     * not fit.
     */
    private static final int BUFFER_SIZE = 64 * 1024;
    private final MediaMuxer muxer;
    private final Logger logger;
    private final List<SampleInfo> sampleInfoList;
    /**
     * -1 until the matching track is added; these are the indices handed to the muxer for each
     * sample type.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;
    private MediaFormat videoFormat, audioFormat;
    private ByteBuffer byteBuffer;
    /**
     * Set once the muxer has started; it decides between buffering a sample and writing it
     * directly.
     */
    private boolean started;

    public MuxRender(@NonNull MediaMuxer muxer, @NonNull Logger logger) {
        this.muxer = muxer;
        this.logger = logger;
        sampleInfoList = new ArrayList<>();
    }

    private int getTrackIndexForSampleType(SampleType sampleType) {
        switch (sampleType) {
            case VIDEO:
                return videoTrackIndex;
            case AUDIO:
                return audioTrackIndex;
            default:
                throw new AssertionError();
        }
    }

    public int getAudioTrackIndex() {
        return audioTrackIndex;
    }

    public int getVideoTrackIndex() {
        return videoTrackIndex;
    }

    /**
     * Must follow setOutputFormat for each track, since MediaMuxer does not accept addTrack after
     * start. An empty buffer is allocated when nothing was stored, so that flip still works. Each
     * replayed sample's offset is the sum of the sizes before it; for example, sizes 400 and 512
     * replay at offsets 0 and 400.
     */
    public void onSetOutputFormat() {
        synchronized (this) {
            muxer.start();
            started = true;
            if (byteBuffer == null) {
                byteBuffer = ByteBuffer.allocate(0);
            }
            ((Buffer) byteBuffer).flip();
            logger.debug(TAG, "Output format determined, writing " + sampleInfoList.size() +
                    " samples / " + byteBuffer.limit() + " bytes to muxer.");
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int offset = 0;
            for (SampleInfo sampleInfo : sampleInfoList) {
                sampleInfo.writeToBufferInfo(bufferInfo, offset);
                muxer.writeSampleData(getTrackIndexForSampleType(sampleInfo.sampleType), byteBuffer, bufferInfo);
                offset += sampleInfo.size;
            }
            sampleInfoList.clear();
            byteBuffer = null;
        }
    }

    public void setOutputFormat(SampleType sampleType, MediaFormat format) {
        switch (sampleType) {
            case VIDEO:
                videoFormat = format;
                videoTrackIndex = muxer.addTrack(videoFormat);
                logger.debug(TAG, "Added video track #" + videoTrackIndex + " with " +
                        videoFormat.getString(MediaFormat.KEY_MIME) + " to muxer");
                break;
            case AUDIO:
                audioFormat = format;
                audioTrackIndex = muxer.addTrack(audioFormat);
                logger.debug(TAG, "Added audio track #" + audioTrackIndex + " with " +
                        audioFormat.getString(MediaFormat.KEY_MIME) + " to muxer");
                break;
            default:
                throw new AssertionError();
        }
    }

    public void stop() {
        muxer.release();
    }

    /**
     * Before the start, the slice from offset to offset+size is copied, which moves the caller's
     * buffer position and limit. Growth example: capacity 65,536 with 60,000 bytes stored and a
     * 10,000-byte sample gives max(131,072, 70,000) = 131,072. The stored bytes are then copied
     * over and the position is set back to 60,000.
     */
    public void writeSampleData(@NonNull SampleType sampleType, @NonNull ByteBuffer byteBuf, @NonNull MediaCodec.BufferInfo bufferInfo) {
        synchronized (this) {
            if (!started) {
                ((Buffer) byteBuf).limit(bufferInfo.offset + bufferInfo.size);
                ((Buffer) byteBuf).position(bufferInfo.offset);
                if (byteBuffer == null) {
                    byteBuffer = ByteBuffer.allocateDirect(Math.max(BUFFER_SIZE, bufferInfo.size)).order(ByteOrder.nativeOrder());
                } else if (bufferInfo.size > byteBuffer.remaining()) {
                    // buffer overflow, reallocate a buffer that holds the stored bytes and this sample
                    final ByteBuffer bigger = ByteBuffer.allocateDirect(Math.max(byteBuffer.capacity() * 2, byteBuffer.position() + bufferInfo.size)).order(ByteOrder.nativeOrder());
                    final int hisPos = byteBuffer.position();
                    ((Buffer) byteBuffer).rewind();
                    bigger.put(byteBuffer);
                    ((Buffer) bigger).position(hisPos);
                    byteBuffer = bigger;
                }
                byteBuffer.put(byteBuf);
                // Only size, time and flags are kept; the offset is recomputed from the running
                // total during replay.
                sampleInfoList.add(new SampleInfo(sampleType, bufferInfo.size, bufferInfo));
            } else {
                muxer.writeSampleData(getTrackIndexForSampleType(sampleType), byteBuf, bufferInfo);
            }
        }
    }

    /**
     * Describes one buffered sample whose bytes sit in MuxRender's shared buffer, so the list
     * order must match the order of those bytes.
     */
    public static class SampleInfo {
        private final SampleType sampleType;
        private final int size;
        private final long presentationTimeUs;
        private final int flags;

        private SampleInfo(SampleType sampleType, int size, MediaCodec.BufferInfo bufferInfo) {
            this.sampleType = sampleType;
            this.size = size;
            this.presentationTimeUs = bufferInfo.presentationTimeUs;
            this.flags = bufferInfo.flags;
        }

        private void writeToBufferInfo(MediaCodec.BufferInfo bufferInfo, int offset) {
            bufferInfo.set(offset, size, presentationTimeUs, flags);
        }
    }
}
