/*
 * Keeps two rectangles in view pixels: limit, the image area set by setCropRect, and frame, the
 * crop area inside it. Until setCropRect is called, frame is empty and onDraw draws nothing. On
 * ACTION_DOWN, onTouchEvent picks a target with hit. Each ACTION_MOVE then either offsets the
 * whole frame by the pointer's movement or passes the pointer to moveCorner, and both paths stay
 * within limit. Touches reach this view only after setIsOperation(true). getCropRect hands out the
 * result.
 */
package com.vallelia.screen.record.weight.edit.img.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallelia.screen.record.R;

/**
 * The crop frame, drawn over the shown image. setCropRect gives the image's rectangle in view
 * pixels: the frame starts there (scaled by initial_frame_scale) and never leaves it. Corners
 * resize the frame, a drag inside moves it. Attributes are those of the styleable CropView;
 * crop_mode 0 is free, 1 keeps the frame square; guide/handle_show_mode 0 always, 1 while
 * touched, 2 never.
 */
public final class CropImageView extends View {
    /**
     * Values of guide_show_mode and handle_show_mode. Any other value, such as 2, means the guides
     * or handles are never drawn.
     */
    private static final int SHOW_ALWAYS = 0;
    private static final int SHOW_ON_TOUCH = 1;

    /**
     * The image area in view pixels. Every touch move keeps the frame inside it.
     */
    private final RectF limit = new RectF();
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int backgroundColor, overlayColor, frameColor, guideColor, handleColor;
    private final float frameStroke, guideStroke, handleSize, handleWidth, minFrameSize, touchPadding, initialScale;
    /**
     * square makes width equal height in setCropRect and moveCorner. Dragging the whole frame
     * never changes its size.
     */
    private final boolean cropEnabled, square;
    private final int guideShowMode, handleShowMode;
    /**
     * False until setIsOperation(true), so a new view passes all touches through.
     */
    private boolean isOperation;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. The SHOW_ON_TOUCH modes depend on
     * it.
     */
    private boolean touching;
    /** What the current touch moves: 0 to 3 the corners (lt, rt, lb, rb), 4 the whole frame, -1 nothing. */
    private int target = -1;
    /**
     * Pointer position at the previous event. ACTION_MOVE moves the frame by the difference from
     * it.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dimension defaults are given in dp and turned into pixels with the display density. At
        // density 3, for example, the default handle is 42 px and the minimum frame is 150 px.
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropView);
        backgroundColor = a.getColor(R.styleable.CropView_background_color, 0);
        cropEnabled = a.getBoolean(R.styleable.CropView_crop_enabled, true);
        // Any crop_mode other than 1 gives a free frame.
        square = a.getInt(R.styleable.CropView_crop_mode, 0) == 1;
        frameColor = a.getColor(R.styleable.CropView_frame_color, 0xFFFFFFFF);
        frameStroke = a.getDimension(R.styleable.CropView_frame_stroke_weight, 1 * dp);
        guideColor = a.getColor(R.styleable.CropView_guide_color, 0xBBFFFFFF);
        guideShowMode = a.getInt(R.styleable.CropView_guide_show_mode, SHOW_ALWAYS);
        guideStroke = a.getDimension(R.styleable.CropView_guide_stroke_weight, 1 * dp);
        handleColor = a.getColor(R.styleable.CropView_handle_color, 0xFFFFFFFF);
        handleShowMode = a.getInt(R.styleable.CropView_handle_show_mode, SHOW_ALWAYS);
        handleSize = a.getDimension(R.styleable.CropView_handle_size, 14 * dp);
        handleWidth = a.getDimension(R.styleable.CropView_handle_width, 3 * dp);
        // The fraction of the image's width and height that the first frame covers. 1 fills the
        // image.
        initialScale = a.getFloat(R.styleable.CropView_initial_frame_scale, 1f);
        minFrameSize = a.getDimension(R.styleable.CropView_min_frame_size, 50 * dp);
        overlayColor = a.getColor(R.styleable.CropView_overlay_color, 0xAA1C1C1C);
        touchPadding = a.getDimension(R.styleable.CropView_touch_padding, 12 * dp);
        a.recycle();
    }

    public void setIsOperation(boolean isOperation) {
        this.isOperation = isOperation;
    }

    /** Sets the image's rectangle (view pixels) and starts the frame over it. */
    public void setCropRect(RectF rect) {
        limit.set(rect);
        // For a 400 by 300 rect at (0,0) with a scale of 0.8, the frame is 320 by 240 centred at
        // (200,150), which is (40,30) to (360,270). With square, it becomes 240 by 240, from
        // (80,30) to (320,270).
        float w = rect.width() * initialScale;
        float h = rect.height() * initialScale;
        if (square) {
            w = h = Math.min(w, h);
        }
        frame.set(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2);
        invalidate();
    }

