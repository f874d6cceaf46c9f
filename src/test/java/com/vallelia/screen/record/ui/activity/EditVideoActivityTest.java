/*
 * Robolectric tests that start EditVideoActivity from an intent carrying two parallel lists,
 * "video_path" and "file_uri", drive its panels by clicks, touches and key events, and check the
 * filter configs that an export receives along with the bytes it writes. Test videos exist only as
 * metadata in ShadowMediaMetadataRetriever. clip() also registers FakeExtractor tracks whose
 * frames and samples carry byte markers, which frames() and sound() then find in the saved file.
 * The fields a and b hold the latest activity and its binding; every open() replaces both. setUp
 * clears the static and singleton state that would otherwise carry over between tests.
 */
package com.vallelia.screen.record.ui.activity;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.FakeExtractor;
import com.dalnolin.mediakit.MediaKit;
import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.render.filter.GlFilterParameter;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlMediaItem;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.adapter.ItemTouchHelperCallback;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.select.ImageSelectActivity;
import com.vallelia.screen.record.select.ImageSelectActivityTest;
import com.vallelia.screen.record.select.MediaData;
import com.vallelia.screen.record.select.MediaStoreDb;
import com.vallelia.screen.record.service.FakeMediaStore;
import com.vallelia.screen.record.ui.viewholder.ItemEditVideoListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The editor from its intent to what MediaKit.setFilter receives and what the export writes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = FakeExtractor.class)
public class EditVideoActivityTest {
    /**
     * The application context. It supplies the cache directory for test files and the context that
     * DataSource keys are built with.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private EditVideoActivity a;
    private ActivityEditVideoBinding b;

    /**
     * FakeExtractor.FILES is static, and MediaEditor.instance and the MediaKit instance are shared
     * singletons, so tracks, counts and render listeners from one test would otherwise reach the
     * next. The shadow MimeTypeMap is given the mp4 mapping so that lookups by the .mp4 extension
     * yield video/mp4.
     */
    @Before
    public void setUp() {
        MediaEditor.instance.resetAddedCount();
        FakeExtractor.FILES.clear();
        MediaKit.instance(context).clearRenderListeners();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
    }

    /** A 640x360 video of durationMs, known to the metadata retriever only. */
    private Uri video(String name, int durationMs) {
        // The file itself is never written. Only the retriever metadata is registered, keyed by
        // the same context-and-uri DataSource that a retriever would be given for this uri.
        Uri uri = Uri.fromFile(new File(context.getCacheDir(), name));
        DataSource source = DataSource.toDataSource(context, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, String.valueOf(durationMs));
        return uri;
    }

