/*
 * Checks, under Robolectric, that every raw resource loads through ShaderUtil.loadShader as GLSL
 * source with a main function and declares each uniform or attribute its filter classes look up.
 * uniformsOf builds the expected names for a resource from the LOOKED_UP table plus rules based on
 * the start and end of the resource name. The single test walks R.raw by reflection and matches
 * each expected name with a regular expression. Failures are gathered into one list, so a run
 * reports every missing declaration at once, and the resource count is pinned.
 */
package com.dalnolin.mediakit.render.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The raw shaders declare what their filter classes bind. */
@RunWith(RobolectricTestRunner.class)
public class ShaderUtilTest {
    /** Names the classes look up, beyond the common ones (see uniformsOf). */
    private static final Map<String, String> LOOKED_UP = Map.ofEntries(
            Map.entry("base_vert", "uMVPMatrix aPosition aTextureCoord"),
            Map.entry("base_color_frag", "uColor"),
            Map.entry("blur_gaussian_frag", "uBlurLevel uWidthOffset uHeightOffset"),
            Map.entry("color_adjust_frag", "uBrightness uContrast uSaturation uTemperature uTone uHighlight uShadow uFade"),
            Map.entry("color_adjust_sharp_frag", "uSharpness uWidthOffset uHeightOffset"),
            Map.entry("mosaic_hexagon_frag", "uRatio"),
            Map.entry("magic_emotion_frag", "inputImageTexture1"),
            Map.entry("magic_fragrant_frag", "inputImageTexture1"),
            Map.entry("magic_inkwell_frag", "inputImageTexture1"),
            Map.entry("magic_nashville_frag", "inputImageTexture1"),
            Map.entry("magic_warm_frag", "inputImageTexture1"),
            Map.entry("magic_calm_frag", "inputImageTexture1 inputImageTexture2"),
            Map.entry("magic_valencia_frag", "inputImageTexture1 inputImageTexture2"),
            Map.entry("magic_fairy_frag", "inputImageTexture1 inputImageTexture2 strength"),
            Map.entry("magic_ideal_frag", "inputImageTexture1 inputImageTexture2 strength"),
            Map.entry("magic_lomo_frag", "inputImageTexture1 inputImageTexture2 strength"),
            Map.entry("magic_pixar_frag", "inputImageTexture1 strength"),
            Map.entry("magic_vibrant_frag", "inputImageTexture1 inputImageTexture2 inputImageTexture3 strength"),
            Map.entry("magic_photograph_frag", "inputImageTexture1 inputImageTexture2 inputImageTexture3 inputImageTexture4 inputImageTexture5"),
            Map.entry("magic_records_frag", "inputImageTexture1 inputImageTexture2 inputImageTexture3 inputImageTexture4 inputImageTexture5 strength"),
            Map.entry("magic_crayon_frag", "singleStepOffset strength"),
            Map.entry("magic_sketch_frag", "singleStepOffset"),
            Map.entry("text_animation_circle_scan_frag", "uType"),
            Map.entry("text_animation_open_frag", "type"),
            Map.entry("text_animation_wipe_in_frag", "direction"),
            Map.entry("text_animation_fade_in_2_frag", "sTextureAlpha"),
            Map.entry("text_animation_fault_twinkle_frag", "sTextureAlpha"));

    /**
     * Builds the expected names for one raw resource: magic_warm_frag gives inputImageTexture1
     * then sTexture, a transition_ fragment gives sTexture, uTexture_1 and uProgress, and
     * base_vert gives only its three table names.
     */
    private static List<String> uniformsOf(String shader) {
        // Copied into an ArrayList because List.of is immutable and the next lines remove and add;
        // a name absent from the table splits "" into a single empty string.
        List<String> names = new ArrayList<>(List.of(LOOKED_UP.getOrDefault(shader, "").split(" ")));
        // Drops that empty entry, so a shader with no table row starts from an empty list.
        names.remove("");
        // Every fragment shader samples sTexture except base_color_frag, which fills with uColor
        // instead.
        if (shader.endsWith("_frag") && !shader.equals("base_color_frag")) names.add("sTexture");
        if (shader.startsWith("transition_")) names.addAll(List.of("uTexture_1", "uProgress"));
        // Text animation shaders share uProgress but not the second texture that transitions take.
        if (shader.startsWith("text_animation_")) names.add("uProgress");
        return names;
    }

    @Test
    public void everyRawShaderLoadsAndDeclaresWhatItsClassBinds() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> faults = new ArrayList<>();
        int shaders = 0;
        // Each public field of R.raw is a static int resource id, hence getInt(null); the loop
        // covers vertex and fragment resources alike.
        for (Field field : R.raw.class.getFields()) {
            String source = ShaderUtil.loadShader(res, field.getInt(null));
            shaders++;
            if (!source.contains("void main()")) faults.add(field.getName() + ": no main");
            for (String name : uniformsOf(field.getName())) {
                // Matches one declaration statement: uniform or attribute, anything short of a
                // semicolon, then the name as a whole word ending the statement, so "uniform
                // sampler2D sTextureAlpha;" does not count as declaring sTexture.
                Pattern declared = Pattern.compile("(uniform|attribute)\\s[^;]*\\b" + name + "\\s*;");
                if (!declared.matcher(source).find()) faults.add(field.getName() + ": " + name);
            }
            // Fragment shaders read the texture coordinate passed on by the vertex shader, so each
            // one except base_color_frag must declare it with exactly this text.
            if (field.getName().endsWith("_frag") && !field.getName().equals("base_color_frag")
                    && !source.contains("varying highp vec2 vTextureCoord;")) {
                faults.add(field.getName() + ": vTextureCoord");
            }
        }
        // Pins the number of raw resources: adding or removing one fails here until this count,
        // and LOOKED_UP where needed, is updated.
        assertEquals(83, shaders);
        // The fault list is the failure message, naming each resource and the name it lacks.
        assertTrue(faults.toString(), faults.isEmpty());
    }
}
