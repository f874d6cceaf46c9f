/*
 * Draws a close target and reports whether a touch's screen position falls inside it. The target
 * is a top-half oval, a rectangle or a circle centred on the bottom edge. Colors, shape and an
 * inset come from XML attributes, with the field values as fallbacks. At rest the shape is drawn
 * inset by zoomSize, and its outline is stored in region. setTouchRangeListener hit-tests an event
 * against that region; when the in-range state changes, a redraw grows the shape to full size in
 * the in-range color. A release inside the shape also notifies the listener. region is rebuilt
 * only in the resting draw, so hit tests always use the smaller inset outline.
 */
package com.vallelia.screen.record.weight.easyfloat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.prefs.ScreenUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.weight.easyfloat.interfaces.OnTouchRangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultCloseView extends BaseSwitchView {
    private float height;
    /**
     * Whether the last tested touch lay inside region; onDraw uses it to pick the shape's size and
     * color.
     */
    private boolean inRange;
    @Nullable
    private OnTouchRangeListener listener;
    @NotNull
    private Path path;
    private Paint paint;
    @NotNull
    private RectF rectF;
    @NotNull
    private Region region;
    @NotNull
    private final Region totalRegion;
    private float width;
    private int normalColor = Color.parseColor("#99000000");
    private int inRangeColor = Color.parseColor("#99FF0000");
    /**
     * 0 draws an oval, 1 a rectangle, 2 a circle; any other value leaves the path empty and draws
     * nothing.
     */
    private int shapeType;
    /**
     * Inset for the resting shape: 4dp unless the zoomSize attribute overrides it. The in-range
     * shape drops the inset, which makes the target grow.
     */
    private float zoomSize;

    public DefaultCloseView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    private final void initAttrs(AttributeSet attributeSet) {
        // The current field values act as defaults, so attributes missing from XML keep them;
        // recycle releases the TypedArray once it has been read.
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.DefaultCloseView, 0, 0);
        this.normalColor = obtainStyledAttributes.getColor(R.styleable.DefaultCloseView_normalColor, this.normalColor);
        this.inRangeColor = obtainStyledAttributes.getColor(R.styleable.DefaultCloseView_inRangeColor, this.inRangeColor);
        this.shapeType = obtainStyledAttributes.getInt(R.styleable.DefaultCloseView_closeShapeType, this.shapeType);
        this.zoomSize = obtainStyledAttributes.getDimension(R.styleable.DefaultCloseView_zoomSize, this.zoomSize);
        obtainStyledAttributes.recycle();
    }

    private final void initPaint() {
        Paint paint = new Paint();
        paint.setColor(this.normalColor);
        paint.setStrokeWidth(10.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.paint = paint;
    }

    private final boolean initTouchRange(MotionEvent motionEvent) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Raw coordinates are screen positions; subtracting the view's on-screen origin gives the
        // view-local ones that region uses. For example, raw (540, 1800) with the view at (340,
        // 1700) tests (200, 100), and the casts truncate fractions.
        boolean contains = this.region.contains(((int) motionEvent.getRawX()) - location[0], ((int) motionEvent.getRawY()) - location[1]);
        // Invalidates only when the state flips, not on every move event.
        if (contains != this.inRange) {
            this.inRange = contains;
            invalidate();
        }
        OnTouchRangeListener onTouchRangeListener = this.listener;
        if (onTouchRangeListener != null) {
            // The listener hears the result for every tested event, not only when it changes.
            onTouchRangeListener.touchInRange(contains, this);
        }
        // Action 1 is ACTION_UP; releasing inside the shape also fires touchUpInRange.
        if (motionEvent.getAction() == 1 && contains) {
            OnTouchRangeListener onTouchRangeListener2 = this.listener;
            if (onTouchRangeListener2 != null) {
                onTouchRangeListener2.touchUpInRange();
            }
        }
        return contains;
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        RectF rectF;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.path.reset();
        Paint paint = null;
        if (this.inRange) {
            Paint paint2 = this.paint;
            if (paint2 == null) {
                Intrinsics.throwUninitializedProperty("paint");
                paint2 = null;
            }
            paint2.setColor(this.inRangeColor);
            int shape = this.shapeType;
            // In range the oval fills the padded width and twice the height, so only its upper
            // half shows; a 300x150 view with no padding gives the oval (0, 0, 300, 300).
            if (shape == 0) {
                rectF = this.rectF;
                float paddingLeft = getPaddingLeft();
                float width = this.width - getPaddingRight();
                float f = this.height;
                rectF.set(paddingLeft, 0.0f, width, 2 * f);
                this.path.addOval(this.rectF, Path.Direction.CW);
            } else if (shape != 1) {
                if (shape == 2) {
                    // Radius equals the height and the centre sits on the bottom edge, so the
                    // upper half of the circle fills the view.
                    this.path.addCircle(this.width / 2, this.height, this.height, Path.Direction.CW);
                }
            } else {
                this.rectF.set(getPaddingLeft(), 0.0f, this.width - getPaddingRight(), this.height);
                this.path.addRect(this.rectF, Path.Direction.CW);
            }
        } else {
            Paint paint3 = this.paint;
            if (paint3 == null) {
                Intrinsics.throwUninitializedProperty("paint");
                paint3 = null;
            }
            paint3.setColor(this.normalColor);
            int shape = this.shapeType;
            if (shape == 0) {
                // Resting oval inset by zoomSize at the sides and top, with its bottom at (height
                // - zoomSize) * 2; height 150 and zoomSize 12 give top 12 and bottom 276.
                // totalRegion bounds it at the view's bottom.
                this.rectF.set(getPaddingLeft() + this.zoomSize, this.zoomSize, (this.width - getPaddingRight()) - this.zoomSize, (this.height - this.zoomSize) * 2);
                this.path.addOval(this.rectF, Path.Direction.CW);
                this.totalRegion.set(getPaddingLeft() + ((int) this.zoomSize), (int) this.zoomSize, (int) ((this.width - getPaddingRight()) - this.zoomSize), (int) this.height);
            } else if (shape != 1) {
                if (shape == 2) {
                    this.path.addCircle(this.width / 2, this.height, this.height - this.zoomSize, Path.Direction.CW);
                    this.totalRegion.set(0, (int) this.zoomSize, (int) this.width, (int) this.height);
                }
            } else {
                this.rectF.set(getPaddingLeft(), this.zoomSize, this.width - getPaddingRight(), this.height);
                this.path.addRect(this.rectF, Path.Direction.CW);
                this.totalRegion.set(getPaddingLeft(), (int) this.zoomSize, ((int) this.width) - getPaddingRight(), (int) this.height);
            }
            // region is rebuilt only here, so hit testing always uses the resting shape clipped to
            // totalRegion; with an unknown shapeType the path is empty and region becomes empty.
            this.region.setPath(this.path, this.totalRegion);
        }
        Path path = this.path;
        Paint paint4 = this.paint;
        if (paint4 == null) {
            Intrinsics.throwUninitializedProperty("paint");
        } else {
            paint = paint4;
        }
        canvas.drawPath(path, paint);
        // Whatever the superclass draws is painted over the shape.
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Sizes are cached as floats for drawing; both stay 0 until the first layout.
        this.width = w;
        this.height = h;
    }

    @Override
    public void setTouchRangeListener(@NotNull MotionEvent event, @Nullable OnTouchRangeListener onTouchRangeListener) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Stores the listener and hit-tests this event right away, so callers invoke it for each
        // touch event they want checked.
        this.listener = onTouchRangeListener;
        initTouchRange(event);
    }

    public DefaultCloseView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bits pick defaults: bit 2 replaces attributeSet with null and bit 4 replaces
        // defStyleAttr with 0; the one-argument constructor passes 6, so both are defaulted.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public DefaultCloseView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public DefaultCloseView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.path = new Path();
        this.rectF = new RectF();
        this.region = new Region();
        this.totalRegion = new Region();
        this.zoomSize = ScreenUtils.INSTANCE.dp2px(context, 4.0f);
        if (attributeSet != null) {
            initAttrs(attributeSet);
        }
        initPaint();
        // Clears the will-not-draw flag so onDraw runs even if the base class would otherwise skip
        // drawing.
        setWillNotDraw(false);
    }
}
