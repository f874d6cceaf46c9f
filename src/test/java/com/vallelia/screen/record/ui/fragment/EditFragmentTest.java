/*
 * Exercises the tools tab (EditFragment) hosted in a bare FragmentActivity, against a fake
 * media-store provider registered under the MediaStore authority. A tap on a tool starts the
 * shared picker, ImageSelectActivityTest.openPicker builds that picker from the started intent,
 * and grid cells are clicked. The tab then starts the chosen editor with the picked paths and Uris
 * as extras. toolsTab and pick are public and static, so any test class can run the same flow. The
 * tests check each tool's picker settings, that picks reach each video editor, and that an entry
 * whose file cannot be opened first raises a write request.
 */
package com.vallelia.screen.record.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.media.SelectConfig;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.select.ImageSelectActivity;
import com.vallelia.screen.record.select.ImageSelectActivityTest;
import com.vallelia.screen.record.select.ImageSelector;
import com.vallelia.screen.record.select.MediaMimeType;
import com.vallelia.screen.record.select.MediaStoreDb;
import com.vallelia.screen.record.ui.activity.EditImgActivity;
import com.vallelia.screen.record.ui.activity.EditVideoActivity;
import com.vallelia.screen.record.ui.activity.EditVideoCompressActivity;
import com.vallelia.screen.record.ui.activity.EditVideoToGifActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class EditFragmentTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        // MediaStoreDb must serve the media authority before the tab is built, so the picker's
        // queries see the rows each test adds.
        Robolectric.setupContentProvider(MediaStoreDb.class, MediaStore.AUTHORITY);
        host = toolsTab();
    }

    /** The tools tab (EditFragment) in an activity. */
    public static FragmentActivity toolsTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously; the idle after it runs anything the
        // fragment posted while starting.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EditFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Taps a tool, picks the given grid cells in its picker (confirming a multiple pick) and returns what the tab starts next. */
    public static Intent pick(FragmentActivity host, int tool, int... cells) throws Exception {
        host.findViewById(tool).performClick();
        // The tool's click started the picker; building it from that intent gives a grid that can
        // be tapped.
        ImageSelectActivity picker = ImageSelectActivityTest.openPicker(shadowOf(host).getNextStartedActivity());
        RecyclerView grid = picker.findViewById(R.id.select_recyclerView);
        // Cells are grid children in display order, so an index depends on how the picker orders
        // the rows the test added.
        for (int cell : cells) grid.getChildAt(cell).performClick();
        // A single-select picker returns on the first tap; only a pick of several cells needs the
        // confirm button.
        if (cells.length > 1) picker.findViewById(R.id.select_ok).performClick();
        // The editor or request intent is read from the host, because the tab starts it once the
        // picker returns.
        return shadowOf(host).getNextStartedActivity();
    }

    private static String file(String name) throws Exception {
        // Empty files in the cache directory give the media rows real, existing paths.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        f.createNewFile();
        return f.getPath();
    }

    @Test
    public void eachToolOpensThePickerWithItsOwnConfig() {
        int[] cards = {R.id.edit_video, R.id.edit_img, R.id.edit_gif, R.id.edit_compress};
        int[] types = {MediaMimeType.INSTANCE.ofVideo(), MediaMimeType.INSTANCE.ofImage(), MediaMimeType.INSTANCE.ofVideo(), MediaMimeType.INSTANCE.ofVideo()};
        // Only the video editor allows several clips; the image, GIF and compress tools take one
        // item.
        boolean[] single = {false, true, true, true};
        for (int i = 0; i < cards.length; i++) {
            host.findViewById(cards[i]).performClick();
            assertEquals(ImageSelectActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            // The picker's settings live in the ImageSelector singleton, so after each tap it
            // holds the config of the tool just tapped.
            SelectConfig config = ImageSelector.getInstance().config;
            assertEquals(types[i], config.mediaType);
            assertEquals(single[i], config.singleSelect);
            assertEquals(15, config.maxCount);
            assertEquals(1, config.minCount);
        }
    }

    /** The image editor's own run from here to the share page is EditImgActivityTest. */
    @Test
    public void pickedMediaReachesEachVideoEditor() throws Exception {
        String v1 = file("v1.mp4"), v2 = file("v2.mp4");
        // With the larger last value, v2 shows in cell 0 and v1 in cell 1, which the picks below
        // rely on.
        Uri v1Uri = MediaStoreDb.add(true, v1, "video/mp4", 100, 100, 10, 1000, 2);
        Uri v2Uri = MediaStoreDb.add(true, v2, "video/mp4", 100, 100, 10, 1000, 3);

        // Cells are tapped 1 then 0 and the extras list v1 then v2, so the editor receives the
        // clips in tap order.
        Intent editor = pick(host, R.id.edit_video, 1, 0);
        assertEquals(EditVideoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(List.of(v1, v2), editor.getStringArrayListExtra("video_path"));
        assertEquals(List.of(v1Uri.toString(), v2Uri.toString()), editor.getStringArrayListExtra("file_uri"));
        EditVideoActivity videoEditor = Robolectric.buildActivity(EditVideoActivity.class, editor).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it loads the clips, then closes its progress dialog
        assertFalse(videoEditor.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Class<?>[] single = {EditVideoToGifActivity.class, EditVideoCompressActivity.class};
        int[] tools = {R.id.edit_gif, R.id.edit_compress};
        for (int i = 0; i < tools.length; i++) {
            editor = pick(host, tools[i], 0);
            assertEquals(single[i].getName(), editor.getComponent().getClassName());
            // Cell 0 is v2, so both single-clip editors get its path and Uri as plain string
            // extras rather than lists.
            assertEquals(v2, editor.getStringExtra("video_path"));
            assertEquals(v2Uri.toString(), editor.getStringExtra("file_uri"));
            assertFalse(Robolectric.buildActivity(single[i].asSubclass(Activity.class), editor).setup().get().isFinishing());
        }
    }

    @Test
    public void anUnopenableUriAsksForWriteAccessBeforeTheEditorOpens() throws Exception {
        // The row points at a path with no file behind it.
        MediaStoreDb.add(false, "/missing/a.png", "image/png", 100, 100, 10, 0, 1);
        // The system's write-request screen comes first, not the editor.
        assertEquals("write_request", pick(host, R.id.edit_img, 0).getAction());
        // The write request goes out as an IntentSender for a result; its request code is needed
        // to answer it below.
        ShadowActivity.IntentSenderRequest request = shadowOf(host).getLastIntentSenderRequest();
        assertNull(shadowOf(host).getNextStartedActivity());

        // Answering that request code with RESULT_OK lets the tab go on to the image editor.
        shadowOf(host).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        assertEquals(EditImgActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
