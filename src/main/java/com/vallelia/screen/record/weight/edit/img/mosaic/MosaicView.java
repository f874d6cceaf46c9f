/*
 * Lets the user paint mosaic or blur over an image. Each touch stroke is stored in bitmap pixel
 * coordinates, with the effect and brush width that were current at ACTION_DOWN. It is drawn onto
 * a transparent layer through a BitmapShader over the matching source bitmap, so the stroke
 * reveals that source. The layer is shown scaled into bounds, the largest centred rectangle of its
 * aspect. Undo drops the last stroke and repaints the rest from scratch; touches arrive only after
 * setIsOperation(true).
 */
package com.vallelia.screen.record.weight.edit.img.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The mosaic brush layer. Strokes are kept in bitmap pixels and reveal the chosen effect source
 * on a transparent layer of the bitmap's size, shown fitted and centred like the image below.
 */
public final class MosaicView extends View {
    private static final class Stroke {
        final MosaicHelper.Effect effect;
        final Path path;
        final float width;

        Stroke(MosaicHelper.Effect effect, Path path, float width) {
            this.effect = effect;
            this.path = path;
            this.width = width;
        }
    }

    /**
     * Drawing order: undo removes from the end, and redraw replays the list in this order.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    private final Rect bounds = new Rect();
    /**
     * Keyed by effect; a stroke whose effect has no bitmap here is skipped when drawn.
     */
    private HashMap<MosaicHelper.Effect, Bitmap> resources = new HashMap<>();
    private MosaicHelper.Effect effect = MosaicHelper.Effect.MOSAIC;
    /**
     * In layer (bitmap) pixels, like the paths, so on screen it appears scaled by the same factor
     * as bounds.
     */
    private int brushWidth = 80;
    private Bitmap layer;
    private Canvas layerCanvas;
    /**
     * The stroke being drawn, also held by the last Stroke; null between gestures.
     */
    private Path path;
    private boolean isOperation;

    public MosaicView(Context context) {
        super(context);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsOperation(boolean isOperation) {
        this.isOperation = isOperation;
    }

    public void setMosaicResource(HashMap<MosaicHelper.Effect, Bitmap> resources) {
        this.resources = resources;
    }

    public void setMosaicBrushWidth(int width) {
        this.brushWidth = width;
    }

    public void setMosaicEffect(MosaicHelper.Effect effect) {
        this.effect = effect;
    }

    /** The bitmap being edited: it sets the layer's size (a new size starts a new layer). */
    public void setMosaicBackgroundResource(Bitmap bitmap) {
        // With the same size, the layer and its pixels are kept; a new size builds an empty layer
        // and replays every stored stroke onto it.
        if (layer == null || layer.getWidth() != bitmap.getWidth() || layer.getHeight() != bitmap.getHeight()) {
            layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
            redraw();
        }
        // Runs every time, so bounds follows the view even when the layer is reused.
        fitBounds();
    }

    /** The drawn layer at the bitmap's pixel size, or null before a bitmap was set. */
    public Bitmap getMosaicBit() {
        return layer;
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            redraw();
        }
    }

    /**
     * Afterwards getMosaicBit returns null and touches draw nothing until a background bitmap is
     * set again.
     */
    public void release() {
        strokes.clear();
        if (layer != null && !layer.isRecycled()) {
            layer.recycle();
        }
        layer = null;
        layerCanvas = null;
    }

    private void redraw() {
        if (layerCanvas == null) {
            return;
        }
        // Clearing first makes removed strokes vanish before the remaining ones are painted again.
        layer.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : strokes) {
            drawStroke(stroke);
        }
        invalidate();
    }

    private void drawStroke(Stroke stroke) {
        Bitmap source = resources.get(stroke.effect);
        if (source == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(stroke.width);
        // CLAMP shader with no local matrix: layer pixel (x, y) shows source pixel (x, y), and
        // edge pixels repeat beyond the source.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        layerCanvas.drawPath(stroke.path, paint);
    }

    private void fitBounds() {
        if (layer == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1000x500 layer in a 400x400 view gives scale 0.4 and bounds
        // (0,100)-(400,300).
        float scale = Math.min((float) getWidth() / layer.getWidth(), (float) getHeight() / layer.getHeight());
        int w = (int) (layer.getWidth() * scale);
        int h = (int) (layer.getHeight() * scale);
        bounds.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBounds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While inactive, touches pass on to the views below.
        return isOperation && super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing to draw on yet, but the touch is still consumed.
        if (layerCanvas == null || bounds.isEmpty()) {
            return true;
        }
        // Screen to bitmap pixels: with bounds (0,100)-(400,300) over a 1000-wide layer, scale is
        // 0.4 and a touch at (200,200) becomes (500,250).
        float scale = (float) bounds.width() / layer.getWidth();
        float x = (event.getX() - bounds.left) / scale;
        float y = (event.getY() - bounds.top) / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                // The Stroke holds this same Path, so later lineTo calls extend the recorded
                // stroke too.
                strokes.add(new Stroke(effect, path, brushWidth));
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (path != null) {
                    path.lineTo(x, y);
                    // Draws the whole path so far onto the layer, not just the new segment.
                    drawStroke(strokes.get(strokes.size() - 1));
                    invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Clearing path means a later MOVE or UP without a DOWN adds nothing.
                    path = null;
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null && !bounds.isEmpty()) {
            // A null source rect draws the whole layer scaled into bounds.
            canvas.drawBitmap(layer, null, bounds, null);
        }
    }
}
