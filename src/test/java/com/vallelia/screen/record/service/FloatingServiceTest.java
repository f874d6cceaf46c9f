/*
 * Drives the floating ball, its menu, the camera and paint overlays and the screenshot path
 * through the real MainActivity and the two services under Robolectric. Robolectric only records
 * service starts, so deliver hands each queued intent to FloatingService or RecordingService,
 * building each controller on first use and reusing it after. Overlay windows are found by walking
 * the views the shadowed window manager holds. Recorder states are posted on the shared
 * EventViewModel in place of RecordingService, and idle advances the main looper past countdowns,
 * delays and click guards.
 */
package com.vallelia.screen.record.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.prefs.AppPreferences;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ServiceLauncher;
import com.dalnolin.mediakit.recorder2.RecorderState;
import com.dalnolin.mediakit.screenshot.ScreenshotManager;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.ImgInfo;
import com.vallelia.screen.record.standin.ScreenCaptureStandIn;
import com.vallelia.screen.record.ui.activity.GetMediaActivity;
import com.vallelia.screen.record.ui.activity.MainActivity;
import com.vallelia.screen.record.ui.activity.SplashActivity;
import com.vallelia.screen.record.ui.viewmodel.AppViewModel;
import com.vallelia.screen.record.ui.viewmodel.EventViewModel;
import com.vallelia.screen.record.weight.camera.FloatCameraLayout;
import com.vallelia.screen.record.weight.edit.img.paint.PaintView;
import com.vallelia.screen.record.weight.floaButton.floatball.FloatBall;
import com.vallelia.screen.record.weight.floaButton.menu.FloatMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Floating ball and menu, screenshot, floating camera and paint board, from the main screen's buttons or the ball's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FloatingServiceTest {
    private Application app;
    private AppViewModel appViewModel;
    private EventViewModel events;
    /**
     * Null until deliver meets the first intent for that service; JUnit builds a new test instance
     * per test, so each test starts without a service.
     */
    private ServiceController<FloatingService> floating;
    private ServiceController<RecordingService> recording;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both view models come from the application's provider, the same instances the activities
        // and services observe.
        appViewModel = ((BaseApp) app).createAppViewModelProvider().get(AppViewModel.class);
        events = ((BaseApp) app).createAppViewModelProvider().get(EventViewModel.class);
        AppPreferences.INSTANCE.setFirstMainGuide(app, false);
        // The store outlives a test: the ball is shown unless the settings hide it, after a 3 s countdown.
        AppPreferences.INSTANCE.setHideWindow(app, false);
        AppPreferences.INSTANCE.setCountdown(app, 3);
        // The runtime permissions are granted up front. The overlay permission is not among them;
        // grantOverlay sets it separately.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** The overlay permission as the main screen leaves it once the user has granted it. */
    private void grantOverlay() {
        // Sets both the system's overlay answer and the preference recording that the user went to
        // grant it.
        ShadowSettings.setCanDrawOverlays(true);
        AppPreferences.INSTANCE.setGoOpenWindowPermission(app, true);
    }

    /** The main screen as the splash opens it, past its status refresh. */
    private ActivityController<MainActivity> main() {
        // The isSplash extra mirrors the splash's launch; the 500 ms idle lets posted refresh work
        // run.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("isSplash", true)).setup();
        idle(500);
        return main;
    }

    /** Hands the intents sent to the two services on to them, as the system would. */
    private void deliver() {
        // Drains the queue one intent at a time. The first intent for a service builds it, creates
        // it and starts it with start id 1; later intents reuse the controller with start id 2.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(FloatingService.class.getName())) {
                floating = floating == null ? Robolectric.buildService(FloatingService.class, intent).create().startCommand(0, 1)
                        : floating.withIntent(intent).startCommand(0, 2);
            } else {
                recording = recording == null ? Robolectric.buildService(RecordingService.class, intent).create().startCommand(0, 1)
                        : recording.withIntent(intent).startCommand(0, 2);
            }
        }
        // 400 ms lets the window adds and removals the services post take effect.
        idle(400);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Searches every window depth first and returns the first view of the type. It returns null
     * when no window holds one, which the tests use to assert a window has gone.
     */
    private <T extends View> T window(Class<T> type) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            T found = find(view, type);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // Sends the event straight to the view with down and event times 0, bypassing where the
        // window sits on screen.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps the ball, then its menu item index (of three). */
    private void tapMenuItem(int index) {
        FloatBall ball = window(FloatBall.class);
        // Down and up at the same point, with no move between them, make a tap rather than a drag.
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        ViewGroup items = (ViewGroup) window(FloatMenu.class).getChildAt(0);
        assertEquals(3, items.getChildCount());
        items.getChildAt(index).performClick();
        // Leaves the intent that the tapped item sent queued, for the caller to read or deliver.
        assertNull("a tap closes the menu", window(FloatMenu.class));
    }

    /** The action a tap on menu item index sent to the recording service. */
    private String menuAction(int index) {
        tapMenuItem(index);
        // Reads the queued intent without delivering it, so the recording service never runs the
        // action.
        return shadowOf(app).getNextStartedService().getAction();
    }

    private static void click(View view) {
        idle(1000); // past the buttons' double-click guard
        view.performClick();
    }

    @Test
    public void withoutOverlayTheMainButtonsAskForItAndTheGrantIsTakenOnReturn() {
        ActivityController<MainActivity> main = main();
        MainActivity activity = main.get();
        // Without the overlay permission the main screen shows its tip.
        assertEquals(View.VISIBLE, activity.getBinding().floatTipLayout.getVisibility());
        // Each of both buttons opens the permission dialog, and its OK sends the user to the
        // overlay settings screen.
        for (View button : new View[]{activity.getBinding().firstBar, activity.getBinding().secondBar}) {
            click(button);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.dialog_ok).performClick();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        }
        // With nothing granted, delivering the queued intents adds neither the camera nor the
        // paint window.
        deliver();
        assertNull(window(FloatCameraLayout.class));
        assertNull(window(PaintView.class));

        // Granting and then a pause and resume of the main screen play the user's return from
        // settings; 1500 ms lets the check run.
        ShadowSettings.setCanDrawOverlays(true);
        main.pause().resume();
        idle(1500);
        assertEquals(true, appViewModel.floatingWindowEnabled.getValue());
        assertTrue(AppPreferences.INSTANCE.isGoOpenWindowPermission(app));
        assertEquals(View.GONE, activity.getBinding().floatTipLayout.getVisibility());
    }

    @Test
    public void ballShowsAfterTheCountdownAndItsMenuFollowsTheRecorderState() {
        grantOverlay();
        ActivityController<MainActivity> main = main();
        deliver();
        // The floating service is running, yet the ball stays hidden while the main screen is
        // shown.
        assertNull("the main screen keeps the ball hidden", window(FloatBall.class));
        idle(1000); // past the buttons' double-click guard
        RecordingServiceTest.tapRecordIcon(main.get());
        assertEquals("recorder.services.action.start", shadowOf(app).getNextStartedService().getAction());

        // The states RecordingService posts: the ball waits out the 3 s countdown, then offers pause, stop, home.
        events.recorderState.setValue(RecorderState.State.READY);
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
        assertNull(window(FloatBall.class));
        idle(4000);
        events.recorderState.setValue(RecorderState.State.RECORDING);
        // While recording, the menu offers pause (0), stop (1) and home (2); home opens the
        // splash.
        assertEquals("recorder.services.action.pause", menuAction(0));
        assertEquals("recorder.services.action.stop", menuAction(1));
        tapMenuItem(2);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once stopped, item 0 starts a recording and item 1 takes a screenshot.
        events.recorderState.setValue(RecorderState.State.STOPPED);
        assertEquals("recorder.services.action.start", menuAction(0));
        assertEquals("recorder.services.action.screenshot", menuAction(1));

        // Dragged from the right edge onto the trash at the bottom centre, the ball is hidden.
        FloatBall ball = window(FloatBall.class);
        Point size = new Point();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getSize(size);
        // The drag starts 10 px inside the right edge at mid-height and moves to the bottom
        // centre, 60 px above the bottom edge, where the ball reports that it intersects the
        // trash.
        touch(ball, MotionEvent.ACTION_DOWN, size.x - 10, size.y / 2f);
        touch(ball, MotionEvent.ACTION_MOVE, size.x / 2f, size.y - 60);
        assertEquals(FloatBall.STATE_INTERSECTING, ball.getState());
        touch(ball, MotionEvent.ACTION_UP, size.x / 2f, size.y - 60);
        // Dropping it there removes the window within the 400 ms idle.
        idle(400);
        assertNull(window(FloatBall.class));
    }

    @Test
    public void withoutACountdownTheBallShowsAtOnceWhileRecording() {
        // With countdown 0 the ball is present as soon as the main screen is destroyed, without
        // any idle.
        AppPreferences.INSTANCE.setCountdown(app, 0);
        grantOverlay();
        ActivityController<MainActivity> main = main();
        deliver();
        idle(1000);
        RecordingServiceTest.tapRecordIcon(main.get());
        events.recorderState.setValue(RecorderState.State.READY);
        main.pause().stop().destroy();
        assertNotNull(window(FloatBall.class));
    }

    /** The ball, shown with the overlay allowed as after a recording. */
    private void showBall() {
        // floatingWindowEnabled is set first, then the show intent is queued and delivered.
        appViewModel.floatingWindowEnabled.setValue(true);
        ServiceLauncher.instance.showFloatingWindow(app);
        deliver();
    }

    @Test
    public void aShowRightAfterAHideKeepsTheBallOnScreen() {
        showBall();
        assertNotNull(window(FloatBall.class));
        // Hidden and shown again within the 300 ms the hide takes to leave the window.
        ServiceLauncher.instance.hideFloatingWindow(app);
        ServiceLauncher.instance.showFloatingWindow(app);
        deliver();
        idle(400);
        FloatBall ball = window(FloatBall.class);
        assertNotNull("the ball is on screen", ball);
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    @Test
    public void destroyingTheServiceRemovesItsBall() {
        showBall();
        assertNotNull(window(FloatBall.class));
        // Destroying the controller runs the service's onDestroy; 400 ms lets the removal land.
        floating.destroy();
        idle(400);
        assertNull("the ball left with its service", window(FloatBall.class));
    }

    @Test
    public void cameraButtonAddsTheCameraWindowAndASecondTapRemovesIt() {
        grantOverlay();
        MainActivity activity = main().get();
        // The first button toggles the camera window, and cameraShown follows each toggle.
        click(activity.getBinding().firstBar);
        deliver();
        assertNotNull(window(FloatCameraLayout.class));
        assertEquals(true, events.cameraShown.getValue());

        click(activity.getBinding().firstBar);
        deliver();
        assertNull(window(FloatCameraLayout.class));
        assertEquals(false, events.cameraShown.getValue());
    }

    @Test
    public void drawingOnThePaintBoardChangesItsBitmapAndUndoAndCloseClearIt() {
        grantOverlay();
        MainActivity activity = main().get();
        click(activity.getBinding().secondBar);
        deliver();
        assertEquals(true, events.paintShown.getValue());
        PaintView paintView = window(PaintView.class);
        // A blank board has only zero pixels, so any stroke pixel makes hasInk true.
        assertFalse(hasInk(paintView.getPaintBit()));
        stroke(paintView);
        assertTrue(hasInk(paintView.getPaintBit()));

        // Revoke undoes the only stroke, leaving the board blank again.
        clickInWindows(R.id.paint_fun_revoke);
        assertFalse(hasInk(paintView.getPaintBit()));

        stroke(paintView);
        // Close clears the undo history, removes the window and resets paintShown.
        clickInWindows(R.id.paint_fun_close);
        assertFalse(paintView.canUndo());
        assertNull(window(PaintView.class));
        assertEquals(false, events.paintShown.getValue());
    }

    private static void stroke(View view) {
        // One stroke from (100, 100) to (200, 220).
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 200, 220);
        touch(view, MotionEvent.ACTION_UP, 200, 220);
    }

    private void clickInWindows(int id) {
        // Clicks the first view with the id found in any window root; fails the test if no window
        // has one.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (view.findViewById(id) != null) {
                view.findViewById(id).performClick();
                return;
            }
        }
        fail("no view " + id);
    }

    private static boolean hasInk(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != 0) return true;
            }
        }
        return false;
    }

    @Test
    public void screenshotItemSavesThePngOfTheCapturedFrameAndTheScreenshotListSeesIt() throws Exception {
        // ListedMedia under "media" makes the saved screenshot visible to loadScreenshots.
        Robolectric.setupContentProvider(ListedMedia.class, "media");
        showBall();
        tapMenuItem(1);
        deliver();
        // No projection yet: the consent screen asks, and its answer goes back to the service.
        GetMediaActivity consent = Robolectric.buildActivity(GetMediaActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The consent is answered with RESULT_OK and ScreenCaptureStandIn's data, and the activity
        // passes it on to the service, delivered next.
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, Activity.RESULT_OK, ScreenCaptureStandIn.consent());
        deliver();

        // Plays the compositor: the screen's frame goes into the capture's surface.
        Field field = ScreenshotManager.class.getDeclaredField("imageReader");
        field.setAccessible(true);
        ImageReader reader = (ImageReader) field.get(ScreenshotManager.Companion.getInstance());
        int frameColor = 0xFF40C040;
        // An opaque colour drawn into the reader's surface plays the screen's frame.
        Canvas canvas = reader.getSurface().lockHardwareCanvas();
        canvas.drawColor(frameColor);
        reader.getSurface().unlockCanvasAndPost(canvas);

        // Saving runs off the main thread: up to 100 rounds of 100 ms of looper time plus a 10 ms
        // sleep, until imageListChanged is set.
        for (int i = 0; i < 100 && appViewModel.imageListChanged.getValue() == null; i++) {
            idle(100);
            Thread.sleep(10);
        }
        assertEquals(true, appViewModel.imageListChanged.getValue());
        List<?> screenshots = MediaFileUtils.INSTANCE.loadScreenshots(app);
        assertEquals(1, screenshots.size());
        Bitmap png = BitmapFactory.decodeFile(((ImgInfo) screenshots.get(0)).getPath());
        // PNG is lossless, so the centre pixel must equal the drawn colour exactly.
        assertEquals(reader.getWidth(), png.getWidth());
        assertEquals(frameColor, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        // The flash has run its course and the ball, hidden for the capture, is back.
        deliver();
        assertNotNull(window(FloatBall.class));
        // No toast means no error was reported.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScreenshotThatCannotStartDoesNotBlockTheNextOne() throws Exception {
        MediaProjection projection = app.getSystemService(MediaProjectionManager.class)
                .getMediaProjection(Activity.RESULT_OK, ScreenCaptureStandIn.consent());
        projection.registerCallback(new MediaProjection.Callback() {}, null);
        // results[0] counts errors and results[1] counts saves.
        int[] results = {0, 0};
        ScreenshotManager manager = ScreenshotManager.Companion.getInstance();
        manager.attach(app, new ScreenshotManager.SaveCallback() {
            public void onSaved(boolean success, String path, Uri uri) { results[1]++; }
            public void onCancel() {}
            public void onError() { results[0]++; }
        });
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // A refused insert makes start report onError at once: the count is checked right after
        // the call, with no idle.
        FakeMediaStore.refuse = true; // a full volume takes no new file
        manager.start(projection);
        assertEquals(1, results[0]);
        FakeMediaStore.refuse = false;
        // The same projection works for a second start once the store accepts inserts again.
        manager.start(projection);
        for (int i = 0; i < 100 && results[1] == 0; i++) {
            idle(100);
            Thread.sleep(10);
        }
        // Exactly one save: the failed attempt neither blocked this one nor produced a save of its
        // own.
        assertEquals(1, results[1]);
    }

    /** The media store double of [Recording], which also lists what was inserted (as images). */
    public static class ListedMedia extends FakeMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Lists every inserted file as an image/png row. The id is the uri's last segment and
            // the size is the file's current length. Projection, selection and sort are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "mime_type", "_data", "_size"});
            for (Map.Entry<Uri, File> row : files.entrySet()) {
                File file = row.getValue();
                cursor.addRow(new Object[]{Long.parseLong(row.getKey().getLastPathSegment()), file.getName(), "image/png", file.getPath(), file.length()});
            }
            return cursor;
        }
    }
}
