package com.vallelia.screen.record.weight.edit.video.cut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame laid over the preview. The frame is kept as fractions (0..1) of this view, which
 * covers the video as displayed, i.e. after rotation and flips. A ratio mode fits the largest
 * centred frame of that ratio; dragging inside moves the frame, dragging near a corner resizes it
 * (keeping the ratio unless the mode is FREE). computeTailorRect maps the frame back to pixels of
 * the unrotated, unflipped source.
 */
public final class VideoCutView extends View {
    /** Width over height of each mode; FREE has none. */
    public enum CutMode {
        FREE(0f), SQUARE(1f), RATIO_16_9(16f / 9f), RATIO_9_16(9f / 16f), RATIO_4_3(4f / 3f), RATIO_3_4(3f / 4f);

        public final float ratio;

        CutMode(float ratio) {
            this.ratio = ratio;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF(0f, 0f, 1f, 1f);
    private final float touchSlop;
    private CutMode cropMode = CutMode.FREE;
    private int rotateMode;
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public VideoCutView(Context context) {
        this(context, null);
    }

    public VideoCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = 24 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CutMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /** Degrees clockwise (0, 90, 180, 270; -1 for none) that the preview is turned by. */
    public void setRotateMode(int rotate) {
        rotateMode = rotate < 0 ? 0 : rotate % 360;
        resetFrame();
    }

    private void resetFrame() {
        frame.set(0f, 0f, 1f, 1f);
        int w = getWidth();
        int h = getHeight();
        if (cropMode.ratio > 0f && w > 0 && h > 0) {
            float fw = Math.min(1f, cropMode.ratio * h / w);
            float fh = Math.min(1f, w / (cropMode.ratio * h));
            frame.set((1f - fw) / 2f, (1f - fh) / 2f, (1f + fw) / 2f, (1f + fh) / 2f);
        }
        invalidate();
    }

    /**
     * The frame in pixels of a width x height source: rotation is undone first, then the flips.
     * A ratio mode keeps its ratio in video pixels even where this view's aspect is not the video's.
     */
    public Rect computeTailorRect(int width, int height, Boolean flipHorizontal, Boolean flipVertical) {
        float l = frame.left, t = frame.top, r = frame.right, b = frame.bottom;
        float tmp;
        if (cropMode.ratio > 0f) {
            boolean turned = rotateMode == 90 || rotateMode == 270;
            float dw = turned ? height : width;
            float dh = turned ? width : height;
            float cw = Math.min((r - l) * dw, (b - t) * dh * cropMode.ratio) / dw / 2f;
            float ch = Math.min((r - l) * dw / cropMode.ratio, (b - t) * dh) / dh / 2f;
            float cx = (l + r) / 2f;
            float cy = (t + b) / 2f;
            l = cx - cw; r = cx + cw; t = cy - ch; b = cy + ch;
        }
        switch (rotateMode) {
            case 90:
                tmp = l; l = t; t = 1f - r; r = b; b = 1f - tmp;
                break;
            case 180:
                tmp = l; l = 1f - r; r = 1f - tmp;
                tmp = t; t = 1f - b; b = 1f - tmp;
                break;
            case 270:
                tmp = l; l = 1f - b; b = r; r = 1f - t; t = tmp;
                break;
            default:
                break;
        }
        if (Boolean.TRUE.equals(flipHorizontal)) {
            tmp = l; l = 1f - r; r = 1f - tmp;
        }
        if (Boolean.TRUE.equals(flipVertical)) {
            tmp = t; t = 1f - b; b = 1f - tmp;
        }
        return new Rect(Math.round(l * width), Math.round(t * height), Math.round(r * width), Math.round(b * height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners 0..3: left-top, right-top, right-bottom, left-bottom; 4 moves the frame.
                dragCorner = -1;
                float[] cx = {frame.left * w, frame.right * w, frame.right * w, frame.left * w};
                float[] cy = {frame.top * h, frame.top * h, frame.bottom * h, frame.bottom * h};
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - cx[i]) < touchSlop && Math.abs(y - cy[i]) < touchSlop) {
                        dragCorner = i;
                    }
                }
                if (dragCorner < 0 && frame.contains(x / w, y / h)) {
                    dragCorner = 4;
                }
                lastX = x;
                lastY = y;
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner == 4) {
                    float dx = Math.max(-frame.left, Math.min(1f - frame.right, (x - lastX) / w));
                    float dy = Math.max(-frame.top, Math.min(1f - frame.bottom, (y - lastY) / h));
                    frame.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    resizeTo(Math.max(0f, Math.min(1f, x / w)), Math.max(0f, Math.min(1f, y / h)), w, h);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    /** Moves the dragged corner to (fx, fy), the opposite corner staying put. */
    private void resizeTo(float fx, float fy, int w, int h) {
        boolean left = dragCorner == 0 || dragCorner == 3;
        boolean top = dragCorner == 0 || dragCorner == 1;
        float ax = left ? frame.right : frame.left;
        float ay = top ? frame.bottom : frame.top;
        float min = 3 * touchSlop;
        float pw = Math.max(min, Math.abs(fx - ax) * w);
        float ph = Math.max(min, Math.abs(fy - ay) * h);
        if (cropMode.ratio > 0f) {
            ph = pw / cropMode.ratio;
        }
        // Keep the frame inside the view, shrinking both sides when a ratio is kept.
        float maxW = (left ? ax : 1f - ax) * w;
        float maxH = (top ? ay : 1f - ay) * h;
        float scale = Math.min(1f, Math.min(maxW / pw, maxH / ph));
        pw *= scale;
        ph *= scale;
        float nx = left ? ax - pw / w : ax + pw / w;
        float ny = top ? ay - ph / h : ay + ph / h;
        frame.set(Math.min(ax, nx), Math.min(ay, ny), Math.max(ax, nx), Math.max(ay, ny));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float l = frame.left * w, t = frame.top * h, r = frame.right * w, b = frame.bottom * h;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, w, t, paint);
        canvas.drawRect(0, b, w, h, paint);
        canvas.drawRect(0, t, l, b, paint);
        canvas.drawRect(r, t, w, b, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(l, t, r, b, paint);
    }
}
