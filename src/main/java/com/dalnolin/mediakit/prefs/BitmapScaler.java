/*
 * Shrinks a bitmap to fit inside a maximum width and height while keeping its aspect ratio. It
 * draws the source into a new bitmap of the given config with bitmap filtering, then optionally
 * rotates the result 90 degrees.
 */
package com.dalnolin.mediakit.prefs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public abstract class BitmapScaler {
    public static Bitmap scaleBitmap(Bitmap origin, float maxImageSizeX, float maxImageSizeY, Bitmap.Config mConfig, boolean angle) {
        int newWidth = -1;
        int newHeight = -1;
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = width;
        float scaleHeight = height;
        float newRatio = scaleWidth / scaleHeight;
        float mRatioMax = maxImageSizeX / maxImageSizeY;

        // Scaling happens only when a side exceeds its limit; smaller images keep their size. The
        // tighter ratio sets the scale: for 2000x1000 into 1000x1000, newRatio 2 exceeds mRatioMax
        // 1, so the width becomes 1000 and the height 1000*0.5=500.
        if (scaleHeight > maxImageSizeY || scaleWidth > maxImageSizeX) {
            if (newRatio < mRatioMax) {
                newRatio = maxImageSizeY / scaleHeight;
                newWidth = (int) (newRatio * scaleWidth);
                newHeight = (int) maxImageSizeY;
            } else if (newRatio > mRatioMax) {
                newRatio = maxImageSizeX / scaleWidth;
                newHeight = (int) (newRatio * scaleHeight);
                newWidth = (int) maxImageSizeX;
            } else {
                newHeight = (int) maxImageSizeY;
                newWidth = (int) maxImageSizeX;
            }
        } else {
            newWidth = width;
            newHeight = height;
        }
        Bitmap res = null;
        // Truncation to int can yield 0 for a very thin image; then no bitmap is made and null is
        // returned.
        if (newWidth > 0 && newHeight > 0) {
            try {
                res = Bitmap.createBitmap(newWidth, newHeight, mConfig);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
            // The factors come from the truncated target size, so the drawing fills the new bitmap
            // exactly.
            float scaleX = (float) newWidth / (float) origin.getWidth();
            float scaleY = (float) newHeight / (float) origin.getHeight();
            Matrix mScaler = new Matrix();
            mScaler.setScale(scaleX, scaleY, 0, 0);
            Canvas canvas = new Canvas(res);
            canvas.setMatrix(mScaler);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(origin, 0, 0, paint);
            try {
                //需要时将图片旋转90度
                if (angle) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // Rotation swaps width and height; if it throws, res stays the scaled,
                    // unrotated bitmap.
                    res = Bitmap.createBitmap(res, 0, 0, res.getWidth(), res.getHeight(), matrix, true);
                } else {
                    res = Bitmap.createBitmap(res, 0, 0, res.getWidth(), res.getHeight(), null, true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return res;
    }
}
