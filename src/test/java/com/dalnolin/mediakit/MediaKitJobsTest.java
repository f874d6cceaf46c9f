/*
 * Runs the MediaKit jobs end to end on tracks registered with FakeExtractor, then checks the bytes
 * each job leaves in its output file and the order of listener events. Each test builds its input
 * through media, video or audio, starts one job on MediaKit.instance(context) and blocks in
 * Recorder.end until a terminal event arrives. setUp empties FakeExtractor's static file table and
 * leaves the shared Recorder as the only render listener, so nothing carries over between tests.
 * tearDown restores the sync-frame spacing that one test changes.
 */
package com.dalnolin.mediakit;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaFormat;
import android.net.Uri;

import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.dalnolin.mediakit.render.filter.GlFilterListener;
import com.dalnolin.mediakit.render.gl.GlMediaItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The MediaKit jobs on the host's codecs (they pass bytes through) and Robolectric's muxer (it writes
 * the raw samples), reading one-track files from a fake extractor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeExtractor.class)
public class MediaKitJobsTest {
    /**
     * Holds every input and output file, and JUnit deletes it after each test, so output names
     * built on its root only need to differ within one test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The listener most tests read; setUp makes it the only one registered.
     */
    private final Recorder recorder = new Recorder();

    /**
     * Records callbacks in arrival order, and each of the three terminal callbacks counts down
     * done, so one Recorder can wait for exactly one job. The methods are synchronized so that
     * appends from the callback thread do not interleave with each other.
     */
    static class Recorder implements GlFilterListener {
        final List<String> events = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        Exception failure;
        /**
         * Hook run once, just before the first "progress" entry is recorded; the cancel test uses
         * it to cancel while the job is running.
         */
        Runnable onFirstProgress;

        @Override public synchronized void onProgress(double progress) {
            // The contains check runs before the add, so the hook fires only on the first progress
            // report, and it runs while holding this Recorder's lock.
            if (!events.contains("progress") && onFirstProgress != null) onFirstProgress.run();
            events.add("progress");
        }
        @Override public synchronized void onCompleted() { events.add("completed"); done.countDown(); }
        @Override public synchronized void onCanceled() { events.add("canceled"); done.countDown(); }
        @Override public synchronized void onFailed(Exception e) { failure = e; events.add("failed"); done.countDown(); }

        /**
         * Waits at most 30 s for a terminal callback and returns the last recorded event; a job
         * that never ends fails the test instead of hanging it.
         */
        String end() throws InterruptedException {
            assertTrue("job did not end", done.await(30, TimeUnit.SECONDS));
            return events.get(events.size() - 1);
        }
    }

    @Before
    public void setUp() {
        // FILES is static, so tracks registered by earlier tests are dropped here.
        FakeExtractor.FILES.clear();
        // Clearing first leaves this test's Recorder as the only listener, so events from a
        // Recorder of an earlier test cannot mix in.
        MediaKit.instance(context).clearRenderListeners();
        MediaKit.instance(context).addRenderListener(recorder);
    }

    @After
    public void tearDown() {
        // Puts the static spacing back to 1, because one test changes it and the field outlives
        // the test instance.
        FakeExtractor.syncEvery = 1;
    }

