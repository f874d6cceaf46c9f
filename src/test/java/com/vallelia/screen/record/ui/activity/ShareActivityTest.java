/*
 * Drives the share screen under Robolectric and checks what its buttons do. Each test passes the
 * activity a real empty file in the record directory and a fixed content Uri as extras. It builds
 * the activity through open, which creates the file, starts the activity fully and drains the main
 * looper so queued work has run before any assertion. One test follows the share button to the
 * single chooser it starts. The other renames through the dialog and checks that the file, the
 * view model and the title all move to the new name.
 */
package com.vallelia.screen.record.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.databinding.ActivityShareBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ShareActivityTest {
    /**
     * A fixed media-store style Uri that the share intent must carry back unchanged, so it is
     * compared by equality and never resolved.
     */
    private static final Uri URI = Uri.parse("content://media/external_primary/video/media/7");

    private ShareActivity open(File file) throws Exception {
        // Parent directories and an empty file are created so the activity sees an existing path;
        // the assert passes whether the file was left by an earlier run or is newly created.
        file.getParentFile().mkdirs();
        assertTrue(file.exists() || file.createNewFile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("video_path", file.getPath()).putExtra("file_uri", URI.toString());
        // setup runs create, start and resume, and the looper is drained afterwards so work the
        // activity posts during startup has finished before a test reads its views.
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void shareHandsTheFileUriToOneChooser() throws Exception {
        ShareActivity a = open(new File(MediaFileUtils.INSTANCE.getRecordDir(), "clip01.mp4"));
        ActivityShareBinding b = a.getBinding();
        // The title is the file name without its extension: clip01.mp4 shows as clip01.
        assertEquals("clip01", b.titleText.getText().toString());
        // A video that was not compressed offers compress, not edit.
        assertEquals(View.VISIBLE, b.firstCardView.getVisibility());
        assertEquals(View.GONE, b.thirdCardView.getVisibility());

        b.actionButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; the class-typed getter used here
        // needs API 33 or later.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("video/*", send.getType());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        // Even for one file the multiple-send action is used, so the stream extra is a list
        // holding one Uri.
        assertEquals(1, streams.size());
        assertEquals(URI, streams.get(0));
        // Nothing else was started after the chooser, so one click yields exactly one chooser.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void renameMovesTheFileAndTheShareTargetFollowsIt() throws Exception {
        File old = new File(MediaFileUtils.INSTANCE.getRecordDir(), "clip02.mp4");
        ShareActivity a = open(old);
        // This image opens the rename dialog, prefilled with the current name without its
        // extension.
        a.getBinding().thirdImageView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.dialog_edit);
        assertEquals("clip02", edit.getText().toString());

        // A name with a space is refused: the dialog stays open and the old file is left in place.
        edit.setText("bad name");
        dialog.findViewById(R.id.dialog_edit_ok).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(old.exists());

        edit.setText("renamed");
        dialog.findViewById(R.id.dialog_edit_ok).performClick();
        // Advances the main looper by 1.5 seconds of simulated time so delayed work after
        // confirming the rename has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        File renamed = new File(MediaFileUtils.INSTANCE.getRecordDir(), "renamed.mp4");
        assertTrue(renamed.exists());
        assertFalse(old.exists());
        // The rename must reach the view model's name and path LiveData and the bound title, not
        // only the file on disk.
        assertEquals("renamed", a.getViewModel().getFileName().getValue());
        assertEquals(renamed.getPath(), a.getViewModel().getVideoPath().getValue());
        assertEquals("renamed", a.getBinding().titleText.getText().toString());
    }
}
