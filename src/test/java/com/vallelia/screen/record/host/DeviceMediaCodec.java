/*
 * Stands in for the device's video codecs where Robolectric's MediaCodec has no surfaces or images: an
 * encoder's input Surface (frames swapped into it by EGL come out of the encoder, see DeviceEgl14), a
 * decoder's output Surface (a rendered buffer reaches that Surface's SurfaceTexture, see
 * DeviceSurfaceTexture), and a decoder's output Image (its buffer read as planar YUV 4:2:0 at the
 * configured size). Its buffers are sized as a device's for the configured format (see sizeBuffers).
 * Everything else is Robolectric's pass-through codec.
 */
package com.vallelia.screen.record.host;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(MediaCodec.class)
public class DeviceMediaCodec extends ShadowMediaCodec {
    /** Each encoder input surface and the encoder it feeds. */
    static final Map<Surface, DeviceMediaCodec> INPUT_SURFACES = Collections.synchronizedMap(new WeakHashMap<>());
    /** How long a swap waits for a free input buffer, as eglSwapBuffers blocks on a full encoder. */
    private static final long INPUT_WAIT_US = 5_000_000L;
    /** An audio codec's buffer: 4096 16-bit samples, room for several of the app's 1024-short PCM writes. */
    private static final int AUDIO_BUFFER_SIZE = 8192;

    private Surface output;
    private final MediaCodec.BufferInfo[] dequeued = new MediaCodec.BufferInfo[16];
    private long lastInputTimeUs;

    @Implementation(minSdk = 27)
    @Override
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                                    @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
        super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
        output = surface;
        sizeBuffers(getInputFormat());
    }

    /**
     * A device sizes a codec's buffers for its format: a video codec's hold a whole frame at the
     * configured size (4 bytes a pixel, as a frame swapped into an input surface), an audio codec's
     * several KB; never less than the format's max input size.
     */
    private void sizeBuffers(MediaFormat format) {
        int size = format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)
                ? format.getInteger(MediaFormat.KEY_WIDTH) * format.getInteger(MediaFormat.KEY_HEIGHT) * 4 : AUDIO_BUFFER_SIZE;
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) size = Math.max(size, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
        for (ByteBuffer[] buffers : new ByteBuffer[][]{getBuffers(true), getBuffers(false)}) {
            for (int i = 0; i < buffers.length; i++) {
                if (buffers[i].capacity() < size) buffers[i] = ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN);
            }
        }
    }

    @Implementation
    protected Surface createInputSurface() {
        Surface surface = new Surface();
        INPUT_SURFACES.put(surface, this);
        return surface;
    }

    /** A frame swapped into the input surface: the encoder takes it as one input buffer. */
    void queueFrame(byte[] frame, long timeUs) {
        int index = native_dequeueInputBuffer(INPUT_WAIT_US);
        if (index < 0) return;
        ByteBuffer input = getBuffer(true, index);
        int size = frame == null ? 0 : Math.min(frame.length, input.capacity());
        if (size > 0) input.put(frame, 0, size);
        lastInputTimeUs = timeUs;
        native_queueInputBuffer(index, 0, size, timeUs, 0);
    }

    @Implementation
    protected void signalEndOfInputStream() {
        int index = native_dequeueInputBuffer(INPUT_WAIT_US);
        if (index >= 0) native_queueInputBuffer(index, 0, 0, lastInputTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    @Implementation
    @Override
    protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        int index = super.native_dequeueOutputBuffer(info, timeoutUs);
        if (index >= 0) {
            dequeued[index] = new MediaCodec.BufferInfo();
            dequeued[index].set(info.offset, info.size, info.presentationTimeUs, info.flags);
        }
        return index;
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, boolean render) {
        if (render) render(index);
        super.releaseOutputBuffer(index, render);
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, long renderTimestampNs) {
        render(index);
        super.releaseOutputBuffer(index, renderTimestampNs);
    }

    private byte[] bytes(int index) {
        MediaCodec.BufferInfo info = dequeued[index];
        ByteBuffer buffer = getBuffer(false, index).duplicate();
        buffer.limit(info.offset + info.size).position(info.offset);
        byte[] bytes = new byte[info.size];
        buffer.get(bytes);
        return bytes;
    }

    /** A decoder rendering to a SurfaceTexture's Surface hands that texture the buffer as its next frame. */
    private void render(int index) {
        DeviceSurfaceTexture texture = output == null || dequeued[index] == null ? null : DeviceSurfaceTexture.of(output);
        if (texture != null) texture.frameArrived(bytes(index), dequeued[index].presentationTimeUs);
    }

    @Implementation
    protected Image getOutputImage(int index) {
        MediaFormat format = getInputFormat();
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        int lumaSize = width * height, chromaSize = (width / 2) * (height / 2);
        ByteBuffer data = ByteBuffer.allocate(lumaSize + 2 * chromaSize);
        byte[] bytes = bytes(index);
        data.put(bytes, 0, Math.min(bytes.length, data.capacity()));
        long timeNs = dequeued[index].presentationTimeUs * 1000;
        Image.Plane[] planes = {plane(data, 0, lumaSize, width), plane(data, lumaSize, chromaSize, width / 2),
                plane(data, lumaSize + chromaSize, chromaSize, width / 2)};
        return new Image() {
            { mIsImageValid = true; }
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return timeNs; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return planes; }
            @Override public void close() { mIsImageValid = false; }
        };
    }

    private static Image.Plane plane(ByteBuffer data, int offset, int size, int rowStride) {
        ByteBuffer bytes = ByteBuffer.wrap(data.array(), offset, size).slice();
        return new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return 1; }
            @Override public ByteBuffer getBuffer() { return bytes; }
        };
    }
}
