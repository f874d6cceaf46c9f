/*
 * Checks ScreenRecorder2's orientation lookup, its segment roll-over when the media store refuses
 * the next file, and that ScreenRecorder.init reports success. The callbacks record only errors
 * and saved-segment paths into events, in arrival order, so the tests read the saved path and the
 * error by position.
 */
package com.dalnolin.mediakit.recorder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Looper;

import com.vallelia.screen.record.service.FakeMediaStore;
import com.vallelia.screen.record.standin.ScreenCaptureStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalnolin.mediakit.recorder.RecordConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderSlipsTest {
    private final List<Object> events = new ArrayList<>();
    /**
     * Every other callback does nothing, so events holds only saved paths and errors.
     */
    private final RecorderController.RecorderCallbacks callbacks = new RecorderController.RecorderCallbacks() {
        public void onInitialized() {}
        public void onStarted() {}
        public void onStopped(String path, Uri uri) {}
        public void onPaused() {}
        public void onResumed() {}
        public void onTick(String time) {}
        public void onError(Exception e) { events.add(e); }
        public void onSegmentSaved(String path, Uri uri) { events.add(path); }
    };

    private MediaProjection projection(Application app) {
        // Asks the platform manager for a projection with a RESULT_OK result and the consent
        // intent from ScreenCaptureStandIn.
        MediaProjection projection = app.getSystemService(MediaProjectionManager.class)
                .getMediaProjection(Activity.RESULT_OK, ScreenCaptureStandIn.consent());
        projection.registerCallback(new MediaProjection.Callback() {}, null);
        return projection;
    }

    @Test
    public void orientationHintComesFromTheRotationTable() {
        ScreenRecorder2 recorder = new ScreenRecorder2();
        assertEquals(0, recorder.getOrientation());
        ScreenRecorder2 landscape = new ScreenRecorder2();
        // rotationIndex is set directly; index 2 must give 270, while a new recorder gives 0.
        landscape.rotationIndex = 2;
        assertEquals(270, landscape.getOrientation());
    }

    @Test
    public void aNextSegmentWithoutItsFileIsReportedNotRecordedOnTheOldDescriptor() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers FakeMediaStore under the "media" authority, so content requests to that
        // authority reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        ScreenRecorder2 recorder = new ScreenRecorder2();
        assertTrue(recorder.init(app, 60000, 0, projection(app), new VideoConfig(720, 1280, 4000000, 30, 2, 16, "avc", "video/avc", null), null, callbacks));
        recorder.start();
        // Saved before the roll-over, to match the path reported for the first saved segment.
        String first = recorder.outputPath;
        // From here on the store refuses requests, so the next segment cannot get its file.
        FakeMediaStore.refuse = true;
        // Sends the max-duration info by hand, the event that ends a segment, instead of waiting
        // for the limit passed to init.
        ScreenRecorder2.onRecorderInfo(recorder, app, recorder.mediaRecorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        // Advances the main looper by 300 ms so that queued work runs before the events are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Expected order: the finished segment's path, then a FileNotFoundException for the
        // refused file, with no output descriptor left.
        assertEquals(first, events.get(0));
        assertTrue(events.get(1) instanceof FileNotFoundException);
        assertNull(recorder.outputFd);
    }

    @Test
    public void encoderRecorderInitReportsSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        // The record directory exists before init runs.
        new File(RecordConfig.INSTANCE.getRecordDir()).mkdirs();
        assertTrue(new ScreenRecorder().init(app, 0, 0, projection(app), new VideoConfig(720, 1280, 4000000, 30, 2, 16, "avc", "video/avc", null), null, callbacks));
        // init succeeded without sending any error to the callbacks.
        assertTrue(events.isEmpty());
    }
}
