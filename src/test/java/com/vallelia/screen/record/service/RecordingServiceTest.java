package com.vallelia.screen.record.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.prefs.AppPreferences;
import com.dalnolin.mediakit.prefs.ServiceLauncher;
import com.dalnolin.mediakit.recorder.RecordConfig;
import com.dalnolin.mediakit.recorder2.RecorderState;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.standin.ScreenCaptureStandIn;
import com.vallelia.screen.record.ui.activity.GetMediaActivity;
import com.vallelia.screen.record.ui.activity.PreviewActivity;
import com.vallelia.screen.record.ui.viewmodel.EventViewModel;
import com.vallelia.screen.record.weight.easyfloat.EasyFloat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RecordingServiceTest {
    private static final String NAME = "(分段\\d+_)?\\d{4}(\\.\\d{2}){5}\\.mp4";
    private Application app;
    private ServiceController<RecordingService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setColorFormats(new int[]{0x7F000789}).build()).build());
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1)).build()).build());
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatingService.class), new Binder());
        // The recorder is a process-wide singleton: start each test from a fresh one.
        Field instance = RecorderState.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppPreferences.INSTANCE.setSubsectionTime(app, 0);
        AppPreferences.INSTANCE.setPreviewSwitch(app, true);
    }

    /** The record entry: the service has no projection yet, so it opens the consent screen. */
    private GetMediaActivity openConsent(int sound) {
        AppPreferences.INSTANCE.setSoundSwitch(app, sound);
        ServiceLauncher.instance.startRecording(app);
        service = Robolectric.buildService(RecordingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(GetMediaActivity.class.getName(), picker.getComponent().getClassName());
        return Robolectric.buildActivity(GetMediaActivity.class, picker).setup().get();
    }

    private void answer(GetMediaActivity activity, int result, Intent data) {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, result, data);
    }

    /** Hands the next intent sent to the service on to it, as the system would. */
    private void deliver() {
        Intent intent = shadowOf(app).getNextStartedService();
        // The service's own bind of the floating window is recorded in the same queue.
        while (!intent.getComponent().getClassName().equals(RecordingService.class.getName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        service.withIntent(intent).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EventViewModel events() {
        return ((BaseApp) app).createAppViewModelProvider().get(EventViewModel.class);
    }

    private void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Consent, RECORDING and ticking, pause/resume, stop; returns the preview's intent. */
    private Intent recordPauseStop(int sound) {
        answer(openConsent(sound), Activity.RESULT_OK, ScreenCaptureStandIn.consent());
        deliver();
        assertEquals(RecorderState.State.RECORDING, RecorderState.getInstance().getState());
        assertEquals(RecorderState.State.RECORDING, events().getRecorderState().getValue());
        idle(2000);
        assertEquals("00:02", events().getStatusText().getValue());

        ServiceLauncher.instance.pauseRecording(app);
        deliver();
        assertEquals(RecorderState.State.PAUSED, events().getRecorderState().getValue());
        idle(3000);
        assertEquals("00:02", events().getStatusText().getValue());
        ServiceLauncher.instance.resumeRecording(app);
        deliver();
        assertEquals(RecorderState.State.RECORDING, RecorderState.getInstance().getState());
        assertEquals("00:03", events().getStatusText().getValue());

        ServiceLauncher.instance.stopRecording(app);
        deliver();
        assertEquals(RecorderState.State.STOPPED, events().getRecorderState().getValue());
        idle(1000);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("video_path");
        assertEquals(RecordConfig.INSTANCE.getRecordDir(), new File(path).getParent() + File.separator);
        assertTrue(new File(path).getName(), new File(path).getName().matches(NAME));
        return preview;
    }

    @Test
    public void micRecordingGoesThroughMediaRecorderAndMediaStore() {
        Intent preview = recordPauseStop(0);
        // ScreenRecorder2 writes through a MediaStore item in DCIM/YiJianLuPing named as the path.
        String uri = preview.getStringExtra("file_uri");
        assertNotNull(uri);
        File saved = FakeMediaStore.files.get(android.net.Uri.parse(uri));
        assertTrue(saved.exists());
        assertEquals(new File(preview.getStringExtra("video_path")).getName(), saved.getName());
        assertTrue(saved.getPath().endsWith("DCIM/YiJianLuPing/" + saved.getName()));
    }

    @Test
    public void mutedRecordingGoesThroughEncoderAndMuxer() {
        Intent preview = recordPauseStop(2);
        assertNull(preview.getStringExtra("file_uri"));
        assertTrue(new File(preview.getStringExtra("video_path")).exists());
    }

    @Test
    public void splitByTimeStartsASecondSegment() {
        AppPreferences.INSTANCE.setSubsectionTime(app, 1);
        File dir = new File(RecordConfig.INSTANCE.getRecordDir());
        List<String> before = dir.exists() ? Arrays.asList(dir.list()) : new ArrayList<>();
        answer(openConsent(2), Activity.RESULT_OK, ScreenCaptureStandIn.consent());
        deliver();
        idle(31 * 60 * 1000);
        assertEquals(RecorderState.State.RECORDING, RecorderState.getInstance().getState());
        ServiceLauncher.instance.stopRecording(app);
        deliver();
        idle(1000);
        // The 30-minute split closed the first segment and went on in a second one.
        String second = new File(shadowOf(app).getNextStartedActivity().getStringExtra("video_path")).getName();
        assertTrue(second, second.startsWith("分段2_"));
        List<String> first = new ArrayList<>(Arrays.asList(dir.list()));
        first.removeAll(before);
        first.remove(second);
        assertEquals(1, first.size());
        assertTrue(first.get(0), first.get(0).startsWith("分段1_"));
    }

    @Test
    public void tooLittleFreeSpaceRefusesToStart() {
        GetMediaActivity activity = openConsent(0);
        // A volume that is not there has no usable space.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/no-such-volume"));
        answer(activity, Activity.RESULT_OK, ScreenCaptureStandIn.consent());
        deliver();
        assertEquals(RecorderState.State.READY, RecorderState.getInstance().getState());
        assertNull(events().getRecorderState().getValue());
        assertTrue(EasyFloat.isShow("storage_full"));
        View window = EasyFloat.getFloatView("storage_full");
        TextView message = window.findViewById(R.id.float_msg_text);
        assertTrue(message.getText().toString().contains("存储空间不足"));
        window.findViewById(R.id.ok).performClick();
        assertFalse(EasyFloat.isShow("storage_full"));
    }

    @Test
    public void deniedConsentLeavesTheRecorderReady() {
        GetMediaActivity activity = openConsent(0);
        answer(activity, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(RecorderState.State.READY, RecorderState.getInstance().getState());
    }
}
