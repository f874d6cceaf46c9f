/*
 * Wraps the MediaCodec buffer calls of an encode/decode loop so that an IllegalStateException,
 * which the codec throws when its current state forbids the call, is logged as a warning instead
 * of propagating. Each short overload forwards RETRY_COUNT to the longer overload, which calls the
 * codec once. A null codec makes these methods return -1 or null, or do nothing.
 */
package com.dalnolin.mediakit.render.utils;

import android.media.MediaCodec;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * try catch 处理 IllegalStateException
 */
public class MediaBufferUtil {

    private static final String TAG = "MediaBufferUtil";
    private static final int RETRY_VERSION = 21;
    private static final int RETRY_COUNT = 20;
    private static final long DELAY_TIME_US = 10 * 1000;

    private static void delayUs(long timeUs) {
        try {
            Thread.sleep(timeUs);
        } catch (InterruptedException ignore) {
        }
    }

    public static int dequeueInputBuffer(MediaCodec mediaCodec, long x) {
        return dequeueInputBuffer(mediaCodec, x, RETRY_COUNT);
    }

    public static int dequeueInputBuffer(MediaCodec mediaCodec, long x, int retryCount) {
        if (mediaCodec != null) {
            // -1 equals MediaCodec.INFO_TRY_AGAIN_LATER, so the caller sees a caught exception, a
            // null codec and a timeout the same way and must treat any negative index as no
            // buffer.
            int index = -1;
            try {
                // x is the codec's timeout in microseconds: 0 returns at once, and a negative
                // value blocks until a buffer is free.
                index = mediaCodec.dequeueInputBuffer(x);
            } catch (IllegalStateException e) {
                Log.w(TAG, "dequeueInputBuffer error: " + e.getMessage());
            }
            return index;
        }
        return -1;
    }


    public static int dequeueOutputBuffer(MediaCodec mediaCodec, MediaCodec.BufferInfo bufferInfo, long x) {
        return dequeueOutputBuffer(mediaCodec, bufferInfo, x, RETRY_COUNT);
    }

    public static int dequeueOutputBuffer(MediaCodec mediaCodec, MediaCodec.BufferInfo bufferInfo, long x, int retryCount) {
        if (mediaCodec != null) {
            // The -1 failure value matches INFO_TRY_AGAIN_LATER, while other negative codes such
            // as INFO_OUTPUT_FORMAT_CHANGED come from the codec, so check the index before using
            // it as a buffer slot.
            int index = -1;
            try {
                index = mediaCodec.dequeueOutputBuffer(bufferInfo, x);
            } catch (IllegalStateException e) {
                Log.w(TAG, "dequeueOutputBuffer error: " + e.getMessage());
            }
            return index;
        }
        return -1;
    }

    public static void flush(MediaCodec mediaCodec) {
        flush(mediaCodec, RETRY_COUNT);
    }

    public static void flush(MediaCodec mediaCodec, int retryCount) {
        if (mediaCodec != null) {
            try {
                // flush hands every dequeued buffer back to the codec, so indexes obtained before
                // it must not be queued or released afterwards.
                mediaCodec.flush();
            } catch (IllegalStateException e) {
                Log.w(TAG, "flush error: " + e.getMessage());
            }
        }
    }

    public static ByteBuffer getInputBuffer(MediaCodec mediaCodec, int index) {
        return getInputBuffer(mediaCodec, index, RETRY_COUNT);
    }

    public static ByteBuffer getInputBuffer(MediaCodec mediaCodec, int index, int retryCount) {
        // Null means either a null codec or a rejected call, so check for null before writing into
        // the buffer.
        ByteBuffer byteBuffer = null;
        if (mediaCodec != null) {
            try {
                byteBuffer = mediaCodec.getInputBuffer(index);
            } catch (IllegalStateException e) {
                Log.w(TAG, "getInputBuffer error: " + e.getMessage());
            }
        }
        return byteBuffer;
    }

    public static ByteBuffer getOutputBuffer(MediaCodec mediaCodec, int index) {
        return getOutputBuffer(mediaCodec, index, RETRY_COUNT);
    }

    public static ByteBuffer getOutputBuffer(MediaCodec mediaCodec, int index, int retryCount) {
        ByteBuffer byteBuffer = null;
        if (mediaCodec != null) {
            try {
                byteBuffer = mediaCodec.getOutputBuffer(index);
            } catch (IllegalStateException e) {
                Log.w(TAG, "getOutputBuffer error: " + e.getMessage());
            }
        }
        return byteBuffer;
    }

    public static void queueInputBuffer(MediaCodec mediaCodec, int index, int offset, int size, long presentationTimeUs, int flags) {
        queueInputBuffer(mediaCodec, index, offset, size, presentationTimeUs, flags, RETRY_COUNT);
    }

    public static void queueInputBuffer(MediaCodec mediaCodec, int index, int offset, int size, long presentationTimeUs, int flags, int retryCount) {
        if (mediaCodec != null) {
            try {
                // index must come from dequeueInputBuffer and not already be queued; end of input
                // is signalled by passing BUFFER_FLAG_END_OF_STREAM in flags.
                mediaCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
            } catch (IllegalStateException e) {
                Log.w(TAG, "queueInputBuffer error: " + e.getMessage());
            }
        }
    }

    public static void releaseOutputBuffer(MediaCodec mediaCodec, int index, boolean bool) {
        releaseOutputBuffer(mediaCodec, index, bool, RETRY_COUNT);
    }

    public static void releaseOutputBuffer(MediaCodec mediaCodec, int index, boolean bool, int retryCount) {
        if (mediaCodec != null) {
            try {
                // With bool true the buffer is rendered to the codec's output Surface, and with
                // false it is dropped; either way index returns to the codec and must not be
                // reused.
                mediaCodec.releaseOutputBuffer(index, bool);
            } catch (IllegalStateException e) {
                Log.w(TAG, "releaseOutputBuffer error: " + e.getMessage());
            }
        }
    }
}
