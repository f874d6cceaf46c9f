package com.vallelia.screen.record.ui.activity;

import static com.vallelia.screen.record.select.ImageSelectActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.select.MediaStoreDb;
import com.vallelia.screen.record.ui.fragment.EditFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** One pass from the tools tab through the image editor: rotate/flip, paint + undo, mosaic, crop, save, share page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class EditImgActivityTest {
    private static final int RED = 0xFFFF0000;

    /** Presses, drags and lifts on v, in view pixels. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Picks from the tools tab a 200x100 white image with a black 10x10 square at the origin and a colour gradient at
     * x >= 120, and opens the editor the tab starts.
     */
    private static EditImgActivity open() throws Exception {
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.WHITE);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                if (x < 10 && y < 10) src.setPixel(x, y, Color.BLACK);
                if (x >= 120) src.setPixel(x, y, Color.rgb(x, y * 2, 128));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaStoreDb.class, MediaStore.AUTHORITY);
        MediaStoreDb.add(false, file.getPath(), "image/png", 200, 100, file.length(), 0, 1);
        Intent intent = EditFragmentTest.pick(EditFragmentTest.toolsTab(), R.id.edit_img, 0);
        EditImgActivity a = Robolectric.buildActivity(EditImgActivity.class, intent).setup().get();
        waitFor(() -> a.bitmap != null && a.mode == 0);
        return a;
    }

    @Test
    public void editPaintMosaicCropRotateAndSave() throws Exception {
        EditImgActivity a = open();

        // Rotate: a quarter turn swaps width and height, turning back restores them; the flip mirrors.
        a.navigationView.setSelectedItemId(R.id.navigation_rotate);
        assertEquals(3, a.mode);
        a.turnRightLayout.performClick();
        assertEquals(100, a.bitmap.getWidth());
        assertEquals(200, a.bitmap.getHeight());
        assertEquals(Color.BLACK, a.bitmap.getPixel(95, 5));
        a.turnLeftLayout.performClick();
        assertEquals(200, a.bitmap.getWidth());
        a.leftRightLayout.performClick();
        assertEquals(Color.BLACK, a.bitmap.getPixel(195, 5));
        assertEquals(Color.WHITE, a.bitmap.getPixel(100, 5));
        // Now the gradient is at x < 80 and the square at x >= 190.

        // Paint a 4 px red line from (100,70) to (160,70) in bitmap pixels: only pixels under it change.
        a.navigationView.setSelectedItemId(R.id.navigation_tag);
        RectF shown = a.imageViewTouch.getBitmapRect();
        float s = shown.width() / 200f;
        assertEquals(2f, s, 0f);
        float ox = a.paintView.bounds.left, oy = a.paintView.bounds.top;
        drag(a.paintView, ox + 100 * s, oy + 70 * s, ox + 160 * s, oy + 70 * s);
        Bitmap layer = a.paintView.getPaintBit();
        assertEquals(RED, layer.getPixel(130, 70));
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                boolean near = x >= 97 && x <= 163 && Math.abs(y - 70) <= 3;
                if (!near) assertEquals(0, Color.alpha(layer.getPixel(x, y)));
            }
        }
        a.paintRevokeImg.performClick();
        assertTrue(!a.paintView.canUndo());
        Bitmap undone = a.paintView.getPaintBit();
        for (int y = 0; y < 100; y++) for (int x = 0; x < 200; x++) assertEquals(0, undone.getPixel(x, y));
        drag(a.paintView, ox + 100 * s, oy + 70 * s, ox + 160 * s, oy + 70 * s);

        // Mosaic (80 px brush) along y=50 from x=10 to 60 covers the gradient with 5x5 blocks.
        a.navigationView.setSelectedItemId(R.id.navigation_mosaic);
        assertEquals(1, a.mode);
        drag(a.mosaicView, ox + 10 * s, oy + 50 * s, ox + 60 * s, oy + 50 * s);
        Bitmap mosaic = a.mosaicView.getMosaicBit();
        int block = mosaic.getPixel(10, 30);
        for (int y = 30; y < 35; y++) for (int x = 10; x < 15; x++) assertEquals(block, mosaic.getPixel(x, y));
        assertNotEquals(block, mosaic.getPixel(15, 30));
        assertNotEquals(a.bitmap.getPixel(10, 30), a.bitmap.getPixel(14, 34));

        // Crop: dragging the top-left corner 20 px right leaves (20,0)-(200,100).
        a.navigationView.setSelectedItemId(R.id.navigation_cut);
        assertEquals(2, a.mode);
        drag(a.cropView, shown.left, shown.top, shown.left + 20 * s, shown.top);

        // Save: a 180x100 PNG with the edits goes to the media store, then the share page opens on it.
        a.saveText.performClick();
        waitFor(a::isFinishing);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("is_img", false));
        Uri savedUri = Uri.parse(share.getStringExtra("file_uri"));
        Bitmap saved = BitmapFactory.decodeStream(a.getContentResolver().openInputStream(savedUri));
        assertEquals(180, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertEquals(Color.BLACK, saved.getPixel(175, 5));
        assertEquals(RED, saved.getPixel(110, 70));
        assertEquals(Color.WHITE, saved.getPixel(110, 30));
        assertEquals(saved.getPixel(0, 30), saved.getPixel(4, 34));
        assertNotEquals(saved.getPixel(0, 30), saved.getPixel(5, 30));

        // The share page shows no play button for an image and shares the saved image by its media store uri.
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(View.GONE, page.getBinding().secondImageView.getVisibility());
        page.getBinding().actionButton.performClick();
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("image/*", send.getType());
        assertEquals(List.of(savedUri), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void rotateIsRefusedWhileStrokesArePendingAndBackPromptsOnlyAfterEdits() throws Exception {
        EditImgActivity a = open();
        float ox = a.paintView.bounds.left, oy = a.paintView.bounds.top;
        drag(a.paintView, ox + 20, oy + 20, ox + 80, oy + 20);
        a.navigationView.setSelectedItemId(R.id.navigation_rotate);
        assertEquals(0, a.mode);
        assertEquals(a.getString(R.string.error_rotate), ShadowToast.getTextOfLatestToast());
        a.paintRevokeImg.performClick();
        a.navigationView.setSelectedItemId(R.id.navigation_rotate);
        assertEquals(3, a.mode);

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        EditImgActivity b = open();
        b.navigationView.setSelectedItemId(R.id.navigation_rotate);
        b.topBottomLayout.performClick();
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!b.isFinishing());
        // Declining to save discards the edits and closes the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void anImageWhoseFileIsGoneClosesTheEditorWithTheLoadError() throws Exception {
        // Glide outlives a test, and the other tests' image has the same media store uri.
        Glide.tearDown();
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        try (FileOutputStream out = new FileOutputStream(gone)) {
            out.write(new byte[1000]);
        }
        Robolectric.setupContentProvider(MediaStoreDb.class, MediaStore.AUTHORITY);
        MediaStoreDb.add(false, gone.getPath(), "image/png", 200, 100, 1000, 0, 1);
        // The tools tab passes the picked item's content uri as a string, so the editor loads the uri.
        Intent intent = EditFragmentTest.pick(EditFragmentTest.toolsTab(), R.id.edit_img, 0);
        assertTrue(intent.getStringExtra("file_uri").startsWith("content://"));
        assertTrue(gone.delete());
        EditImgActivity a = Robolectric.buildActivity(EditImgActivity.class, intent).setup().get();
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.error_load_img), ShadowToast.getTextOfLatestToast());
        // The gallery passes the path and the uri as a Uri extra, so the editor loads the path.
        Intent gallery = new Intent(a, EditImgActivity.class).putExtra("video_path", gone.getPath())
                .putExtra("file_uri", Uri.fromFile(gone));
        EditImgActivity b = Robolectric.buildActivity(EditImgActivity.class, gallery).setup().get();
        waitFor(b::isFinishing);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
