/*
 * Stands in for the naver image-crop view (com.naver.android.helloyako:imagecropview, not served),
 * with the members ImageCropActivity calls: it shows the image, draws a crop frame of the given
 * aspect (the largest that fits, centred; a drag moves it) and returns that part of the bitmap.
 */
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

public class ImageCropView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int aspectX = 1, aspectY = 1;
    private float centerX, centerY, lastX, lastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
    }

    /** Loads a file or content uri; an unreadable one leaves the view empty. */
    public void setImageFilePath(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap != null) {
            centerX = bitmap.getWidth() / 2f;
            centerY = bitmap.getHeight() / 2f;
        }
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        invalidate();
    }

    /** The frame in bitmap pixels, kept inside the bitmap. */
    private Rect frame() {
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        int w = bw, h = bw * aspectY / aspectX;
        if (h > bh) {
            h = bh;
            w = bh * aspectX / aspectY;
        }
        int left = Math.round(Math.max(0, Math.min(bw - w, centerX - w / 2f)));
        int top = Math.round(Math.max(0, Math.min(bh - h, centerY - h / 2f)));
        return new Rect(left, top, left + w, top + h);
    }

    /** The framed part of the image, or null when no image is loaded. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect r = frame();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF r = new RectF(frame());
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(r, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            float[] d = {event.getX() - lastX, event.getY() - lastY};
            inverse.mapVectors(d);
            Rect r = frame();
            centerX = Math.max(r.width() / 2f, Math.min(bitmap.getWidth() - r.width() / 2f, r.exactCenterX() + d[0]));
            centerY = Math.max(r.height() / 2f, Math.min(bitmap.getHeight() - r.height() / 2f, r.exactCenterY() + d[1]));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
