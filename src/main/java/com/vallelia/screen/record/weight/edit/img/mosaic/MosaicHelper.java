package com.vallelia.screen.record.weight.edit.img.mosaic;

import android.content.Context;
import android.graphics.Bitmap;

/** Builds the full-size sources that the mosaic brush reveals: a blocky one and a frosted one. */
public final class MosaicHelper {
    /** The brush kinds the mosaic panel offers: MOSAIC (blocks) and BLUR (ground glass). */
    public enum Effect {
        MOSAIC, BLUR
    }

    private MosaicHelper() {
    }

    /** Each square block of the result is the average colour of that block in the source. */
    public static Bitmap getMosaic(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int block = Math.max(4, Math.max(w, h) / 40);
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int top = 0; top < h; top += block) {
            for (int left = 0; left < w; left += block) {
                int bottom = Math.min(top + block, h);
                int right = Math.min(left + block, w);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int c = px[y * w + x];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                    }
                }
                int n = (bottom - top) * (right - left);
                int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = top; y < bottom; y++) {
                    java.util.Arrays.fill(px, y * w + left, y * w + right, avg);
                }
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** A frosted copy: shrunk to a sixteenth and smoothly scaled back to full size. */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / 16), Math.max(1, h / 16), true);
        return Bitmap.createScaledBitmap(small, w, h, true);
    }
}