    /** A copy of the frame in view pixels. */
    public RectF getCropRect() {
        // A new RectF, so callers can change it without moving the frame.
        return new RectF(frame);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While inactive, touches pass on to the views below.
        return isOperation && super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With crop_enabled false, no event is consumed and the frame never moves.
        if (!cropEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                target = hit(x, y);
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (target == 4) {
                    // Each step is clamped so no edge passes limit. With frame.left at 40 and
                    // limit.left at 0, a move of -60 becomes -40.
                    float dx = clamp(x - lastX, limit.left - frame.left, limit.right - frame.right);
                    float dy = clamp(y - lastY, limit.top - frame.top, limit.bottom - frame.bottom);
                    frame.offset(dx, dy);
                } else if (target >= 0) {
                    // Corner targets 0 to 3 resize the frame. A target of -1 leaves it unchanged.
                    moveCorner(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the target makes stray moves after the gesture do nothing.
                target = -1;
                touching = false;
                break;
            default:
                break;
        }
        // Saved for every action, including DOWN, so the first MOVE measures from the touch-down
        // point.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    private int hit(float x, float y) {
        // A corner is hit when the touch lies within handleSize plus touchPadding of it on both
        // axes. At density 3 with the defaults, that reach is 42 + 36 = 78 px.
        float reach = handleSize + touchPadding;
        float[] cx = {frame.left, frame.right, frame.left, frame.right};
        float[] cy = {frame.top, frame.top, frame.bottom, frame.bottom};
        // Corners are tested in the order lt, rt, lb, rb, before the inside. When the frame is
        // small enough for the reaches to overlap, the first corner in that order wins.
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - cx[i]) <= reach && Math.abs(y - cy[i]) <= reach) {
                return i;
            }
        }
        // A touch outside the frame and away from every corner moves nothing.
        return frame.contains(x, y) ? 4 : -1;
    }

    private void moveCorner(float x, float y) {
        // Targets 0 and 2 are left corners, and targets 0 and 1 are top corners.
        boolean left = target == 0 || target == 2;
        boolean top = target == 0 || target == 1;
        // The corner opposite the dragged one stays put.
        float ax = left ? frame.right : frame.left;
        float ay = top ? frame.bottom : frame.top;
        // The pointer is clamped to limit and its distance from the anchor is taken, then raised
        // to minFrameSize. With ax at 300 and limit.left at 0, dragging a left corner to x -20
        // gives a width of 300. Dragging it to x 280 gives 20, which is raised to 50, so the left
        // edge sits at 250. A pointer past the anchor gives a negative distance, so the frame
        // stays at minFrameSize instead of flipping.
        float w = Math.max(minFrameSize, left ? ax - Math.max(x, limit.left) : Math.min(x, limit.right) - ax);
        float h = Math.max(minFrameSize, top ? ay - Math.max(y, limit.top) : Math.min(y, limit.bottom) - ay);
        // This second cap keeps the frame inside limit. It wins over minFrameSize when less than
        // that much room is left between the anchor and limit.
        w = Math.min(w, left ? ax - limit.left : limit.right - ax);
        h = Math.min(h, top ? ay - limit.top : limit.bottom - ay);
        if (square) {
            // Taking the smaller side means the dragged corner lags behind the pointer on the
            // longer axis.
            w = h = Math.min(w, h);
        }
        // The frame is rebuilt from the anchor outward, so the anchored corner keeps its position.
        frame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setCropRect, or while the frame has no area.
        if (frame.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // Filling two nested rectangles with EVEN_ODD paints only the band between them. The first
        // pass paints the view outside limit in backgroundColor. The second paints the image
        // outside the frame in overlayColor. The frame itself is left clear.
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(limit, Path.Direction.CW);
        paint.setColor(backgroundColor);
        canvas.drawPath(outside, paint);
        outside.reset();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(limit, Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        paint.setColor(overlayColor);
        canvas.drawPath(outside, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(frameColor);
        paint.setStrokeWidth(frameStroke);
        canvas.drawRect(frame, paint);
        if (guideShowMode == SHOW_ALWAYS || (guideShowMode == SHOW_ON_TOUCH && touching)) {
            paint.setColor(guideColor);
            paint.setStrokeWidth(guideStroke);
            // Lines at one third and two thirds of the frame's width and height divide it into a 3
            // by 3 grid.
            for (int i = 1; i < 3; i++) {
                float gx = frame.left + frame.width() * i / 3;
                float gy = frame.top + frame.height() * i / 3;
                canvas.drawLine(gx, frame.top, gx, frame.bottom, paint);
                canvas.drawLine(frame.left, gy, frame.right, gy, paint);
            }
        }
        if (handleShowMode == SHOW_ALWAYS || (handleShowMode == SHOW_ON_TOUCH && touching)) {
            paint.setColor(handleColor);
            paint.setStrokeWidth(handleWidth);
            float[] cx = {frame.left, frame.right, frame.left, frame.right};
            float[] cy = {frame.top, frame.top, frame.bottom, frame.bottom};
            for (int i = 0; i < 4; i++) {
                // Each handle is an L of two lines, each handleSize long, pointing into the frame.
                // They run in +x from left corners and -x from right corners, and in +y from top
                // corners and -y from bottom corners.
                float sx = i % 2 == 0 ? handleSize : -handleSize;
                float sy = i < 2 ? handleSize : -handleSize;
                canvas.drawLine(cx[i], cy[i], cx[i] + sx, cy[i], paint);
                canvas.drawLine(cx[i], cy[i], cx[i], cy[i] + sy, paint);
            }
        }
    }
}
