package com.vallelia.screen.record.ui.fragment;

import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class EditFragmentTest {
    private FragmentActivity host;
    private EditFragment fragment;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreDb.class, MediaStore.AUTHORITY);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new EditFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        f.createNewFile();
        return f.getPath();
    }

    /** Taps a tool and returns the picker it opened. */
    private ImageSelectActivity tap(int card) throws Exception {
        fragment.requireView().findViewById(card).performClick();
        return ImageSelectActivityTest.openPicker(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void eachToolOpensThePickerWithItsOwnConfig() throws Exception {
        int[] cards = {R.id.edit_video, R.id.edit_img, R.id.edit_gif, R.id.edit_compress};
        int[] types = {MediaMimeType.INSTANCE.ofVideo(), MediaMimeType.INSTANCE.ofImage(), MediaMimeType.INSTANCE.ofVideo(), MediaMimeType.INSTANCE.ofVideo()};
        boolean[] single = {false, true, true, true};
        for (int i = 0; i < cards.length; i++) {
            fragment.requireView().findViewById(cards[i]).performClick();
            assertEquals(ImageSelectActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            SelectConfig config = ImageSelector.getInstance().config;
            assertEquals(types[i], config.mediaType);
            assertEquals(single[i], config.singleSelect);
            assertEquals(15, config.maxCount);
            assertEquals(1, config.minCount);
        }
    }

    @Test
    public void pickedMediaReachesEachEditor() throws Exception {
        String img = file("a.png"), v1 = file("v1.mp4"), v2 = file("v2.mp4");
        Uri imgUri = MediaStoreDb.add(false, img, "image/png", 100, 100, 10, 0, 1);
        Uri v1Uri = MediaStoreDb.add(true, v1, "video/mp4", 100, 100, 10, 1000, 2);
        Uri v2Uri = MediaStoreDb.add(true, v2, "video/mp4", 100, 100, 10, 1000, 3);

        ((RecyclerView) tap(R.id.edit_img).findViewById(R.id.select_recyclerView)).getChildAt(0).performClick();
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(EditImgActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(img, editor.getStringExtra("video_path"));
        assertEquals(imgUri.toString(), editor.getStringExtra("file_uri"));

        for (int[] tool : new int[][]{{R.id.edit_gif, 0}, {R.id.edit_compress, 1}}) {
            ImageSelectActivity picker = tap(tool[0]);
            ((RecyclerView) picker.findViewById(R.id.select_recyclerView)).getChildAt(0).performClick();
            editor = shadowOf(host).getNextStartedActivity();
            assertEquals((tool[1] == 0 ? EditVideoToGifActivity.class : EditVideoCompressActivity.class).getName(), editor.getComponent().getClassName());
            assertEquals(v2Uri.toString(), editor.getStringExtra("file_uri"));
        }

        ImageSelectActivity picker = tap(R.id.edit_video);
        RecyclerView grid = picker.findViewById(R.id.select_recyclerView);
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        picker.findViewById(R.id.select_ok).performClick();
        editor = shadowOf(host).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(List.of(v1, v2), editor.getStringArrayListExtra("video_path"));
        assertEquals(List.of(v1Uri.toString(), v2Uri.toString()), editor.getStringArrayListExtra("file_uri"));
    }

    @Test
    public void anUnopenableUriAsksForWriteAccessBeforeTheEditorOpens() throws Exception {
        MediaStoreDb.add(false, "/missing/a.png", "image/png", 100, 100, 10, 0, 1);
        ImageSelectActivity picker = tap(R.id.edit_img);
        ((RecyclerView) picker.findViewById(R.id.select_recyclerView)).getChildAt(0).performClick();
        // The system's write-request screen comes first, not the editor.
        ShadowActivity.IntentSenderRequest request = shadowOf(host).getLastIntentSenderRequest();
        assertEquals("write_request", shadowOf(host).getNextStartedActivity().getAction());
        assertNull(shadowOf(host).getNextStartedActivity());

        shadowOf(host).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        assertEquals(EditImgActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
