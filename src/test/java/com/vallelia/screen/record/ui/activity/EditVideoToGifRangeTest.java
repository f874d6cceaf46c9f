/*
 * Robolectric tests of EditVideoToGifActivity, opened on a 16x8 video whose fake track decodes to
 * 15 red frames followed by 15 blue ones. One test drags the range bar down to its minimum and
 * sets ranges through the view model, checking when the save control is enabled. The other saves:
 * conversion runs off the main thread, so the test sleeps and idles the main looper until the
 * share page starts. It then reads the GIF stored in FakeMediaStore frame by frame and checks its
 * colours.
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
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.FakeExtractor;
import com.dalnolin.mediakit.gif.GifEncoderTest;
import com.vallelia.screen.record.databinding.ActivityEditVideoToGifBinding;
import com.vallelia.screen.record.service.FakeMediaStore;
import com.vallelia.screen.record.ui.viewmodel.EditVideoToGifViewModel;
import com.vallelia.screen.record.weight.edit.video.clip.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/** The GIF screen from the tools tab's intent: the range (over 1950 ms, up to 20 s), then save to the share page and the GIF. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = FakeExtractor.class)
public class EditVideoToGifRangeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** YUV of a red and a blue frame (BT.601 video range). */
    private static final int[][] YUV = {{81, 90, 240}, {41, 240, 110}};

    /** Opens the screen on a 10 s video whose 16x8 track holds 30 frames 40 ms apart, 15 red, then 15 blue. */
    private EditVideoToGifActivity open() {
        Uri video = Uri.fromFile(new File(context.getCacheDir(), "g.mp4"));
        DataSource source = DataSource.toDataSource(context, video);
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_WIDTH, "16");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, "10000");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 16, 8);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        // Each frame's Y, U and V planes (4:2:0).
        FakeExtractor.FILES.clear();
        // 30 frames spaced 40000 µs apart. Each frame is 192 bytes: Y fills 0 to 127 (16 × 8), U
        // fills 128 to 159 and V fills 160 to 191 (8 × 4 each).
        FakeExtractor.addTrack(video.getPath(), format, 30, 40_000, i -> {
            byte[] frame = new byte[192];
            Arrays.fill(frame, 0, 128, (byte) YUV[i / 15][0]);
            Arrays.fill(frame, 128, 160, (byte) YUV[i / 15][1]);
            Arrays.fill(frame, 160, 192, (byte) YUV[i / 15][2]);
            return frame;
        });
        Intent intent = new Intent(context, EditVideoToGifActivity.class)
                .putExtra("video_path", video.getPath()).putExtra("file_uri", video.toString());
        EditVideoToGifActivity a = Robolectric.buildActivity(EditVideoToGifActivity.class, intent).setup().get();
        // Runs the work that setup posted before the test touches views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void touch(RangeSeekBar bar, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // y = 20 is the middle of the 40-pixel-high bar that the first test lays out.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20, 0));
    }

    @Test
    public void rangeNotOverTheMinimumIsRefused() {
        EditVideoToGifActivity a = open();
        ActivityEditVideoToGifBinding binding = a.getBinding();
        EditVideoToGifViewModel vm = a.getViewModel();
        RangeSeekBar bar = binding.rangeSeekBar;
        // The bar is laid out 1000 wide by 40 high, so touch x values map onto its track.
        bar.layout(0, 0, 1000, 40);
        // A touch near the right end grabs the end handle. Dragging it to 0 would shrink the range
        // to nothing, but the range stops at 1950 ms.
        touch(bar, MotionEvent.ACTION_DOWN, 995);
        touch(bar, MotionEvent.ACTION_MOVE, 0);
        touch(bar, MotionEvent.ACTION_UP, 0);
        assertEquals(1950.0, vm.getOutputVideoSeconds().getValue(), 0.0);
        // executePendingBindings pushes the view model's values to the views at once, so isEnabled
        // reflects them.
        binding.executePendingBindings();
        assertFalse(binding.titleText.isEnabled());

        vm.setRange(0.0, 3000.0);
        binding.executePendingBindings();
        assertTrue(binding.titleText.isEnabled());
        // 25000 ms is over the 20 s maximum, so saving is disabled again.
        vm.setRange(0.0, 25_000.0);
        binding.executePendingBindings();
        assertFalse(binding.titleText.isEnabled());
    }

    @Test
    public void savingConvertsOnIoAndOpensTheSharePageWithTheGifOfTheDecodedFrames() throws Exception {
        // The GIF is created through the "media" authority, and FakeMediaStore keeps it so it can
        // be read back.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        EditVideoToGifActivity a = open();
        a.getBinding().titleText.performClick();
        Intent share = null;
        // Conversion runs on a background thread. The loop polls for up to 100 × 50 ms = 5 s,
        // idling the main looper each time so that the share page can be started.
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("is_img", false));
        assertTrue(share.getStringExtra("video_path").endsWith(".gif"));
        assertTrue(a.isFinishing());

        // Frame by frame, the colours decoded from the video: red, then blue.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(FakeMediaStore.files.values().iterator().next()));
        int frames = reader.getNumImages(true);
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            BufferedImage frame = reader.read(i);
            // Reads the centre pixel without alpha. The frames are filled with one colour, so any
            // pixel shows that frame's colour.
            int rgb = frame.getRGB(frame.getWidth() / 2, frame.getHeight() / 2) & 0xffffff;
            // Only colour changes are recorded, so a run of red frames followed by a run of blue
            // ones gives exactly two entries.
            if (colours.isEmpty() || colours.get(colours.size() - 1) != rgb) colours.add(rgb);
        }
        assertTrue(frames > 2);
        assertEquals(2, colours.size());
        GifEncoderTest.assertNear(0xff0000, colours.get(0));
        GifEncoderTest.assertNear(0x0000ff, colours.get(1));
    }

}
