/*
 * Drives MainActivity under Robolectric with MediaStoreDb registered as the MediaStore provider
 * and seeded with two recordings. The tests check list order, playback, renaming, and the delete,
 * restore and clear-all paths of the recycle bin. setUp writes the files and provider rows, then
 * opens main through openMain, which answers the first-guide screen. Each test acts through tap or
 * tapped, which click a row button and build whichever activity main started. Lists and file
 * operations finish asynchronously, so waitFor advances the main looper until a condition holds,
 * and rows() sees only laid-out row views.
 */
package com.vallelia.screen.record.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.select.MediaStoreDb;
import com.vallelia.screen.record.ui.activity.FileOperationActivity;
import com.vallelia.screen.record.ui.activity.FirstGuideActivity;
import com.vallelia.screen.record.ui.activity.MainActivity;
import com.vallelia.screen.record.ui.activity.RecoveryActivity;
import com.vallelia.screen.record.ui.activity.VideoPlayActivity;
import com.vallelia.screen.record.ui.viewholder.ItemRecoveryVideoListView;
import com.vallelia.screen.record.ui.viewholder.ItemVideoListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen's first tab as a user meets it: list, play, rename, recycle bin. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for every row to be laid out
public class VideoListTest {
    private final File older = new File(MediaFileUtils.RECORD_DIR, "older.mp4");
    private final File newer = new File(MediaFileUtils.RECORD_DIR, "newer.mp4");
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clears any dialog the DialogHelper singleton still holds from an earlier test before
        // main is opened.
        DialogHelper.INSTANCE.dismissDialog();
        // Registers MediaStoreDb under the MediaStore authority, so media queries the app makes
        // are answered from the rows added below.
        Robolectric.setupContentProvider(MediaStoreDb.class, MediaStore.AUTHORITY);
        // Grants the image, video and storage permissions up front, so reading media does not stop
        // at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // mkdirs creates RECORD_DIR if it is missing; without it the file writes below would
        // throw.
        older.getParentFile().mkdirs();
        // Each file gets 2048 zero bytes, the same size passed to MediaStoreDb.add, so a real file
        // backs each provider row for rename and delete to act on.
        Files.write(older.toPath(), new byte[2048]);
        Files.write(newer.toPath(), new byte[2048]);
        // The two rows differ only in path and the last argument, 100 against 200; the first test
        // expects the entry with 200, newer.mp4, at the top.
        MediaStoreDb.add(true, older.getPath(), "video/mp4", 1280, 720, 2048, 3000, 100);
        MediaStoreDb.add(true, newer.getPath(), "video/mp4", 1280, 720, 2048, 3000, 200);
        main = openMain();
        // Every test starts only once both recordings are shown as rows.
        waitFor(() -> rows().size() == 2);
    }

    /** Main as the splash starts it, for a new user who then leaves the first guide. */
    static MainActivity openMain() {
        // With the isSplash extra set, main is expected to launch the first guide for a result,
        // which the assertion below requires.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isSplash", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent guide = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FirstGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Answers the guide with RESULT_OK as a user leaving it would. The loop that follows then
        // drains every other activity main started, so the next getNextStartedActivity call in
        // tapped or openBin sees only the screen the tap opened.
        shadowOf(main).receiveResult(guide, Activity.RESULT_OK, null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /**
     * Runs up to 200 rounds, each advancing the main looper clock by 100 ms and sleeping 10 ms of
     * real time for background work. A condition therefore gets about 20 s of looper time and 2 s
     * of wall time before the final assertion fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Keeps only ItemVideoListView children, skipping any other row type, and only rows the
     * RecyclerView has laid out; the tall screen qualifier keeps both recordings laid out.
     */
    private List<ItemVideoListView> rows() {
        List<ItemVideoListView> rows = new ArrayList<>();
        ViewGroup list = main.videoFragment.getBinding().videoRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ItemVideoListView) rows.add((ItemVideoListView) list.getChildAt(i));
        }
        return rows;
    }

    /**
     * The index counts video rows only, in on-screen order, so 0 is the newest recording.
     */
    private String name(int row) {
        return rows().get(row).getBeanData().getName();
    }

    /** Taps a button of a row and builds the screen it starts. */
    private <T extends Activity> T tap(int row, int button, Class<T> screen) {
        return tapped(row, button, screen).get();
    }

    /** As tap, keeping the controller to move the screen through its lifecycle. */
    private <T extends Activity> ActivityController<T> tapped(int row, int button, Class<T> screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the tap debounce
        // Clicks the button inside the row's own view, so the row's real click listener runs.
        rows().get(row).findViewById(button).performClick();
        // Reads the intent from main, which the row's click starts its screen from; setup() on the
        // controller runs create, start and resume with that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static void confirm(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test unless the dialog opened by the last action is still on screen.
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
    }

    private static String lastToast() {
        // Reads the text from a view with the id message, so this expects a toast that carries a
        // custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void listsNewestFirstPlaysAndRenamesButRefusesAnEmptyName() throws Exception {
        assertEquals("newer.mp4", name(0));
        assertEquals("older.mp4", name(1));
        // With recordings present, the empty-list placeholder is GONE.
        assertEquals(View.GONE, main.videoFragment.getBinding().noVideoLayout.getVisibility());

        VideoPlayActivity player = tap(0, R.id.video_preview_layout, VideoPlayActivity.class);
        // The player holds a file Uri for the tapped row's recording.
        assertEquals(Uri.fromFile(newer), player.player.getCurrentMediaItem().localConfiguration.uri);

        tap(0, R.id.rename_img, FileOperationActivity.class);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit);
        // An empty name is refused: the error toast shows and the file stays where it was.
        edit.setText("");
        confirm(R.id.dialog_edit_ok);
        assertEquals(main.getString(R.string.rename_null_error), lastToast());
        assertTrue(newer.exists());

        // The same EditText is reused, which works only because confirm finds the dialog still
        // showing after the refused name.
        edit.setText("clip");
        confirm(R.id.dialog_edit_ok);
        // The new name keeps the .mp4 extension; waitFor covers the asynchronous rename and the
        // list refresh.
        waitFor(() -> "clip.mp4".equals(name(0)));
        assertFalse(newer.exists());
        assertTrue(new File(MediaFileUtils.RECORD_DIR, "clip.mp4").exists());
        // A rename replaces a row rather than adding one.
        assertEquals(2, rows().size());
    }

    @Test
    public void playerIsPreparedAgainWhenTheScreenComesBack() throws Exception {
        // tapped returns the controller so the lifecycle can be stepped below.
        ActivityController<VideoPlayActivity> screen = tapped(0, R.id.video_preview_layout, VideoPlayActivity.class);
        // Collects each playback state reported after the listener is added, in order; the
        // assertion message prints the list on failure.
        List<Integer> states = new ArrayList<>();
        screen.get().player.addListener(new Player.Listener() {
            @Override public void onPlaybackStateChanged(int state) { states.add(state); }
        });

        screen.pause().stop().restart().resume(); // to the background and back; restart runs onStart

        // Seen as it happens: the placeholder file then fails to load, which idles the player again.
        assertTrue("states " + states, states.contains(Player.STATE_BUFFERING));
    }

    @Test
    public void deleteGoesToTheBinWhichRestoresAndClearsAll() throws Exception {
        // The bin is RECOVERY_DIR under the app's external Movies directory; a deleted file is
        // expected there under its own name.
        File bin = new File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), MediaFileUtils.RECOVERY_DIR);
        // Row 1 is older.mp4, because the list is newest first.
        tap(1, R.id.deleteImg, FileOperationActivity.class);
        waitFor(() -> rows().size() == 1);
        assertFalse(older.exists());
        assertTrue(new File(bin, "older.mp4").exists());

        RecoveryActivity recovery = openBin();
        assertEquals(1, recovery.adapter.getItemCount());
        View row = recovery.getBinding().videoRecyclerView.getChildAt(0);
        // A bin row's bean name has no extension, unlike the main list's.
        assertEquals("older", ((ItemRecoveryVideoListView) row).getBeanData().getName());
        // Restoring empties the bin list and puts older.mp4 back in RECORD_DIR.
        row.findViewById(R.id.recoveryText).performClick();
        waitFor(() -> recovery.adapter.getItemCount() == 0);
        assertTrue(older.exists());
        // Going back to main must bring the restored file into its list again, so the count
        // returns to 2.
        recovery.onBackPressed();
        waitFor(() -> rows().size() == 2);

        // Second round: delete row 0, newer.mp4, then clear the bin instead of restoring it.
        tap(0, R.id.deleteImg, FileOperationActivity.class);
        waitFor(() -> rows().size() == 1);
        RecoveryActivity again = openBin();
        assertEquals(1, again.adapter.getItemCount());
        again.getBinding().recoveryClearText.performClick();
        // Clear all asks for confirmation. After OK the adapter is empty at once, the empty layout
        // shows and no file remains in the bin directory.
        confirm(R.id.dialog_ok);
        assertEquals(0, again.adapter.getItemCount());
        assertEquals(View.VISIBLE, again.getBinding().noVideoLayout.getVisibility());
        assertEquals(0, bin.list().length);
    }

    /** The recycle bin, from the settings tab's recovery row. */
    private RecoveryActivity openBin() throws InterruptedException {
        // Page 3 of the pager is the settings tab; waitFor lets its fragment view be created
        // before the binding is used.
        main.getBinding().viewPager.setCurrentItem(3);
        waitFor(() -> main.settingFragment.getView() != null);
        main.settingFragment.getBinding().labelText.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecoveryActivity.class.getName(), next.getComponent().getClassName());
        // Builds the bin screen from main's intent, then runs the looper 100 ms so its list can
        // load.
        RecoveryActivity recovery = Robolectric.buildActivity(RecoveryActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Returns the pager to the first tab, so the steps that follow act on the video list.
        main.getBinding().viewPager.setCurrentItem(0);
        return recovery;
    }
}