    /**
     * Index i of paths and index i of strings describe the same video, so both extras list the
     * clips in one order. The preview ids follow that order, with "0" for the first uri and "1"
     * for the second.
     */
    private void open(Uri... uris) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(uri.getPath());
            strings.add(uri.toString());
        }
        Intent intent = new Intent(context, EditVideoActivity.class)
                .putStringArrayListExtra("video_path", paths).putStringArrayListExtra("file_uri", strings);
        // setup() takes the activity through create, start and resume. The 1100 ms idle then runs
        // the main-looper work it has posted with delays.
        a = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        b = a.getBinding();
        idle(1100);
    }

    private void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(View view) {
        // The 600 ms idle after the click lets delayed UI updates from the click finish before the
        // test reads views.
        view.performClick();
        idle(600);
    }

    private View cell(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers need the list to have been laid out by an earlier idle.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Saves and returns the items setFilter got, once the export has ended. */
    private List<GlMediaItem> save() throws Exception {
        // The apply button is handed to ExportRun. The 600 ms idle lets main-looper work from the
        // export run before its collected items are read.
        ExportRun export = new ExportRun(context, b.applyText);
        idle(600);
        return export.items;
    }

    private static Map<GlFilterType, GlFilterParameter> config(GlMediaItem item) {
        return item.getConfig().getConfigs();
    }

    @Test
    public void twoVideosFillTheMergeListAndThePreviewAndTheAddCellPicksMore() {
        open(video("a.mp4", 6000), video("b.mp4", 4000));
        RecyclerView list = b.listLayout.viewListRecyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(6000, b.glVideoView.getDuration("0"));
        assertEquals(4000, b.glVideoView.getDuration("1"));

        tap(cell(list, 2).findViewById(R.id.edit_video_list_add_img));
        assertEquals(ImageSelectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Uri third = video("c.mp4", 3000);
        ArrayList<MediaData> picked = new ArrayList<>();
        picked.add(new MediaData(third, third.getPath(), 3L, "c.mp4", "c", "video/mp4", 3000, 640, 360, 1, "1B"));
        // The pick comes back under request code 200 as a MediaData list in "selected_data_name",
        // the same extra that the picker's own result uses in the next test.
        a.onActivityResult(200, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_data_name", picked));
        idle(600);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(13000, b.glVideoView.getDuration());
    }

    @Test
    public void anImagePickedByItsContentUriIsAddedAsATwoSecondClip() throws Exception {
        // MediaStoreDb serves the MediaStore authority, so the picker's query lists the PNG
        // registered below under its content uri.
        Robolectric.setupContentProvider(MediaStoreDb.class, MediaStore.AUTHORITY);
        open(video("a.mp4", 6000));
        File png = new File(context.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri image = MediaStoreDb.add(false, png.getPath(), "image/png", 64, 48, png.length(), 0, 1);
        RecyclerView list = b.listLayout.viewListRecyclerView;
        // With one clip in the list, the add cell sits at position 1.
        tap(cell(list, 1).findViewById(R.id.edit_video_list_add_img));
        ImageSelectActivity picker = ImageSelectActivityTest.openPicker(shadowOf(a).getNextStartedActivityForResult().intent);
        ((RecyclerView) picker.findViewById(R.id.select_recyclerView)).getChildAt(0).performClick();
        picker.findViewById(R.id.select_ok).performClick();
        assertEquals(image, ((MediaData) shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_data_name").get(0)).getUri());
        a.onActivityResult(200, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(600);
        assertEquals(3, list.getAdapter().getItemCount());
        // 6000 ms of video plus the image as a 2000 ms clip gives 8000.
        assertEquals(8000, b.glVideoView.getDuration());
    }

    /** The video of video(), with a 10 fps track whose frame i reads V, id, i and a sound of 1000s. */
    private Uri clip(String name, int id, int durationMs) {
        Uri uri = video(name, durationMs);
        // durationMs / 100 frames spaced 100000 µs apart make a 10 fps track. For example, 3000 ms
        // gives 30 frames, with indices 0 to 29.
        FakeExtractor.addTrack(uri.getPath(), MediaFormat.createVideoFormat("video/avc", 640, 360), durationMs / 100, 100_000,
                i -> new byte[]{'V', (byte) id, (byte) i});
        // 440 bytes hold 220 little-endian 16-bit samples of 1000, so every buffer reads E8 03
        // repeated. These are the byte pairs that sound() counts.
        ByteBuffer sample = ByteBuffer.allocate(440).order(ByteOrder.LITTLE_ENDIAN);
        while (sample.hasRemaining()) sample.putShort((short) 1000);
        // durationMs / 5 buffers spaced 5000 µs apart cover the clip, with one shared array
        // returned for every buffer.
        FakeExtractor.addTrack(uri.getPath(), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1),
                durationMs / 5, 5_000, i -> sample.array());
        return uri;
    }

    /** The clips' video frames in a saved file, in order, as "id:i". */
    private static List<String> frames(byte[] out) {
        List<String> frames = new ArrayList<>();
        // Every offset is tried, so a marker is found wherever the container places it. For
        // example, the bytes 'V', 1, 7 give "1:7".
        for (int i = 0; i + 2 < out.length; i++) {
            if (out[i] == 'V' && (out[i + 1] == 1 || out[i + 1] == 2)) frames.add(out[i + 1] + ":" + out[i + 2]);
        }
        return frames;
    }

    /** How many of the clips' sound samples a saved file holds (samples and frames interleave, so at any offset). */
    private static int sound(byte[] out) {
        int sound = 0;
        // 1000 stored little-endian is 0xE8 followed by 3, so each stored sample shows up as that
        // pair.
        for (int i = 0; i + 1 < out.length; i++) if (out[i] == (byte) 0xe8 && out[i + 1] == 3) sound++;
        return sound;
    }

    @Test
    public void savingTwoClipsWithATrimWritesTheTrimmedFramesAndTheSoundThenOpensTheSharePage() throws Exception {
        // The export's file is created through the "media" authority, and FakeMediaStore keeps it
        // in its files map for reading back.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        open(clip("a.mp4", 1, 3000), clip("b.mp4", 2, 2000));
        // Opens the trim panel on the first clip. The drag from x 0 to a third of the bar's width
        // moves the start handle to about a third of 3000 ms.
        tap(b.funLayout.mediaCutText);
        View bar = b.clipLayout.ranSeekBar;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 3f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth() / 3f, y, 0));
        tap(b.nextText);

        GlFilterParameter.GlFilterClipParameter clip =
                (GlFilterParameter.GlFilterClipParameter) config(save().get(0)).get(GlFilterType.EDITOR_CLIP);
        long startMs = clip.getStartPositionMs();
        assertTrue(startMs > 500 && startMs < 1500);
        assertEquals(3000, clip.getEndPositionMs());
        // The share page is started after a delay, so the clock is moved on before reading the
        // next started activity.
        idle(1100);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Written through the MediaStore item made for the file's name.
        File saved = FakeMediaStore.files.values().iterator().next();
        // The share intent's path names the same file that FakeMediaStore holds.
        assertEquals(new File(share.getStringExtra("video_path")).getName(), saved.getName());
        byte[] out = Files.readAllBytes(saved.toPath());
        // The video frames in order: those of the first clip from the trim on, then all of the second.
        List<String> frames = frames(out), expected = new ArrayList<>();
        // The first kept frame is the first one at or after the trim. For example, startMs 1000
        // gives (1000 + 99) / 100 = 10, while startMs 1001 gives 11.
        for (int i = (int) ((startMs + 99) / 100); i < 30; i++) expected.add("1:" + i);
        for (int i = 0; i < 20; i++) expected.add("2:" + i);
        assertEquals(expected, frames);
        // The sound: the samples' value as 16-bit PCM, as long as the trimmed clips, within 20 ms.
        assertEquals(44100 * (5000 - startMs) / 1000.0, sound(out), 882);
    }

    @Test
    public void filterRotationAndCropRatioReachTheExportedConfig() throws Exception {
        open(video("a.mp4", 6000));
        tap(b.funLayout.mediaFilterText);
        // The third cell of the filter panel. The test expects it to add MAGIC_AIR to the config.
        tap(b.filterLayout.editVideoFilterBodyLayout.getChildAt(2));
        tap(b.nextText);
        tap(b.funLayout.mediaRotateText);
        tap(b.rotateLayout.turnRightImg);
        tap(b.nextText);
        tap(b.funLayout.mediaTrimText);
        tap(b.cutLayout.cutRatio16Img);
        tap(b.nextText);

        Map<GlFilterType, GlFilterParameter> config = config(save().get(0));
        assertTrue(config.containsKey(GlFilterType.MAGIC_AIR));
        assertEquals(90, ((GlFilterParameter.GlFilterCommonParameter<?>) config.get(GlFilterType.EDITOR_ROTATE)).getValue());
        // The widest 16:9 frame of the turned 360x640 picture is 202x360 in the unturned source.
        GlFilterParameter.GlFilterCropParameter crop = (GlFilterParameter.GlFilterCropParameter) config.get(GlFilterType.EDITOR_CROP);
        // 360 * 9 / 16 = 202.5, so the crop is 202 wide in the source. The x check keeps the crop
        // inside the 640-pixel source width.
        assertEquals(202, crop.getWidth());
        assertEquals(360, crop.getHeight());
        assertTrue(crop.getX() >= 0 && crop.getX() + crop.getWidth() <= 640);
    }

    @Test
    public void frameAndBackgroundReachTheExportedConfig() throws Exception {
        open(video("a.mp4", 6000));
        tap(b.funLayout.mediaFrameText);
        // Frame cell 1 is the first real border, because cell 0 is the none cell, as the next test
        // shows.
        tap(cell(b.frameLayout.frameRecyclerView, 1));
        tap(b.nextText);
        tap(b.funLayout.mediaBGText);
        tap(cell(b.bgLayout.bgRecyclerView, 3));
        tap(b.nextText);

        Map<GlFilterType, GlFilterParameter> config = config(save().get(0));
        Bitmap border = BitmapFactory.decodeResource(context.getResources(), R.mipmap.border1_1x1);
        // The decoration that the export receives is compared pixel by pixel with the border
        // resource decoded on its own.
        assertTrue(border.sameAs(((GlFilterParameter.GlFilterDecorationParameter) config.get(GlFilterType.EDITOR_DECORATION)).getDecoration()));
        assertNotNull(((GlFilterParameter.GlFilterBackgroundParameter) config.get(GlFilterType.EDITOR_BACKGROUND)).getBackground());
        // An id that is no border has no frame (it used to give the last border).
        assertNull(MediaEditor.instance.getFrameBitmap(R.mipmap.filter_air, 0f));
    }

    @Test
    public void theFramePanelMarksTheNoneCellUntilAFrameIsChosenThenThatFrame() {
        open(video("a.mp4", 6000));
        tap(b.funLayout.mediaFrameText);
        RecyclerView frames = b.frameLayout.frameRecyclerView;
        // The same RecyclerView is read again after the panel is reopened. Its select marks must
        // move from cell 0 to the chosen cell 1.
        assertEquals(View.VISIBLE, cell(frames, 0).findViewById(R.id.edit_video_select_img).getVisibility());
        assertEquals(View.INVISIBLE, cell(frames, 1).findViewById(R.id.edit_video_select_img).getVisibility());
        tap(cell(frames, 1));
        tap(b.nextText);
        tap(b.funLayout.mediaFrameText);
        assertEquals(View.INVISIBLE, cell(frames, 0).findViewById(R.id.edit_video_select_img).getVisibility());
        assertEquals(View.VISIBLE, cell(frames, 1).findViewById(R.id.edit_video_select_img).getVisibility());
    }

    @Test
    public void aTransitionChosenFromTheMergeListReachesTheFirstClipOnlyAndIsSaved() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        open(clip("a.mp4", 1, 3000), clip("b.mp4", 2, 2000));
        ItemEditVideoListView first = (ItemEditVideoListView) cell(b.listLayout.viewListRecyclerView, 0);
        // The transition icon on the first merge cell opens the transition panel for that clip.
        tap(first.getDataBinding().transitionIcon);
        View transition = cell(b.transitionLayout.transitionRecyclerView, 2);
        tap(transition);
        tap(b.nextText);

        List<GlMediaItem> items = save();
        // Each transition cell carries its GlFilterType as the view tag, so the chosen one can be
        // looked up in the config.
        assertTrue(config(items.get(0)).containsKey((GlFilterType) transition.getTag()));
        assertTrue(config(items.get(1)).isEmpty());
        idle(1100);
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        byte[] out = Files.readAllBytes(FakeMediaStore.files.values().iterator().next().toPath());
        List<String> frames = frames(out), expected = new ArrayList<>();
        // The first clip's 30 frames come in order, 1:0 to 1:29.
        for (int i = 0; i < 30; i++) expected.add("1:" + i);
        // The transition holds the first clip's tail frame for 2 s at 60 fps, then the second clip follows.
        while (expected.size() < frames.size() - 20) expected.add("1:29");
        for (int i = 0; i < 20; i++) expected.add("2:" + i);
        assertEquals(expected, frames);
        // 30 frames of the first clip, 2 s × 60 = 120 held frames, and 20 frames of the second,
        // with a margin of 1 frame.
        assertEquals(30 + 120 + 20, frames.size(), 1);
        // Both clips' sound, 16-bit mono, and 2 s of silence between them.
        int silence = 0;
        // Counts zero bytes anywhere in the file. The assertion below expects about 2 s × 44100
        // samples × 2 bytes = 176400, within 4096.
        for (byte value : out) if (value == 0) silence++;
        // 3000 + 2000 ms of sound at 44100 samples per second gives 220500, within 882 samples,
        // which is 20 ms.
        assertEquals(44100 * 5, sound(out), 882);
        assertEquals(44100 * 2 * 2, silence, 4096);
    }

    @Test
    public void reorderingTheMergeListReordersTheExport() throws Exception {
        open(video("a.mp4", 6000), video("b.mp4", 4000));
        RecyclerView list = b.listLayout.viewListRecyclerView;
        // The callback is built here around the list's adapter, so that dragging can be driven
        // directly without touch events.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, false,
                (ItemTouchHelperCallback.ActionCallback) list.getAdapter());
        // The add cell neither moves nor takes a dragged clip.
        assertEquals(0, callback.getMovementFlags(list, list.findViewHolderForAdapterPosition(2)));
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(0);
        // Moves the first clip onto position 1. clearView then ends the drag, like a released
        // touch would.
        assertTrue(callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(1)));
        callback.clearView(list, dragged);
        idle(600);

        List<GlMediaItem> items = save();
        // Media ids follow the opening order, so "1" (b.mp4) coming before "0" shows that the
        // export follows the new order.
        assertEquals("1", items.get(0).getMediaId());
        assertEquals("0", items.get(1).getMediaId());
    }

    @Test
    public void backLeavesAtOnceWithoutEditsAndAsksFirstWithThem() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        open(video("a.mp4", 6000));
        // With no edits, back finishes the activity at once.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());

        // Replaces a and b with a fresh activity, so the rotation below is the only edit.
        open(video("a.mp4", 6000));
        tap(b.funLayout.mediaRotateText);
        tap(b.rotateLayout.turnRightImg);
        tap(b.nextText);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Lets the dialog show before it is checked.
        idle(100);
        assertFalse(a.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's no button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        assertTrue(a.isFinishing());
    }
}
