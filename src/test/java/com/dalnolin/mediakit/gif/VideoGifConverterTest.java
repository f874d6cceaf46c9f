/*
 * Runs VideoGifConverter over a 30-sample track registered with FakeExtractor, once per fps value.
 * It checks the progress values reported, which show how many frames were taken from the 0..1000
 * ms range.
 */
package com.dalnolin.mediakit.gif;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import com.dalnolin.mediakit.FakeExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The converter takes one decoded frame per 1000/fps ms of the range (source: 25 fps). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeExtractor.class)
public class VideoGifConverterTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private List<Integer> convert(int fps) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A path per fps keeps the two tracks apart in FakeExtractor's shared file table, which
        // this test never clears.
        Uri video = Uri.parse("file:///video" + fps + ".mp4");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 16, 8);
        // The format says 1 s, but the samples run to 1160 ms.
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        // 30 samples of 512 bytes, 40 ms apart: 0..1160 ms
        FakeExtractor.addTrack(video.getPath(), format, 30, 40_000, i -> new byte[512]);
        List<Integer> progress = new ArrayList<>();
        List<String> result = new ArrayList<>();
        // result is checked as soon as convert returns, with no wait, so the terminal callback
        // must arrive before convert returns.
        new VideoGifConverter().convert(ctx, null, video, Uri.fromFile(new File(tmp.getRoot(), "a.gif")),
                0, 1000, fps, fps, 600, 600, new VideoGifConverter.ConversionListener() {
                    public void onProgress(int p) { progress.add(p); }
                    public void onComplete() { result.add("complete"); }
                    public void onCancel() { result.add("cancel"); }
                    public void onFailure() { result.add("failure"); }
                });
        assertEquals(Arrays.asList("complete"), result);
        return progress;
    }

    @Test
    public void frameStepFollowsFps() throws Exception {
        // At 10 fps the step is 100 ms, so 0..1000 ms gives 11 frames and progress rises by 10
        // each. At 5 fps the step is 200 ms, which gives 6 frames in steps of 20.
        assertEquals(Arrays.asList(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100), convert(10));
        assertEquals(Arrays.asList(0, 20, 40, 60, 80, 100), convert(5));
    }
}
