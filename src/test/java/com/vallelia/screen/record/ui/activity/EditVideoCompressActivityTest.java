/*
 * A Robolectric test of the compress screen. It registers a 1920x1080, 6 s, 5000000 bit/s video as
 * retriever metadata and fake extractor tracks, then starts EditVideoCompressActivity with
 * single-string "video_path" and "file_uri" extras. The test moves the size bar and the bitrate
 * bar with arrow keys, runs the export from the confirm button, and checks the compress parameters
 * that the export receives. After the delay, the screen opens the share page with share_type false
 * and finishes.
 */
package com.vallelia.screen.record.ui.activity;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.MediaKit;
import com.dalnolin.mediakit.FakeExtractor;
import com.dalnolin.mediakit.render.filter.GlFilterParameter.GlFilterCompressParameter;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlMediaItem;
import com.vallelia.screen.record.databinding.ActivityEditVideoCompressBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** Compress from the tools tab's intent to what setFilter receives, then the export's end opens the share page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = FakeExtractor.class)
public class EditVideoCompressActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Steps the bar as the arrow keys do (as from the user): 1 of 4 steps, 5 of 100. */
    private static void step(SeekBar bar, int keyCode, int times) {
        // onKeyDown is called directly, and each call moves the bar by one key increment.
        for (int i = 0; i < times; i++) bar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void chosenSizeAndBitrateReachTheExportWhoseEndOpensTheSharePage() throws Exception {
        Uri video = Uri.fromFile(new File(context.getCacheDir(), "c.mp4"));
        DataSource source = DataSource.toDataSource(context, video);
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, "6000");
        // The bitrate is registered under the path-only DataSource, apart from the context-and-uri
        // entries, so a retriever given the plain path finds it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), METADATA_KEY_BITRATE, "5000000");
        FakeExtractor.FILES.clear();
        // 60 frames spaced 100000 µs apart give 6 s, matching the 6000 ms duration. The audio
        // track has 60 buffers of 400 zero bytes at the same spacing.
        FakeExtractor.addTrack(video.getPath(), MediaFormat.createVideoFormat("video/avc", 1920, 1080), 60, 100_000, i -> new byte[]{(byte) i});
        FakeExtractor.addTrack(video.getPath(), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), 60, 100_000, i -> new byte[400]);
        Intent intent = new Intent(context, EditVideoCompressActivity.class)
                .putExtra("video_path", video.getPath()).putExtra("file_uri", video.toString());
        EditVideoCompressActivity a = Robolectric.buildActivity(EditVideoCompressActivity.class, intent).setup().get();
        ActivityEditVideoCompressBinding b = a.getBinding();
        // Runs the work that setup posted before the bars are moved.
        shadowOf(Looper.getMainLooper()).idle();

        // Drops render listeners left on the shared instance before the export, so only listeners
        // added from here on receive its events.
        MediaKit.instance(context).clearRenderListeners();
        // Two steps to the left pick the size. Five steps of 5 move the bitrate bar 25 of 100.
        step(b.videoCompressSeekBar, KeyEvent.KEYCODE_DPAD_LEFT, 2);
        step(b.bottomSeekBar, KeyEvent.KEYCODE_DPAD_RIGHT, 5);
        ExportRun export = new ExportRun(context, b.editVideoCompressConfirm);
        GlMediaItem item = export.items.get(0);
        // 540p of 16:9; a quarter of the way from 1144576 to the source's 5000000 bit/s.
        GlFilterCompressParameter compress = (GlFilterCompressParameter) item.getConfig().getConfigs().get(GlFilterType.EDITOR_COMPRESS);
        assertEquals(960, compress.getWidth());
        assertEquals(540, compress.getHeight());
        // 1144576 + (5000000 - 1144576) / 4 = 1144576 + 963856 = 2108432.
        assertEquals(2_108_432, compress.getBitrate());

        // The share page is opened after a delay, so the clock is moved on by 1100 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertFalse(share.getBooleanExtra("share_type", true));
        assertTrue(a.isFinishing());
    }
}
