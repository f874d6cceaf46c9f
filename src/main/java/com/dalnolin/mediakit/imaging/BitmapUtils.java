package com.dalnolin.mediakit.imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/** Whole-bitmap steps of the image editor; each returns a new bitmap and leaves the source as it is. */
public final class BitmapUtils {
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {
    }

    /** Scales down, keeping the aspect ratio, so that neither side exceeds max; smaller bitmaps are returned as they are. */
    public Bitmap limitSize(Bitmap bitmap, int max) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= max) {
            return bitmap;
        }
        float scale = (float) max / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Mirrors left-right when horizontal is true, else top-bottom. */
    public Bitmap flip(Bitmap bitmap, boolean horizontal) {
        Matrix matrix = new Matrix();
        matrix.setScale(horizontal ? -1f : 1f, horizontal ? 1f : -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /** Rotates clockwise by degrees (negative turns left); a quarter turn swaps width and height. */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /** Draws overlay over a mutable copy of base, both at the origin. */
    public Bitmap merge(Bitmap base, Bitmap overlay) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, 0f, 0f, null);
        return result;
    }
}
