package com.dalnolin.mediakit.codec;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;

/**
 * The screen's video track: an AVC encoder fed through its input surface by a virtual display of
 * the media projection, from start() until stop().
 */
public class Muxer extends Encoder {
    private final MediaProjection projection;
    private final int width;
    private final int height;
    private final int dpi;
    private final int bitRate;
    private final int frameRate;
    private final int iFrameInterval;
    private Surface surface;
    private VirtualDisplay display;

    public Muxer(VideoEncoder owner, EncoderCallbacks callbacks, MediaProjection projection, int width, int height,
                 int dpi, int bitRate, int frameRate, int iFrameInterval) {
        super(owner, callbacks);
        this.projection = projection;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        surface = codec.createInputSurface();
    }

    @Override
    protected void onStart() {
        display = projection.createVirtualDisplay("ScreenRecorder", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null);
    }

    /**
     * Asks for a key frame, since the frames dropped while paused may have held the last one.
     */
    @Override
    void resume() {
        super.resume();
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        codec.setParameters(params);
    }

    @Override
    protected void endOfStream() {
        codec.signalEndOfInputStream();
    }

    @Override
    protected void release() {
        if (display != null) {
            display.release();
        }
        if (surface != null) {
            surface.release();
        }
    }
}
