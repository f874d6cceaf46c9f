/*
 * Tests two codec pieces. MuxRender must hold samples written before its output format is set and
 * write them in order after onSetOutputFormat. SonicAudioProcessor must turn N input samples into
 * about N / speed samples at a given speed, and into N / rate samples at a given rate.
 */
package com.dalnolin.mediakit.codec.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dalnolin.mediakit.logger.AndroidLogger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CodecPartsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void muxRenderKeepsSamplesLargerThanItsBufferUntilStart() throws Exception {
        File out = folder.newFile("mux.mp4");
        MuxRender mux = new MuxRender(new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4), new AndroidLogger());
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // Larger than the first 64 KiB buffer, then larger than one doubling of what is held.
        for (int size : new int[]{100_000, 10, 300_000}) {
            byte[] sample = new byte[size];
            // Each sample is filled with its size as a byte, so a dropped or swapped sample
            // changes the compared bytes.
            Arrays.fill(sample, (byte) size);
            info.set(0, size, size, 0);
            mux.writeSampleData(SampleType.AUDIO, ByteBuffer.wrap(sample), info);
            expected.write(sample);
        }
        mux.setOutputFormat(SampleType.AUDIO, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1));
        // The buffered samples are expected to reach the file only from here on, in write order.
        mux.onSetOutputFormat();
        mux.stop();
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(out.toPath()));
    }

    /**
     * Writes seconds * 10 blocks of 4410 samples of a 440 Hz tone, which is seconds * 44,100 input
     * samples. It flushes, then returns how many samples one read gives, at most 200,000.
     */
    private static int stretched(SonicAudioProcessor sonic, int seconds) {
        short[] tone = new short[4410];
        for (int i = 0; i < tone.length; i++) tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
        for (int i = 0; i < 10 * seconds; i++) sonic.writeShortToStream(tone, tone.length);
        sonic.flushStream();
        return sonic.readShortFromStream(new short[200_000], 200_000);
    }

    @Test
    public void sonicSpeedKeepsLengthOverSpeedAndRateResamples() {
        SonicAudioProcessor sonic = new SonicAudioProcessor(44100, 1);
        // At speed 1, exactly the 44,100 input samples come back.
        assertEquals(44100, stretched(sonic, 1));
        sonic.setSpeed(2f);
        // 2 s of input is 88,200 samples; at speed 2 about 44,100 come out, and halving that
        // compares it with 22,050 within 300.
        assertEquals(22050, stretched(sonic, 2) / 2, 300);
        sonic.setSpeed(1f);
        // Rate 0.5 is 44.1 kHz in, 88.2 kHz out: twice the samples.
        sonic.setRate(0.5f);
        assertEquals(88200, stretched(sonic, 1), 300);
    }
}
