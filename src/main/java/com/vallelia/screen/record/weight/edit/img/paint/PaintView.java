/*
 * Lets the user draw freehand strokes onto an offscreen ARGB bitmap that is shown scaled and
 * centred inside the view. setBitmapSize fixes the bitmap's pixel size, allocates a fresh bitmap
 * and canvas, and triggers a layout so onLayout can compute bounds, the letterboxed rectangle the
 * bitmap is drawn into. While isOperation is set, touches are mapped from view coordinates into
 * bitmap coordinates and drawn into the bitmap as they move. On release, each stroke is saved into
 * history with a copy of the current paint. Undo drops the last stroke, rebuilds a blank bitmap
 * and replays the remaining strokes.
 */
package com.vallelia.screen.record.weight.edit.img.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalnolin.mediakit.paint.PaintStroke;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaintView extends View {
   @Nullable
   public Bitmap bitmap;
   @Nullable
   public Canvas canvas;
   @Nullable
   public Path path;
   @Nullable
   public Paint paint;
   @NotNull
   public final CopyOnWriteArrayList<PaintStroke> history = new CopyOnWriteArrayList<>();
   public boolean isOperation;
   /**
    * Last touch point, kept in bitmap coordinates rather than view coordinates.
    */
   public float lastX;
   public float lastY;
   public int bitmapWidth;
   public int bitmapHeight;
   /**
    * Rectangle in view coordinates that the bitmap is scaled into; set by onLayout and read by
    * onDraw and the touch mapping.
    */
   @Nullable
   public Rect bounds;
   public int padding;
   public boolean outOfBounds;
   /**
    * Read only in initPaint, which runs from the constructors before anything else can set it, so
    * padding comes out as dpToPx(0) = 0.
    */
   public int defaultStrokeDp;

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Fits the bitmap inside the view minus padding on each side, using the smaller scale factor
      // so the aspect ratio is kept, then centres it. Example: a 1080x1920 view with padding 0 and
      // a 540x540 bitmap gives scaleX 2 and scaleY about 3.56, so scale is 2. The scaled size is
      // 1080x1080, the offsets are 0 and 420, and bounds is (0, 420, 1080, 1500).
      if (bitmapWidth > 0 && bitmapHeight > 0) {
         int maxWidth = right - left;
         int maxHeight = bottom - top;
         int availableWidth = maxWidth - (padding * 2);
         int availableHeight = maxHeight - (padding * 2);
         float scaleX = (float) availableWidth / (float) bitmapWidth;
         float scaleY = (float) availableHeight / (float) bitmapHeight;
         float scale = Math.min(scaleX, scaleY);
         int scaledWidth = (int) (bitmapWidth * scale);
         int scaledHeight = (int) (bitmapHeight * scale);
         int offsetX = (maxWidth - scaledWidth) / 2;
         int offsetY = (maxHeight - scaledHeight) / 2;
         bounds.set(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight);
      }
   }

   public PaintView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initPaint();
   }

   public PaintView(@NotNull Context context, @NotNull AttributeSet attrs) {
      super(context, attrs);
      this.initPaint();
   }

   public PaintView(@NotNull Context context) {
      super(context);
      this.initPaint();
   }

   @Nullable
   public final Bitmap getPaintBit() {
      return this.bitmap;
   }

   public final void setPaintBit(@Nullable Bitmap bitmap) {
      this.bitmap = bitmap;
   }

   /**
    * Call with positive sizes before drawing: resetCanvas allocates the bitmap at this size, and
    * Bitmap.createBitmap rejects zero. requestLayout makes onLayout recompute bounds for the new
    * aspect ratio.
    */
   public final void setBitmapSize(int width, int height) {
      this.bitmapWidth = width;
      this.bitmapHeight = height;
      this.resetCanvas();
      this.requestLayout();
      this.invalidate();
   }

   public final int getBitmapWidthSize() {
      return this.bitmapWidth;
   }

   public final int getBitmapHeightSize() {
      return this.bitmapHeight;
   }

   /**
    * Replays each stroke with its own saved paint onto the given canvas; undo uses it after the
    * bitmap has been replaced.
    */
   public final void drawHistory(Canvas canvas, CopyOnWriteArrayList list) {
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
         PaintStroke stroke = (PaintStroke) iterator.next();
         canvas.drawPath(stroke.getPath(), stroke.getPaint());
      }
   }

   /**
    * Changes only the live paint; strokes already in history keep the copy buildPaint made when
    * they ended.
    */
   public final void setColor(int color) {
      paint.setColor(color);
   }

   public final void setWidth(float width) {
      paint.setStrokeWidth(width);
   }

   // The flag itself is not exposed; this getter always yields null.
   @Nullable
   public Boolean getIsOperation() {
      return null;
   }

   public void setIsOperation(boolean isOperation) {
      this.isOperation = isOperation;
   }

   /**
    * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at a density of 3.0, 8 dp gives 24 px.
    */
   public final int dpToPx(int dp) {
      return Math.round(TypedValue.applyDimension(1, (float) dp,
            this.getContext().getResources().getDisplayMetrics()));
   }

   public final void initPaint() {
      this.paint = new Paint();
      Paint newPaint = this.paint;
      // -65536 is 0xFFFF0000, opaque red. Round joins and caps with STROKE style give smooth lines
      // rather than filled shapes.
      newPaint.setColor(-65536);
      newPaint.setAntiAlias(true);
      newPaint.setStrokeJoin(Paint.Join.ROUND);
      newPaint.setStrokeCap(Paint.Cap.ROUND);
      newPaint.setStyle(Paint.Style.STROKE);
      this.padding = this.dpToPx(this.defaultStrokeDp);
      this.bounds = new Rect();
   }

   /**
    * Frees the bitmap and forgets all strokes; setBitmapSize or resetCanvas must run before
    * anything is drawn again.
    */
   public final void clearAll() {
      if (this.bitmap != null) {
         if (!this.bitmap.isRecycled()) {
            this.bitmap.recycle();
         }
         this.bitmap = null;
      }

      this.history.clear();
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (this.bitmap != null) {
         if (!this.bitmap.isRecycled()) {
            this.bitmap.recycle();
         }
      }
   }

   /**
    * Allocates a blank, transparent bitmap at the current size, plus a canvas that draws into it;
    * strokes go through this canvas, not the view's.
    */
   public final void newBitmap() {
      this.bitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
      this.canvas = new Canvas(this.bitmap);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public boolean dispatchTouchEvent(@NotNull MotionEvent event) {
      // With drawing off, returns false before any other handling, so touches are ignored.
      if (!isOperation) {
         return false;
      }
      // The default handling result is returned in the cases the switch does not consume.
      boolean result = super.onTouchEvent(event);
      int x = (int) event.getX();
      int y = (int) event.getY();
      if (bitmapWidth > 0 && bitmapHeight > 0 && bitmapWidth > 0 && bitmapHeight > 0) {
         // A point beyond the letterboxed bitmap area counts as outside; points on the edges count
         // as inside.
         outOfBounds = x < bounds.left || x > bounds.right || y < bounds.top || y > bounds.bottom;
         // Map view coordinates onto the bitmap, which is drawn scaled into bounds
         float scale = (float) (bounds.right - bounds.left) / bitmapWidth;
         // Only the horizontal factor is used, because onLayout scales both axes by one factor.
         // Example: with bounds (0, 420, 1080, 1500) and a 540-px bitmap, scale is 2, so a touch
         // at (540, 920) maps to (270, 250).
         int mappedX = (int) ((x - bounds.left) / scale);
         int mappedY = (int) ((y - bounds.top) / scale);
         switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
               // Each press starts a new path, so every stroke becomes its own history entry.
               path = new Path();
               path.moveTo(mappedX, mappedY);
               lastX = mappedX;
               lastY = mappedY;
               return true;
            case MotionEvent.ACTION_MOVE:
               // Outside the bitmap the path only moves its pen, so coming back inside starts a
               // fresh segment instead of a line across the gap.
               if (outOfBounds) {
                  if (path != null) {
                     path.moveTo(mappedX, mappedY);
                  }
                  return result;
               }
               path.lineTo(mappedX, mappedY);
               // The whole path so far is drawn onto the bitmap on each move; postInvalidate then
               // repaints the view through onDraw.
               canvas.drawPath(path, paint);
               lastX = mappedX;
               lastY = mappedY;
               postInvalidate();
               return true;
            case MotionEvent.ACTION_UP:
               if (path != null) {
                  // buildPaint copies the paint, so a later colour or width change does not alter
                  // this stroke when it is replayed.
                  history.add(new PaintStroke(path, buildPaint()));
                  canvas.drawPath(path, paint);
                  postInvalidate();
                  return false;
               }
               return result;
            default:
               return result;
         }
      }
      // Until the bitmap size is set, touches are consumed and nothing is drawn.
      return true;
   }

   public final Paint buildPaint() {
      Paint paint = new Paint();
      Paint other = this.paint;

      paint.setColor(other.getColor());
      paint.setAntiAlias(other.isAntiAlias());
      paint.setStrokeJoin(other.getStrokeJoin());
      paint.setStrokeCap(other.getStrokeCap());
      paint.setStyle(other.getStyle());
      paint.setStrokeWidth(other.getStrokeWidth());
      return paint;
   }

   public final boolean canUndo() {
      return this.history.size() > 0;
   }

   /**
    * Drawn pixels cannot be taken back, so undo drops the last stroke, allocates a blank bitmap
    * and redraws every remaining stroke.
    */
   public final void undo() {
      if (this.history.size() > 0) {
         this.history.remove(this.history.size() - 1);
         this.resetCanvas();
         this.drawHistory(this.canvas, this.history);
         this.invalidate();
      }
   }

   /**
    * Recycles the old bitmap before replacing it with a blank one, which discards all drawn
    * pixels.
    */
   public final void resetCanvas() {
      if (this.bitmap != null) {
         if (!this.bitmap.isRecycled()) {
            this.bitmap.recycle();
         }
      }

      this.invalidate();
      this.newBitmap();
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Drawing into bounds scales the whole bitmap onto the rectangle found by onLayout.
      if (bitmap != null) {
         canvas.drawBitmap(bitmap, null, bounds, null);
      }
   }
}
