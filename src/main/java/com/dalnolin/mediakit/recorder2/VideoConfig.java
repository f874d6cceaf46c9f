/*
 * Holds one recording's video encoder settings in final fields set once by the constructor, so a
 * config cannot change after it is built; RecorderState.start hands it to the recorder's init.
 */
package com.dalnolin.mediakit.recorder2;

import android.media.MediaCodecInfo;

/**
 * Video settings of one recording, as RecordConfig.createVideoConfig builds them. flags are the
 * virtual display flags.
 */
public final class VideoConfig {
    public final int width;
    public final int height;
    public final int bitRate;
    public final int frameRate;
    public final int iFrameInterval;
    public final int flags;
    public final String codecName;
    public final String mimeType;
    public final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    /**
     * Six leading parameters are all ints, so swapping two of them (say frameRate and
     * iFrameInterval) still compiles; keep this order at every call.
     */
    public VideoConfig(int width, int height, int bitRate, int frameRate, int iFrameInterval, int flags,
                       String codecName, String mimeType, MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.flags = flags;
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.codecProfileLevel = codecProfileLevel;
    }
}
