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
import com.dalnolin.mediakit.gif.VideoGifConverterTest;
import com.vallelia.screen.record.databinding.ActivityEditVideoToGifBinding;
import com.vallelia.screen.record.ui.viewmodel.EditVideoToGifViewModel;
import com.vallelia.screen.record.weight.edit.video.clip.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The GIF screen from the tools tab's intent: the range (over 1950 ms, up to 20 s), then save to the share page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = VideoGifConverterTest.TimedExtractor.class)
public class EditVideoToGifRangeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the screen on a 10 s video whose 16x8 track holds 30 frames 40 ms apart. */
    private EditVideoToGifActivity open() {
        Uri video = Uri.fromFile(new File(context.getCacheDir(), "g.mp4"));
        DataSource source = DataSource.toDataSource(context, video);
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_WIDTH, "16");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, "10000");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 16, 8);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, video, null), format, new byte[30 * 512]);
        Intent intent = new Intent(context, EditVideoToGifActivity.class)
                .putExtra("video_path", video.getPath()).putExtra("file_uri", video.toString());
        EditVideoToGifActivity a = Robolectric.buildActivity(EditVideoToGifActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void touch(RangeSeekBar bar, int action, float x) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20, 0));
    }

    @Test
    public void rangeNotOverTheMinimumIsRefused() {
        EditVideoToGifActivity a = open();
        ActivityEditVideoToGifBinding binding = a.getBinding();
        EditVideoToGifViewModel vm = a.getViewModel();
        RangeSeekBar bar = binding.rangeSeekBar;
        bar.layout(0, 0, 1000, 40);
        touch(bar, MotionEvent.ACTION_DOWN, 995);
        touch(bar, MotionEvent.ACTION_MOVE, 0);
        touch(bar, MotionEvent.ACTION_UP, 0);
        assertEquals(1950.0, vm.getOutputVideoSeconds().getValue(), 0.0);
        binding.executePendingBindings();
        assertFalse(binding.titleText.isEnabled());

        vm.setRange(0.0, 3000.0);
        binding.executePendingBindings();
        assertTrue(binding.titleText.isEnabled());
        vm.setRange(0.0, 25_000.0);
        binding.executePendingBindings();
        assertFalse(binding.titleText.isEnabled());
    }

    @Test
    public void savingConvertsOnIoAndOpensTheSharePageWithTheGif() throws Exception {
        EditVideoToGifActivity a = open();
        a.getBinding().titleText.performClick();
        Intent share = null;
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("is_img", false));
        assertTrue(share.getStringExtra("video_path").endsWith(".gif"));
        assertTrue(a.isFinishing());
    }
}
