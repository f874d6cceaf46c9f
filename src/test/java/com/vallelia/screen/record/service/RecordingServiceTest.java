package com.vallelia.screen.record.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaFormat;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.prefs.AppPreferences;
import com.dalnolin.mediakit.prefs.ServiceLauncher;
import com.dalnolin.mediakit.recorder.RecordConfig;
import com.dalnolin.mediakit.recorder2.RecorderState;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.databinding.ActivityMainBindingImpl;
import com.vallelia.screen.record.databinding.ActivityPreviewBindingLandImpl;
import com.vallelia.screen.record.standin.ScreenCaptureStandIn;
import com.vallelia.screen.record.ui.activity.GetMediaActivity;
import com.vallelia.screen.record.ui.activity.MainActivity;
import com.vallelia.screen.record.ui.activity.PreviewActivity;
import com.vallelia.screen.record.ui.viewmodel.AppViewModel;
import com.vallelia.screen.record.ui.viewmodel.EventViewModel;
import com.vallelia.screen.record.util.NotificationUtil;
import com.vallelia.screen.record.weight.easyfloat.EasyFloat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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
    /**
     * Expected file name: an optional numbered prefix, which split segments carry, then four
     * digits, five dot-separated two-digit groups and ".mp4".
     */
    private static final String NAME = "(分段\\d+_)?\\d{4}(\\.\\d{2}){5}\\.mp4";
    private Application app;
    /**
     * Created by the first openConsent of a test and reused afterwards, so repeated recordings in
     * one test go to the same service instance.
     */
    private ServiceController<RecordingService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so neither recording with sound nor the media reads stop at a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        // A registered AVC encoder at 1920x1080 lets the encoder-and-muxer path find a video
        // codec; the colour format value is passed through as given.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setColorFormats(new int[]{0x7F000789}).build()).build());
        // A 44100 Hz mono AAC encoder for the audio track of the same path.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1)).build()).build());
        // Registered under the "media" authority, so the recorder's MediaStore inserts land in
        // FakeMediaStore, whose files map micRecording reads back.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Binding FloatingService returns a plain Binder, so the service's bind call succeeds
        // without running that service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatingService.class), new Binder());
        // The recorder is a process-wide singleton: start each test from a fresh one.
        Field instance = RecorderState.class.getDeclaredField("sInstance");
        // The field is private, so reflection must open it before writing.
        instance.setAccessible(true);
        // The field is static, so the target object is null.
        instance.set(null, null);
        // Turns off the main screen's first-run guide, so the screen is shown without it.
        AppPreferences.INSTANCE.setFirstMainGuide(app, false);
        // The recorder's folder is named from the external storage of the first test that reads it,
        // while the service makes this test's folder: make the recorder's too.
        new File(RecordConfig.INSTANCE.getRecordDir()).mkdirs();
        // Defaults each test starts from: no time split, the preview opening after a stop, and no
        // shake-to-stop; the split test turns the first and last back on.
        AppPreferences.INSTANCE.setSubsectionTime(app, 0);
        AppPreferences.INSTANCE.setPreviewSwitch(app, true);
        AppPreferences.INSTANCE.setShakeStop(app, false);
    }

    /** Taps record on the main screen: the service has no projection yet, so it opens the consent screen. */
    private GetMediaActivity openConsent(int sound) {
        AppPreferences.INSTANCE.setSoundSwitch(app, sound);
        tapRecordIcon(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The first tap only queues a start intent, so the controller is built from that intent
        // with start id 1; later taps go through deliver to the live instance.
        if (service == null) {
            service = Robolectric.buildService(RecordingService.class, nextServiceIntent()).create().startCommand(0, 1);
        } else {
            deliver();
        }
        // The service answers a start without a projection by opening GetMediaActivity, and this
        // asserts that it did.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(GetMediaActivity.class.getName(), picker.getComponent().getClassName());
        return Robolectric.buildActivity(GetMediaActivity.class, picker).setup().get();
    }

    /** Taps the record icon of the main screen where a finger would: the touch lands on the icon's spot. */
    static void tapRecordIcon(MainActivity main) {
        // The record icon is taken as the first child of the binding's clickable layout.
        View icon = ((ViewGroup) ((ActivityMainBindingImpl) main.getBinding()).clickableLayout).getChildAt(0);
        int[] at = new int[2];
        // Window coordinates are used because the events are dispatched to the decor view, which
        // spans the window. For an icon at (40, 100) sized 80x80, the touch lands at (80, 140).
        icon.getLocationInWindow(at);
        float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending the events through the decor view lets the real hit testing route them to the
        // icon, as a finger press would.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers the up event posted, which queue the service intent read next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns result and data to the capture request GetMediaActivity started for a result, as the
     * consent dialog would.
     */
    private void answer(GetMediaActivity activity, int result, Intent data) {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, result, data);
    }

    /** The next intent sent to RecordingService; the floating window's intents share the queue. */
    private Intent nextServiceIntent() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Intents queued for other services, such as the floating window, are taken from the queue
        // and dropped.
        while (!intent.getComponent().getClassName().equals(RecordingService.class.getName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        return intent;
    }

    /** Hands the next intent sent to the service on to it, as the system would. */
    private void deliver() {
        // The start id is always 2; it is not checked here.
        service.withIntent(nextServiceIntent()).startCommand(0, 2);
        // Lets the work the command posted run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a shown button of the recording notification and lets its broadcast reach the service. */
    private void tapNotification(int button) {
        // The notification is looked up by the id NotificationUtil gives the recording
        // notification.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(NotificationUtil.Companion.getInstance().getRecordingNotificationId());
        // The RemoteViews are inflated locally so their buttons can be clicked like real views.
        View views = notification.contentView.apply(app, null);
        // The tapped button must be visible in the current layout, so this also checks which
        // buttons the state shows.
        assertEquals(View.VISIBLE, views.findViewById(button).getVisibility());
        views.findViewById(button).performClick();
        // Delivers the click's broadcast; the receiver then queues the intent that deliver hands
        // to the service.
        shadowOf(Looper.getMainLooper()).idle();
        deliver();
    }

    private EventViewModel events() {
        // The provider is app-scoped, so this is the same EventViewModel instance the service
        // posts state and status text to.
        return ((BaseApp) app).createAppViewModelProvider().get(EventViewModel.class);
    }

    private void idle(int ms) {
        // Moves the main looper's clock forward and runs everything due by then, which is what
        // fires the recording's once-a-second ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void consentAndRecord(int sound) {
        // GetMediaActivity forwards the consent to the service as a new intent, so deliver is
        // needed before the recorder starts.
        answer(openConsent(sound), Activity.RESULT_OK, ScreenCaptureStandIn.consent());
        deliver();
        assertEquals(RecorderState.State.RECORDING, RecorderState.getInstance().getState());
        assertEquals(RecorderState.State.RECORDING, events().getRecorderState().getValue());
    }

    /** Record, ticks, pause/resume and stop from the notification; returns the preview it opens. */
    private PreviewActivity recordPauseStop(int sound) {
        consentAndRecord(sound);
        // Two looper seconds give two ticks, so the status reads 00:02.
        idle(2000);
        assertEquals("00:02", events().getStatusText().getValue());

        tapNotification(R.id.notification_pause);
        assertEquals(RecorderState.State.PAUSED, events().getRecorderState().getValue());
        // Paused time is not counted: the clock stays at 00:02 through three idle seconds and
        // reads 00:03 after resume rather than 00:06.
        idle(3000);
        assertEquals("00:02", events().getStatusText().getValue());
        tapNotification(R.id.notification_resume);
        assertEquals(RecorderState.State.RECORDING, RecorderState.getInstance().getState());
        assertEquals("00:03", events().getStatusText().getValue());

        tapNotification(R.id.notification_stop);
        assertEquals(RecorderState.State.STOPPED, events().getRecorderState().getValue());
        // Gives the stop's finishing work time to start the preview.
        idle(1000);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("video_path");
        // The record folder string ends with a separator, so one is added to the parent before
        // comparing.
        assertEquals(RecordConfig.INSTANCE.getRecordDir(), new File(path).getParent() + File.separator);
        assertTrue(new File(path).getName(), new File(path).getName().matches(NAME));
        // The finished file must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertFalse(preview.isFinishing());
        // The preview loads the content uri when the intent carries one and the file path
        // otherwise; that value must be the model of the Glide request tagged on the image.
        String model = intent.hasExtra("file_uri") ? intent.getStringExtra("file_uri") : path;
        Object request = preview.binding.previewImage.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(request), String.valueOf(request).contains("model=" + model));
        return preview;
    }

    @Test
    public void micRecordingGoesThroughMediaRecorderToThePreview() {
        PreviewActivity preview = recordPauseStop(0);
        // ScreenRecorder2 writes through a MediaStore item in DCIM/YiJianLuPing named as the path.
        File saved = FakeMediaStore.files.get(preview.fileUri);
        assertTrue(saved.exists());
        assertEquals(new File(preview.videoPath).getName(), saved.getName());
        assertTrue(saved.getPath().endsWith("DCIM/YiJianLuPing/" + saved.getName()));
    }

    @Test
    @Config(qualifiers = "land")
    public void mutedRecordingGoesThroughEncoderAndMuxerToTheLandPreview() {
        // Sound mode 2 has no file uri, so the file is written straight to the path.
        PreviewActivity preview = recordPauseStop(2);
        assertNull(preview.fileUri);
        assertTrue(new File(preview.videoPath).exists());
        // The land qualifier must select the landscape binding.
        assertTrue(preview.binding instanceof ActivityPreviewBindingLandImpl);
    }

    @Test
    public void internalSoundRecordingCapturesThePlaybackIntoTheFileOfThePreview() {
        // Sound mode 1 records the device's playback.
        PreviewActivity preview = recordPauseStop(1);
        // Nothing is drawn on the host's screen, so what the file holds is the captured sound.
        assertTrue(new File(preview.videoPath).length() > 0);
    }

    @Test
    public void splitByTimeStartsASecondSegmentAndAShakeStops() throws Exception {
        // With split value 1, a segment is closed after thirty minutes, as the comment below
        // relies on.
        AppPreferences.INSTANCE.setSubsectionTime(app, 1);
        AppPreferences.INSTANCE.setShakeStop(app, true);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // An accelerometer is added so the shake detector has a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        File dir = new File(RecordConfig.INSTANCE.getRecordDir());
        // The record folder is shared across tests, so files already present are noted and later
        // left out of the count.
        List<String> before = dir.exists() ? Arrays.asList(dir.list()) : new ArrayList<>();
        consentAndRecord(2);
        // Thirty-one minutes crosses the thirty-minute mark once, so exactly one split happens.
        idle(31 * 60 * 1000);
        assertEquals(RecorderState.State.RECORDING, RecorderState.getInstance().getState());
        // A phone at rest, then a hard shake a moment later.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        // Thread.sleep lets real time pass between the two readings; idling the looper would not.
        Thread.sleep(150);
        // A jump of 300 on the x axis against the 9.8 at rest is what counts as a hard shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{300, 0, 9.8f}).build());
        idle(1000);
        assertEquals(RecorderState.State.STOPPED, events().getRecorderState().getValue());
        // The 30-minute split closed the first segment and went on in a second one.
        String second = new File(shadowOf(app).getNextStartedActivity().getStringExtra("video_path")).getName();
        assertTrue(second, second.startsWith("分段2_"));
        // New files minus the second segment must leave exactly one file, the first segment.
        List<String> first = new ArrayList<>(Arrays.asList(dir.list()));
        first.removeAll(before);
        first.remove(second);
        assertEquals(1, first.size());
        assertTrue(first.get(0), first.get(0).startsWith("分段1_"));
    }

    /** The app's storage-full window: its message, then dismissed with its button. */
    private void assertStorageFullShownAndDismiss() {
        // EasyFloat shows the window under the tag "storage_full".
        assertTrue(EasyFloat.isShow("storage_full"));
        View window = EasyFloat.getFloatView("storage_full");
        TextView message = window.findViewById(R.id.float_msg_text);
        assertTrue(message.getText().toString().contains("存储空间不足"));
        // The ok button must close the window.
        window.findViewById(R.id.ok).performClick();
        assertFalse(EasyFloat.isShow("storage_full"));
    }

    @Test
    public void tooLittleFreeSpaceStopsARecordingOnceAndRefusesTheNext() {
        File volume = Environment.getExternalStorageDirectory();
        for (int sound : new int[]{2, 0}) { // the encoder's engine, then MediaRecorder's
            // Restores the real volume, which the previous round replaced, so this round can start
            // recording.
            ShadowEnvironment.setExternalStorageDirectory(volume.toPath());
            consentAndRecord(sound);
            // A volume that cannot exist has no usable space: the next tick stops the recording.
            ShadowEnvironment.setExternalStorageDirectory(Paths.get("/dev/null/volume"));
            idle(1000);
            assertEquals(RecorderState.State.STOPPED, events().getRecorderState().getValue());
            assertStorageFullShownAndDismiss();
            // After three more seconds the status must still be empty, which shows the ticks
            // stopped with the recording.
            idle(3000);
            assertEquals("no tick after the stop", "", events().getStatusText().getValue());
            assertFalse(EasyFloat.isShow("storage_full"));
            // Drops the queued preview so the next openConsent reads the consent screen instead.
            shadowOf(app).clearNextStartedActivities(); // the preview of what was recorded
        }

        // The volume is still the impossible one, so this start is refused: the state stays
        // STOPPED and the storage-full window appears again.
        answer(openConsent(0), Activity.RESULT_OK, ScreenCaptureStandIn.consent());
        deliver();
        assertEquals(RecorderState.State.STOPPED, RecorderState.getInstance().getState());
        assertStorageFullShownAndDismiss();
    }

    /** Consent from the main screen's record tap; returns the projection stand-in it hands over. */
    private ScreenCaptureStandIn consentTo(int sound) {
        Intent consent = ScreenCaptureStandIn.consent();
        answer(openConsent(sound), Activity.RESULT_OK, consent);
        deliver();
        return (ScreenCaptureStandIn) consent.getExtras().getBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION);
    }

    /** The floating window allowed, so the 3 s start countdown applies. */
    private void countdown() {
        // Only this line sets the countdown; the next one enables the floating window, which the
        // countdown needs.
        AppPreferences.INSTANCE.setCountdown(app, 3);
        ((BaseApp) app).createAppViewModelProvider().get(AppViewModel.class).floatingWindowEnabled.setValue(true);
    }

    @Test
    public void destroyingTheServiceWhileRecordingEndsTheProjection() {
        ScreenCaptureStandIn projection = consentTo(0);
        assertEquals(RecorderState.State.RECORDING, RecorderState.getInstance().getState());
        // Destroyed while recording, the service must stop the projection it was handed.
        service.destroy();
        assertFalse("projection stopped", projection.isValid());
    }

    @Test
    public void destroyingTheServiceDuringTheStartCountdownEndsTheProjection() {
        countdown();
        ScreenCaptureStandIn projection = consentTo(0);
        // During the countdown the recorder waits in READY.
        assertEquals(RecorderState.State.READY, RecorderState.getInstance().getState());
        service.destroy();
        assertFalse("projection stopped", projection.isValid());
        // Four seconds passes the three-second countdown, and the recorder must end STOPPED, not
        // RECORDING.
        idle(4000);
        assertEquals(RecorderState.State.STOPPED, RecorderState.getInstance().getState());
    }

    @Test
    public void aStopDuringTheStartCountdownStartsNoRecording() {
        countdown();
        // Both rounds reuse one service, so the second also shows that a stopped countdown leaves
        // the service ready for another start.
        for (int sound : new int[]{0, 2}) { // MediaRecorder's engine, then the encoder's
            consentTo(sound);
            assertEquals(RecorderState.State.READY, RecorderState.getInstance().getState());
            // The launcher only queues the stop intent, so deliver is needed.
            ServiceLauncher.instance.stopRecording(app);
            deliver();
            idle(4000);
            assertEquals(RecorderState.State.STOPPED, RecorderState.getInstance().getState());
            assertEquals(RecorderState.State.STOPPED, events().getRecorderState().getValue());
            assertFalse("no error message", shown("录制出现错误"));
        }
    }

    /** Whether a window or the latest toast shows the text. */
    private boolean shown(String text) {
        // These are the views Robolectric tracks as added to windows, including floating windows.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews());
        // The latest toast's view is searched too.
        if (ShadowToast.getLatestToast() != null) views.add(ShadowToast.getLatestToast().getView());
        for (View view : views) {
            if (has(view, text)) return true;
        }
        return false;
    }

    /**
     * A depth-first search: a TextView whose text contains the string matches, and a ViewGroup is
     * searched through its children.
     */
    private static boolean has(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        // The instanceof check in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void deniedConsentLeavesTheRecorderReady() {
        GetMediaActivity activity = openConsent(0);
        // No data comes with a cancellation.
        answer(activity, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        // A cancel sends nothing to the service; the earlier start intents were already taken by
        // openConsent.
        assertNull(shadowOf(app).getNextStartedService());
        // The recorder stays READY rather than moving to STOPPED.
        assertEquals(RecorderState.State.READY, RecorderState.getInstance().getState());
    }
}
