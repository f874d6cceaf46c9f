/*
 * Turns a TextItem into a bitmap of its text plus a pixel box for each character. The constructor
 * sets up a fill paint and, if the item has a stroke, a stroke paint drawn underneath, then lays
 * out the space-padded text in one StaticLayout per paint. drawToBitmap paints background, stroke
 * and text and computes bounds with toBound, while drawBgColor paints only the background
 * rectangle at the same size. Stroke and shadow colors take their alpha from the text color.
 */
package com.dalnolin.mediakit.render.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Size;

import androidx.annotation.ColorInt;

import com.dalnolin.mediakit.render.models.TextItem;

/**
 * 文本效果画笔
 */
public class GlTextEffectPaint {
    private final TextItem textItem;
    private final TextPaint textPaint;
    /**
     * Fills the background; transparent when the item has no background color or its animation is
     * listed in pinBgColor.
     */
    private final Paint colorPaint;

    private StaticLayout textLayout;

    /**
     * Null when the item has no stroke, and strokeLayout is null along with it.
     */
    private TextPaint strokePaint;
    private StaticLayout strokeLayout;

    public GlTextEffectPaint(TextItem textItem) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textItem = textItem;
        initPaint();
    }

    private void initPaint() {
        if (textItem.isHasBgColor() && !pinBgColor()) {
            colorPaint.setColor(textItem.getBgColor());
        } else {
            colorPaint.setColor(Color.TRANSPARENT);
        }
        final float textSize = textItem.getSize();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textItem.getColor());
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(textItem.getTypeface());
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setElegantTextHeight(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.clearShadowLayer();
        final int alpha = Color.alpha(textPaint.getColor());
        // The shadow offset is 1.2 times 0.8 times the radius on both axes, e.g. radius 10 gives
        // an offset of 9.6, while the blur radius passed stays unscaled.
        final float shadowRadius = textItem.getShadowRadius() * 1.2f;
        final float shadowDx = shadowRadius * 0.8f;
        final float shadowDy = shadowRadius * 0.8f;
        if (textItem.isHasStroke()) {
            // Copies the text paint so the stroke layout gets the same size, typeface and
            // alignment; with a stroke the shadow is set on this paint only, so it is drawn once,
            // under the fill text.
            strokePaint = new TextPaint(textPaint);
            strokePaint.setColor(opacity(alpha, textItem.getStrokeColor()));
            strokePaint.setStrokeWidth(slop(textItem.getStrokeWidth()) * textSize);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            if (textItem.isHasShadow()) {
                final int shadowColor = shadow(alpha, textItem.getShadowColor());
                strokePaint.setShadowLayer(textItem.getShadowRadius(),
                        shadowDx, shadowDy, shadowColor);
            }
        } else if (textItem.isHasShadow()) {
            final int shadowColor = shadow(alpha, textItem.getShadowColor());
            textPaint.setShadowLayer(textItem.getShadowRadius(),
                    shadowDx, shadowDy, shadowColor);
        }

        // A space follows every character except CR, LF and the first half of a surrogate pair,
        // e.g. "ab\ncd" becomes "a b \nc d ";
        // toBound skips these spaces.
        final String text = padding(textItem.getText());

        final CharSequence charSequence = text;

        // Width is the desired width with each paragraph on one line, so lines break at the text's
        // own newlines; includepad true adds room above and below for tall glyphs.
        textLayout = new StaticLayout(charSequence, textPaint, (int) Layout.getDesiredWidth(charSequence, textPaint),
                Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        if (strokePaint != null) {
            strokeLayout = new StaticLayout(charSequence, strokePaint, (int) Layout.getDesiredWidth(charSequence, strokePaint),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        } else {
            strokeLayout = null;
        }
    }

    private String padding(String charSequence) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; charSequence != null && i < charSequence.length(); i++) {
            final char c = charSequence.charAt(i);
            sb.append(c);
            // CR and LF get no space so line breaks stay as they are; a high surrogate gets none
            // so the pair stays together, and the space follows its low surrogate instead. Null
            // text gives an empty string.
            if (c != '\r' && c != '\n' && !Character.isHighSurrogate(c)) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    private boolean pinBgColor() {
        // Listed animations get a transparent background in the text bitmap.
        return textItem.getAnimation() == GlTextAnimationType.FADE_IN_II
                || textItem.getAnimation() == GlTextAnimationType.TYPER_I
                || textItem.getAnimation() == GlTextAnimationType.TYPER_II
                || textItem.getAnimation() == GlTextAnimationType.CHARACTER_SPIRAL_IN
                || textItem.getAnimation() == GlTextAnimationType.FAULT_TWINKLE
                || textItem.getAnimation() == GlTextAnimationType.CHARACTER_SHAKING
                || textItem.getAnimation() == GlTextAnimationType.SPIN_FLY_IN;
    }

    /**
     * 描边宽度相对字号的系数
     */
    private float slop(float strokeWidth) {
        // Example: strokeWidth 14 gives 14 / 2 / 14 * 0.75 = 0.375, so at text size 40 the stroke
        // is 15 pixels wide.
        return ((strokeWidth / 2f) / 14f) * 0.75f;
    }

    public Bitmap drawBgColor() {
        Size size;

        if (strokeLayout != null) {
            size = new Size(strokeLayout.getWidth(), strokeLayout.getHeight());
        } else {
            size = new Size(textLayout.getWidth(), textLayout.getHeight());
        }
        // Math.max keeps the size at least 1, since createBitmap rejects a zero width or height,
        // which empty text would give.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, size.getWidth()), Math.max(1, size.getHeight()), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Unlike initPaint this ignores pinBgColor, so the color is painted whenever the item has
        // one.
        if (textItem.isHasBgColor()) {
            colorPaint.setColor(textItem.getBgColor());
        } else {
            colorPaint.setColor(Color.TRANSPARENT);
        }
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), colorPaint);
        return bitmap;
    }

    public GlTextBitmap drawToBitmap() {
        Size size;
        float spaceWidth;
        if (strokeLayout != null) {
            size = new Size(strokeLayout.getWidth(), strokeLayout.getHeight());
            // Width of one padding space; half of it becomes the left margin on the canvas and the
            // padding added around each bound in toBound.
            spaceWidth = strokePaint.measureText(" ");
        } else {
            size = new Size(textLayout.getWidth(), textLayout.getHeight());
            spaceWidth = textPaint.measureText(" ");
        }
        // An empty text lays out 0 wide; the bitmap and the size handed on are at least 1 pixel.
        size = new Size(Math.max(1, size.getWidth()), Math.max(1, size.getHeight()));

        spaceWidth /= 2f;

        final Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), colorPaint);

        // Moves all drawing right by half a space, the same shift toBound adds to every bound.
        canvas.translate(spaceWidth, 0);

        // The stroke is drawn first so the fill text lands on top of it.
        if (strokeLayout != null) {
            strokeLayout.draw(canvas);
        }

        textLayout.draw(canvas);

        float[] textBound;
        float[] strokeBound;

        if (strokeLayout != null) {
            textBound = toBound(textLayout, (int) spaceWidth, 0);
            strokeBound = toBound(strokeLayout, (int) spaceWidth, 0);
        } else {
            textBound = toBound(textLayout, (int) spaceWidth, 0);
            // Without a stroke both arrays come from the text layout and hold the same values.
            strokeBound = toBound(textLayout, (int) spaceWidth, 0);
        }

        return new GlTextBitmap(bitmap, size, textBound, size, strokeBound);
    }

    /**
     * Calculate the character position
     */
    private float[] toBound(StaticLayout textLayout, float spanWidth, float spanHeight) {
        // Four floats per character of the unpadded text; each character other than space, CR and
        // LF fills one box in order, so slots for those characters stay 0 at the end.
        final float[] bounds = new float[textItem.getText().length() * 4];
        int iter = 0;
        for (int line = 0; line < textLayout.getLineCount(); line++) {
            final float top = textLayout.getLineTop(line);
            // Bottom is the line top plus its descent-to-ascent height; lines before the last
            // subtract the extra spacing, which is 0 for these layouts.
            final float bottom = top + (textLayout.getLineDescent(line) - textLayout.getLineAscent(line));
            final float height = line != textLayout.getLineCount() - 1 ? bottom - textLayout.getSpacingAdd() : bottom;
            final CharSequence text = textLayout.getText()
                    .subSequence(textLayout.getLineStart(line), textLayout.getLineEnd(line));
            // Newlines are removed so index i counts only the characters shown on this line.
            final String string = text.toString().replaceAll("\r", "").replaceAll("\n", "");
            for (int i = 0; i < string.length(); i++) {
                final char c = string.charAt(i);
                // 跳过空格
                if (c == ' ') {
                    continue;
                }
                final Path path = new Path();
                // The path from the line start through character i gives that character's right
                // edge in bounds1, and the path of character i alone gives its width in bounds2,
                // so left is right minus width.
                textLayout.getPaint().getTextPath(string, 0, i + 1, 0, 0, path);
                final RectF bounds1 = new RectF();
                path.computeBounds(bounds1, true);
                path.reset();
                textLayout.getPaint().getTextPath(string, i, i + 1, 0, 0, path);
                final RectF bounds2 = new RectF();
                path.computeBounds(bounds2, true);
                final float left = bounds1.right - bounds2.width() + spanWidth;
                // Example with spanWidth 5, right edge 40 and width 10: left is 35, the stored
                // left is 35 - 4 = 31 and the stored right is 40 + 5 + 4 = 49.
                bounds[iter] = left - spanWidth * 4 / 5f;
                // Top and bottom belong to the whole line, so every character on a line gets the
                // same vertical extent.
                bounds[iter + 1] = top + spanHeight;
                bounds[iter + 2] = bounds1.right + spanWidth + spanWidth * 4 / 5f;
                bounds[iter + 3] = height + spanHeight;
                iter += 4;
            }
        }
        return bounds;
    }

    private int opacity(int alpha, @ColorInt int color) {
        // Replaces the color's alpha with the given one, e.g. alpha 128 and 0xFF00FF00 give
        // 0x8000FF00.
        return alpha << 24 | (color & 0xFFFFFF);
    }

    private int shadow(int alpha, @ColorInt int color) {
        // Multiplies the two alphas, e.g. text alpha 128 with shadow alpha 128 gives round(64.25)
        // = 64.
        return opacity(Math.round(1f * alpha * Color.alpha(color) / 255f), color);
    }
}
