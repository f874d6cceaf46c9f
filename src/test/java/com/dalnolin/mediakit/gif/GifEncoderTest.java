/*
 * Encodes three two-colour frames with GifEncoder into memory, then reads them back with the JDK's
 * ImageIO GIF reader. It checks the frame count, the size and each half's colour within a
 * tolerance. setFirstFrame supplies frame 0 before start, and the other two frames go through
 * addFrame before finish.
 */
package com.dalnolin.mediakit.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** GifEncoder (NeuQuant palette, LzwEncoder data) writes frames that javax.imageio reads back. */
@RunWith(RobolectricTestRunner.class)
public class GifEncoderTest {
    /**
     * Row i holds frame i's left and right colours.
     */
    private static final int[][] COLOURS = {
            {Color.RED, Color.BLUE}, {Color.GREEN, Color.WHITE}, {Color.BLACK, Color.YELLOW}};

    private static Bitmap frame(int left, int right) {
        // The left ten columns get left and the right ten get right, across all 12 rows.
        Bitmap b = Bitmap.createBitmap(20, 12, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 12; y++) b.setPixel(x, y, x < 10 ? left : right);
        return b;
    }

    /** Each of red, green and blue within 24 of the expected colour's. */
    public static void assertNear(int expected, int actual) {
        // Shifts 16, 8 and 0 pick red, green and blue from a packed ARGB int; alpha is not
        // compared. Each channel may differ by up to 23.
        int[] shifts = {16, 8, 0};
        for (int s : shifts)
            assertTrue(Integer.toHexString(actual), Math.abs(((expected >> s) & 0xff) - ((actual >> s) & 0xff)) < 24);
    }

    @Test
    public void framesReadBackWithSizeCountAndColours() throws Exception {
        GifEncoder encoder = new GifEncoder();
        encoder.setFrameRate(10);
        encoder.setFirstFrame(frame(COLOURS[0][0], COLOURS[0][1]));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(encoder.start(out));
        assertTrue(encoder.addFrame(frame(COLOURS[1][0], COLOURS[1][1])));
        assertTrue(encoder.addFrame(frame(COLOURS[2][0], COLOURS[2][1])));
        assertTrue(encoder.finish());

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            reader.setInput(in);
            // getNumImages(true) lets the reader scan the whole stream, so it counts every frame
            // written.
            assertEquals(3, reader.getNumImages(true));
            for (int i = 0; i < 3; i++) {
                BufferedImage img = reader.read(i);
                assertEquals(20, img.getWidth());
                assertEquals(12, img.getHeight());
                // Pixels (3,5) and (16,5) lie inside the left and right halves, away from the
                // boundary at x = 10.
                assertNear(COLOURS[i][0], img.getRGB(3, 5));
                assertNear(COLOURS[i][1], img.getRGB(16, 5));
            }
        }
    }
}
