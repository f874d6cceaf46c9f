/*
 * Checks that VideoEncoder keeps a video key-frame sample written before the audio track is added
 * and puts it in the file once the muxer starts. The two anonymous Encoder instances are built on
 * file with prepare and endOfStream doing nothing. The test then adds a video track, writes one
 * sample, adds an audio track and calls encoderStopped.
 */
package com.dalnolin.mediakit.codec;

import static org.junit.Assert.assertArrayEquals;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoEncoderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theScreensKeyFrameGivenBeforeTheAudioTrackIsWrittenOnceTheMuxerStarts() throws Exception {
        File out = folder.newFile("record.mp4");
        VideoEncoder file = new VideoEncoder(".mp4", out.getPath(), null);
        // The encoders are created only for their effect on file, so nothing else uses them.
        for (int i = 0; i < 2; i++) {
            new Encoder(file, null) {
                @Override void prepare() {}
                @Override protected void endOfStream() {}
            };
        }
        file.prepare();
        int video = file.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280));
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Offset 1 and size 3 mean only bytes 1..3 of the buffer are the sample, so the leading 9
        // must not reach the file.
        info.set(1, 3, 0, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        file.writeSampleData(video, ByteBuffer.wrap(new byte[]{9, 1, 2, 3}), info);
        file.addTrack(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1));
        file.encoderStopped();
        // The file must hold exactly 1, 2, 3: the sample was written once, with its offset
        // applied.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(out.toPath()));
    }
}
