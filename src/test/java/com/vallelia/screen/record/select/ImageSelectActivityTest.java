/*
 * Tests the media picker and the cropper end to end on Robolectric. Each test seeds the
 * MediaStoreDb provider with rows, starts the picker or cropper through ImageSelector, and builds
 * the activity from the intent that call recorded. It then checks what the grid lists and what
 * reaches the callback or the activity result. waitFor, openPicker and shown are static helpers;
 * openPicker depends on waitFor to let the grid finish loading before anything is clicked.
 */
package com.vallelia.screen.record.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnolin.mediakit.media.BitmapCallback;
import com.dalnolin.mediakit.media.ListCallback;
import com.dalnolin.mediakit.media.SelectConfig;
import com.vallelia.screen.record.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each setup runs the provider's onCreate, which replaces its static in-memory database,
        // so rows added in one test are gone in the next.
        Robolectric.setupContentProvider(MediaStoreDb.class, MediaStore.AUTHORITY);
    }

    /**
     * Polls up to 500 times, draining the main looper and sleeping 10 ms each round, so work
     * finished on background threads gets about 5 s to land. The final assert fails the test if
     * the condition never held.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Builds the picker from the intent its caller started and waits until the grid shows the list. */
    public static ImageSelectActivity openPicker(Intent started) throws InterruptedException {
        // The start call must have aimed its intent at the picker; any other component fails here
        // before the activity is built.
        assertEquals(ImageSelectActivity.class.getName(), started.getComponent().getClassName());
        ImageSelectActivity a = Robolectric.buildActivity(ImageSelectActivity.class, started).setup().get();
        // Moves the main looper clock 600 ms ahead so tasks posted with a delay during setup run
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView grid = a.findViewById(R.id.select_recyclerView);
        // Loading is done once an adapter is attached and every item has a laid-out child, which
        // lets the tests click children by index.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        return a;
    }

    /**
     * Reads the adapter's current list rather than the views, so the uris come back in the order
     * the picker holds them.
     */
    static List<Uri> shown(ImageSelectActivity a) {
        List<Uri> uris = new ArrayList<>();
        for (MediaData d : ((ImageSelectListAdapter) ((RecyclerView) a.findViewById(R.id.select_recyclerView)).getAdapter()).getCurrentList()) {
            uris.add(d.getUri());
        }
        return uris;
    }

    @Test
    public void imagePickerListsOnlyShowableImagesStopsAtMaxCountAndHandsThePicksToTheCallback() throws Exception {
        // The arguments are the video flag, path, mime type, width, height, size, duration and
        // date added. Dates 1 to 7 fix the newest-first order: e (6), then b (2), then a (1).
        Uri a = MediaStoreDb.add(false, "/x/a.png", "image/png", 100, 100, 10, 0, 1);
        Uri b = MediaStoreDb.add(false, "/x/b.jpg", "image/jpeg", 100, 100, 10, 0, 2);
        MediaStoreDb.add(false, "/x/c.gif", "image/gif", 100, 100, 10, 0, 3);
        // A 100 by 400 image, four times taller than wide: the long image the picker must leave
        // out.
        MediaStoreDb.add(false, "/x/long.png", "image/png", 100, 400, 10, 0, 4);
        MediaStoreDb.add(false, "/x/d.svg", "image/svg+xml", 100, 100, 10, 0, 5);
        Uri e = MediaStoreDb.add(false, "/x/e.jpg", "image/jpeg", 100, 100, 10, 0, 6);
        MediaStoreDb.add(true, "/x/v.mp4", "video/mp4", 100, 100, 10, 1000, 7);
        List<MediaData> picked = new ArrayList<>();
        // maxCount 2 means the third click must be refused; minCount 1 lets OK go through with two
        // picks.
        SelectConfig config = new SelectConfig().mimeType(MediaMimeType.INSTANCE.ofImage()).maxCount(2).minCount(1).callback(new ListCallback() {
            @Override
            public void onListLoaded(ArrayList list) {
                picked.addAll(list);
            }

            @Override
            public void onCancel() {
            }
        });
        ImageSelector.getInstance().startSelect(app, config);
        ImageSelectActivity picker = openPicker(shadowOf(app).getNextStartedActivity());

        // Newest first; the GIF, the long image, the SVG and the video are left out.
        assertEquals(List.of(e, b, a), shown(picker));
        RecyclerView grid = picker.findViewById(R.id.select_recyclerView);
        // Children 0 to 2 are e, b and a, in the order asserted above. The third click exceeds
        // maxCount 2, so it only raises the toast checked next.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        assertEquals("最大只能选择2个", ShadowToast.getTextOfLatestToast());
        // OK hands the picks to the callback in click order, so e comes before b.
        picker.findViewById(R.id.select_ok).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(2, picked.size());
        assertEquals(e, picked.get(0).getUri());
        assertEquals(b, picked.get(1).getUri());
    }

    @Test
    public void singleVideoPickReturnsItsUriAsTheActivityResult() throws Exception {
        // v1 lasts 5000 and broken 0, so broken is the unplayable one. The image row sits in the
        // other table and is dropped by the video mime filter.
        Uri v1 = MediaStoreDb.add(true, "/x/v1.mp4", "video/mp4", 100, 100, 2048, 5000, 1);
        MediaStoreDb.add(true, "/x/broken.mp4", "video/mp4", 100, 100, 2048, 0, 2);
        Uri v3 = MediaStoreDb.add(true, "/x/v3.mp4", "video/mp4", 100, 100, 2048, 3000, 3);
        MediaStoreDb.add(false, "/x/a.png", "image/png", 100, 100, 10, 0, 4);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Request code 200. The start is recorded on host, so its intent is read back from the
        // host's shadow.
        ImageSelector.getInstance().startSelectForResult(host, new SelectConfig().mimeType(MediaMimeType.INSTANCE.ofVideo()).setSingleSelect(true), 200);
        ImageSelectActivity picker = openPicker(shadowOf(host).getNextStartedActivityForResult().intent);

        // Only playable videos (a duration and a size) are listed.
        assertEquals(List.of(v3, v1), shown(picker));
        ((RecyclerView) picker.findViewById(R.id.select_recyclerView)).getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picks travel as a parcelable list under "selected_data_name"; the duration read
        // below checks that the row's duration comes through.
        ArrayList<MediaData> result = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_data_name", MediaData.class);
        assertEquals(1, result.size());
        assertEquals(v1, result.get(0).getUri());
        assertEquals(5000, result.get(0).getDuration());
    }

    @Test
    public void cropReturnsTheCentredPartOfTheChosenAspect() throws Exception {
        // A 200 by 100 source: left half red, right half blue. A centred 1:1 crop spans source x
        // 50 to 149, so crop column 0 (source 50) is red and column 99 (source 149) is blue.
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        for (int y = 0; y < 100; y++) for (int x = 100; x < 200; x++) src.setPixel(x, y, Color.BLUE);
        // Written as a PNG file so startCrop can take a file uri.
        File file = new File(app.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap[] result = new Bitmap[1];
        ImageSelector.getInstance().startCrop(app, Uri.fromFile(file), 1, 1, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onCancel() {
            }
        });
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Accepting without dragging keeps the frame the cropper opens with.
        crop.cropOkText.performClick();
        assertTrue(crop.isFinishing());
        assertEquals(100, result[0].getWidth());
        assertEquals(100, result[0].getHeight());
        assertEquals(Color.RED, result[0].getPixel(0, 50));
        assertEquals(Color.BLUE, result[0].getPixel(99, 50));
    }
}
