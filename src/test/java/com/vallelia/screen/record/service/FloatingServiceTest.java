package com.vallelia.screen.record.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ServiceLauncher;
import com.dalnolin.mediakit.recorder2.RecorderState;
import com.dalnolin.mediakit.screenshot.ScreenshotManager;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.ImgInfo;
import com.vallelia.screen.record.standin.ScreenCaptureStandIn;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FloatingServiceTest {
    private Application app;
    private AppViewModel appViewModel;
    private EventViewModel events;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appViewModel = ((BaseApp) app).createAppViewModelProvider().get(AppViewModel.class);
        events = ((BaseApp) app).createAppViewModelProvider().get(EventViewModel.class);
        // What MainActivity stores once the overlay permission is granted.
        appViewModel.floatingWindowEnabled.setValue(true);
    }

    private ServiceController<FloatingService> floating(String action) {
        ServiceController<FloatingService> service =
                Robolectric.buildService(FloatingService.class, new Intent(action)).create().startCommand(0, 1);
        idle(100);
        return service;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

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
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void stroke(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 200, 220);
        touch(view, MotionEvent.ACTION_UP, 200, 220);
    }

    /** Taps the ball, then menu item index; gives the action the item sent to the recording service. */
    private String tapMenuItem(int index) {
        FloatBall ball = window(FloatBall.class);
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        ViewGroup items = (ViewGroup) window(FloatMenu.class).getChildAt(0);
        assertEquals(3, items.getChildCount());
        items.getChildAt(index).performClick();
        assertNull("a tap closes the menu", window(FloatMenu.class));
        return shadowOf(app).getNextStartedService().getAction();
    }

    @Test
    public void ballShowsWithOverlayAllowedAndItsMenuFollowsTheRecorderState() {
        floating("float.services.action.show");
        assertEquals("recorder.services.action.start", tapMenuItem(0));
        assertEquals("recorder.services.action.screenshot", tapMenuItem(1));

        events.recorderState.setValue(RecorderState.State.RECORDING);
        assertEquals("recorder.services.action.pause", tapMenuItem(0));
        assertEquals("recorder.services.action.stop", tapMenuItem(1));

        events.recorderState.setValue(RecorderState.State.STOPPED);
        assertEquals("recorder.services.action.start", tapMenuItem(0));
    }

    @Test
    public void ballStaysHiddenWithoutOverlay() {
        appViewModel.floatingWindowEnabled.setValue(false);
        floating("float.services.action.show");
        assertNull(window(FloatBall.class));
    }

    @Test
    public void ballDroppedOnTheTrashIsHidden() {
        floating("float.services.action.show");
        FloatBall ball = window(FloatBall.class);
        Point size = new Point();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getSize(size);
        // From the ball on the right edge down to the trash at the bottom centre (screen places).
        touch(ball, MotionEvent.ACTION_DOWN, size.x - 10, size.y / 2f);
        touch(ball, MotionEvent.ACTION_MOVE, size.x / 2f, size.y - 60);
        assertEquals(FloatBall.STATE_INTERSECTING, ball.getState());
        touch(ball, MotionEvent.ACTION_UP, size.x / 2f, size.y - 60);
        idle(400);
        assertNull(window(FloatBall.class));
    }

    @Test
    public void cameraToggleAddsTheCameraWindowAndASecondToggleRemovesIt() {
        ServiceController<FloatingService> service = floating("float.services.action.camera.show");
        assertNotNull(window(FloatCameraLayout.class));
        assertEquals(true, events.cameraShown.getValue());

        service.withIntent(new Intent("float.services.action.camera.show")).startCommand(0, 2);
        assertNull(window(FloatCameraLayout.class));
        assertEquals(false, events.cameraShown.getValue());
    }

    @Test
    public void drawingOnThePaintBoardChangesItsBitmapAndUndoAndCloseClearIt() {
        floating("float.services.action.paint.show");
        assertEquals(true, events.paintShown.getValue());
        PaintView paintView = window(PaintView.class);
        assertFalse(hasInk(paintView.getPaintBit()));
        stroke(paintView);
        assertTrue(hasInk(paintView.getPaintBit()));

        clickInWindows(R.id.paint_fun_revoke);
        assertFalse(hasInk(paintView.getPaintBit()));

        stroke(paintView);
        clickInWindows(R.id.paint_fun_close);
        assertFalse(paintView.canUndo());
        assertNull(window(PaintView.class));
        assertEquals(false, events.paintShown.getValue());
    }

    private void clickInWindows(int id) {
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
    public void screenshotSavesThePngOfTheCapturedFrameAndTheScreenshotListSeesIt() throws Exception {
        Robolectric.setupContentProvider(ListedMedia.class, "media");
        // The consent screen's answer, as GetMediaActivity hands it on.
        ServiceLauncher.instance.startRecordingWithData(app, ScreenCaptureStandIn.consent(), Activity.RESULT_OK, true);
        Robolectric.buildService(RecordingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(400);

        // Plays the compositor: the screen's frame goes into the capture's surface.
        Field field = ScreenshotManager.class.getDeclaredField("imageReader");
        field.setAccessible(true);
        ImageReader reader = (ImageReader) field.get(ScreenshotManager.Companion.getInstance());
        int frameColor = 0xFF40C040;
        Canvas canvas = reader.getSurface().lockHardwareCanvas();
        canvas.drawColor(frameColor);
        reader.getSurface().unlockCanvasAndPost(canvas);

        for (int i = 0; i < 100 && appViewModel.imageListChanged.getValue() == null; i++) {
            idle(100);
            Thread.sleep(10);
        }
        assertEquals(true, appViewModel.imageListChanged.getValue());
        List<?> screenshots = MediaFileUtils.INSTANCE.loadScreenshots(app);
        assertEquals(1, screenshots.size());
        Bitmap png = BitmapFactory.decodeFile(((ImgInfo) screenshots.get(0)).getPath());
        assertEquals(reader.getWidth(), png.getWidth());
        assertEquals(frameColor, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    @Test
    public void aScreenshotThatCannotStartDoesNotBlockTheNextOne() throws Exception {
        MediaProjection projection = app.getSystemService(MediaProjectionManager.class)
                .getMediaProjection(Activity.RESULT_OK, ScreenCaptureStandIn.consent());
        projection.registerCallback(new MediaProjection.Callback() {}, null);
        int[] results = {0, 0};
        ScreenshotManager manager = ScreenshotManager.Companion.getInstance();
        manager.attach(app, new ScreenshotManager.SaveCallback() {
            public void onSaved(boolean success, String path, Uri uri) { results[1]++; }
            public void onCancel() {}
            public void onError() { results[0]++; }
        });
        Robolectric.setupContentProvider(FullMedia.class, "media");
        manager.start(projection);
        assertEquals(1, results[0]);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        manager.start(projection);
        for (int i = 0; i < 100 && results[1] == 0; i++) {
            idle(100);
            Thread.sleep(10);
        }
        assertEquals(1, results[1]);
    }

    /** A media store that takes no new file. */
    public static class FullMedia extends FakeMediaStore {
        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }
    }

    /** The media store double of [Recording], which also lists what was inserted (as images). */
    public static class ListedMedia extends FakeMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "mime_type", "_data", "_size"});
            for (Map.Entry<Uri, File> row : files.entrySet()) {
                File file = row.getValue();
                cursor.addRow(new Object[]{Long.parseLong(row.getKey().getLastPathSegment()), file.getName(), "image/png", file.getPath(), file.length()});
            }
            return cursor;
        }
    }
}
