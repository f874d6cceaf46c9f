/*
 * Carries what GlTextEffectPaint.drawToBitmap produces: the rendered text bitmap, the text and
 * stroke sizes, and per-character bound arrays holding four floats per character, ordered left,
 * top, right, bottom.
 */
package com.dalnolin.mediakit.render.text;

import android.graphics.Bitmap;
import android.util.Size;

public class GlTextBitmap {
    private final Bitmap bitmap;
    private final Size textSize;
    /**
     * drawToBitmap passes the same Size for textSize and strokeSize, and equal bound arrays when
     * the item has no stroke.
     */
    private final float[] textBound;
    private final Size strokeSize;
    private final float[] strokeBound;

    public GlTextBitmap(Bitmap bitmap, Size textSize, float[] textBound, Size strokeSize, float[] strokeBound) {
        this.bitmap = bitmap;
        this.textSize = textSize;
        this.textBound = textBound;
        this.strokeSize = strokeSize;
        this.strokeBound = strokeBound;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float[] getStrokeBound() {
        return strokeBound;
    }

    public Size getStrokeSize() {
        return strokeSize;
    }

    public float[] getTextBound() {
        return textBound;
    }

    public Size getTextSize() {
        return textSize;
    }
}
