/*
 * Walks the main screen's screenshot tab end to end with native graphics and a screen 2000dp tall.
 * Two real PNG files are written to the screenshot directory and registered in the fake media
 * store. MainActivity is then opened through VideoListTest.openMain and the pager moved to the
 * second tab, with VideoListTest.waitFor used to poll for each expected state. Tapping the second
 * cell opens the gallery on that image. Its share, edit and delete buttons are then checked in
 * that order, with the tap debounce waited out between them.
 */
package com.vallelia.screen.record.ui.fragment;

import static com.vallelia.screen.record.ui.fragment.VideoListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.databinding.ActivityGalleryBinding;
import com.vallelia.screen.record.select.MediaStoreDb;
import com.vallelia.screen.record.ui.activity.EditImgActivity;
import com.vallelia.screen.record.ui.activity.FileOperationActivity;
import com.vallelia.screen.record.ui.activity.GalleryActivity;
import com.vallelia.screen.record.ui.activity.MainActivity;
import com.vallelia.screen.record.ui.viewholder.ItemImgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen's second tab as a user meets it: the grid, the gallery and its actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
public class ScreenshotListTest {
    /**
     * Found among the main activity's fragments once the pager shows the second tab.
     */
    private ListImgFragment tab;

    /**
     * Writes a real 40x30 PNG and adds a row with its path, size and the given date; first (100)
     * comes before second (50) in the grid, which the index used below relies on.
     */
    private static Uri png(String name, long date) throws Exception {
        File file = new File(MediaFileUtils.SCREENSHOT_DIR, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return MediaStoreDb.add(false, file.getPath(), "image/png", 40, 30, file.length(), 0, date);
    }

    private List<ItemImgView> items() {
        List<ItemImgView> items = new ArrayList<>();
        // Only ItemImgView children are counted; children of any other type in the grid are
        // skipped.
        ViewGroup grid = tab.getBinding().imageRecyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof ItemImgView) items.add((ItemImgView) grid.getChildAt(i));
        }
        return items;
    }

    @Test
    public void gridOpensTheGalleryWhichSharesEditsAndDeletes() throws Exception {
        // Dismisses any dialog the shared helper still holds from an earlier test.
        DialogHelper.INSTANCE.dismissDialog();
        Robolectric.setupContentProvider(MediaStoreDb.class, MediaStore.AUTHORITY);
        // Read and write media permissions are granted up front so the tab's media query is
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        png("first.png", 100);
        Uri second = png("second.png", 50);
        MainActivity main = VideoListTest.openMain();
        main.getBinding().viewPager.setCurrentItem(1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListImgFragment) tab = (ListImgFragment) f;
        }
        waitFor(() -> items().size() == 2);

        // Index 1 is second.png, the older one, so the gallery opens on page 2 of 2.
        items().get(1).findViewById(R.id.item_img).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        ActivityGalleryBinding b = gallery.getBinding();
        waitFor(() -> "2/2".equals(b.titleText.getText().toString()));
        assertEquals(1, b.viewPager.getCurrentItem());

        b.shareButton.performClick();
        // The chooser opens from the media scan's callback, on a background thread.
        Intent chooser = null;
        // Polls up to 50 times with 100 ms sleeps, about five seconds, draining the main looper
        // each round; the chooser is started from the application context, so it is read from the
        // application's shadow.
        for (int i = 0; i < 50 && chooser == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("image/*", send.getType());
        // A single image is sent with EXTRA_STREAM as one Uri, not a list.
        assertEquals(second, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the tap debounce
        b.editButton.performClick();
        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditImgActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(second, edit.getParcelableExtra("file_uri", Uri.class));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the tap debounce
        b.deleteButton.performClick();
        // Delete is confirmed in a separate FileOperationActivity built from the gallery's intent,
        // and its dialog's OK carries it out.
        Robolectric.buildActivity(FileOperationActivity.class, shadowOf(gallery).getNextStartedActivity()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // After the delete, both the gallery title and the grid shrink to one item.
        waitFor(() -> "1/1".equals(b.titleText.getText().toString()) && items().size() == 1);
        assertFalse(new File(MediaFileUtils.SCREENSHOT_DIR, "second.png").exists());
    }
}
