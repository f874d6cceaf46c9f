/*
 * Reads a raw resource fully in 4096-byte chunks, e.g. 4096, 4096 and 1808 bytes for a 10,000-byte
 * file, then decodes all the bytes as UTF-8 at once. Read failures become IllegalStateException.
 */
package com.dalnolin.mediakit.render.utils;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads GLSL sources kept as raw resources.
 */
public class ShaderUtil {

    /**
     * Returns the text of the raw resource rawId, e.g. R.raw.base_vert.
     */
    public static String loadShader(Resources res, int rawId) {
        try (InputStream in = res.openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding after the loop keeps multi-byte characters that are split across chunks
            // intact.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException("Could not read shader " + rawId, e);
        }
    }
}
