/*
 * Builds GlFilterGroup from GlFilterConfig builders and checks the stages created, the lookups by
 * filter type, and the parameter class each builder setter stores. stages reads the group's
 * private filters field by reflection to see the concrete stage classes in order. The first test
 * also runs setup, setFrameSize, draw and release in that order to show that they complete on
 * Robolectric.
 */
package com.dalnolin.mediakit.render.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Size;

import com.dalnolin.mediakit.render.editor.GlCropFilter;
import com.dalnolin.mediakit.render.magic.GlCalmFilter;
import com.dalnolin.mediakit.render.transition.GlBounceFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Building the export's filter chain from an edit config, on Robolectric's GL shadows. */
@RunWith(RobolectricTestRunner.class)
public class GlFilterGroupTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @SuppressWarnings("unchecked")
    private static List<Class<?>> stages(GlFilterGroup group) throws Exception {
        Field field = GlFilterGroup.class.getDeclaredField("filters");
        field.setAccessible(true);
        List<Class<?>> classes = new ArrayList<>();
        for (GlFilter filter : (Collection<GlFilter>) field.get(group)) classes.add(filter.getClass());
        return classes;
    }

    @Test
    public void editConfigBuildsOneStagePerFilterTypeInConfigOrder() throws Exception {
        // Five settings, of which only magic, transition and crop map to stage classes.
        GlFilterConfig config = new GlFilterConfig.Builder()
                .setClipRange(500, 4000)
                .setMagic(GlFilterType.MAGIC_CALM)
                .setTransition(GlFilterType.TRANSITION_BOUNCE)
                .setCropRect(10, 20, 320, 180)
                .setRotation(90)
                .build();
        GlFilterGroup group = new GlFilterGroup(res, config);

        // clip and rotation only carry parameters and add no stage
        assertEquals(List.of(GlCalmFilter.class, GlBounceFilter.class, GlCropFilter.class), stages(group));
        assertTrue(group.containMagic());
        assertTrue(group.containTransition());
        // getFilter returns the crop stage, whose width of 320 comes from setCropRect(10, 20, 320,
        // 180).
        assertEquals(320, ((GlCropFilter) group.getFilter(GlFilterType.EDITOR_CROP)).getWidth());
        // A type with no stage gives null rather than an exception.
        assertNull(group.getFilter(GlFilterType.UNKNOWN));

        group.setup();
        // Sizes 640x360 and 1280x720 are given before drawing texture 1 with a null second
        // argument.
        group.setFrameSize(new Size(640, 360), new Size(1280, 720));
        group.draw(1, null);
        group.release();
    }

    @Test
    public void typeWithoutRendererAddsOnlyAPassThroughStage() throws Exception {
        // A config with only UNKNOWN still yields one plain GlFilter stage, so this group is not
        // empty.
        GlFilterConfig unknown = new GlFilterConfig.Builder(Map.of(GlFilterType.UNKNOWN, new GlFilterParameter())).build();
        GlFilterGroup group = new GlFilterGroup(res, unknown);
        assertEquals(List.of(GlFilter.class), stages(group));
        assertFalse(group.containMagic());
        assertFalse(group.containTransition());

        GlFilterConfig editorOnly = new GlFilterConfig.Builder().setRotation(180).setFlipHorizontal(true).build();
        // Rotation and a horizontal flip alone add no stage, so the group has only the same single
        // plain GlFilter.
        assertEquals(List.of(GlFilter.class), stages(new GlFilterGroup(res, editorOnly)));
    }

    /** Each setter stores the parameter class that the export (Mp4Codec.saveVideo) casts it to. */
    @Test
    public void builderStoresTheParameterClassTheExportCasts() {
        // A 4x4 bitmap is enough, because the test checks only that the same object comes back.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // All setters are chained on one builder, and each writes under its own type key in the
        // same map.
        Map<GlFilterType, GlFilterParameter> map = new GlFilterConfig.Builder()
                .setCompress(1280, 720, 4_000_000)
                .setClipRange(1000, 5000)
                .setCropRect(0, 0, 720, 720)
                .setRotation(270)
                .setCanvas(0.5625f)
                .setBackground(bitmap, 12)
                .setDecoration(bitmap)
                .setFlipVertical(true)
                .setMagic(GlFilterType.MAGIC_SWEETS)
                .setTransition(GlFilterType.TRANSITION_SWAP)
                .build().getConfigs();

        assertEquals(4_000_000, ((GlFilterParameter.GlFilterCompressParameter) map.get(GlFilterType.EDITOR_COMPRESS)).getBitrate());
        assertEquals(5000, ((GlFilterParameter.GlFilterClipParameter) map.get(GlFilterType.EDITOR_CLIP)).getEndPositionMs());
        assertEquals(720, ((GlFilterParameter.GlFilterCropParameter) map.get(GlFilterType.EDITOR_CROP)).getHeight());
        // getValue's result is cast per key: an int for rotation here, a float for the canvas and
        // a Boolean for the vertical flip.
        assertEquals(270, (int) ((GlFilterParameter.GlFilterCommonParameter) map.get(GlFilterType.EDITOR_ROTATE)).getValue());
        // A delta of 0 demands the exact float, and 0.5625 (9/16) is exact in binary.
        assertEquals(0.5625f, (float) ((GlFilterParameter.GlFilterCommonParameter) map.get(GlFilterType.EDITOR_CANVAS)).getValue(), 0f);
        assertEquals(12, ((GlFilterParameter.GlFilterBackgroundParameter) map.get(GlFilterType.EDITOR_BACKGROUND)).getBlurLevel());
        assertEquals(bitmap, ((GlFilterParameter.GlFilterDecorationParameter) map.get(GlFilterType.EDITOR_DECORATION)).getDecoration());
        assertTrue((Boolean) ((GlFilterParameter.GlFilterCommonParameter) map.get(GlFilterType.EDITOR_FLIP_VERTICAL)).getValue());
        assertTrue(map.containsKey(GlFilterType.MAGIC_SWEETS) && map.containsKey(GlFilterType.TRANSITION_SWAP));

        // a live background is the frame itself: no bitmap, only the blur level
        GlFilterParameter live = new GlFilterConfig.Builder().setLiveground(8).build().getConfigs().get(GlFilterType.EDITOR_BACKGROUND);
        assertNull(((GlFilterParameter.GlFilterBackgroundParameter) live).getBackground());
    }
}
