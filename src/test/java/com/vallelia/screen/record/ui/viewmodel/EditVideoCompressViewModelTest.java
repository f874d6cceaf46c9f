/*
 * Checks that EditVideoCompressViewModel turns a resolution step and a bitrate slider position
 * into the width, height and bitrate of the compress filter config. The helper compress builds the
 * config for a given source size and takes out its EDITOR_COMPRESS entry. The test stubs the
 * source bitrate through ShadowMediaMetadataRetriever, sets a duration and loads the path. It then
 * changes the choices and reads a fresh config after each change.
 */
package com.vallelia.screen.record.ui.viewmodel;

import static org.junit.Assert.assertEquals;

import android.media.MediaMetadataRetriever;

import com.dalnolin.mediakit.render.filter.GlFilterParameter.GlFilterCompressParameter;
import com.dalnolin.mediakit.render.filter.GlFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The resolution step and the bitrate slider decide the size and bitrate handed to the export. */
@RunWith(RobolectricTestRunner.class)
public class EditVideoCompressViewModelTest {
    /**
     * The cast expects the EDITOR_COMPRESS entry to be a GlFilterCompressParameter.
     * buildCompressConfig takes the source width and height, so one set of choices can be checked
     * against landscape and portrait sources.
     */
    private static GlFilterCompressParameter compress(EditVideoCompressViewModel vm, int w, int h) {
        return (GlFilterCompressParameter) vm.buildCompressConfig(w, h).getConfigs().get(GlFilterType.EDITOR_COMPRESS);
    }

    @Test
    public void choicesSetSizeAndBitrate() {
        // The bitrate is registered under the same path that loadVideo receives below.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("/v.mp4"),
                MediaMetadataRetriever.METADATA_KEY_BITRATE, "5000000");
        EditVideoCompressViewModel vm = new EditVideoCompressViewModel();
        vm.getDurationMsLiveData().setValue(60_000L);
        vm.loadVideo("/v.mp4");
        // Over 1 MiB/s the slider starts at 100: the source bitrate.
        assertEquals(5_000_000, compress(vm, 1920, 1080).getBitrate());

        vm.selectResolution(3);
        vm.onProgressChanged(50);
        GlFilterCompressParameter landscape = compress(vm, 1920, 1080);
        assertEquals("720p", vm.getResolutionTextLiveData().getValue());
        assertEquals(1280, landscape.getWidth());
        assertEquals(720, landscape.getHeight());
        assertEquals(3_072_288, landscape.getBitrate());
        // The same choices on a 1080x1920 source swap the output width and height, so the result
        // keeps the source's orientation.
        GlFilterCompressParameter portrait = compress(vm, 1080, 1920);
        assertEquals(720, portrait.getWidth());
        assertEquals(1280, portrait.getHeight());

        vm.selectResolution(1);
        // At 0 the bitrate is exactly 1,048,576, which is 1 MiB per second, the threshold named in
        // the comment above.
        vm.onProgressChanged(0);
        GlFilterCompressParameter low = compress(vm, 1280, 720);
        assertEquals(852, low.getWidth());
        assertEquals(478, low.getHeight());
        assertEquals(1_048_576, low.getBitrate());
    }
}
