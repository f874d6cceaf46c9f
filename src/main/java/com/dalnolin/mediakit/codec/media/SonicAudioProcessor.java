package com.dalnolin.mediakit.codec.media;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * A stream of interleaved 16-bit PCM run through media3's Sonic. Speed changes the tempo and keeps
 * the pitch; rate changes both, which also serves to resample (rate = input rate / output rate).
 * Counts are in frames (one sample per channel). At speed 1 and rate 1 the samples pass unchanged.
 * The EOF, busy and total-duration values are flags the codec channels share through this object.
 */
public class SonicAudioProcessor {
    private final androidx.media3.common.audio.SonicAudioProcessor sonic =
            new androidx.media3.common.audio.SonicAudioProcessor();
    private int sampleRate;
    private int numChannels;
    private float speed = 1f;
    private float rate = 1f;
    /**
     * The settings changed since Sonic was last configured.
     */
    private boolean changed = true;
    /**
     * Sonic holds input it has not yet turned into output.
     */
    private boolean pending;
    /**
     * Processed samples not yet read, interleaved, the first outputSize of them valid.
     */
    private short[] output = new short[0];
    private int outputSize;
    private boolean eof;
    private boolean busy;
    private long totalDataDurationUs;

    public SonicAudioProcessor(int sampleRate, int numChannels) {
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
    }

    private void configure() {
        if (!changed) return;
        // Input queued under the old settings is finished with them first, so none is dropped.
        flushStream();
        sonic.setSpeed(speed);
        sonic.setOutputSampleRateHz(rate == 1f ? androidx.media3.common.audio.SonicAudioProcessor.SAMPLE_RATE_NO_CHANGE
                : Math.round(sampleRate / rate));
        try {
            sonic.configure(new AudioProcessor.AudioFormat(sampleRate, numChannels, C.ENCODING_PCM_16BIT));
        } catch (AudioProcessor.UnhandledAudioFormatException e) {
            throw new IllegalStateException(e);
        }
        sonic.flush();
        changed = false;
    }

    private void append(ShortBuffer samples) {
        int count = samples.remaining();
        if (outputSize + count > output.length) {
            output = Arrays.copyOf(output, Math.max(outputSize + count, output.length * 2));
        }
        samples.get(output, outputSize, count);
        outputSize += count;
    }

    public void writeShortToStream(short[] samples, int frames) {
        configure();
        int count = Math.min(frames * numChannels, samples.length);
        if (!sonic.isActive()) {
            append(ShortBuffer.wrap(samples, 0, count));
            return;
        }
        ByteBuffer input = ByteBuffer.allocateDirect(count * 2).order(ByteOrder.nativeOrder());
        input.asShortBuffer().put(samples, 0, count);
        sonic.queueInput(input);
        pending = true;
        append(sonic.getOutput().asShortBuffer());
    }

    /**
     * Copies up to frames frames into samples and returns how many were copied.
     */
    public int readShortFromStream(short[] samples, int frames) {
        int count = Math.min(Math.min(frames, samplesAvailable()), samples.length / numChannels) * numChannels;
        System.arraycopy(output, 0, samples, 0, count);
        System.arraycopy(output, count, output, 0, outputSize - count);
        outputSize -= count;
        return count / numChannels;
    }

    public int samplesAvailable() {
        return outputSize / numChannels;
    }

    /**
     * Turns all queued input into output, so samplesAvailable covers everything written.
     */
    public void flushStream() {
        if (!pending) return;
        sonic.queueEndOfStream();
        append(sonic.getOutput().asShortBuffer());
        sonic.flush();
        pending = false;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        changed |= this.rate != rate;
        this.rate = rate;
    }

    public void setSpeed(float speed) {
        changed |= this.speed != speed;
        this.speed = speed;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        changed |= this.sampleRate != sampleRate;
        this.sampleRate = sampleRate;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public void setNumChannels(int numChannels) {
        changed |= this.numChannels != numChannels;
        this.numChannels = numChannels;
    }

    public boolean isEOF() {
        return eof;
    }

    public void setEOF(boolean eof) {
        this.eof = eof;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setTotalDataDurationUs(long totalDataDurationUs) {
        this.totalDataDurationUs = totalDataDurationUs;
    }
}
