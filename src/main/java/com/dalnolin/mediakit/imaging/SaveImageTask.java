package com.dalnolin.mediakit.imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

/**
 * Draws an overlay over the source bitmap off the main thread and hands the result to onResult.
 * Without an overlay the source itself is the result.
 */
public abstract class SaveImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
    private final Matrix matrix;
    private final boolean hasOverlay;

    /** matrix maps bitmap pixels to view pixels, as the image view shows them. */
    public SaveImageTask(Matrix matrix, boolean hasOverlay) {
        this.matrix = new Matrix(matrix);
        this.hasOverlay = hasOverlay;
    }

    public abstract void drawOverlay(Canvas canvas, Matrix matrix);

    public abstract void onResult(Bitmap result);

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        if (!hasOverlay) {
            return params[0];
        }
        Bitmap result = params[0].copy(Bitmap.Config.ARGB_8888, true);
        drawOverlay(new Canvas(result), matrix);
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        onResult(result);
    }
}
