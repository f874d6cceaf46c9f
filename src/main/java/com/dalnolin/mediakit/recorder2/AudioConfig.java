package com.dalnolin.mediakit.recorder2;

/**
 * Audio settings of one recording, as RecordConfig.createAudioConfig builds them. audioMode is the
 * sound setting: 0 microphone, 1 internal audio.
 */
public final class AudioConfig {
    public final String codecName;
    public final String mimeType;
    public final int bitRate;
    public final int sampleRate;
    public final int channelCount;
    public final int audioFormat;
    public final int audioMode;

    public AudioConfig(String codecName, String mimeType, int bitRate, int sampleRate, int channelCount,
                       int audioFormat, int audioMode) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioFormat = audioFormat;
        this.audioMode = audioMode;
    }
}