    /** A file of count samples spaced stepUs apart, made by sample; metadata as key, value pairs. */
    private Uri media(MediaFormat format, int count, long stepUs, java.util.function.IntFunction<byte[]> sample, Object... metadata) throws Exception {
        // The track is keyed by a real temp file's path, so Uri.fromFile gives a file URI that the
        // job can open, and the metadata goes on the data source for that same URI.
        File file = folder.newFile();
        FakeExtractor.addTrack(file.getPath(), format, count, stepUs, sample);
        // Steps by 2 over key, value pairs. An odd-length list fails with
        // ArrayIndexOutOfBoundsException, and a non-Integer key or non-String value fails with
        // ClassCastException.
        for (int i = 0; i < metadata.length; i += 2) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(file)), (Integer) metadata[i], (String) metadata[i + 1]);
        }
        return Uri.fromFile(file);
    }

    /** count samples of 64 bytes, sample i filled with i. */
    private Uri video(int count, Object... metadata) throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 64, 48);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 21);
        // Samples are 33,333 us apart, about 30 per second, and sample i is 64 copies of (byte) i,
        // so the first byte of each written sample tells which input sample it came from.
        return media(format, count, 33_333, i -> { byte[] b = new byte[64]; Arrays.fill(b, (byte) i); return b; }, metadata);
    }

    /** count samples of 400 mono 16-bit values counting up; pcm gets all their bytes. */
    private Uri audio(int count, ByteArrayOutputStream pcm) throws Exception {
        // Each sample holds 400 frames at 44100 Hz, so stepUs is 400,000,000 / 44100 = 9070 us
        // after integer division. The duration key is count * 400,000 / 44100 ms, which is 272 for
        // 30 samples.
        return media(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), count, 400 * 1_000_000L / 44100, i -> {
            byte[] b = new byte[800];
            // The values are big-endian shorts (ByteBuffer's default), equal to i * 400 + j. They
            // wrap past 32767 from sample 82 on, since 82 * 400 = 32,800.
            for (int j = 0; j < 400; j++) ByteBuffer.wrap(b).putShort(2 * j, (short) (i * 400 + j));
            pcm.write(b, 0, 800);
            return b;
        }, METADATA_KEY_HAS_AUDIO, "yes", METADATA_KEY_DURATION, String.valueOf(count * 400 * 1000L / 44100));
    }

    @Test
    public void reverseVideoWritesSamplesLastFirstWithProgressThenCompletion() throws Exception {
        // 12 samples at 33,333 us span 399,996 us, in line with the 400 ms duration key.
        Uri source = video(12, METADATA_KEY_VIDEO_WIDTH, "64", METADATA_KEY_VIDEO_HEIGHT, "48", METADATA_KEY_DURATION, "400");
        File out = new File(folder.getRoot(), "reversed.mp4");

        MediaKit.instance(context).reverseVideo(source, out.getPath());

        assertEquals("completed", recorder.end());
        assertTrue(recorder.events.contains("progress"));
        byte[] written = Files.readAllBytes(out.toPath());
        // The output holds only the samples, back to back, so output sample k starts at byte k *
        // 64, and output sample 0 must be input sample 11.
        assertEquals(12 * 64, written.length);
        for (int i = 0; i < 12; i++) assertEquals(11 - i, written[i * 64]);
    }

    @Test
    public void reverseVideoWritesEveryFrameWhenSyncFramesAreSparse() throws Exception {
        for (int syncEvery : new int[]{12, 4}) { // only the first frame a sync frame, then one in four
            FakeExtractor.syncEvery = syncEvery;
            Recorder job = new Recorder(); // one per run: it counts down once
            // Drops the previous run's Recorder, whose latch is already spent.
            MediaKit.instance(context).clearRenderListeners();
            MediaKit.instance(context).addRenderListener(job);
            Uri source = video(12, METADATA_KEY_VIDEO_WIDTH, "64", METADATA_KEY_VIDEO_HEIGHT, "48", METADATA_KEY_DURATION, "400");
            // Each run needs its own name, because the loop shares one temp folder.
            File out = new File(folder.getRoot(), "reversed" + syncEvery + ".mp4");

            MediaKit.instance(context).reverseVideo(source, out.getPath());

            assertEquals("completed", job.end());
            byte[] written = Files.readAllBytes(out.toPath());
            // Every message names the sync spacing, so a failure shows which run broke.
            assertEquals("sync every " + syncEvery, 12 * 64, written.length);
            for (int i = 0; i < 12; i++) assertEquals("sync every " + syncEvery + ", frame " + i, 11 - i, written[i * 64]);
        }
    }

    @Test
    public void snapAudioKeepsEverySampleAtSpeedOne() throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        // 30 samples of 800 bytes, 24,000 bytes of PCM, all of which are expected back unchanged.
        Uri source = audio(30, pcm);
        File out = new File(folder.getRoot(), "sound.m4a");

        MediaKit.instance(context).snapAudio(source, out.getPath());

        assertEquals("completed", recorder.end());
        // The whole output file must equal the concatenated input samples, byte for byte.
        assertArrayEquals(pcm.toByteArray(), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void image2VideoWritesOneSampleOfTheImagesPixelsAFrame() throws Exception {
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A red left half and a blue right half make the pixel order visible in the compared
        // bytes.
        image.eraseColor(Color.RED);
        new Canvas(image).drawRect(20, 0, 40, 30, new Paint() {{ setColor(Color.BLUE); }});
        File png = folder.newFile("image.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The expected frame is the bitmap's own pixel buffer, 40 * 30 * 4 = 4800 bytes in
        // ARGB_8888.
        ByteBuffer pixels = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(pixels);
        File out = new File(folder.getRoot(), "image.mp4");

        MediaKit.instance(context).image2Video(Uri.fromFile(png), out.getPath(), 2000);

        assertEquals("completed", recorder.end());
        // 2 s give frames at 0 and 1 s.
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        // Two copies of the pixels, one per frame, 9600 bytes in all.
        frames.write(pixels.array());
        frames.write(pixels.array());
        assertArrayEquals(frames.toByteArray(), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void cancelStopsARunningJobAndReportsCanceled() throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        // 3000 samples is about 27 s of audio (3000 * 9070 us), so the job is still running when
        // it first reports progress.
        Uri source = audio(3000, pcm);
        File out = new File(folder.getRoot(), "long.m4a");
        // Cancelling from inside the listener stops the job at a known point, its first progress
        // report.
        recorder.onFirstProgress = () -> MediaKit.instance(context).cancel();

        MediaKit.instance(context).snapAudio(source, out.getPath());

        assertEquals("canceled", recorder.end());
        assertFalse(recorder.events.contains("completed"));
        // An output shorter than the full PCM shows the job stopped partway instead of finishing.
        assertTrue(out.length() < pcm.size());
    }

    @Test
    public void setFilterClipsAndSizesItemsThenCompletes() throws Exception {
        // Clears log lines from earlier tests, so only this job's lines are matched.
        ShadowLog.clear();
        // A 10 s 1920x1080 clip tagged as turned 90 degrees, cut to 1 s..15 s, then an untagged 4 s 1280x720.
        Uri first = video(3, METADATA_KEY_VIDEO_WIDTH, "1920", METADATA_KEY_VIDEO_HEIGHT, "1080",
                METADATA_KEY_VIDEO_ROTATION, "90", METADATA_KEY_DURATION, "10000");
        Uri second = video(3, METADATA_KEY_VIDEO_WIDTH, "1280", METADATA_KEY_VIDEO_HEIGHT, "720", METADATA_KEY_DURATION, "4000");
        List<GlMediaItem> items = Arrays.asList(
                new GlMediaItem.Builder().setMediaId("a").setMediaUri(first)
                        .setConfig(new GlFilterConfig.Builder().setClipRange(1000, 15000).build()).build(),
                new GlMediaItem.Builder().setMediaId("b").setMediaUri(second)
                        .setConfig(new GlFilterConfig.Builder().build()).build());

        MediaKit.instance(context).setFilter(items, new File(folder.getRoot(), "export.mp4").getPath());

        assertEquals("completed", recorder.end());
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged.add(item.msg);
        // Rotation 90 turns item a's 1920x1080 into 1080x1920, and its clip end of 15000 ms is
        // past the 10000 ms duration, so the trim must stop at 10,000,000 us. Item b has no clip
        // and keeps 0-4,000,000 us, and the output size equals item a's rotated size. The message
        // prints every logged line on failure.
        assertTrue(logged.toString(), logged.containsAll(Arrays.asList("Item a: 1080x1920, trim 1000000-10000000 us",
                "Item b: 1280x720, trim 0-4000000 us", "Output resolution = 1080 x 1920, video/avc")));
    }

    /**
     * Builds an MP4 box: a 4-byte big-endian size that includes the 8-byte header, then the
     * 4-character type, then the body. For example, atom("mdat", "frames") is 14 bytes.
     */
    private static byte[] atom(String type, byte[] body) {
        return ByteBuffer.allocate(8 + body.length).putInt(8 + body.length).put(type.getBytes()).put(body).array();
    }

    @Test
    public void setVideoCoverAddsCovrAndKeepsMediaDataOffsets() throws Exception {
        ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
        mp4.write(atom("ftyp", "isom\0\0\0\0".getBytes()));
        mp4.write(atom("moov", atom("mvhd", new byte[12])));
        mp4.write(atom("mdat", "frames".getBytes()));
        // ftyp takes bytes 0-15, moov takes 16-43 (28 bytes around a 20-byte mvhd), and mdat takes
        // 44-57, so in is 58 bytes long.
        byte[] in = mp4.toByteArray();
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        File video = folder.newFile();
        File cover = folder.newFile();
        Files.write(video.toPath(), in);
        Files.write(cover.toPath(), jpeg);
        File out = new File(folder.getRoot(), "covered.mp4");

        MediaKit.instance(context).setVideoCover(Uri.fromFile(video), Uri.fromFile(cover), out.getPath());

        assertEquals("completed", recorder.end());
        ByteBuffer written = ByteBuffer.wrap(Files.readAllBytes(out.toPath()));
        // ftyp as it was, the old 28-byte moov now free space, mdat at its old offset, new moov last.
        assertArrayEquals(Arrays.copyOf(in, 16), Arrays.copyOf(written.array(), 16));
        // The free box keeps the old moov's 28-byte size at offset 16, so every later offset stays
        // where it was.
        assertEquals(28, written.getInt(16));
        assertEquals("free", new String(written.array(), 20, 4));
        // Comparing from offset 44 to in.length shows that the media data did not move.
        assertArrayEquals(Arrays.copyOfRange(in, 44, in.length), Arrays.copyOfRange(written.array(), 44, in.length));
        // Everything after in.length is the new moov; ISO-8859-1 maps each byte to one char, so
        // string indexes equal byte offsets.
        String moov = new String(written.array(), in.length, written.capacity() - in.length, "ISO-8859-1");
        assertTrue(moov.startsWith("moov", 4) && moov.contains("mvhd") && moov.contains("udta") && moov.contains("mdir"));
        // covr holds data: type 13 (JPEG), locale 0, then the picture.
        int data = moov.indexOf("covr") + 4;
        // data is the offset just past the covr type, so the inner box's size sits at data, its
        // type at data + 4 and its type number at data + 8.
        assertEquals("data", moov.substring(data + 4, data + 8));
        // Adding in.length turns the moov-relative offset back into a file offset.
        assertEquals(13, written.getInt(in.length + data + 8));
        // The picture's bytes end the file, so the cover data is the last thing in the new moov.
        assertTrue(moov.endsWith(new String(jpeg, "ISO-8859-1")));
    }
}
