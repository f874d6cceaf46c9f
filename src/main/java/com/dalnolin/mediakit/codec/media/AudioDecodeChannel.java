/*
 * Feeds decoded PCM audio from a MediaCodec into a SonicAudioProcessor stream. Callers hand over
 * output buffers either by decoder index or directly as a ByteBuffer. An index of -1, or a call to
 * drainEOSBufferAndQueue, flushes the stream and marks end of file instead of writing.
 * setupDecoderChannel must supply the decoder before the index-based drain runs.
 * setActualDecodedFormat sets the stream's sample rate, channel count and playback rate from the
 * decoder formats. Every write sets the stream's busy flag, which isAnyPendingBuffIndex reports
 * back.
 */
package com.dalnolin.mediakit.codec.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class AudioDecodeChannel {

    private SonicAudioProcessor stream;
    private MediaCodec decoder;
    public static final int BUFFER_INDEX_END_OF_STREAM = -1;
    public static final int BUFFER_CAPACITY = 1024;

    public AudioDecodeChannel(SonicAudioProcessor stream) {
        this.stream = stream;
    }

    /**
     * Copies the buffer's full capacity as shorts and writes it as frames, so 2048 shorts with 2
     * channels become 1024 frames; the rewind leaves the buffer ready to be read again.
     */
    private void writeToSonicSteam(ShortBuffer buf) {
        short[] samples = new short[buf.capacity()];
        buf.get(samples);
        buf.rewind();
        stream.writeShortToStream(samples, samples.length / stream.getNumChannels());
    }

    public void drainDecoderBufferAndQueue(int index) {

        if (index == BUFFER_INDEX_END_OF_STREAM) {
            stream.flushStream();
            stream.setEOF(true);
            return;
        }

        // Requires setupDecoderChannel to have run first, otherwise decoder is null here.
        ByteBuffer buffer = decoder.getOutputBuffer(index);
        ShortBuffer shortBuffer = buffer.asShortBuffer();
        writeToSonicSteam(shortBuffer);
        stream.setBusy(true);
    }

    public void drainEOSBufferAndQueue() {
        stream.flushStream();
        stream.setEOF(true);
    }

    public void drainEmptyBufferAndQueue(int index) {

        if (index == BUFFER_INDEX_END_OF_STREAM) {
            stream.flushStream();
            stream.setEOF(true);
            return;
        }

        // A newly allocated ShortBuffer is zero-filled, so this writes 1024 silent samples.
        ShortBuffer buffer = ShortBuffer.allocate(BUFFER_CAPACITY);
        writeToSonicSteam(buffer);
        stream.setBusy(true);
    }

    public boolean isAnyPendingBuffIndex() {
        return stream.isBusy();
    }

    /**
     * Recomputes the decoder states for sample rate convert. Does not change the encoder formats.
     */
    public void setActualDecodedFormat(MediaFormat decoderInputFormat,MediaFormat decoderOutputFormat,
                                       float speed) {
        stream.setSampleRate(decoderOutputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        stream.setNumChannels(decoderOutputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        float inputBytesPerSecond =
                decoderInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                        * decoderInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                        * 1f;
        float outputBytesPerSecond =
                decoderOutputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                        * decoderOutputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Input of 2 channels at 44100 Hz, output of 2 channels at 48000 Hz and speed 1 give a
        // rate of 88200/96000 = 0.91875.
        stream.setRate(speed * (inputBytesPerSecond / outputBytesPerSecond));
    }

    public void setupDecoderChannel(MediaCodec decoder){
        this.decoder = decoder;
    }

    public void drainDecoderBufferAndQueue(ByteBuffer buffer) {
        ShortBuffer shortBuffer = buffer.asShortBuffer();
        writeToSonicSteam(shortBuffer);
        stream.setBusy(true);
    }

}
